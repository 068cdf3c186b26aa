/*
 * Describes one practice with its authorization, limit, copay, program and group data,
 * deserialised by Gson from the listed keys and passed between Android components as a Parcelable.
 * The parcel layout is positional: writeToParcel emits the fields in constructor order and
 * createFromParcel reads them back in that order, so adding or moving a field means changing both.
 * Each nullable Boolean or Int is preceded by a presence int, 0 for null and 1 for a value.
 */
package com.valmemex.common.entity.practicasliberadas

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PracticaModel(@SerializedName("Codigo")var codigo: String,
                    @SerializedName("Descripcion")var descripcion: String,
                    @SerializedName("RequiereAutorizacion")var requiereAutorizacion: Boolean?,
                    @SerializedName("EsLiberada")var esLiberada: Boolean?,
                    @SerializedName("Tope")var tope: Int?,
                    @SerializedName("PeriodoVigencia")var periodoVigencia: String?,
                    @SerializedName("TipoCoseguro")var tipoCoseguro: String?,
                    @SerializedName("TieneCoseguro")var tieneCoseguro: Boolean?,
                    @SerializedName("InfoCoseguro")var infoCoseguro: String?,
                    @SerializedName("InfoPractica")var infoPractica: String?,
                    @SerializedName("InfoProgramaMaterno") var infoProgramaMaterno: ArrayList<String>,
                    @SerializedName("CategoriaGrupo") var categoriaGrupo: String?,
                    @SerializedName("GrupoTipoCodigo") var grupoTipoCodigo: String?,
                    @SerializedName("EnVademecum") var enVademecum: Boolean?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PracticaModel> = Creator()
    }

    class Creator : Parcelable.Creator<PracticaModel> {
        override fun createFromParcel(parcel: Parcel): PracticaModel {
            // codigo, descripcion and infoProgramaMaterno are non-null, so a null read back for
            // any of them throws at the !! here.
            return PracticaModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PracticaModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigo)
        parcel.writeString(descripcion)
        // Writes 0 for null, or 1 followed by 1 or 0, and that pattern repeats for every nullable
        // flag below.
        if(requiereAutorizacion == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(if(requiereAutorizacion!!) 1 else 0)}
        if(esLiberada == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(if(esLiberada!!) 1 else 0)}
        // Unlike the flags, the value written after the marker is the Int itself, which
        // createFromParcel reads without converting it.
        if(tope == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(tope!!)}
        parcel.writeString(periodoVigencia)
        parcel.writeString(tipoCoseguro)
        if(tieneCoseguro == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(if(tieneCoseguro!!) 1 else 0)}
        parcel.writeString(infoCoseguro)
        parcel.writeString(infoPractica)
        // The list is written between the two infoPractica and categoriaGrupo strings, and
        // createStringArrayList reads it at the same position.
        parcel.writeStringList(infoProgramaMaterno)
        parcel.writeString(categoriaGrupo)
        parcel.writeString(grupoTipoCodigo)
        if(enVademecum == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(if(enVademecum!!) 1 else 0)}
    }
}
