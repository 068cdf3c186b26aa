/*
 * Collects the new-employer step of a multi-step form: the employer's name, phone, email and
 * notes, plus whether the employer is new. newInstance stores the step number and total in the
 * arguments. onCreateView inflates the binding first, and onActivityCreated then attaches the view
 * model to it and copies those arguments in. When the flow asks to move forward, esValidoContinuar
 * validates the fields and, if they pass, hands the values to the host's confirmation dialog.
 */
package com.valmemex.gestionadministrativa.empleador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.helpers.FieldValidator
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.binding.Paso2CambioEmpleadorBinding
import com.valmemex.gestionadministrativa.interfaces.dialogos.DialogoConfirmacionListener

class EmpleadorStepFragment(pFragment: Fragment? = null) : Fragment(),
    NavigationGuard {

    /**
     * pFragment must implement DialogoConfirmacionListener, or this cast throws ClassCastException
     * on its first use. The system re-creates this step with the no-argument constructor, and the
     * section that held it starts again.
     */
    private val host by lazy { pFragment as DialogoConfirmacionListener }

    companion object Factory {
        fun newInstance(
            pFragment: Fragment,
            stepNumber: Int,
            totalSteps: Int
        ): EmpleadorStepFragment {
            val fragment = EmpleadorStepFragment(pFragment)
            val args = Bundle()
            // obtenerParametros reads these back under the same strings; if one side is renamed
            // alone, getInt returns 0.
            args.putInt("BUNDLE_NUMERO_STEP", stepNumber)
            args.putInt("BUNDLE_TOTAL_STEPS", totalSteps)
            fragment.arguments = args
            return fragment
        }

    }

    private lateinit var viewModel: EmpleadorStepViewModel
    lateinit var binding: Paso2CambioEmpleadorBinding

    /**
     * The format check runs only after the required check passes, because && stops at the first
     * failure.
     */
    private fun validarEmail(): Boolean {
        val valid = FieldValidator(binding.tilEmailEmpleador)
        return valid.validateRequired(getString(R.string.campoVacio)) &&
            valid.validateEmail(getString(R.string.formatoIncorrecto))
    }

    /**
     * Accepts five characters or more; shorter input, empty included, fails with the five-digit
     * message.
     */
    private fun validarTelefono(): Boolean {
        val valid = FieldValidator(binding.tilTelefonoEmpleador)
        return valid.validateMinLength(5, getString(R.string.cincoDigitosTelefonico))
    }

    private fun validarNombre(): Boolean {
        val valid = FieldValidator(binding.tilNombreEmpleador)
        return valid.validateMinLength(2, getString(R.string.obligatorio))
    }

    /**
     * Going back returns the same value as a passing esValidoContinuar, with no message.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
            // Name, phone and email are checked in that order, and the first failure stops the
            // rest, so later fields are not checked in that pass. On success the dialog gets the
            // radio choice and the raw text of all four fields; notes are never validated.
            return if (validarNombre() && validarTelefono() && validarEmail()){
                host.mostrarDialogo(binding.rgEmpleador.findViewById<RadioButton>(R.id.rbNuevoEmpleador)!!.isChecked,binding.etNombreEmpleador.text.toString(),binding.etTelefonoEmpleador.text.toString(),binding.etEmailEmpleador.text.toString(),binding.etObservaciones.text.toString())
                Triple(true, "", false)
            }else{
                Triple(false, getString(R.string.formularioInvalido), true)
            }
    }

    fun initView() {
        obtenerParametros()
    }

    private fun obtenerParametros() {
        viewModel.setStepNumber(arguments!!.getInt("BUNDLE_NUMERO_STEP"))
        viewModel.setTotalSteps(arguments!!.getInt("BUNDLE_TOTAL_STEPS"))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Obtained here because binding already exists from onCreateView; the instance is scoped
        // to this fragment, so it outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(EmpleadorStepViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_empleador,
            container,
            false
        )
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
