/*
 * Holds an optional Int id, a name and an optional list of strings. They are parcelled as a
 * null-marked Int, then a string, then a string list, and read back in that same order.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class InfoComprobanteReintegrosModel() : Parcelable {
    var IdTipoComprobante: Int? = null
    var Nombre: String? = null
    var Letras: ArrayList<String>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The 1 marker is written while the argument of the outer writeInt is being evaluated, so it
     * lands in the parcel before the value. For a null id only the 0 is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 when absent, otherwise a 1 marker followed by the value
        out.writeInt(if(IdTipoComprobante == null) { 0 } else { out.writeInt(1); IdTipoComprobante!! })
        out.writeString(Nombre)
        out.writeStringList(Letras)
    }

    constructor(
        IdTipoComprobante: Int? = null,
        Nombre: String? = null,
        Letras: ArrayList<String>? = null
    ) : this() {
        this.IdTipoComprobante = IdTipoComprobante
        this.Nombre = Nombre
        this.Letras = Letras
    }


    companion object CREATOR : Parcelable.Creator<InfoComprobanteReintegrosModel> {
        /**
         * createStringArrayList returns a new ArrayList, or null when writeStringList was given
         * null, so a null Letras survives the round trip.
         */
        override fun createFromParcel(parcel: Parcel): InfoComprobanteReintegrosModel = InfoComprobanteReintegrosModel(
            if(parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<InfoComprobanteReintegrosModel?> = arrayOfNulls(size)
    }
}
