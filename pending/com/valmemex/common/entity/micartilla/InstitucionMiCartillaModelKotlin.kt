/*
 * Holds one institution's name, phone list, address, id, institution type and attention type. It
 * turns them into list rows and shareable text, and it can be sent through an Android Parcel. The
 * IFavorito list methods build rows from the name, the combined type text and getResumenDomicilio.
 * obtenerDatosCompartir builds one text block with the name, the address and the digits-only
 * phones. Several paths dereference Domicilio, Telefono or TipoInstitucion with !!, so those
 * fields must be set before those methods run.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable

import java.util.Locale

data class InstitucionMiCartillaModelKotlin(val Nombre: String?,
                                            val Telefono: ArrayList<String>?,
                                            val Domicilio: DomicilioPrestadorModelKotlin?,
                                            val Id: Int,
                                            val TipoInstitucion: TipoInstitucionModelKotlin?,
                                            val TipoAtencion: String?): Parcelable, IFavorito {
    /**
     * Reads the fields in the same order writeToParcel writes them: name, phone list, marked
     * address, id, marked type, attention type. If one side changes without the other, every later
     * read shifts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList(),
            // 0 indica que el objeto se escribió como nulo
            if (parcel.readInt() == 0) {
                null
            } else {
                DomicilioPrestadorModelKotlin.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                TipoInstitucionModelKotlin.CREATOR.createFromParcel(parcel)
            },
            parcel.readString())

    /**
     * Gives the institution type name, plus " - " and the attention type when that is non-empty.
     * For example, "Hospital" with "Urgencias" gives "Hospital - Urgencias", and with a null
     * attention type it gives "Hospital". TipoInstitucion must be non-null.
     */
    private val tipoYAtencion: String
        get() {
            val sb = StringBuilder().append(this.TipoInstitucion!!.nombre)
            return if (this.TipoAtencion == null || this.TipoAtencion.isEmpty()) {
                sb.toString()
            } else {
                sb.append(" - ").append(this.TipoAtencion).toString()
            }
        }

    /**
     * Skips the name when it is null, so the result holds two or three rows.
     */
    override fun obtenerDatosTurno(): MutableList<String> {
        val lista = ArrayList<String>()
        if (Nombre != null) {
            lista.add(Nombre)
        }
        lista.add(this.tipoYAtencion)
        lista.add(getResumenDomicilio())
        return lista
    }

    override fun obtenerDatosContacto(): MutableList<String> {
        val lista = ArrayList<String>()
        // A list's toString gives text such as "[555 1234, 555 9876]".
        val telefonos = this.getTelefonos().toString()
        if (Nombre != null) {
            lista.add(this.Nombre)
        }
        // Dropping the first and last characters removes the brackets and leaves "555 1234, 555
        // 9876".
        lista.add(telefonos.substring(1, telefonos.length - 1))
        lista.add(getResumenDomicilio())
        return lista
    }


    fun getLocalidad(): String? {
        return if (Domicilio != null) {
            Domicilio.localidad
        } else {
            null
        }
    }

    fun getCantidadTelefonos(): Int {
        return if (Telefono != null) {
            Telefono.size
        } else {
            0
        }
    }

    fun getTelefono(posicion: Int): String {
        // Strips every non-digit character, so "(55) 12-34" becomes "551234". A null list or a
        // null entry gives an empty string, but a position outside the list throws.
        val telefonito = Telefono?.get(posicion)?.replace("[\\D]".toRegex(), "")?.trim { it <= ' ' }
        if (telefonito != null) {
            return telefonito
        } else {
            return ""
        }

    }

    fun getTelefonos(): MutableList<String> {
        return Telefono!!
    }

    override fun obtenerCoordenadasDomicilio(whichIs: Int): MutableList<Double> {
        val coordenadas = ArrayList<Double>()
        // Leaves out a NaN latitude or longitude, so the list may hold zero, one or two values.
        val latitud = Domicilio!!.latitud
        if (!java.lang.Double.isNaN(latitud!!)) {
            coordenadas.add(latitud)
        }
        val longitud = Domicilio.longitud
        if (!java.lang.Double.isNaN(longitud!!)) {
            coordenadas.add(longitud)
        }
        return coordenadas
    }

    /**
     * Trims the address, then adds the locality on a new line in parentheses, e.g. "Av. Uno 10
     * \n(Centro)". A null part adds nothing.
     */
    fun getResumenDomicilio(): String {
        var textoDomicilio = ""
        var textoLocalidad = ""
        if (Domicilio!!.direccion != null) {
            textoDomicilio = Domicilio.direccion!!.trim { it <= ' ' }
        }
        if (Domicilio.localidad != null) {
            textoLocalidad = " \n(" + Domicilio.localidad!!.trim { it <= ' ' } + ")"
        }
        return textoDomicilio + textoLocalidad
    }

    override fun obtenerDatosCompartir(): String {
        val nombre = if (this.Nombre != null) {
            this.Nombre.toUpperCase(Locale.getDefault()).trim { it <= ' ' }
        } else {
            ""
        }
        // trimIndent drops the blank first and last lines and the shared indent, so a non-empty
        // name ends up followed by two line breaks.
        val msg = ("\n" +
                        "             " + nombre + "\n" +
                        "             \n" +
                        "             \n" +
        "        ").trimIndent()

        // Stays as the heading alone when Domicilio is null. When a locality is present, it ends
        // with its own line break.
        var direccionCompleta = "Domicilio(s): \n"
        if (this.Domicilio != null) {
            var direccion = ""
            if (this.Domicilio.direccion != null) {
                direccion = this.Domicilio.direccion!!.trim { it <= ' ' }
            }
            var localidad = ""
            if (this.Domicilio.localidad != null) {
                localidad = " (" + this.Domicilio.localidad!!.trim { it <= ' ' } + ")\n"
            }
            direccionCompleta = "Domicilio(s): \n$direccion$localidad"
        }

        var telefonoCompleto = ""
        var i = 0
        val t = this.Telefono!!.size
        while (i < t) {
            // After trimIndent, each digits-only phone becomes its own line followed by one line
            // break.
            telefonoCompleto += ("\n" +
                    "            " + this.getTelefono(i) + "\n" +
                    "            \n" +
            "            ").trimIndent()
            i++
        }
        telefonoCompleto = "\n" + "Teléfono(s):" + "\n" + telefonoCompleto

        // For example, name "Clinica", address "Calle 1", locality "Centro" and phone "55-1" give
        // "CLINICA\n\nDomicilio(s): \nCalle 1 (Centro)\n\nTeléfono(s):\n551\n".
        return msg + direccionCompleta + telefonoCompleto
    }
    /**
     * Each nested object gets a 0 marker when null, or a 1 followed by its own fields. The Parcel
     * constructor reads the same markers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(Nombre)
        // A null list round-trips as null through createStringArrayList on the reading side.
        writeStringList(Telefono)
        if (Domicilio == null) {
            writeInt(0)
        } else {
            writeInt(1)
            Domicilio.writeToParcel(parcel, flags)
        }
        writeInt(Id)
        if (TipoInstitucion == null) {
            writeInt(0)
        } else {
            writeInt(1)
            TipoInstitucion.writeToParcel(parcel, flags)
        }
        writeString(TipoAtencion)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InstitucionMiCartillaModelKotlin> {
        override fun createFromParcel(parcel: Parcel): InstitucionMiCartillaModelKotlin {
            return InstitucionMiCartillaModelKotlin(parcel)
        }

        override fun newArray(size: Int): Array<InstitucionMiCartillaModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
