/*
 * Carries a result made of an error flag and a list of message strings, both mapped from JSON by
 * their serialized names. It is parcelled as an int flag followed by a string list.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ResultadoDenunciaModel(
        @SerializedName("HuboErrores")
        var huboErrores: Boolean,
        @SerializedName("MensajesProvisorios")
        var mensajesProvisorios: ArrayList<String>
        ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean travels as an int, 1 for true and 0 for false. On reading, any non-zero
        // value becomes true.
        dest.writeInt(if (this.huboErrores) 1 else 0)
        // writeStringList pairs with createStringArrayList, which builds a new ArrayList. An empty
        // list round-trips as an empty list.
        dest.writeStringList(this.mensajesProvisorios)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultadoDenunciaModel> =
                object : Parcelable.Creator<ResultadoDenunciaModel> {
                    override fun createFromParcel(parcel: Parcel): ResultadoDenunciaModel {
                        return ResultadoDenunciaModel(
                                parcel.readInt() != 0,
                                parcel.createStringArrayList()!!
                        )
                    }

                    override fun newArray(size: Int): Array<ResultadoDenunciaModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
