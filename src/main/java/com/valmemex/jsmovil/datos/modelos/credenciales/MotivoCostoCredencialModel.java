/*
 * Pairs a credential cost, kept as text, with the reasons a credential can be requested.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import java.io.Serializable;
import java.util.List;

public class MotivoCostoCredencialModel implements Serializable {
    public String CostoCredencial;
    public List<MotivoPedidoCredencialModel> MotivoPedidoCredencial;

}
