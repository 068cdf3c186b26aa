/*
 * Carries a search result made of two strings and two nullable flags, mapped from JSON keys by
 * Gson and sent through a Parcel. The parcel holds no field names, so writeToParcel and
 * createFromParcel must keep the same field order, and each nullable flag takes one or two ints.
 */
package com.valmemex.common.entity.practicasliberadas

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BuscadorPracticaModel(@SerializedName("Codigo") var codigo: String?,
                            @SerializedName("DescripcionCorta")var descripcionCorta: String?,
                            @SerializedName("Baja")var baja: Boolean?,
                            @SerializedName("CodigoInterno") var codigoInterno: Boolean?) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BuscadorPracticaModel> = Creator()
        }

        class Creator : Parcelable.Creator<BuscadorPracticaModel> {
            override fun createFromParcel(parcel: Parcel): BuscadorPracticaModel {
                // Kotlin evaluates the arguments left to right, so the readInt calls use up the
                // parcel in the order it was written. A null baja reads a single 0, true reads 1
                // then 1, and false reads 1 then 0.
                return BuscadorPracticaModel(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BuscadorPracticaModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(codigo)
            parcel.writeString(descripcionCorta)
            // Writes 0 for null, or 1 followed by 1 or 0 for true or false, to match the two reads
            // in createFromParcel.
            if(baja == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(if(baja!!) 1 else 0)}
            if(codigoInterno == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(if(codigoInterno!!) 1 else 0)}
        }
    }
