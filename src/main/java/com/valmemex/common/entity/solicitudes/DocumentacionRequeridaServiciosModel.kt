/*
 * Describes one document that a service asks for, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Every field is non-null, so unlike the other request records
 * no presence flags are written. writeToParcel emits the nine fields in order, and
 * createFromParcel reads them back in that same order.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

class DocumentacionRequeridaServiciosModel(

    @SerializedName("IdDocumentacion")
    var idDocumentacion: Int,
    @SerializedName("IdServicio")
    var idServicio: Int,
    @SerializedName("Nombre")
    var nombre: String,
    @SerializedName("Descripcion")
    var descripcion: String,
    @SerializedName("DescripcionExterna")
    var descripcionExterna: String,
    @SerializedName("EsObligatorio")
    var esObligatorio: Boolean,
    @SerializedName("EsUrl")
    var esUrl: Boolean,
    @SerializedName("FechaBaja")
    var fechaBaja: Date,
    @SerializedName("Ubicacion")
    var ubicacion: String

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DocumentacionRequeridaServiciosModel> {
        override fun createFromParcel(parcel: Parcel): DocumentacionRequeridaServiciosModel {
            // The two Booleans come back as true for any nonzero int, matching the 1 or 0 that
            // writeToParcel stores; the strings are forced non-null with !!.
            return DocumentacionRequeridaServiciosModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as Date,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DocumentacionRequeridaServiciosModel?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idDocumentacion)
        parcel.writeInt(idServicio)
        parcel.writeString(nombre)
        parcel.writeString(descripcion)
        parcel.writeString(descripcionExterna)
        parcel.writeInt(if (esObligatorio) 1 else 0)
        parcel.writeInt(if (esUrl) 1 else 0)
        // The Date goes through Java serialization, and the reader casts the result back to Date.
        parcel.writeSerializable(fechaBaja)
        parcel.writeString(ubicacion)
    }

}
