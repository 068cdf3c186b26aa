/*
 * Holds a medication delivery address that Gson fills from JSON, and passes it between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel share one field order:
 * strings are written directly, while the nullable number and flag are each preceded by a presence
 * marker.
 */
package com.valmemex.autorizaciones.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DetalleDomicilioEnvioMedicamentoModel(
    @SerializedName(value = "Calle")
    var domicilioCalle: String?,
    @SerializedName(value = "Numero")
    var domicilioNumero: Int?,
    @SerializedName(value = "Depto")
    var domicilioDepartamento: String?,
    @SerializedName(value = "Piso")
    var domicilioPiso: String?,
    @SerializedName(value = "Edificio")
    var domicilioEdificio: String?,
    @SerializedName(value = "Localidad")
    var domicilioLocalidad: String?,
    @SerializedName(value = "Provincia")
    var domicilioProvincia: String?,
    @SerializedName(value = "CodigoPostal")
    var domicilioCodigoPostal: String?,
    @SerializedName(value = "EsDomicilioAlternativo")
    var esDomicilioAlternativo: Boolean?
) : Parcelable {

    /**
     * This write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(domicilioCalle)
        // domicilioNumero uses the flag-then-value layout, so a lone 0 means null.
        if (domicilioNumero == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(domicilioNumero!!)
        }
        out.writeString(domicilioDepartamento)
        out.writeString(domicilioPiso)
        out.writeString(domicilioEdificio)
        out.writeString(domicilioLocalidad)
        out.writeString(domicilioProvincia)
        out.writeString(domicilioCodigoPostal)
        // The nullable Boolean takes a presence flag and then 1 for true or 0 for false. For
        // example, false is written as 1, 0, and null as just 0.
        if (esDomicilioAlternativo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (esDomicilioAlternativo!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DetalleDomicilioEnvioMedicamentoModel> {
        /**
         * Reads in the same order as writeToParcel. The last argument turns the second int back
         * into a Boolean only when the presence flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): DetalleDomicilioEnvioMedicamentoModel {
            return DetalleDomicilioEnvioMedicamentoModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<DetalleDomicilioEnvioMedicamentoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetalleDomicilioEnvioMedicamentoModel> = Creator()
    }
}
