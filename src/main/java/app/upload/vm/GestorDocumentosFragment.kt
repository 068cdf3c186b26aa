/*
 * Runs one step of a document manager: it shows the step's documents in a list and lets the user
 * add photos, gallery images or any file. It also opens, deletes and uploads those documents.
 * Options 1–3 chosen in a bottom sheet go through a permission step to the camera, the image
 * chooser or the file picker, with matching request codes 1–3. The results come back in
 * onActivityResult, are checked for type and size, become an UploadDocument in UploadViewModel and
 * are sent to UploadService. Each upload reports through a CallbackReceiver to onResult, which
 * updates the document and redraws the adapter. onAttach must run first to take the host's
 * interfaces, then onActivityCreated obtains the view model and initView loads the arguments into
 * it once. esValidoContinuar decides whether the step may be left and hands the file names to the
 * parent.
 */
package app.upload.vm

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.DocumentsViewModelHolder
import app.files.FileUtils
import app.imageviewer.ImageViewerFragment
import app.selector.SelectorBottomSheet
import upload.enums.AccessLevel
import app.upload.ui.DocumentAdapter
import com.example.gestordocumentos.R
import com.example.gestordocumentos.databinding.SubirDocumentacionFragmentBindingBase
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.DuracionToast
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.helpers.CustomToast
import com.valmemex.common.messages.NotificationInfo
import com.valmemex.common.messages.NotificationType
import upload.model.UploadDocument as Documento
import com.valmemex.gestordocumentos.service.CallbackReceiver
import com.valmemex.gestordocumentos.service.DownloadService
import com.valmemex.gestordocumentos.service.UploadService
import java.io.File
import java.io.IOException

/**
 * Hosts the document list for one step and drives capture, picking, upload and deletion. The
 * parent fragment must implement DocumentsViewModelHolder, and the host activity must implement
 * UiHelper, FragmentNavigator and NotificationView.
 */
class GestorDocumentosFragment(parentFrgmt: Fragment? = null) : Fragment(), CallbackReceiver.ResultListener, NavigationGuard, NotificationView {
    /**
     * Extra read from the image viewer's result (request code 4); the value 5 asks for the
     * document named by CAMPO_ID_ARCHIVO to be removed.
     */
    private val actionFieldKey = "CAMPO_ACCION"

    lateinit var mViewModel: UploadViewModel
    lateinit var adapter: DocumentAdapter
    lateinit var documentosHelper : FileUtils
    /**
     * Rebuilt on every delete request, so it only holds the most recent dialog's builder.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    lateinit var interfaceUtils: UiHelper
    lateinit var navigator: FragmentNavigator
    lateinit var miToast: CustomToast

    /**
     * Reassigned on each upload. Every started upload carries its own receiver in its intent, and
     * all of them report to this fragment's onResult.
     */
    lateinit var resultReceiver: ResultReceiver

    lateinit var binding : SubirDocumentacionFragmentBindingBase

    /**
     * The parent given by newInstance, cast on first use: a parent that does not implement
     * DocumentsViewModelHolder throws ClassCastException then. The system recreates this step
     * with the no-argument constructor, and the section that held it starts again.
     */
    private val parentCallback: DocumentsViewModelHolder by lazy { parentFrgmt as DocumentsViewModelHolder }

    /**
     * Option numbers 1–3 from the bottom sheet map to camera, image chooser and file picker; any
     * other number is ignored.
     */
    private val bottomSheetListener = object : SelectorBottomSheet.OptionSelectedListener {

        override fun onOptionSelected(opcion: Int) {

            when (opcion) {

                1 -> requestCameraPermission()
                2 -> requestFileChooserPermission()
                3 -> requestDocumentPickerPermission()

            }
        }
    }

