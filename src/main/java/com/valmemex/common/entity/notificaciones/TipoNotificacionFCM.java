/*
 * Lists notification types, each tied to an integer code. The SerializedName annotations let Gson
 * map a JSON string such as "12" to ReintegroResuelto. fromInt does the same lookup from a plain
 * int, and getValue returns the code. Each annotation string matches the constructor argument of
 * its constant, so both paths agree.
 */
package com.valmemex.common.entity.notificaciones;

import com.google.gson.annotations.SerializedName;

public enum TipoNotificacionFCM {

    @SerializedName("1")
    ResumenCuenta(1),
    @SerializedName("2")
    AutorizacionResuelta(2),
    @SerializedName("3")
    DocumentacionFaltante(3),
    @SerializedName("4")
    CredencialNueva(4),
    @SerializedName("5")
    CredencialEnviada(5),
    @SerializedName("6")
    AutorizacionNueva(6),
    @SerializedName("0")
    Otro(0),
    @SerializedName("12")
    ReintegroResuelto(12),
    @SerializedName("13")
    ReintegroDocumentacionFaltante(13),
    @SerializedName("17")
    InformeConsumosNuevo(17),
    @SerializedName("18")
    RechazoDeDebito(18),
    @SerializedName("19")
    ReclamoResuelto(19),
    @SerializedName("21")
    AyudaEconomicaTransferida(21),
    @SerializedName("22")
    ActualizacionDatosPersonales(22),
    @SerializedName("23")
    ReintegroNuevo(23),
    @SerializedName("25")
    AutorizacionInformeLiberada(25),
    @SerializedName("32")
    CredencialDenunciaParticipante(32),
    @SerializedName("34")
    MiCarpetaMedica(34),
    @SerializedName("111")
    AutorizacionsWsBioquimicos(111),
    @SerializedName("112")
    SolicitudAlta(112),
    @SerializedName("113")
    SolicitudReclamo(113),
    @SerializedName("114")
    SolicitudResuelta(114),
    @SerializedName("115")
    SolicitudAnulada(115),
    @SerializedName("116")
    AutorizacionAnulada(116),
    @SerializedName("117")
    SolicitudSaludNueva(117),
    @SerializedName("118")
    AutorizacionModificacionFechaObjetivo(118),
    @SerializedName("132")
    AltaInternacionSocio(132),
    @SerializedName("126")
    InternacionResueltaSocio(126),
    @SerializedName("134")
    InternacionAnuladaSocio(134),
    @SerializedName("129")
    InternacionReclamoSocio(129),
    @SerializedName("131")
    InternacionReclamoInstitucionSocio(131),
    @SerializedName("128")
    InternacionNovedadesSocio(128);


    private final int _value;

    TipoNotificacionFCM(int value) {
        _value = value;
    }

    /**
     * Scans values() in declaration order as a linear search, so the codes need not be contiguous
     * or sorted; 132 is declared before 126.
     */
    public static TipoNotificacionFCM fromInt(int value) {
        for (TipoNotificacionFCM type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Any code without a constant, for example 7, falls back to Otro rather than null, so
        // callers never get null from this method.
        return Otro;
    }

    public int getValue() {
        return this._value;
    }
}
