/*
 * Holds a delivery address for medication, every field of which may be null. Strings go straight
 * into the parcel, while the Int and Boolean fields each carry a 0/1 presence flag before their
 * value. createFromParcel reads the same sequence back, so both methods must change together.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

/**
 * No field has a default, so callers pass all nine values, using null where a value is unknown.
 */
class DetalleDomicilioEnvioMedicamentoModelKT(var Calle: String?,
                                              var Numero: Int?,
                                              var Depto: String?,
                                              var Piso: String?,
                                              var Edificio: String?,
                                              var Localidad: String?,
                                              var Provincia: String?,
                                              var CodigoPostal: String?,
                                              var EsDomicilioAlternativo: Boolean?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DetalleDomicilioEnvioMedicamentoModelKT> {
        override fun createFromParcel(parcel: Parcel): DetalleDomicilioEnvioMedicamentoModelKT {
            val Calle = parcel.readString()

            // Numero is present only when its flag is non-zero. For example, 120 is stored as 1,
            // 120, and null as a single 0.
            val Numero = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            val Depto = parcel.readString()
            val Piso = parcel.readString()
            val Edificio = parcel.readString()
            val Localidad = parcel.readString()
            val Provincia = parcel.readString()
            val CodigoPostal = parcel.readString()

            // The Boolean has three states. Null is stored as 0, false as 1, 0, and true as 1, 1,
            // so the second int is read only when the flag is set.
            val EsDomicilioAlternativo = if (parcel.readInt() == 0) null else {
                parcel.readInt() != 0
            }

            return DetalleDomicilioEnvioMedicamentoModelKT(Calle,Numero,Depto,Piso,Edificio,Localidad,Provincia,CodigoPostal,EsDomicilioAlternativo)
        }
        override fun newArray(size: Int): Array<DetalleDomicilioEnvioMedicamentoModelKT?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Calle, Depto, Piso, Edificio, Localidad, Provincia and CodigoPostal go straight to
     * writeString, which can store null without a separate flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Calle)
        // The local copy shadows the mutable property so the non-null branch can smart-cast it and
        // write it as an Int.
        val Numero = Numero
        if (Numero == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(Numero)
        }
        dest.writeString(Depto)
        dest.writeString(Piso)
        dest.writeString(Edificio)
        dest.writeString(Localidad)
        dest.writeString(Provincia)
        dest.writeString(CodigoPostal)
        // The same shadowing applies to the Boolean, letting the else branch turn it into 1 or 0
        // after the presence flag.
        val EsDomicilioAlternativo = EsDomicilioAlternativo
        if (EsDomicilioAlternativo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (EsDomicilioAlternativo) 1 else 0)
        }
    }
}
