/*
 * Moves a request-detail record between Android components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel writes every field in a fixed order, and the private
 * Parcel constructor reads them back in exactly that order, so both sides must change together.
 * Nullable numbers and the nullable flag are each prefixed by a 0/1 presence int. The nested
 * shipping-address and history objects delegate to their own parcel code, and the history array is
 * sent as a count followed by flagged elements.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property except InternacionResuelta has a default, so callers may build an instance by
 * naming only the fields they know; HistorialEstadoSolicitud defaults to an empty array rather
 * than null.
 */
public class DetalleSolicitudAutorizacionModelKT(
                                                      var IdSolicitud:Int?=null,
                                                      var NombreSolicitante:String?=null,
                                                      var NombreDestinatario:String?=null,
                                                      var Servicio:String?=null,
                                                      var SocioDestinatario:String?=null,
                                                      var OrdenSocioDestinatario:String?=null,
                                                      var IdPersonaDestinatario:Int?=null,
                                                      var NombreMedico:String?=null,
                                                      var FechaPrescripcion:String?=null,
                                                      var FechaInternacion:String?=null,
                                                      var FechaCirugia:String?=null,
                                                      var Observacion:String?=null,
                                                      var IdExpediente:Int?=null,
                                                      var IdServicio:Int?=null,
                                                      var HabilitadoPedidoDomicilio:Boolean?=null,
                                                      var Email:String?=null,
                                                      var DomicilioEnvio:DetalleDomicilioEnvioMedicamentoModelKT?=null,
                                                      var HistorialEstadoSolicitud:Array<HistorialEstadoSolicitudModelKT?> = arrayOf(),
                                                      var InternacionResuelta:Boolean):Parcelable {
    companion object CREATOR : Parcelable.Creator<DetalleSolicitudAutorizacionModelKT> {
        override fun createFromParcel(parcel:Parcel):DetalleSolicitudAutorizacionModelKT {
            return DetalleSolicitudAutorizacionModelKT(parcel)
        }

        override fun newArray(size:Int):Array<DetalleSolicitudAutorizacionModelKT?> {
            return arrayOfNulls(size)
        }
    }

    // Reads fields positionally in writeToParcel's order. For each nullable Int the first readInt
    // is the presence flag, and the value is read only when the flag is 1, so a null consumes one
    // int and a value consumes two. The history array reads its length first, then one flag and an
    // optional element per slot.
    private constructor(parcel:Parcel):this(
        if (parcel.readInt()==0)null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0)null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0)null else parcel.readInt(),
        if(parcel.readInt()==0)null else parcel.readInt(),
        if(parcel.readInt()==0)null else parcel.readInt()!=0,
        parcel.readString(),
        if (parcel.readInt()==0) null else DetalleDomicilioEnvioMedicamentoModelKT.CREATOR.createFromParcel(parcel),
        Array(parcel.readInt()){ if (parcel.readInt()==0) null else HistorialEstadoSolicitudModelKT.CREATOR.createFromParcel(parcel)},
        parcel.readInt()!=0,
    )


    override fun writeToParcel(out:Parcel,flags:Int) {
        // Nullable values are preceded by a 0/1 presence flag
        when(IdSolicitud) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdSolicitud!!)
            }
        }
        out.writeString(NombreSolicitante)
        out.writeString(NombreDestinatario)
        out.writeString(Servicio)
        out.writeString(SocioDestinatario)
        out.writeString(OrdenSocioDestinatario)
        when(IdPersonaDestinatario) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdPersonaDestinatario!!)
            }
        }
        out.writeString(NombreMedico)
        out.writeString(FechaPrescripcion)
        out.writeString(FechaInternacion)
        out.writeString(FechaCirugia)
        out.writeString(Observacion)
        when(IdExpediente) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdExpediente!!)
            }
        }
        when(IdServicio) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdServicio!!)
            }
        }
        when(HabilitadoPedidoDomicilio) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                // A present false is written as 1 then 0, while null is written as a single 0, so
                // the reader can tell null apart from false.
                out.writeInt(if (HabilitadoPedidoDomicilio!!)1 else 0)
            }
        }
        out.writeString(Email)
        when(DomicilioEnvio) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                // The nested object must write exactly what its CREATOR reads, or every field
                // after it is read from the wrong position.
                DomicilioEnvio!!.writeToParcel(out,flags)
            }
        }
        // Example: a history of [h, null] writes 2, then 1 followed by h's fields, then 0; an
        // empty array writes only 0.
        out.writeInt(HistorialEstadoSolicitud.size)
        for (i in HistorialEstadoSolicitud.indices) {
            when(HistorialEstadoSolicitud[i]) {
                null -> out.writeInt(0)
                else  -> {
                    out.writeInt(1)
                    HistorialEstadoSolicitud[i]!!.writeToParcel(out,flags)
                }
            }
        }
        // Non-nullable, so it is written as a bare 0/1 with no presence flag; it is the last value
        // the constructor reads.
        out.writeInt(if (InternacionResuelta)1 else 0)
    }

    override fun describeContents():Int {
        return 0
    }


}
