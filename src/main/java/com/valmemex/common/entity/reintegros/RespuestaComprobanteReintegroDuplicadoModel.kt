/*
 * Carries three nullable integers and two nullable strings for one record, and lets Android pass
 * it across a Parcel. The writer stores each nullable Int as a presence flag (0 or 1), followed by
 * the value only when present, then writes both strings. CREATOR reads everything back in exactly
 * that order, so the writer and the reader must always change together.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class RespuestaComprobanteReintegroDuplicadoModel(
    var NumeroSocio : Int? = null,
    var OrdenSocio : Int? = null,
    var NroMesaEntrada : Int? = null,
    var ApellidoNombreReintegro :String? = null,
    var FechaPrestacion :String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A null field writes only the flag 0, so it takes one int slot instead of two. For
        // example, a null NumeroSocio with OrdenSocio 7 writes 0, 1, 7.
        if (NumeroSocio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.NumeroSocio!!)
        }

        if (OrdenSocio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.OrdenSocio!!)
        }

        if (NroMesaEntrada == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.NroMesaEntrada!!)
        }

        dest.writeString(this.ApellidoNombreReintegro)
        dest.writeString(this.FechaPrestacion)
    }

    companion object CREATOR : Parcelable.Creator<RespuestaComprobanteReintegroDuplicadoModel> {
        override fun createFromParcel(parcel: Parcel): RespuestaComprobanteReintegroDuplicadoModel {
            // The reader builds an empty instance and then assigns each property, so the reads
            // fill it field by field in write order.
            val model = RespuestaComprobanteReintegroDuplicadoModel()
            // This reads the flag first and reads the value int only when the flag is nonzero,
            // which keeps the parcel position aligned with the writer.
            model.NumeroSocio = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            model.OrdenSocio = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            model.NroMesaEntrada = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            model.ApellidoNombreReintegro = parcel.readString()
            model.FechaPrestacion = parcel.readString()

            return model
        }

        override fun newArray(size: Int): Array<RespuestaComprobanteReintegroDuplicadoModel?> {
            return arrayOfNulls(size)
        }
    }
}
