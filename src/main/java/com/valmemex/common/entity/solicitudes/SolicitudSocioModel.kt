/*
 * Represents a member's request, with its service, latest state and attached documents. Gson reads
 * it from JSON through the SerializedName keys, and Parcelable lets it pass between Android
 * components. writeToParcel and the parcel constructor share one fixed field order: the name, the
 * int id, the date as a Serializable, six strings, then the document count and each document
 * written by DocumentosModel's own writeToParcel.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

class SolicitudSocioModel(
    @SerializedName("ApellidoNombreSocio") var apellidoNombre: String,
    @SerializedName("Id") var id: Int,
    @SerializedName("FechaIngreso") var fechaIngreso: Date,
    @SerializedName("IdServicio") var idServicio: String,
    @SerializedName("NombreServicio") var nombreServicio: String,
    @SerializedName("IdUltimoEstado") var idUltEstado: String,
    @SerializedName("Estado") var estado: String,
    @SerializedName("IdPersonaDestinatario") var idPersonaDestinatario: String,
    @SerializedName("Observacion") var observacion: String,
    @SerializedName("Documentos") var documentos: java.util.ArrayList<DocumentosModel>) : Parcelable {
    /**
     * Strings are read with !! because the properties are non-null, so writeToParcel never writes
     * a null string for them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // Documents are written as a count followed by each item
        parcel.readInt().let { size ->
            val documentos = ArrayList<DocumentosModel>(size)
            // The loop reads exactly size documents in sequence; with a count of 0 the list stays
            // empty and no further data is consumed.
            for (i in 0 until size) {
                documentos.add(DocumentosModel.CREATOR.createFromParcel(parcel))
            }
            documentos
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apellidoNombre)
        parcel.writeInt(id)
        parcel.writeSerializable(fechaIngreso)
        parcel.writeString(idServicio)
        parcel.writeString(nombreServicio)
        parcel.writeString(idUltEstado)
        parcel.writeString(estado)
        parcel.writeString(idPersonaDestinatario)
        parcel.writeString(observacion)
        // The count must come before the items so the reader knows how many DocumentosModel
        // records to rebuild; for example, 2 documents write 2 and then both records.
        parcel.writeInt(documentos.size)
        for(documento in  documentos){
            documento.writeToParcel(parcel,flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SolicitudSocioModel> {
        override fun createFromParcel(parcel: Parcel): SolicitudSocioModel {
            return SolicitudSocioModel(parcel)
        }

        override fun newArray(size: Int): Array<SolicitudSocioModel?> {
            return arrayOfNulls(size)
        }
    }

}
