/*
 * Parcels one detail line of a reported consumption: Cantidad, Codigo, DescripcionCorta,
 * Reclamado, CodigoConsultaProfesional and PermiteDenuncia. Each nullable Int or Boolean has a 0/1
 * presence int before it, and a present Boolean is then stored as 1 or 0. createFromParcel reads
 * everything back in the same order, and Reclamado stays mutable after creation.
 */
package com.valmemex.common.entity.misconsumos

import android.os.Parcel
import android.os.Parcelable

class ConsumoInformadoDetalleModelKotlin(
    val Cantidad: Int?,
    val Codigo: String?,
    val DescripcionCorta: String?,
    var Reclamado: Boolean?,
    val CodigoConsultaProfesional: String?,
    val PermiteDenuncia: Boolean?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (Cantidad == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Cantidad)
        }
        out.writeString(Codigo)
        out.writeString(DescripcionCorta)
        if (Reclamado == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, Reclamado = false writes 1 (present) and then 0, which reads back as 0
            // != 0, meaning false. A null value writes a single 0.
            out.writeInt((if (Reclamado!!) 1 else 0))
        }
        out.writeString(CodigoConsultaProfesional)
        if (PermiteDenuncia == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // PermiteDenuncia is a val, so the null check smart-casts it here; Reclamado above is
            // a var and needs !!.
            out.writeInt((if (PermiteDenuncia) 1 else 0))
        }
    }

    class Creator : Parcelable.Creator<ConsumoInformadoDetalleModelKotlin> {
        /**
         * The strings need no flag because writeString and readString carry null themselves.
         */
        override fun createFromParcel(parcel: Parcel): ConsumoInformadoDetalleModelKotlin =
            ConsumoInformadoDetalleModelKotlin(
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<ConsumoInformadoDetalleModelKotlin?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsumoInformadoDetalleModelKotlin> = Creator()
    }
}
