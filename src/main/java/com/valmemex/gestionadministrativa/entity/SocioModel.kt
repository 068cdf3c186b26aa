/*
 * Holds one socio with its order number, name and home-delivery settings, mapped from JSON by Gson
 * and flattened into a Parcel by hand. writeToParcel and createFromParcel walk the four fields in
 * the same order. Nullable int and boolean fields are preceded by a presence flag, while strings
 * go through writeString and readString. The initial-data model's creator also reads this format
 * inline.
 */
package com.valmemex.gestionadministrativa.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SocioModel constructor(
        @SerializedName("OrdenSocio")
        var ordenSocio: Int?,

        @SerializedName("ApellidoNombre")
        var apellidoNombre: String?,

        @SerializedName("HabilitadoPedidoDomicilio")
        var domicilioHabilitado: Boolean?,

        @SerializedName("LeyendaPedidoDomicilio")
        var leyendaPedidoDomicilio: String?

) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.ordenSocio != null) {
            parcel.writeInt(1)
            parcel.writeInt(ordenSocio!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.apellidoNombre)

        if (this.domicilioHabilitado != null) {
            parcel.writeInt(1)
            // Example: true writes 1,1, false writes 1,0, and null writes only 0.
            parcel.writeInt(if (domicilioHabilitado!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.leyendaPedidoDomicilio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocioModel> {
        override fun createFromParcel(parcel: Parcel): SocioModel {

            val ordenSocio = if (parcel.readInt() == 0) null else parcel.readInt()
            val apellidoNombre = parcel.readString()
            // Reads the flag first, then reads the value only when the flag is nonzero.
            val domicilioHabilitado = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val leyendaPedidoDomicilio = parcel.readString()

            return SocioModel(ordenSocio, apellidoNombre, domicilioHabilitado, leyendaPedidoDomicilio)
        }

        override fun newArray(size: Int): Array<SocioModel?> {
            return arrayOfNulls(size)
        }
    }
}
