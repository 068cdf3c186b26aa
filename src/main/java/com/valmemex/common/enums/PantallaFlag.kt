/*
 * Screen flags with sparse integer codes; 0 means unassigned, and PRACTICAS takes 131 right after
 * COMERCIO_FLAG's 130.
 */
package com.valmemex.common.enums

enum class PantallaFlag(val value: Int) {
    FLAG_NO_ASIGNADA(0),
    AUTORIZACIONES_FLAG(10),
    GESTION_ADMINISTRATIVA_FLAG(80),
    BANDEJA_PEDIDOS_FARMACIA_FLAG(90),
    CONTACTO_FLAG(100),
    SUGERENCIA_FLAG(110),
    CHAT_FLAG(120),
    COMERCIO_FLAG(130),
    PRACTICAS(131);
}
