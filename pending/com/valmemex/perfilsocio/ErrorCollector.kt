/*
 * Acts only on true error flags. It logs the error under the activity's name and passes the
 * activity's class and instance to manejarError. A false emission does nothing.
 */
package com.valmemex.perfilsocio

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class ErrorCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onError(value)
    }

    suspend fun onError(value: Boolean) {
        if (value) {
            ErrorLogger.log("Error", "PerfilSocioActivityKotlin")
            activity.manejarError(activity::class.java, activity)
        }
    }
}
