/*
 * Holds an authorization category: an id, a name and an optional list of service ids. Its Parcel
 * code writes the id, then the list with a null flag and a count, then the name. createFromParcel
 * reads them back in that same order.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults let a category be built with no arguments: id 0, no service list and an empty name.
 */
class CategoriasAutorizacionesModelKT(val CategoriaId: Int = 0,
                                      val ListaServiciosId: ArrayList<Int>? = null,
                                      val Nombre: String = "") : Parcelable {

    companion object CREATOR : Parcelable.Creator<CategoriasAutorizacionesModelKT> {
        override fun createFromParcel(parcel: Parcel): CategoriasAutorizacionesModelKT {
            val CategoriaId = parcel.readInt()
            // The list is read as a flag, where 0 means null, then a count, then that many ints.
            // For example, [5, 7] is stored as 1, 2, 5, 7.
            val ListaServiciosId = if (parcel.readInt() == 0) null else {
                ArrayList<Int>().apply {
                    val ListaServiciosId_size = parcel.readInt()
                    repeat(ListaServiciosId_size) {
                        this.add(parcel.readInt())
                    }
                }
            }
            // Nombre is non-null, so the !! only fails on a parcel written with a different
            // layout.
            val Nombre = parcel.readString()!!

            return CategoriasAutorizacionesModelKT(CategoriaId,ListaServiciosId,Nombre)
        }

        override fun newArray(size: Int): Array<CategoriasAutorizacionesModelKT?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Each write here must stay in step with the matching read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(CategoriaId)
        val ListaServiciosId = ListaServiciosId
        if (ListaServiciosId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ListaServiciosId.size)
            ListaServiciosId.forEach { dest.writeInt(it) }
        }
        dest.writeString(Nombre)
    }
}
