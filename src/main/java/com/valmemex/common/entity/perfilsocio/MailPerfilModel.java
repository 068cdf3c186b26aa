/*
 * Serializable e-mail entry pairing an id with its description text.
 */
package com.valmemex.common.entity.perfilsocio;

import java.io.Serializable;

public class MailPerfilModel implements Serializable {

    public int Id;
    public String Descripcion;


}
