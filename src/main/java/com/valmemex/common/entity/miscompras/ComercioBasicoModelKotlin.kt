/*
 * Carries a merchant's optional name through a Parcel as one string. Since readString gives back
 * whatever writeString stored, a null name comes back as null.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

class ComercioBasicoModelKotlin(val Nombre: String?)  : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Nombre)
    }

    companion object CREATOR : Parcelable.Creator<ComercioBasicoModelKotlin>{
        override fun createFromParcel(parcel: Parcel): ComercioBasicoModelKotlin {
            return ComercioBasicoModelKotlin(parcel.readString())
        }

        override fun newArray(size: Int): Array<ComercioBasicoModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
