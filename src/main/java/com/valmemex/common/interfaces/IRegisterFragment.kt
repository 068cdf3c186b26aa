package com.valmemex.common.interfaces

import android.view.View
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.registerfragment.ResultModel

/**
 * Pedido de permisos y descarga de archivos de RegisterFragment.
 */
interface IRegisterFragment {
    /** @return true si los permisos ya están otorgados; si no, se piden y el resultado llega a IRegisterResult. */
    fun analizarPermisos(
        jsonData: ResultModel,
        detallePermisos: String,
        detallePermisosManual: String,
        icono: Int
    ): Boolean

    fun iniciarDescargaArchivo(
        view: View,
        params: DescargasModelUi,
        resultModel: ResultModel,
        seccion: String,
        archivoEsImagen: Boolean
    )

    /** Sin notificaciones la descarga corre en la pantalla. */
    fun notificacionesDeshabilitadas(params: DescargasModelUi)
}
