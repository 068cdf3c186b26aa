/*
 * Holds an id, two strings and a string list, all nullable and null by default, and writes them to
 * an Android Parcel in the order createFromParcel reads them back.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class TipoServicioModelKT(
    var Id: Int? = null,
    var Descripcion: String? = null,
    var TituloInfoRequerida: String? = null,
    var InfoRequerida: ArrayList<String>? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipoServicioModelKT> =
            object : Parcelable.Creator<TipoServicioModelKT> {
                override fun createFromParcel(parcel: Parcel): TipoServicioModelKT {
                    return TipoServicioModelKT(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<TipoServicioModelKT?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Writes 0 when Id is null, otherwise the presence flag 1 followed by Id
            writeInt(if (Id == null) 0 else { writeInt(1); Id!! })
            writeString(Descripcion)
            writeString(TituloInfoRequerida)
            // A null list survives the round trip because createStringArrayList returns null for
            // it.
            writeStringList(InfoRequerida)
        }
    }
}
