/*
 * Holds one monthly installment entry (year, month, amount, person, installment number) as a
 * Parcelable. writeToParcel writes the six nullable fields in declaration order, each behind an
 * int presence flag. CREATOR reads them back with the same order and flag scheme. Adding or
 * reordering a field means changing both sides together.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

/**
 * All six properties are nullable read-only vals, and the constructor does no checking.
 */
class CuotaTransaccionXMesModelKotlin(
    
    val Anio: Int?, 

    
    val Id: Int?, 

    
    val Mes: Int?, 

    
    val Monto: Double?, 

    
    val IdPersona: Int?, 

    
    val NumeroCuota: Int?) : Parcelable {

    override fun describeContents(): Int = 0

    

    // Each nullable value is preceded by a flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(out: Parcel, f: Int) {
        
        // For example, Anio = 7 writes [1, 7] and null writes [0], so a null field takes one int
        // instead of two.
        if (Anio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Anio)
        }

        
        if (Id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Id)
        }

        
        if (Mes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Mes)
        }

        
        if (Monto == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Monto is the only double, so the reader pairs this flag with readDouble.
            out.writeDouble(Monto)
        }

        
        if (IdPersona == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdPersona)
        }

        
        if (NumeroCuota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(NumeroCuota)
        }

    }

    
    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<CuotaTransaccionXMesModelKotlin> = object : Parcelable.Creator<CuotaTransaccionXMesModelKotlin> {

            override fun createFromParcel(source: Parcel): CuotaTransaccionXMesModelKotlin {
                // The reads must follow the write order exactly, because an extra or missing read
                // shifts every field after it.
                val anio = if (source.readInt() == 0) null else source.readInt()
                val id = if (source.readInt() == 0) null else source.readInt()
                val mes = if (source.readInt() == 0) null else source.readInt()
                val monto = if (source.readInt() == 0) null else source.readDouble()
                val idPersona = if (source.readInt() == 0) null else source.readInt()
                val numeroCuota = if (source.readInt() == 0) null else source.readInt()

                return CuotaTransaccionXMesModelKotlin(
                anio, 
                id, 
                mes, 
                monto, 
                idPersona, 
                numeroCuota)
            }

            // Creates an array of nulls of the requested size, for the framework to fill.
            override fun newArray(size: Int): Array<CuotaTransaccionXMesModelKotlin?> = arrayOfNulls(size)
        }
    }

    
}
