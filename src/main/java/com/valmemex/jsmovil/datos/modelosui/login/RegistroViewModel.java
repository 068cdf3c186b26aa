/*
 * Registration payload: user, password and confirmation, email, document, an order string, a
 * new-account flag and a birth date string.
 */
package com.valmemex.jsmovil.datos.modelosui.login;

public class RegistroViewModel {

    public String Usuario;
    public String Contrasenia;
    public String ContraseniaConfirmacion;
    public String Email;
    public String NumeroDocumento;
    public String Orden;
    public boolean NuevaCuenta;
    public String FechaNacimiento;
}
