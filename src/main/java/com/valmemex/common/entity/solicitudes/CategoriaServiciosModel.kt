/*
 * Holds a named, typed group of ServiciosModel entries that Gson fills from JSON and that can
 * travel through an Android Parcel. The parcel layout is name, id, tipo, then the list length
 * followed by each service written in place. CREATOR reads back in that same order.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CategoriaServiciosModel(
    @SerializedName("Nombre") var nombre: String,
    @SerializedName("Id") var id: Int,
    @SerializedName("Tipo") var tipo: Int,
    @SerializedName("ListaServicios") var listaServicios: ArrayList<ServiciosModel>
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nombre)
        parcel.writeInt(id)
        parcel.writeInt(tipo)
        // The count goes before the items so that the reader knows how many services to decode,
        // and zero means that no service data follows.
        parcel.writeInt(listaServicios.size)
        listaServicios.forEach { servicio ->
            servicio.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CategoriaServiciosModel> {
        override fun createFromParcel(parcel: Parcel): CategoriaServiciosModel {

            // The !! throws if the parcel holds a null string at this position, so nombre must not
            // be null when it is read back.
            val nombre: String = parcel.readString()!!
            val id: Int = parcel.readInt()
            val tipo: Int = parcel.readInt()
            val listaServicios: ArrayList<ServiciosModel> = ArrayList()

            val tamanio = parcel.readInt()

            // Each ServiciosModel is read directly from the shared parcel, so its read order must
            // match its own writeToParcel.
            for(iterador in 0 until tamanio){
                listaServicios.add(ServiciosModel.CREATOR.createFromParcel(parcel))
            }

            return CategoriaServiciosModel(nombre, id, tipo, listaServicios)
        }

        override fun newArray(size: Int): Array<CategoriaServiciosModel?> {
            return arrayOfNulls(size)
        }
    }

}
