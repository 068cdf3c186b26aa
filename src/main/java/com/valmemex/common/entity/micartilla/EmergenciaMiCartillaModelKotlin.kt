/*
 * Represents an entry with an optional id, a name, a locality and phones, which can be parceled
 * between Android components and is exposed through IFavorito. obtenerDatosCompartir builds share
 * text from the phones in getTelefono's digits-only form, and obtenerDatosContacto uses the list's
 * toString. Coordinate and appointment data come back empty. Id is written with a 0/1 presence
 * flag, which createFromParcel reads before the value.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class EmergenciaMiCartillaModelKotlin(
    val Id: Int?,
    val Nombre: String?,
    val Localidad: String?,
    val Telefono: ArrayList<String>?
) : Parcelable, IFavorito {

    fun getCantidadTelefonos(): Int {
        return Telefono?.size ?: 0
    }

    fun getIdValue(): Int {
        // Throws when Id is null, so use it only on entries built with an id.
        return Id!!
    }

    fun getTelefono(i: Int): String {
        // Keeps only digits, so "(55) 12-34" becomes "551234". A null list gives "", and an
        // out-of-range index on a non-null list throws.
        return Telefono?.get(i)?.replace("[\\D]".toRegex(), "")?.trim { it <= ' ' } ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (Id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Id)
        }
        out.writeString(Nombre)
        out.writeString(Localidad)
        out.writeStringList(Telefono)
    }

    override fun obtenerCoordenadasDomicilio(positionDomicilioSeleccionado: Int): List<Double> {
        return arrayListOf()
    }

    override fun obtenerDatosCompartir(): String {
        val nombre = Nombre?.uppercase(Locale.getDefault())?.trim { it <= ' ' } ?: ""
        // The trimmed locality is closed with ")" and followed by blank lines once trimIndent
        // runs. A null locality contributes nothing.
        val localidad = Localidad?.trim { it <= ' ' }?.let { "\n     $it)\n     \n     \n            ".trimIndent() } ?: ""
        // Interpolation happens before trimIndent, so the inserted text is re-indented together
        // with the template. The result starts with the uppercased name and "(" on one line.
        var datos = """
        $nombre(
        $localidad
        """.trimIndent()
        datos += "Teléfono(s):\n"
        // A null Telefono counts as no phones; each phone is written digits-only on its own line.
        for (index in 0 until getCantidadTelefonos()) {
            datos += getTelefono(index) + "\n"
        }
        return datos
    }

    override fun obtenerDatosContacto(): List<String> {
        val contacto = arrayListOf<String>()
        val telefono = (Telefono ?: arrayListOf<String>()).toString()
        Nombre?.let { contacto.add(it) }
        // List.toString gives "[a, b]", and dropping the first and last characters leaves "a, b".
        // An empty or null list gives "".
        contacto.add(telefono.substring(1, telefono.length - 1))
        return contacto
    }

    override fun obtenerDatosTurno(): List<String> {
        return arrayListOf()
    }

    companion object CREATOR : Parcelable.Creator<EmergenciaMiCartillaModelKotlin> {
        override fun createFromParcel(parcel: Parcel): EmergenciaMiCartillaModelKotlin {
            return EmergenciaMiCartillaModelKotlin(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<EmergenciaMiCartillaModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
