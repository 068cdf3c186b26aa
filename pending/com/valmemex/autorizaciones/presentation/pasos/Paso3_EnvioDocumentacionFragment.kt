/*
 * Runs one step of a multi-step wizard: it copies its step arguments into a
 * Paso4_ObservacionesViewModel, fills that view model from the authorization and the user profile,
 * and mirrors it into the form fields. onCreateView must run first, since it creates the binding,
 * reads the profile and takes the parent interfaces. onViewCreated then builds the view model,
 * stores the arguments and pre-fills the values, in that order. onResume chooses between the
 * cancellation field and the prescription fields from the authorization's service id. When the
 * step is continued, the values held in the view model, not the text in the fields, are handed to
 * the parent.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel
import com.valmemex.autorizaciones.interfaces.IDocumentacionRequeridaViewModel
import com.valmemex.autorizaciones.interfaces.IObservacionesAutorizacionesViewModel
import com.valmemex.autorizaciones.utils.EnumTipoAutorizacion
import com.valmemex.common.entity.MailPerfilModel
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.common.entity.solicitudes.DocumentacionRequeridaServiciosModel
import com.valmemex.common.entity.solicitudes.ServiciosModel
import com.valmemex.jsmovil.R
import databinding.FragmentPaso3EnvioDocumentacionBinding
import interfaces.IFireBase
import interfaces.IPasoFragment
import interfaces.IPerfilSocioModel
import utils.DateFormatter

/**
 * Step 3 of the authorization wizard. It pre-fills the observation form from the authorization in
 * its arguments, switches the visible fields for cancellation requests, and hands the values to
 * the parent fragment when the step is continued.
 */
