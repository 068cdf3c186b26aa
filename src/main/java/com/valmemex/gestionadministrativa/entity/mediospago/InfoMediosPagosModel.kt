/*
 * Pairs the bank account types with the credit card payment forms, both held as nullable lists.
 * Java serialization carries the lists, while the Parcelable path carries only a one-int marker.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class InfoMediosPagosModel: Serializable, Parcelable {

    var TipoCuentaBancaria: List<TipoCuentaModel>? = null
    var TarjetaCredito: List<FormaPagoPlanoModel>? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a non-null marker is written; the fields are not parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<InfoMediosPagosModel> {
        override fun createFromParcel(parcel: Parcel): InfoMediosPagosModel? {
            // Any nonzero marker builds an instance whose two lists are null, and zero returns
            // null.
            return if (parcel.readInt() != 0) InfoMediosPagosModel() else null
        }

        override fun newArray(size: Int): Array<InfoMediosPagosModel?> {
            return arrayOfNulls(size)
        }
    }
}
