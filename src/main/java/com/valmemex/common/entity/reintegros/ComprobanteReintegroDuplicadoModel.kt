/*
 * Holds four nullable Int fields and three nullable String fields and flattens them into an
 * Android Parcel so an instance can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must mirror each other field for field. Each nullable Int is stored as
 * a 0 marker alone, or as a 1 marker followed by the value. Strings go straight through
 * writeString, which accepts null.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ComprobanteReintegroDuplicadoModel : Parcelable {
    var IdPersona: Int? = null
    var NumeroSocio: Int? = null
    var OrdenSocio: Int? = null
    var IdTipoComprobante: Int? = null
    var PuntoVenta: String? = null
    var NroComprobante: String? = null
    var Letra: String? = null

    constructor()

    override fun describeContents(): Int = 0

    /**
     * Example: IdPersona = 42 writes 1 then 42, while a null IdPersona writes only 0, so the
     * reader must check the marker before reading a value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(IdPersona == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(IdPersona!!) }
        if(NumeroSocio == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(NumeroSocio!!) }
        if(OrdenSocio == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(OrdenSocio!!) }
        if(IdTipoComprobante == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(IdTipoComprobante!!) }
        out.writeString(PuntoVenta)
        out.writeString(NroComprobante)
        out.writeString(Letra)
    }

    /**
     * Lets createFromParcel build the object in one expression, while the empty constructor above
     * leaves every field null.
     */
    constructor(
        IdPersona: Int? = null,
        NumeroSocio: Int? = null,
        OrdenSocio: Int? = null,
        IdTipoComprobante: Int? = null,
        PuntoVenta: String? = null,
        NroComprobante: String? = null,
        Letra: String? = null
    ) {
        this.IdPersona = IdPersona
        this.NumeroSocio = NumeroSocio
        this.OrdenSocio = OrdenSocio
        this.IdTipoComprobante = IdTipoComprobante
        this.PuntoVenta = PuntoVenta
        this.NroComprobante = NroComprobante
        this.Letra = Letra
    }


    /**
     * Kotlin evaluates constructor arguments left to right, so these reads consume the parcel in
     * the order writeToParcel produced it. Reordering either side shifts every later field.
     */
    companion object CREATOR : Parcelable.Creator<ComprobanteReintegroDuplicadoModel> {
        override fun createFromParcel(parcel: Parcel): ComprobanteReintegroDuplicadoModel = ComprobanteReintegroDuplicadoModel(
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if(parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Used by the platform when unparcelling arrays, and every slot starts null.
         */
        override fun newArray(size: Int): Array<ComprobanteReintegroDuplicadoModel?> = arrayOfNulls(size)
    }
}
