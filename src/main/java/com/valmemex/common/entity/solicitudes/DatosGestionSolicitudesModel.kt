/*
 * Groups three lists, of SolicitudSocioModel, DestinatariosSolicitudModel and
 * CategoriaServiciosModel, which Gson fills from JSON and which travel together through one
 * Android Parcel. Each list is written as its size followed by each element's own writeToParcel
 * output, in a fixed order: solicitudes, then destinatarios, then categorias. CREATOR reads the
 * three lists back in that same order, delegating each element to the element type's
 * createFromParcel. Because all the elements share one parcel, a mismatch in any element's read or
 * write order shifts every later field.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DatosGestionSolicitudesModel(
    @SerializedName("Solicitudes") var solicitudes: ArrayList<SolicitudSocioModel>,
    @SerializedName("Destinatarios") var destinatariosSolicitudes: ArrayList<DestinatariosSolicitudModel>,
    @SerializedName("CategoriaServicios") var categoriaServicios: ArrayList<CategoriaServiciosModel>
):Parcelable{
    /*
   Parcelable
    */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each size is written right before its elements, so the reader knows where one list ends
        // and the next one begins.
        parcel.writeInt(solicitudes.size)
        solicitudes.forEach { solicitud ->
            solicitud.writeToParcel(parcel, flags)
        }
        parcel.writeInt(destinatariosSolicitudes.size)
        destinatariosSolicitudes.forEach { destinatario ->
            destinatario.writeToParcel(parcel, flags)
        }
        parcel.writeInt(categoriaServicios.size)
        categoriaServicios.forEach { categoria ->
            categoria.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DatosGestionSolicitudesModel> {
        override fun createFromParcel(parcel: Parcel): DatosGestionSolicitudesModel {

            // The lists are rebuilt in write order. For example, sizes of 2, 0 and 1 lead the
            // reader to decode two solicitudes, skip the destinatarios, and then decode one
            // categoria.
            val solicitudes: ArrayList<SolicitudSocioModel> = ArrayList()
            val tamanioSolicitudes = parcel.readInt()
            for(iterador in 0 until tamanioSolicitudes){
                solicitudes.add(SolicitudSocioModel.createFromParcel(parcel))
            }

            val destinatariosSolicitudes: ArrayList<DestinatariosSolicitudModel> = ArrayList()
            val tamanioDestinatario = parcel.readInt()
            for(iterador in 0 until tamanioDestinatario){
                destinatariosSolicitudes.add(DestinatariosSolicitudModel.createFromParcel(parcel))
            }

            val categoriaServicios: ArrayList<CategoriaServiciosModel> = ArrayList()
            val tamanioCategoriaServicios = parcel.readInt()
            for(iterador in 0 until tamanioCategoriaServicios){
                categoriaServicios.add(CategoriaServiciosModel.createFromParcel(parcel))
            }

            return DatosGestionSolicitudesModel(solicitudes, destinatariosSolicitudes, categoriaServicios)
        }

        override fun newArray(size: Int): Array<DatosGestionSolicitudesModel?> {
            return arrayOfNulls(size)
        }

    }

}
