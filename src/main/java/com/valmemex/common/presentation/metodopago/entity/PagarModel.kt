/*
 * Carries five integer payment identifiers as a Parcelable, each defaulting to 0. @JvmField
 * exposes them as plain fields to Java callers.
 */
package com.valmemex.common.presentation.metodopago.entity

import android.os.Parcel
import android.os.Parcelable

class PagarModel(
    @JvmField var IdTipoComprobante: Int = 0,
    @JvmField var IdComprobante: Int = 0,
    @JvmField var PeriodoMes: Int = 0,
    @JvmField var PeriodoAnio: Int = 0,
    @JvmField var IdMedioPago: Int = 0
) : Parcelable {

    /**
     * Parcels hold values by position, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(IdTipoComprobante)
        out.writeInt(IdComprobante)
        out.writeInt(PeriodoMes)
        out.writeInt(PeriodoAnio)
        out.writeInt(IdMedioPago)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagarModel> {
        /**
         * The first int read becomes IdTipoComprobante and the fifth becomes IdMedioPago, which
         * mirrors writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PagarModel {
            return PagarModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PagarModel?> {
            return arrayOfNulls(size)
        }
    }
}
