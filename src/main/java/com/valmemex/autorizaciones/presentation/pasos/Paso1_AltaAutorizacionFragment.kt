/*
 * Runs the first step of a multi-step authorization form. It loads the step number, the list of
 * practices, the member number, the member list and the profile address from its arguments into a
 * fragment-scoped view model, then fills a member spinner and a practice spinner. An address
 * section appears only when the chosen practice is Medicamentos and the chosen member allows it.
 * Province and locality are picked from a list fragment opened through the host's navigator, and
 * the pick comes back through onActivityResult. When the host calls esValidoContinuar, the
 * fragment hands the required documentation and the collected form data to pFragment.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.StringIds
import com.valmemex.autorizaciones.ViewIds
import com.valmemex.autorizaciones.bindings.AltaAutorizacionBaseBinding
import com.valmemex.autorizaciones.contracts.AltaStep1View
import com.valmemex.autorizaciones.contracts.DocumentacionView
import com.valmemex.common.notifications.NotificationView
import com.valmemex.autorizaciones.entity.AltaAutorizacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.entity.DomicilioPerfilModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.common.enums.CategoriaServicio
import com.valmemex.common.helpers.FieldValidator
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.presentation.domicilio.ListaLocalidadesProvinciasFragment
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * pFragment is cast to AltaStep1View, DocumentacionView and NotificationView, so whatever is
 * passed in must implement all three. The host activity must implement FragmentNavigator and
 * UiHelper. Lifecycle order matters: onCreateView creates the binding and listeners,
 * onActivityCreated creates mViewModel and fills the view, and onResume rebinds the spinner
 * adapters.
 */
