/*
 * Holds a record of nested documentation entries, names, ids, boolean switches and a string list,
 * and turns it into an Android Parcel and back. createFromParcel reads values in exactly the order
 * writeToParcel writes them, so any field that is added, removed or moved on one side must change
 * on the other.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class ServiciosModelKT(
    var DocumentacionRequerida: ArrayList<DocumentacionRequeridaServiciosModelKT>,
    var Nombre: String,
    var Id: Int,
    var Descripcion: String,
    var SoloTitular: Boolean,
    var Visible: Boolean,
    var ConDocumentacionInicial: Boolean,
    var IdCategoriaSolicitud: Int,
    var RequiereSeleccionDestinatario: Boolean,
    var InfoRequerida: ArrayList<String>,
    var LeyendaInternacion: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiciosModelKT> = object : Parcelable.Creator<ServiciosModelKT> {
            override fun createFromParcel(parcel: Parcel): ServiciosModelKT {
                return ServiciosModelKT(
                    ArrayList<DocumentacionRequeridaServiciosModelKT>().apply {
                        // writeToParcel puts the list size first, so 2 here means two nested
                        // entries are read back to back before Nombre.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(DocumentacionRequeridaServiciosModelKT.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<ServiciosModelKT?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(DocumentacionRequerida.size)
            for (item in DocumentacionRequerida)
                item.writeToParcel(out, flags)
            writeString(Nombre)
            writeInt(Id)
            writeString(Descripcion)
            // Booleans are written as 1 or 0, and the reader turns any non-zero int into true.
            writeInt(if (SoloTitular) 1 else 0)
            writeInt(if (Visible) 1 else 0)
            writeInt(if (ConDocumentacionInicial) 1 else 0)
            writeInt(IdCategoriaSolicitud)
            writeInt(if (RequiereSeleccionDestinatario) 1 else 0)
            writeStringList(InfoRequerida)
            writeString(LeyendaInternacion)
        }
    }
}
