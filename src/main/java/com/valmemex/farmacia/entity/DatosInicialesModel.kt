/*
 * Carries the initial payload: a nullable list of socios and a nullable list of enabled farmacias,
 * mapped from JSON by Gson and passed between Android components as a Parcelable. writeToParcel
 * writes each list as a presence flag, then a count, then each element through its own
 * writeToParcel. CREATOR.createFromParcel reads that sequence back in the same order, handing each
 * element to SocioModel.CREATOR or FarmaciaModel.CREATOR.
 */
package com.valmemex.farmacia.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DatosInicialesModel(
    @SerializedName("Socios")
    var listaSocios: ArrayList<SocioModel>?,
    @SerializedName("FarmaciasHabilitadas")
    var farmaciasHabilitadas: ArrayList<FarmaciaModel>?
) : Serializable, Parcelable {
    constructor(): this(null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null list writes only 0, while an empty list writes 1 then 0, so the two stay distinct
        // after a round trip.
        if (listaSocios != null) {
            parcel.writeInt(1)
            parcel.writeInt(listaSocios!!.size)
            for (model in listaSocios!!) {
                model.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }


        if (farmaciasHabilitadas != null) {
            parcel.writeInt(1)
            parcel.writeInt(farmaciasHabilitadas!!.size)
            for (mode in farmaciasHabilitadas!!) {
                mode.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DatosInicialesModel> {
        override fun createFromParcel(parcel: Parcel): DatosInicialesModel {

            val hayListaSocios = parcel.readInt()
            val listaSocios: ArrayList<SocioModel>? =
                if (hayListaSocios == 0) {
                    null
                } else {
                    val newList = parcel.readInt()
                    val list = ArrayList<SocioModel>(newList)
                    // downTo 1 runs the body newList times: a count of 3 reads three SocioModel
                    // records, and a count of 0 reads none and yields an empty list.
                    for (i in newList downTo 1) {
                        list.add(SocioModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                }


            // This read must come after every socio record has been consumed, because the
            // farmacias block follows them in the parcel.
            val hayFarmacias = parcel.readInt()
            val farmaciasHabilitadas: ArrayList<FarmaciaModel>? =
                if (hayFarmacias == 0) {
                    null
                } else {
                    val newList = parcel.readInt()
                    val list = ArrayList<FarmaciaModel>(newList)
                    for (i in newList downTo 1) {
                        list.add(FarmaciaModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                }


            return DatosInicialesModel(listaSocios, farmaciasHabilitadas)
        }

        override fun newArray(size: Int): Array<DatosInicialesModel?> {
            return arrayOfNulls(size)
        }
    }
}
