/*
 * Carries a name and four integer identifiers, mapped to JSON keys through Gson's SerializedName
 * and passed between Android components as a Parcelable. writeToParcel writes the name and then
 * the integers, and Creator.createFromParcel reads them back in that same order into the only
 * constructor. CREATOR exposes that Creator as the static field Android looks up.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CertificadoProvisorioViewModel : Parcelable {

    /**
     * Has no initializer, so the constructor below must assign it before the object is usable.
     */
    @SerializedName("ApellidoNombre")
    var apellidoNombre: String

    @SerializedName("IdPersona")
    var idPersona: Int = 0

    @SerializedName("Socio")
    var socio: Int = 0

    @SerializedName("Orden")
    var orden: Int = 0

    @SerializedName("Id")
    var id: Int = 0

    constructor(apellidoNombre: String, idPersona: Int, socio: Int, orden: Int, id: Int) {
        this.apellidoNombre = apellidoNombre
        this.idPersona = idPersona
        this.socio = socio
        this.orden = orden
        this.id = id
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: createFromParcel reads exactly name, idPersona, socio,
     * orden, id, so reordering either side scrambles values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(apellidoNombre)
        dest.writeInt(idPersona)
        dest.writeInt(socio)
        dest.writeInt(orden)
        dest.writeInt(id)
    }

    class Creator : Parcelable.Creator<CertificadoProvisorioViewModel> {
        override fun createFromParcel(p: Parcel): CertificadoProvisorioViewModel {
            // The constructor's argument order matches the write order; !! relies on
            // apellidoNombre being non-null when written.
            return CertificadoProvisorioViewModel(p.readString()!!, p.readInt(), p.readInt(), p.readInt(), p.readInt())
        }

        override fun newArray(size: Int): Array<CertificadoProvisorioViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificadoProvisorioViewModel> = Creator()
    }
}
