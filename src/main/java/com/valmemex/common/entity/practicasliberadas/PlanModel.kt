/*
 * Holds a plan id, name and removal date, filled by Gson. It is parcelled in the fixed order id,
 * nombre, fechaBaja, and createFromParcel reads the fields back in that same order.
 */
package com.valmemex.common.entity.practicasliberadas

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

class PlanModel(@SerializedName("Id") var id: Int?,
                @SerializedName("Nombre") var nombre: String?,
                @SerializedName("FechaBaja") var fechaBaja: Date?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanModel> = Creator()
    }

    class Creator : Parcelable.Creator<PlanModel> {
        override fun createFromParcel(parcel: Parcel): PlanModel {
            return PlanModel(
                    if(parcel.readInt() == 0) null else  parcel.readInt(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<PlanModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The else block writes the presence marker 1 before the outer writeInt writes the id. An
        // id of 7 becomes 1 then 7, and null becomes a single 0.
        parcel.writeInt(if(id == null) 0 else  {parcel.writeInt(1);id!!})
        parcel.writeString(nombre)
        // Date is Serializable, so it goes through Java serialization, and a null date is written
        // and read back as null.
        parcel.writeSerializable(fechaBaja)
    }

}
