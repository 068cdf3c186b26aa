/*
 * Holds one authorization request that Gson fills from JSON by the SerializedName keys, and
 * carries it between Android components as a Parcelable. The status checks compare idUltimoEstado
 * with EnumEstadoAutorizacion values, and obtenerListadoDocumentacion turns the documents into
 * paths handed to ListJoiner with a base URL. writeToParcel and Creator.createFromParcel must stay
 * in lockstep. Each nullable Int is written as a presence flag followed by its value, so adding,
 * removing or reordering a field in one must be mirrored in the other.
 */
package com.valmemex.autorizaciones.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valmemex.autorizaciones.utils.EnumEstadoAutorizacion
import com.valmemex.common.entity.solicitudes.DocumentosModel
import util.ListJoiner

class AutorizacionSolicitudModel(
    @SerializedName(value = "Id")
    var id: Int?,
    @SerializedName(value = "ApellidoNombreDestinatario")
    var apellidoNombreDestinatario: String?,
    @SerializedName(value = "IdServicio")
    var idServicio: Int?,
    @SerializedName(value = "NombreServicio")
    var nombreServicio: String?,
    @SerializedName(value = "UltimoEstado")
    var ultimoEstado: String?,
    @SerializedName(value = "IdUltimoEstado")
    var idUltimoEstado: Int?,
    @SerializedName(value = "NumeroSocioDestinatario")
    var numeroSocioDestinatario: Int?,
    @SerializedName(value = "OrdenSocioDestinatario")
    var ordenSocioDestinatario: Int?,
    @SerializedName(value = "Documentos")
    var documentos: ArrayList<DocumentosModel>,
    @SerializedName(value = "Detalle")
    var detalle: DetalleSolicitudAutorizacionModel,
    @SerializedName(value = "TieneFicha")
    var tieneFicha: Boolean,
    @SerializedName(value = "FechaVencimientoFicha")
    var fechaVencimientoFicha: String
) : Parcelable {

    /**
     * Verifica si la solicitud es por documentación complementaria, el estado de la solicitud es
     * "Pendiente" o "Reclamo por documentación faltante".
     */
    fun documentacionComplementaria(): Boolean = idUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value ||
            idUltimoEstado == EnumEstadoAutorizacion.Pendiente.value

    /**
     * Obtiene el listado de documentación de la solicitud, verifica que la ruta del documento no
     * contenga la cadena "Archivo no disponible", y agrega al listado.
     *
     * @param urlBase URL base de los documentos digitalizados.
     * @return listado de las rutas de los documentos digitalizados.
     */
    fun obtenerListadoDocumentacion(urlBase: String?): ArrayList<String> {
        // An empty document list yields a new empty list without calling ListJoiner.
        if (!documentos.isNullOrEmpty()) {

            // A document is dropped when its archivo contains the literal text "Archivo no
            // disponible" anywhere, matched case-sensitively.
            val documentosParaVisualizar = documentos.filterNot {
                it.archivo.contains("Archivo no disponible")
            }

            // If every document was filtered out, a new empty list is returned instead of joining.
            return if (documentosParaVisualizar.isNullOrEmpty()) arrayListOf()
            else {
                // Each remaining document becomes servicioDescarga/idTipoDocumentoDfm/archivo. For
                // example, service "s", type 3 and file "a.pdf" give "s/3/a.pdf". Those paths go
                // to ListJoiner together with the base URL.
                ListJoiner().join(
                    documentosParaVisualizar.map { "${it.servicioDescarga}/${it.idTipoDocumentoDfm}/${it.archivo}" },
                    urlBase.toString()
                )
            }
        }
        return arrayListOf()
    }

    /**
     * Verifica si la solicitud permite mostrar el PDF, el estado de la solicitud es "Resuelto",
     * "Reclamo por documentación faltante" o "Anulado".
     */
    fun poseePdf(): Boolean = idUltimoEstado == EnumEstadoAutorizacion.Resuelto.value ||
            idUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value ||
            idUltimoEstado == EnumEstadoAutorizacion.Anulado.value

    /**
     * The write order here is the parcel layout that Creator.createFromParcel reads back, so both
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Int is written as 0 for null, or as 1 followed by the value. For example, id
        // 42 is written as 1, 42, and a null id as just 0.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
        out.writeString(apellidoNombreDestinatario)
        if (idServicio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(idServicio!!)
        }
        out.writeString(nombreServicio)
        out.writeString(ultimoEstado)
        if (idUltimoEstado == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(idUltimoEstado!!)
        }
        if (numeroSocioDestinatario == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(numeroSocioDestinatario!!)
        }
        if (ordenSocioDestinatario == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ordenSocioDestinatario!!)
        }
        // The list is prefixed with its size so the reader knows how many DocumentosModel entries
        // follow. Each entry then writes its own fields inline.
        out.writeInt(documentos.size)
        for (documentosModel in documentos) {
            documentosModel.writeToParcel(out, flags)
        }
        // detalle is non-null, so it is written inline with no presence flag.
        detalle.writeToParcel(out, flags)
        // The Boolean is stored as an int: 1 for true, 0 for false.
        out.writeInt(if (tieneFicha) 1 else 0)
        out.writeString(fechaVencimientoFicha)
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AutorizacionSolicitudModel> {
        /**
         * Arguments are evaluated left to right, so each flag is read before its value. A 0 flag
         * yields null without consuming a second int.
         */
        override fun createFromParcel(parcel: Parcel): AutorizacionSolicitudModel {
            return AutorizacionSolicitudModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                run {
                    // The size comes first, then that many DocumentosModel entries. The list is
                    // pre-sized to that count.
                    val size = parcel.readInt()
                    val lista = ArrayList<DocumentosModel>(size)
                    repeat(size) {
                        lista.add(DocumentosModel.CREATOR.createFromParcel(parcel))
                    }
                    lista
                },
                DetalleSolicitudAutorizacionModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested length with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<AutorizacionSolicitudModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutorizacionSolicitudModel> = Creator()
    }
}
