/*
 * Holds four Int ids and three nullable strings (Usuario, Mensaje, Email) and parcels them in
 * declaration order. Unlike the null-marked models, these Ints are non-null with a default of 0.
 * Each one is therefore written and read as a plain Int with no marker.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ReintegrosEnvioConsultaModel() : Parcelable {
    var IdReintegro: Int = 0
    var NumeroSocio: Int = 0
    var OrdenSocio: Int = 0
    var IdPersona: Int = 0
    var Usuario: String? = null
    var Mensaje: String? = null
    var Email: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format: four ints, then three strings. Adding a field means inserting
     * it at the same position here and in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(IdReintegro)
        out.writeInt(NumeroSocio)
        out.writeInt(OrdenSocio)
        out.writeInt(IdPersona)
        out.writeString(Usuario)
        out.writeString(Mensaje)
        out.writeString(Email)
    }

    /**
     * Every parameter has a default, so together with the empty primary constructor callers can
     * build an instance from any subset of named values.
     */
    constructor(
        IdReintegro: Int = 0,
        NumeroSocio: Int = 0,
        OrdenSocio: Int = 0,
        IdPersona: Int = 0,
        Usuario: String? = null,
        Mensaje: String? = null,
        Email: String? = null
    ) : this() {
        this.IdReintegro = IdReintegro
        this.NumeroSocio = NumeroSocio
        this.OrdenSocio = OrdenSocio
        this.IdPersona = IdPersona
        this.Usuario = Usuario
        this.Mensaje = Mensaje
        this.Email = Email
    }


    /**
     * Reads consume the parcel left to right through the constructor arguments, matching
     * writeToParcel one to one.
     */
    companion object CREATOR : Parcelable.Creator<ReintegrosEnvioConsultaModel> {
        override fun createFromParcel(parcel: Parcel): ReintegrosEnvioConsultaModel = ReintegrosEnvioConsultaModel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ReintegrosEnvioConsultaModel?> = arrayOfNulls(size)
    }
}
