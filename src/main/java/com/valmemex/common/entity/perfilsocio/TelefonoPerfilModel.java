/*
 * Serializable phone entry pairing an id with its number text.
 */
package com.valmemex.common.entity.perfilsocio;

import java.io.Serializable;

public class TelefonoPerfilModel implements Serializable {

    public int Id;
    public String Numero;
}