    /**
     * Creates the output file first, then lets the camera write to it through a FileProvider URI.
     * The result arrives in onActivityResult with request code 1 and goes to handleCapturedPhoto.
     */
    private fun launchCamera() {

        val captureImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        try {

            val file = documentosHelper.createImageFile()
            // The path is stored before the camera starts so handleCapturedPhoto can find the file
            // after the result. On IOException it becomes "" and the camera is not started.
            mViewModel.urlFotoActual.value = file.absolutePath
            // Every package that can handle the capture intent gets explicit read and write grants
            // on the URI, in addition to the flags added to the intent below. The FileProvider
            // authority used is the app's package name.
            val listaActividades = activity!!.applicationContext.packageManager
                .queryIntentActivities(captureImage, PackageManager.MATCH_DEFAULT_ONLY)

            listaActividades.forEach { packageName ->

                activity!!.applicationContext.grantUriPermission(
                    packageName.activityInfo.packageName, FileProvider.getUriForFile(activity!!,
                        activity!!.applicationContext.packageName, file), Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                activity!!.applicationContext.grantUriPermission(
                    packageName.activityInfo.packageName, FileProvider.getUriForFile(activity!!,
                        activity!!.applicationContext.packageName, file), Intent.FLAG_GRANT_READ_URI_PERMISSION)

            }

            captureImage.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity!!,
                activity!!.applicationContext.packageName, file))

            captureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            captureImage.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        } catch (e: IOException) {

            e.printStackTrace()
            mViewModel.urlFotoActual.value = ""
            return
        }

