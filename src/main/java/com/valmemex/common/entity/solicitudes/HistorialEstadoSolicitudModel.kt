/*
 * Holds one entry of a request's state history, with a start date, an external note and an
 * external state, and carries it through an Android Parcel. All three fields are nullable, and the
 * Parcel order is date, then note, then state.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

class HistorialEstadoSolicitudModel(@SerializedName("FechaDesde") var fechaDesde: Date?,
                                    @SerializedName("NotaExterna") var notaExterna: String?,
                                    @SerializedName("EstadoExterno") var estadoExterno: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistorialEstadoSolicitudModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(fechaDesde)
        out.writeString(notaExterna)
        out.writeString(estadoExterno)
    }

    class Creator : Parcelable.Creator<HistorialEstadoSolicitudModel> {
        override fun createFromParcel(parcel: Parcel): HistorialEstadoSolicitudModel {
            return HistorialEstadoSolicitudModel(
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<HistorialEstadoSolicitudModel?> {
            return arrayOfNulls(size)
        }
    }
}
