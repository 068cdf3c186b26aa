/*
 * A serializable bundle of a reintegro consulta request plus the summary fields shown with it,
 * passed between screens as an intent extra.
 */
package com.valmemex.jsmovil.reintegros.model;

import com.valmemex.jsmovil.datos.modelosui.reintegros.ConsultaReintegroViewModel;

import java.io.Serializable;

public final class EnvioConsultaData implements Serializable {
    public boolean conEnvioConsulta;
    public boolean conDocumentacion;
    public ConsultaReintegroViewModel consulta;
    public String fechaIngreso;
    public String apellidoNombre;
    public String concepto;
    public String descripcionUltimoEstado;
}