class Paso1_AltaAutorizacionFragment(var pFragment: Fragment? = null) : Fragment(),
    NavigationGuard, DocumentacionView {

    private lateinit var binding: AltaAutorizacionBaseBinding
    private lateinit var mViewModel: Paso1_AltaAutorizacionViewModel
    /**
     * Built in setearParametros from nombrePractica and reattached by bindearAdapters when the
     * spinner has lost its adapter.
     */
    lateinit var spinnerAdapterPracticas: ArrayAdapter<String>

    lateinit var navigator: FragmentNavigator
    private lateinit var contexto: Context
    /**
     * Assigned only inside the practice spinner's onItemSelected, so esValidoContinuar depends on
     * at least one selection event having fired. Otherwise reading this lateinit throws.
     */
    private lateinit var tipoPracticaSeleccionada: TipoPracticaModel
    /**
     * Set to true by a province tap and false by a locality tap. onActivityResult uses it to
     * decide which field the returned selection fills.
     */
    private var esProvincia = true
    /**
     * Created only when there is more than one member name, which is why bindearAdapters checks
     * isInitialized before using it.
     */
    lateinit var spinnerAdapterSocios: ArrayAdapter<String>

    /**
     * Builds the step-1 result from the view model and the current spinner positions. ordenSocio,
     * listaHabilitaDomicilio and idPractica are read as lists parallel to their spinners' entries.
     * The result is passed to pFragment as AltaStep1View.
     */
    private fun enviarViewModel() {
        var datosFormulario = mViewModel.getDatosFormulario()

        datosFormulario.numeroSocio = mViewModel.numeroSocio.value!!

        // With more than one member the spinner is shown, so its position picks the entry; for
        // example, position 2 out of 3 picks the third ordenSocio. With a single member the
        // spinner is hidden and the first entry is used.
        if (mViewModel.ordenSocio.value!!.size > 1) {
            datosFormulario.ordenSocio = mViewModel.ordenSocio.value!![binding.spAutorizacionParaSocio.selectedItemPosition]
            datosFormulario.habilitaDomicilio = mViewModel.listaHabilitaDomicilio.value!![binding.spAutorizacionParaSocio.selectedItemPosition]
        } else {
            datosFormulario.ordenSocio = mViewModel.ordenSocio.value!!.first()
            datosFormulario.habilitaDomicilio = mViewModel.listaHabilitaDomicilio.value!!.first()
        }

        datosFormulario.idPracticaSeleccionada = mViewModel.idPractica.value!![binding.spPracticaAutorizacion.selectedItemPosition]
        // The member's address permission is kept only for Medicamentos. Every other practice
        // forces habilitaDomicilio to false even if the member allows it.
        if (datosFormulario.idPracticaSeleccionada != CategoriaServicio.Medicamentos.value) {
            datosFormulario.habilitaDomicilio = false
        }
        // True when the new-address radio button is checked, whether or not the address section is
        // visible.
        datosFormulario.ingresaDomicilioAlternativo = binding.rgDomicilioAutorizacion.findViewById<RadioButton>(ViewIds.rbNuevoDomicilio)!!.isChecked

        (pFragment as AltaStep1View).setViewModelPaso1(datosFormulario)
    }

    /**
     * Returns a Triple of (may continue, message, flag). The documentation for the selected
     * practice is pushed to pFragment first, whatever the result. A non-Medicamentos practice
     * always passes. For Medicamentos, the step is blocked only when the address section is
     * visible, the new-address option is checked and a field validator fails.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        setViewModelDocumentacionRequerida(
            tipoPracticaSeleccionada.descripcion!!,
            ArrayList(tipoPracticaSeleccionada.infoRequerida.filterNotNull())
        )

        if (mViewModel.idPractica.value!![binding.spPracticaAutorizacion.selectedItemPosition] != CategoriaServicio.Medicamentos.value) {
            enviarViewModel()
            return Triple(true, "", false)
        } else {
            // The validators are joined with ||, so they stop at the first failure. If the street
            // fails, for example, the number, province and locality are not checked and show no
            // error this round.
            if (binding.linDomicilioAutorizacion.visibility == View.VISIBLE && binding.rgDomicilioAutorizacion.findViewById<RadioButton>(ViewIds.rbNuevoDomicilio)!!.isChecked && (!validarCalle() || !validarNumero() || !validarProvincia() || !validarLocalidad())) {
                return Triple(false, "Complete los campos para continuar.", true)
            } else {
                enviarViewModel()
                return Triple(true, "", false)
            }
        }
    }

    /**
     * Going back from this step is always allowed, with no message.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> { return Triple(true, "", false) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment and is created here, after onCreateView has
        // built the binding, so initView can use both.
        mViewModel = ViewModelProvider(this).get(Paso1_AltaAutorizacionViewModel::class.java)

        binding.lifecycleOwner = this
        binding.viewModel = mViewModel

        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK is handled; any other result is ignored. A missing id
        // extra reads as 0, and a null intent gives a null id and description.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val idSeleccionado: Int? = data?.getIntExtra("id_seleccionado", 0)
                val descripcionSeleccionada: String? = data?.getStringExtra("descripcion_seleccionada")

                // Picking a province stores both its name and its id, because the locality lookup
                // needs the id. It also clears the locality text so a locality from the earlier
                // province is not kept. Picking a locality stores only its description.
                if (esProvincia) {
                    mViewModel.provincia.value = descripcionSeleccionada
                    mViewModel.idProvinciaSeleccionada.value = idSeleccionado
                    binding.localidadEditText.text!!.clear()
                } else {
                    mViewModel.localidad.value = descripcionSeleccionada
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentNavigator.
        navigator = context as FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragmentPaso1AltaAutorizacion,
            container,
            false
        )

        binding.lifecycleOwner = this

        // Resizes the window when the keyboard opens so the address inputs can stay visible.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // These listeners are registered before mViewModel exists. They only read it when an event
        // fires, which happens after onActivityCreated.
        iniciarListeners()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A new task runs on every resume. It does no background work; its only effect is that
        // onPostExecute calls bindearAdapters on the main thread after onResume returns.
        setAdapterTask().execute()
    }

    /**
     * Declared inner so onPostExecute can call the fragment's bindearAdapters.
     */
    inner class setAdapterTask : AsyncTask<Void, Void, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun onPostExecute(result: String) {
            bindearAdapters()
        }

        override fun doInBackground(vararg params: Void?): String {
            return ""
        }
    }

    /**
     * Attaches an adapter only to a spinner that has none, so an adapter that is already bound
     * keeps its current selection. The member adapter is attached only if it was created.
     */
    fun bindearAdapters() {
        if (binding.spPracticaAutorizacion.adapter == null) {
            binding.spPracticaAutorizacion.adapter = spinnerAdapterPracticas
            (binding.spPracticaAutorizacion.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }
        if (binding.spAutorizacionParaSocio.adapter == null && ::spinnerAdapterSocios.isInitialized) {
            binding.spAutorizacionParaSocio.adapter = spinnerAdapterSocios
            (binding.spAutorizacionParaSocio.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }
    }

    /**
     * The order matters: obtenerParametros must fill the view model lists before setearParametros
     * builds the adapters from them.
     */
    fun initView() {
        obtenerParametros()
        setearParametros()
    }

    /**
     * Handles each state of the locality lookup. On EXITO with a model, each LocalidadModel is
     * turned into LocalidadProvinciaModel(id, nombreCodigoPostal); the list is stored and shown in
     * the picker fragment. If EXITO arrives with null data or a null model, nothing happens and
     * the progress indicator stays on. CARGANDO shows progress, and the three failure states all
     * show the same connection error through pFragment.
     */
    private fun handleResponseObtenerLocalidades(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadModel>>>) {
        when(respuesta.estado){
            Estado.EXITO -> {
                if (respuesta.data != null) {
                    if (respuesta.data.Modelo != null) {
                        val localidades = ArrayList((respuesta.data?.Modelo as ArrayList<LocalidadModel>).map {
                            LocalidadProvinciaModel(
                                it.id,
                                it.nombreCodigoPostal
                            )
                        })

                        mViewModel.localidades.value = localidades

                        navigator.showFragment(ListaLocalidadesProvinciasFragment.newInstance(this, localidades))

                        (contexto as UiHelper).ocultarProgreso()
                    }
                }
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (pFragment as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosError,
                    getString(StringIds.errorConectarseServidores)
                )
                (contexto as UiHelper).ocultarProgreso()
            }
            Estado.NO_AUTENTICADO -> {
                (pFragment as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosError,
                    getString(StringIds.errorConectarseServidores)
                )
                (contexto as UiHelper).ocultarProgreso()
            }
            Estado.CARGANDO -> {
                (contexto as UiHelper).mostrarProgreso()
            }
            Estado.ERROR -> {
                (pFragment as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosError,
                    getString(StringIds.errorConectarseServidores)
                )
                (contexto as UiHelper).ocultarProgreso()
            }
        }
    }

    /**
     * Same state handling as for localities, except that a null response is ignored. On success
     * the province list is copied as it is, with no mapping.
     */
    private fun handleResponseObtenerProvincias(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>?) {
        if (respuesta != null) {
            when(respuesta.estado){
                Estado.EXITO -> {
                    if (respuesta.data != null) {
                        if (respuesta.data.Modelo != null) {
                            var datos = ArrayList<LocalidadProvinciaModel>()
                            datos.addAll(respuesta.data?.Modelo as ArrayList<LocalidadProvinciaModel>)

                            mViewModel.provincias.value = datos

                            navigator.showFragment(ListaLocalidadesProvinciasFragment.newInstance(this, datos))

                            (contexto as UiHelper).ocultarProgreso()
                        }
                    }
                }
                Estado.SIN_CONEXION_INTERNET -> {
                    (pFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(StringIds.errorConectarseServidores)
                    )
                    (contexto as UiHelper).ocultarProgreso()
                }
                Estado.NO_AUTENTICADO -> {
                    (pFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(StringIds.errorConectarseServidores)
                    )
                    (contexto as UiHelper).ocultarProgreso()
                }
                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }
                Estado.ERROR -> {
                    (pFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(StringIds.errorConectarseServidores)
                    )
                    (contexto as UiHelper).ocultarProgreso()
                }
            }
        }
    }

    /**
     * The practice list is read again here so the practice listener can resolve the full
     * TipoPracticaModel by id.
     */
    private fun iniciarListeners() {
        val listaPracticas = arguments!!.getParcelableArrayList<TipoPracticaModel>(
            BUNDLE_LISTA_PRACTICAS
        ) as ArrayList<TipoPracticaModel>

        binding.spAutorizacionParaSocio.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, id: Long
            ) {
                // Changing the member resets the practice to the first item and hides the address
                // section, since address permission depends on the member.
                binding.spPracticaAutorizacion.setSelection(0)
                binding.linDomicilioAutorizacion.visibility = View.GONE
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // sometimes you need nothing here
            }
        }

        binding.spPracticaAutorizacion.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, id: Long
            ) {
                // The address section is considered only for Medicamentos. The member's permission
                // flag is taken from the member spinner's position, or from the first entry when
                // there is a single member.
                if (mViewModel.idPractica.value!![position] == CategoriaServicio.Medicamentos.value) {
                    mViewModel.habilitaDomicilio = if (mViewModel.ordenSocio.value!!.size > 1) {
                        mViewModel.listaHabilitaDomicilio.value!![binding.spAutorizacionParaSocio.selectedItemPosition]
                    } else {
                        mViewModel.listaHabilitaDomicilio.value!!.first()
                    }

                    // When the member is not allowed an address, the section's visibility is left
                    // as it is here. The info message is shown only when the member's address text
                    // is not empty.
                    if (mViewModel.habilitaDomicilio) {
                        val domicilioACargar = if (mViewModel.ordenSocio.value!!.size > 1) {
                            mViewModel.listaMensajesDomicilio.value!![binding.spAutorizacionParaSocio.selectedItemPosition]
                        } else {
                            mViewModel.listaMensajesDomicilio.value!!.first()
                        }

                        if (domicilioACargar.isEmpty()) {
                            binding.clMensajeInfoPaso1.visibility = View.GONE
                        } else {
                            binding.clMensajeInfoPaso1.visibility = View.VISIBLE
                            binding.tvInfoDomicilio.text = domicilioACargar
                        }
                        binding.linDomicilioAutorizacion.visibility = View.VISIBLE
                    }
                } else {
                    binding.linDomicilioAutorizacion.visibility = View.GONE
                }

                // first() throws if no practice in the argument list has the selected id. Every id
                // in idPractica must therefore appear in listaPracticas.
                tipoPracticaSeleccionada = listaPracticas.filter { it.id == mViewModel.idPractica.value!![position] }
                    .first()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                binding.linDomicilioAutorizacion.visibility = View.GONE
            }
        }

        // The request is started before esProvincia is set. This works because the selection only
        // arrives later, in onActivityResult.
        binding.provinciaEditText.setOnClickListener {
            obtenerProvincias()
            esProvincia = true
        }

        binding.localidadEditText.setOnClickListener {
            // The locality lookup runs only once the province field passes validation. It relies
            // on idProvinciaSeleccionada having been set by an earlier province pick.
            if (validarProvincia()) {
                obtenerLocalidades(mViewModel.idProvinciaSeleccionada.value!!)
                esProvincia = false
            }
        }

        // Switches between showing the profile address text and the new-address inputs.
        binding.rgDomicilioAutorizacion.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.rbDomicilioDeclarado.id -> {
                    binding.linDomicilioNuevo.visibility = View.GONE
                    binding.domicilioPerfilText.visibility = View.VISIBLE
                }
                binding.rbNuevoDomicilio.id -> {
                    binding.domicilioPerfilText.visibility = View.GONE
                    binding.linDomicilioNuevo.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each tap registers a new observer, tied to the view lifecycle, on the LiveData the view
     * model returns.
     */
    private fun obtenerLocalidades(idProvincia: Int) {
        (contexto as UiHelper).mostrarProgreso()

        mViewModel.obtenerLocalidades(idProvincia).observe(
            viewLifecycleOwner, {
                handleResponseObtenerLocalidades(it)
            }
        )
    }

    /**
     * Every argument is required. A missing practice list, member list or profile address makes
     * the !! throw, so the address passed to newInstance must not be null for this step.
     */
    private fun obtenerParametros() {
        mViewModel.stepNumber.value = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps.value = arguments!!.getInt(BUNDLE_TOTAL_STEPS)

        val listaPracticas =
            arguments!!.getParcelableArrayList<TipoPracticaModel>(BUNDLE_LISTA_PRACTICAS)
        mViewModel.cargarListaPracticas(listaPracticas!!)

        mViewModel.numeroSocio.value = arguments!!.getInt(BUNDLE_NUMERO_SOCIO)

        val listaOrdenSocio =
            arguments!!.getParcelableArrayList<SocioModel>(BUNDLE_LISTA_ORDEN_SOCIOS)
        mViewModel.cargarListasSocios(listaOrdenSocio!!)

        val domicilioPerfil = arguments!!.getParcelable<DomicilioPerfilModel>(
            BUNDLE_DOMICILIO_PERFIL
        )
        mViewModel.cargarDomicilio(domicilioPerfil!!)
    }

    /**
     * Shows progress before the request starts. The handler hides it again on a success that has a
     * model or on any failure.
     */
    private fun obtenerProvincias() {
        (contexto as UiHelper).mostrarProgreso()

        mViewModel.obtenerProvincias().observe(
            viewLifecycleOwner, {
                handleResponseObtenerProvincias(it)
            }
        )
    }

    /**
     * More than one member name shows a spinner; exactly one shows a plain label. An empty list
     * would make first() throw.
     */
    private fun setearParametros() {
        if (mViewModel.apellidoNombre.value!!.size > 1) {
            binding.tvAutorizacionParaSocio.visibility = View.GONE
            spinnerAdapterSocios = ArrayAdapter(
                activity!!.applicationContext,
                LayoutIds.spinnerItem,
                mViewModel.apellidoNombre.value!!
            )
            spinnerAdapterSocios.setDropDownViewResource(
                LayoutIds.spinnerDropDownItem
            )

            binding.spAutorizacionParaSocio.adapter = spinnerAdapterSocios
            (binding.spAutorizacionParaSocio.adapter as ArrayAdapter<*>).notifyDataSetChanged()
            binding.spAutorizacionParaSocio.visibility = View.VISIBLE
        } else {
            binding.spAutorizacionParaSocio.visibility = View.GONE
            binding.tvAutorizacionParaSocio.text = mViewModel.apellidoNombre.value!!.first()
            binding.tvAutorizacionParaSocio.visibility = View.VISIBLE
        }

        spinnerAdapterPracticas = ArrayAdapter(
            activity!!.applicationContext,
            LayoutIds.spinnerItem,
            mViewModel.nombrePractica.value!!
        )
        spinnerAdapterPracticas.setDropDownViewResource(
            LayoutIds.spinnerDropDownItem
        )

        binding.spPracticaAutorizacion.adapter = spinnerAdapterPracticas
        (binding.spPracticaAutorizacion.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        binding.spPracticaAutorizacion.visibility = View.VISIBLE

        // Making the province and locality fields non-focusable means a tap runs their click
        // listeners, which open the picker, instead of opening the keyboard.
        binding.localidadEditText.isFocusable = false
        binding.localidadEditText.isCursorVisible = false
        binding.provinciaEditText.isFocusable = false
        binding.provinciaEditText.isCursorVisible = false
    }

    /**
     * Two checks with different messages run in order: empty text fails as required, then text
     * shorter than 4 characters fails the minimum length. For example, "Ca" passes the first check
     * and fails the second. The && stops at the first failure, so only one message is shown.
     */
    private fun validarCalle() : Boolean {
        return FieldValidator(binding.tilCalle).validateMinLength(1, getString(StringIds.obligatorio)) &&
                FieldValidator(binding.tilCalle).validateMinLength(4, getString(StringIds.tamanioMinimo4Caracteres))
    }

    private fun validarLocalidad() : Boolean {
        return FieldValidator(binding.tilLocalidad).validateMinLength(1, getString(StringIds.obligatorio)) &&
                FieldValidator(binding.tilLocalidad).validateMinLength(4, getString(StringIds.tamanioMinimo4Caracteres))
    }

    /**
     * Only checks that the number field is numeric; there is no length rule.
     */
    private fun validarNumero() : Boolean {
        return FieldValidator(binding.tilNumero).validateNumeric(
            getString(StringIds.noEntero)
        )
    }

    private fun validarProvincia() : Boolean {
        return FieldValidator(binding.tilProvincia).validateMinLength(1, getString(StringIds.obligatorio)) &&
                FieldValidator(binding.tilProvincia).validateMinLength(4, getString(StringIds.tamanioMinimo4Caracteres))
    }

    /**
     * This fragment keeps no documentation of its own and forwards it straight to pFragment.
     */
    override fun setViewModelDocumentacionRequerida(
        tipoPractica: String,
        documentacionRequerida: ArrayList<String>
    ) { (pFragment as DocumentacionView)
            .setViewModelDocumentacionRequerida(tipoPractica, documentacionRequerida) }

    /**
     * Both getters return empty values, because the data lives in pFragment.
     */
    override fun getTipoPracticaSeleccionada(): String { return "" }

    override fun getDocumentacionRequeridaPractica(): ArrayList<String> { return ArrayList() }

    /**
     * Keys under which newInstance stores the arguments that obtenerParametros and
     * iniciarListeners read back.
     */
    companion object {
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_LISTA_PRACTICAS = "BUNDLE_LISTA_PRACTICAS"
        private const val BUNDLE_NUMERO_SOCIO = "BUNDLE_NUMERO_SOCIO"
        private const val BUNDLE_LISTA_ORDEN_SOCIOS = "BUNDLE_LISTA_ORDEN_SOCIOS"
        private const val BUNDLE_DOMICILIO_PERFIL = "BUNDLE_DOMICILIO_PERFIL"

        /**
         * Everything except pFragment goes into the arguments bundle. pFragment is passed only
         * through the constructor.
         */
        fun newInstance(
            pFragment: Fragment,
            numeroStep: Int,
            totalSteps: Int,
            practicas: ArrayList<TipoPracticaModel>,
            numeroSocio: Int,
            listaOrdenSocios: ArrayList<SocioModel>,
            model: DomicilioPerfilModel?
        ): Paso1_AltaAutorizacionFragment {
            val bundle = Bundle().apply {
                putInt(BUNDLE_NUMERO_STEP, numeroStep)
                putInt(BUNDLE_TOTAL_STEPS, totalSteps)
                putParcelableArrayList(
                    BUNDLE_LISTA_PRACTICAS,
                    practicas)
                putInt(BUNDLE_NUMERO_SOCIO,
                    numeroSocio
                )
                putParcelableArrayList(
                    BUNDLE_LISTA_ORDEN_SOCIOS,
                    listaOrdenSocios
                )
                putParcelable(BUNDLE_DOMICILIO_PERFIL, model)
            }
            return Paso1_AltaAutorizacionFragment(pFragment).apply {
                arguments = bundle
            }
        }
    }
}
