/*
 * A wizard step that shows a data-bound observations form and hands its two text values to the
 * parent fragment passed in at construction. The binding is made in onCreateView, then
 * onActivityCreated creates a ViewModel scoped to this fragment, wires it to the binding and reads
 * the step number and total from the arguments. setSelectedPosition uses both lateinit fields, so
 * it throws UninitializedPropertyAccessException if called before onActivityCreated. Continuing
 * pushes the values to the parent first, while going back sends nothing.
 */
package com.valmemex.farmacia.observaciones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.bindings.ObservacionesBinding
import com.valmemex.farmacia.interfaces.IObservacionesViewModel

class ObservacionesFragment (
    private val pFragment: Fragment? = null
) : Fragment(), NavigationGuard {

    private lateinit var binding: ObservacionesBinding
    private lateinit var viewModel: ObservacionesViewModel

    companion object Factory {
        /**
         * Only the step number and total go into the arguments bundle, under the keys
         * obtenerParametros reads back; pFragment lives only in the constructor field.
         */
        fun newInstance(pFragment: Fragment, pNumeroStep: Int, pTotalSteps: Int): ObservacionesFragment {
            val b = Bundle()
            b.putInt("BUNDLE_NUMERO_STEP", pNumeroStep)
            b.putInt("BUNDLE_TOTAL_STEPS", pTotalSteps)

            val fragment = ObservacionesFragment(pFragment)
            fragment.arguments = b
            return fragment
        }
    }

    private fun enviarViewModel() {
        // pFragment must implement IObservacionesViewModel, or this cast throws
        // ClassCastException; a step the system re-created has none, and the section that held it
        // starts again. Either value is null if it was never set.
        val callback = this.pFragment as IObservacionesViewModel
        callback.recibirDatos(viewModel.observaciones.value, viewModel.detalle.value)
    }

    /**
     * Returns the same fixed triple as navegarHaciaAtras; the only difference is that continuing
     * first pushes the current values to pFragment.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        enviarViewModel()
        return Triple(true, "", false)
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    private fun obtenerParametros() {
        // arguments!! throws if the fragment was built without newInstance and has no bundle; a
        // missing key reads as 0.
        viewModel.setStepNumber(arguments!!.getInt("BUNDLE_NUMERO_STEP"))
        viewModel.setTotalSteps(arguments!!.getInt("BUNDLE_TOTAL_STEPS"))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the same instance and its typed values survive a
        // configuration change.
        viewModel = ViewModelProviders.of(this)
            .get(ObservacionesViewModel::class.java)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        initView()
    }

    fun initView() {
        obtenerParametros()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_observaciones, container, false)
        binding.lifecycleOwner = this
        // Resizes the activity window when the keyboard opens so the text fields stay reachable;
        // the mode stays set on the window after this fragment leaves.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun setearParametros() {
        when {
            // Any position above zero shows the brand field and the info message, for example 2
            // shows both while 0 hides both.
            viewModel.position > 0 -> {
                binding.tiMarca.visibility = View.VISIBLE
                binding.clMensajeInfoObservaciones.visibility = View.VISIBLE
            }
            else -> {
                binding.tiMarca.visibility = View.GONE
                binding.clMensajeInfoObservaciones.visibility = View.GONE
            }

        }
    }

    fun setSelectedPosition(position : Int) {
        viewModel.position = position
        setearParametros()
    }

}
