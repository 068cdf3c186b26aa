/*
 * Holds a program name, an optional limit and a validity period, mapped by Gson and parcelled in
 * the order programa, tope, periodoVigencia.
 */
package com.valmemex.common.entity.practicasliberadas

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PracticaProgramaModel(@SerializedName("Programa") var programa: String?,
                            @SerializedName("Tope")var tope: Int?,
                            @SerializedName("PeriodoVigencia")var periodoVigencia: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PracticaProgramaModel> = Creator()
    }

    class Creator : Parcelable.Creator<PracticaProgramaModel> {
        override fun createFromParcel(parcel: Parcel): PracticaProgramaModel {
            return PracticaProgramaModel(
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<PracticaProgramaModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programa)
        // The else block writes the marker 1 before the outer writeInt writes tope, giving 1, 5
        // for a tope of 5 and a lone 0 for null.
        parcel.writeInt(if(tope == null) 0 else {parcel.writeInt(1); tope!!})
        parcel.writeString(periodoVigencia)
    }
}
