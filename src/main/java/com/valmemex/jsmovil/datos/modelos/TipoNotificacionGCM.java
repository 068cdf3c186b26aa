/*
 * Lists the numeric notification types as constants and maps them in two ways: Gson uses each
 * constant's string form when parsing, and fromInt converts a plain int.
 */
package com.valmemex.jsmovil.datos.modelos;

import com.google.gson.annotations.SerializedName;

public enum TipoNotificacionGCM {
	/**
	 * Each SerializedName string equals the constant's int value, so the JSON form and getValue
	 * agree.
	 */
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
	AyudaEconomicaTransfereida(21),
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
	@SerializedName("110")
	AutorizacionsWsBioquimicos(110);

	private int _value;

	TipoNotificacionGCM(int value) {
		_value = value;
	}

	/**
	 * Linear search over values(). Any number without a constant, such as 7, falls back to Otro,
	 * the same constant that 0 maps to.
	 */
	public static TipoNotificacionGCM fromInt(int value) {
		for (TipoNotificacionGCM notificacion : TipoNotificacionGCM.values()) {
			if (notificacion.getValue() == value)
				return notificacion;
		}

		return TipoNotificacionGCM.Otro;

	}

	public int getValue() {
		return _value;
	}
}
