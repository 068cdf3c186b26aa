/*
 * Describes one service that can be requested, with its required documentation, flags and required
 * info strings, and passes it through an Android Parcel. writeToParcel writes the documentation
 * list as a count plus each item's own fields, then the scalars, with the booleans stored as ints,
 * and finally the string list. createFromParcel reads in exactly that order, so both sides must
 * change together.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ServiciosModel(
    @SerializedName("DocumentacionRequerida") var documentacionRequerida: ArrayList<DocumentacionRequeridaServiciosModel>,
    @SerializedName("Nombre") var nombre: String,
    @SerializedName("Id") var id: Int,
    @SerializedName("Descripcion") var descripcion: String,
    @SerializedName("SoloTitular") var soloTitular: Boolean,
    @SerializedName("Visible") var visible: Boolean,
    @SerializedName("ConDocumentacionInicial") var conDocumentacionInicial: Boolean,
    @SerializedName("IdCategoriaSolicitud") var idCategoriaSolicitud: Int,
    @SerializedName("RequiereSeleccionDestinatario") var requiereSeleccionDestinatario: Boolean,
    @SerializedName("InfoRequerida") var infoRequerida: ArrayList<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiciosModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(documentacionRequerida.size)
        // Each item is written by its own writeToParcel without a type marker, so the reader
        // relies on DocumentacionRequeridaServiciosModel.CREATOR consuming exactly the fields that
        // method wrote.
        documentacionRequerida.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(nombre)
        out.writeInt(id)
        out.writeString(descripcion)
        // Booleans are stored as 1 or 0, and the reader tests != 0, so any non-zero int comes back
        // as true.
        out.writeInt(if (soloTitular) 1 else 0)
        out.writeInt(if (visible) 1 else 0)
        out.writeInt(if (conDocumentacionInicial) 1 else 0)
        out.writeInt(idCategoriaSolicitud)
        out.writeInt(if (requiereSeleccionDestinatario) 1 else 0)
        out.writeStringList(infoRequerida)
    }

    class Creator : Parcelable.Creator<ServiciosModel> {
        override fun createFromParcel(parcel: Parcel): ServiciosModel {
            return ServiciosModel(
                parcel.readInt().let { size -> ArrayList<DocumentacionRequeridaServiciosModel>(size).apply { for (i in 0 until size) { add(
                    DocumentacionRequeridaServiciosModel.CREATOR.createFromParcel(parcel)) } } },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<ServiciosModel?> {
            return arrayOfNulls(size)
        }
    }
}
