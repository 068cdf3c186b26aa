/*
 * Parcels a documentation-claim request with nullable Int ids, an image list, a field-to-value map
 * and a list of document paths. Each nullable number is written as a 0/1 flag and, when present,
 * the value itself. The image list and the map add a count before their entries. createFromParcel
 * reads the same sequence by position into the constructor, so the write order and the parameter
 * order must move together.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ReintegrosReclamoEnvioDocumentacionModel(
        var NumeroSocio: Int? = null, var OrdenSocio: Int? = null, var IdPersona: Int? = null,
        var ApellidoNombre: String? = null, var Email: String? = null, var IdExpediente: Int? = null,
        var Imagenes: List<ImagenReintegroModel>? = null, var Observaciones: String? = null,
        var CampoValor: HashMap<String, String>? = null,
        var RutaDocumento: List<String>? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An Int cannot encode null by itself, so the flag comes first. NumeroSocio = 42 writes 1,
        // 42, while null writes only 0, and the reader then returns null without a second read.
        dest.run {
            if (NumeroSocio == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(NumeroSocio!!)
            }
        }
        dest.run {
            if (OrdenSocio == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(OrdenSocio!!)
            }
        }
        dest.run {
            if (IdPersona == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(IdPersona!!)
            }
        }
        dest.writeString(ApellidoNombre)
        dest.writeString(Email)
        dest.run {
            if (IdExpediente == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(IdExpediente!!)
            }
        }
        dest.run {
            if (Imagenes == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(Imagenes!!.size)
                Imagenes!!.forEach { it.writeToParcel(dest, flags) }
            }
        }
        dest.writeString(Observaciones)
        // Each entry is written as its key and then its value. A map {x=p, y=q} writes 1, 2, then
        // x, p, y, q, following the map's iteration order.
        dest.run {
            if (CampoValor == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(CampoValor!!.size)
                CampoValor!!.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
        }
        // writeStringList handles null itself, so this list needs no separate presence flag, and
        // createStringArrayList restores either null or the list.
        dest.writeStringList(RutaDocumento)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReintegrosReclamoEnvioDocumentacionModel> = object : Parcelable.Creator<ReintegrosReclamoEnvioDocumentacionModel> {
            override fun createFromParcel(src: Parcel): ReintegrosReclamoEnvioDocumentacionModel = ReintegrosReclamoEnvioDocumentacionModel(
                    src.run { if (readInt() == 0) null else readInt() },
                    src.run { if (readInt() == 0) null else readInt() },
                    src.run { if (readInt() == 0) null else readInt() },
                    src.readString(),
                    src.readString(),
                    src.run { if (readInt() == 0) null else readInt() },
                    src.run {
                        if (readInt() == 0) null
                        else {
                            arrayListOf<ImagenReintegroModel>().apply {
                                for (i in 0 until readInt()) add(ImagenReintegroModel.CREATOR.createFromParcel(src))
                            }
                        }
                    },
                    src.readString(),
                    src.run {
                        if (readInt() == 0) null
                        else {
                            // The count is kept in a val because it serves both as the HashMap
                            // capacity and as the loop bound.
                            val count = readInt()
                            HashMap<String, String>(count).apply {
                                // The !! calls rely on every key and value having been written
                                // from the non-null Strings the map type requires.
                                for (i in 0 until count) put(src.readString()!!, src.readString()!!)
                            }
                        }
                    },
                    src.createStringArrayList())

            override fun newArray(size: Int): Array<ReintegrosReclamoEnvioDocumentacionModel?> = arrayOfNulls(size)
        }
    }
}
