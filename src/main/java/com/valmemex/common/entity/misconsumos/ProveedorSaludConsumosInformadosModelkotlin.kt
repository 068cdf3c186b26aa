/*
 * Parcels a health provider's Id and Nombre as an int followed by a string, and Creator reads them
 * back in the same order. ConsumoInformadoModelKotlin nests this object in its own parcel after a
 * presence flag.
 */
package com.valmemex.common.entity.misconsumos

import android.os.Parcel
import android.os.Parcelable

class ProveedorSaludConsumosInformadosModelkotlin(
    val Id: Int,
    val Nombre: String
):Parcelable {

    override fun describeContents() = 0

    /**
     * No flags are written here; the containing consumption writes the 1 flag before it calls this
     * method.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(Id)
        out.writeString(Nombre)
    }

    class Creator : Parcelable.Creator<ProveedorSaludConsumosInformadosModelkotlin> {
        /**
         * A null string read back for Nombre makes the !! throw, since the field is non-null.
         */
        override fun createFromParcel(parcel: Parcel): ProveedorSaludConsumosInformadosModelkotlin =
            ProveedorSaludConsumosInformadosModelkotlin(
                parcel.readInt(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ProveedorSaludConsumosInformadosModelkotlin?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProveedorSaludConsumosInformadosModelkotlin> = Creator()
    }
}
