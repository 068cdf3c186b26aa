/*
 * Carries a member name and three integer identifiers between Android components as a Parcelable.
 * writeToParcel writes the string and then the three ints, and CREATOR reads them back in that
 * same order, so both methods must change together.
 */
package com.valmemex.common.entity.misconsumos

import android.os.Parcel
import android.os.Parcelable

class SocioActivoModelKotlin : Parcelable {
    val ApellidoNombre: String
    val NumeroSocio: Int
    val OrdenSocio: Int
    val IdPersona: Int

    constructor(ApellidoNombre: String, NumeroSocio: Int, OrdenSocio: Int, IdPersona: Int) {
        this.ApellidoNombre = ApellidoNombre
        this.NumeroSocio = NumeroSocio
        this.OrdenSocio = OrdenSocio
        this.IdPersona = IdPersona
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ApellidoNombre)
        out.writeInt(NumeroSocio)
        out.writeInt(OrdenSocio)
        out.writeInt(IdPersona)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocioActivoModelKotlin> = object : Parcelable.Creator<SocioActivoModelKotlin> {
            override fun createFromParcel(parcel: Parcel): SocioActivoModelKotlin {
                // readString() is forced with !!, so a parcel whose first value is null throws
                // here.
                return SocioActivoModelKotlin(
                    parcel.readString()!!,
                    parcel.readInt() ,
                    parcel.readInt() ,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SocioActivoModelKotlin?> {
                return arrayOfNulls(size)
            }
        }
    }


}
