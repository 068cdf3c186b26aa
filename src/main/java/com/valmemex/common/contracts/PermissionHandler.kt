package com.valmemex.common.contracts

import androidx.fragment.app.FragmentActivity

/**
 * Gestiona el flujo de permisos de la vista.
 */
interface PermissionHandler {
    /** Solicita los permisos indicados a una activity. */
    fun solicitarPermisos(activity: FragmentActivity, permissions: List<String>, or: Boolean)
    /** Verifica el estado de los permisos. */
    fun analizarPermisos(activity: FragmentActivity, permissions: List<String>): Int
}
