/*
 * Pairs a locality name with its list of addresses and sends both through an Android Parcel.
 * writeToParcel and the Parcel constructor share one layout: a 0/1 marker for the list, then the
 * count and each address's own fields, then the locality string. getCantidadDomicilios treats a
 * null list as empty.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable

data class LocalidadDomicilioPrestadorModelKotlin(val Domicilio: ArrayList<DomicilioPrestadorModelKotlin>?, val Localidad: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
            // 0 indica lista nula; si no, sigue la cantidad y cada domicilio sin marca propia
            if (parcel.readInt() == 0) {
                null
            } else {
                // The count bounds the repeat below, so a count of 0 gives an empty, non-null
                // list.
                val cantidad = parcel.readInt()
                val domicilios = ArrayList<DomicilioPrestadorModelKotlin>(cantidad)
                repeat(cantidad) {
                    domicilios.add(DomicilioPrestadorModelKotlin.CREATOR.createFromParcel(parcel))
                }
                domicilios
            },
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (Domicilio == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The reader builds exactly this many addresses, because the items carry no marker of
            // their own.
            writeInt(Domicilio.size)
            for (domicilio in Domicilio) {
                domicilio.writeToParcel(parcel, flags)
            }
        }
        writeString(Localidad)
    }

    override fun describeContents() = 0

    fun getDomicilio(posicion: Int): DomicilioPrestadorModelKotlin? {
        // Returns null only when the list itself is null. A position out of range throws from the
        // list.
        return if (Domicilio != null) Domicilio[posicion] else null
    }

    fun getCantidadDomicilios(): Int {
        return if (Domicilio != null) Domicilio.size else 0
    }

    companion object CREATOR : Parcelable.Creator<LocalidadDomicilioPrestadorModelKotlin> {
        override fun createFromParcel(parcel: Parcel): LocalidadDomicilioPrestadorModelKotlin {
            return LocalidadDomicilioPrestadorModelKotlin(parcel)
        }

        override fun newArray(size: Int): Array<LocalidadDomicilioPrestadorModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
