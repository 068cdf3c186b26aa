/*
 * Gathers the farmacia module's string resource ids as constants, grouped by dialog: order
 * confirmation, annul confirmation and delete confirmation, plus the field validation messages.
 * Several names share an id: CONFIRMAR and botonConfirmar are both aceptar, and CANCELAR and
 * botonCancelar are both cancelar.
 */
package com.valmemex.farmacia;

/** Strings of the farmacia dialogs and validations. */
public final class AppStrings {
    public static final int CAMPO_VACIO = R.string.campoVacio;
    public static final int CINCO_DIGITOS_TELEFONICO = R.string.cincoDigitosTelefonico;
    public static final int FORMATO_INCORRECTO = R.string.emailFormatoIncorrecto;
    public static final int TITULO = R.string.tituloFarmacia;
    public static final int MENSAJE = R.string.verifiqueElPedido;
    public static final int CONFIRMAR = R.string.aceptar;
    public static final int CANCELAR = R.string.cancelar;
    public static final int TITLE = R.string.titulo_anular_dialog;
    public static final int MESSAGE = R.string.mensaje_anular;
    public static final int POSITIVE = R.string.si;
    public static final int NEGATIVE = R.string.no;
    public static final int tituloEliminar = R.string.eliminar;
    public static final int mensajeEliminar = R.string.eliminarContenido;
    public static final int botonConfirmar = R.string.aceptar;
    public static final int botonCancelar = R.string.cancelar;
}
