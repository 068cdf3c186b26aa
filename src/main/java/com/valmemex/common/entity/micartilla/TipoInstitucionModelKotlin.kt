/*
 * Carries an institution type's name and numeric id through a Parcel. The string is written first,
 * then the int. CREATOR reads them back in that same order.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable

data class TipoInstitucionModelKotlin(val Nombre: String, val Id: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Nombre)
        dest.writeInt(Id)
    }

    companion object CREATOR : Parcelable.Creator<TipoInstitucionModelKotlin> {
        override fun createFromParcel(parcel: Parcel): TipoInstitucionModelKotlin {
            // Reads must follow writeToParcel's order. Because Nombre is non-nullable, the
            // non-null assertion makes a missing string throw here.
            return TipoInstitucionModelKotlin(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TipoInstitucionModelKotlin?> {
            return arrayOfNulls(size)
        }
    }

}
