/*
 * Packs a documentation-submission record into an Android Parcel and rebuilds it. writeToParcel
 * and CREATOR.createFromParcel move the fields in one fixed sequence, because a Parcel carries no
 * field names. Adding, removing or reordering a field means changing both methods together. The
 * CampoValor map is framed by hand with a presence flag and an entry count, and the lists use the
 * Parcel string-list methods.
 */
package com.valmemex.common.entity.reintegros

import android.os.Parcel
import android.os.Parcelable

class ReintegrosEnvioDocumentacionModel (

    var NumeroSocio:Int = 0,
    var OrdenSocio:Int = 0,
    var IdPersona:Int = 0,
    var ApellidoNombre:String? = null,
    var Email:String? = null,
    var IdExpediente:Int = 0,
    var Imagenes:List<String>? = null,
    var Observaciones:String? = null,
    var CampoValor:HashMap<String, String>? = null,
    var RutaDocumento:List<String>? = null

) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeInt(NumeroSocio)
        out.writeInt(OrdenSocio)
        out.writeInt(IdPersona)
        out.writeString(ApellidoNombre)
        out.writeString(Email)
        out.writeInt(IdExpediente)
        // A null list is written as a -1 length and comes back as null from createStringArrayList.
        // A non-null list comes back as an ArrayList.
        out.writeStringList(Imagenes)
        out.writeString(Observaciones)

        // Verifica si el diccionario es nulo antes de escribirlo
        CampoValor?.let {
            // A null map is written as a single 0. Otherwise the parcel gets 1, the entry count,
            // then a key and a value for each entry, so {"a" to "x"} gives 1, 1, "a", "x".
            out.writeInt(1) // Marca que el diccionario no es nulo
            out.writeInt(it.size) // Escribe el tamaño del diccionario

            for ((key, value) in it) {
                out.writeString(key) // Escribe la key
                out.writeString(value) // Escribe el value
            }
        } ?:
        out.writeInt(0) // Marca que el diccionario es nulo

        out.writeStringList(RutaDocumento)

    }

    companion object CREATOR : Parcelable.Creator<ReintegrosEnvioDocumentacionModel> {

        override fun createFromParcel(parcel: Parcel): ReintegrosEnvioDocumentacionModel {

            // Declarar las variables necesarias
            val numeroSocio = parcel.readInt()
            val ordenSocio = parcel.readInt()
            val idPersona = parcel.readInt()
            val apellidoNombre = parcel.readString()
            val email = parcel.readString()
            val idExpediente = parcel.readInt()
            val imagenes = parcel.createStringArrayList()
            val observaciones = parcel.readString()

            // Crear el diccionario
            @Suppress("UNCHECKED_CAST")
            val campoValor: HashMap<String, String>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = HashMap<String?, String?>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    map[key] = value
                }
                // readString is typed String?, so the entries are gathered in a nullable-typed
                // map. The cast is not checked at runtime because of generic erasure, which is why
                // the warning is suppressed.
                map as HashMap<String, String>
            }

            val rutaDocumento = parcel.createStringArrayList()

            // Crear el objeto usando las variables
            return ReintegrosEnvioDocumentacionModel(
                numeroSocio,
                ordenSocio,
                idPersona,
                apellidoNombre,
                email,
                idExpediente,
                imagenes,
                observaciones,
                campoValor,
                rutaDocumento
            )
        }

        override fun newArray(size: Int): Array<ReintegrosEnvioDocumentacionModel?> {
            return arrayOfNulls(size)
        }
    }

}
