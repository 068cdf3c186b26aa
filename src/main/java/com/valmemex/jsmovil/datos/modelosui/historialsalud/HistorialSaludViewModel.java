/*
 * Serializable record holding a member number, an owner id, an observation, a shared flag and an
 * insertion date string.
 */
package com.valmemex.jsmovil.datos.modelosui.historialsalud;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HistorialSaludViewModel implements Serializable {

    public int NumeroSocio;
    public int IdPersonaPropietaria;
    public String Observacion;
    /**
     * A list of document path strings, with a string-to-string map of field values below it.
     */
    public List<String> RutaDocumento;
    public HashMap<String, String> CampoValor;
    public boolean Compartido;
    public String FechaInsercion;

}
