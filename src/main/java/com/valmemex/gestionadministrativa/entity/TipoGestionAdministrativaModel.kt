/*
 * Describes one kind of administrative gestion by id, name and two descriptions, mapped from JSON
 * by Gson and flattened into a Parcel. The id is a non-null int written directly, without the
 * presence flag that other models use, and the three strings follow through writeString.
 * createFromParcel reads the same four values in the same order. The initial-data model relies on
 * this when it reads gestion lists inline.
 */
package com.valmemex.gestionadministrativa.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TipoGestionAdministrativaModel constructor(

        @SerializedName("Id")
        var id: Int,

        @SerializedName("Nombre")
        var nombre: String?,

        @SerializedName("Descripcion")
        var descripcion: String?,

        @SerializedName("DescripcionAdicional")
        var descripcionAdicional: String?

) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.nombre)
        parcel.writeString(this.descripcion)
        parcel.writeString(this.descripcionAdicional)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TipoGestionAdministrativaModel> {
        override fun createFromParcel(parcel: Parcel): TipoGestionAdministrativaModel {

            val id = parcel.readInt()
            val nombre = parcel.readString()
            val descripcion = parcel.readString()
            val descripcionAdicional = parcel.readString()

            return TipoGestionAdministrativaModel(id, nombre, descripcion, descripcionAdicional)
        }

        override fun newArray(size: Int): Array<TipoGestionAdministrativaModel?> {
            return arrayOfNulls(size)
        }
    }
}
