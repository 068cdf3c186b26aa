/*
 * When navegar emits true, calls prepararSalida, starts PrincipalActivity, then finishes this
 * activity so it is not left behind the new screen. A false emission is ignored.
 */
package com.valmemex.perfilsocio

import android.content.Intent
import com.valmemex.jsmovil.ui.login.PrincipalActivity
import kotlinx.coroutines.flow.FlowCollector

class NavigateCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        navigateToPrincipal(value)
    }

    suspend fun navigateToPrincipal(value: Boolean) {
        if (value) {
            activity.prepararSalida()
            val intent = Intent(activity, PrincipalActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