        // Reached only when the file was created, so urlFotoActual holds a real path when the
        // camera returns.
        startActivityForResult(captureImage, 1)
    }

    private fun launchFileChooser() {

        // Request code 2, so the picked image is handled by handleSelectedFile.
        startActivityForResult(Intent.createChooser(documentosHelper.createImageIntent(), getString(R.string.seleccionar_imagen)), 2)
    }

    private fun launchDocumentPicker() {
        // Request code 3, handled by the same handleSelectedFile path as code 2; the MIME type
        // decides what happens.
        startActivityForResult(documentosHelper.createAnyFileIntent(), 3)
    }

    /**
     * selected marks a PDF, as set by addDocumentFromPath and obtenerParametros. PDFs are opened
     * in one of three ways, and the first match wins: a name containing fileApiUrlBase is
     * downloaded by DownloadService, a name containing urlBase is opened as a web link, and
     * anything else is treated as a local file. Documents that are not PDFs go to
     * ImageViewerFragment.
     */
    private fun openDocument(documento: Documento) {

        if (documento.selected) {

            if (documento.name!!.contains(mViewModel.fileApiUrlBase)) {

                val i = Intent(activity, DownloadService::class.java)

                i.putExtra("tituloNotificacionArchivo", getString(R.string.titulo_descarga_archivo))
                // The downloaded file's name is built from the document id through a string
                // resource.
                i.putExtra("nombreArchivo", getString(R.string.nombre_archivo_descarga, documento.id))
                i.putExtra("url", documento.name!!)

                activity!!.startService(i)

            } else if (documento.name!!.contains(mViewModel.urlBase)) {

                val uri = Uri.parse(documento.name!!)
                startActivity(Intent(Intent.ACTION_VIEW, uri))

            } else {

                // Local PDFs are exposed through the same FileProvider authority as the camera
                // file and offered in a chooser with read permission.
                val file = File(documento.name)
                val target = Intent(Intent.ACTION_VIEW)
                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                target.setDataAndType(
                    FileProvider.getUriForFile(
                        activity!!,
                        activity!!.applicationContext.packageName,
                        file
                    ), "application/pdf"
                )
                val intent = Intent.createChooser(target, activity!!.resources.getString(R.string.abrir_pdf_con))

                try {

                    startActivity(intent)

                } catch (e: ActivityNotFoundException) {

                    // No installed app can show the PDF, so the user gets a warning instead of a
                    // crash.
                    mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.pdf_no_existe_error), NotificationType.Advertencia))

                }

            }

        } else {

            navigator.showFragment(ImageViewerFragment.newInstance(documento.name!!, documento.id))

        }
    }

    /**
     * Used after an add: the new document is appended last, so scrolling to itemCount - 1 brings
     * it into view.
     */
    private fun refreshAdapterData() {

        val lista = mViewModel.listaDocumentos.value as MutableList<Documento>
        adapter.setData(lista)
        binding.rvImagenes.smoothScrollToPosition(adapter.itemCount - 1)

    }

    private fun addDocumentToViewModel(documento: Documento) {
        mViewModel.addDocument(documento)
    }

    /**
     * Muestra un diálogo para confirmar el eliminado permanente de un archivo
     */
    private fun showDeleteDialog(documento: Documento): Boolean {

        // Returns true as soon as the dialog is shown. Deletion happens later, and only if the
        // positive button is pressed; the negative button does nothing beyond closing.
        dialogBuilder = AlertDialog.Builder(context!!)
        dialogBuilder!!.setTitle(getString(R.string.titulo_eliminar_documento))
        dialogBuilder!!.setMessage(getString(R.string.mensaje_eliminar_documento))

        dialogBuilder!!.setPositiveButton(getString(R.string.aceptar)) { _, _ ->

            removeDocument(documento.id)

        }

        dialogBuilder!!.setNegativeButton(getString(R.string.cancelar), EmptyClickListener)
        dialogBuilder!!.show()

        return true
    }

    /**
     * The size is read before anything else, so a path that fails there adds nothing and only
     * shows an error toast. The order add, redraw, upload puts the item on screen before its
     * upload starts.
     */
    private fun addDocumentFromPath(pathAbsoluto: String, esPdf: Boolean) {

        try {

            val documento = Documento().apply {
                sizeMb = documentosHelper.getFileSizeMb(pathAbsoluto)
                name = pathAbsoluto
                selected = esPdf
            }

            addDocumentToViewModel(documento)
            refreshAdapterData()
            uploadDocument(documento)

        } catch (e: Exception) {

            mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.carga_documento_error), NotificationType.Error))

        }
    }

    private fun handleCapturedPhoto() {

        // The photo is re-encoded as a scaled JPEG and its path replaces the original, so the 1.5
        // MB limit applies to the re-encoded file. A null bitmap from decodeScaledBitmap throws,
        // and onActivityResult reports it.
        mViewModel.urlFotoActual.value = documentosHelper.saveBitmapAsJpeg(context!!.applicationContext!!,
            documentosHelper.decodeScaledBitmap(mViewModel.urlFotoActual.value)!!)

        // Example: a re-encoded photo of 1.8 MB is over 1.5 and only shows a warning. It is not
        // added, though urlFotoActual keeps its path.
        if (documentosHelper.getFileSizeMb(mViewModel.urlFotoActual.value!!) > 1.5f) {

            mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.tamanio_maximo_imagen, 1.5f), NotificationType.Advertencia))
            return

        }

        addDocumentFromPath(mViewModel.urlFotoActual.value!!, false)
    }

    /**
     * Dispatches on the MIME type the content resolver reports for the returned URI. A null intent
     * or URI throws here, and onActivityResult turns any exception into an error message chosen by
     * request code.
     */
    private fun handleSelectedFile(intent: Intent?) {

        val contentResolver = activity!!.contentResolver
        val mimeType = contentResolver.getType(intent?.data!!)
        val data = intent.data

        when (mimeType) {

            "image/jpeg", "image/png" -> {

                // Image URIs containing "com.google.android.apps" are resolved with
                // getFilePathFromUri and used as they are. Other image URIs are resolved with
                // getDocumentPath and then re-encoded as a scaled JPEG. In both branches, a null
                // path shows the load error and returns through the elvis.
                if (data!!.toString().contains("com.google.android.apps")) {

                    mViewModel.urlFotoActual.value = documentosHelper.getFilePathFromUri(activity!!, data)
                        ?: return mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.carga_documento_error), NotificationType.Error))

                } else {

                    mViewModel.urlFotoActual.value = documentosHelper.getDocumentPath(activity!!, data)
                        ?: return mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.carga_documento_error), NotificationType.Error))
                    mViewModel.urlFotoActual.value = documentosHelper.saveBitmapAsJpeg(activity!!.applicationContext,
                        documentosHelper.decodeScaledBitmap(mViewModel.urlFotoActual.value!!)!!)

                }

                // The same 1.5 MB limit as camera photos, checked on the final file: the resolved
                // one or the re-encoded one.
                if (documentosHelper.getFileSizeMb(mViewModel.urlFotoActual.value!!) > 1.5f) {

                    mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.tamanio_maximo_imagen, 1.5f), NotificationType.Advertencia))
                    return

                }

                addDocumentFromPath(mViewModel.urlFotoActual.value!!, false)

            }

            "application/pdf" -> {

                // For these URIs the content is copied through an input stream into a local file
                // by savePdfFile, and that copy's path is used. Other PDFs are resolved straight
                // to a path.
                if (data!!.toString().contains("com.google.android.apps") ||
                    data.toString().contains("/document/")) {

                    val inputStream = activity!!.contentResolver.openInputStream(data)
                    mViewModel.urlFotoActual.value = documentosHelper.savePdfFile(activity!!, inputStream!!)!!.path

                } else {

                    mViewModel.urlFotoActual.value = documentosHelper.getDocumentPath(activity!!, intent.data!!)!!

                }

                // PDFs may be up to 4.0 MB. Going over shows a host notification instead of the
                // toast used by the other checks.
                if (documentosHelper.getFileSizeMb(mViewModel.urlFotoActual.value!!) > 4.0f) {

                    val mostrarMsj = MessageType.ValidacionesUiAdvertencia
                    val mensaje = getString(R.string.tamanioMaximoArchivos)

                    mostrarNotificacion(mostrarMsj, mensaje)
                    return

                }

                // A resolved path may not exist on disk, so existence is checked before the
                // document is created.
                if (!File(mViewModel.urlFotoActual.value!!).exists()) {

                    mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.lectura_documento_error), NotificationType.Error))
                    return

                }

                addDocumentFromPath(mViewModel.urlFotoActual.value!!, true)

            }

            else -> {

                // Any MIME type other than JPEG, PNG or PDF is refused.
                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.formato_invalido_error), NotificationType.Error))

            }
        }
    }

    private fun removeDocument(id: Int) {

        mViewModel.removeDocument(id)
        // Redraws from the view model's list after removeDocument has changed it. Unlike
        // refreshAdapterData, it does not scroll.
        adapter.setData(mViewModel.listaDocumentos.value as MutableList<Documento>)

    }

    /**
     * Solicita los permisos faltantes y ejecuta el Intent para seleccionar imagen de archivos
     */
    private fun requestFileChooserPermission() {

        // Below Android M, storage permissions are granted at install, so the chooser opens
        // directly. From M on, the request goes to the activity with code 2, and the chooser is
        // started in the same call without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            activity!!.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
            launchFileChooser()

        } else {

            launchFileChooser()

        }
    }

    /**
     * Solicita los permisos faltantes y ejecuta el Intent para seleccionar cualquier tipo de archivo
     */
    private fun requestDocumentPickerPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Same pattern as the image chooser, using request code 3.
            activity!!.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
            launchDocumentPicker()

        } else {

            launchDocumentPicker()

        }
    }

    /**
     * Configura el carousel de imagenes
     */
    private fun setupCarousel() {

        // If the usable screen height is less than twice the carousel's height, the carousel is
        // halved. Example: carousel 800 px, usable 1400 px; 1400 < 1600, so the height becomes
        // 400.
        val altCarousel = binding.clCarruselGestor.layoutParams
        val altPantallaUtil = interfaceUtils.obtenerAlturaPantallaUsable()

        if (altPantallaUtil < altCarousel.height * 2) {

            altCarousel.height /= 2
            binding.clCarruselGestor.layoutParams = altCarousel

        }

        // Landscape shows one horizontal row; portrait shows a two-column grid.
        binding.rvImagenes.layoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        } else {

            GridLayoutManager(activity!!.applicationContext, 2)

        }

        //Instancio el adaptador
        adapter = DocumentAdapter(
                visualizar = { doc -> openDocument(doc) },
                reintentar = { doc -> uploadDocument(doc) },
                eliminar = { doc -> showDeleteDialog(doc) },
                URLBase = mViewModel.urlBase,
                FileApiURLBase = mViewModel.fileApiUrlBase,
                deletable = false)

        // The adapter's retry callback calls uploadDocument again, and its delete callback opens
        // the confirmation dialog.
        binding.rvImagenes.adapter = adapter

    }

    /**
     * Maneja cuando se toca el boton de agregar imagen
     */
    private fun onAddImageClicked(cantidad: Int, cantidadMax: Int) {

        // The manager's mode is its access level. Visualizador only warns; Alta limits the total count;
        // Edicion compares the documents not marked done against failedCount. Any other level does
        // nothing.
        val nivelAcceso = mViewModel.modoGestor

        if (nivelAcceso == AccessLevel.Visualizador.value) {

            mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.visualizacion_agregar_imagenes_error), NotificationType.Advertencia))

        } else if (nivelAcceso == AccessLevel.Alta.value) {

            // Example: with a maximum of 5 and 5 images already present, only the warning is shown
            // and the bottom sheet stays closed.
            if (cantidad == cantidadMax) {

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.cantidad_maxima_imagenes_error), NotificationType.Advertencia))

            } else {

                //OPEN BOTTOM
                val bottomSheet = SelectorBottomSheet()
                bottomSheet.setCallbackListener(bottomSheetListener)
                bottomSheet.show(activity!!.supportFragmentManager, "bottom_sheet")
            }
        } else if (nivelAcceso == AccessLevel.Edicion.value) {

            if (mViewModel.listaDocumentos.value!!.count { !it.done } == mViewModel.failedCount) {

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.cantidad_maxima_imagenes_error), NotificationType.Advertencia))

            } else {

                //OPEN BOTTOM
                val bottomSheet = SelectorBottomSheet()
                bottomSheet.setCallbackListener(bottomSheetListener)
                bottomSheet.show(activity!!.supportFragmentManager, "bottom_sheet")

            }
        }
    }

    /**
     * Inicia UploadService para enviar el documento al servidor
     */
    private fun uploadDocument(documento: Documento) {

        // The service receives the receiver, the document and tipoGestor as idTipoDocumentacion.
        // Its reply reaches onResult with code 0 for an error or 1 for success.
        val intentService = Intent(requireContext(), UploadService::class.java)
        resultReceiver = CallbackReceiver(Handler(), this)

        intentService.putExtra("CAMPO_RESULT_RECEIVER", resultReceiver)
        intentService.putExtra("DOCUMENTO", documento)
        intentService.putExtra("idTipoDocumentacion", mViewModel.tipoGestor)

        // The document is marked status 1 before the service starts.
        documento.status = 1

        requireContext().startService(intentService)
    }

    /**
     * If the camera permission is already granted, the camera opens at once. Otherwise camera and
     * storage are requested on the fragment with code 1, and onRequestPermissionsResult opens the
     * camera only if all three are granted.
     */
    private fun requestCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                launchCamera()

            } else {

                requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)

            }

        } else {

            launchCamera()

        }

    }

    fun refreshIfNotEmpty() {

        // Skips the redraw and scroll when the list is empty. cantidadImagenes must already be
        // set, which obtenerParametros does on first load.
        if (mViewModel.cantidadImagenes.value!! > 0) {

            refreshAdapterData()

        }
    }

    /**
     * The first value allows leaving the step and the second is the message to show. Every refusal
     * in the Visualizador, Alta and Edicion branches sets the third value to true; an unknown
     * level gives false with an empty message.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {

        val nivelAccesoActivo = mViewModel.modoGestor

        return when {

            nivelAccesoActivo == AccessLevel.Visualizador.value -> Triple(false, getString(R.string.gestorSoloVisualizacion), true)

            nivelAccesoActivo == AccessLevel.Alta.value -> {

                when {

                    // Example: minimum 2 with 1 image gives the add-more message. Next, every
                    // document must be attached, that is uploaded, before the step can pass.
                    mViewModel.cantidadImagenes.value!! < mViewModel.mCantidadMinima.value!! -> Triple(false, activity!!.resources.getString(R.string.debe_agregar_imagenes), true)
                    mViewModel.listaDocumentos.value!!.any { !it.attached} -> Triple(false, activity!!.resources.getString(R.string.archivos_no_subidos_error), true)

                    else -> {

                        // Only the Autorizaciones section has a total limit. Example: three files
                        // of 3 MB each make 9 > 8.0, so the step is refused through an early
                        // return from the function.
                        if (mViewModel.tipoGestor == SeccionReclamo.Autorizaciones.value && documentosHelper.getTotalSizeMb(mViewModel.
                                listaDocumentos.value!!.map { it.name!! }) > 8.0f) {

                            return Triple(false, getString(R.string.tamanioTotalArchivos), true)

                        }

                        // Only on success is the list of uploaded names handed to the parent. This
                        // is where parentCallback is first cast, so a parent missing
                        // DocumentsViewModelHolder fails here.
                        parentCallback.setViewModelGestorDocumentos(mViewModel.listaNombresArchivos.value!!)
                        Triple(true, "", false)

                    }
                }
            }

            nivelAccesoActivo == AccessLevel.Edicion.value -> {

                when {

                    // done marks preloaded documents, so only documents added in this session
                    // count toward the minimum. Only those added documents need to be attached.
                    mViewModel.listaDocumentos.value!!.count { !it.done } < mViewModel.cantidadMinimaAgregar -> Triple(false, activity!!.resources.getString(R.string.debe_agregar_imagenes), true)
                    mViewModel.listaDocumentos.value!!.any { !it.attached && !it.done } -> Triple(false, activity!!.resources.getString(R.string.archivos_no_subidos_error), true)

                    else -> {

                        // In edit mode the parent receives only the names of documents not marked
                        // done.
                        parentCallback.setViewModelGestorDocumentos(mViewModel.getUnfinishedNames())
                        Triple(true, "", false)

                    }
                }
            }

            else -> Triple(false, "", false)
        }
    }

    /**
     * Going back is always allowed, with no message.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> = Triple(true, "", false)

    /**
     * The result carries the document's id. Code 0 resets the document so it can be retried, code
     * 1 records the server file name under that id, and any other code only redraws.
     */
    override fun onResult(resultCode: Int, resultData: Bundle) {

        val idDocumento = resultData.getInt("CAMPO_ID_ARCHIVO")

        when (resultCode) {

            //Error
            0 -> {

                mViewModel.resetDocument(idDocumento)

            } //Ok
            1 -> {

                mViewModel.addUploadedName(resultData.getString("NOMBRE_ARCHIVO")!!, idDocumento)

            }
        }

        //Actualizo el adaptador
        adapter.setData(mViewModel.listaDocumentos.value as MutableList<Documento>)

    }

    /**
     * Results from the image viewer (code 4) are checked whatever the result code. For codes 1–3,
     * only RESULT_OK is handled; a cancelled pick or capture does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Resultado del visor de imagenes: la accion 5 elimina el documento
        if (requestCode == 4) {

            if (data!!.getIntExtra(actionFieldKey, 0) == 5) {

                removeDocument(data.getIntExtra("CAMPO_ID_ARCHIVO", 0))

            }
        }

        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                1 -> {

                    try {

                        // On success each handler shows its own messages and the method returns.
                        // An exception falls through to the generic messages below.
                        handleCapturedPhoto()
                        return

                    } catch (e: Exception) {
                        //CONTINE ABAJO
                    }
                }

                2, 3 -> {

                    try {

                        handleSelectedFile(data)
                        return

                    } catch (e: Exception) {
                        //CONTINE ABAJO
                    }
                }

                else -> return
            }

            // Failures of code 2 show the camera-selection error text. Failures of codes 1 and 3
            // show the invalid-format error.
            if (requestCode == 2) {

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.seleccion_camara_error), NotificationType.Error))

            } else {

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.formato_invalido_error), NotificationType.Error))

            }
        }
    }

    /**
     * Each case opens its launcher only if every permission it asked for is granted, checked by
     * position in the order requested: three for the camera, two for the pickers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            1 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    launchCamera()
                    return

                }

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.permisos_camara_denegados_error), NotificationType.Error))
                return
            }

            2 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    launchFileChooser()
                    return

                }

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.permisos_galeria_denegados_error), NotificationType.Error))
                return
            }

            3 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    launchDocumentPicker()
                    return

                }

                mostrarMensaje(NotificationInfo(activity!!.resources.getString(R.string.permisos_documento_denegados_error), NotificationType.Error))
            }
        }
    }

    /**
     * The view model belongs to this fragment and keeps its values while the fragment survives.
     * parametrosCargados makes sure the arguments are copied in only once, so counts and lists are
     * not reset on return.
     */
    private fun obtenerParametros() {

        // Assigns estadoGestor its own value; it must already be non-null or this throws.
        mViewModel.estadoGestor.value = mViewModel.estadoGestor.value!!

        //Me fijo  si estoy en una pantalla a la que regreso para no resetear el contador o setear los parametros otra vez.
        if (!mViewModel.parametrosCargados.value!!) {

            arguments!!.apply {

                mViewModel.mCantidadMinima.value = getInt("BUNDLE_CANTIDAD_MINIMA_IMAGENES")
                mViewModel.mCantidadMaxima.value = getInt("BUNDLE_CANTIDAD_MAXIMA_IMAGENES")
                mViewModel.propietarioDocumentacion.value = getInt("BUNDLE_PROPIETARIO_DOCUMENTACION")
                mViewModel.setStepNumber(getInt("BUNDLE_NUMERO_STEP"))
                mViewModel.setTotalSteps(getInt("BUNDLE_TOTAL_STEPS"))
                mViewModel.ordenPersona.value = getInt("BUNDLE_ORDEN_PERSONA")
                mViewModel.guardarTipoGestor(getInt("BUNDLE_TIPO_GESTOR"))
                mViewModel.guardarModoGestor(getInt("BUNDLE_MODO_GESTOR"))
                mViewModel.guardarCantidadMinimaAgregar(getInt("BUNDLE_CANTIDAD_MINIMA_IMAGENES_AGREGAR"))
                mViewModel.guardarCantidadMaximaAgregar(getInt("BUNDLE_CANTIDAD_MAXIMA_IMAGENES_AGREGAR"))
                mViewModel.guardarMensajeGestor(getString("BUNDLE_MENSAJE") ?: "")

                mViewModel.listaDocumentos.value = arrayListOf()
                mViewModel.listaNombresArchivos.value = arrayListOf()

                val imagenesPrecargadas = getStringArrayList("BUNDLE_IMAGENES_PRECARGADAS") ?: arrayListOf()

                // Each preloaded name becomes a document whose id is its index and whose done flag
                // is true. Example: ["a.jpg", "b.PDF"] gives ids 0 and 1 with selected false and
                // true. An empty list makes the range 0..-1, so the loop does not run.
                for (i : Int in 0..(imagenesPrecargadas.size - 1)) {

                    val documento = Documento().apply {

                        id = i
                        name = imagenesPrecargadas[i]
                        // Case-insensitive: "a.pdf" and "a.PDF" are both PDFs.
                        selected = imagenesPrecargadas[i].substringAfterLast('.', "").equals("pdf", ignoreCase = true)
                        done = true

                    }

                    mViewModel.listaDocumentos.value!!.add(documento)
                    mViewModel.listaNombresArchivos.value!!.add(imagenesPrecargadas[i])
                    // When the loop ends, posicionActual holds the last preloaded index.
                    mViewModel.posicionActual.value = i

                }

                // The current count and the initial count both start at the number of preloaded
                // documents.
                mViewModel.cantidadImagenes.value = mViewModel.listaDocumentos.value!!.size
                mViewModel.guardarCantidadInicial(mViewModel.listaDocumentos.value!!.size)
                mViewModel.parametrosCargados.value = true

            }
        }
    }

    companion object {

        /**
         * Every value goes into the arguments bundle under the keys that obtenerParametros reads
         * back. The parent goes through the constructor and is not saved in the bundle.
         */
        fun newInstance(parentFragment: Fragment, cantidadMinimaImagenes: Int, cantidadMaximaImagenes: Int, propietarioDocumentacion: Int, ordenPersona: Int,
                        numeroStep: Int, totalSteps: Int, tipoDocumentoGestor: Int, modoGestorDocumental: Int, listaImagenesPrecargadas: ArrayList<String>,
                        cantidadMinImagenesAgregar: Int, cantidadMaxImagenesAgregar: Int, mensajeGestor: String): GestorDocumentosFragment {

            return GestorDocumentosFragment(parentFragment).apply {

                arguments = Bundle().apply {

                    putInt("BUNDLE_CANTIDAD_MINIMA_IMAGENES", cantidadMinimaImagenes)
                    putInt("BUNDLE_CANTIDAD_MAXIMA_IMAGENES", cantidadMaximaImagenes)
                    putInt("BUNDLE_PROPIETARIO_DOCUMENTACION", propietarioDocumentacion)
                    putInt("BUNDLE_ORDEN_PERSONA", ordenPersona)
                    putInt("BUNDLE_NUMERO_STEP", numeroStep)
                    putInt("BUNDLE_TOTAL_STEPS", totalSteps)
                    putInt("BUNDLE_TIPO_GESTOR", tipoDocumentoGestor)
                    putInt("BUNDLE_MODO_GESTOR", modoGestorDocumental)
                    putStringArrayList("BUNDLE_IMAGENES_PRECARGADAS", listaImagenesPrecargadas)
                    putInt("BUNDLE_CANTIDAD_MINIMA_IMAGENES_AGREGAR", cantidadMinImagenesAgregar)
                    putInt("BUNDLE_CANTIDAD_MAXIMA_IMAGENES_AGREGAR", cantidadMaxImagenesAgregar)
                    putString("BUNDLE_MENSAJE", mensajeGestor)

                }
            }
        }
    }

    /**
     * The host context must implement UiHelper and FragmentNavigator, or these casts throw
     * ClassCastException. NotificationView is cast later, on each notification.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        interfaceUtils = context as UiHelper
        navigator = context as FragmentNavigator
        // The toast is built with the warning type. mostrarMensaje passes only the text of each
        // NotificationInfo, never its type.
        miToast = CustomToast(context.applicationContext, Toast.LENGTH_LONG, NotificationType.Advertencia)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<SubirDocumentacionFragmentBindingBase>(inflater, R.layout.subir_documentacion_fragment_nuevo, container, false).apply { binding = this }.root
    }

    /**
     * The view model must exist before initView, because every step of initView reads or writes
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Obtengo el ModelView y calculo el tamaño del carousel a utilizar
        mViewModel = ViewModelProviders.of(this).get(UploadViewModel::class.java)

        initView()

    }

    /**
     * Parameters are loaded first, because the mode and counts they set are used by the rest.
     * FileUtils is created after the adapter, since the adapter's callbacks only use it later,
     * when they are triggered.
     */
    fun initView() {

        obtenerParametros()

        setupCarousel()

        //Instancio el helper
        documentosHelper = FileUtils()

        refreshIfNotEmpty()

        // In view-only mode, the add button and the delete hint are hidden.
        if (mViewModel.modoGestor == upload.enums.AccessLevel.Visualizador.value) {

            binding.imgAgregarImagen.visibility = View.GONE
            binding.tvMensajeEliminarDocumentos.visibility = View.GONE

        }

        //Defino el listener del boton de agregar imagen
        binding.imgAgregarImagen.setOnClickListener {

            // Each click passes the current count and the maximum loaded from the arguments.
            onAddImageClicked(mViewModel.cantidadImagenes.value!!, mViewModel.mCantidadMaxima.value!!)

        }

        binding.tvMensajeGestorDocumentos.text = mViewModel.mensajeGestor

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both overloads pass the call on to the host context, which must implement NotificationView.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String) {
        (context as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (context as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Sets the duration before the text is shown, so the default MEDIO applies unless a caller
     * passes another duration.
     */
    private fun mostrarMensaje(info: NotificationInfo, duracion: DuracionToast = DuracionToast.MEDIO) {

        miToast.setDuration(duracion.duracion)
        miToast.showMessage(info.mensaje)

    }

}
