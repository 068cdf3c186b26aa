/*
 * Authorization record whose fields Gson maps from the capitalised JSON keys. Every field is
 * nullable, so a response that omits a key leaves that field null. The record travels between
 * components either as Serializable or as Parcelable. For Parcelable, writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. The helper methods build display
 * strings and document URLs from the fields, and several of them assert that estadoAutorizacion is
 * non-null.
 */
package com.valmemex.autorizaciones.entity

import android.os.Parcel
import android.os.Parcelable
import app.files.UrlListBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.sql.Date

class AutorizacionModel(
    @SerializedName("Socio") var socio: Int?,
    @SerializedName("Orden") var orden: Int?,
    @SerializedName("ApellidoNombre") var apellidoNombre: String?,
    @SerializedName("Id") var id: Int?,
    @SerializedName("FechaIngreso") var fechaIngreso: Date?,
    @SerializedName("IdTipo") var idTipo: Int?,
    @SerializedName("ExpedienteResuelto") var expedienteResuelto: Boolean?,
    @SerializedName("Estado") var estadoAutorizacion: EstadoAutorizacionModel?,
    @SerializedName("HistorialEstados") var historialEstados: ArrayList<EstadoAutorizacionModel>?,
    @SerializedName("TieneFicha") var tieneFicha: Boolean?,
    @SerializedName("VencimientoFicha") var vencimientoFicha: Date?,
    @SerializedName("FichaPorVencer") var fichaPorVencer: Boolean?,
    @SerializedName("EnvioMedicamento") var envioMedicamento: Boolean?,
    @SerializedName("Documentos")  var documentos : ArrayList<DocumentoAutorizacionModel>?,
): Serializable, Parcelable {

    /**
     * Leaves every field null. Calling documentacionComplementaria, getFechaDescripcionEstado or
     * poseePdf on such an instance throws NullPointerException.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Reads values in the order writeToParcel writes them. A nullable Int is a presence flag
     * followed by its value, so socio 5 arrives as 1, 5, and a null socio arrives as a single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readSerializable() as EstadoAutorizacionModel?,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<EstadoAutorizacionModel>(size)
            for (i in 0 until size) {
                list.add(parcel.readSerializable() as EstadoAutorizacionModel)
            }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) {
        val size = parcel.readInt()
        val list = ArrayList<DocumentoAutorizacionModel>(size)
        for (i in 0 until size) {
            list.add(parcel.readSerializable() as DocumentoAutorizacionModel)
        }
        list
    } else null
    )

    fun EnvioMedicamento():Boolean{
        // Returns true only when the field is non-null and true, so null counts as false.
        return if(envioMedicamento != null && envioMedicamento!!) true else false
    }

    fun documentacionComplementaria():Boolean{
        // The !! throws NullPointerException when estadoAutorizacion is null.
        if(estadoAutorizacion!!.esDocumentacionComplementaria())
            return true

        return false
    }

    fun getFechaDescripcionEstado(i: Int):String{
        // Joins fechaHora and descripcionCorta with two spaces and throws when estadoAutorizacion
        // is null.
        return  "${estadoAutorizacion!!.fechaHora}" + "  "+ estadoAutorizacion!!.descripcionCorta
    }


    fun getSocioOrden():String{
        // For example, socio 123 and orden 2 give "123-2". A null part is rendered by the string
        // template as "null".
        return "$socio" + "-" + "$orden"
    }

    fun obtenerListadoDocumentacion(baseUrl:String): ArrayList<String> {
        // Returns a new empty list when there are no documents.
        if (documentos.isNullOrEmpty()) return ArrayList()

        val documentacionFiltrada = documentos!!.filter {
            // Drops documents whose archivo contains the text "Archivo no disponible". A null
            // archivo throws here.
            !it.archivo!!.contains("Archivo no disponible")
        }

        // Lógica para obtener URLs de archivos
        if (documentacionFiltrada.isEmpty()) {
            // Returns empty when every document was filtered out.
            return ArrayList()
        }

        // Each remaining document becomes servicioDescarga/archivo. For example, "svc" and "a.pdf"
        // give "svc/a.pdf", and these paths are passed to UrlListBuilder together with baseUrl.
        val archivos = documentacionFiltrada.map { doc ->
            "${doc.servicioDescarga}/${doc.archivo}"
        }

        return UrlListBuilder().buildUrls(ArrayList(archivos), baseUrl)
    }

    fun poseePdf():Boolean{
        // Both !! assertions throw NullPointerException when the state, or its poseePdf flag, is
        // null.
        return estadoAutorizacion!!.poseePdf!!
    }


    /**
     * Writes values in the same order that the Parcel constructor reads them. Reordering a field
     * here without changing the constructor shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (socio != null) {
            parcel.writeInt(1)
            parcel.writeInt(socio!!)
        } else {
            parcel.writeInt(0)
        }
        if (orden != null) {
            parcel.writeInt(1)
            parcel.writeInt(orden!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(apellidoNombre)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else {
            parcel.writeInt(0)
        }
        // writeSerializable accepts null, so dates and the state need no presence flag.
        parcel.writeSerializable(fechaIngreso)
        if (idTipo != null) {
            parcel.writeInt(1)
            parcel.writeInt(idTipo!!)
        } else {
            parcel.writeInt(0)
        }
        if (expedienteResuelto != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (expedienteResuelto!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(estadoAutorizacion)
        if (historialEstados != null) {
            // Writes the flag, then the size, then each state, so the reader knows how many
            // elements follow.
            parcel.writeInt(1)
            parcel.writeInt(historialEstados!!.size)
            historialEstados!!.forEach { parcel.writeSerializable(it) }
        } else {
            parcel.writeInt(0)
        }
        if (tieneFicha != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (tieneFicha!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(vencimientoFicha)
        if (fichaPorVencer != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (fichaPorVencer!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (envioMedicamento != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (envioMedicamento!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (documentos != null) {
            parcel.writeInt(1)
            parcel.writeInt(documentos!!.size)
            documentos!!.forEach { parcel.writeSerializable(it) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds no special objects such as file descriptors.
        return 0
    }

    /**
     * Android finds the Parcelable creator through the CREATOR name, which this companion object
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<AutorizacionModel> {
        override fun createFromParcel(parcel: Parcel): AutorizacionModel {
            return AutorizacionModel(parcel)
        }

        override fun newArray(size: Int): Array<AutorizacionModel?> {
            return arrayOfNulls(size)
        }
    }
}
