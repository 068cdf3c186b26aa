/*
 * Wraps one nullable search string that Gson fills from the CodigoDescripcion key, and that
 * Android passes between components as a Parcelable holding a single string.
 */
package com.valmemex.common.entity.practicasliberadas

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BuscadorCodigoPracticaModel(@SerializedName("CodigoDescripcion") var codigoDescripcion: String?): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuscadorCodigoPracticaModel> = Creator()
    }

    class Creator : Parcelable.Creator<BuscadorCodigoPracticaModel> {
        override fun createFromParcel(parcel: Parcel): BuscadorCodigoPracticaModel {
            // Reads back the single string that writeToParcel wrote, so a null written there comes
            // back as null.
            return BuscadorCodigoPracticaModel(parcel.readString())

        }

        override fun newArray(size: Int): Array<BuscadorCodigoPracticaModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(codigoDescripcion)
    }
}
