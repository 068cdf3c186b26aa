/*
 * Describes one administrative request of a member, with its dates, state, reasons and attached
 * documents, and moves it through an Android Parcel. writeToParcel writes the plain fields in
 * declaration order, the dates as Serializable, and the document list as a count followed by each
 * document's own fields inline. createFromParcel mirrors that order field for field, so any field
 * that is added, removed or reordered must be changed in both methods.
 */
package com.valmemex.common.entity.solicitudes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

class GestionAdministrativaSocioModel(@SerializedName("ApellidoNombre") var apellidoNombre: String,
                                      @SerializedName("TipoTramite") var tipoTramite: String,
                                      @SerializedName("FechaResolucion") var fechaResolucion: Date?,
                                      @SerializedName("Estado") var estado: String,
                                      @SerializedName("IdGestionAdministrativa") var idGestionAdministrativa: Int,
                                      @SerializedName("IdMesaEntrada") var idMesaEntrada: Int,
                                      @SerializedName("IdPersona") var idPersona: Int,
                                      @SerializedName("MotivoResolucionMesa") var motivoResolucionMesa: String,
                                      @SerializedName("MotivoRechazo") var motivoRechazo: String,
                                      @SerializedName("FechaIngreso") var fechaIngreso: Date,
                                      @SerializedName("Documentos") var listDocumentos: ArrayList<DocumentoGestionAdministrativaModel>,
                                      @SerializedName("Observacion") var observacion: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GestionAdministrativaSocioModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(apellidoNombre)
        out.writeString(tipoTramite)
        // fechaResolucion may be null; writeSerializable accepts null, and the reader's cast to
        // Date? lets the null come back unchanged.
        out.writeSerializable(fechaResolucion)
        out.writeString(estado)
        out.writeInt(idGestionAdministrativa)
        out.writeInt(idMesaEntrada)
        out.writeInt(idPersona)
        out.writeString(motivoResolucionMesa)
        out.writeString(motivoRechazo)
        // fechaIngreso is non-null, so the read side casts to Date and would throw if a null were
        // found at this position.
        out.writeSerializable(fechaIngreso)
        // The count tells the reader how many documents follow. For example, two documents give
        // the int 2, then id, file and servicioDescarga of the first, then the same three for the
        // second. No class name is written, so the reader calls
        // DocumentoGestionAdministrativaModel.CREATOR directly for each one.
        out.writeInt(listDocumentos.size)
        listDocumentos.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(observacion)
    }

    class Creator : Parcelable.Creator<GestionAdministrativaSocioModel> {
        override fun createFromParcel(parcel: Parcel): GestionAdministrativaSocioModel {
            return GestionAdministrativaSocioModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date?,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readInt().let { size -> ArrayList<DocumentoGestionAdministrativaModel>(size).apply { for (i in 0 until size) { add(DocumentoGestionAdministrativaModel.CREATOR.createFromParcel(parcel)) } } },
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GestionAdministrativaSocioModel?> {
            return arrayOfNulls(size)
        }
    }
}
