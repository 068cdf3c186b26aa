/*
 * Holds a person's numbers, name, a delivery switch with its text and a nested address, all
 * nullable, and writes them to an Android Parcel. Every nullable non-string field gets a presence
 * int: 0 for null, or 1 followed by the value. createFromParcel reads the flag first and the value
 * only after it, because Kotlin evaluates constructor arguments left to right.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

import com.valmemex.common.entity.DomicilioPerfilModel

class SocioModelKT(
    var IdPersona: Int?,
    var NumeroSocio: Int?,
    var OrdenSocio: Int?,
    var ApellidoNombre: String?,
    var HabilitadoPedidoDomicilio: Boolean?,
    var LeyendaPedidoDomicilio: String?,
    var DomicilioPrincipal: DomicilioPerfilModel?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocioModelKT> = object : Parcelable.Creator<SocioModelKT> {
            // These arguments must stay in the same order as the writes in writeToParcel, since
            // one mismatch shifts every later read.
            override fun createFromParcel(parcel: Parcel) = SocioModelKT(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else DomicilioPerfilModel.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<SocioModelKT?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (IdPersona != null) {
                writeInt(1)
                writeInt(IdPersona!!)
            } else {
                writeInt(0)
            }
            if (NumeroSocio != null) {
                writeInt(1)
                writeInt(NumeroSocio!!)
            } else {
                writeInt(0)
            }
            if (OrdenSocio != null) {
                writeInt(1)
                writeInt(OrdenSocio!!)
            } else {
                writeInt(0)
            }
            // Strings need no flag because writeString and readString carry null themselves.
            writeString(ApellidoNombre)
            // A nullable Boolean takes two ints: null gives 0, true gives 1,1 and false gives 1,0.
            if (HabilitadoPedidoDomicilio != null) {
                writeInt(1)
                writeInt(if (HabilitadoPedidoDomicilio!!) 1 else 0)
            } else {
                writeInt(0)
            }

            writeString(LeyendaPedidoDomicilio)
            // The address is written inline after its flag, so DomicilioPerfilModel's reader must
            // use exactly what its writer adds here.
            if (DomicilioPrincipal != null) {
                writeInt(1)
                DomicilioPrincipal!!.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
        }
    }
}
