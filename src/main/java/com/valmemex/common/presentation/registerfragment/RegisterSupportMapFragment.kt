package com.valmemex.common.presentation.registerfragment

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment
import com.google.android.gms.maps.SupportMapFragment
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.interfaces.IRegisterResult
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.notification.type.MessageType

open class RegisterSupportMapFragment : SupportMapFragment() {

    /**
     * Android 13 and later request the per-type media and notification permissions; older versions
     * request storage write instead. The whole list is checked and requested as one set.
     */
    var listaPermisosNecesariosDefault: List<String> = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        listOf(
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.POST_NOTIFICATIONS"
        )
    }else{
        listOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
    }
    var json: ResultModel? = null
    /**
     * Result launchers must be registered while the fragment is being created, so they are
     * property initializers rather than being created on demand.
     */
    private val requestActivityIntentDefault =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try{
                if(result.data != null)
                (context as IRegisterResult).permisosOtorgados(result.data!!)
                }catch (e : Exception){
                    (activity as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiError, getString(R.string.permisos_archivos_denegados_error))
                }
            }
        }
    private val requestPermissionLauncherDefault =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            //Ya se ejecuto una vez la linea de rechazar, entonces ya no debe volver a mostrarlo
            isGranted.forEach {permiso-> JsMovil.setPermisosPrimeraVez(permiso.key,true) }
            // An empty map counts as rejected, because all() on an empty map would return true and
            // report a grant that never happened.
            if(isGranted.isNotEmpty() && isGranted.all{it.value}) {//Si se otorga el permiso finaliza
                json?.let { (this as IRegisterResult).permisosOtorgados(it) }
                // Cleared after delivery so a later result cannot hand back data from an earlier
                // request.
                json = null
            }else{
                (this as IRegisterResult).permisosRechazados()
            }
        }

    private val requestPermissionSimpleLauncherDefault =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {//Si se otorga el permiso finaliza
                (this as IRegisterResult).permisosOtorgados(json!!)
            } else {
                (this as IRegisterResult).permisosRechazados()
                json = null
            }
        }

    //region Permisos
    private val onClickPermisoEvent = object : RationaleDialogFragment.RationaleListener {
        override fun onClickContinuarEvent(resultActivityCode: Int){
            // Requests the full default list, not only the permissions still missing.
            requestPermissionLauncherDefault.launch(listaPermisosNecesariosDefault.toTypedArray())
        }
        override fun onClickCancelarEvent(resultActivityCode: Int) {
            // Cancelling the dialog is reported exactly like a refused permission.
            permisosRechazados()
        }
    }

    private fun crearDialoPermisos(detalleCabecera: String, detalleMensaje: String, resultCode : Int, permisosEstanComoNoAutorizadosManual : Boolean){
        //Crea o consulta la vista donde se mostrara el popup
        var nuevoDialog = RationaleDialogFragment.newInstance(100, permisosEstanComoNoAutorizadosManual, detalleCabecera, detalleMensaje, resultCode)
        //Establece el evento a ejecutar cuando se cierre o confirme el mensaje
        nuevoDialog.setListener(onClickPermisoEvent)
        //Muestra el mensaje en pantalla
        nuevoDialog.show(this.requireActivity().fragmentManager, "dialog")
    }

    //Se ejecuta cuando el o los permisos son rechazados
    private fun permisosRechazados(){
        (this as IRegisterResult).permisosRechazados()
    }

    /**
     * Valida los permisos necesarios de listaPermisosNecesariosDefault
     * @param jsonData Datos que se entregan cuando se otorgan los permisos
     *@return True = Tiene los permisos necesarios, False = No tiene los permisos necesarios
     */
    fun analizarPermisos(jsonData: ResultModel, detallePermisos: String, detallePermisosManual: String, funcion: Int): Boolean{
        // Stored first so the permission callback can deliver this data once the user answers.
        json = jsonData
        val accionPermiso = PermissionChecker.checkPermissions(requireActivity(), listaPermisosNecesariosDefault)
        // Every state except already granted shows the dialog; only the manual-activation case
        // passes true.
        if(accionPermiso == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value){//El usuario decidio no volver a mostrar los popup de permisos, asi que le aparecera el popup para activarlos manualmente
            crearDialoPermisos(detallePermisos, detallePermisosManual, funcion, true)
            return false
        }else if(accionPermiso == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value){//El usuario a rechazado uno o variso permisos una vez, entonces se explica el porque se necesitan esos permisos. No es necesario hacerlo todo el tiempo
            crearDialoPermisos(detallePermisos, detallePermisosManual, funcion, false)
            return false
        }else if(accionPermiso == EstadoPermiso.SOLICITAR_PERMISOS.value){
            crearDialoPermisos(detallePermisos, detallePermisosManual, funcion, false)
            return false
        }else{
            (this as IRegisterResult).permisosOtorgados(jsonData)
            json = null
        }
        return true
    }

    //endregion
}
