/*
 * Six string contact fields: name, document, phone, email, comments and postal code.
 */
package com.valmemex.jsmovil.datos.modelosui.login;

public class NoSociosViewModel {

    public String ApellidoNombre;
    public String Documento;
    public String Telefono;
    public String Email;
    public String Comentarios;
    public String CodigoPostal;

}
