/*
 * Request body naming a person, a favourite id and whether that favourite is a professional. Each
 * value is optional and is mapped by Gson from IdPersona, IdFavorito and EsProfesional. In its
 * Parcelable form the three fields are written and read in that order. Each one is a presence flag
 * followed by a value only when present.
 */
package com.valmemex.common.entity.emergencia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SolicitudFavoritosModel (
        @SerializedName("IdPersona")
        var IdPersona: Int?,
        @SerializedName("IdFavorito")
        var IdFavorito: Int?,
        @SerializedName("EsProfesional")
        var EsProfesional: Boolean?
) : Serializable , Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (IdPersona  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdPersona!!)
        }
        if (IdFavorito  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdFavorito!!)
        }
        if (EsProfesional  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean travels as an int, 1 for true and 0 for false, after its presence flag
            // of 1.
            out.writeInt(if (EsProfesional!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SolicitudFavoritosModel> {
        /**
         * Example: the ints 1, 7, 0, 1, 0 rebuild IdPersona 7, a null IdFavorito and EsProfesional
         * false.
         */
        override fun createFromParcel(parcel: Parcel): SolicitudFavoritosModel {
            var elemento1: Int? = null
            var elemento2: Int? = null
            var elemento3: Boolean? = null

            if (parcel.readInt() != 0) {
                elemento1 = parcel.readInt()
            }

            if (parcel.readInt() != 0) {
                elemento2 = parcel.readInt()
            }

            if (parcel.readInt() != 0) {
                elemento3 = parcel.readInt() != 0
            }

            return SolicitudFavoritosModel(elemento1, elemento2, elemento3)
        }

        override fun newArray(size: Int): Array<SolicitudFavoritosModel?> {
            return arrayOfNulls(size)
        }
    }

}
