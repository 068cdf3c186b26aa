/*
 * Bundles the list of socios and the list of gestion types that arrive together as JSON, and
 * flattens both into an Android Parcel. Each list is written as a size prefix followed by its
 * elements, each serialized inline by its own writeToParcel. createFromParcel reads them back in
 * the same order through each element type's creator. The socio list must be fully written or read
 * before the gestion list, because the parcel carries no markers between them.
 */
package com.valmemex.gestionadministrativa.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DatosInicialesGestionAdministrativaModel constructor(

        @SerializedName("Socios")
        var listaSocios: ArrayList<SocioModel>,

        @SerializedName("Gestiones")
        var listaGestiones: ArrayList<TipoGestionAdministrativaModel>

) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only the count 0, and the matching read loop then runs zero times.
        parcel.writeInt(this.listaSocios.size)
        for (element in this.listaSocios) {
            element.writeToParcel(parcel, 0)
        }

        parcel.writeInt(this.listaGestiones.size)
        for (element in this.listaGestiones) {
            element.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DatosInicialesGestionAdministrativaModel> {
        override fun createFromParcel(parcel: Parcel): DatosInicialesGestionAdministrativaModel {

            val listaSociosSize = parcel.readInt()
            val listaSocios = ArrayList<SocioModel>(listaSociosSize)
            for (i in 0 until listaSociosSize) {
                listaSocios.add(SocioModel.createFromParcel(parcel))
            }

            val listaGestionesSize = parcel.readInt()
            val listaGestiones = ArrayList<TipoGestionAdministrativaModel>(listaGestionesSize)
            for (i in 0 until listaGestionesSize) {
                listaGestiones.add(TipoGestionAdministrativaModel.createFromParcel(parcel))
            }

            return DatosInicialesGestionAdministrativaModel(listaSocios, listaGestiones)
        }

        override fun newArray(size: Int): Array<DatosInicialesGestionAdministrativaModel?> {
            return arrayOfNulls(size)
        }
    }
}
