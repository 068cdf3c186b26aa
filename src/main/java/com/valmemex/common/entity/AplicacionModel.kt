/*
 * Plain holder of application data: version number, name and minimum, an expiry date, new-version
 * and pop-up flags, store and pop-up URLs, and release notes.
 */
package com.valmemex.common.entity

import java.util.Date

class AplicacionModel {
    @JvmField var FechaCaducidad: Date? = null
    @JvmField var MinVersion: Int = 0
    @JvmField var MostrarAvisoNuevaVersion: Boolean = false
    @JvmField var MostrarPopUp: Boolean? = null
    @JvmField var Nombre: String? = null
    @JvmField var NombreVersion: String? = null
    @JvmField var Novedades: ArrayList<String>? = null
    @JvmField var ResaltarInformeGanancias: Boolean = false
    @JvmField var UrlGooglePlay: String? = null
    @JvmField var UrlPopUp: String? = null
    @JvmField var Version: Int = 0
}
