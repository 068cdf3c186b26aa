/*
 * Holds one document attached to an authorization request, with Parcel read and write code that
 * must keep the same field order: Id, Archivo, ServicioDescarga, then IdTipoDocumentoDfm.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

class AutorizacionesDocumentosModelKT(  var  Id: Int,
                                        var Archivo: String,
                                        var ServicioDescarga: String,
                                        var IdTipoDocumentoDfm: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AutorizacionesDocumentosModelKT> {
        override fun createFromParcel(parcel: Parcel): AutorizacionesDocumentosModelKT {
            val Id = parcel.readInt()

            // Archivo and ServicioDescarga are non-null, so the !! calls throw only if the parcel
            // does not follow writeToParcel's layout.
            val Archivo = parcel.readString()!!

            val ServicioDescarga = parcel.readString()!!

            val IdTipoDocumentoDfm = parcel.readInt()

            return AutorizacionesDocumentosModelKT(Id,Archivo,ServicioDescarga,IdTipoDocumentoDfm)
        }
        override fun newArray(size: Int): Array<AutorizacionesDocumentosModelKT?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * No field here is nullable, so no flag ints are written and each value takes exactly one
     * slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val Id = Id
        dest.writeInt(Id)
        dest.writeString(Archivo)
        dest.writeString(ServicioDescarga)
        val IdTipoDocumentoDfm = IdTipoDocumentoDfm
        dest.writeInt(IdTipoDocumentoDfm)
    }
}
