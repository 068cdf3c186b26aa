/*
 * Shows a read-only view of one authorization passed in through the fragment arguments: header
 * data, dates, the list of file states, optional labels and a PDF download link. The fragment is
 * built with newInstance, which packs the arguments. onAttach keeps the host context, and
 * onCreateView inflates the binding and attaches an empty states adapter. onActivityCreated then
 * gets the ViewModel and runs initView, which copies the arguments into the ViewModel's LiveData
 * and fills the UI from them. Progress, notifications and permissions go through casts of the host
 * context. Navigation, token refresh and the error messages from the medication request go through
 * casts of pFragment.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.utils.conexion.ConexionUtil
import com.valmemex.autorizaciones.R
import com.valmemex.autorizaciones.bindings.Paso1VisualizacionAutorizacionBinding
import com.valmemex.autorizaciones.contracts.AutorizacionNavigator
import com.valmemex.autorizaciones.enums.MedicalArea
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteAdapter
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteObject
import com.valmemex.common.util.EmptyHolder
import com.valmemex.common.helpers.DateFormatter
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.gestordocumentos.service.DownloadService
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * pFragment is the parent passed in by newInstance. It is cast to AutorizacionNavigator,
 * NotificationView and IAutenticador in handleResponsePedirMedicamentosFtp, so it must implement
 * all three whenever that response arrives.
 */
