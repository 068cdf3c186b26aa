/*
 * Holder of a credential id, a member-order string and a name.
 */
package com.valmemex.jsmovil.datos.modelosui.credenciales;

public class DatosDenunciaViewModel {

    public int IdCredencial;
    public String SocioOrden;
    public String ApellidoNombre;
}
