/*
 * Holds one administrative request for a socio, mapped from JSON through Gson names and flattened
 * into a Parcel by hand. writeToParcel emits the fields in a fixed sequence, and createFromParcel
 * must consume them in exactly that sequence, since the parcel has no field labels. Nullable ints,
 * booleans and the document list each get a leading presence int: 1 when a value follows and 0
 * when it is absent. The secondary constructor fills the JSON-mapped fields for a new request and
 * then sets the employer id separately.
 */
package com.valmemex.gestionadministrativa.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GestionAdministrativaModel constructor(
        @SerializedName("OrdenSocio")
        var ordenSocio: Int?,

        @SerializedName("ApellidoNombre")
        var apellidoNombreSocio: String?,

        @SerializedName("IdGestionAdministrativa")
        var idGestionAdministrativa: Int?,

        @SerializedName("RutaDocumento")
        var rutaDocumento: ArrayList<String>?,

        @SerializedName("Observacion")
        var observacion: String?,

        @SerializedName("NuevoEmpleador")
        var nuevoEmpleador: Boolean?,

        @SerializedName("NombreRazonSocial")
        var nombreRazonSocial: String?,

        @SerializedName("Email")
        var email: String?,

        @SerializedName("Telefono")
        var telefono: String?

) : Serializable, Parcelable {

    /**
     * Lives outside the primary constructor, so it is set after construction; it is parceled last,
     * with writeValue.
     */
    @SerializedName("IdEmpleadorDatosComplementarios")
    var idEmpleadorDatosComplementarios: Int? = null

    /** Form used by the request screens: tipoCambio is the gestion's id (TipoCambioSolicitud code). */
    constructor(idEmpleadorDatosComplementarios: Int, tipoCambio: Int, observaciones: String, listaDocumentosAdjuntos: ArrayList<String>,
                esNuevoEmpleador: Boolean, emailNuevoEmpleador: String, nombreNuevoEmpleador: String, telefonoNuevoEmpleador: String,
                apellidoNombre: String) : this(null, apellidoNombre, tipoCambio, listaDocumentosAdjuntos, observaciones, esNuevoEmpleador,
                nombreNuevoEmpleador, emailNuevoEmpleador, telefonoNuevoEmpleador) {
        // Runs after the primary constructor has stored the other fields, with ordenSocio left
        // null and the new employer's name stored as nombreRazonSocial.
        this.idEmpleadorDatosComplementarios = idEmpleadorDatosComplementarios
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.ordenSocio != null) {
            parcel.writeInt(1)
            // Example: ordenSocio 7 writes 1 then 7, while null writes only 0, so the reader
            // expects no second int.
            parcel.writeInt(ordenSocio!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.apellidoNombreSocio)

        if (this.idGestionAdministrativa != null) {
            parcel.writeInt(1)
            parcel.writeInt(idGestionAdministrativa!!)
        } else {
            parcel.writeInt(0)
        }

        if (this.rutaDocumento != null) {
            parcel.writeInt(1)
            // A null list writes 0; a list of two paths writes 1, then 2, then both strings.
            parcel.writeInt(rutaDocumento!!.size)
            for (element in rutaDocumento!!) {
                parcel.writeString(element)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.observacion)

        if (this.nuevoEmpleador != null) {
            parcel.writeInt(1)
            // Three states fit in at most two ints: true gives 1,1, false gives 1,0, and null
            // gives just 0.
            parcel.writeInt(if (nuevoEmpleador!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.nombreRazonSocial)
        parcel.writeString(this.email)
        parcel.writeString(this.telefono)
        parcel.writeValue(this.idEmpleadorDatosComplementarios)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GestionAdministrativaModel> {
        override fun createFromParcel(parcel: Parcel): GestionAdministrativaModel {

            val ordenSocio = if (parcel.readInt() == 0) null else parcel.readInt()
            val apellidoNombre = parcel.readString()
            val idGestionAdministrativa = if (parcel.readInt() == 0) null else parcel.readInt()
            val rutaDocumento = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<String>(size)
                for (i in 0 until size) {
                    // The list type holds non-null strings, so each read is asserted non-null.
                    list.add(parcel.readString()!!)
                }
                list
            } else null

            val observacion = parcel.readString()
            val nuevoEmpleador = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val nombreRazonSocial = parcel.readString()
            val email = parcel.readString()
            val telefono = parcel.readString()

            return GestionAdministrativaModel(ordenSocio, apellidoNombre, idGestionAdministrativa, rutaDocumento,
                    observacion, nuevoEmpleador, nombreRazonSocial, email, telefono).apply {
                // Read inside apply, after all constructor arguments, to match its last position
                // in writeToParcel.
                idEmpleadorDatosComplementarios = parcel.readValue(Int::class.java.classLoader) as Int? }
        }

        override fun newArray(size: Int): Array<GestionAdministrativaModel?> {
            return arrayOfNulls(size)
        }
    }
}
