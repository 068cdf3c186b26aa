/*
 * Parcels three optional lists of nested models: Socios, DocumentacionRequerida and Comprobantes.
 * Each list is written as a presence flag, a count and then the writeToParcel output of each
 * element. createFromParcel reads the three blocks in that order and rebuilds each element through
 * the element type's CREATOR.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ReintegrosInfoAltaModel(

    var Socios:List<ReintegrosSociosModel>? = null,
    var DocumentacionRequerida: List<ReintegrosDocumentacionRequeridaModel>? = null,
    var Comprobantes: List<InfoComprobanteReintegrosModel>? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // A null list writes only 0. An empty list writes 1, 0 and comes back as an empty
        // ArrayList, not null. A two-element list writes 1, 2, then the data of both elements.
        Socios?.let {list ->
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)

        DocumentacionRequerida?.let {list ->
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)

        Comprobantes?.let {list ->
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ReintegrosInfoAltaModel> {
        override fun createFromParcel(parcel: Parcel): ReintegrosInfoAltaModel {
            // The count read next sizes the ArrayList and drives repeat. Each nested CREATOR must
            // consume exactly what its writeToParcel produced, or every later read shifts.
            val socios = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ReintegrosSociosModel>(size).apply {
                    repeat(size) {
                        add(ReintegrosSociosModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val documentacionRequerida = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ReintegrosDocumentacionRequeridaModel>(size).apply {
                    repeat(size) {
                        add(ReintegrosDocumentacionRequeridaModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val comprobantes = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<InfoComprobanteReintegrosModel>(size).apply {
                    repeat(size) {
                        add(InfoComprobanteReintegrosModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return ReintegrosInfoAltaModel(socios, documentacionRequerida, comprobantes)
        }

        /**
         * Lets the framework allocate typed arrays of this Parcelable, filled with nulls.
         */
        override fun newArray(size: Int): Array<ReintegrosInfoAltaModel?> {
            return arrayOfNulls(size)
        }
    }
}
