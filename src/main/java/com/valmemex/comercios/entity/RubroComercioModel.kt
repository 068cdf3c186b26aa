/*
 * Parcelable record of a Nombre string and a nullable Id, written as the string followed by a
 * presence flag and the value. ComercioModel writes each of its Rubro entries in this format, and
 * createFromParcel reads it back in the same order.
 */
package com.valmemex.comercios.entity

import android.os.Parcel
import android.os.Parcelable

class RubroComercioModel(
    var Nombre: String?,
    var Id: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Nombre)
        // Copying Id into a local lets the null check smart-cast it, which a mutable var property
        // would not allow.
        val idLocal = Id
        if (idLocal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idLocal)
        }
    }

    companion object CREATOR : Parcelable.Creator<RubroComercioModel> {
        override fun createFromParcel(parcel: Parcel): RubroComercioModel {
            return RubroComercioModel(
                Nombre = parcel.readString(),
                Id = if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<RubroComercioModel?> {
            return arrayOfNulls(size)
        }
    }
}
