/*
 * Credentials payload of a user name and a password, both plain strings.
 */
package com.valmemex.jsmovil.datos.modelosui.login;

public class LoginViewModel {

    public String Usuario;
    public String Contrasenia;
}
