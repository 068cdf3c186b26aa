/*
 * Holds seven nullable fields: Tipo as an Int, Monto as a Double, and five Strings. It round-trips
 * them through an Android Parcel in declaration order. Tipo and Monto each carry a 0 marker for
 * null, or a 1 marker followed by the value. The remaining fields are written as plain strings,
 * nulls included.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ComprobanteReintegrosModel() : Parcelable {
    var Tipo: Int? = null
    var Letra: String? = null
    var ComprobantePtoVenta: String? = null
    var ComprobanteNumero: String? = null
    var FechaComprobante: String? = null
    var Monto: Double? = null
    var Observaciones: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Monto pairs an Int marker with a Double payload, so the reader must use readInt and then
     * readDouble. For example, Monto = 150.5 writes 1 then 150.5.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(Tipo == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(Tipo!!) }
        out.writeString(Letra)
        out.writeString(ComprobantePtoVenta)
        out.writeString(ComprobanteNumero)
        out.writeString(FechaComprobante)
        if(Monto == null) out.writeInt(0) else { out.writeInt(1); out.writeDouble(Monto!!) }
        out.writeString(Observaciones)
    }

    /**
     * Delegates to the primary constructor, which leaves everything null, then overwrites each
     * field. Every parameter defaults to null, so callers may pass any subset by name.
     */
    constructor(
        Tipo: Int? = null,
        Letra: String? = null,
        ComprobantePtoVenta: String? = null,
        ComprobanteNumero: String? = null,
        FechaComprobante: String? = null,
        Monto: Double? = null,
        Observaciones: String? = null
    ) : this() {
        this.Tipo = Tipo
        this.Letra = Letra
        this.ComprobantePtoVenta = ComprobantePtoVenta
        this.ComprobanteNumero = ComprobanteNumero
        this.FechaComprobante = FechaComprobante
        this.Monto = Monto
        this.Observaciones = Observaciones
    }


    /**
     * Mirrors writeToParcel: marker and Tipo, four strings, marker and Monto, then Observaciones.
     */
    companion object CREATOR : Parcelable.Creator<ComprobanteReintegrosModel> {
        override fun createFromParcel(parcel: Parcel): ComprobanteReintegrosModel = ComprobanteReintegrosModel(
            if(parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ComprobanteReintegrosModel?> = arrayOfNulls(size)
    }
}
