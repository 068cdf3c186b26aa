/*
 * Builds the observations step of an authorization request and passes its values to a host
 * fragment through IAltaAutorizacionPaso4. newInstance stores the host in memory, onCreateView
 * binds that host and wires the date pickers, and onViewCreated puts the profile's contact email
 * into the form. On each resume the step reads the selected practice type from the host and shows
 * either the annulment field or the professional, prescription, admission and medication fields.
 * esValidoContinuar checks the fields that apply to that mode and, only when they pass,
 * enviarViewModel writes every value back to the host. The date pickers depend on
 * practicaSeleccionada, which holds a real type only after onResume has run.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import com.valmemex.autorizaciones.utils.EnumTipoAutorizacion
import com.valmemex.common.entity.MailPerfilModel
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.databinding.FragmentPaso4ObservacionesBinding
import java.util.Calendar
import me.IGestorNotificaciones
import ne.IPaso
import ne.IPerfilSocioModel
import ne.IUtils
import oe.IAltaAutorizacionPaso4
import to.SociosViewModel
import com.valmemex.common.utils.ValidadorCampo
import ke.NotificationType

class Paso4_ObservacionesFragmentKT : Fragment(), IPaso {
    /**
     * Preferred contact email; setearParametros falls back to mailRegistro only while this stays
     * null.
     */
    private var mailPrincipal: MailPerfilModel? = null
    /**
     * Fallback contact email; it stays empty when the profile has no registration mail.
     */
    private var mailRegistro: String = ""
    private lateinit var perfilSocio: PerfilSocioModel

    private lateinit var binding: FragmentPaso4ObservacionesBinding
    /**
     * Holds -1 until onResume copies the practice type from the host; the date pickers, the
     * validation mode and enviarViewModel all branch on it.
     */
    private var practicaSeleccionada: Int = -1
    lateinit var iAltaAutorizacionPaso4: IAltaAutorizacionPaso4
    private var esCirugia = false
    /**
     * Picks which set of fields esValidoContinuar requires: the request number to annul, or the
     * professional name and prescription date.
     */
    private var esAnulacion = false

    /**
     * The host given by newInstance to this instance. The system re-creates this step with the
     * no-argument constructor, and then it has no host.
     */
    private var pFragment: Fragment? = null

    /**
     * Argument keys live here. pFragment is not kept in the arguments bundle.
     */
    companion object {
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_ESENVIODOCUMENTACION = "BUNDLE_ESENVIODOCUMENTACION"

        /**
         * The host must implement IAltaAutorizacionPaso4, or the cast in onCreateView throws
         * ClassCastException.
         */
        fun newInstance(pStepFragment : Fragment,
            numStep: Int,
            totalSteps: Int,
            esEnvioDocumentacion: Boolean
        ) = Paso4_ObservacionesFragmentKT().apply {
            val args = Bundle()
            args.putInt(BUNDLE_NUMERO_STEP, numStep)
            args.putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            args.putBoolean(BUNDLE_ESENVIODOCUMENTACION, esEnvioDocumentacion)
            arguments = args
            pFragment = pStepFragment
        }
    }

    override fun onCreateView(
        pInflater: LayoutInflater, pContainer: ViewGroup?, pSavedInstanceState: Bundle?
    ): View? {
        // Inflates without the container, so the binding root gets no layout params from a parent.
        binding = FragmentPaso4ObservacionesBinding.inflate(pInflater)

        // Deja lugar para el teclado en pantalla
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only on API 30 and later; on older versions the padding is never changed here.
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                // Bottom padding equals the keyboard height, so an 800 px keyboard gives 800 px of
                // padding; a hidden keyboard sets it back to 0.
                binding.root.setPadding(0, 0, 0, imeInsets.bottom)

                val endIme = insets.getInsets(
                    WindowInsets.Type.ime() or WindowInsets.Type.systemGestures()
                )
            }

            // Returns the insets unconsumed, so they still reach the child views.
            insets
        }

        // A step re-created by the system has no host and leaves iAltaAutorizacionPaso4 unset.
        pFragment?.let { iAltaAutorizacionPaso4 = it as IAltaAutorizacionPaso4 }

        // The hosting context must implement IPerfilSocioModel, or this cast throws.
        perfilSocio = (requireContext() as IPerfilSocioModel).obtenerPerfilSocio()
        perfilSocio.MailPrincipal?.let { mailPrincipal = it }
        perfilSocio.MailRegistro?.let { mailRegistro = it }

        // Today's date is read once, when the view is created, and becomes the first selection of
        // both date pickers.
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)

        binding.etFechaPrescripcion.setOnClickListener {
            val dpd = DatePickerDialog(
                requireContext(), 
                R.style.AppCompatDatePickerDialogStyle,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    binding.etFechaPrescripcion.setText("$dayOfMonth/${monthOfYear + 1}/$year")
                    iAltaAutorizacionPaso4.setearFechaPrescripcion("$dayOfMonth/${monthOfYear + 1}/$year")
                }, year, month, day
            )

            // Ambulatory and biochemical practices limit the prescription to the last month up to
            // now; every other type only blocks future dates.
            if (practicaSeleccionada == EnumTipoAutorizacion.PracticaAmbulatoria.value || practicaSeleccionada == EnumTipoAutorizacion.PracticaBioquimica.value) {
                dpd.datePicker.maxDate = Calendar.getInstance().timeInMillis

                val date = Calendar.getInstance()
                // Calendar.add rolls the year back when the current month is January.
                date.add(Calendar.MONTH, -1)
                dpd.datePicker.minDate = date.timeInMillis
            } else {
                dpd.datePicker.maxDate = Calendar.getInstance().timeInMillis
            }

            dpd.show()
        }

        binding.etFechaInternacion.setOnClickListener {
            val dpd = DatePickerDialog(
                requireContext(), 
                R.style.AppCompatDatePickerDialogStyle,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    binding.etFechaInternacion.setText("$dayOfMonth/${monthOfYear + 1}/$year")
                    // One field serves two types: it is the admission date for Internacion and the
                    // surgery date for Protesis; for any other type the text is shown but nothing
                    // reaches the host.
                    if (practicaSeleccionada == EnumTipoAutorizacion.Internacion.value) {
                        iAltaAutorizacionPaso4.setearFechaInternacion("$dayOfMonth/${monthOfYear + 1}/$year")
                    } else if (practicaSeleccionada == EnumTipoAutorizacion.Protesis.value) {
                        iAltaAutorizacionPaso4.setearFechaCirugia("$dayOfMonth/${monthOfYear + 1}/$year")
                    }
                }, year, month, day
            )

            dpd.show()
        }

        // Checking the box clears the date, hides the field and sends a null admission date;
        // unchecking only shows the field again, and the user must pick the date anew.
        binding.chkSinFechaInternacion.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.etFechaInternacion.text?.clear()
                binding.tilFechaInternacion.visibility = View.GONE
                iAltaAutorizacionPaso4.setearFechaInternacion(null)
            } else {
                binding.tilFechaInternacion.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    private fun obtenerParametros() {
        // arguments is nullable, so the host receives null when no arguments bundle is set.
        iAltaAutorizacionPaso4.setearEsEnvioDocumentacion(arguments?.getBoolean(BUNDLE_ESENVIODOCUMENTACION))
    }

    private fun setearParametros() {
        // When the profile has a principal mail, its descripcion fills both the host value and the
        // field; otherwise the registration mail is used.
        if (mailPrincipal != null) {
            iAltaAutorizacionPaso4.setearEmailContacto(mailPrincipal?.descripcion)
            binding.etEmailContacto.setText(mailPrincipal?.descripcion)
        } else {
            iAltaAutorizacionPaso4.setearEmailContacto(mailRegistro)
            binding.etEmailContacto.setText(mailRegistro)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so the layout follows a practice type changed on an earlier step.
        practicaSeleccionada = iAltaAutorizacionPaso4.obtenerTipoPracticaSeleccionada()

        // The three annulment types show only the request number field; all other types show the
        // professional and prescription fields again.
        if (practicaSeleccionada == EnumTipoAutorizacion.AnulacionAmbulatoria.value || practicaSeleccionada == EnumTipoAutorizacion.AnulacionBioquimica.value || practicaSeleccionada == EnumTipoAutorizacion.AnulacionInternacion.value) {
            esAnulacion = true
            mostrarCampoAnulacion()
        } else {
            esAnulacion = false
            ocultarCampoAnulacion()
        }

        // This must run after ocultarCampoAnulacion, because that call makes tilDondeAtender
        // visible and the medication types hide it again here.
        if (practicaSeleccionada == EnumTipoAutorizacion.Medicamento.value || practicaSeleccionada == EnumTipoAutorizacion.FichaTratamientoProlongado.value) {
            binding.tilDondeAtender.visibility = View.GONE
            binding.layoutMedicamento.visibility = View.VISIBLE
        } else {
            binding.layoutMedicamento.visibility = View.GONE
        }

        // Internacion is the only type that shows the admission legend, with text taken from the
        // host.
        if (practicaSeleccionada == EnumTipoAutorizacion.Internacion.value) {
            esCirugia = true
            binding.layoutInternacion.visibility = View.VISIBLE
            binding.layoutLeyendaInternacion.visibility = View.VISIBLE
            binding.tilFechaInternacion.setHint(R.string.fecha_de_internacion)
            binding.tilDondeAtender.setHint(R.string.dondeAtender)
            binding.tvLeyendaInternacion.setText(iAltaAutorizacionPaso4.obtenerLeyendaInternacion())
        } else {
            esCirugia = false
            binding.layoutInternacion.visibility = View.GONE
            binding.tilDondeAtender.setHint(R.string.dondeAtender)
        }

        // Must follow the Internacion block, whose else branch hid layoutInternacion; Protesis
        // shows it again to take the surgery date.
        if (practicaSeleccionada == EnumTipoAutorizacion.Protesis.value) {
            binding.layoutInternacion.visibility = View.VISIBLE
            binding.tilFechaInternacion.setHint(R.string.fecha_de_internacion)
            binding.tilDondeAtender.setHint(R.string.dondeAtender)
        }
    }

    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        // Each flag negates its validator's result, so a true flag marks a field that stops the
        // step. All five validators run before any branch, whatever the mode; the !! throws when
        // the fragment has no context.
        val emailContacto =
            !ValidadorCampo(binding.tilEmailContacto).validarFormato(context?.resources?.getString(R.string.emailFormatoIncorrecto)!!)
        val nombreApellido =
            !ValidadorCampo(binding.tilApellidoNombreProfesional).validarObligatorio(context?.resources?.getString(R.string.nombreMedicoObligatorio)!!)
        val fechaPrescripcion =
            !ValidadorCampo(binding.tilFechaPrescripcion).validarObligatorio(context?.resources?.getString(R.string.fechaPrescripcionObligatoria)!!)
        val nroSollicitudAnulacion =
            !ValidadorCampo(binding.tilNroSolicitudAnular).validarObligatorio(context?.resources?.getString(R.string.nroExpedienteObligatorio)!!)
        // Checks the same field as the line above, so in annulment mode the number must be both
        // present and numeric.
        val soloNros =
            !ValidadorCampo(binding.tilNroSolicitudAnular).validarNumero(context?.resources?.getString(R.string.nroNoValido)!!)

        // Outside annulment mode the professional name, prescription date and email are required;
        // in annulment mode the request number and email are. A failure shows one warning and
        // returns false as the first value.
        return if (!esAnulacion && (nombreApellido || fechaPrescripcion || emailContacto)) {
            (context as IGestorNotificaciones).mostrarNotificacion(
                NotificationType.ValidacionesUiAdvertencia, getString(R.string.completarCamposParaContinuar)
            )
            Triple(false, "", false)
        } else if (esAnulacion && (nroSollicitudAnulacion || soloNros || emailContacto)) {
            (context as IGestorNotificaciones).mostrarNotificacion(
                NotificationType.ValidacionesUiAdvertencia, getString(R.string.completarCamposParaContinuar)
            )
            Triple(false, "", false)
        } else {
            // Only a passing validation copies the form into the host, before returning true.
            enviarViewModel()
            Triple(true, "", false)
        }
    }

    private fun enviarViewModel() {
        (context as IUtils).ocultarTeclado()

        iAltaAutorizacionPaso4.setearApellidoNombreProfesional(binding.etApellidoNombreProfesional.text.toString())
        iAltaAutorizacionPaso4.setearObservaciones(binding.etObservaciones.text.toString())
        iAltaAutorizacionPaso4.setearEmailContacto(binding.etEmailContacto.text.toString())

        // A blank request number is sent as "0", so the toInt calls below get a number when the
        // field was left empty.
        if (SociosViewModel.esVacio(binding.etNroSolicitudAnular.text.toString())) {
            iAltaAutorizacionPaso4.setearNroSolicitudAAnular("0")
        } else {
            iAltaAutorizacionPaso4.setearNroSolicitudAAnular(binding.etNroSolicitudAnular.text.toString())
        }

        // The medication types take their observations from etObservacionesMedicamento instead of
        // etObservaciones. The last two arguments carry the admission and surgery dates, and here
        // both are null.
        if (practicaSeleccionada == EnumTipoAutorizacion.Medicamento.value || practicaSeleccionada == EnumTipoAutorizacion.FichaTratamientoProlongado.value) {
            iAltaAutorizacionPaso4.setearViewModelObservacionesAutorizacion(
                binding.etObservacionesMedicamento.text.toString(),
                iAltaAutorizacionPaso4.obtenerApellidoNombreProfesional(),
                iAltaAutorizacionPaso4.obtenerFechaPrescripcion(),
                iAltaAutorizacionPaso4.obtenerEmailContacto(),
                iAltaAutorizacionPaso4.obtenerNroSolicitudAAnular().toInt(),
                null,
                null
            )
        } else if (practicaSeleccionada == EnumTipoAutorizacion.Protesis.value) {
            iAltaAutorizacionPaso4.setearViewModelObservacionesAutorizacion(
                iAltaAutorizacionPaso4.obtenerObservaciones(),
                iAltaAutorizacionPaso4.obtenerApellidoNombreProfesional(),
                iAltaAutorizacionPaso4.obtenerFechaPrescripcion(),
                iAltaAutorizacionPaso4.obtenerEmailContacto(),
                iAltaAutorizacionPaso4.obtenerNroSolicitudAAnular().toInt(),
                null,
                if (binding.chkSinFechaInternacion.isChecked) null else iAltaAutorizacionPaso4.obtenerFechaCirugia()
            )
        } else if (practicaSeleccionada == EnumTipoAutorizacion.Internacion.value) {
            iAltaAutorizacionPaso4.setearViewModelObservacionesAutorizacion(
                iAltaAutorizacionPaso4.obtenerObservaciones(),
                iAltaAutorizacionPaso4.obtenerApellidoNombreProfesional(),
                iAltaAutorizacionPaso4.obtenerFechaPrescripcion(),
                iAltaAutorizacionPaso4.obtenerEmailContacto(),
                iAltaAutorizacionPaso4.obtenerNroSolicitudAAnular().toInt(),
                iAltaAutorizacionPaso4.obtenerFechaInternacion(),
                null
            )
        } else {
            // Any other practice type, annulments included, sends no admission or surgery date.
            iAltaAutorizacionPaso4.setearViewModelObservacionesAutorizacion(
                iAltaAutorizacionPaso4.obtenerObservaciones(),
                iAltaAutorizacionPaso4.obtenerApellidoNombreProfesional(),
                iAltaAutorizacionPaso4.obtenerFechaPrescripcion(),
                iAltaAutorizacionPaso4.obtenerEmailContacto(),
                iAltaAutorizacionPaso4.obtenerNroSolicitudAAnular().toInt(),
                null,
                null
            )
        }
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        // Going back clears the prescription date when the field is enabled, so the step never
        // blocks going back and always returns true.
        if (binding.etFechaPrescripcion.isEnabled) {
            binding.etFechaPrescripcion.setText("")
        }

        return Triple(true, "", false)
    }

    /**
     * Shows the fields of a normal request and hides the request number to annul.
     */
    private fun ocultarCampoAnulacion() {
        binding.tilApellidoNombreProfesional.visibility = View.VISIBLE
        binding.tilFechaPrescripcion.visibility = View.VISIBLE
        binding.tilDondeAtender.visibility = View.VISIBLE
        binding.tilNroSolicitudAnular.visibility = View.GONE
    }

    /**
     * Shows only the request number to annul and hides the professional, prescription date and
     * place fields.
     */
    private fun mostrarCampoAnulacion() {
        binding.tilApellidoNombreProfesional.visibility = View.GONE
        binding.tilFechaPrescripcion.visibility = View.GONE
        binding.tilDondeAtender.visibility = View.GONE
        binding.tilNroSolicitudAnular.visibility = View.VISIBLE
    }

    /**
     * This runs after onCreateView, so iAltaAutorizacionPaso4, when there is a host, and the mail
     * fields are already set. Without a host there is nothing to pass the values to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (pFragment != null) {
            obtenerParametros()
            setearParametros()
        }
    }
}
