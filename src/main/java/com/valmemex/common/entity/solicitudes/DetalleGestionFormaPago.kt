/*
 * Holds one payment-method change record, filled by Gson from the keys named in @SerializedName
 * and passed between Android components as a Parcelable. writeToParcel and createFromParcel share
 * one fixed field order. That order mixes nullable Ints, each written as a flag and then the
 * value, with strings written directly. diaDebito and idTarjeta sit among the strings, so the flag
 * reads in createFromParcel must line up exactly with where writeToParcel put them.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DetalleGestionFormaPago(
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("IdSolicitud")
    var idSolicitud: Int?,
    @SerializedName("FormaPago")
    var formaPago: Int?,
    @SerializedName("CbuNuevaCuenta")
    var cbuNuevaCuenta: String?,
    @SerializedName("EntidadCbuCuenta")
    var entidadCbuCuenta: String?,
    @SerializedName("TipoCuenta")
    var tipoCuenta: String?,
    @SerializedName("Sucursal")
    var sucursal: String?,
    @SerializedName("DiaDebito")
    var diaDebito: Int?,
    @SerializedName("TarjetaCredito")
    var tarjetaCredito: String?,
    @SerializedName("VencimientoTarjetaCredito")
    var vencimientoTarjetaCredito: String?,
    @SerializedName("IdTarjeta")
    var idTarjeta: Int?

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DetalleGestionFormaPago> {
        override fun createFromParcel(parcel: Parcel): DetalleGestionFormaPago {
            // Arguments follow constructor order: the eighth argument reads diaDebito's flag after
            // four strings, and the last reads idTarjeta's flag after two more strings.
            return DetalleGestionFormaPago(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DetalleGestionFormaPago?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null Int writes only 0, and a value writes 1 and then the value, so id = 42 yields 1,
        // 42 and the reader takes two ints, while null costs one.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (idSolicitud == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(idSolicitud!!)
        }

        if (formaPago == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(formaPago!!)
        }
        parcel.writeString(cbuNuevaCuenta)
        parcel.writeString(entidadCbuCuenta)
        parcel.writeString(tipoCuenta)
        parcel.writeString(sucursal)
        // Written between sucursal and tarjetaCredito; moving this block without moving the
        // matching read makes the later fields read from the wrong slots.
        if (diaDebito == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(diaDebito!!)
        }
        parcel.writeString(tarjetaCredito)
        parcel.writeString(vencimientoTarjetaCredito)
        if (idTarjeta == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(idTarjeta!!)
        }
    }
}
