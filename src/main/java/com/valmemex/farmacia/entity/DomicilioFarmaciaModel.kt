/*
 * Describes an address with street, number, floor, locality, latitude and longitude held as
 * strings, province and notes. Gson maps it from JSON, and it travels between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * calle, the flagged numero, then the six remaining strings.
 */
package com.valmemex.farmacia.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DomicilioFarmaciaModel (
    @SerializedName("Calle")
    var calle:String?,
    @SerializedName("Numero")
    var numero:Int?,
    @SerializedName("Piso")
    var piso:String?,
    @SerializedName("Localidad")
    var localidad:String?,
    @SerializedName("Latitud")
    var latitud:String?,
    @SerializedName("Longitud")
    var longitud:String?,
    @SerializedName("Provincia")
    var provincia:String?,
    @SerializedName("Observaciones")
    var observaciones:String?
):Serializable, Parcelable
{
    constructor():this(null,null,null,null,null,null,null,null)

    // Parcel.writeString accepts null, so among these fields only the Int numero needs a presence
    // flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(calle)
        // Presence flag followed by the value, or a single 0 when absent
        if (numero != null) {
            parcel.writeInt(1)
            parcel.writeInt(numero!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(piso)
        parcel.writeString(localidad)
        parcel.writeString(latitud)
        parcel.writeString(longitud)
        parcel.writeString(provincia)
        parcel.writeString(observaciones)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DomicilioFarmaciaModel> {
        override fun createFromParcel(parcel: Parcel): DomicilioFarmaciaModel {
            // Kotlin evaluates the arguments left to right, so the reads follow the written order.
            // A flag of 1 followed by 42 yields numero 42, while a flag of 0 yields null and reads
            // no further int.
            return DomicilioFarmaciaModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DomicilioFarmaciaModel?> {
            return arrayOfNulls(size)
        }
    }
}
