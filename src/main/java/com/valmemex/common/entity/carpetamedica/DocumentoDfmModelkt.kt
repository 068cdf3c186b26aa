/*
 * Immutable record of one indexed entry, holding a note, an audio item and a list of documents;
 * its helpers derive yes/no flags from those fields.
 */
package com.valmemex.common.entity.carpetamedica

data class DocumentoDfmModelkt(
    val IdIndice: Int,
    val Descripcion: String,
    val Observacion: String,
    val Audio: ContenidoDFMkt,
    val Fecha: String,
    val Documentos: ArrayList<ContenidoDFMkt>,
    val FechaGrabacion: Long
) {
    fun contieneAudio(): Boolean {
        return !this.Audio.Hash.isNullOrEmpty()
    }

    fun contieneNota(): Boolean {
        return this.Observacion.isNotEmpty()
    }

    fun estaCompartido(): Boolean {
        // Only the first document's flag decides sharing, and an empty list counts as not shared.
        return if (this.Documentos.isNotEmpty()) {
            this.Documentos[0].Compartido
        } else {
            false
        }
    }
}
