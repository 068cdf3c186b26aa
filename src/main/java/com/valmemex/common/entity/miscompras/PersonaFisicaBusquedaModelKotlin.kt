/*
 * Holds the search result fields for one natural person (name parts, tax id, person id, document
 * number and type, file number) as a Parcelable. writeToParcel writes three strings, then two
 * flagged ints, then two more strings. CREATOR reads back in exactly that order. The strings carry
 * null through writeString, and the ints need explicit flags.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

/**
 * Cuit and Legajo are strings while NumeroDocumento is an Int, so each kind goes through a
 * different Parcel call.
 */
class PersonaFisicaBusquedaModelKotlin(
    
    val Apellido: String?, 

    
    val Nombre: String?, 

    
    val Cuit: String?, 

    
    val IdPersona: Int?, 

    
    val NumeroDocumento: Int?, 

    
    val TipoDocumento: String?, 

    
    val Legajo: String?) : Parcelable {

    override fun describeContents(): Int = 0

    

    /**
     * The order written here (three strings, two flagged ints, two strings) is the layout
     * createFromParcel expects.
     */
    override fun writeToParcel(out: Parcel, f: Int) {
        
        out.writeString(Apellido)

        
        out.writeString(Nombre)

        
        out.writeString(Cuit)

        
        // Flag 0 for null, 1 when the value follows.
        if (IdPersona == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(IdPersona)
        }

        
        // For example, NumeroDocumento = 12 writes [1, 12] and null writes [0].
        if (NumeroDocumento == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(NumeroDocumento)
        }

        
        // The strings go after the ints, so the reader must finish both int flags before reading
        // TipoDocumento.
        out.writeString(TipoDocumento)

        
        out.writeString(Legajo)

    }

    
    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<PersonaFisicaBusquedaModelKotlin> = object : Parcelable.Creator<PersonaFisicaBusquedaModelKotlin> {

            override fun createFromParcel(source: Parcel): PersonaFisicaBusquedaModelKotlin {
                val apellido = source.readString()
                val nombre = source.readString()
                val cuit = source.readString()
                // The flag is read first and the value only when the flag is non-zero, matching
                // the write side.
                val idPersona = if (source.readInt() == 0) null else source.readInt()
                val numeroDocumento = if (source.readInt() == 0) null else source.readInt()
                val tipoDocumento = source.readString()
                val legajo = source.readString()

                return PersonaFisicaBusquedaModelKotlin(
                apellido, 
                nombre, 
                cuit, 
                idPersona, 
                numeroDocumento, 
                tipoDocumento, 
                legajo)
            }

            // Returns an array of nulls of the given size.
            override fun newArray(size: Int): Array<PersonaFisicaBusquedaModelKotlin?> = arrayOfNulls(size)
        }
    }

    
}
