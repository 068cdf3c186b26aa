/*
 * Holds one document record with its document type id, read by Gson under the SerializedName keys
 * and passed between Android components as a Parcelable. The Parcel layout is int, string, string,
 * int, and createFromParcel must read exactly the sequence that writeToParcel writes.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DocumentosModel(@SerializedName("Id") var id: Int,
                      @SerializedName("Archivo") var archivo: String,
                      @SerializedName("ServicioDescarga") var servicioDescarga: String,
                      @SerializedName("IdTipoDocumentoDfm") var idTipoDocumentoDfm: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentosModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(archivo)
        out.writeString(servicioDescarga)
        out.writeInt(idTipoDocumentoDfm)
    }

    class Creator : Parcelable.Creator<DocumentosModel> {
        override fun createFromParcel(parcel: Parcel): DocumentosModel {
            // archivo and servicioDescarga are non-null, so a null string found in the Parcel
            // makes the !! check throw a NullPointerException.
            return DocumentosModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<DocumentosModel?> {
            return arrayOfNulls(size)
        }
    }
}
