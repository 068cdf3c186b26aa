/*
 * Permission request states coded 0 to 3, from all granted to manual activation.
 */
package com.valmemex.common.enums

enum class EstadoPermiso(val value: Int) {
    TODOS_PERMISOS_OTORGADOS(0),
    SOLICITAR_PERMISOS(1),
    SOLICITAR_PERMISOS_RACIONALMENTE(2),
    SOLICITAR_PERMISOS_ACTIVACION_MANUAL(3);

}
