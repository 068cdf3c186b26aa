/*
 * Enumerates the kinds of list row; the constants carry no fields or behavior, so only their
 * identity and declaration order matter.
 */
package com.valmemex.jsmovil.ui.listas;

public enum ListItemType {

    Direccion,
    Telefono,
    Opciones,
    DireccionTelefonosLocalidad,
    DireccionTelefonos,
    Blanco,
    Gris,
    Expediente,
    Credenciales,
    CuentaCorrientePersona,
    Boton,
    DetalleAntecedenteConsumo,
    TablaCuotaAyuda,
    DetalleAutorizacionFicha,
    Rojo,
    Localidad,
    BarraDivisoria,
    Excluido
}
