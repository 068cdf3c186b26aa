/*
 * Holds fifteen nullable fields: numbers, names, an e-mail string, an image string list, notes, a
 * nested shipping address, a boolean, three ids and three date strings. It flattens them to an
 * Android Parcel and rebuilds them from one. writeToParcel writes a 0/1 presence int before each
 * nullable Int, the Boolean and the nested address. Strings and the list rely on Parcel's own null
 * handling. createFromParcel reads the same sequence left to right, so the two methods must always
 * be edited together.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class SolicitudAutorizacionModelKT(
    var NumeroSocio: Int?,
    var OrdenSocio: Int?,
    var ApellidoNombre: String?,
    var EMail: String?,
    var Imagenes: ArrayList<String>?,
    var Observaciones: String?,
    var ApellidoNombreProfesional: String?,
    var DomicilioEnvio: DetalleDomicilioEnvioMedicamentoModelKT?,
    var DomicilioEnvioAutorizado: Boolean?,
    var IdServicio: Int?,
    var IdExpedienteAnular: Int?,
    var IdPracticaSeleccionada: Int?,
    var FechaPrescripcion: String?,
    var FechaInternacion: String?,
    var FechaCirugia: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolicitudAutorizacionModelKT> =
            object : Parcelable.Creator<SolicitudAutorizacionModelKT> {
                // Each argument does its reads in turn. For example, a null NumeroSocio followed
                // by OrdenSocio 2 was written as 0, 1, 2. The first readInt gives null, and the
                // next pair gives 2.
                override fun createFromParcel(parcel: Parcel) = SolicitudAutorizacionModelKT(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DetalleDomicilioEnvioMedicamentoModelKT.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                // newArray returns an array of nulls of the requested size, as the
                // Parcelable.Creator contract expects.
                override fun newArray(size: Int): Array<SolicitudAutorizacionModelKT?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (NumeroSocio != null) {
                writeInt(1)
                writeInt(NumeroSocio!!)
            } else {
                writeInt(0)
            }
            if (OrdenSocio != null) {
                writeInt(1)
                writeInt(OrdenSocio!!)
            } else {
                writeInt(0)
            }
            writeString(ApellidoNombre)
            writeString(EMail)
            // writeStringList accepts null, and createStringArrayList then returns null, so a
            // missing Imagenes list stays distinct from an empty one.
            writeStringList(Imagenes)
            writeString(Observaciones)
            writeString(ApellidoNombreProfesional)
            // The nested address is flattened inline after its flag. Its reader must use exactly
            // the values its writer adds, or FechaPrescripcion and the later fields are read from
            // the wrong position.
            if (DomicilioEnvio != null) {
                writeInt(1)
                DomicilioEnvio!!.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            // Null is written as 0, true as 1,1 and false as 1,0, so all three states survive.
            if (DomicilioEnvioAutorizado != null) {
                writeInt(1)
                writeInt(if (DomicilioEnvioAutorizado!!) 1 else 0)
            } else {
                writeInt(0)
            }
            // Ids use the flag-then-value layout, so an id of 0 is written as 1,0 and stays
            // distinct from null, which is written as 0.
            if (IdServicio != null) {
                writeInt(1)
                writeInt(IdServicio!!)
            } else {
                writeInt(0)
            }

            if (IdExpedienteAnular != null) {
                writeInt(1)
                writeInt(IdExpedienteAnular!!)
            } else {
                writeInt(0)
            }
            if (IdPracticaSeleccionada != null) {
                writeInt(1)
                writeInt(IdPracticaSeleccionada!!)
            } else {
                writeInt(0)
            }

            // The date fields travel as plain strings, with no parsing or format check here.
            writeString(FechaPrescripcion)
            writeString(FechaInternacion)
            writeString(FechaCirugia)
        }
    }
}
