/*
 * Holds an optional Date and three non-null strings (concepto, estado, email), each string
 * defaulting to empty. They are parcelled with the date first. The Date goes through Java
 * serialization, and the strings through plain writeString calls.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReintegrosEnvioConsultaModelDatosExtra : Parcelable {
    var fecha: Date? = null
    var concepto: String = ""
    var estado: String = ""
    var email: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(fecha)
        out.writeString(concepto)
        out.writeString(estado)
        out.writeString(email)
    }

    /**
     * fecha has no default, so callers must pass it even when it is null, and the class has no
     * no-argument constructor.
     */
    constructor(
        fecha: Date?,
        concepto: String = "",
        estado: String = "",
        email: String = ""
    ) {
        this.fecha = fecha
        this.concepto = concepto
        this.estado = estado
        this.email = email
    }


    companion object CREATOR : Parcelable.Creator<ReintegrosEnvioConsultaModelDatosExtra> {
        /**
         * Each !! holds because writeToParcel only writes the three non-null String properties, so
         * readString returns a value for each of them.
         */
        override fun createFromParcel(parcel: Parcel): ReintegrosEnvioConsultaModelDatosExtra = ReintegrosEnvioConsultaModelDatosExtra(
            parcel.readSerializable() as Date?,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ReintegrosEnvioConsultaModelDatosExtra?> = arrayOfNulls(size)
    }
}
