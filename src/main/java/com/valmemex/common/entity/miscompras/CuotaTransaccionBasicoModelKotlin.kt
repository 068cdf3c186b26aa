/*
 * Holds one installment record and its nested transaction, and carries them between Android
 * components as a Parcelable. writeToParcel lays the fields out in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Nullable numbers and booleans each
 * take a presence flag, while the string goes through writeString, which encodes null itself. The
 * nested transaction is written inline by its own writeToParcel and rebuilt by its own CREATOR. If
 * the two sides stop matching field for field, every later read is shifted.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

/**
 * All properties are read-only and nullable, so an instance never changes after it is built and
 * any field may be absent. As a plain class, not a data class, its equality is by identity.
 */
class CuotaTransaccionBasicoModelKotlin(
    
    val Anio: Int?, 

    
    val Id: Int?, 

    
    val Mes: Int?, 

    
    val NumeroCuota: Int?, 

    
    val Monto: Double?, 

    
    val IdPersonaCompradora: Int?, 

    
    val IdPersonaCredencial: Int?, 

    
    val Transaccion: TransaccionBasicoModelKotlin?, 

    
    val CuotaBonificada: Boolean?, 

    
    val EsDevolucion: Boolean?, 

    
    val FechaBaja: String?) : Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    

    // Each nullable value is preceded by a flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(out: Parcel, f: Int) {
        
        // For example, Anio = 5 writes the ints 1 and 5, and a null Anio writes only 0. This is
        // how the reader tells null apart from a real zero.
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

        
        if (NumeroCuota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(NumeroCuota)
        }

        
        if (Monto == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The flag is still an int, but the value after it is a double, so the reader must
            // call readDouble here.
            out.writeDouble(Monto)
        }

        
        if (IdPersonaCompradora == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdPersonaCompradora)
        }

        
        if (IdPersonaCredencial == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdPersonaCredencial)
        }

        
        if (Transaccion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object's bytes sit inline between this flag and CuotaBonificada. The same
            // flags are passed through to it.
            Transaccion.writeToParcel(out, f)
        }

        
        if (CuotaBonificada == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // This keeps three states: true writes [1, 1], false writes [1, 0] and null writes
            // [0].
            out.writeInt(if (CuotaBonificada) 1 else 0)
        }

        
        if (EsDevolucion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (EsDevolucion) 1 else 0)
        }

        
        // No flag is needed here, because writeString already stores null. Being last, it must
        // also be read last.
        out.writeString(FechaBaja)

    }

    
    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<CuotaTransaccionBasicoModelKotlin> = object : Parcelable.Creator<CuotaTransaccionBasicoModelKotlin> {

            override fun createFromParcel(source: Parcel): CuotaTransaccionBasicoModelKotlin {
                // Each line reads the flag first and reads a value only when the flag is non-zero,
                // in exactly the write order.
                val anio = if (source.readInt() == 0) null else source.readInt()
                val id = if (source.readInt() == 0) null else source.readInt()
                val mes = if (source.readInt() == 0) null else source.readInt()
                val numeroCuota = if (source.readInt() == 0) null else source.readInt()
                val monto = if (source.readInt() == 0) null else source.readDouble()
                val idPersonaCompradora = if (source.readInt() == 0) null else source.readInt()
                val idPersonaCredencial = if (source.readInt() == 0) null else source.readInt()
                // The nested creator consumes just the bytes that
                // TransaccionBasicoModelKotlin.writeToParcel produced, leaving the position at the
                // CuotaBonificada flag.
                val transaccion = if (source.readInt() == 0) null else TransaccionBasicoModelKotlin.CREATOR.createFromParcel(source)
                // "!= 0" turns the stored 0/1 back into false/true, so any non-zero value reads as
                // true.
                val cuotaBonificada = if (source.readInt() == 0) null else source.readInt() != 0
                val esDevolucion = if (source.readInt() == 0) null else source.readInt() != 0
                val fechaBaja = source.readString()

                return CuotaTransaccionBasicoModelKotlin(
                anio, 
                id, 
                mes, 
                numeroCuota, 
                monto, 
                idPersonaCompradora, 
                idPersonaCredencial, 
                transaccion, 
                cuotaBonificada, 
                esDevolucion, 
                fechaBaja)
            }

            // Supplies a typed array of null slots for callers that unparcel arrays of this type.
            override fun newArray(size: Int): Array<CuotaTransaccionBasicoModelKotlin?> = arrayOfNulls(size)
        }
    }

    
}
