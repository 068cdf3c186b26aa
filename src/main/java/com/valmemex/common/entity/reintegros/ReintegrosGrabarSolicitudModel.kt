/*
 * Parcels person identifiers, contact strings, document paths, an optional nested
 * ComprobanteReintegrosModel and an optional CorteConvenio flag. Each nullable non-string field is
 * written behind a 1/0 presence flag. createFromParcel reads the flags and values by position in
 * the same order. It relies on Kotlin evaluating constructor arguments left to right.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ReintegrosGrabarSolicitudModel (

    var IdPersona: Int? = null,
    var NumeroSocio: Int? = null,
    var OrdenSocio: Int? = null,
    var ApellidoNombre: String? = null,
    var Email: String? = null,
    var RutaDocumento: ArrayList<String>? = null,
    var Comprobante: ComprobanteReintegrosModel? = null,
    var CorteConvenio: Boolean? = null

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // For a nullable Int, null writes 0 and a value such as 7 writes 1 then 7. The reader
        // takes the second int only when the flag is nonzero.
        IdPersona?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        NumeroSocio?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        OrdenSocio?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        out.writeString(ApellidoNombre)
        out.writeString(Email)
        out.writeStringList(RutaDocumento)

        Comprobante?.let {
            out.writeInt(1)
            // The nested object writes its own fields. The read side hands the same parcel to its
            // CREATOR, so the two formats must stay in step.
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        // Three states fit in at most two ints: null is 0, true is 1, 1 and false is 1, 0.
        CorteConvenio?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0) // Escribimos un 1 para true, 0 para false
        } ?: out.writeInt(0) // Escribimos 0 si es null
    }

    companion object CREATOR : Parcelable.Creator<ReintegrosGrabarSolicitudModel> {
        override fun createFromParcel(parcel: Parcel): ReintegrosGrabarSolicitudModel {
            return ReintegrosGrabarSolicitudModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else ComprobanteReintegrosModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReintegrosGrabarSolicitudModel?> {
            return arrayOfNulls(size)
        }
    }

}
