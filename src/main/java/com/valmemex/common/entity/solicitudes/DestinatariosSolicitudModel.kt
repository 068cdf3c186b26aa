/*
 * Describes one recipient, made of an optional order, an optional name, a required number and an
 * optional id, which Gson fills from JSON. It implements both Serializable and Parcelable. The
 * parcel layout is a presence flag with the optional order, then the name, the number and the id.
 * CREATOR reads them in that same order.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DestinatariosSolicitudModel(
    @SerializedName("OrdenSocio") var ordenSocio: Int?,
    @SerializedName("ApellidoNombre") var apellidoNombre: String?,
    @SerializedName("NumeroSocio") var numeroSocio: Int,
    @SerializedName("IdPersona") var idPersona: String?
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null ordenSocio writes only 0, and a value of 5 writes 1, 5. The reader relies on this
        // flag to know whether an int value follows.
        if(ordenSocio == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ordenSocio!!)
        }
        parcel.writeString(apellidoNombre)
        // numeroSocio is not nullable, so it is written directly without a flag.
        parcel.writeInt(numeroSocio)
        parcel.writeString(idPersona)
    }

    companion object CREATOR : Parcelable.Creator<DestinatariosSolicitudModel> {
        override fun createFromParcel(parcel: Parcel): DestinatariosSolicitudModel {

            // The flag is read before the value, so that a null order does not consume the next
            // field's int.
            val ordenSocio = if(parcel.readInt() == 0){
                null
            } else {
                parcel.readInt()
            }
            val apellidoNombre: String? = parcel.readString()
            val numeroSocio: Int = parcel.readInt()
            val idPersona: String? = parcel.readString()
            return DestinatariosSolicitudModel(ordenSocio, apellidoNombre, numeroSocio, idPersona)
        }

        override fun newArray(size: Int): Array<DestinatariosSolicitudModel?> {
            return arrayOfNulls(size)
        }
    }
}
