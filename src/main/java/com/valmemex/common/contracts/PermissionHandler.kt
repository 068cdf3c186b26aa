package com.valmemex.common.contracts

import androidx.fragment.app.d_2

/**
 * Gestiona el flujo de permisos de la vista.
 */
interface PermissionHandler {
    /** Solicita los permisos indicados a una activity. */
    fun solicitarPermisos(activity: d_2, permissions: List<String>, or: Boolean)
    /** Verifica el estado de los permisos. */
    fun analizarPermisos(activity: d_2, permissions: List<String>): Int
}
