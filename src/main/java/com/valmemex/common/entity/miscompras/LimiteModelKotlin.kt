/*
 * Holds a credential list, an enabled flag and limit and available values kept as strings, as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel walk the fields in the same order. Only
 * the boolean uses a manual presence flag, and the list and strings rely on Parcel's own null
 * encoding.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

/**
 * Limite, LimiteCuotas, Disponible and DisponibleCuotas are strings, not numbers, so they are
 * carried as given and never parsed here.
 */
class LimiteModelKotlin(
    
    val NumeroCredencial: List<String>?, 

    
    val CredencialHabilitadaParaCompras: Boolean?, 

    
    val Limite: String?, 

    
    val LimiteCuotas: String?, 

    
    val Disponible: String?, 

    
    val DisponibleCuotas: String?) : Parcelable {

    override fun describeContents(): Int = 0

    

    override fun writeToParcel(out: Parcel, f: Int) {
        
        // writeStringList stores a null list as a length of -1, so the reader's
        // createStringArrayList gives back null rather than an empty list.
        out.writeStringList(NumeroCredencial)

        
        // Flag 0 for null, otherwise 1 followed by the boolean as 0/1.
        if (CredencialHabilitadaParaCompras == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (CredencialHabilitadaParaCompras) 1 else 0)
        }

        
        // The four strings that follow need no flags, because writeString handles null on its own.
        out.writeString(Limite)

        
        out.writeString(LimiteCuotas)

        
        out.writeString(Disponible)

        
        out.writeString(DisponibleCuotas)

    }

    
    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<LimiteModelKotlin> = object : Parcelable.Creator<LimiteModelKotlin> {

            override fun createFromParcel(source: Parcel): LimiteModelKotlin {
                // This comes back as an ArrayList even if the sender held a different List
                // implementation.
                val numeroCredencial = source.createStringArrayList()
                // A flag of 0 yields null. Otherwise the next int gives the value, where non-zero
                // is true.
                val credencialHabilitadaParaCompras = if (source.readInt() == 0) null else source.readInt() != 0
                val limite = source.readString()
                val limiteCuotas = source.readString()
                val disponible = source.readString()
                val disponibleCuotas = source.readString()

                return LimiteModelKotlin(
                numeroCredencial, 
                credencialHabilitadaParaCompras, 
                limite, 
                limiteCuotas, 
                disponible, 
                disponibleCuotas)
            }

            override fun newArray(size: Int): Array<LimiteModelKotlin?> = arrayOfNulls(size)
        }
    }

    
}
