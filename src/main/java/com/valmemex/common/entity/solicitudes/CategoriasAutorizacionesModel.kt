/*
 * Pairs a category id and name with an optional list of integer ids and parcels them for Android.
 * The list is written as a presence flag, and when present it is followed by its size and each id.
 * CREATOR mirrors that order, rebuilding null as null and an empty list as an empty list.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class CategoriasAutorizacionesModel(val CategoriaId: Int = 0,
                                    val ListaServiciosId: ArrayList<Int>? = null,
                                    val Nombre: String = ""): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(CategoriaId)

        // The flag keeps null apart from an empty list: null writes 0, and an empty list writes 1,
        // 0.
        if(ListaServiciosId == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ListaServiciosId.size)
            // With a size of zero nothing more is written, and the reader's loop over 0 until 0
            // reads nothing.
            if(ListaServiciosId.size > 0){
                ListaServiciosId.forEach { id ->
                    dest.writeInt(id)
                }
            }
        }

        dest.writeString(Nombre)
    }

    companion object CREATOR : Parcelable.Creator<CategoriasAutorizacionesModel> {
        override fun createFromParcel(parcel: Parcel): CategoriasAutorizacionesModel {
            val categoriaId = parcel.readInt()
            val listaServiciosId = if(parcel.readInt() == 0){
                null
            } else {
                val size = parcel.readInt()
                val listaServiciosId = ArrayList<Int>()
                for(item in 0 until size){
                    listaServiciosId.add(parcel.readInt())
                }
                listaServiciosId
            }
            // The !! throws if the string read here is null, so Nombre must be non-null when it is
            // written.
            val nombre = parcel.readString()!!

            return CategoriasAutorizacionesModel(categoriaId, listaServiciosId, nombre)
        }

        override fun newArray(size: Int): Array<CategoriasAutorizacionesModel?> {
            return arrayOfNulls(size)
        }
    }
}
