/*
 * Holds a point-of-sale terminal record with its nested merchant as a Parcelable. The removal date
 * is Java-serialized, the id and terminal number take int presence flags, and the merchant is
 * written inline by its own writeToParcel. CREATOR reads back in the same order and delegates the
 * merchant to ComercioBasicoModelKotlin.CREATOR.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * NumeroTerminal is a Long, unlike the Int ids in the sibling models, so it is written and read as
 * a long.
 */
class TerminalPosComercioBasicoModelKotlin(
    
    val FechaBaja: Date?, 

    
    val Id: Int?, 

    
    val NumeroTerminal: Long?, 

    
    val Comercio: ComercioBasicoModelKotlin?) : Parcelable {

    override fun describeContents(): Int = 0

    

    override fun writeToParcel(out: Parcel, f: Int) {
        
        // The Date goes through Java serialization, with null stored by Parcel itself and no flag.
        out.writeSerializable(FechaBaja)

        
        // Flag 0 for null, 1 when the value follows.
        if (Id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Id)
        }

        
        if (NumeroTerminal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The value is a long here, so the reader must use readLong after the flag.
            out.writeLong(NumeroTerminal)
        }

        
        if (Comercio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The merchant's fields sit inline after this flag, using the same flags f.
            Comercio.writeToParcel(out, f)
        }

    }

    
    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<TerminalPosComercioBasicoModelKotlin> = object : Parcelable.Creator<TerminalPosComercioBasicoModelKotlin> {

            override fun createFromParcel(source: Parcel): TerminalPosComercioBasicoModelKotlin {
                val fechaBaja = source.readSerializable() as Date?
                val id = if (source.readInt() == 0) null else source.readInt()
                val numeroTerminal = if (source.readInt() == 0) null else source.readLong()
                // The test is written as "!= 0" instead of "== 0", but it gives the same result: a
                // non-zero flag rebuilds the merchant inline, and 0 gives null.
                val comercio = if (source.readInt() != 0) ComercioBasicoModelKotlin.CREATOR.createFromParcel(source) else null

                return TerminalPosComercioBasicoModelKotlin(
                fechaBaja, 
                id, 
                numeroTerminal, 
                comercio)
            }

            // Returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<TerminalPosComercioBasicoModelKotlin?> = arrayOfNulls(size)
        }
    }

    
}
