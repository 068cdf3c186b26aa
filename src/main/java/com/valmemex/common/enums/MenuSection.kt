/*
 * Menu sections with integer codes from 0 to 21, with no entry for 16's predecessor 15, so value
 * and ordinal differ from DeshabilitarCredencial onward. Codes 18 to 21 equal the values in
 * TipoCambioSolicitud.
 */
package com.valmemex.common.enums

enum class MenuSection(val value: Int) {
    Default(0),
    MiPerfil(1),
    MisDatos(2),
    Autorizaciones(3),
    CuponesRecetarios(4),
    Reintegros(5),
    MisConsumos(6),
    ReclamosConsumos(7),
    CuentaCorriente(8),
    Credenciales(9),
    AyudasEconomicas(10),
    MisCompras(11),
    Chat(12),
    HistoriaClinica(13),
    DescargasSolicitudes(14),
    DeshabilitarCredencial(16),
    Todopago(17),
    CambiarFormaDePago(18),
    EnviarCertificadoEstudiosNegatividad(19),
    EnviarCertificadoEmbarazo(20),
    CambiarEmpleador(21);

}
