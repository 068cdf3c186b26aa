/*
 * Password change payload: document number, old password, new password with its confirmation, and
 * an email.
 */
package com.valmemex.jsmovil.datos.modelosui.login;

public class CambioContraseniaViewModel {

    public String NumeroDocumento;
    public String ContraseniaAnterior;
    public String ContraseniaNueva;
    public String ContraseniaNuevaConfirmacion;
    public String Email;
}
