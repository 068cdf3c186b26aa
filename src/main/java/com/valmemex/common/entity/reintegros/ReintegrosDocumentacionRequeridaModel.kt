/*
 * Holds two Int ids, two nullable strings and an optional FechaBaja Date, and parcels them in
 * declaration order. The Int fields default to 0 and carry no null marker. The Date travels
 * through Java serialization, where writeSerializable accepts null and readSerializable returns
 * it, cast back to Date?.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReintegrosDocumentacionRequeridaModel() : Parcelable {
    var Id: Int = 0
    var IdConceptoReintegro: Int = 0
    var Titulo: String? = null
    var Descripcion: String? = null
    var FechaBaja: Date? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ints are written raw, so after a round trip an id of 0 looks the same as one that was never
     * set.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(Id)
        out.writeInt(IdConceptoReintegro)
        out.writeString(Titulo)
        out.writeString(Descripcion)
        out.writeSerializable(FechaBaja)
    }

    constructor(
        Id: Int = 0,
        IdConceptoReintegro: Int = 0,
        Titulo: String? = null,
        Descripcion: String? = null,
        FechaBaja: Date? = null
    ) : this() {
        this.Id = Id
        this.IdConceptoReintegro = IdConceptoReintegro
        this.Titulo = Titulo
        this.Descripcion = Descripcion
        this.FechaBaja = FechaBaja
    }


    companion object CREATOR : Parcelable.Creator<ReintegrosDocumentacionRequeridaModel> {
        /**
         * The cast is nullable, so a null FechaBaja comes back as null. Any object that is not a
         * Date would fail here with ClassCastException.
         */
        override fun createFromParcel(parcel: Parcel): ReintegrosDocumentacionRequeridaModel = ReintegrosDocumentacionRequeridaModel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?
        )

        override fun newArray(size: Int): Array<ReintegrosDocumentacionRequeridaModel?> = arrayOfNulls(size)
    }
}
