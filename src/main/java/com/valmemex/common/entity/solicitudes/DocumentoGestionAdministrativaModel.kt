/*
 * Carries one document entry, mapped by Gson through the SerializedName keys, and moves it through
 * an Android Parcel. writeToParcel writes id, file and servicioDescarga in that order, and
 * Creator.createFromParcel reads them back in the same order, so a change to one method must be
 * matched in the other.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DocumentoGestionAdministrativaModel(@SerializedName("Id") var id: Int,
                                          @SerializedName("Archivo") var file: String,
                                          @SerializedName("ServicioDescarga") var servicioDescarga: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentoGestionAdministrativaModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(file)
        out.writeString(servicioDescarga)
    }

    class Creator : Parcelable.Creator<DocumentoGestionAdministrativaModel> {
        override fun createFromParcel(parcel: Parcel): DocumentoGestionAdministrativaModel {
            return DocumentoGestionAdministrativaModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DocumentoGestionAdministrativaModel?> {
            return arrayOfNulls(size)
        }
    }
}
