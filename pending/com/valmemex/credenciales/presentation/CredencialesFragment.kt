/*
 * Shows the member's credentials, both regular and provisional, in a RecyclerView, and lets the
 * user open a virtual credential, request or download a provisional certificate, or report
 * credentials in use. Each resume, pull-to-refresh or refreshFragment call runs actualizarEstado.
 * It restores the screen state kept in JsMovil and, when one exists, calls mostrarContenido, which
 * loads credentials through the view model and routes every result to procesarResultadoCarga. On a
 * failed or empty load, tieneDatosLocales falls back to locally stored credentials and shows the
 * last sync date. onPause writes the state back to JsMovil. The host context is cast to several
 * interfaces (IUtils, IFireBase, IAutenticador, BaseFragmentActivity and others), so it must
 * implement all of them.
 */
package com.valmemex.credenciales.presentation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.client.auth.IAutenticador
import com.google.gson.Gson
import com.valmemex.common.entity.credencial.CertificadoProvisorioViewModel
import com.valmemex.common.entity.credencial.EstadoCredencialesModel
import com.valmemex.common.entity.credencial.MotivoPedidoCredencialModel
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.credenciales.presentation.credencialvirtual.CredencialVirtualActivity
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import conectividad.ConnectivityChecker
import databinding.FragmentCredencialesBinding
import databinding.FragmentUltimaSincronizacionBinding
import dialogos.IDialogHost
import gestornotificaciones.IGestorNotificaciones
import interfaces.FragmentAttachListener
import interfaces.FragmentRefresher
import interfaces.IBaseFragmentCallbacks
import interfaces.IFireBase
import interfaces.IMultipleSeleccionListener
import interfaces.IPermisosListener
import interfaces.IRegisterResult
import interfaces.IUtils
import items.CredencialItemWrapper
import modelos.CredencialesDataModel
import notificaciones.TipoNotificacion
import preferencias.PreferenciasSocio
import presentacion.CredencialesAdapter
import presentacion.CredencialesViewModel
import tutoriales.TutorialUtils
import utilidades.DialogosHelper
import utilidades.FechasUtils
import java.util.ArrayList
import java.util.Date

/**
 * Handles the callbacks of the CredencialesAdapter it builds with itself as listener, and forwards
 * notifications to the host activity; several dialog, permission and location callbacks have empty
 * bodies, so calling them does nothing here.
 */
