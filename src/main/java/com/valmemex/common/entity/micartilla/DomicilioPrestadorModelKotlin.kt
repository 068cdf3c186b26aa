/*
 * Holds one address with its locality, optional coordinates and distance, and a phone list, and
 * builds display strings from them. The setters change the same fields that the getters and
 * formatters read, so formatted text always reflects the latest values. writeToParcel and CREATOR
 * must stay in step: each nullable Double is preceded by a 0/1 presence flag, and fields are read
 * back in exactly the order they were written.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class DomicilioPrestadorModelKotlin(
    private var Direccion: String?,
    private var Localidad: String?,
    private var Latitud: Double?,
    private var Longitud: Double?,
    private var Distancia: Double?,
    private var Telefono: List<String>?
) : Parcelable {

    // centralización de las validaciones de "no nulo" y sacar espacios en blanco a los extremos
    fun getCantidadTelefonos(): Int {
        return Telefono?.size ?: 0
    }

    fun getDireccion(): String? {
        return this.Direccion
    }

    fun getDireccionTelefonos(): String {
        // Direccion must be non-null here, or the !! throws. Trimming with it <= ' ' also removes
        // control characters, not just spaces.
        var Domicilio = Direccion!!.uppercase(Locale.getDefault()).trim { it <= ' ' }
        if (Telefono != null) {
            for (i in Telefono!!.indices) {
                // A newline goes between the address and the first phone and between phones, but
                // never after the last one: address " av. x " with phones ["(55) 1234", "01-800"]
                // gives "AV. X\n551234\n01800".
                if (i == 0) {
                    Domicilio += "\n"
                }
                val TelefonoAux = Telefono!![i].replace("[\\D]".toRegex(), "").trim { it <= ' ' }
                Domicilio += TelefonoAux
                if (i != Telefono!!.size - 1) {
                    Domicilio += "\n"
                }
            }
        }
        return Domicilio
    }

    fun getDistancia(): Double? {
        return this.Distancia
    }

    fun getLatitud(): Double? {
        return this.Latitud
    }

    fun getLocalidad(): String? {
        return this.Localidad
    }

    fun getLongitud(): Double? {
        return this.Longitud
    }

    fun getResumenDomicilio(): String {
        var Domicilio = ""
        // Unlike getDireccionTelefonos, a null Direccion becomes an empty string here. "Calle 1"
        // with locality "Centro" gives "Calle 1 \n(Centro)", with a space before the newline.
        Domicilio = Direccion?.trim { it <= ' ' } ?: ""
        if (Localidad != null) {
            val LocalidadAux = Localidad!!.trim { it <= ' ' }
            Domicilio += " \n($LocalidadAux)"
        }
        return Domicilio
    }

    fun getTelefono(): List<String>? {
        return this.Telefono
    }

    /**
     * Returns the same list as getTelefono() with no arguments.
     */
    fun getTelefonos(): List<String>? {
        return Telefono
    }

    fun getTelefono(i: Int): String {
        // A null list yields an empty string, but an index outside a non-null list throws.
        return if (Telefono != null) Telefono!![i] else ""
    }

    fun setDireccion(Direccion: String?) {
        this.Direccion = Direccion
    }

    fun setDistancia(Distancia: Double?) {
        this.Distancia = Distancia
    }

    fun setLatitud(Latitud: Double?) {
        this.Latitud = Latitud
    }

    fun setLocalidad(Localidad: String?) {
        this.Localidad = Localidad
    }

    fun setLongitud(Longitud: Double?) {
        this.Longitud = Longitud
    }

    fun setTelefono(Telefono: List<String>?) {
        this.Telefono = Telefono
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Direccion)
        out.writeString(Localidad)
        if (Latitud == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(Latitud!!)
        }
        if (Longitud == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(Longitud!!)
        }
        if (Distancia == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(Distancia!!)
        }
        out.writeStringList(Telefono)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomicilioPrestadorModelKotlin> = object : Parcelable.Creator<DomicilioPrestadorModelKotlin> {
            override fun createFromParcel(`in`: Parcel): DomicilioPrestadorModelKotlin {
                // Constructor arguments are evaluated left to right, so these reads consume the
                // parcel in the same order that writeToParcel wrote it.
                return DomicilioPrestadorModelKotlin(
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    if (`in`.readInt() == 0) null else `in`.readDouble(),
                    `in`.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<DomicilioPrestadorModelKotlin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
