/*
 * Identifies a pharmacy by id and description. Gson decodes it from JSON, and it is written to a
 * Parcel as a flagged id followed by the description string, which createFromParcel reads back in
 * that order.
 */
package com.valmemex.farmacia.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FarmaciaModel (
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("Descripcion")
    var descripcion: String?
) : Serializable, Parcelable{

    constructor(): this(null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 1/0 flag lets a null id survive the round trip, because a Parcel int cannot hold
        // null.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(descripcion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FarmaciaModel> {
        override fun createFromParcel(parcel: Parcel): FarmaciaModel {
            return FarmaciaModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FarmaciaModel?> {
            return arrayOfNulls(size)
        }
    }
}
