/*
 * Describes one emergency contact, mapped by Gson from JSON keys: its name, locality, phone
 * numbers, favourite flag and optional id. Because it is Parcelable, writeToParcel and the CREATOR
 * companion must keep the same field order.
 */
package com.valmemex.common.entity.emergencia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EmergenciaModel (
        @SerializedName("Nombre")
        var nombre: String?,
        @SerializedName("Localidad")
        var localidad: String?,
        @SerializedName("Telefono")
        var telefono: List<String>?,
        @SerializedName("EsFavorito")
        var esFavorito: Boolean,
        @SerializedName("Id")
        var id: Int?
) : Serializable , Parcelable {
    /**
     * Leaves every nullable field null and sets esFavorito to false.
     */
    constructor() : this(null, null, null, false, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nombre, localidad and the phone list, then esFavorito as 1 or 0. The id goes last, as
     * a presence flag followed by its value only when it is present.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nombre)
        out.writeString(localidad)
        out.writeStringList(telefono)
        if (esFavorito) {
            out.writeInt(1)
        } else {
            out.writeInt(0)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<EmergenciaModel> {
        override fun createFromParcel(parcel: Parcel): EmergenciaModel {
            // Arguments are evaluated left to right, so the id flag is read before the id value. A
            // stored flag of 0 yields a null id and reads nothing further.
            return EmergenciaModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<EmergenciaModel?> {
            return arrayOfNulls(size)
        }
    }
}
