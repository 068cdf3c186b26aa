/*
 * Holds previous and current balances, an enabled flag, a list of credential numbers and two
 * nested objects, and parcels them in that order. The nullable Double and Boolean fields each get
 * an int presence flag, and the list gets a flag and a size. The list items and the two nested
 * objects go through Java serialization via writeSerializable. createFromParcel mirrors each step
 * and casts the deserialized values back to their types.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable
import com.valmemex.common.entity.comercios.CredencialNumeroModel
import com.valmemex.common.entity.comercios.LimiteCreditoBasicoModel
import com.valmemex.common.entity.comercios.ParametriaTarjetaActualesModel

class CredencialEncabezadoModelKotlin(
    var SaldoAnterior: Double?,
    var SaldoActual: Double?,
    var CCHabilitada: Boolean?,
    var Credenciales: List<CredencialNumeroModel?>?,
    var ParametriaTarjetaActuales: ParametriaTarjetaActualesModel?,
    var LimiteCredito: LimiteCreditoBasicoModel?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        if (SaldoAnterior == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Kotlin does not smart-cast a mutable property, so !! is used after the null check.
            dest.writeDouble(SaldoAnterior!!)
        }

        if (SaldoActual == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(SaldoActual!!)
        }

        if (CCHabilitada == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Example: null writes 0, true writes 1, 1, and false writes 1, 0.
            dest.writeInt(if (CCHabilitada!!) 1 else 0)
        }

        if (Credenciales == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(Credenciales!!.size)
            for (credencial in Credenciales!!) {
                // Items carry no presence flag. writeSerializable records a null item itself, and
                // readSerializable returns it as null.
                dest.writeSerializable(credencial)
            }
        }

        // These two objects have no flag either and rely on writeSerializable's own null handling.
        dest.writeSerializable(ParametriaTarjetaActuales)
        dest.writeSerializable(LimiteCredito)
    }

    companion object CREATOR : Parcelable.Creator<CredencialEncabezadoModelKotlin> {
        override fun createFromParcel(parcel: Parcel): CredencialEncabezadoModelKotlin {

            val bSaldoAnterior = parcel.readInt()
            val vSaldoAnterior = if (bSaldoAnterior == 0) null else parcel.readDouble()

            val bSaldoActual = parcel.readInt()
            val vSaldoActual = if (bSaldoActual == 0) null else parcel.readDouble()

            val bCCHabilitada = parcel.readInt()
            // Any non-zero stored int reads back as true.
            val vCCHabilitada =  if (bCCHabilitada == 0) null else (parcel.readInt() != 0)

            val bCredenciales = parcel.readInt()
            val vCredenciales: ArrayList<CredencialNumeroModel?>?
            vCredenciales = if (bCredenciales == 0){
                null
            }else{
                val iCredenciales = parcel.readInt()
                val Credenciales = ArrayList<CredencialNumeroModel?>(iCredenciales)
                for (i in 0 until iCredenciales){
                    // The cast expects the stream to hold a CredencialNumeroModel or null, as
                    // writeToParcel wrote it.
                    val vCredenciales = parcel.readSerializable() as CredencialNumeroModel?
                    Credenciales.add(vCredenciales)
                }
                Credenciales
            }

            val vParametriaTarjetaActuales = parcel.readSerializable() as ParametriaTarjetaActualesModel?
            val vLimiteCredito = parcel.readSerializable() as LimiteCreditoBasicoModel?

            return CredencialEncabezadoModelKotlin(vSaldoAnterior, vSaldoActual, vCCHabilitada, vCredenciales, vParametriaTarjetaActuales, vLimiteCredito)
        }

        override fun newArray(size: Int): Array<CredencialEncabezadoModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