class CredencialesFragment : CredencialesBaseFragment(), IBaseFragmentCallbacks, IDialogHost, IGestorNotificaciones,
    IPermisosListener, FragmentRefresher, IRegisterResult {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCredencialesBinding
    private var recyclerView: RecyclerView? = null
    private var viewModel: CredencialesViewModel? = null
    private var listener: FragmentAttachListener? = null
    /**
     * Inflated into the sync banner in onCreateView; tieneDatosLocales writes the formatted sync
     * date into it.
     */
    private lateinit var bindingUltimaSincronizacionFragment: FragmentUltimaSincronizacionBinding
    /**
     * Set in onAttach and cast to the host interfaces throughout, so every such cast depends on
     * what the attached context implements.
     */
    lateinit var contexto: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
        // The cast throws ClassCastException if the host does not implement
        // FragmentAttachListener.
        listener = context as FragmentAttachListener
    }

    override fun onBackPressed(): Boolean {

        return true
    }

    override fun buscarPorUbicacion() {}

    override fun buscarPorUbicacionSinGPS() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCredencialesBinding.inflate(inflater)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions declare no required permissions.
        setListaPermisosNecesariosDefault(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf("android.permission.POST_NOTIFICATIONS") else emptyList())
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes but not the fragment.
        viewModel = ViewModelProvider(this)[CredencialesViewModel::class.java]
        // Inflated into the banner, so the sync date set on it shows there.
        bindingUltimaSincronizacionFragment = FragmentUltimaSincronizacionBinding.inflate(inflater, binding.layoutUltimaSincronizacion, true)
        // Must run after viewModel is created because it writes urlBase, which
        // descargarProvisorioPdf later reads with a non-null assertion.
        inicializarVariables()

        (contexto as IFireBase).generarLogFireBase(
            getString(R.string.tituloCredenciales),
            getString(R.string.credencialesFragment)
        )

        // Installs an empty adapter up front so the RecyclerView has a layout manager and adapter
        // before any data arrives.
        configurarVistas()

        // The refresh spinner started here is stopped by ocultarRefresco in each load or request
        // result branch.
        binding.swipeRefresh.setOnRefreshListener { actualizarEstado() }

        return binding.root
    }


    override fun permisosOtorgados(jsonData: ResultModel) {

    }

    /**
     * Resets the layout to the list view, undoing a previous empty state, before starting a new
     * load.
     */
    private fun mostrarContenido() {
        binding.layoutContenido.visibility =
            View.VISIBLE
        binding.layoutListado.visibility = View.VISIBLE
        binding.layoutSinCredenciales.visibility = View.GONE
        binding.fabDenunciarCredencial.visibility = View.VISIBLE


        cargarCredenciales()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the virtual credential activity or the report
        // screen reloads the state and list.
        actualizarEstado()
    }

    private fun cargarCredenciales() {
        (contexto as IUtils).mostrarProgreso()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed; each
        // call adds a new observer to the LiveData the view model returns.
        viewModel?.obtenerCredenciales(requireContext())?.observe(viewLifecycleOwner) { respuesta ->
            procesarResultadoCarga(respuesta)


        }
    }

    override fun verCredencialVirtual(numeroSocio: Int, orden: Int) {
        abrirCredencialVirtual(numeroSocio, orden)
    }

    override fun generarProvisorio(modelo: CertificadoProvisorioViewModel) {
        // Only the positive button sends the request; both buttons just dismiss the dialog
        // otherwise.
        DialogosHelper.mostrarDialogoConfirmacion(
            requireContext(),
            getString(R.string.certificadoProvisorio),
            getString(R.string.seCrearaUnCertificadoProvisorio),
            getString(R.string.generar),
            getString(R.string.cancelar),
            onPositiveClick = { dialog, _ ->
                solicitarProvisorio(modelo)
                dialog.dismiss()
            },
            onNegativeClick = { dialog, _ ->
                dialog.dismiss()
            },
        )
    }

    override fun descargarProvisorio(numeroSocio: Int, orden: Int) {
        // Checks connectivity first; when offline, only an error notification is shown and no
        // download is registered.
        val isConnected = ConnectivityChecker.hayConexion(requireContext())

        if (!isConnected) {
            mostrarNotificacion(
                TipoNotificacion.ValidacionesUiError,
                getString(R.string.mensajeSinConexionInternet))
        } else {
            descargarProvisorioPdf(numeroSocio, orden)

        }
    }

    private fun solicitarProvisorio(certificadoProvisorioViewModel: CertificadoProvisorioViewModel) {
        // On success the list is reloaded through actualizarEstado so the new provisional can
        // appear; on NO_AUTENTICADO the user is sent to login; states not listed are ignored.
        viewModel?.solicitarProvisorio(certificadoProvisorioViewModel)?.observe(viewLifecycleOwner) { resultado->
            when (resultado.estado) {
                Estado.CARGANDO -> {
                    (contexto as IUtils).mostrarProgreso()
                }

                Estado.EXITO -> {
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        TipoNotificacion.RespuestaServiciosExito,
                        getString(R.string.solicitudGenerarProvisoria))
                    ocultarRefresco()
                    actualizarEstado()
                    (activity as IUtils).ocultarProgreso()
                }

                Estado.ERROR -> {
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        TipoNotificacion.RespuestaServiciosError,
                        resultado.data?.Notificacion?.mensaje.orEmpty())
                    ocultarRefresco()
                    (contexto as IUtils).ocultarProgreso()
                }

                Estado.SIN_CONEXION_INTERNET -> {
                    ocultarRefresco()
                    (contexto as BaseFragmentActivity).mostrarSinConexion()
                    (activity as IUtils).ocultarProgreso()
                }

                Estado.NO_AUTENTICADO -> {
                    (activity as IUtils).ocultarProgreso()
                    ocultarRefresco()
                    (activity as IGestorNotificaciones).mostrarNotificacion(
                        TipoNotificacion.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar))
                    (contexto as IAutenticador).redirectAlLogin()
                }

                else -> {}
            }
        }
    }

    /**
     * Fills the URL resource with the base URL, the member number as text and the order as Int.
     * For numeroSocio 1234 and orden 2 the arguments are "1234" and 2, and the file name uses "2".
     */
    private fun descargarProvisorioPdf(numeroSocio: Int, orden: Int) {
        // urlBase!! throws NullPointerException if the host returned no base URL in
        // inicializarVariables.
        val url = getString(
            R.string.rutaDescargarCredencialesProvisoriasPdf,
            viewModel?.urlBase?.value!!,
            numeroSocio.toString(),
            orden)
        val nombreArchivo =
            getString(
                R.string.nombre_archivo_provisorio,
                orden.toString())
        val descargaModel = DescargasModelUi(url, nombreArchivo)

        // The same download model is passed to registrar both as the object and as Gson JSON
        // inside ResultModel.
        val json = Gson().toJson(descargaModel)
        val resultModel = ResultModel(
            11,
            json)

        registrar(
            requireView(),
            descargaModel,
            resultModel,
            getString(R.string.tituloCredenciales),
        )
    }

    /**
     * Maps each load state to UI changes; a null response or an unhandled state returns without
     * touching the UI.
     */
    private fun procesarResultadoCarga(
        respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<CredencialesDataModel>>?
    ) {
        when (respuesta?.estado) {
            Estado.EXITO -> {
                // The non-null assertion throws if a success response has no data or no Modelo.
                viewModel?.credenciales?.value = respuesta.data?.Modelo!!

                // The list is shown if either list has items. For example, 0 credentials and 1
                // provisional still takes this branch. Otherwise tieneDatosLocales tries local
                // data, rendering it as a side effect, and only when that also fails is the
                // no-credentials layout shown. Both size checks throw if either list is null.
                if (viewModel?.credenciales?.value?.obtenerCredenciales()?.size!! > 0
                    || viewModel?.credenciales?.value?.obtenerProvisorias()?.size!! > 0
                ) {
                    // The sync banner is only for the local fallback in tieneDatosLocales, so it
                    // stays hidden when the load itself returned items.
                    binding.layoutUltimaSincronizacion.visibility = View.GONE
                    actualizarLista(viewModel?.credenciales?.value)
                    viewModel?.cargarUbicacion(requireContext())

                    TutorialUtils.mostrarTutorialEnVista(activity,
                        binding.fabDenunciarCredencial,
                        R.id.fabDenunciarCredencial,
                        getString(R.string.tutorialCredencialesTitulo),
                        getString(R.string.tutorialCredencialesDescripcion))
                } else if (!tieneDatosLocales()) {
                    binding.layoutSinCredenciales.visibility = View.VISIBLE
                    binding.layoutContenido.visibility = View.GONE
                    binding.fabDenunciarCredencial.visibility = View.GONE
                }
                ocultarRefresco()
                (contexto as IUtils).ocultarProgreso()

            }

            Estado.CARGANDO -> {
                (contexto as IUtils).mostrarProgreso()
            }

            // Local data is tried first, and the full error screen appears only when nothing is
            // stored locally.
            Estado.ERROR -> {
                if (!tieneDatosLocales())
                    (contexto as BaseFragmentActivity).mostrarErrorFragment()
                ocultarRefresco()
                (contexto as IUtils).ocultarProgreso()


            }

            // Unlike ERROR, this branch also shows the offline tutorial, even when local data was
            // found.
            Estado.SIN_CONEXION_INTERNET -> {
                if (!tieneDatosLocales())
                    (contexto as BaseFragmentActivity).mostrarSinConexion()


                ocultarRefresco()
                (contexto as IUtils).ocultarProgreso()

                mostrarTutorialSinInternet()
            }

            // Clears the progress indicators before notifying and redirecting to login.
            Estado.NO_AUTENTICADO -> {
                ocultarRefresco()
                (contexto as IUtils).ocultarProgreso()
                (contexto as IGestorNotificaciones).mostrarNotificacion(
                    TipoNotificacion.RespuestaServiciosNoAutenticado,
                    getString(R.string.errorAlAutenticar))
                (contexto as IAutenticador).redirectAlLogin()
            }

            else -> return
        }
    }

    override fun intentarRefrescarDatos() {

    }

    /**
     * Builds one wrapper per item: regular credentials first, stamped with the current idPersona,
     * then provisionals unchanged. For example, 2 credentials and 1 provisional give 3 rows with
     * the provisional last. A null model gives an empty list.
     */
    private fun actualizarLista(credenciales: CredencialesDataModel?) {
        val preferenciasSocio = PreferenciasSocio(context)
        val idPersonaActual = preferenciasSocio.idPersona.toInt()
        val mDiferenciadorViews = ArrayList<CredencialItemWrapper>()
        if (credenciales != null) {
            // Both lists are asserted non-null, so a model with a null list throws here.
            credenciales.obtenerCredenciales()!!.forEach {

                val credencial = CredencialItemWrapper(it)
                credencial.modelo()?.idPersona = idPersonaActual
                mDiferenciadorViews.add(credencial)
            }
            credenciales.obtenerProvisorias()!!.forEach {
                val credencialProvisoria = CredencialItemWrapper(it)
                mDiferenciadorViews.add(credencialProvisoria)
            }
        }

        // A new adapter is created on every call instead of updating the existing one.
        val adapter = CredencialesAdapter(mDiferenciadorViews, this)
        recyclerView?.adapter = adapter
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun configurarVistas() {
        binding.fabDenunciarCredencial.visibility = View.VISIBLE
        binding.fabDenunciarCredencial.setOnClickListener { irADenuncia() }
        binding.layoutListado.visibility = View.VISIBLE

        recyclerView = binding.recyclerCredenciales
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip
        // full relayouts.
        recyclerView?.setHasFixedSize(true)

        recyclerView?.layoutManager = LinearLayoutManager(context)

        val adapter = CredencialesAdapter(ArrayList(), this)
        recyclerView?.adapter = adapter
    }


    /**
     * Looks up the credentials in use for the member number and order stored in preferences. An
     * empty result shows a warning and stays on this screen. A null result, for example when
     * viewModel is null, takes the navigation branch.
     */
    private fun irADenuncia() {
        var enUso =
        viewModel?.listarEnUso(
            PreferenciasSocio(context).numeroSocio.toInt(), PreferenciasSocio(context).ordenSocio.toInt())


        if (enUso?.isEmpty() == true) {
            (contexto as IGestorNotificaciones).mostrarNotificacion(
                TipoNotificacion.ValidacionesUiAdvertencia,
                getString(R.string.noHayCredencialesEnUso))
        } else {
            // Reads the model from credencialesLiveData, not from credenciales, where
            // procesarResultadoCarga stores loaded data.
            val credencialProvisorio = viewModel?.credencialesLiveData?.value
            credencialProvisorio?.apply {
                asignarCredencialesEnUso(enUso)
            }
            val bundle = Bundle().apply {
                // The report screen receives the model with its in-use credentials attached, plus
                // the address note as a separate string.
                putParcelable("credencialProvisorioModel", credencialProvisorio)
                putString("observacionDomicilio", credencialProvisorio?.obtenerObservacionDomicilio())
            }
            findNavController().navigate(R.id.action_credencialesFragment_to_denunciaCredencialesFragment, bundle)
        }
    }

    /**
     * Passes member number, order and the current idPersona from preferences as extras, then plays
     * a slide transition.
     */
    private fun abrirCredencialVirtual(numeroSocio: Int, orden: Int) {
        val intent = Intent(activity, CredencialVirtualActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("numeroSocio", numeroSocio)
        bundle.putInt("ordenSocio", orden)
        val idPersonaActual = PreferenciasSocio(context).idPersona.toInt()
        bundle.putInt("idPersonaActual", idPersonaActual)
        intent.putExtras(bundle)
        intent.addFlags(0)
        startActivity(intent)
        activity?.overridePendingTransition(
            android.R.anim.slide_in_left, android.R.anim.slide_out_right
        )
    }

    /**
     * Shown only from the SIN_CONEXION_INTERNET branch of procesarResultadoCarga.
     */
    private fun mostrarTutorialSinInternet() {
        TutorialUtils.mostrarTutorialGeneral(
            activity,
            R.drawable.ic_action_payment_blanco,
            getString(R.string.tutorialCredencialSinInternet),
            getString(R.string.tutorialCredencialSinInternetDescripcion))
    }

    // Muestra las credenciales guardadas localmente; devuelve false si no hay ninguna
    private fun tieneDatosLocales(): Boolean {
        // Asks the view model to check local storage before credencialesLiveData is read.
        viewModel?.verificarLocal(requireContext())

        if (viewModel?.credencialesLiveData?.value != null) {
            // Returns true only when the local model has at least one credential or provisional; a
            // model with both lists empty counts as no data.
            if (viewModel?.credencialesLiveData?.value?.obtenerCredenciales()?.isNotEmpty() == true ||
                viewModel?.credencialesLiveData?.value?.obtenerProvisorias()?.isNotEmpty() == true) {
                binding.layoutUltimaSincronizacion.visibility = View.VISIBLE

                val dateTime = Date()
                // The stored sync time is used as epoch milliseconds; the non-null assertion
                // throws if it is missing.
                dateTime.time = viewModel?.credencialesLiveData?.value?.obtenerFechaSincronizacion()!!
                val fechaFormateada = FechasUtils.formatear(dateTime)

                bindingUltimaSincronizacionFragment.textFechaSincronizacion.text = fechaFormateada

                // Renders the local list and shows the sync date, so a caller taking the true
                // result needs no further UI update.
                actualizarLista(viewModel?.credencialesLiveData?.value)
                TutorialUtils.mostrarTutorialEnVista(activity,
                    binding.fabDenunciarCredencial,
                    R.id.fabDenunciarCredencial,
                    getString(R.string.tutorialCredencialesTitulo),
                    getString(R.string.tutorialCredencialesDescripcion))

                return true
            }
        }

        return false
    }

    /**
     * Triggers the same reload as resume and pull-to-refresh.
     */
    override fun refreshFragment() {
        actualizarEstado()
    }

    override fun onPause() {
        super.onPause()
        // Saves the current screen state for actualizarEstado to restore; nothing is saved when
        // the state is null.
        viewModel?.estadoCredenciales?.value?.let { JsMovil.guardarEstado(it) }
    }

    private fun actualizarEstado() {
        // Hides the sync banner at the start of each refresh; tieneDatosLocales shows it again
        // only if the load falls back to local data.
        binding.layoutUltimaSincronizacion.visibility = View.GONE

        viewModel?.cargarEstado(requireContext())

        // The state comes from JsMovil, so it is whatever onPause last saved.
        viewModel?.estadoCredenciales?.value = JsMovil.obtenerEstado()

        // Without a saved state, an empty default is stored but the content is not shown and no
        // credentials are loaded in this branch.
        if (viewModel?.estadoCredenciales?.value == null) {
            viewModel?.estadoCredenciales?.value = EstadoCredencialesModel(
                false,
                "",
                ArrayList(),
                ArrayList(),
                ArrayList(),
                false,
                "",
                "",
                MotivoPedidoCredencialModel("", 0),
                ArrayList(),
                ""
            )
        } else {
            // Shows the progress indicator again if the saved state was showing it when paused.
            if (viewModel?.estadoCredenciales?.value?.estaMostrandoProgreso == true) {
                (activity as IUtils).mostrarProgreso()
            }
            mostrarContenido()

            // The no-connection layout is only ever made visible here, never hidden.
            if (viewModel?.estadoCredenciales?.value?.estaDesconectado == true) {
                binding.layoutSinConexion.root.visibility = View.VISIBLE
            }
        }
    }


    private fun inicializarVariables() {
        // The base URL comes from the host via IUtils and is needed by descargarProvisorioPdf.
        viewModel?.urlBase?.value = (contexto as IUtils).obtenerUrlBase()
    }

    override fun dismissDialogo() {

    }

    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        estilo: Int,
        textoBotonPositivo: String,
        listener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listener2: DialogInterface.OnClickListener?
    ) {

    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        listenerSeleccion: IMultipleSeleccionListener?,
        estilo: Int,
        textoBotonPositivo: String,
        listener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listener2: DialogInterface.OnClickListener?
    ) {
    }

    /**
     * Both overloads forward to the host activity, which must implement IGestorNotificaciones.
     */
    override fun mostrarNotificacion(pTipoNotificacion: TipoNotificacion, pMensaje: String) {
        (activity as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje
        )
    }

    override fun mostrarNotificacion(
        pTipoNotificacion: TipoNotificacion,
        pMensaje: String,
        pTitulo: String
    ) {
        (activity as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje,
            pTitulo
        )
    }

    /**
     * Stops the pull-to-refresh spinner. Every result branch calls it except CARGANDO, so the
     * spinner keeps running while a load is in progress.
     */
    private fun ocultarRefresco() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun permisosOtorgados(datosPermisos: Intent) {
    }

    override fun permisosRechazados() {
    }
}
