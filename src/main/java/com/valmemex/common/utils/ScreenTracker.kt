/*
 * Sends one Firebase Analytics screen_view event carrying the screen name and class the caller
 * passes.
 */
package com.valmemex.common.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Registra en Firebase Analytics la vista de una pantalla, como BaseActionBar.generarLogFireBase.
 */
object ScreenTracker {
    fun registrarPantalla(contexto: Context, pantalla: String, clase: String) {
        // Any Exception from building or logging the event is caught and written to Logcat with
        // its message, so the caller carries on.
        try {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, pantalla)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, clase)
            FirebaseAnalytics.getInstance(contexto).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
            Log.e("ScreenTracker", "registrarPantalla - " + e.message)
        }
    }
}
