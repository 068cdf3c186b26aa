/*
 * Plain holder for an email, a registration flag and login provider.
 */
package com.valmemex.jsmovil.datos.modelos;

public class UserInfoViewModel
{
    public String Email;
    public Boolean HasRegistered;
    public String LoginProvider;
}
