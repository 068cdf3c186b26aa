/*
 * Moves a status entry (Id, DescripcionExterna, Fecha, ObservacionExterna, PoseePdf) through an
 * Android Parcel. writeToParcel and createFromParcel handle the five fields in the same order.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReintegrosEstadoModel(

    var Id:Int = 0,
    var DescripcionExterna:String? = null,
    var Fecha:Date? = null,
    var ObservacionExterna:String? = null,
    var PoseePdf:Boolean = false

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(Id)
        out.writeString(DescripcionExterna)
        // Date is Serializable, so it is written as a serialized object. A null Fecha is allowed
        // and comes back as null through the Date? cast.
        out.writeSerializable(Fecha)
        out.writeString(ObservacionExterna)
        // The Boolean is stored as 1 or 0 and read back with != 0.
        out.writeInt(if (PoseePdf) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReintegrosEstadoModel> {
        override fun createFromParcel(parcel: Parcel): ReintegrosEstadoModel {
            return ReintegrosEstadoModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReintegrosEstadoModel?> {
            return arrayOfNulls(size)
        }
    }
}
