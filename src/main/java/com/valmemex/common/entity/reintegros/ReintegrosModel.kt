/*
 * Flattens a reimbursement record into an Android Parcel and rebuilds it from one. writeToParcel
 * writes the scalar fields in constructor order, then the optional mail sheet, the status list and
 * the members list. Each of those three starts with a 0/1 presence flag, and the lists also carry
 * an element count. The CREATOR reads the same sequence back by position into the constructor, so
 * the write order, the read order and the parameter order must change together. Nested objects
 * write and read themselves through their own writeToParcel and CREATOR.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReintegrosModel(
        var ApellidoNombrePersonaFisica: String? = null,
        var Concepto: String? = null,
        var DescripcionModalidadCobro: String? = null,
        var DomicilioEnvio: String? = null,
        var FechaIngreso: Date? = null,
        var Id: Int = 0,
        var IdModalidadCobro: Int = 0,
        var MontoCoseguros: Double = 0.0,
        var MontoLiquidado: Double = 0.0,
        var MotivoRechazo: String? = null,
        var Comprobante: String? = null,
        var NumeroSocio: Int = 0, var OrdenSocio: Int = 0, var Observacion: String? = null,
        var PlanillaCorreo: ReintegrosPlanillaCorreoModel? = null,
        var EstadoReintegro: List<ReintegrosEstadoModel>? = null,
        var Socios: ArrayList<ReintegrosSociosModel>? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel carries no field names, so each value must sit exactly where createFromParcel
     * expects it. FechaIngreso goes through writeSerializable, which also carries a null Date.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ApellidoNombrePersonaFisica)
        dest.writeString(Concepto)
        dest.writeString(DescripcionModalidadCobro)
        dest.writeString(DomicilioEnvio)
        dest.writeSerializable(FechaIngreso)
        dest.writeInt(Id)
        dest.writeInt(IdModalidadCobro)
        dest.writeDouble(MontoCoseguros)
        dest.writeDouble(MontoLiquidado)
        dest.writeString(MotivoRechazo)
        dest.writeString(Comprobante)
        dest.writeInt(NumeroSocio)
        dest.writeInt(OrdenSocio)
        dest.writeString(Observacion)
        // The flag 0 means null and nothing follows. The flag 1 means the mail sheet's own fields
        // follow inline, with no further header.
        dest.run {
            if (PlanillaCorreo == null) writeInt(0)
            else {
                writeInt(1)
                PlanillaCorreo!!.writeToParcel(dest, flags)
            }
        }
        // A list writes its flag, then its size, then its elements. A two-item status list writes
        // 1, 2 and then both entries back to back. An empty list writes 1, 0 and comes back empty,
        // not null.
        dest.run {
            if (EstadoReintegro == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(EstadoReintegro!!.size)
                EstadoReintegro!!.forEach { it.writeToParcel(dest, flags) }
            }
        }
        dest.run {
            if (Socios == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(Socios!!.size)
                Socios!!.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReintegrosModel> = object : Parcelable.Creator<ReintegrosModel> {

            // Arguments are evaluated left to right, which is what lines the positional reads up
            // with the write order.
            override fun createFromParcel(src: Parcel): ReintegrosModel =
                    ReintegrosModel(
                            src.readString(), src.readString(), src.readString(),
                            src.readString(), src.readSerializable() as Date?,
                            src.readInt(), src.readInt(),
                            src.readDouble(), src.readDouble(),
                            src.readString(), src.readString(),
                            src.readInt(), src.readInt(),
                            src.readString(),
                            src.run {
                                if (readInt() == 0) null
                                else ReintegrosPlanillaCorreoModel.CREATOR.createFromParcel(src)
                            },
                            src.run {
                                if (readInt() == 0) null
                                else {
                                    val estadoReintegros: MutableList<ReintegrosEstadoModel> = mutableListOf()
                                    // The range bound is evaluated once, so the count is read
                                    // before any element is read.
                                    for (i in 0 until readInt())
                                        estadoReintegros.add(ReintegrosEstadoModel.CREATOR.createFromParcel(src))
                                    estadoReintegros
                                }
                            },
                            src.run {
                                if (readInt() == 0) null
                                else {
                                    val socios = arrayListOf<ReintegrosSociosModel>()
                                    for (i in 0 until readInt())
                                        socios.add(ReintegrosSociosModel.CREATOR.createFromParcel(src))
                                    socios
                                }
                            }
                    )

            override fun newArray(size: Int): Array<ReintegrosModel?> = arrayOfNulls(size)
        }
    }
}
