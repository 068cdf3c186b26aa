/*
 * Password reset request holding a document number and an email.
 */
package com.valmemex.jsmovil.datos.modelosui.login;

public class RestablecerContraseniaViewModel {

    public String NumeroDocumento;
    public String Email;
}
