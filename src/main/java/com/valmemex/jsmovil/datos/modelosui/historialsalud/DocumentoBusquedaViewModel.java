/*
 * Serializable search filter with text criteria and start and end dates kept as strings, plus
 * socio and owner person ids and an integer OmitirDocumentos value.
 */
package com.valmemex.jsmovil.datos.modelosui.historialsalud;

import java.io.Serializable;

public class DocumentoBusquedaViewModel implements Serializable {

    public String Profesional;
    public String Subtipo;
    public String CategoriaPractica;
    public String FechaInicio;
    public String FechaFin;
    public int IdPersonaSocio;
    public int IdPersonaPropietaria;
    public int OmitirDocumentos;

}
