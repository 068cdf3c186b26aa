package com.valmemex.autorizaciones.presentation.bandeja

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.interfaces.INavigateAutorizaciones
import com.valmemex.autorizaciones.presentation.alta.AltaAutorizacionFragmentKT
import com.valmemex.autorizaciones.presentation.visualizacion.VisualizacionAutorizacionFragmentKT
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.common.entity.autorizaciones.SocioModelKT
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.entity.solicitudes.CategoriasAutorizacionesModel
import com.valmemex.common.entity.solicitudes.ServiciosModel
import com.valmemex.common.gestornotificaciones.interfaces.IGestorNotificaciones
import com.valmemex.common.interfaces.FragmentRefresher
import com.valmemex.common.interfaces.IDialogos
import com.valmemex.common.interfaces.IFireBase
import com.valmemex.common.interfaces.INavigationController
import com.valmemex.common.interfaces.ISeleccionMultiple
import com.valmemex.common.interfaces.IUbicacion
import com.valmemex.common.interfaces.IUtils
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteObject
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import contratos.IDescargas
import contratos.IEstados
import contratos.INavegacionBandeja
import dagger.hilt.android.AndroidEntryPoint
import databinding.BandejaAutorizacionesBinding
import dialogos.TipoDialogo
import kotlinx.coroutines.launch
import notificaciones.NotificationType
import utilidades.DialogHelper
import utilidades.TutorialAnimator

/**
 * Inbox screen for authorizations. It lists them, opens the new-authorization and detail screens
 * inside fragmentContainerBandejaAutorizaciones, and turns every ViewModel outcome into a UI
 * change. The host activity must be a BaseFragmentActivity and also implement IFireBase,
 * IGestorNotificaciones, INavigationController and IUtils, because each of these is reached by a
 * cast.
 */
