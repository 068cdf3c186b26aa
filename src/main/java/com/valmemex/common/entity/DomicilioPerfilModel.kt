/*
 * Address model that moves between Android components as a Parcelable: writeToParcel writes a
 * presence flag and then each field, and the nested Creator reads them back in the same order to
 * rebuild an instance.
 */
package com.valmemex.common.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class DomicilioPerfilModel() : Serializable, Parcelable {
    //region Properties
    @JvmField var Numero: Int = 0
    @JvmField var Calle: String? = ""
    @JvmField var Departamento: String? = ""
    @JvmField var Edificio: String? = ""
    @JvmField var Piso: String? = ""
    @JvmField var Localidad: String? = ""
    @JvmField var Provincia: String? = ""
    //endregion

    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 1 marks a present object; createFromParcel returns null when it reads 0, which
        // this writer never emits.
        dest.writeInt(1)
        dest.writeInt(Numero)
        dest.writeString(Calle)
        dest.writeString(Departamento)
        dest.writeString(Edificio)
        dest.writeString(Piso)
        dest.writeString(Localidad)
        dest.writeString(Provincia)
    }

    class Creator : Parcelable.Creator<DomicilioPerfilModel> {
        override fun createFromParcel(source: android.os.Parcel ): DomicilioPerfilModel? {
            var obj: DomicilioPerfilModel? = null

            // Reads must follow the write order exactly (flag, Numero, then six strings), or every
            // later field shifts.
            if(source.readInt() != 0){
                obj = DomicilioPerfilModel()
                obj.Numero = source.readInt()
                obj.Calle = source.readString()
                obj.Departamento = source.readString()
                obj.Edificio = source.readString()
                obj.Piso = source.readString()
                obj.Localidad = source.readString()
                obj.Provincia = source.readString()
            }

            return  obj
        }

        override fun newArray(size: Int): Array<DomicilioPerfilModel?> {
            return arrayOfNulls<DomicilioPerfilModel>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomicilioPerfilModel> = Creator()
    }
    //endregion
}
