/*
 * Shows one socio's consumos in two tabs, informed consumos and practice limits, using the socio
 * and consumos models that ConsumosActivity passes as intent extras. All screen data lives in a
 * ConsumosSocioState, restored from the saved bundle or built from the extras on a fresh start,
 * and the tab fragments reach it through the public getters and setters. When the intent carries
 * IdReclamo, onResume shows a dialog for that recent reclamo once, and accepting it returns to
 * ConsumosActivity with the socio's orden.
 */
package com.valmemex.jsmovil.ui.consumos.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmemex.common.enums.MenuSection;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.consumos.adapter.ConsumosPagerAdapter;
import com.valmemex.jsmovil.consumos.fragment.ConsumosInformadosFragment;
import com.valmemex.jsmovil.consumos.fragment.TopesFragment;
import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.datos.modelosui.consumos.ConsumosSocioViewModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;

import java.util.List;

public class ConsumosSocioActivity extends BaseActionBar
{
	private View rootView;

	//region Variables

	public static int pageSize;

	/**
	 * Static, set only on a fresh start; after a restore it keeps whatever the last fresh start
	 * stored, while getSocio reads the saved state.
	 */
	private static SocioActivoModel selectedSocio;

	private ViewPager pager;
	private TabLayout tabs;

	private ConsumosSocioState state;
	//endregion

	//region Miscelaneas

	private void bindearControles()
	{
		// Set before state is created in onCreate, because the ConsumosSocioState constructor
		// copies this static value into its view model.
		pageSize = getResources().getInteger(R.integer.tamanioPaginaConsumos);

		tabs = (TabLayout)rootView.findViewById(R.id.tabs);
		pager = (ViewPager)rootView.findViewById(R.id.pagerComprasComercios);
	}

	private void showTutorial()
	{
		TapTargetHelper.showOnActionItem(this, com.valmemex.contacto.R.drawable.ic_reclamo_consumo, R.id.idMisConsumos,
				getString(R.string.tutorialMisConsumosTitulo),
				getString(R.string.tutorialMisConsumosDescripcion));
	}

	private void setupPager()
	{
		// Tab order follows addFragment order: informed consumos first, practice limits second.
		ConsumosPagerAdapter adapter = new ConsumosPagerAdapter(getSupportFragmentManager());
		adapter.attachContext(this);

		ConsumosInformadosFragment fragPendientes = new ConsumosInformadosFragment();
		TopesFragment fragTopes = new TopesFragment();

		adapter.addFragment(fragPendientes, getString(R.string.tituloFragmentMisConsumos));
		adapter.addFragment(fragTopes, getString(R.string.tituloFragmentTopesPracticas));

		pager.setAdapter(adapter);

		tabs.setupWithViewPager(pager);
	}

	public void setAntecedentes(List<AntecedenteInformadoConTopeModel> antecedentes)
	{
		if (state != null) state.antecedentes = antecedentes;
	}

	/**
	 * state is assigned in onCreate before setupPager, so these accessors assume it is non-null.
	 */
	public void setLoading(boolean isLoading) { state.loading = isLoading; }

	public void setCurrentPage(int currentPage) { state.viewModel.PaginaActual = currentPage; }

	public ConsumosSocioState getState() { return state; }

	public boolean isLoading() { return state.loading; }

	public int getPageSize() { return ConsumosSocioActivity.pageSize; }

	public List<AntecedenteInformadoConTopeModel> getAntecedentes()
	{
		return state.antecedentes;
	}

	/**
	 * Returns the same list as getAntecedentes.
	 */
	public List<AntecedenteInformadoConTopeModel> getAntecedentesInformados()
	{
		return state.antecedentes;
	}

	public SocioActivoModel getSelectedSocio() { return selectedSocio; }

	public SocioActivoModel getSocio() { return state.socio; }

	public ConsumosSocioModel getConsumos() {return state.consumos; }

	public ConsumosSocioViewModel getViewModel()
	{
		return state.viewModel;
	}

	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//region Autenticacion y Permisos

		if (!requiereAutenticacion()) { finish(); return; }

		if (!requierePermiso(MenuSection.MisConsumos)) { finish(); return; }

		//endregion

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		//region Bindeo controles

		rootView = inflater.inflate(R.layout.consumos_topes, null, false);
		// Kept until after the pager is set up, then receives rootView.
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frmActivityBaseSinSwipe);
		LinearLayout linActivityBaseSinSwipe = (LinearLayout) findViewById(R.id.linActivityBaseSinSwipe);
		linActivityBaseSinSwipe.setVisibility(View.VISIBLE);

		bindearControles();
		//endregion


		if (savedInstanceState != null &&savedInstanceState.getSerializable("estadoActivity") != null)
			state = (ConsumosSocioState) savedInstanceState.getSerializable("estadoActivity");
		else {
			// Fresh start: extras must hold MODELO_SOCIO, whose OrdenSocio seeds the view model.
			state =  new ConsumosSocioState();
			Bundle extras = getIntent().getExtras();

			selectedSocio = (SocioActivoModel) extras.getSerializable("MODELO_SOCIO");
			state.socio = selectedSocio;
			state.consumos = (ConsumosSocioModel) extras.getSerializable("MODELO_CONSUMOS_SOCIO");

			state.viewModel.OrdenSocio = selectedSocio.OrdenSocio;
			// Overrides the constructor's page 0 so requests start at page 1.
			state.viewModel.PaginaActual = 1;
			state.viewModel.TamanioPagina = pageSize;
			state.loading = false;
		}
		// Runs after state is set on both paths.
		setupPager();

		//region Mostrar Tutorial

		frameLayout.addView(rootView);

		showTutorial();

		//endregion
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the intent lets onResume read IdReclamo from the newest one.
		if (intent != null) setIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		final int idReclamoReciente = getIntent().getIntExtra("IdReclamo",-1);

		if (idReclamoReciente != -1)
		{
			//Una vez que lo leí, limpio el extra
			getIntent().removeExtra("IdReclamo");

			// The extra was removed before the dialog, so a later resume with the same intent does
			// not show it again.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this, R.style.AppCompatAlertDialogStyle);
			builder.setTitle(getString(R.string.tituloDialogoReclamosConsumo));
			// The format string receives the reclamo id as its only argument.
			String body = String.format(getString(R.string.cuerpoDialogoReclamosConsumo),
					idReclamoReciente);
			builder.setMessage(body);
			builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Intent intent = new Intent().setClass(ConsumosSocioActivity.this,
							ConsumosActivity.class);
					// ConsumosActivity reads this in onNewIntent to reload this socio's consumos.
					intent.putExtra("OrdenSocio", state.consumos.OrdenSocio);
					startActivity(intent);
				}
			});

			builder.show();
		}
	}

}
