/*
 * Groups a list of DomicilioComercioModel entries under a Localidad string and parcels them. The
 * list is written as a presence flag, then a count, then each address's fields inline. Localidad
 * comes after the list, so createFromParcel must finish reading every nested address before it
 * reaches the string.
 */
package com.valmemex.comercios.entity

import android.os.Parcel
import android.os.Parcelable

class LocalidadDomicilioModel(
    var Domicilio: List<DomicilioComercioModel>?,
    var Localidad: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two addresses write 1, 2 and then both address payloads, while a null list
        // writes only 0.
        if (Domicilio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(Domicilio!!.size)
            for (domicilioComercioModel in Domicilio!!) {
                domicilioComercioModel.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(Localidad)
    }

    companion object CREATOR : Parcelable.Creator<LocalidadDomicilioModel> {
        override fun createFromParcel(parcel: Parcel): LocalidadDomicilioModel {
            return LocalidadDomicilioModel(
                Domicilio = if (parcel.readInt() != 0) {
                    // Each CREATOR call consumes exactly one address's fields, which leaves the
                    // parcel positioned at the next address or at Localidad.
                    val list = ArrayList<DomicilioComercioModel>()
                    val count = parcel.readInt()
                    repeat(count) {
                        list.add(DomicilioComercioModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else {
                    null
                },
                Localidad = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocalidadDomicilioModel?> {
            return arrayOfNulls(size)
        }
    }
}
