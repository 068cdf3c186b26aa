/*
 * Models a provisional certificate for a member whose credential is pending, and formats its
 * member number and dates for display. It carries two parallel sets of fields: the getters that
 * read fields use the capitalized ones (Id, NumeroSocio, OrdenSocio, ApellidoNombre). The
 * lowercase id, socio, orden, nombre, descripcion and idProvisorio are plain public fields. Each
 * date formatter builds its own SimpleDateFormat and returns an empty string when the date is
 * null.
 */
package com.valmemex.common.entity

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class ProvisorioModel: Serializable {
    @JvmField
    var IdPersona: Int = 0
    @JvmField
    var NumeroSocio: Int = 0
    @JvmField
    var OrdenSocio: Int = 0
    @JvmField
    var Id: Int = 0

    @JvmField
    var ApellidoNombre: String? = null
    @JvmField
    var FechaVencimiento: Date? = null
    @JvmField
    var FechaActivacion: Date? = null
    @JvmField
    var NombrePlan: String? = null

    @JvmField
    var Documento: String? = null

    constructor() {

    }

    @JvmField
    var id: Int = 0
    @JvmField
    var socio: Int = 0
    @JvmField
    var orden: Int = 0
    @JvmField
    var nombre: String = ""
    @JvmField
    var descripcion: String = ""

    @JvmField
    var idProvisorio: Int = 0




    /**
     * Reads the capitalized Id, not the lowercase id field declared above.
     */
    fun getId(): Int{
        return Id
    }

    fun getIdProvisorio(): Int{
        return Id
    }

    fun getSocio(): Int{
        return NumeroSocio
    }

    fun getNombre(): String?{
        return ApellidoNombre
    }

    fun getOrden(): Int{
        return OrdenSocio
    }

    fun getOrdenSocio(): Int{
        return OrdenSocio
    }

    fun poseeProvisorio():Boolean{
        return true;
    }

    fun enUso():Boolean{
        return false;
    }

    fun enUsoFinal():Boolean{
        return false;
    }


    /**
     * Returns fixed two-line text and does not read the descripcion field.
     */
    fun getDescripcion(): String {
        return "CREDENCIAL PENDIENTE \nCERTIFICADO PROVISORIO"
    }

    fun getSocioOrden(): String {
        // No zero padding here: NumeroSocio 1234 with OrdenSocio 3 gives "1234-3".
        return  NumeroSocio.toString() + "-" + OrdenSocio.toString()
    }

    fun getStringFechaVencimiento(): String {
        if (FechaVencimiento != null) {

            // Uses a two-digit year, unlike the four-digit year in PerfilSocioModel.
            val simpleDateFormat = SimpleDateFormat("dd/MM/yy")
            val dateAsString = simpleDateFormat.format(FechaVencimiento)

            return dateAsString
        }
        return ""
    }

    fun getStringFechaActivacion(): String {
        if (FechaActivacion != null) {

            // Prints only the month and a two-digit year; the day is dropped.
            val simpleDateFormat = SimpleDateFormat("MM/yy")
            val dateAsString = simpleDateFormat.format(FechaActivacion)

            return dateAsString
        }
        return ""
    }

}
