/*
 * Pairs one DomicilioComercioModel with a list of DatoComplementarioDomicilioComercioModel
 * records, mapped from the JSON keys Domicilio and DatoComplementario, and carries both through a
 * Parcel. The address is written through its own Parcelable code, while the list entries go
 * through Java serialization. createFromParcel reads back the same flags, count and entries in the
 * same order.
 */
package com.valmemex.comercios.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DomicilioComercioMapaModel(
    @SerializedName("Domicilio")
    var domicilioModel: DomicilioComercioModel? = null,
    @SerializedName("DatoComplementario")
    var datosComplementariosComercioModel: ArrayList<DatoComplementarioDomicilioComercioModel>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (domicilioModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Flag 1 is written before the nested address fields, matching the reader, which calls
            // DomicilioComercioModel.CREATOR only when the flag is non-zero.
            domicilioModel?.writeToParcel(parcel, flags)
        }

        if (datosComplementariosComercioModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(datosComplementariosComercioModel!!.size)
            for (serializable in datosComplementariosComercioModel!!) {
                // Each entry is stored as a serialized object blob, not as flattened fields. Field
                // changes in DatoComplementarioDomicilioComercioModel reach this payload through
                // Java serialization rather than through this method.
                parcel.writeSerializable(serializable)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DomicilioComercioMapaModel> {
        override fun createFromParcel(parcel: Parcel): DomicilioComercioMapaModel {
            return DomicilioComercioMapaModel(
                domicilioModel = if (parcel.readInt() == 0
                ) null else DomicilioComercioModel.CREATOR.createFromParcel(parcel),
                datosComplementariosComercioModel = if (parcel.readInt() != 0) {
                    val list = ArrayList<DatoComplementarioDomicilioComercioModel>()
                    val count = parcel.readInt()
                    repeat(count) {
                        // The cast assumes every blob came from the loop in writeToParcel. Any
                        // other object type would throw ClassCastException here.
                        list.add(parcel.readSerializable() as DatoComplementarioDomicilioComercioModel)
                    }
                    list
                } else {
                    null
                }
            )

        }

        override fun newArray(size: Int): Array<DomicilioComercioMapaModel?> {
            return arrayOfNulls(size)
        }
    }
}
