/*
 * Carries a favourites response made of three optional lists of professionals, emergencies and
 * institutions, filled by Gson from the Profesionales, Emergencias and Instituciones keys. It is
 * also Parcelable. writeToParcel stores the lists in that fixed order, and the CREATOR companion
 * rebuilds them in the same order. Each element is handed to its own type's writeToParcel and
 * CREATOR. Changing the order or format on one side without the other would misread every later
 * value in the parcel.
 */
package com.valmemex.common.entity.emergencia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valmemex.common.entity.micartilla.InstitucionMiCartillaModelKotlin
import com.valmemex.common.entity.micartilla.ProfesionalMiCartillaModelKotlin
import java.io.Serializable

class RespuestaFavoritosModel (
        @SerializedName("Profesionales")
        var profesionales: ArrayList<ProfesionalMiCartillaModelKotlin>?,
        @SerializedName("Emergencias")
        var emergencias: ArrayList<EmergenciaModel>?,
        @SerializedName("Instituciones")
        var instituciones: ArrayList<InstitucionMiCartillaModelKotlin>?
) : Serializable , Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as a presence flag, then its size, then every element, with the flag 0
     * for null and 1 otherwise. So a two-item emergencias list writes 1, 2 and two element
     * records. An empty list writes 1, 0, which keeps it distinct from null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (profesionales  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(profesionales!!.size)
            profesionales!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (emergencias  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(emergencias!!.size)
            emergencias!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (instituciones  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(instituciones!!.size)
            instituciones!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RespuestaFavoritosModel> {
        override fun createFromParcel(parcel: Parcel): RespuestaFavoritosModel {
            var elemento1: ArrayList<ProfesionalMiCartillaModelKotlin>? = null
            var elemento2: ArrayList<EmergenciaModel>? = null
            var elemento3: ArrayList<InstitucionMiCartillaModelKotlin>? = null

            // A nonzero flag means a size and that many elements follow. A zero flag leaves the
            // list null and reads nothing more for it.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                elemento1 = ArrayList<ProfesionalMiCartillaModelKotlin>(size)
                for (i in 0 until size) {
                    elemento1.add(ProfesionalMiCartillaModelKotlin.CREATOR.createFromParcel(parcel))
                }
            }

            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                elemento2 = ArrayList<EmergenciaModel>(size)
                for (i in 0 until size) {
                    elemento2.add(EmergenciaModel.CREATOR.createFromParcel(parcel))
                }
            }

            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                elemento3 = ArrayList<InstitucionMiCartillaModelKotlin>(size)
                for (i in 0 until size) {
                    elemento3.add(InstitucionMiCartillaModelKotlin.CREATOR.createFromParcel(parcel))
                }
            }

            return RespuestaFavoritosModel(elemento1, elemento2, elemento3)
        }

        override fun newArray(size: Int): Array<RespuestaFavoritosModel?> {
            return arrayOfNulls(size)
        }
    }

}
