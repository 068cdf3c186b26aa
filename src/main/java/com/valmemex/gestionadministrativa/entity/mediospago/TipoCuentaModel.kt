/*
 * Account type made of an id and a description. It is Serializable with both fields and Parcelable
 * through a single marker int.
 */
package com.valmemex.gestionadministrativa.entity.mediospago

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class TipoCuentaModel: Serializable, Parcelable {

    var Id: Int = 0
    var Descripcion: String? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a non-null marker is written; the fields are not parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TipoCuentaModel> {
        override fun createFromParcel(parcel: Parcel): TipoCuentaModel? {
            // Reading 1 returns a new TipoCuentaModel with Id 0 and Descripcion null, and reading
            // 0 returns null; writeToParcel always writes 1.
            return if (parcel.readInt() != 0) TipoCuentaModel() else null
        }

        override fun newArray(size: Int): Array<TipoCuentaModel?> {
            return arrayOfNulls(size)
        }
    }
}
