/*
 * Holds a member number, certificate id, file name and document path as a Parcelable.
 * writeToParcel writes two ints then two strings, and CREATOR reads them back in that same order.
 */
package com.valmemex.common.entity

import android.os.Parcel
import android.os.Parcelable

class Documentos(
    var numeroSocio: Int = 0,
    var idCertificado: Int = 0,
    var nombreArchivo: String = "",
    var rutaDocumento: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(numeroSocio)
        out.writeInt(idCertificado)
        out.writeString(nombreArchivo)
        out.writeString(rutaDocumento)
    }

    companion object CREATOR : Parcelable.Creator<Documentos> {
        override fun createFromParcel(parcel: Parcel): Documentos {
            // The strings are forced non-null, so reading a parcel with a null in those slots
            // would throw.
            return Documentos(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Documentos?> {
            return arrayOfNulls(size)
        }
    }
}