@AndroidEntryPoint
class BandejaAutorizacionesFragmentKT : PrimeraHija(), IDialogos, IDescargas, INavigateAutorizaciones,
    IGestorNotificaciones, IUbicacion, FragmentRefresher, INavegacionBandeja,
    IEstados, IFireBase {

    /**
     * Scoped to this fragment, so values such as mostrandoTutorial survive view recreation.
     */
    private val viewModel: BandejaAutorizacionesViewModelKT by viewModels()

    // REFERENCIA AL BINDING DE LA BANDEJA DE AUTORIZACIONES.
    private lateinit var binding: BandejaAutorizacionesBinding

    // CONTEXTO DE LA CLASE.
    private lateinit var contexto: Context

    // VARIABLE PARA SABER QUÉ AUTORIZACIÓN FUE SELECCIONADA POR EL USUARIO.
    private lateinit var autorizacionSeleccionada: AutorizacionSolicitudModelKT

    // IDENTIFICADOR DE LA AUTORIZACIÓN SELECCIONADA.
    private var idAutorizacion: Int = 0

    // ADAPTER DE LA LISTA DE AUTORIZACIONES.
    lateinit var autorizacionesAdapter: ListaAutorizacionesAdapterKT

    // CONTROLADOR DE NAVEGACIÓN OBTENIDO DEL CONTEXTO AL ADJUNTAR EL FRAGMENTO.
    private lateinit var navigator: INavigationController

    lateinit var pFragment: Fragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching. The root is returned to the fragment manager.
        binding = BandejaAutorizacionesBinding.inflate(inflater, container, false)
        (activity as BaseFragmentActivity).setearTitulo("Autorizaciones")
        (activity as IFireBase).generarLogFireBase(
            "Bandeja autorizaciones",
            "BandejaAutorizacionesFragmentKT.kt"
        )
        adaptersYListeners()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.inicializarVariables()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so on every return to the foreground the list is requested
        // before inicializarVariables is called.
        viewModel.consultarAutorizaciones()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
        // Throws ClassCastException if the host does not implement INavigationController. contexto
        // is also cast to IUtils, IFireBase and IGestorNotificaciones further down.
        this.navigator = context as INavigationController
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iniciarCollects()
    }


    /**
     * SUBSCRIBE AL FLUJO DE DATOS QUE PROVIENE DEL VIEWMODEL Y RESPONDE A CADA EVENTO
     * INVOCANDO EL MÉTODO CORRESPONDIENTE.
     */
    private fun iniciarCollects() {
        // This collector is suspended while the lifecycle is below STARTED. All the others run
        // from onViewCreated until the fragment's lifecycle is destroyed.
        lifecycleScope.launchWhenStarted {
            viewModel.successAutorizaciones.collect {
                ocultarProgresos()
            }
        }

        // A null value takes the tutorial branch of mostrarAutorizaciones. A non-null empty list
        // shows the empty layout without the tutorial.
        lifecycleScope.launch {
            viewModel.autorizaciones.collect { lista ->
                mostrarAutorizaciones(lista != null)
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetAutorizaciones.collect {
                noInternet()
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetAnularAutorizacion.collect {
                noInternetNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetDetalleAutorizaciones.collect {
                noInternetNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetDocumentosAutorizaciones.collect {
                noInternetNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetObtenerSocios.collect {
                noInternetNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetObtenerCategorias.collect {
                noInternetNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.noInternetObtenerServiciosSalud.collect {
                noInternetNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.noAutenticadoAutorizaciones.collect {
                noAutenticado()
            }
        }

        lifecycleScope.launch {
            viewModel.noAutenticadoAnularAutorizacion.collect {
                noAutenticado()
            }
        }

        lifecycleScope.launch {
            viewModel.noAutenticadoDetalleAutorizaciones.collect {
                noAutenticado()
            }
        }

        lifecycleScope.launch {
            viewModel.noAutenticadoDocumentosAutorizaciones.collect {
                noAutenticado()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorAutorizaciones.collect {
                fatalError()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorAnularAutorizacion.collect {
                fatalErrorNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorDetalleAutorizaciones.collect {
                fatalErrorNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorDocumentosAutorizaciones.collect {
                fatalErrorNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorObtenerSocios.collect {
                fatalErrorNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorObtenerCategorias.collect {
                fatalErrorNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.fatalErrorObtenerServiciosSalud.collect {
                fatalErrorNotificar()
            }
        }

        lifecycleScope.launch {
            viewModel.isLoading().collect { cargando ->
                binding.swipeRefresh.isRefreshing = cargando
            }
        }

        lifecycleScope.launch {
            // The detail screen opens only after the documents have loaded.
            viewModel.successDocumentosAutorizaciones.collect {
                ocultarProgresos()
                navegarDetalle()
            }
        }

        lifecycleScope.launch {
            viewModel.successDetalleAutorizaciones.collect {
                ocultarProgresos()
            }
        }

        lifecycleScope.launch {
            viewModel.successAnularAutorizacion.collect {
                // After a successful cancellation the list is rebuilt through refreshFragment.
                refreshFragment()
            }
        }

        // The three lists arrive in any order, so each of the three collectors checks all of them.
        // Whichever arrives last triggers navigation. The !! relies on datosNoNulosAlta having
        // just returned true.
        lifecycleScope.launch {
            viewModel.successObtenerSocios.collect {
                if (datosNoNulosAlta()) {
                    ocultarProgresos()
                    navegarAltaAutorizacion(
                        viewModel.successObtenerSocios.value!!,
                        viewModel.successObtenerServiciosSalud.value!!,
                        viewModel.successObtenerCategorias.value!!
                    )
                }
            }
        }

        lifecycleScope.launch {
            viewModel.successObtenerCategorias.collect {
                if (datosNoNulosAlta()) {
                    ocultarProgresos()
                    navegarAltaAutorizacion(
                        viewModel.successObtenerSocios.value!!,
                        viewModel.successObtenerServiciosSalud.value!!,
                        viewModel.successObtenerCategorias.value!!
                    )
                }
            }
        }

        lifecycleScope.launch {
            viewModel.successObtenerServiciosSalud.collect {
                if (datosNoNulosAlta()) {
                    ocultarProgresos()
                    navegarAltaAutorizacion(
                        viewModel.successObtenerSocios.value!!,
                        viewModel.successObtenerServiciosSalud.value!!,
                        viewModel.successObtenerCategorias.value!!
                    )
                }
            }
        }
    }


    /**
     * INICIALIZA Y CONFIGURA TODOS LOS ADAPTERS Y LISTENERS
     * VINCULADOS A LA VISTA DE LA BANDEJA DE AUTORIZACIONES.
     * ESTE MÉTODO PREPARA LA LISTA DE AUTORIZACIONES CON SU ADAPTER,
     * CONFIGURA EL SWIPE REFRESH, GESTIONA LA INTERACCIÓN CON EL TUTORIAL
     * Y HABILITA EL CLICK EN EL BOTÓN DE NUEVA AUTORIZACIÓN.
     */
    fun adaptersYListeners() {
        val listaColecciones = viewModel.obtenerAutorizaciones()
        autorizacionesAdapter = ListaAutorizacionesAdapterKT(this, listaColecciones)

        // The adapter and layout manager are attached only when the list has none.
        // mostrarAutorizaciones casts the list's attached adapter, not the autorizacionesAdapter
        // field, so data always goes to the adapter actually shown.
        if (binding.listaAutorizaciones.adapter == null) {
            binding.listaAutorizaciones.layoutManager = LinearLayoutManager(
                contexto,
                LinearLayoutManager.VERTICAL,
                false
            )
            binding.listaAutorizaciones.adapter = autorizacionesAdapter
        }

        // Pulling to refresh does the same as back: it closes the stacked screens and reloads.
        binding.swipeRefresh.setOnRefreshListener {
            refreshFragment()
        }

        binding.swipeRefresh.setColorSchemeResources(
            R.color.azulClaro,
            R.color.celeste,
            R.color.azulOscuro
        )

        binding.tutCirculoFondo.setOnClickListener {
            // Taps on the tutorial background only act while the tutorial is showing. The flag is
            // then cleared so a second tap does nothing.
            if (viewModel.mostrandoTutorial) {
                val ani = TutorialAnimator()
                ani.ocultar(
                    binding.tutCirculoPulso1,
                    binding.tutCirculoPulso2,
                    binding.tutCirculoFondo,
                    binding.tutCirculoBlanco,
                    binding.linMensajeTutAutorizaciones
                )
                viewModel.mostrandoTutorial = false
            }
        }

        binding.btnNuevaAutorizacion.setOnClickListener {
            // The progress is cleared by ocultarProgresos once all three lists are present, or by
            // any of the error handlers.
            viewModel.mostrarProgreso(true)
            viewModel.obtenerSocios()
        }
    }


    /**
     * INDICA SI YA SE OBTUVIERON LOS SOCIOS, LOS SERVICIOS DE SALUD Y LAS CATEGORÍAS
     * NECESARIOS PARA EL ALTA DE UNA AUTORIZACIÓN.
     */
    fun datosNoNulosAlta(): Boolean {
        return viewModel.successObtenerSocios.value != null &&
            viewModel.successObtenerServiciosSalud.value != null &&
            viewModel.successObtenerCategorias.value != null
    }


    /**
     * MUESTRA O OCULTA EL LISTADO DE AUTORIZACIONES SEGÚN
     * SI EL USUARIO CUENTA CON ELLAS O NO.
     */
    fun mostrarAutorizaciones(tieneListaAutorizaciones: Boolean) {
        if (tieneListaAutorizaciones) {
            // Reads the flow's current value again rather than the collected one.
            if (viewModel.autorizaciones.value.isNullOrEmpty()) {
                binding.listaAutorizaciones.visibility = View.GONE
                binding.contenido.visibility = View.GONE
                binding.layoutVacio.visibility = View.VISIBLE
            } else {
                binding.layoutVacio.visibility = View.GONE
                binding.contenido.visibility = View.VISIBLE
                binding.listaAutorizaciones.visibility = View.VISIBLE
                // Scheduled before the data changes, so the next layout pass animates the new
                // rows.
                binding.listaAutorizaciones.scheduleLayoutAnimation()
                (binding.listaAutorizaciones.adapter as ListaAutorizacionesAdapterKT).setData(
                    viewModel.autorizaciones.value!!
                )
                (binding.listaAutorizaciones.adapter as ListaAutorizacionesAdapterKT).notifyDataSetChanged()
            }
        } else {
            binding.listaAutorizaciones.visibility = View.GONE
            binding.contenido.visibility = View.GONE
            binding.layoutVacio.visibility = View.VISIBLE
            // Marks the tutorial as visible so the background tap can hide it.
            viewModel.mostrandoTutorial = true
            val ani = TutorialAnimator()
            ani.mostrar(
                binding.tutCirculoPulso1,
                binding.tutCirculoPulso2,
                binding.tutCirculoFondo,
                binding.tutCirculoBlanco,
                binding.linMensajeTutAutorizaciones
            )
        }
    }


    /**
     * NAVEGA A LA PANTALLA DE ALTA DE AUTORIZACIÓN PASANDO LAS LISTAS DE SOCIOS,
     * SERVICIOS DE SALUD Y CATEGORÍAS NECESARIAS PARA COMPLETAR EL FORMULARIO DE
     * UNA NUEVA AUTORIZACIÓN.
     */
    fun navegarAltaAutorizacion(
        listaSocios: ArrayList<SocioModelKT>,
        listaServicioSalud: ArrayList<ServiciosModelKT>,
        listaCategorias: ArrayList<CategoriasAutorizacionesModelKT>,
    ) {
        val fragmentoAlta = AltaAutorizacionFragmentKT(
            this, listaSocios, listaServicioSalud, listaCategorias
        )
        // These commits are triggered by async results that may arrive after onSaveInstanceState.
        // allowStateLoss avoids an IllegalStateException, but the transaction may then be lost on
        // restore.
        parentFragmentManager.commit(allowStateLoss = true) {
            // The tag and back-stack name do not protect this screen. limpiarFragments removes
            // every fragment not tagged "bandejaAutorizaciones".
            replace(R.id.fragmentContainerBandejaAutorizaciones, fragmentoAlta, "ALTA_AUTORIZACION_FRAGMENT")
            addToBackStack("ALTA_AUTORIZACION_FRAGMENT")
        }
    }


    /**
     * NAVEGA A LA PANTALLA DE LA VISUALIZACIÓN DE LA AUTORIZACIÓN SELECCIONADA
     * PASANDO LA AUTORIZACIÓN Y EL CÓDIGO OBTENIDO DEL CONTEXTO.
     */
    fun navegarDetalle() {
        // contexto must implement IUtils. The code is read each time a detail screen opens.
        val codigo = (contexto as IUtils).obtenerCodigo()
        val fragmentoVisualizacion = VisualizacionAutorizacionFragmentKT(
            this, autorizacionSeleccionada, codigo
        )
        parentFragmentManager.commit(allowStateLoss = true) {
            replace(
                R.id.fragmentContainerBandejaAutorizaciones,
                fragmentoVisualizacion,
                "VISUALIZACION_AUTORIZACION_FRAGMENT"
            )
            addToBackStack("VISUALIZACION_AUTORIZACION_FRAGMENT")
        }
    }


    /**
     * GUARDA EL IDENTIFICADOR Y SOLICITA AL VIEWMODEL LA ANULACIÓN
     * DE LA AUTORIZACIÓN CORRESPONDIENTE.
     */
    private fun anularAutorizacion(idAutorizacion: Int) {
        this.idAutorizacion = idAutorizacion
        viewModel.anularAutorizacion(idAutorizacion)
    }


    /**
     * MÉTODO QUE MUESTRA UNA NOTIFICACIÓN A TRAVÉS DEL GESTOR DE NOTIFICACIONES
     * DE LA ACTIVIDAD.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (this.activity as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }


    /**
     * REDIRIGE AL USUARIO AL INICIO DE SESIÓN CUANDO NO ESTÁ AUTENTICADO.
     * MUESTRA UNA NOTIFICACIÓN INFORMATIVA Y NAVEGA AL LOGIN A TRAVÉS DEL
     * CONTROLADOR DE NAVEGACIÓN DE LA ACTIVIDAD.
     */
    fun noAutenticado() {
        // Progress is stopped before the redirect so no spinner stays active on this screen.
        this.ocultarProgresos()
        (this.activity as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.RespuestaServiciosNoAutenticado,
            getString(R.string.errorAlAutenticar)
        )
        (this.activity as INavigationController).redirectToLogin()
    }


    /**
     * MANEJA ERRORES FATALES DETENIENDO LA CARGA Y DELEGANDO SU TRATAMIENTO
     * EN LA ACTIVIDAD BASE.
     */
    fun fatalError() {
        // Turning loading off lets the isLoading collector stop the swipe spinner before the
        // activity takes over.
        viewModel.setLoading(false)
        (requireActivity() as BaseFragmentActivity).mostrarErrorFatal()
    }


    /**
     * MANEJA ERRORES DE CONEXIÓN A INTERNET DETENIENDO LA CARGA Y DELEGANDO SU
     * TRATAMIENTO EN LA ACTIVIDAD BASE.
     */
    fun noInternet() {
        viewModel.setLoading(false)
        (requireActivity() as BaseFragmentActivity).mostrarSinInternet()
    }


    /**
     * MUESTRA UNA NOTIFICACIÓN INDICANDO QUE OCURRIÓ UN ERROR FATAL EN LA
     * COMUNICACIÓN CON EL SERVICIO, INVITANDO AL USUARIO A INTENTAR MÁS TARDE.
     */
    fun fatalErrorNotificar() {
        // Used for failures in secondary requests. The list stays on screen and only a
        // notification is shown, unlike fatalError.
        viewModel.setLoading(false)
        this.mostrarNotificacion(
            NotificationType.RespuestaServiciosError,
            getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde)
        )
    }


    /**
     * NOTIFICA AL USUARIO QUE LA OPERACIÓN SOLICITADA REQUIERE UNA CONEXIÓN
     * A INTERNET ACTIVA.
     */
    fun noInternetNotificar() {
        viewModel.setLoading(false)
        this.mostrarNotificacion(
            NotificationType.RespuestaServiciosError,
            getString(R.string.conectarseAInternet)
        )
    }


    /**
     * MUESTRA UN DIÁLOGO AL USUARIO PARA CONFIRMAR LA ANULACIÓN DE UNA AUTORIZACIÓN.
     * AL CONFIRMAR, SE EJECUTA LA ACCIÓN DE ANULAR LA AUTORIZACIÓN. SI SE CANCELA, SE CIERRA EL DIÁLOGO.
     */
    override fun listenerBotonAnularAutorizacion(idSolicitud: Int) {
        DialogHelper.mostrarDialogo(
            contexto = contexto,
            titulo = getString(R.string.titulo_anular_dialog),
            mensaje = getString(R.string.mensaje_anular),
            textoBotonPositivo = getString(R.string.boton_anular),
            textoBotonNegativo = getString(R.string.cancelar_action),
            tipo = TipoDialogo.NO_AUTENTICADO.value,
            listenerPositivo = { _, _ -> anularAutorizacion(idSolicitud) },
            listenerNegativo = { dialog, _ -> dialog.cancel() }
        )
    }


    /**
     * MANEJA LA VISUALIZACIÓN DE UNA AUTORIZACIÓN SELECCIONADA POR EL USUARIO.
     * ESTABLECE LA AUTORIZACIÓN SELECCIONADA COMO ACTUAL Y LUEGO PIDE LOS DOCUMENTOS
     * ASOCIADOS SI LA AUTORIZACIÓN TIENE DATOS VÁLIDOS.
     */
    override fun listenerVisualizarAutorizacion(autorizacion: AutorizacionSolicitudModelKT) {
        // Only acts when this inbox is the only fragment in the parent manager. Taps made while
        // another screen is stacked on top are ignored.
        if (parentFragmentManager.fragments.size == 1) {
            // Stored even when the checks below fail. navegarDetalle reads this lateinit field
            // once successDocumentosAutorizaciones emits, so it must have been assigned before
            // that.
            autorizacionSeleccionada = autorizacion
            if (autorizacion.id != null && autorizacion.idServicio != null) {
                viewModel.setearAutorizacionSeleccionada(autorizacion)
                // Both values were checked for null just above. The detail screen opens only when
                // successDocumentosAutorizaciones emits, not here.
                viewModel.obtenerDocumentos(autorizacion.id!!, autorizacion.idServicio!!)
            }
        }
    }


    /**
     * MUESTRA UNA NOTIFICACIÓN PERSONALIZADA AL USUARIO UTILIZANDO
     * EL GESTOR DE NOTIFICACIONES DE LA ACTIVIDAD.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: NotificationType,
        pMensaje: String,
        pTitulo: String,
    ) {
        (this.activity as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje,
            pTitulo
        )
    }


    /**
     * ESTE FRAGMENTO NO MUESTRA DIÁLOGOS POR ESTA VÍA.
     */
    override fun mostrarDialogo(
        contexto: Context, titulo: String, mensaje: String, tipoDialogo: Int, textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?, textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?,
    ) {
    }


    /**
     * ESTE FRAGMENTO NO MUESTRA DIÁLOGOS DE SELECCIÓN MÚLTIPLE.
     */
    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context, inflater: LayoutInflater, titulo: String,
        itemsBoton: ArrayList<String>, seleccion: ISeleccionMultiple?, tipoDialogo: Int,
        textoBotonPositivo: String, listenerPositivo: DialogInterface.OnClickListener?, textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?,
    ) {
    }


    /**
     * SIN ACCIÓN EN ESTE FRAGMENTO.
     */
    override fun dismissDialogo() {
    }


    /**
     * BÚSQUEDA DE UNA AUTORIZACIÓN UTILIZANDO LA UBICACIÓN DEL USUARIO.
     * ACTUALMENTE, NO IMPLEMENTADO.
     */
    override fun buscarPorUbicacion() {
    }


    /**
     * NOTIFICA AL USUARIO QUE NO COLOCÓ LOS PERMISOS SI ASÍ LO DECIDE, NO ES
     * POSIBLE LLEVAR A CABO LA REALIZACIÓN DE LA BÚSQUEDA
     * MEDIANTE LA UBICACIÓN DEL USUARIO.
     */
    override fun buscarPorUbicacionSinGPS() {
        (contexto as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.ValidacionesUiError,
            getString(R.string.sin_permisos)
        )
    }


    /**
     * SIN ACCIÓN EN ESTE FRAGMENTO.
     */
    override fun intentarRefrescarDatos() {

    }


    /**
     * SIN ACCIÓN EN ESTE FRAGMENTO.
     */
    override fun navegarNuevaSolicitudAutorizacion(
        listaSocios: ArrayList<SocioModel>,
        listaServicioSalud: ArrayList<ServiciosModel>,
        listaCategorias: ArrayList<CategoriasAutorizacionesModel>,
    ) {
    }

    /**
     * NO IMPLEMENTADO.
     */
    override fun setParametrosDescarga(pDescarga: DescargasModelUi) {
        TODO("Not yet implemented")
    }


    /**
     * NO IMPLEMENTADO.
     */
    override fun getParametrosDescarga(): DescargasModelUi {
        TODO("Not yet implemented")
    }


    /**
     * SIN ACCIÓN EN ESTE FRAGMENTO.
     */
    override fun navegarBandeja() {
    }


    /**
     * SIN ACCIÓN EN ESTE FRAGMENTO.
     */
    override fun navegarVisualizacionAutorizacion(autorizacion: AutorizacionSolicitudModel) {
    }


    /**
     * SIN ACCIÓN EN ESTE FRAGMENTO.
     */
    override fun navegarEnvioDocumentacionAutorizacion(autorizacion: AutorizacionSolicitudModel) {
    }


    /**
     * NO IMPLEMENTADO.
     */
    override fun descargarResumenPdf(params: DescargasModelUi) {
        TODO("Not yet implemented")
    }


    /**
     * ELIMINA TODOS LOS FRAGMENTS DEL GESTOR PADRE EXCEPTO LA BANDEJA DE AUTORIZACIONES.
     */
    private fun limpiarFragments() {
        // Fragments are removed in a new transaction, not by popping the back stack.
        val transaction = parentFragmentManager.beginTransaction()
        // This inbox must have been added with the tag "bandejaAutorizaciones", or it removes
        // itself here along with the stacked screens.
        parentFragmentManager.fragments.forEach { fragment ->
            if (fragment.tag != "bandejaAutorizaciones") {
                transaction.remove(fragment)
            }
        }
        // Allows state loss, like the other transactions here, since it may run after the state
        // has been saved.
        transaction.commitAllowingStateLoss()
    }


    /**
     * OCULTA EL SWIPE Y LA ANIMACIÓN DE PROGRESO DE CARGA.
     * ESTE MÉTODO SE UTILIZA AL FINALIZAR PROCESOS ASÍNCRONOS
     * O TRAS ACTUALIZAR EL CONTENIDO EN PANTALLA.
     */
    fun ocultarProgresos() {
        // Sets the view flag directly as well as the ViewModel state. The view updates at once
        // even if the isLoading collector is not running.
        binding.swipeRefresh.isRefreshing = false
        viewModel.setLoading(false)
    }


    /**
     * GESTIONA EL EVENTO DE RETROCESO (BACK PRESSED) DENTRO DEL FRAGMENT,
     * YA SEA POR VOLVER A LA PANTALLA ANTERIOR O APRETAR EL BOTÓN ATRÁS DEL
     * DISPOSITIVO.
     */
    override fun onBackPressed(): Boolean {
        // Back is always consumed here. Instead of popping, it closes the stacked screens and
        // reloads the list.
        refreshFragment()
        return true
    }


    /**
     * ELIMINA LOS FRAGMENTOS ABIERTOS SOBRE LA BANDEJA, OCULTA LOS PROGRESOS
     * Y VUELVE A CONSULTAR LAS AUTORIZACIONES.
     */
    override fun refreshFragment() {
        // Order: first remove the stacked screens, then stop the spinners, then request a fresh
        // list.
        limpiarFragments()
        this.ocultarProgresos()
        viewModel.consultarAutorizaciones()
    }


    /**
     * NO IMPLEMENTADO.
     */
    override fun obtenerEstados(): ArrayList<EstadoExpedienteObject> {
        TODO("Not yet implemented")
    }


    /**
     * MÉTODO PARA GENERAR UN LOG EN FIREBASE A TRAVÉS DEL CONTEXTO.
     * @param nombreSeccion NOMBRE DE LA SECCIÓN DE INTERÉS.
     * @param nombreClase LA CLASE EN LA CUAL SE LLAMA AL MÉTODO (EJEMPLO: NOMBREARCHIVO.KT).
     */
    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as IFireBase).generarLogFireBase(nombreSeccion, nombreClase)
    }
}
