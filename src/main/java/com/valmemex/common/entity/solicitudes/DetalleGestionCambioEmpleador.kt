/*
 * Holds one employer-change record that Gson fills from the JSON keys in @SerializedName and that
 * Android can pass between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * walk the seven fields in one shared order. The three nullable scalars are each written as a
 * presence flag followed by the value, and the four strings are written directly. A field added or
 * moved in one method has to move in the other too, or every later field reads back shifted.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DetalleGestionCambioEmpleador(
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("IdSolicitud")
    var idSolicitud: Int?,
    @SerializedName("EmpleadorNuevo")
    var empleadorNuevo: Boolean?,
    @SerializedName("Cuit")
    var cuit: String?,
    @SerializedName("NombreEmpleador")
    var nombreEmpleador: String?,
    @SerializedName("TelefonoEmpleador")
    var telefonoEmpleador: String?,
    @SerializedName("MailEmpleador")
    var mailEmpleador: String?

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DetalleGestionCambioEmpleador> {
        override fun createFromParcel(parcel: Parcel): DetalleGestionCambioEmpleador {
            // Kotlin evaluates these arguments left to right, so each flag is read before its
            // value; a flag of 0 yields null and consumes nothing more.
            return DetalleGestionCambioEmpleador(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DetalleGestionCambioEmpleador?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (idSolicitud == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(idSolicitud!!)
        }

        // The Boolean is stored as a flag and then 1 or 0: true writes 1, 1; false writes 1, 0;
        // null writes only 0.
        if (empleadorNuevo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (empleadorNuevo!!) 1 else 0)
        }
        parcel.writeString(cuit)
        parcel.writeString(nombreEmpleador)
        parcel.writeString(telefonoEmpleador)
        parcel.writeString(mailEmpleador)
    }
}
