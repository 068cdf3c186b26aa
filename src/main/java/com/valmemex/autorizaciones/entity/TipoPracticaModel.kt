/*
 * Describes a practice type with its id, description and a titled list of required information,
 * read from JSON by Gson and passed as a Parcelable. The write and read methods share one fixed
 * field order.
 */
package com.valmemex.autorizaciones.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TipoPracticaModel(
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("Descripcion")
    var descripcion: String?,
    @SerializedName("TituloInfoRequerida")
    var tituloInfoRequerida: String?,
    @SerializedName("InfoRequerida")
    var infoRequerida: ArrayList<String?>,
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the id: 1 then the value, or only 0 when null.
        id?.let {
            dest.writeInt(1)
            dest.writeInt(id!!)
        } ?: dest.writeInt(0)

        dest.writeString(descripcion)

        dest.writeString(tituloInfoRequerida)
        // The count is written before the entries so the reader knows how many strings follow;
        // e.g. ["a", null] writes 2, "a", null.
        dest.writeInt(infoRequerida.size)
        infoRequerida.forEach { dest.writeString(it) }
    }

    companion object CREATOR : Parcelable.Creator<TipoPracticaModel> {
        override fun createFromParcel(parcel: Parcel): TipoPracticaModel {
            val itemId = if(parcel.readInt() != 0) parcel.readInt() else null
            val itemDescripcion = parcel.readString()
            val itemTitulo = parcel.readString()
            val size = parcel.readInt()
            val itemInfo = ArrayList<String?>(size)
            repeat(size) { itemInfo.add(parcel.readString()) }
            return TipoPracticaModel(itemId, itemDescripcion, itemTitulo, itemInfo)
        }

        override fun newArray(size: Int): Array<TipoPracticaModel?> {
            return arrayOfNulls(size)
        }
    }
}
