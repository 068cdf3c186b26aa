/*
 * Gson maps each constant to and from the JSON value in its SerializedName, so "12" becomes
 * ReintegroResuelto and "0" becomes Otro. The codes skip numbers such as 7 to 11, and Otro carries
 * 0 although it is declared last, so a constant's position in the enum does not match its code.
 */
package com.valmemex.jsmovil.datos.modelos.notificaciones;

import com.google.gson.annotations.SerializedName;

public enum TipoNotificacionGCM {
    @SerializedName("1")
	ResumenCuenta,
    @SerializedName("2")
    AutorizacionResuelta,
    @SerializedName("3")
    DocumentacionFaltante,
    @SerializedName("4")
    CredencialNueva,
    @SerializedName("5")
    CredencialEnviada,
    @SerializedName("6")
    AutorizacionNueva,
    @SerializedName("12")
    ReintegroResuelto,
    @SerializedName("13")
    ReintegroDocFaltante,
    @SerializedName("17")
    InformeConsumosNuevo,
    @SerializedName("19")
    ReclamoResuelto,
    @SerializedName("21")
    AyudaEconomicaTransfereida,
    @SerializedName("22")
    ActualizacionDatosPersonales,
    @SerializedName("23")
    ReintegroNuevo,
    @SerializedName("25")
    AutorizacionInformeLiberada,
    @SerializedName("32")
    CredencialDenunciaParticipante,
    @SerializedName("0")
    Otro
}
