/*
 * Carries the data of an administrative request to be saved. Gson maps each property to the JSON
 * key named in its SerializedName, and Parcelable lets the object travel inside an Intent or
 * Bundle. The parcel constructor and writeToParcel must handle the same fields in the same order,
 * or every later field is read from the wrong position.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SolicitudAdministrativaGrabarModel(
    @SerializedName("IdSolicitud") var idSolicitud: Int?,
    @SerializedName("IdServicio") var idServicio: Int?,
    @SerializedName("IdPersona") var idPersona: Int?,
    @SerializedName("Observaciones") var observaciones: String?,
    @SerializedName("ListaArchivos") var listaArchivos: java.util.ArrayList<String>?

) : Parcelable {
    // Each nullable Int is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    /**
     * Each nullable Int is written as a flag followed by its value, matching the reads in the
     * parcel constructor: idSolicitud = 5 writes 1 and then 5, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (idSolicitud == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idSolicitud!!)
        }
        if (idServicio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idServicio!!)
        }
        if (idPersona == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idPersona!!)
        }
        parcel.writeString(observaciones)
        parcel.writeStringList(listaArchivos)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SolicitudAdministrativaGrabarModel> {
        override fun createFromParcel(parcel: Parcel): SolicitudAdministrativaGrabarModel {
            return SolicitudAdministrativaGrabarModel(parcel)
        }

        override fun newArray(size: Int): Array<SolicitudAdministrativaGrabarModel?> {
            return arrayOfNulls(size)
        }
    }

}
