/*
 * Holds one place (id, name, nombreCodigoPostal, codigoPostal) as a Parcelable; the secondary
 * constructor reads the fields in the same order writeToParcel writes them, and CREATOR rebuilds
 * instances through it.
 */
package com.valmemex.common.presentation.localidadesprovincias.modelui

import android.os.Parcel
import android.os.Parcelable

data class LocalidadProvinciaModel(
    var id: Int,
    var nombre: String,
    var nombreCodigoPostal: String,
    var codigoPostal: String,
) : Parcelable {
    /**
     * The !! calls make a null string in the parcel throw instead of building the model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )
    /**
     * Anything that renders this object through toString shows only the name.
     */
    override fun toString(): String = nombre

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nombre)
        parcel.writeString(nombreCodigoPostal)
        parcel.writeString(codigoPostal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalidadProvinciaModel> {
        override fun createFromParcel(parcel: Parcel): LocalidadProvinciaModel =
            LocalidadProvinciaModel(parcel)

        override fun newArray(size: Int): Array<LocalidadProvinciaModel?> = arrayOfNulls(size)
    }


}
