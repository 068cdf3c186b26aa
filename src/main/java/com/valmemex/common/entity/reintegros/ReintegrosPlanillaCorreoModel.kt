/*
 * Parcels a mail-sheet record: an id, an address, three optional dates and a received flag,
 * written and read in the same fixed order.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReintegrosPlanillaCorreoModel(
        var Id: Int = 0,
        var DomicilioEnvio: String? = null,
        var FechaAcuse: Date? = null,
        var FechaRecepcion: Date? = null,
        var FechaImpresion: Date? = null,
        var RecibidoOk: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(Id)
        dest.writeString(DomicilioEnvio)
        // The dates go through Java serialization, which also carries null, so unset dates come
        // back as null.
        dest.writeSerializable(FechaAcuse)
        dest.writeSerializable(FechaRecepcion)
        dest.writeSerializable(FechaImpresion)
        // The Boolean is stored as an int, 1 for true and 0 for false. createFromParcel turns any
        // nonzero value back into true.
        dest.writeInt(if (RecibidoOk) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReintegrosPlanillaCorreoModel> = object : Parcelable.Creator<ReintegrosPlanillaCorreoModel> {
            override fun createFromParcel(src: Parcel): ReintegrosPlanillaCorreoModel = ReintegrosPlanillaCorreoModel(
                    src.readInt(),
                    src.readString(),
                    src.readSerializable() as Date?,
                    src.readSerializable() as Date?,
                    src.readSerializable() as Date?,
                    src.readInt() != 0
            )

            override fun newArray(size: Int): Array<ReintegrosPlanillaCorreoModel?> = arrayOfNulls(size)
        }
    }
}
