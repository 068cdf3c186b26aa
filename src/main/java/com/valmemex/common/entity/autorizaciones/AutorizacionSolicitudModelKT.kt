/*
 * Holds one authorization request and lets Android pass it between components as a Parcelable.
 * writeToParcel and createFromParcel must handle the same fields in the same order. Nullable
 * numbers, the document list and the detail object are each preceded by an int flag, where 0 means
 * null. Documents and the detail are written and read by their own Parcelable code. Two status
 * checks compare IdUltimoEstado with EnumEstadoAutorizacion values, and
 * obtenerListadoDocumentacion builds path strings from the documents that have a usable file.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable
import util.ListJoiner
import com.valmemex.autorizaciones.utils.EnumEstadoAutorizacion

/**
 * TieneFicha and FechaVencimientoFicha have no defaults, so every caller must supply them. The
 * parcel code treats FechaVencimientoFicha as never null.
 */
class AutorizacionSolicitudModelKT(var Id: Int? = null,
                                   var ApellidoNombreDestinatario: String? = null,
                                   var IdServicio: Int? = null,
                                   var NombreServicio: String? = null,
                                   var UltimoEstado: String? = null,
                                   var IdUltimoEstado: Int? = null,
                                   var NumeroSocioDestinatario: Int? = null,
                                   var OrdenSocioDestinatario: Int? = null,
                                   var Documentos: ArrayList<AutorizacionesDocumentosModelKT>? = null,
                                   var Detalle: DetalleSolicitudAutorizacionModelKT? = null,
                                   var TieneFicha: Boolean,
                                   var FechaVencimientoFicha: String)  : Parcelable  {
    /**
     * Because the companion is named CREATOR, Android's Parcel machinery finds it as the class's
     * static CREATOR field when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<AutorizacionSolicitudModelKT> {
        override fun createFromParcel(parcel: Parcel): AutorizacionSolicitudModelKT {
            // A nullable Int arrives as a flag followed by its value only when present. For
            // example, Id = 42 is stored as 1, 42, and null is stored as a single 0.
            val Id = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            val ApellidoNombreDestinatario = parcel.readString()

            val IdServicio = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            val NombreServicio = parcel.readString()

            val UltimoEstado = parcel.readString()

            val IdUltimoEstado = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            val NumeroSocioDestinatario = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            val OrdenSocioDestinatario = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }

            // The list is stored as a flag, a count, and then each document's own record, so 2
            // documents read as 1, 2 and two records. An empty list stays non-null, stored as 1,
            // 0.
            val Documentos = if (parcel.readInt() == 0) null else {
                ArrayList<AutorizacionesDocumentosModelKT>().apply {
                    val Documentos_size = parcel.readInt()
                    repeat(Documentos_size) {
                        this.add(AutorizacionesDocumentosModelKT.createFromParcel(parcel))
                    }
                }
            }

            // Detail fields are read by DetalleSolicitudAutorizacionModelKT's creator, so its
            // field order must match its own writeToParcel.
            val Detalle = if (parcel.readInt() == 0) null else {
                DetalleSolicitudAutorizacionModelKT.createFromParcel(parcel)
            }

            // Any non-zero int counts as true, which matches the 1/0 that writeToParcel stores.
            val TieneFicha = parcel.readInt() != 0
            // The !! throws if the parcel holds a null string here, for example when the reads get
            // out of step with the writes.
            val FechaVencimientoFicha = parcel.readString()!!


            return AutorizacionSolicitudModelKT(Id,ApellidoNombreDestinatario,IdServicio,NombreServicio,UltimoEstado,IdUltimoEstado,NumeroSocioDestinatario,
                                                OrdenSocioDestinatario,Documentos,Detalle,TieneFicha,FechaVencimientoFicha)
        }
        override fun newArray(size: Int): Array<AutorizacionSolicitudModelKT?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * True only when the latest state id equals the value of ReclamoDocumentacionFaltante or
     * Pendiente.
     */
    fun documentacionComplementaria(): Boolean =
        IdUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value ||
        IdUltimoEstado == EnumEstadoAutorizacion.Pendiente.value

    /**
     * Returns an empty list when Documentos is null, is empty, or has no entries left after
     * filtering. Otherwise it turns each remaining document into a path and returns whatever
     * ListJoiner.join builds from those paths and the separator text.
     */
    fun obtenerListadoDocumentacion(separator: String?): ArrayList<String> {
        var lista = ArrayList<String>()

        Documentos?.takeIf { it.isNotEmpty() }?.run {
            val listadoDocumentos = this
                .filter { !it.Archivo.contains("Archivo no disponible") }

            if (listadoDocumentos.isEmpty()) {
                lista = ArrayList()
            } else {
                // The list is created with room for every filtered document, because exactly one
                // path is added per document.
                val listaArqueos: MutableList<String> = ArrayList(listadoDocumentos.size)

                for (documento in listadoDocumentos) {
                    // For example, ServicioDescarga "svc", IdTipoDocumentoDfm 3 and Archivo
                    // "a.pdf" give "svc/3/a.pdf".
                    listaArqueos.add("${documento.ServicioDescarga}/${documento.IdTipoDocumentoDfm}/${documento.Archivo}")
                }

                // A null separator becomes the text "null" in the template.
                lista = ListJoiner().join(listaArqueos, "$separator")

            }
        }
        return lista
    }

    /**
     * True only for the Resuelto, ReclamoDocumentacionFaltante or Anulado states, so
     * ReclamoDocumentacionFaltante satisfies both this check and documentacionComplementaria.
     */
    fun poseePdf(): Boolean =
        IdUltimoEstado == EnumEstadoAutorizacion.Resuelto.value ||
        IdUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value ||
        IdUltimoEstado == EnumEstadoAutorizacion.Anulado.value

    /**
     * The write order must match createFromParcel field for field. Adding, removing or reordering
     * a write without the matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The local copy of the mutable property lets Kotlin smart-cast it to non-null inside the
        // else branch.
        val Id = Id
        if (Id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(Id)
        }
        dest.writeString(ApellidoNombreDestinatario)
        val IdServicio = IdServicio
        if (IdServicio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(IdServicio)
        }
        dest.writeString(NombreServicio)
        dest.writeString(UltimoEstado)
        val IdUltimoEstado = IdUltimoEstado
        if (IdUltimoEstado == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(IdUltimoEstado)
        }
        val NumeroSocioDestinatario = NumeroSocioDestinatario
        if (NumeroSocioDestinatario == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(NumeroSocioDestinatario)
        }
        val OrdenSocioDestinatario = OrdenSocioDestinatario
        if (OrdenSocioDestinatario == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(OrdenSocioDestinatario)
        }
        // The count is written before the documents, and each document then writes its own fields
        // using the same flags.
        val Documentos = Documentos
        if (Documentos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(Documentos.size)
            Documentos.forEach { it.writeToParcel(dest,flags) }
        }
        val Detalle = Detalle
        if (Detalle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            Detalle.writeToParcel(dest,flags)
        }
        // The boolean is stored as the int 1 or 0 because it has no null flag.
        dest.writeInt(if (TieneFicha) 1 else 0)
        dest.writeString(FechaVencimientoFicha)
    }
}
