/*
 * Locality with an id, a name, a name with postal code and a postal code, read by Gson from
 * capitalised keys and passed between Android components as a Parcelable.
 */
package com.valmemex.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocalidadModel(@SerializedName("Id") var id: Int?, @SerializedName("Nombre") var nombre: String?, @SerializedName("NombreCodigoPostal") var nombreCodigoPostal: String?, @SerializedName("CodigoPostal") var codigoPostal: String?) : Serializable, Parcelable {

    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Int cannot be written directly, so a 1 flag precedes a present id and a lone
        // 0 marks null; id 5 writes 1 then 5, and a null id writes just 0.
        if (this.id != null) {
            dest.writeInt(1)
            dest.writeInt(this.id!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(this.nombre)
        dest.writeString(this.nombreCodigoPostal)
        dest.writeString(this.codigoPostal)
    }

    class Creator : Parcelable.Creator<LocalidadModel?> {
        override fun createFromParcel(source: Parcel): LocalidadModel? {
            // Arguments are evaluated left to right, so the flag and id are read before the three
            // strings, matching the write order.
            return LocalidadModel(
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<LocalidadModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalidadModel?> = Creator()
    }

    //endregion
}
