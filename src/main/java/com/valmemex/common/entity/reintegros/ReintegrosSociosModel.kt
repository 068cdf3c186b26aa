/*
 * Parcels a member reference made of three ints and a nullable name, written and read back in the
 * same order. The properties cannot be changed after construction.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ReintegrosSociosModel(
        val IdPersona: Int = 0,
        val NumeroSocio: Int = 0,
        val OrdenSocio: Int = 0,
        val ApellidoNombre: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(IdPersona)
        dest.writeInt(NumeroSocio)
        dest.writeInt(OrdenSocio)
        dest.writeString(ApellidoNombre)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReintegrosSociosModel> = object : Parcelable.Creator<ReintegrosSociosModel> {

            // Arguments are read left to right, so IdPersona, NumeroSocio, OrdenSocio and
            // ApellidoNombre must match the order that writeToParcel uses.
            override fun createFromParcel(src: Parcel): ReintegrosSociosModel =
                    ReintegrosSociosModel(src.readInt(), src.readInt(), src.readInt(), src.readString())

            override fun newArray(size: Int): Array<ReintegrosSociosModel?> = arrayOfNulls(size)
        }
    }
}
