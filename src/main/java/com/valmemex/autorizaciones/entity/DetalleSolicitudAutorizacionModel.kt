/*
 * Holds the details of an authorization request, filled from JSON through the Gson field names,
 * and lets Android pass it between components as a Parcel. The private Parcel constructor and
 * writeToParcel are a matched pair: both visit the same fields in the same order, with a flag int
 * before each nullable value, so any field that is added or moved must change in both. The nested
 * address and history entries are written inline by their own writeToParcel and read back through
 * their CREATOR.
 */
package com.valmemex.autorizaciones.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.valmemex.common.entity.solicitudes.HistorialEstadoSolicitudModel

class DetalleSolicitudAutorizacionModel(
    @SerializedName("IdSolicitud") var idSolicitud: Int?,
    @SerializedName("NombreSolicitante") var nombreSolicitante: String?,
    @SerializedName("NombreDestinatario") var nombreDestinatario: String?,
    @SerializedName("Servicio") var servicio: String?,
    @SerializedName("SocioDestinatario") var socioDestinatario: String?,
    @SerializedName("OrdenSocioDestinatario") var ordenSocioDestinatario: String?,
    @SerializedName("IdPersonaDestinatario") var idPersonaDestinatario: Int?,
    @SerializedName("NombreMedico") var nombreMedico: String?,
    @SerializedName("FechaPrescripcion") var fechaPrescripcion: String?,
    @SerializedName("FechaInternacion") var fechaInternacion: String?,
    @SerializedName("FechaCirugia") var fechaCirugia: String?,
    @SerializedName("Observacion") var observacion: String?,
    @SerializedName("IdExpediente") var idExpediente: Int,
    @SerializedName("IdServicio") var idServicio: Int?,
    @SerializedName("HabilitadoPedidoDomicilio") var habilitadoPedidoDomicilio: Boolean?,
    @SerializedName("Email") var email: String?,
    @SerializedName("DomicilioEnvio") var domicilioEnvio: DetalleDomicilioEnvioMedicamentoModel?,
    @SerializedName("HistorialEstadoSolicitud") var historialEstadoSolicitud: Array<HistorialEstadoSolicitudModel?>
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else DetalleDomicilioEnvioMedicamentoModel.CREATOR.createFromParcel(parcel),
        Array(parcel.readInt()) {
            if (parcel.readInt() == 0) null else HistorialEstadoSolicitudModel.CREATOR.createFromParcel(parcel)
        }
    ) {
    }

    /**
     * Writes the fields in exactly the order the private constructor reads them; one missing or
     * extra int shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (idSolicitud == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idSolicitud!!)
        }
        parcel.writeString(nombreSolicitante)
        parcel.writeString(nombreDestinatario)
        parcel.writeString(servicio)
        parcel.writeString(socioDestinatario)
        parcel.writeString(ordenSocioDestinatario)
        if (idPersonaDestinatario == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idPersonaDestinatario!!)
        }
        parcel.writeString(nombreMedico)
        parcel.writeString(fechaPrescripcion)
        parcel.writeString(fechaInternacion)
        parcel.writeString(fechaCirugia)
        parcel.writeString(observacion)
        // idExpediente is non-null, so it is written bare with no presence flag, matching the
        // plain readInt in the constructor.
        parcel.writeInt(idExpediente)
        if (idServicio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idServicio!!.toInt())
        }
        if (habilitadoPedidoDomicilio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0 after its flag; on read, any nonzero value becomes
            // true.
            parcel.writeInt(if (habilitadoPedidoDomicilio!!) 1 else 0)
        }
        parcel.writeString(email)
        if (domicilioEnvio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The address writes its own fields straight into this parcel, so the reader must call
            // its CREATOR at this same position.
            domicilioEnvio?.writeToParcel(parcel, flags)
        }
        // The count comes first so the reader can size the Array, and each element then carries
        // its own flag; for example, [entry, null] writes 2, 1, the entry's fields, 0.
        parcel.writeInt(historialEstadoSolicitud.size)
        for (model in historialEstadoSolicitud) {
            if (model == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                model.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds an instance through the private Parcel constructor; newArray returns an array of
     * nulls for the caller to fill.
     */
    class Creator : Parcelable.Creator<DetalleSolicitudAutorizacionModel> {
        override fun createFromParcel(parcel: Parcel): DetalleSolicitudAutorizacionModel {
            return DetalleSolicitudAutorizacionModel(parcel)
        }

        override fun newArray(size: Int): Array<DetalleSolicitudAutorizacionModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetalleSolicitudAutorizacionModel> = Creator()
    }
}