class Paso3_EnvioDocumentacionFragment : Fragment(), IPasoFragment, IDocumentacionRequeridaViewModel {
    // - Fragment
    companion object{
        /**
         * Argument keys written by newInstance and read back by obtenerParametros and by the lazy
         * autorizacion.
         */
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_ESENVIODOCUMENTACION = "BUNDLE_ESENVIODOCUMENTACION"
        private const val BUNDLE_AUTORIZACION = "BUNDLE_AUTORIZACION"

        /**
         * The step number, the step total and the flag become plain bundle entries, while the
         * authorization is stored as a Parcelable.
         */
        fun newInstance(pFragment: Fragment, autorizacion: AutorizacionSolicitudModel, numeroStep: Int, totalSteps: Int, esEnvioDocumentacion: Boolean): Paso3_EnvioDocumentacionFragment {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_NUMERO_STEP, numeroStep)
            bundle.putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            bundle.putBoolean(BUNDLE_ESENVIODOCUMENTACION, esEnvioDocumentacion)
            bundle.putParcelable(BUNDLE_AUTORIZACION, autorizacion)
            return Paso3_EnvioDocumentacionFragment().apply{
                arguments = bundle
                // The authorization travels in the arguments, which the system gives back when it
                // re-creates the step. The parent fragment is kept on this instance only.
                this.pFragment = pFragment

            }
        }
    }

    /**
     * The host given by newInstance to this instance. The system re-creates this step with the
     * no-argument constructor, and then it has no host.
     */
    private var pFragment: Fragment? = null

    /**
     * Evaluated on first read, in onResume or setearParametros, and throws if the arguments hold
     * no authorization under BUNDLE_AUTORIZACION.
     */
    private val autorizacion: AutorizacionSolicitudModel by lazy { requireArguments().getParcelable<AutorizacionSolicitudModel>(BUNDLE_AUTORIZACION)!! }

    private lateinit var binding: FragmentPaso3EnvioDocumentacionBinding
    private lateinit var mViewModel: Paso4_ObservacionesViewModel
    /**
     * Set in onResume to record whether the current service id is one of the two cancellation
     * types.
     */
    private var esAnulacion = false
    /**
     * -1 until the first onResume copies the authorization's service id into it.
     */
    private var practicaSeleccionada: Int = -1
    private lateinit var perfilSocio: PerfilSocioModel
    private var mailPrincipal: MailPerfilModel? = null
    /**
     * lateinit without a default, so it must be checked with isInitialized before reading, as
     * setearParametros does.
     */
    private lateinit var mailRegistro: String

    // - Encargado de comunicar el paso 4 con el fragment padre
    private lateinit var iViewModel: IObservacionesAutorizacionesViewModel

    // - Encargado de comunicar la documentacion requerida con el fragment padre
    private lateinit var iDocumentacionRequeridaViewModel: IDocumentacionRequeridaViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, and assigned before any listener or setter touches
        // the fields.
        binding = FragmentPaso3EnvioDocumentacionBinding.inflate(inflater)

        (activity as IFireBase).generarLogFireBase(getString(R.string.tituloAutorizaciones), getString(R.string.paso3EnvioDocumentacionFragment))

        // - Obtenemos los datos del perfil del usuario
        perfilSocio = (requireContext() as IPerfilSocioModel).obtenerPerfilSocio()
        // Stays null when the profile has no MailPrincipal, which sends setearParametros to the
        // MailRegistro fallback.
        if (perfilSocio.MailPrincipal != null) mailPrincipal = perfilSocio.MailPrincipal
        // mailRegistro stays unset when the profile has no MailRegistro. The fallback in
        // setearParametros reads it only when it has been set.
        if (perfilSocio.MailRegistro != null) mailRegistro = perfilSocio.MailRegistro!!

        // - Encargado de comunicar el paso 4 (observaciones) con el fragment padre
        // The same parent must implement both IObservacionesAutorizacionesViewModel and
        // IDocumentacionRequeridaViewModel, or these casts throw ClassCastException. A step
        // re-created by the system has no host and leaves both unset.
        pFragment?.let {
            iViewModel = it as IObservacionesAutorizacionesViewModel
            iDocumentacionRequeridaViewModel = it as IDocumentacionRequeridaViewModel
        }

        // Changes the soft-input mode of the whole activity window, so the setting stays in force
        // after this step is left.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    /**
     * Runs on every return to the foreground, so the visible fields follow the current service id
     * each time.
     */
    override fun onResume() {
        super.onResume()

        // - Obtengo la practica seleccionada
        practicaSeleccionada = tipoPracticaSeleccionada

        // Calls this fragment's own setearCambiosEnPaso1, whose body is empty.
        setearCambiosEnPaso1(false)

        // For example, a service id equal to AnulacionBioquimica.value shows only the
        // number-to-cancel field, while any other id hides it and shows the prescription fields.
        if (practicaSeleccionada == EnumTipoAutorizacion.AnulacionAmbulatoria.value || practicaSeleccionada == EnumTipoAutorizacion.AnulacionBioquimica.value) {
            esAnulacion = true
            mostrarCampoAnulacion()
        } else {
            esAnulacion = false
            ocultarCampoAnulacion()
        }

    }

    /**
     * obtenerParametros must run before setearParametros, because setearParametros reads
     * esEnvioDocumentacion from the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the LiveData values survive a configuration change of this
        // step.
        mViewModel = ViewModelProvider(this)[Paso4_ObservacionesViewModel::class.java]
        obtenerParametros()
        setearParametros()
        listeners()
    }


    //region Observers
    private fun listeners() {

        // Each observer skips null, so a null value leaves the field's current text in place
        // rather than clearing it.
        mViewModel.observaciones.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.etObservaciones.setText(it)
            }
        }

        mViewModel.fechaPrescripcion.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.etFechaPrescripcion.setText(it)
            }
        }

        mViewModel.apellidoNombreProfesional.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.etApellidoNombreProfesional.setText(it)
            }
        }

        mViewModel.emailContacto.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.etEmailContacto.setText(it)
            }
        }

        mViewModel.nroSolicitudAAnular.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.etNroSolicitudAAnular.setText(it)
            }
        }
    }
    // endregion

    //region Public
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        // Pushes the values to the parent and always allows moving on, with an empty message and
        // the third flag false.
        enviarViewModel()
        return Triple(true,"",false)
    }

    /**
     * This step exposes no selected service, and each read of the required documentation returns a
     * new empty list.
     */
    override val servicioSeleccionado: ServiciosModel?
        get() = null

    override val documentacionRequeridaPractica: ArrayList<DocumentacionRequeridaServiciosModel>
        get() = ArrayList<DocumentacionRequeridaServiciosModel>()

    override var tipoPracticaSeleccionada: Int
        get() {
            // Throws if the authorization detail has no idServicio, and the setter below discards
            // any value given to it.
            return autorizacion.detalle.idServicio!!
        }
        set(value) {}

    //endregion

    //region Private
    private fun mostrarCampoAnulacion() {
        // Cancellation layout: the professional name, prescription date and email rows are hidden,
        // and only the number-to-cancel row is shown.
        binding.layoutApellidoNombreProfesional.visibility = View.GONE
        binding.layoutFechaPrescripcion.visibility = View.GONE
        binding.layoutEmailContacto.visibility = View.GONE
        binding.layoutNroSolicitudAAnular.visibility = View.VISIBLE
    }

    private fun ocultarCampoAnulacion() {
        // Exact inverse of mostrarCampoAnulacion.
        binding.layoutApellidoNombreProfesional.visibility = View.VISIBLE
        binding.layoutFechaPrescripcion.visibility = View.VISIBLE
        binding.layoutEmailContacto.visibility = View.VISIBLE
        binding.layoutNroSolicitudAAnular.visibility = View.GONE
    }

    private fun obtenerParametros() {
        // With arguments present but a key missing, getInt gives 0 and getBoolean gives false.
        // With no arguments at all, each value is null.
        mViewModel.stepNumber.value = arguments?.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps.value = arguments?.getInt(BUNDLE_TOTAL_STEPS)
        mViewModel.esEnvioDocumentacion.value = arguments?.getBoolean(BUNDLE_ESENVIODOCUMENTACION)

    }

    private fun setearParametros() {

        // Throws if esEnvioDocumentacion is null, which happens when the fragment has no
        // arguments.
        if (mViewModel.esEnvioDocumentacion.value!!) {
            // - Apellido y nombre profesional
            mViewModel.apellidoNombreProfesional.value = autorizacion.detalle.nombreMedico

            // The professional name is locked only when the authorization has one. Otherwise the
            // field stays editable and its value in the view model is null or empty.
            if (!autorizacion.detalle.nombreMedico.isNullOrEmpty()) {
                binding.etApellidoNombreProfesional.isFocusable = false
                binding.etApellidoNombreProfesional.isEnabled = false
                binding.etApellidoNombreProfesional.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.negroClaro
                    )
                )
            }

            // - Fecha de prescripcion
            binding.etFechaPrescripcion.isFocusable = false
            // The prescription date and email fields are always locked in this branch, whatever
            // value they receive.
            binding.etFechaPrescripcion.isEnabled = false
            binding.etFechaPrescripcion.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.negroClaro
                )
            )
            // Throws if the authorization has no fechaPrescripcion.
            mViewModel.fechaPrescripcion.value = DateFormatter("").formatear(autorizacion.detalle.fechaPrescripcion!!)

            // - Observaciones
            mViewModel.observaciones.value = autorizacion.detalle.observacion

            // - Email
            binding.etEmailContacto.isFocusable = false
            binding.etEmailContacto.isEnabled = false
            binding.etEmailContacto.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.negroClaro
                )
            )

            // For example, a MailPrincipal with an empty descripcion falls back to mailRegistro if
            // it was set in onCreateView, and to null otherwise.
            if (!mailPrincipal?.descripcion.isNullOrEmpty()) mViewModel.emailContacto.value = mailPrincipal?.descripcion else mViewModel.emailContacto.value = if (::mailRegistro.isInitialized) mailRegistro else null

        }

    }

    private fun enviarViewModel() {

        // Every value is read from the view model's LiveData, so text typed into the fields
        // reaches the parent only if something stores it in the view model.
        val stObservaciones: String? = mViewModel.observaciones.value as String?

        // - Nombre y apellido del profesional
        val stApellidoNombreProfesional: String? = mViewModel.apellidoNombreProfesional.value as String?
        // - Fecha de prescripcion
        val stFechaPrescripcion: String? = mViewModel.fechaPrescripcion.value as String?
        // - Email
        val stEmail: String? = mViewModel.emailContacto.value as String?
        // - Numero de solicitu para anular
        val stNumeroAnulado = mViewModel.nroSolicitudAAnular.value as String?
        val inNumeroAnulado = if (stNumeroAnulado != null) Integer.parseInt(stNumeroAnulado) else null
        // - Fecha de internacion
        val stFechaInternacion: String? = mViewModel.fechaInternacion.value as String?

        val stFechaCirugia: String? = mViewModel.fechaCirugia.value as String?

        iViewModel.setViewModelObservacionesAutorizacion(
            stObservaciones,
            stApellidoNombreProfesional,
            stFechaPrescripcion,
            stEmail,
            inNumeroAnulado,
            stFechaInternacion,
            stFechaCirugia)
    }
    //endregion

    override fun obtenerCambiosEnPaso1(): Boolean {
        // Reports that step 1 was not changed, and navegarHaciaAtras below always allows going
        // back.
        return false
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    /**
     * Required by IDocumentacionRequeridaViewModel. This step ignores the index and the list it
     * receives.
     */
    override fun setViewModelDocumentacionRequerida(
        indice: Int,
        documentacionRequerida: ArrayList<DocumentacionRequeridaServiciosModel>
    ) {
    }

    /**
     * Empty, so the call made in onResume has no effect.
     */
    override fun setearCambiosEnPaso1(cambios: Boolean) {

    }

}
