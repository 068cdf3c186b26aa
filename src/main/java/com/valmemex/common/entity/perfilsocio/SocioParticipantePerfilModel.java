/*
 * Serializable summary of one group participant: person id, member number, order, name and plan.
 */
package com.valmemex.common.entity.perfilsocio;

import java.io.Serializable;

public class SocioParticipantePerfilModel implements Serializable {

    public int IdPersona;
    public int Numero;
    public int Orden;
    public String ApellidoNombre;
    public String Plan;
}
