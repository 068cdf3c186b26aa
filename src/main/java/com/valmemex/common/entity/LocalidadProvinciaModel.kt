/*
 * Province with a nullable id and a name, read by Gson from Id and Nombre and passed between
 * Android components as a Parcelable.
 */
package com.valmemex.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocalidadProvinciaModel(@SerializedName("Id") var id: Int?, @SerializedName("Nombre")  var nombre: String?) :  Serializable, Parcelable {

    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id goes out as a 1 flag plus its value, or as a single 0 when null, before the name.
        if (this.id != null) {
            dest.writeInt(1)
            dest.writeInt(this.id!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(this.nombre)
    }

    class Creator : Parcelable.Creator<LocalidadProvinciaModel?> {
        override fun createFromParcel(source: Parcel): LocalidadProvinciaModel? {
            // Reads the flag first and the id only when the flag is nonzero, so a null id comes
            // back as null.
            return LocalidadProvinciaModel(
                    if (source.readInt() != 0 ) source.readInt() else null,
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<LocalidadProvinciaModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalidadProvinciaModel?> = Creator()
    }
    //endregion
}
