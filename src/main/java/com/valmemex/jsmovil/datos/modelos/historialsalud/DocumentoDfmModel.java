/*
 * Serializable grouped document entry with a date, description, note, optional audio item and its
 * ContenidoDFM list; the helper methods null-check the fields they read before answering.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentoDfmModel implements Serializable{

    public int IdIndice;
    public long FechaGrabacion;
    public String Fecha;
    public ContenidoDFM Audio;
    public String Descripcion;
    public String Observacion;
    public ArrayList<ContenidoDFM> Documentos;

    /**
     * True only when Audio exists and its Hash is non-empty; a null Audio, a null Hash or "" all
     * give false.
     */
    public boolean contieneAudio(){
        if(this.Audio != null && this.Audio.Hash != null && this.Audio.Hash.length() > 0 && !this.Audio.Hash.isEmpty()){
            return true;
        }

        return false;
    }

    public boolean contieneNota(){
        return (this.Observacion != null && this.Observacion.length() > 0 && !this.Observacion.isEmpty());
    }

    /**
     * Sharing is judged from the first document alone: if item 0 has Compartido false, the result
     * is false even when later items are shared.
     */
    public boolean estaCompartido() {
        return (this.Documentos != null && this.Documentos.size() > 0 &&
                this.Documentos.get(0).Compartido);
    }

}
