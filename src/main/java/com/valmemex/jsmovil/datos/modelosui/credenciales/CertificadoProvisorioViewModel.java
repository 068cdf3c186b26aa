/*
 * Holder of person, member, order and name fields, plus a position within an adapter.
 */
package com.valmemex.jsmovil.datos.modelosui.credenciales;

public class CertificadoProvisorioViewModel {

    public int IdPersona;
    public int Socio;
    public int Orden;
    public String ApellidoNombre;

    public int PosicionCredencialEnAdapter;
}
