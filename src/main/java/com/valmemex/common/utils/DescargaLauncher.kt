package com.valmemex.common.utils

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.interfaces.IRegisterFragment
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.gestordocumentos.service.DownloadService
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker

/**
 * Inicia las descargas de RegisterFragment.
 */
object DescargaLauncher {

    /**
     * Con los permisos otorgados y las notificaciones activas descarga DownloadService, con una
     * notificación titulada con la sección; si no, la descarga corre en la pantalla.
     */
    fun descargar(
        context: Context,
        fragment: IRegisterFragment,
        params: DescargasModelUi,
        permisos: List<String>,
        seccion: String
    ) {
        if (PermissionChecker.areAllGranted(context, permisos)
            && NotificationManagerCompat.from(context).areNotificationsEnabled()
        ) {
            context.startService(
                Intent(context, DownloadService::class.java)
                    .putExtra("url", params.url)
                    .putExtra("nombreArchivo", params.nombreArchivo)
                    .putExtra("tituloNotificacionArchivo", seccion)
            )
        } else {
            fragment.notificacionesDeshabilitadas(params)
        }
    }

    /**
     * Pide los permisos de la descarga (resultModel vuelve en permisosOtorgados); si ya están
     * otorgados, descarga enseguida.
     */
    fun descargarConJson(
        context: Context,
        fragment: IRegisterFragment,
        seccion: String,
        permisos: List<String>,
        resultModel: ResultModel,
        params: DescargasModelUi
    ) {
        if (fragment.analizarPermisos(
                resultModel,
                context.getString(R.string.detallePermisosNotificaciones),
                context.getString(R.string.detallePermisosNotificacionesManual),
                R.drawable.ic_notificacion
            )
        ) {
            descargar(context, fragment, params, permisos, seccion)
        }
    }
}
