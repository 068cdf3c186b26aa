/*
 * Holds a commerce record (Nombre, Mail, PaginaWeb, Rubro list, LocalidadDomicilio list,
 * Observacion, id) and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel form one wire format and must move fields in the same order. Each
 * nullable list and the id are preceded by an int flag, 0 for null and 1 for present; lists then
 * carry a count. Each list element is handled by its own model's writeToParcel and CREATOR, and
 * LocalidadDomicilioModel recurses further into DomicilioComercioModel.
 */
package com.valmemex.comercios.entity

import android.os.Parcel
import android.os.Parcelable

class ComercioModel(
    var Nombre: String?,
    var Mail: String?,
    var PaginaWeb: String?,
    var Rubro: List<RubroComercioModel>?,
    var LocalidadDomicilio: List<LocalidadDomicilioModel>?,
    var Observacion: String?,
    var id: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format, because createFromParcel reads in exactly this
     * sequence. Adding, removing or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Nombre)
        parcel.writeString(Mail)
        parcel.writeString(PaginaWeb)
        // Null and empty are kept apart: null writes only flag 0, while an empty list writes 1 and
        // then count 0, so the reader rebuilds an empty ArrayList rather than null.
        if (Rubro == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(Rubro!!.size)
            for (rubro in Rubro!!) {
                rubro.writeToParcel(parcel, flags)
            }
        }
        if (LocalidadDomicilio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(LocalidadDomicilio!!.size)
            for (localidad_Domicilio in LocalidadDomicilio!!) {
                localidad_Domicilio.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(Observacion)
        // Example: id = 7 writes the ints 1, 7, and id = null writes only 0. The reader takes a
        // second int only when the first is non-zero.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static CREATOR field when it
     * unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<ComercioModel> {
        override fun createFromParcel(parcel: Parcel): ComercioModel {
            return ComercioModel(
                Nombre = parcel.readString(),
                Mail = parcel.readString(),
                PaginaWeb = parcel.readString(),
                Rubro = if (parcel.readInt() != 0) {
                    // Reads the count that writeToParcel stored, then rebuilds one record per
                    // count. Each createFromParcel call consumes that record's fields from the
                    // shared parcel position.
                    val list = ArrayList<RubroComercioModel>()
                    val count = parcel.readInt()
                    repeat(count) {
                        list.add(RubroComercioModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else {
                    null
                },
                LocalidadDomicilio = if (parcel.readInt() != 0) {
                    val list = ArrayList<LocalidadDomicilioModel>()
                    val count = parcel.readInt()
                    repeat(count) {
                        list.add(LocalidadDomicilioModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else {
                    null
                },
                Observacion = parcel.readString(),
                id = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<ComercioModel?> {
            return arrayOfNulls(size)
        }
    }
}
