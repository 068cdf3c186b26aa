package com.valmemex.jsmovil.ui.credenciales;

import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoPedidoCredencialModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable state of a credential request: the chosen reason and its text, observations, member
 * code, selected and available credentials, and the reason list. The lists start empty.
 */
final class CredencialesPedidoState implements Serializable {
    MotivoPedidoCredencialModel motivoSeleccionado;
    String motivoTexto;
    String observaciones;
    String codigoSocio;
    List<CredencialModel> credencialesSeleccionadas = new ArrayList<>();
    List<CredencialModel> credencialesDisponibles = new ArrayList<>();
    List<MotivoPedidoCredencialModel> motivos = new ArrayList<>();
}
