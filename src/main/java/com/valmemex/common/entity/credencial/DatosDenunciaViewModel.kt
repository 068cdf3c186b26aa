/*
 * Describes one credential in a report with an id, a name and member number and order as strings,
 * usable as a Gson-mapped JSON object and as an Android Parcelable. writeToParcel emits the int
 * then three strings, and Creator rebuilds the object by reading them back in that order.
 * DenunciaCredencialesViewModel nests these and reads each one through CREATOR.
 */
package com.valmemex.common.entity.credencial

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DatosDenunciaViewModel : Parcelable {
    /**
     * The properties below lack initializers, so this constructor is the only place they get
     * values.
     */
    constructor(idCredencial: Int, apellidoNombre: String, socioNumero: String, socioOrden: String) {
        this.idCredencial = idCredencial
        this.apellidoNombre = apellidoNombre
        this.socioNumero = socioNumero
        this.socioOrden = socioOrden
    }

    @SerializedName("IdCredencial")
    var idCredencial: Int

    @SerializedName("ApellidoNombre")
    var apellidoNombre: String

    @SerializedName("SocioNumero")
    var socioNumero: String

    @SerializedName("SocioOrden")
    var socioOrden: String

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must stay int, then name, number, order; createFromParcel reads positionally
     * with no field markers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(idCredencial)
        dest.writeString(apellidoNombre)
        dest.writeString(socioNumero)
        dest.writeString(socioOrden)
    }

    class Creator : Parcelable.Creator<DatosDenunciaViewModel> {
        override fun createFromParcel(`in`: Parcel): DatosDenunciaViewModel {
            // Arguments are read left to right, matching the write order; !! assumes none of the
            // three strings was written as null.
            return DatosDenunciaViewModel(`in`.readInt(), `in`.readString()!!, `in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<DatosDenunciaViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so both Android and the parent class can call it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DatosDenunciaViewModel> = Creator()
    }
}
