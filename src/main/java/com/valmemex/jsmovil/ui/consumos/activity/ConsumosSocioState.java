/*
 * Serializable state of ConsumosSocioActivity kept across recreation: socio, consumos,
 * antecedentes, loading flag and paging view model. The constructor reads the static
 * ConsumosSocioActivity.pageSize, so that value must already be set.
 */
package com.valmemex.jsmovil.ui.consumos.activity;

import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.datos.modelosui.consumos.ConsumosSocioViewModel;

import java.io.Serializable;
import java.util.List;

public final class ConsumosSocioState implements Serializable
{
	ConsumosSocioModel consumos = new ConsumosSocioModel();

	boolean loading;

	List<AntecedenteInformadoConTopeModel> antecedentes;

	SocioActivoModel socio = new SocioActivoModel();

	ConsumosSocioViewModel viewModel;

	ConsumosSocioState() {
		viewModel = new ConsumosSocioViewModel();

		viewModel.PaginaActual = 0;
		viewModel.TamanioPagina = ConsumosSocioActivity.pageSize;
		loading = false;
	}
}
