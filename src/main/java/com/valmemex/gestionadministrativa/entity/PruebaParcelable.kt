/*
 * Carries a string a and an int b, mapped from JSON by Gson and parceled as the string followed by
 * the int.
 */
package com.valmemex.gestionadministrativa.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PruebaParcelable constructor(

        @SerializedName("IdGestionAdministrativa")
        var a: String,

        @SerializedName("b")
        var b: Int

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel.
        parcel.writeString(this.a)
        parcel.writeInt(this.b)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PruebaParcelable> {
        override fun createFromParcel(parcel: Parcel): PruebaParcelable {

            // a is declared non-null, so the read string is asserted non-null before construction.
            val a = parcel.readString()!!
            val b = parcel.readInt()

            return PruebaParcelable(a, b)
        }

        override fun newArray(size: Int): Array<PruebaParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
