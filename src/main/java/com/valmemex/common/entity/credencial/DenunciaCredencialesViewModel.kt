/*
 * Builds a credential report: contact mail, person and reason ids, an observation and a list of
 * credential entries, mapped to JSON by Gson and passed as an Android Parcelable. writeToParcel
 * writes the scalar fields, then the list size, then each entry inline through that entry's own
 * writeToParcel. Creator.createFromParcel reads the scalars in the same order, uses the size as a
 * count, and rebuilds each entry with DatosDenunciaViewModel.CREATOR.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class DenunciaCredencialesViewModel(
    @field:SerializedName("Mail") var mail: String,
    @field:SerializedName("IdPersona") var idPersona: Int,
    @field:SerializedName("IdMotivo") var idMotivo: Int,
    @field:SerializedName("Observacion") var observacion: String,
    @field:SerializedName("DatosDenuncia") var datosDenuncia: ArrayList<DatosDenunciaViewModel>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mail)
        dest.writeInt(idPersona)
        dest.writeInt(idMotivo)
        dest.writeString(observacion)
        // The size prefix is the only record of how many entries follow, since entries are written
        // back to back with no separators.
        dest.writeInt(datosDenuncia.size)
        for (i in datosDenuncia.indices) {
            datosDenuncia[i].writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<DenunciaCredencialesViewModel> {
        override fun createFromParcel(`in`: Parcel): DenunciaCredencialesViewModel {
            val mail = `in`.readString()!!
            val idPersona = `in`.readInt()
            val idMotivo = `in`.readInt()
            val observacion = `in`.readString()!!
            val count = `in`.readInt()
            // Capacity is preset to count; a count of 0 gives an empty list and skips the loop.
            val datosDenuncia: ArrayList<DatosDenunciaViewModel> = ArrayList(count)
            for (i in 0 until count) {
                // Each call consumes exactly one entry's int and three strings, so entries must be
                // read in the order they were written.
                datosDenuncia.add(DatosDenunciaViewModel.CREATOR.createFromParcel(`in`))
            }
            return DenunciaCredencialesViewModel(mail, idPersona, idMotivo, observacion, datosDenuncia)
        }

        override fun newArray(size: Int): Array<DenunciaCredencialesViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DenunciaCredencialesViewModel> = Creator()
    }
}
