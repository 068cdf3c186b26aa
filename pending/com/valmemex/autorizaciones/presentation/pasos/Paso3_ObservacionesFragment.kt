/*
 * Shows one step of a multi-step form where the user enters observations, a professional's name
 * and a prescription date, and passes those values to a host fragment. newInstance stores the step
 * number, total steps and a documentation-sending flag in the arguments, and keeps the host as a
 * constructor argument. onCreateView inflates the binding and wires the date field to a date
 * picker, and onActivityCreated then gets the view model, binds it and reads the arguments. That
 * order matters, because onActivityCreated uses the binding created in onCreateView. When the host
 * asks whether it may continue, the current field values are pushed to it through
 * ObservacionesView.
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

class Paso3_ObservacionesFragment(
    pFragment: Fragment? = null
) : Fragment(),
    NavigationGuard {

    /**
     * Assigned in onCreateView and read in onActivityCreated and in the date listener, so it must
     * not be touched before the view is created.
     */
    private lateinit var binding: Paso3ObservacionesBinding
    /**
     * Assigned in onActivityCreated, which runs after onCreateView has set up the click listener
     * that writes to it.
     */
    private lateinit var mViewModel: Paso3_ObservacionesViewModel
    /**
     * The host fragment must implement ObservacionesView, or the cast throws on first use. The
     * system re-creates this step with the no-argument constructor, and no host.
     */
    val iViewModel: ObservacionesView by lazy { pFragment as ObservacionesView }

    companion object {
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_ESENVIODOCUMENTACION = "BUNDLE_ESENVIODOCUMENTACION"

        /**
         * Only the step data goes into the arguments Bundle, and the host reference lives only on
         * this instance.
         */
        fun newInstance(
            pFragment: Fragment,
            numeroStep: Int,
            totalSteps: Int,
            esEnvioDocumentacion: Boolean
        ): Paso3_ObservacionesFragment {
            val args = Bundle()
            args.putInt(BUNDLE_NUMERO_STEP, numeroStep)
            args.putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            args.putBoolean(BUNDLE_ESENVIODOCUMENTACION, esEnvioDocumentacion)

            val fragment = Paso3_ObservacionesFragment(pFragment)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The values are passed as they stand, so any field the user never filled reaches the host as
     * null.
     */
    private fun enviarViewModel() {
        val observaciones = mViewModel.observaciones.value
        val apellidoNombre = mViewModel.apellidoNombreProfesional.value
        val fechaPrescripcion = mViewModel.fechaPrescripcion.value
        this.iViewModel.setViewModelObservaciones(
            observaciones,
            apellidoNombre,
            fechaPrescripcion
        )
    }

    /**
     * This requires arguments to be set, which newInstance does, and it throws otherwise.
     */
    private fun obtenerParametros() {
        mViewModel.stepNumber.value = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps.value = arguments!!.getInt(BUNDLE_TOTAL_STEPS)
        mViewModel.esEnvioDocumentacion.value = arguments!!.getBoolean(BUNDLE_ESENVIODOCUMENTACION)
    }

    private fun setearParametros() {
        // The !! holds because obtenerParametros has just set this value from the arguments.
        if (mViewModel.esEnvioDocumentacion.value!!) {
            binding.clMensajeInfoObservaciones.visibility = View.VISIBLE
        } else {
            binding.clMensajeInfoObservaciones.visibility = View.GONE
        }

    }

    /**
     * Moving forward is never blocked, but the three field values are handed to the host first so
     * it has the latest input.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        enviarViewModel()
        return Triple(
            true, "", false
        )
    }

    fun initView() {
        obtenerParametros()
        setearParametros()
    }

    /**
     * Going back returns the same fixed result and does not push the current field values to the
     * host.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(
            true, "", false
        )
    }

    // OVERRIDE:
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so each step instance has its own state.
        mViewModel = ViewModelProvider(
            this
        ).get(
            Paso3_ObservacionesViewModel::class.java
        )
        binding.lifecycleOwner = this
        binding.mViewModel = mViewModel
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.paso3Observaciones,
            container,
            false
        )
        binding.lifecycleOwner = this

        // This changes the soft input mode of the whole activity window, so it stays in effect
        // after leaving this step.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Today's date is read once, when the view is created, and the dialog always opens on it
        // rather than on a date picked earlier.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        binding.etFechaPrescripcion.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                context!!,
                ResourceIds.resourceId,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    binding.etFechaPrescripcion.setText("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year)
                    // The month from the picker is zero-based, hence the +1, and parts are not
                    // zero-padded, so 5 March 2024 becomes "5/3/2024".
                    mViewModel.fechaPrescripcion.value =
                        ("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year).toString()
                },
                year,
                month,
                day
            )
            datePickerDialog.show()
        }
        return binding.root
    }
}
