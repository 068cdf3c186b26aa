/*
 * Plain holder for a user name and password pair.
 */
package com.valmemex.common.entity.modelosui.login;

public class LoginViewModel {

    public String Usuario;
    public String Contrasenia;
}
