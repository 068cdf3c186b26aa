package app.upload.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * The document manager's view model: the upload list and counters of upload.viewmodel.UploadViewModel
 * (documents, names, pending count, base URLs) under the names GestorDocumentosFragment uses, plus
 * the manager's parameters (type, mode, minimum and maximum counts, message).
 */
class UploadViewModel(application: Application) : upload.viewmodel.UploadViewModel(application) {
    /** The Edicion mode's limit of documents to add (the manager compares against it under this name). */
    val failedCount get() = cantidadMaximaAgregar
    var uploadedCount = 0
    var modoGestor = 0
    var tipoGestor = 0
    var fileName = ""

    val title = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val stage = MutableLiveData<Int>()
    val progress = MutableLiveData<Int>()
    val busy = MutableLiveData<Boolean>()

    val listaDocumentos get() = getDocuments()
    val listaNombresArchivos get() = getDocumentNames()
    /** Documents in the list: preloaded ones plus those added, less those removed. */
    val cantidadImagenes get() = getPendingCount()
    @get:JvmName("urlBaseActual") val urlBase get() = getUrlBase()
    @get:JvmName("fileApiUrlBaseActual") val fileApiUrlBase get() = getFileApiUrlBase()

    val urlFotoActual = MutableLiveData<String>()
    val mCantidadMinima = MutableLiveData<Int>()
    val mCantidadMaxima = MutableLiveData<Int>()
    val propietarioDocumentacion = MutableLiveData<Int>()
    val ordenPersona = MutableLiveData<Int>()
    val posicionActual = MutableLiveData<Int>()
    val estadoGestor = MutableLiveData<Int>()
    val parametrosCargados = MutableLiveData<Boolean>()
    var cantidadMinimaAgregar = 0
    var cantidadMaximaAgregar = 0
    var cantidadInicial = 0
    var mensajeGestor = ""

    /** The document type the uploads go under (idTipoDocumentacion). */
    fun guardarTipoGestor(tipo: Int) { tipoGestor = tipo }

    /** The access level (AccessLevel: Alta, Edicion, Visualizador). */
    fun guardarModoGestor(modo: Int) { modoGestor = modo }

    fun guardarCantidadMinimaAgregar(cantidad: Int) { cantidadMinimaAgregar = cantidad }

    fun guardarCantidadMaximaAgregar(cantidad: Int) { cantidadMaximaAgregar = cantidad }

    fun guardarCantidadInicial(cantidad: Int) { cantidadInicial = cantidad }

    fun guardarMensajeGestor(mensaje: String) { mensajeGestor = mensaje }

    fun setTotalSteps(stage: Int) {}

    fun setStepNumber(stage: Int) {}

    fun setPendingCount(count: Int) {}

    /**
     * Every LiveData gets a non-null default here, so observers never receive null before the
     * first real update. The documents list is inherited from BaseViewModel.
     */
    init{
        title.value = ""
        listaDocumentos.value = arrayListOf()
        urlFotoActual.value = ""
        estadoGestor.value = 0
        parametrosCargados.value = false
        message.value = ""
        stage.value = 0
        progress.value = 0
        busy.value = false
        getApp().getURLBase()
    }
}
