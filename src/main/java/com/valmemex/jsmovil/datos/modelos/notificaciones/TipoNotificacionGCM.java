package com.valmemex.jsmovil.datos.modelos.notificaciones;

import d.c.b.y.Codigo;

/**
 * Codes skip numbers, and Otro is declared last with code 0, so ordinal() never equals a code. Map
 * through the Codigo value instead.
 */
public enum TipoNotificacionGCM {
    @Codigo("1")
	ResumenCuenta,
    @Codigo("2")
    AutorizacionResuelta,
    @Codigo("3")
    DocumentacionFaltante,
    @Codigo("4")
    CredencialNueva,
    @Codigo("5")
    CredencialEnviada,
    @Codigo("6")
    AutorizacionNueva,
    @Codigo("12")
    ReintegroResuelto,
    @Codigo("13")
    ReintegroDocFaltante,
    @Codigo("17")
    InformeConsumosNuevo,
    @Codigo("19")
    ReclamoResuelto,
    @Codigo("21")
    AyudaEconomicaTransfereida,
    @Codigo("22")
    ActualizacionDatosPersonales,
    @Codigo("23")
    ReintegroNuevo,
    @Codigo("25")
    AutorizacionInformeLiberada,
    @Codigo("32")
    CredencialDenunciaParticipante,
    @Codigo("0")
    Otro
}
