/*
 * Carries a result made of an error flag, a list of message strings and an integer id, all mapped
 * from JSON by their serialized names. It is parcelled as an int flag, then a string list, then
 * the id.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ResultadoProvisorioModel(
        @SerializedName("HuboErrores")
        var huboErrores: Boolean,
        @SerializedName("MensajesProvisorios")
        var mensajesProvisorios: ArrayList<String>,
        @SerializedName("Id")
        var id: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Encoded as 1 or 0; reading treats any non-zero int as true.
        dest.writeInt(if (this.huboErrores) 1 else 0)
        // The id comes after the list, so createFromParcel must read the list before the final
        // int. Swapping these reads would misalign the parcel.
        dest.writeStringList(this.mensajesProvisorios)
        dest.writeInt(this.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultadoProvisorioModel> =
                object : Parcelable.Creator<ResultadoProvisorioModel> {
                    override fun createFromParcel(parcel: Parcel): ResultadoProvisorioModel {
                        return ResultadoProvisorioModel(
                                parcel.readInt() != 0,
                                parcel.createStringArrayList()!!,
                                parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<ResultadoProvisorioModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
