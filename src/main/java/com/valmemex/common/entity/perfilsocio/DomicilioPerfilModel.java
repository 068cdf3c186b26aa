/*
 * Serializable address record holding street, number, floor, apartment, building, province and
 * locality, with no behaviour.
 */
package com.valmemex.common.entity.perfilsocio;

import java.io.Serializable;

public class DomicilioPerfilModel implements Serializable {

    public String Calle;
    public int Numero;
    public String Piso;
    public String Departamento;
    public String Edificio;
    public String Provincia;
    public String Localidad;
}
