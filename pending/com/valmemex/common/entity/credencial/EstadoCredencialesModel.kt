/*
 * Holds the state of a credential request: connection and progress flags, available, chosen and
 * provisional credentials, the list of reasons and the chosen reason, notes and cost. These values
 * are mapped from JSON by their serialized names. writeToParcel and CREATOR.createFromParcel share
 * one positional layout. Each nullable Boolean, list or object is preceded by an int flag, 0 for
 * null and 1 for present, while strings are written directly. Reads must follow exactly the order
 * of the writes, and the constructor call gets that order because Kotlin evaluates arguments from
 * left to right.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import credenciales.CredencialDisponibleModel
import credenciales.CredencialProvisorioModel

import java.util.ArrayList

class EstadoCredencialesModel(
        @SerializedName("EstaDesconectado")
        var estaDesconectado: Boolean? = null,

        @SerializedName("FechaUltimaActualizacion")
        var fechaUltimaActualizacion: String? = null,

        @SerializedName("Credenciales")
        var credenciales: ArrayList<CredencialDisponibleModel>? = null,

        @SerializedName("CredencialesElegidas")
        var credencialesElegidas: ArrayList<CredencialDisponibleModel>? = null,

        @SerializedName("Provisorios")
        var provisorias: ArrayList<CredencialProvisorioModel>? = null,

        @SerializedName("EstaMostrandoProgreso")
        var estaMostrandoProgreso: Boolean? = null,

        @SerializedName("Observaciones")
        var observaciones: String? = null,

        @SerializedName("ObservacionDomicilio")
        var observacionDomicilio: String? = null,

        @SerializedName("MotivoElegido")
        var motivoElegido: MotivoPedidoCredencialModel? = null,

        @SerializedName("Motivos")
        var motivos: ArrayList<MotivoPedidoCredencialModel>? = null,

        @SerializedName("Costo")
        var costo: String? = null
) : Parcelable {
    /**
     * No file descriptors are written, so the content mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Boolean takes two ints when it is set: true writes 1 then 1, false writes 1 then 0,
        // and null writes only 0.
        if (estaDesconectado == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (estaDesconectado!!) 1 else 0)
        }
        dest.writeString(this.fechaUltimaActualizacion)
        // A present list writes 1, then its size, then each element's fields inline. Two
        // credentials give 1, 2 and two records; an empty list gives 1, 0.
        if (this.credenciales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credenciales!!.size)
            for (_e in credenciales!!) {
                // Elements are flattened without a class name, so the reader must rebuild them
                // with CredencialDisponibleModel.CREATOR at the same position.
                _e.writeToParcel(dest, flags)
            }
        }
        if (this.credencialesElegidas == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credencialesElegidas!!.size)
            for (_e in credencialesElegidas!!) {
                _e.writeToParcel(dest, flags)
            }
        }
        if (this.provisorias == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(provisorias!!.size)
            for (_e in provisorias!!) {
                _e.writeToParcel(dest, flags)
            }
        }
        if (this.estaMostrandoProgreso == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (estaMostrandoProgreso!!) 1 else 0)
        }

        // writeString accepts null itself, so strings need no presence flag.
        dest.writeString(this.observaciones)
        dest.writeString(this.observacionDomicilio)
        if (this.motivoElegido == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The reason's fields follow its flag immediately, and
            // MotivoPedidoCredencialModel.CREATOR reads them back.
            motivoElegido?.writeToParcel(dest, flags)
        }
        if (this.motivos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(motivos!!.size)
            for (_e in motivos!!) {
                _e.writeToParcel(dest, flags)
            }
        }
        // Cost is the last value written, which matches the final readString in createFromParcel.
        dest.writeString(this.costo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstadoCredencialesModel> = object : Parcelable.Creator<EstadoCredencialesModel> {
            override fun createFromParcel(parcel: Parcel): EstadoCredencialesModel {
                // Each argument consumes the parcel in the same sequence that writeToParcel
                // produced it. A flag of 0 short-circuits the if, so nothing is read for a null
                // value.
                return EstadoCredencialesModel(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ArrayList<CredencialDisponibleModel>().apply {
                            // The range bound is evaluated once, so the count is read before any
                            // element is parsed.
                            for (i in 0 until parcel.readInt()) {
                                add(CredencialDisponibleModel.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else ArrayList<CredencialDisponibleModel>().apply {
                            for (i in 0 until parcel.readInt()) {
                                add(CredencialDisponibleModel.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else ArrayList<CredencialProvisorioModel>().apply {
                            for (i in 0 until parcel.readInt()) {
                                add(CredencialProvisorioModel.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,

                        parcel.readString(),
                        parcel.readString(),
                    if (parcel.readInt() == 0) null else MotivoPedidoCredencialModel.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ArrayList<MotivoPedidoCredencialModel>().apply {
                            for (i in 0 until parcel.readInt()) {
                                add(MotivoPedidoCredencialModel.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EstadoCredencialesModel?> {
                // Required by Parcelable.Creator; every slot starts as null.
                return arrayOfNulls(size)
            }
        }
    }
}
