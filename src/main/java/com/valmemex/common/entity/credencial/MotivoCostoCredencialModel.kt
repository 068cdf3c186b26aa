/*
 * Bundles a credential cost string with the list of request reasons it applies to. Both are filled
 * from JSON by their serialized names. The class is parcelled as the cost followed by a
 * size-prefixed list of reasons.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MotivoCostoCredencialModel(
        @SerializedName("CostoCredencial")
        var costoCredencial: String,
        @SerializedName("MotivoPedidoCredencial")
        var motivoPedidoCredencial: ArrayList<MotivoPedidoCredencialModel>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.costoCredencial)
        // This list has no presence flag, unlike the nullable lists in EstadoCredencialesModel. A
        // count and the inline reason records follow directly, so an empty list writes just 0.
        motivoPedidoCredencial.apply {
            dest.writeInt(this.size)
            for (sdd in this) {
                sdd.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotivoCostoCredencialModel> =
                object : Parcelable.Creator<MotivoCostoCredencialModel> {
                    override fun createFromParcel(parcel: Parcel): MotivoCostoCredencialModel {
                        return MotivoCostoCredencialModel(
                            parcel.readString()!!,
                            ArrayList<MotivoPedidoCredencialModel>().apply {
                                // repeat reads the count once and then parses one reason per
                                // iteration.
                                repeat(parcel.readInt()) {
                                    this.add(MotivoPedidoCredencialModel.CREATOR.createFromParcel(parcel))
                                }
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<MotivoCostoCredencialModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
