/*
 * Collects observations, a professional's surname and name, and a prescription date for one step
 * of a multi-step flow, and passes them to the parent fragment given at construction. newInstance
 * puts the step number, total steps and documentation-sending flag into the arguments.
 * onCreateView inflates the binding and wires the date picker. onActivityCreated then creates and
 * binds the view model and copies the arguments into it. When continuing, current values are
 * pushed to the parent through ObservacionesView; going back always returns the same accepting
 * Triple.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.ResourceIds
import com.valmemex.autorizaciones.bindings.Paso3ObservacionesBinding
import com.valmemex.autorizaciones.contracts.ObservacionesView
import com.valmemex.common.contracts.NavigationGuard
import java.util.Calendar

class Paso4_ObservacionesFragment(pFragment: Fragment? = null) : Fragment(), NavigationGuard {
    private lateinit var mViewModel: Paso4_ObservacionesViewModel
    private lateinit var binding: Paso3ObservacionesBinding

    //Interfaces
    /**
     * Cast on first use; throws ClassCastException then if pFragment does not implement
     * ObservacionesView.
     */
    val iViewModel: ObservacionesView by lazy { pFragment as ObservacionesView }

    companion object {
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_ESENVIODOCUMENTACION = "BUNDLE_ESENVIODOCUMENTACION"


        fun newInstance(pFragment: Fragment,
                        pNumeroStep: Int,
                        pTotalSteps: Int,
                        pEsEnvioDocumentacion: Boolean): Paso4_ObservacionesFragment {

            val args = Bundle()
            args.putInt(BUNDLE_NUMERO_STEP, pNumeroStep)
            args.putInt(BUNDLE_TOTAL_STEPS, pTotalSteps)
            args.putBoolean(BUNDLE_ESENVIODOCUMENTACION, pEsEnvioDocumentacion)

            val fragment = Paso4_ObservacionesFragment(pFragment)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passes the values in the order observations, name, date; any field the user never filled
     * arrives as null.
     */
    private fun enviarViewModel() {
        iViewModel.setViewModelObservaciones(
            mViewModel.observaciones.value,
            mViewModel.apellidoNombreProfesional.value,
            mViewModel.fechaPrescripcion.value)
    }

    private fun obtenerParametros() {
        // The arguments!! calls throw if the fragment was built without newInstance; an absent key
        // reads as 0 or false.
        mViewModel.stepNumber.value = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps.value = arguments!!.getInt(BUNDLE_TOTAL_STEPS)
        mViewModel.esEnvioDocumentacion.value = arguments!!.getBoolean(BUNDLE_ESENVIODOCUMENTACION)
    }

    private fun setearParametros() {
        // The !! holds when called from initView, because obtenerParametros has just set this
        // flag.
        if (mViewModel.esEnvioDocumentacion.value!!) {
            binding.clMensajeInfoObservaciones.visibility = View.VISIBLE
        } else {
            binding.clMensajeInfoObservaciones.visibility = View.GONE
        }
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        // Values reach the parent only here, so it sees the fields as they are at the moment of
        // continuing.
        enviarViewModel()
        return Triple(true, "", false)
    }

    fun initView() {
        obtenerParametros()
        setearParametros()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment; binding already exists because onCreateView runs before
        // onActivityCreated.
        mViewModel = ViewModelProvider(this).get(Paso4_ObservacionesViewModel::class.java)

        binding.lifecycleOwner = this
        binding.viewModel = mViewModel
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, LayoutIds.paso4Observaciones, container, false)
        binding.lifecycleOwner = this
        // Changes the whole activity window so the keyboard resizes it instead of covering the
        // fields.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Today's date is read once per view creation, so the picker always opens on it rather
        // than on the last chosen date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        binding.etFechaPrescripcion.setOnClickListener {
            // The listener's year shadows the outer one; monthOfYear is zero-based, so 2 becomes
            // "3", and day and month are not zero-padded.
            val dpd = DatePickerDialog(context!!,ResourceIds.resourceId, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                // Display Selected date in textbox
                binding.etFechaPrescripcion.setText("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year)
                mViewModel.fechaPrescripcion.value = "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year
            }, year, month, day)

            dpd.show()
        }

        return binding.root
    }
}
