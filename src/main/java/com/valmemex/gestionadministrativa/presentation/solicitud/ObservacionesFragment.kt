/*
 * Collects the observations text for the request. Factory.crear puts the step number, total and
 * partner name into the arguments, and onActivityCreated binds ObservacionesViewModel, copies the
 * arguments into it and shows the name in tvGestionParaSocio. When the stepper calls
 * esValidoContinuar, the typed text goes to the parent listener, and continuing, like going back,
 * is always allowed.
 */
package com.valmemex.gestionadministrativa.presentation.solicitud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.binding.FragmentObservacionesBinding
import com.valmemex.gestionadministrativa.interfaces.mensajes.MensajeListener

/**
 * pFragment must implement MensajeListener, or the cast on parentListener throws on its first use.
 * The system re-creates this step with the no-argument constructor, and the section that held it
 * starts again.
 */
class ObservacionesFragment(pFragment: Fragment? = null) : Fragment(), NavigationGuard {

    /**
     * The listener stays only in the constructor while the values travel in the Bundle; the keys
     * must match those read in obtenerParametros.
     */
    companion object Factory {
        fun crear(
            pFragment: Fragment,
            numeroStep: Int,
            totalSteps: Int,
            socioSeleccionado: String
        ): ObservacionesFragment {
            val args = Bundle()
            args.putInt("BUNDLE_NUMERO_STEP", numeroStep)
            args.putInt("BUNDLE_TOTAL_STEPS", totalSteps)
            args.putString("BUNDLE_SOCIO_SELECCIONADO", socioSeleccionado)
            val fragment = ObservacionesFragment(pFragment)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mViewModel: ObservacionesViewModel
    lateinit var binding: FragmentObservacionesBinding
    /**
     * The cast waits until esValidoContinuar first runs.
     */
    private val parentListener: MensajeListener by lazy { pFragment as MensajeListener }

    private fun obtenerParametros() {
        // Throws if the fragment was built without arguments, as the no-argument constructor
        // leaves it.
        mViewModel.setStepNumber(arguments!!.getInt("BUNDLE_NUMERO_STEP"))
        mViewModel.setTotalSteps(arguments!!.getInt("BUNDLE_TOTAL_STEPS"))
        val textoObservaciones = arguments!!.getString("BUNDLE_SOCIO_SELECCIONADO")
        // A missing name becomes an empty string, so the label shows blank.
        mViewModel.observacionesTexto = textoObservaciones ?: ""
    }

    private fun setearParametros() {
        binding.tvGestionParaSocio.text = mViewModel.observacionesTexto
    }

    /**
     * Sends on every call with no check of the text, so an empty field sends an empty string; the
     * result is always (true, "", false).
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        parentListener.enviarObservaciones(binding.etObservaciones.text.toString())
        return Triple<Boolean, String, Boolean>(true, "", false)
    }

    fun initView() {
        obtenerParametros()
        setearParametros()
    }

    /**
     * The binding already exists from onCreateView; the lifecycle owner lets LiveData bindings
     * update the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(ObservacionesViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = mViewModel
        initView()
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple<Boolean, String, Boolean>(true, "", false)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The pharmacy's mapper also claims fragment_observaciones and comes first: bind this section's own binding.
        binding = FragmentObservacionesBinding(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.fragment_observaciones, container, false))
        // The whole activity window resizes when the keyboard opens, so the observations field
        // stays visible.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
