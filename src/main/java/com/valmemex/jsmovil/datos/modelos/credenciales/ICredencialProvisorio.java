/*
 * Common view over real credentials and provisional certificates. Callers can list both kinds
 * together and tell them apart with esProvisorio.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

public interface ICredencialProvisorio {
    boolean esProvisorio();
    int getOrden();
    int getSocio();
    int getIdProvisorio();
    int getId();
    String getNombre();
    boolean enUso();
    boolean enUsoFinal();
    String getDescripcion();
    boolean poseeProvisorio();
}
