/*
 * Carries the `Registro` service response, with Gson mapping the JSON keys named in
 * @SerializedName onto four nullable fields. Through Parcelable, writeToParcel writes name, a
 * presence flag plus value for cuentaHabilitada, email and usuario, and Creator reads them back in
 * that same order.
 */
package com.valmemex.common.entity.registro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Modelo de respuesta del servicio `Registro`
 * Constructor vacio.
 */
class RespuestaRegistroModel(
        @SerializedName("ApellidoNombre") var nombre: String?,
        @SerializedName("CuentaHabilitada") var cuentaHabilitada: Boolean?,
        @SerializedName("Email") var email: String?,
        @SerializedName("Usuario") var usuario: String?) : Serializable, Parcelable {

    /**
     * Leaves cuentaHabilitada false rather than null.
     */
    constructor() : this(null, false, null, null)

    /**
     * [Parcelable]
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * [Parcelable]
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.nombre)

        // A lone 0 flag encodes null; true is written as 1 then 1.
        if (this.cuentaHabilitada == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.cuentaHabilitada!!) 1 else 0)
        }

        out.writeString(this.email)
        out.writeString(this.usuario)
    }

    /**
     * [Parcelable]
     */
    class Creator : Parcelable.Creator<RespuestaRegistroModel> {
        override fun createFromParcel(parcel: Parcel): RespuestaRegistroModel {
            // The first int is the presence flag, so the second int is read only when the flag is
            // nonzero.
            return RespuestaRegistroModel(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString())

        }

        override fun newArray(size: Int): Array<RespuestaRegistroModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RespuestaRegistroModel> = Creator()
    }
}
