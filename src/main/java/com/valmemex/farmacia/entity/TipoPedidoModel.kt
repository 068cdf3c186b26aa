/*
 * Holds an order type id and description from the Gson keys Id and Descripcion. It is parcelled
 * like FarmaciaModel: a 1/0 presence flag, the id when present, then the description.
 */
package com.valmemex.farmacia.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TipoPedidoModel (
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("Descripcion")
    var descripcion: String?
) : Serializable, Parcelable
{
    constructor(): this(null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    companion object CREATOR : Parcelable.Creator<TipoPedidoModel> {
        override fun createFromParcel(parcel: Parcel): TipoPedidoModel {
            // The flag is read first, so with a flag of 0 the next read is the description string
            // rather than an id.
            return TipoPedidoModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TipoPedidoModel?> {
            return arrayOfNulls(size)
        }
    }
}
