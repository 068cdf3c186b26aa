/*
 * Represents a socio with idPersona, numeroSocio, ordenSocio and apellidoNombre, deserialized by
 * Gson and packed into a Parcel, including as an element of DatosInicialesModel's socio list. Each
 * of the three Int fields is written as a 1/0 presence flag plus its value, followed by the name
 * string. createFromParcel reads them in that exact sequence.
 */
package com.valmemex.farmacia.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SocioModel (

    @SerializedName("IdPersona")
    var idPersona: Int?,
    @SerializedName("NumeroSocio")
    var numeroSocio: Int?,
    @SerializedName("OrdenSocio")
    var ordenSocio: Int?,
    @SerializedName("ApellidoNombre")
    var apellidoNombre: String?
):Serializable, Parcelable
{
    constructor():this(null, null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (idPersona != null){
            parcel.writeInt(1)
            parcel.writeInt(idPersona!!)
        } else {
            parcel.writeInt(0)
        }

        if (numeroSocio != null){
            parcel.writeInt(1)
            parcel.writeInt(numeroSocio!!)
        } else {
            parcel.writeInt(0)
        }

        if (ordenSocio != null){
            parcel.writeInt(1)
            parcel.writeInt(ordenSocio!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(apellidoNombre)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocioModel> {
        override fun createFromParcel(parcel: Parcel): SocioModel {
            // Each argument reads a flag and, only when the flag is non-zero, the value. For
            // example, the ints 1, 7, 0, 1, 2 give idPersona 7, numeroSocio null and ordenSocio 2.
            return SocioModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocioModel?> {
            return arrayOfNulls(size)
        }
    }
}
