/*
 * Holds a card summary (id, current closing and due dates, amount) as a Parcelable. The dates
 * travel as Java-serialized Date objects, while the amount uses a presence flag and a double.
 * CREATOR reads the fields back in the order writeToParcel wrote them.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ResumenTarjetasModelKotlin(
    
    val Id: String?, 

    
    val FechaCierreActual: Date?, 

    
    val FechaVencimientoActual: Date?, 

    
    val Monto: Double?) : Parcelable {

    override fun describeContents(): Int = 0

    

    /**
     * Field order here is id, closing date, due date, then amount, and the reader follows the same
     * sequence.
     */
    override fun writeToParcel(out: Parcel, f: Int) {
        
        out.writeString(Id)

        
        // writeSerializable accepts null, and readSerializable then returns null. The "as Date?"
        // cast on the reading side keeps that null.
        out.writeSerializable(FechaCierreActual)

        
        out.writeSerializable(FechaVencimientoActual)

        
        // Flag 0 for null, 1 when the value follows.
        if (Monto == null) {
            // Monto null writes [0]. For example, 2.5 writes the int 1 and then the double 2.5.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(Monto)
        }

    }

    
    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<ResumenTarjetasModelKotlin> = object : Parcelable.Creator<ResumenTarjetasModelKotlin> {

            override fun createFromParcel(source: Parcel): ResumenTarjetasModelKotlin {
                val id = source.readString()
                // Casts the deserialized object back to Date?, and fails if the parcel holds some
                // other type at this spot.
                val fechaCierreActual = source.readSerializable() as Date?
                val fechaVencimientoActual = source.readSerializable() as Date?
                val monto = if (source.readInt() == 0) null else source.readDouble()

                return ResumenTarjetasModelKotlin(
                id, 
                fechaCierreActual, 
                fechaVencimientoActual, 
                monto)
            }

            override fun newArray(size: Int): Array<ResumenTarjetasModelKotlin?> = arrayOfNulls(size)
        }
    }

    
}
