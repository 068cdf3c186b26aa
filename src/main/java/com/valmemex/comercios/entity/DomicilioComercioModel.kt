/*
 * Holds one address entry with coordinates, a distance and a phone list, and flattens it into a
 * Parcel. Each nullable Double or Float gets an int presence flag before its value, while the
 * strings and the phone list use Parcel's own null-aware writers. createFromParcel reads the same
 * sequence back. LocalidadDomicilioModel and DomicilioComercioMapaModel embed this format inside
 * their own parcels.
 */
package com.valmemex.comercios.entity

import android.os.Parcel
import android.os.Parcelable

class DomicilioComercioModel(
    var Direccion: String?,
    var Localidad: String?,
    var Latitud: Double?,
    var Longitud: Double?,
    var Distancia: Float?,
    var Telefono: List<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Direccion)
        parcel.writeString(Localidad)
        // Example: Latitud = -34.6 writes 1 and then the double. Null writes 0, and the reader
        // leaves Latitud null without reading a double.
        if (Latitud == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(Latitud!!)
        }
        if (Longitud == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(Longitud!!)
        }
        if (Distancia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(Distancia!!)
        }
        // writeStringList records null by itself, and createStringArrayList in CREATOR gives back
        // null or an ArrayList to match, so no extra flag is needed.
        parcel.writeStringList(Telefono)
    }

    companion object CREATOR : Parcelable.Creator<DomicilioComercioModel> {
        override fun createFromParcel(parcel: Parcel): DomicilioComercioModel {
            return DomicilioComercioModel(
                Direccion = parcel.readString(),
                Localidad = parcel.readString(),
                Latitud = if (parcel.readInt() == 0) null else parcel.readDouble(),
                Longitud = if (parcel.readInt() == 0) null else parcel.readDouble(),
                Distancia = if (parcel.readInt() == 0) null else parcel.readFloat(),
                Telefono = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<DomicilioComercioModel?> {
            return arrayOfNulls(size)
        }
    }
}
