package com.valmemex.common.interfaces

import android.content.Intent
import com.valmemex.common.presentation.registerfragment.ResultModel

/**
 * Respuesta a la pantalla que pidió permisos por RegisterFragment / RegisterSupportMapFragment.
 */
interface IRegisterResult {
    /** Resultado de una actividad abierta para el pedido (o el Intent para abrir una imagen descargada). */
    fun permisosOtorgados(datosPermisos: Intent)

    /** Los permisos están otorgados: vuelve el modelo pasado a analizarPermisos. */
    fun permisosOtorgados(jsonData: ResultModel)

    fun permisosRechazados()
}
