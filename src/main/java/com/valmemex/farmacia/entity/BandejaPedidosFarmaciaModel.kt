/*
 * Models one pharmacy order in the orders tray, mapped from JSON by Gson and passable between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must stay in
 * step: each nullable Int or list is written as a 0/1 presence flag followed by its value, and
 * lists also carry their size. obtenerListadoDocumentacion turns the attached files into paths for
 * the preview service and builds URLs from them.
 */
package com.valmemex.farmacia.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import app.files.UrlListBuilder

import java.io.Serializable
import java.sql.Date

class BandejaPedidosFarmaciaModel(
    @SerializedName("Id") var id : Int?,
    @SerializedName("ApellidoNombreDestinatario") var apellidoNombreDestinatario : String?,
    @SerializedName("DetallePedidoFarmaciaOnline") var listaDetallePedidosFarmaciaOnline : ArrayList<DetallePedidoFarmaciaModel>?,
    @SerializedName("FechaIngreso") var fechaIngreso : Date?,
    @SerializedName("EstadoPedidoFarmaciaOnline") var estadoPedidoFarmaciaOnline: EstadoPedidoFarmaciaModel?,
    @SerializedName("NumeroSocioDestinatario") var numeroSocioDestinatario : Int?,
    @SerializedName("OrdenSocioDestinatario") var ordenSocioDestinatario : Int?,
    @SerializedName("ArchivosMedicamentosPfo") var archivosMedicamentosPfo : ArrayList<ArchivoMedicamentoModel>?
) : Serializable, Parcelable {

    constructor() : this(null, null, null, null, null, null, null, null) {

    }

    /**
     * Para cada registro de archivo se usa el servicio preview y se arma la lista de urls sobre baseUrl.
     */
    fun obtenerListadoDocumentacion(baseUrl: String): ArrayList<String> {
        // A null or empty file list yields a new empty list without calling the builder.
        if (this.archivosMedicamentosPfo!=null && archivosMedicamentosPfo!!.isNotEmpty()) {
            val builder = UrlListBuilder()
            val listaArchivos = ArrayList<String>(archivosMedicamentosPfo!!.size)

            this.archivosMedicamentosPfo!!.forEach {
                // This overwrites servicioDescarga on the stored file objects, so the change stays
                // on this model after the call. For a file named receta.pdf the entry becomes
                // preview/receta.pdf/.
                it.servicioDescarga = "preview" //Para cada archivo se usa el servicio preview.
                listaArchivos.add(it.servicioDescarga + "/" + it.nombre + "/") //construimos el llamado al servicio preview, por ej: preview/nombre.pdf/
            }
            // The relative paths and baseUrl are both handed to UrlListBuilder, which produces the
            // returned list.
            return builder.buildUrls(listaArchivos, baseUrl)
        }
        return ArrayList()
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    class Creator : Parcelable.Creator<BandejaPedidosFarmaciaModel> {
        override fun createFromParcel(parcel: Parcel): BandejaPedidosFarmaciaModel {
            // The first int is the presence flag, and a second int is read as the value only when
            // the flag is non-zero, matching the single 0 written for a null id.
            val id : Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val apellidoNombreDestinatario : String? = parcel.readString()

            var listaDetallePedidosFarmaciaOnline : ArrayList<DetallePedidoFarmaciaModel?>? = null
            // A flag of 0 means the list was null. Otherwise the next int is the element count,
            // and each element follows as a Serializable.
            if (parcel.readInt() != 0) {
                val cantidadDetalles = parcel.readInt()
                listaDetallePedidosFarmaciaOnline = ArrayList<DetallePedidoFarmaciaModel?>(cantidadDetalles)
                // With a count of 0 the range 1..0 is empty, so an empty list is restored rather
                // than null.
                for (e in 1..cantidadDetalles){
                    listaDetallePedidosFarmaciaOnline.add(parcel.readSerializable() as DetallePedidoFarmaciaModel?)
                }
            }
            // The date and state carry no flag, because writeSerializable and readSerializable
            // handle null themselves.
            val fechaIngreso : Date? = parcel.readSerializable() as Date?
            val estadoPedidoFarmaciaOnline: EstadoPedidoFarmaciaModel? = parcel.readSerializable() as EstadoPedidoFarmaciaModel?

            val numeroSocioDestinatario : Int? =  if (parcel.readInt() == 0) null else parcel.readInt()
            val ordenSocioDestinatario : Int? = if(parcel.readInt() == 0) null else parcel.readInt()

            var archivosMedicamentosPfo : ArrayList<ArchivoMedicamentoModel?>? = null
            if (parcel.readInt() != 0){
                val cantidadArchivos = parcel.readInt()
                archivosMedicamentosPfo = ArrayList<ArchivoMedicamentoModel?>(cantidadArchivos)
                for (e in 1..cantidadArchivos){
                    archivosMedicamentosPfo.add(parcel.readSerializable() as ArchivoMedicamentoModel?)
                }
            }

            // Rebuilds the model through the primary constructor from the values read above.
            return BandejaPedidosFarmaciaModel(
                id,
                apellidoNombreDestinatario,
                listaDetallePedidosFarmaciaOnline as ArrayList<DetallePedidoFarmaciaModel>?,
                fechaIngreso,
                estadoPedidoFarmaciaOnline,
                numeroSocioDestinatario,
                ordenSocioDestinatario,
                archivosMedicamentosPfo as ArrayList<ArchivoMedicamentoModel>?
            )
        }

        override fun newArray(size: Int): Array<BandejaPedidosFarmaciaModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order defines the parcel layout: id, name, detail list, date, state, member
     * number, member order, files.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.id == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1) //Then write the parameter
            // Inside this branch id is non-null, so the let always writes the value after the flag
            // 1.
            this.id?.let { parcel.writeInt(it) }
        }
        parcel.writeString(this.apellidoNombreDestinatario)

        if (this.listaDetallePedidosFarmaciaOnline == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1) //Then write the List parameter
            parcel.writeInt( this.listaDetallePedidosFarmaciaOnline!!.size)
            this.listaDetallePedidosFarmaciaOnline!!.forEach {
                parcel.writeSerializable(it)
            }
        }

        parcel.writeSerializable(this.fechaIngreso)
        parcel.writeSerializable(this.estadoPedidoFarmaciaOnline)

        if (this.numeroSocioDestinatario == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)//Then write the parameter
            parcel.writeInt(this.numeroSocioDestinatario!!)
        }

        if (this.ordenSocioDestinatario == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)//Then write the parameter
            parcel.writeInt(this.ordenSocioDestinatario!!)
        }

        if (this.archivosMedicamentosPfo == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1) //Then write the List parameter
            parcel.writeInt( this.archivosMedicamentosPfo!!.size)
            this.archivosMedicamentosPfo!!.forEach {
                parcel.writeSerializable(it)
            }
        }
    }

    companion object{
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the
         * Parcelable factory when unparceling.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<BandejaPedidosFarmaciaModel> = Creator()
    }
}
