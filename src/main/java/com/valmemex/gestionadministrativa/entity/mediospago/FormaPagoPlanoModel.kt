/*
 * Flat payment-form record with an id, a type id, a name and a credit-card flag. As Serializable
 * it carries all four fields, while as Parcelable it carries only a one-int marker.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class FormaPagoPlanoModel: Serializable, Parcelable {

    var Id: Int = 0
    var IdTipoFormaPago: Int = 0
    var Nombre: String? = null
    var EsTarjetaCredito: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    // Only a non-null marker is written; the fields are not parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<FormaPagoPlanoModel> {
        override fun createFromParcel(parcel: Parcel): FormaPagoPlanoModel? {
            // A nonzero marker yields a fresh instance with default values (Id 0, Nombre null,
            // EsTarjetaCredito false), and a zero yields null.
            return if (parcel.readInt() != 0) FormaPagoPlanoModel() else null
        }

        override fun newArray(size: Int): Array<FormaPagoPlanoModel?> {
            return arrayOfNulls(size)
        }
    }
}
