/*
 * Serializable address entry, looked up by IdDomicilio in
 * CuponPlanillaDomicilioModel.getDomicilioPorId.
 */
package com.valmemex.jsmovil.datos.modelos.recetarios;

import java.io.Serializable;

public class CuponDomicilioModel implements Serializable {
    public Integer IdDomicilio;
    public String Descripcion;
    public Integer IdLocalidad;
    public boolean EnvioCorreo;
}
