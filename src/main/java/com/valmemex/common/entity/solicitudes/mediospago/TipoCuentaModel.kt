/*
 * Holds a Descripcion and an Id. Java serialization keeps them, but the Parcelable form is a
 * single int, so a parcelled copy always comes back with null and 0.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class TipoCuentaModel(
) : Serializable, Parcelable {
    var Descripcion : String? = null
    var Id : Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker is written; the properties are not parcelled
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<TipoCuentaModel> {
        override fun createFromParcel(parcel: Parcel): TipoCuentaModel {
            // The marker is consumed so the parcel position matches what writeToParcel wrote,
            // which keeps later reads in an enclosing parcel aligned.
            parcel.readInt()
            return TipoCuentaModel()
        }

        override fun newArray(size: Int): Array<TipoCuentaModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipoCuentaModel> = TipoCuentaModel.Creator()
    }

}
