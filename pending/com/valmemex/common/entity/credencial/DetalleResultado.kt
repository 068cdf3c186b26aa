/*
 * Pairs a credential field identifier with its string value. The pair is filled from JSON through
 * the serialized names. It is parcelled as the field's constant name followed by the value, and
 * createFromParcel reads them back in that order.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import campos.CampoCredencial

class DetalleResultado(
        @SerializedName("NombreCampo")
        var nombreCampo : CampoCredencial,
        @SerializedName("Valor")
        var valor : String ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is stored so that createFromParcel can rebuild the constant with valueOf. A
        // name that matches no constant, or a null string, would throw when read.
        dest.writeString(this.nombreCampo.name)
        dest.writeString(this.valor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetalleResultado> = object : Parcelable.Creator<DetalleResultado> {
            override fun createFromParcel(parcel: Parcel): DetalleResultado {
                return DetalleResultado(CampoCredencial.valueOf(parcel.readString()!!), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DetalleResultado?> {
                return arrayOfNulls(size)
            }
        }
    }
}
