/*
 * Pairs two nullable strings, Nombre and Contenido, and parcels them as two consecutive
 * writeString calls that are read back in the same order.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ImagenReintegroModel() : Parcelable {
    var Nombre: String? = null
    var Contenido: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Nombre)
        out.writeString(Contenido)
    }

    constructor(
        Nombre: String? = null,
        Contenido: String? = null
    ) : this() {
        this.Nombre = Nombre
        this.Contenido = Contenido
    }


    /**
     * Reading order must stay Nombre then Contenido. Swapping either side silently exchanges the
     * two values rather than failing.
     */
    companion object CREATOR : Parcelable.Creator<ImagenReintegroModel> {
        override fun createFromParcel(parcel: Parcel): ImagenReintegroModel = ImagenReintegroModel(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ImagenReintegroModel?> = arrayOfNulls(size)
    }
}
