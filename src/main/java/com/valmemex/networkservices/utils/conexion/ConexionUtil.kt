package com.valmemex.networkservices.utils.conexion

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has an active network connection (the sections check it before a request). */
object ConexionUtil {

    fun isConnected(contexto: Context): Boolean {
        val cm = contexto.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun hayConexion(contexto: Context): Boolean = isConnected(contexto)
}
