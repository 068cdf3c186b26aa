/*
 * Serializable state of ConsumosActivity: socios list, cached flag with its last-sync text, and
 * loading flag.
 */
package com.valmemex.jsmovil.ui.consumos.activity;

import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;

import java.io.Serializable;
import java.util.List;

final class ConsumosState implements Serializable
{
	boolean cached = false;

	String lastSync;

	boolean loading = false;

	List<SocioActivoModel> socios;
}
