/*
 * Carries a member's order, name, home-delivery flag and legend, mapped from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must keep
 * one field order, since a Parcel stores no field names.
 */
package com.valmemex.autorizaciones.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SocioModel (
    @SerializedName("OrdenSocio")
    var ordenSocio : Int?,
    @SerializedName("ApellidoNombre")
    var apellidoNombre : String?,
    @SerializedName("HabilitadoPedidoDomicilio")
    var domicilioHabilitado : Boolean?,
    @SerializedName("LeyendaPedidoDomicilio")
    var leyendaPedidoDomicilio : String?
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence int comes first: 1 then the value, or a lone 0 for null.
        if(ordenSocio != null) {
            dest.writeInt(1)
            dest.writeInt(ordenSocio!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(apellidoNombre)

        if(domicilioHabilitado != null) {
            dest.writeInt(1)
            // The Boolean follows its flag as 1 or 0, so true writes 1, 1.
            dest.writeInt(if (domicilioHabilitado!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(leyendaPedidoDomicilio)
    }
    companion object CREATOR : Parcelable.Creator<SocioModel> {
        override fun createFromParcel(parcel: Parcel): SocioModel {
            // Arguments evaluate left to right, so each read matches the write order above.
            return SocioModel(
                if(parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocioModel?> {
            return arrayOfNulls(size)
        }
    }
}
