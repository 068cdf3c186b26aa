/*
 * Holds one payment form's flag, two ids and name, usable as Serializable or Parcelable.
 * writeToParcel writes the four values in declaration order, and Creator reads them back in that
 * same order to rebuild the object.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class FormaPagoPlanoModel(
    var EsTarjetaCredito : Boolean = false,
    var Id      : Int     = 0,
    var IdTipoFormaPago   : Int     = 0,
    var Nombre      : String?  = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true and 0 for false; any nonzero value reads
        // back as true.
        parcel.writeInt(if(EsTarjetaCredito) 1 else 0)
        parcel.writeInt(Id)
        parcel.writeInt(IdTipoFormaPago)
        parcel.writeString(Nombre)
    }

    /**
     * Reads must follow the write order exactly, since the parcel has no field names.
     */
    class Creator : Parcelable.Creator<FormaPagoPlanoModel> {
        override fun createFromParcel(parcel: Parcel) =
            FormaPagoPlanoModel(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<FormaPagoPlanoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormaPagoPlanoModel> = FormaPagoPlanoModel.Creator()
    }
}
