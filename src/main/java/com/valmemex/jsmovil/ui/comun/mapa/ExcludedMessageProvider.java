package com.valmemex.jsmovil.ui.comun.mapa;

/**
 * Esta interfaz define métodos que se deberán implementar para toda clase
 * que se pretenda mostrar en el mapa, la misma. De esta forma se obliga en
 * todas las clases que la implementen a devolver true si el mensaje es un mensaje
 * excluido o false en caso contrario, de manera que se pueda mostrar en el mapa
 * con el ícono correspondiente según corresponda si es o no el mensaje excluido.
 */
public interface ExcludedMessageProvider {
    /**
     * Devolver true si el mensaje debe ser mostrado como mensaje excluido
     * en el mapa o false en otro caso.
     */
    boolean mostrarMensajeExcluido();
}
