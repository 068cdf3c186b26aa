/*
 * Carries a description and numeric id between Android components by writing both fields to a
 * Parcel and rebuilding the object from them.
 */
package com.valmemex.common.entity.profesionales

import android.os.Parcel
import android.os.Parcelable

data class BajaProfesionalModelKotlin(
        val Descripcion: String? = null,
        val Id: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(Descripcion)
        writeInt(Id)
    }

    companion object CREATOR : Parcelable.Creator<BajaProfesionalModelKotlin> {
        /**
         * Reads must follow writeToParcel's order, string first and then int, or the fields would
         * be read from the wrong positions.
         */
        override fun createFromParcel(parcel: Parcel): BajaProfesionalModelKotlin =
                BajaProfesionalModelKotlin(parcel.readString(), parcel.readInt())

        override fun newArray(size: Int): Array<BajaProfesionalModelKotlin?> = arrayOfNulls(size)
    }
}
