/*
 * Serializable detail line: code, quantity, short description, a CodigoConsultaProfesional, and
 * the flags PermiteDenuncia and Reclamado.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class ConsumoInformadoDetalleModel implements Serializable
{
    public String Codigo;
    public int Cantidad;
    public boolean PermiteDenuncia;
    public String CodigoConsultaProfesional;
    public String DescripcionCorta;
    public boolean Reclamado;
}
