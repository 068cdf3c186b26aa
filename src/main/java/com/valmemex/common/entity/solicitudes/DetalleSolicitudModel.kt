/*
 * Holds the detail of one request as read by Gson from JSON, and carries it between Android
 * components as a Parcelable together with the records it contains. writeToParcel writes each
 * nested DetalleGestionCambioEmpleador or DetalleGestionFormaPago inline after a presence flag.
 * createFromParcel reads each one back by calling that class's own createFromParcel at the same
 * position. The list of HistorialEstadoSolicitudModel entries follows as a flag, a count and each
 * element. Both methods must keep the same order, since nothing in the parcel names a field.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DetalleSolicitudModel(
    @SerializedName("IdServicio")
    var idServicio: Int?,
    @SerializedName("NombreDestinatario")
    var nombreDestinatario: String?,
    @SerializedName("Observacion")
    var observacion: String?,
    @SerializedName("DetalleGestionCambioEmpleador")
    var detalleGestionCambioEmpleador: DetalleGestionCambioEmpleador?,
    @SerializedName("DetalleGestionFormaPago")
    var detalleGestionFormaPago: DetalleGestionFormaPago?,
    @SerializedName("ListadoEstados")
    var listadoEstados: ArrayList<HistorialEstadoSolicitudModel>?,
    @SerializedName("NumeroSocioDestinatario")
    var numeroSocioDestinario: Int,
    @SerializedName("OrdenSocioDestinatario")
    var ordenSocioDestinario: Int,
    @SerializedName("Solicitante")
    var solicitante: String

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DetalleSolicitudModel> {
        override fun createFromParcel(parcel: Parcel): DetalleSolicitudModel {
            // Nested records carry no type or length marker, so each nested reader must consume
            // exactly what its writeToParcel wrote, or the outer reads that follow lose alignment.
            return DetalleSolicitudModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DetalleGestionCambioEmpleador.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else DetalleGestionFormaPago.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else {
                    // An empty list, written as 1, 0, comes back as an empty list, distinct from
                    // null, which is written as a lone 0.
                    val size = parcel.readInt()
                    val temp = ArrayList<HistorialEstadoSolicitudModel>(size)
                    for (i in 0 until size) {
                        temp.add(HistorialEstadoSolicitudModel.CREATOR.createFromParcel(parcel))
                    }
                    temp
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DetalleSolicitudModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (idServicio == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(idServicio!!)
        }
        parcel.writeString(nombreDestinatario)
        parcel.writeString(observacion)
        if (detalleGestionCambioEmpleador == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            detalleGestionCambioEmpleador!!.writeToParcel(parcel, flags)
        }
        if (detalleGestionFormaPago == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            detalleGestionFormaPago!!.writeToParcel(parcel, flags)
        }
        // A list of two entries writes 1, 2 and then each entry's own fields in list order.
        if (listadoEstados == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(listadoEstados!!.size)
            for (elemento in listadoEstados!!) {
                elemento.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(numeroSocioDestinario)
        parcel.writeInt(ordenSocioDestinario)
        parcel.writeString(solicitante)
    }
}
