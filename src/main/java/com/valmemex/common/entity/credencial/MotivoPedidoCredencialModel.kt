/*
 * Represents a credential request reason as a name and a numeric id. Both are filled from the JSON
 * keys Nombre and Id. The class is parcelled as the name string followed by the id int.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MotivoPedidoCredencialModel(
    @SerializedName("Nombre")
    var nombre: String,
    @SerializedName("Id")
    var id: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads in this same order. A null name read back throws because of the
        // non-null assertion.
        dest.writeString(this.nombre)
        dest.writeInt(this.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotivoPedidoCredencialModel> =
                object : Parcelable.Creator<MotivoPedidoCredencialModel> {
                    override fun createFromParcel(parcel: Parcel): MotivoPedidoCredencialModel {
                        return MotivoPedidoCredencialModel(parcel.readString()!!, parcel.readInt())
                    }

                    override fun newArray(size: Int): Array<MotivoPedidoCredencialModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
