/*
 * Parcels a reported consumption: pharmacy, two dates, antecedent id, claim state, category,
 * professional, provider, detail lines and claim text. writeToParcel writes the fields in
 * constructor order. Profesional, Proveedor and each detail item write themselves into the same
 * parcel, and Creator.createFromParcel calls their CREATORs at the matching points. Nullable
 * values and the list start with a 0/1 presence flag, so the reader and writer must change
 * together.
 */
package com.valmemex.common.entity.misconsumos

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.Date

class ConsumoInformadoModelKotlin(
    val Farmacia: String?,
    val FechaGrabacion: java.util.Date?,
    val Fecha: java.util.Date?,
    val IdAntecedenteConsumo: Int,
    val TieneReclamo: Boolean?,
    val IdCategoriaGlobal: Int?,
    val Profesional: ProfesionalConsumoModelKotlin?,
    val Proveedor: ProveedorSaludConsumosInformadosModelkotlin?,
    val ListaConsumosDetalle: List<ConsumoInformadoDetalleModelKotlin?>?,
    val Reclamo: String?,
    val CodigoConsultaProfesional: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Farmacia)
        out.writeSerializable(FechaGrabacion)
        out.writeSerializable(Fecha)
        // IdAntecedenteConsumo is non-null, so it is written without a flag and read back as the
        // next bare int.
        out.writeInt(IdAntecedenteConsumo)
        if (TieneReclamo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if (TieneReclamo) 1 else 0))
        }
        if (IdCategoriaGlobal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdCategoriaGlobal)
        }
        if (Profesional == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Profesional.writeToParcel(out, flags)
        }
        if (Proveedor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            Proveedor.writeToParcel(out, flags)
        }

        // The list is laid out as a flag, then the size, then each item's own flag and body. For
        // example, [a, null] writes 1, 2, 1, a's fields, 0. An empty list writes 1, 0, and a null
        // list writes only 0.
        if (ListaConsumosDetalle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ListaConsumosDetalle.size)
            ListaConsumosDetalle.forEach { consumoItem ->
                if (consumoItem == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    consumoItem.writeToParcel(out, flags)
                }
            }
        }

        // These strings follow the list, so a misread item count or item body shifts them as well.
        out.writeString(Reclamo)
        out.writeString(CodigoConsultaProfesional)

    }

    class Creator : Parcelable.Creator<ConsumoInformadoModelKotlin> {
        override fun createFromParcel(parcel: Parcel): ConsumoInformadoModelKotlin =
            ConsumoInformadoModelKotlin(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else ProfesionalConsumoModelKotlin.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else ProveedorSaludConsumosInformadosModelkotlin.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The ArrayList is pre-sized from the stored count. Each slot gets null or a
                    // rebuilt detail according to its flag, which keeps null entries and their
                    // order.
                    val size = parcel.readInt()
                    ArrayList<ConsumoInformadoDetalleModelKotlin?>(size).apply {
                        for (i in 0 until size) {
                            add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else
                                ConsumoInformadoDetalleModelKotlin.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                },
                parcel.readString(),
                parcel.readString()
            )

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires for
         * array unparceling.
         */
        override fun newArray(size: Int): Array<ConsumoInformadoModelKotlin?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsumoInformadoModelKotlin> = Creator()
    }
}