class Paso1_VisualizacionAutorizacionFragment(var pFragment: Fragment? = null) : Fragment(),
                                                                         NavigationGuard,
                                                                         NotificationView,
                                                                         LocationCallbacks {

    /**
     * Assigned in onAttach. Because it is lateinit, any use before attach throws.
     */
    private lateinit var contexto: Context

    private lateinit var binding: Paso1VisualizacionAutorizacionBinding

    private lateinit var mViewModel: Paso1_VisualizacionAutorizacionViewModel

    /**
     * Created with an empty list in onCreateView and filled in setearParametros with the
     * ViewModel's states.
     */
    private lateinit var estadosAdapter: EstadoExpedienteAdapter

    /**
     * Limits token refresh to one attempt per fragment instance. Once it is true, a later
     * NO_AUTENTICADO goes straight to the error and login redirect, and nothing here sets it back
     * to false.
     */
    private var solicitudAutenticacionEnviada = false

    private var progressListener: EmptyHolder? = null

    /**
     * Checked by permisosOtorgados before each PDF download and passed to the host's permission
     * analysis and request.
     */
    private val permisosRequeridos = listOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    companion object {
        private const val BUNDLE_AUTORIZACION = "BUNDLE_AUTORIZACION"
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_URLBASE = "BUNDLE_URLBASE"
        private const val BUNDLE_ESENVIODOCUMENTACION = "BUNDLE_ESENVIODOCUMENTACION"

        // The keys used here must match the ones obtenerParametros reads. Renaming one side alone
        // makes the read return a default or fail the AutorizacionModel cast.
        fun newInstance(
            pFragment: Fragment,
            numeroStep: Int,
            totalSteps: Int,
            autorizacion: AutorizacionModel,
            urlBase: String,
            esEnvioDocumentacion: Boolean,
        ) =
            Paso1_VisualizacionAutorizacionFragment(pFragment).apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_NUMERO_STEP, numeroStep)
                    putInt(BUNDLE_TOTAL_STEPS, totalSteps)
                    putParcelable(BUNDLE_AUTORIZACION, autorizacion)
                    putString(BUNDLE_URLBASE, urlBase)
                    putBoolean(BUNDLE_ESENVIODOCUMENTACION, esEnvioDocumentacion)
                }
            }
    }

    override fun buscarPorUbicacion() {

    }

    override fun buscarPorUbicacionSinGPS() {

    }

    private fun analizarPermisos(){
        // The host activity must implement PermissionHandler. Both request branches pass false, and
        // the manual-activation branch passes true.
        var indicacion = (contexto as PermissionHandler).analizarPermisos(this.activity!!, permisosRequeridos)

        // indicacion is compared with the EstadoPermiso values in this order, and any value that
        // matches none of them falls through to the else branch.
        if (indicacion == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value) {
            (contexto as PermissionHandler).solicitarPermisos(this.activity!!, permisosRequeridos, false)
        } else if (indicacion == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value) {
            (contexto as PermissionHandler).solicitarPermisos(this.activity!!, permisosRequeridos, true)
        } else if (indicacion == EstadoPermiso.SOLICITAR_PERMISOS.value ) {
            (contexto as PermissionHandler).solicitarPermisos(this.activity!!, permisosRequeridos, false)
        } else {
            buscarPorUbicacion()
        }
    }

    /**
     * Este método crea un intent para Descargar el pdf de la autorización
     * seleccionada.
     * @return Void.
     */
    private fun descargarPDF(){
        // The path is concatenated with no separator in front of "api", so urlBase must end with a
        // slash. For example, with id 42 the URL ends in
        // api/autorizaciones/descargarPdfAutorizacion/42. If autorizacion is null, its id turns
        // into the text "null".
        val url : String = this.mViewModel.urlBase.value.plus("api" + "/autorizaciones/descargarPdfAutorizacion/").plus(this.mViewModel.autorizacion.value?.id.toString())
        // DownloadService reads these extras by name, so the keys "tituloNotificacionArchivo",
        // "nombreArchivo" and "url" have to stay in step with it.
        val serviceIntent = Intent(this.activity, DownloadService::class.java)
        serviceIntent.putExtra("tituloNotificacionArchivo", getString(R.string.tituloDescargaAutorizacion))
        serviceIntent.putExtra("nombreArchivo", getString(R.string.nombreArchivoAutorizacion, this.mViewModel.autorizacion.value?.id))
        serviceIntent.putExtra("url", url)
        this.activity!!.startService(serviceIntent)
    }

    /**
     * Este método gestiona el estado de respips ddel servicio
     * @param respuesta objeto EstadoRespuesta
     * @return Void.
     */
    private fun handleResponsePedirMedicamentosFtp (respuesta : EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<FtpModel>>>?){
        // The response may be null, so the state is read with a safe call, and a null state
        // reaches the empty null branch and does nothing.
        when(respuesta?.estado){
            // CARGANDO shows the host's progress indicator. Every other branch except null hides
            // it again, so the indicator stays up until a final state arrives.
            Estado.CARGANDO -> (contexto as UiHelper).mostrarProgreso()
            Estado.EXITO -> {
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as AutorizacionNavigator).navegarAltaPedidoMedicamentoFtp(respuesta?.data!!.Modelo!!)
            }
            Estado.ERROR -> {
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosError, getString(R.string.errorGenerarSolicitud))
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (contexto as UiHelper).ocultarProgreso()
                (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosSinConexion, getString(R.string.verifiqueConexion))
            }
            Estado.NO_AUTENTICADO -> {
                if(!solicitudAutenticacionEnviada){
                    // actualizarToken returns its result straight away. On success the flag is set
                    // and the same request is sent again with the current authorization id. On
                    // failure, the user is notified and sent to login.
                    var actualizoToken : Boolean = (pFragment as IAutenticador).actualizarToken()
                    if (actualizoToken){
                        solicitudAutenticacionEnviada = true
                        pedirMedicamentosFtp(this.mViewModel.autorizacion.value?.id!!)
                    }
                    else{
                        (contexto as UiHelper).ocultarProgreso()
                        (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
                        (pFragment as IAutenticador).redirectToLogin()
                    }
                }
                else{
                    (contexto as UiHelper).ocultarProgreso()
                    (pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
                    (pFragment as IAutenticador).redirectToLogin()
                }
            }
            null -> {}
        }
    }

    /**
     * Este método recupera del bundle los datos enviados desde el fragmento
     * principal.
     * @return Void.
     */
    private fun obtenerParametros(){
        // arguments is force-unwrapped, so the fragment must be created through newInstance or
        // given an equivalent bundle.
        this.mViewModel.stepNumber.value  = this.arguments!!.getInt(BUNDLE_NUMERO_STEP)
        this.mViewModel.totalSteps.value  = this.arguments!!.getInt(BUNDLE_TOTAL_STEPS)
        // The cast throws if the parcelable is missing or is not an AutorizacionModel.
        this.mViewModel.autorizacion.value = this.arguments!!.getParcelable<Parcelable>(BUNDLE_AUTORIZACION) as AutorizacionModel
        // A missing URL turns into an empty string rather than null, so later concatenation never
        // includes the text "null" for it.
        this.mViewModel.urlBase.value = this.arguments!!.getString(BUNDLE_URLBASE) ?: ""
        this.mViewModel.esEnvioDocumentacion.value = this.arguments!!.getBoolean(BUNDLE_ESENVIODOCUMENTACION)
    }

    /**
     * Este método solicita los medicamentos del ftp.
     * Recibe idAutorizacion (Int) para enviar en la llamada al servicio dicho parametro.
     * Observa el estado de la respuesta y observa el resultado delegando la lógica en el método 'handleResponsePedirMedicamentosFtp'.
     * @param idAutorizacion (Int)
     * @return Void.
     */
    private fun pedirMedicamentosFtp(idAutorizacion : Int){
        // Each call observes a new LiveData from the ViewModel. Tying the observer to
        // viewLifecycleOwner removes it when the view is destroyed, so responses are not delivered
        // to a view that no longer exists.
        this.mViewModel.pedirMedicamentosFtp(idAutorizacion).observe(viewLifecycleOwner, Observer {
            this.handleResponsePedirMedicamentosFtp(it)
        })
    }

    /**
     * Este método valida si están otorgados los permisos recibidos.
     * @param contexto Context
     * @param listadoPermisosRequeridos List<String>
     * @return Boolean.
     */
    private fun permisosOtorgados(contexto: Context, listadoPermisosRequeridos: List<String>): Boolean {
        // The result starts as true and is cleared by any permission that is not granted. The loop
        // does not stop early, and an empty list returns true.
        var permisosOtorgados = true
        for (permiso in listadoPermisosRequeridos) {
            val permission = ContextCompat.checkSelfPermission(contexto, permiso)
            if(permission != PackageManager.PERMISSION_GRANTED){
                permisosOtorgados = false
            }
        }
        return permisosOtorgados
    }

    /**
     * Este método setea los parámetros del fragmento.
     * Rellena los campos con los datos recuperados del bundle.
     * @return Void.
     */
    private fun setearParametros(){
        //SE RELLENAN LOS CAMPOS DE LA UI (DATOS DE LA AUTORIZACION)
        estadosAdapter.setData(this.mViewModel.obtenerEstados())

        // Both dates on this screen use the day/month/year pattern through DateFormatter.
        this.binding.tvAutFechaIngresoValor.text = DateFormatter("dd/MM/yyyy").format(this.mViewModel.autorizacion.value?.fechaIngreso)
        this.binding.tvSocioValor.text = this.mViewModel.autorizacion.value?.getSocioOrden()
        // The header is a nested layout, so its fields are found by id. The force-unwrap throws if
        // the header layout lacks the id.
        this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutIdValor)!!.text = "Expediente ".plus(this.mViewModel.autorizacion.value?.id.toString())
        this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutSocioValor)!!.text = this.mViewModel.autorizacion.value?.apellidoNombre
        // poseePdf is force-unwrapped, so autorizacion must already be set by obtenerParametros.
        // The PDF row is removed from the layout (GONE) when there is no PDF.
        this.binding.linDescargaPdf.visibility = if (this.mViewModel.autorizacion.value?.poseePdf()!!) View.VISIBLE else View.GONE
        //Se configuran los tipos de areas
        //Default por defecto
        var tipoArea = this.mViewModel.autorizacion.value?.idTipo
        // idTipo is matched against the id half of each MedicalArea pair, and the first match sets
        // the label from the name half. PracticaAmbulatoria uses fixed text instead, and a null or
        // unknown id gets the Default label.
        when(tipoArea) {
            MedicalArea.Default.value.first -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = MedicalArea.Default.value.second
            }
            MedicalArea.Odontologia.value.first -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = MedicalArea.Odontologia.value.second
            }
            MedicalArea.Bioquimica.value.first -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = MedicalArea.Bioquimica.value.second
            }
            MedicalArea.PracticaAmbulatoria.value.first -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = "PRACTICAS AMBULATORIAS"
            }
            MedicalArea.Prevencion.value.first -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = MedicalArea.Prevencion.value.second
            }
            MedicalArea.Farmacia.value.first -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = MedicalArea.Farmacia.value.second
            }
            else -> {
                this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvAutTipoValor)!!.text = MedicalArea.Default.value.second
            }
        }

        //TEXTVIEWS fICHA
        if(this.mViewModel.autorizacion.value?.tieneFicha!!){
            // With a ficha, the FTP label and the expiry row are shown, and the expiry shows
            // vencimientoFicha in the same date format.
            this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvFTPValor)!!.visibility = View.VISIBLE
            this.binding.linVencimiento.visibility = View.VISIBLE
            this.binding.tvAutFechaVtoValor.text = DateFormatter("dd/MM/yyyy").format(this.mViewModel.autorizacion.value?.vencimientoFicha)
            if(this.mViewModel.autorizacion.value?.expedienteResuelto!!){
                this.binding.btnPedirMedicamentos.visibility = View.GONE
            }
            else{
                this.binding.btnPedirMedicamentos.visibility = View.GONE
            }
        }
        else{
            // Without a ficha, the expiry row, the FTP label and the medication button are all
            // removed from the layout.
            this.binding.linVencimiento.visibility = View.GONE
            this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvFTPValor)!!.visibility = View.GONE
            this.binding.btnPedirMedicamentos.visibility = View.GONE
        }

        //TEXTVIEWS DE ENVIO DE MEDICAMENTOS
        if (this.mViewModel.autorizacion.value?.envioMedicamento!!) {
            // The medication-delivery label in the header follows envioMedicamento, which is
            // force-unwrapped like the other authorization flags.
            this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvEnvioMedicamentoValor)!!.visibility = View.VISIBLE
        }
        else {
            this.binding.cabeceraAutorizacion.findViewById<TextView>(R.id.tvEnvioMedicamentoValor)!!.visibility = View.GONE
        }

        // The connection check comes first, then the permission check. When permission is missing,
        // this tap only starts the permission flow and does not download, so a further tap is
        // needed once permission is granted.
        this.binding.linDescargaPdf.findViewById<ImageView>(R.id.imgPdf)!!.setOnClickListener {
            if (!ConexionUtil.hayConexion(contexto)) {
                mostrarNotificacion(MessageType.ValidacionesUiError, getString(R.string.mensajeSinConexionInternet))
            } else {
                if (!permisosOtorgados(contexto, permisosRequeridos)) analizarPermisos()
                else descargarPDF()
            }
        }

        // esEnvioDocumentacion is always set by obtenerParametros from the bundle, so the
        // force-unwrap holds when initView has run first.
        if (this.mViewModel.esEnvioDocumentacion.value!!) {
            this.binding.clMensajeInfoPaso1.visibility = View.VISIBLE
        } else {
            this.binding.clMensajeInfoPaso1.visibility = View.GONE
        }
    }

    /**
     * Este método bindea el adapter a la lista de listados.
     * @return Void.
     */
    fun bindearAdapters() {
        // The guard sets the layout manager and adapter only once, so repeated calls do not
        // replace them.
        if (this.binding.rvEstados.getAdapter() == null) {
            this.binding.rvEstados.layoutManager = LinearLayoutManager(this.contexto, RecyclerView.VERTICAL, false)
            this.binding.rvEstados.adapter = estadosAdapter
        }
    }

    /**
     * Returns the same Triple on every call, whatever the screen shows.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    /**
     * Este método inicializa la vista.
     * Obtiene los parámetros y setea los parámetros.
     * @return Void.
     */
    fun initView(){
        // The order matters, because setearParametros reads the ViewModel values that
        // obtenerParametros stores.
        obtenerParametros()
        setearParametros()
    }

    /**
     * Forwards to the host activity, which must implement NotificationView.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    /**
     * The ViewModel is scoped to this fragment. onCreateView has already built the binding and
     * adapter that initView fills.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.mViewModel = ViewModelProvider(this).get(Paso1_VisualizacionAutorizacionViewModel::class.java)
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // contexto is cast to PermissionHandler, UiHelper and NotificationView throughout, so
        // the host activity must implement all three.
        this.contexto = context
    }

    /**
     * Setting lifecycleOwner lets the data-bound layout observe LiveData. The adapter is created
     * here with an empty list and attached before any data exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.paso1_visualizacion_autorizacion, container, false)
        binding.lifecycleOwner = this
        this.activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        var listado = ArrayList<EstadoExpedienteObject>()
        estadosAdapter = EstadoExpedienteAdapter(contexto, listado)
        bindearAdapters()
        return binding.root
    }

    /**
     * This two-argument overload is also forwarded to the host activity. The PDF click listener
     * uses it for the no-connection message.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }
}
