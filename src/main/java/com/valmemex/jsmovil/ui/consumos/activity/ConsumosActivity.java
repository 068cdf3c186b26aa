/*
 * Shows the logged-in user's socios as cards and, when one is tapped, loads that socio's consumos
 * and opens ConsumosSocioActivity with both models. A SocioConsumosFragment does the requests and
 * calls back into this activity through ConsumosCallback: showLoading or onPreExecute first, then
 * onSociosLoaded or onConsumosLoaded. Those callbacks decide between rendering, a cached offline
 * list with its last-sync card, a token refresh, the disconnected screen and the error screen.
 * ConsumosState holds what the screen shows; it is saved in onSaveInstanceState, and on recreation
 * the list is redrawn from it without a new request. selectedIndex links the tapped card to the
 * consumos result that arrives later.
 */
package com.valmemex.jsmovil.ui.consumos.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.consumos.socio.SocioConsumosFragment;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;

public class ConsumosActivity extends BaseActionBar implements SocioConsumosFragment.ConsumosCallback
{
	/* region Variables de instancia */

	private CardView syncCard;
	private TextView lastSyncText;
	private View rootView;
	private LinearLayout consumosLayout;
	private LinearLayout sinConsumosLayout;

	//índice del socio elegido en la lista, -1 si no hay ninguno
	private int selectedIndex = -1;

	/**
	 * Page size from resources, passed with every consumos request.
	 */
	private int pageSize;

	/**
	 * Created in bindearControles, so it is non-null before the restore branch may replace it.
	 */
	private ConsumosState state;

	private SocioConsumosFragment task;

	/*endregion*/

	@Override
	protected void onCreate(Bundle instanceState)
	{
		super.onCreate(instanceState);

		// Returning skips all setup, so nothing below runs for an unauthenticated user.
		if (!requiereAutenticacion()) { finish(); return; }

		pageSize = getResources().getInteger(R.integer.tamanioPaginaConsumos);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frmActivity);
		LayoutInflater inflater =
				(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.consumos, null, false);

		bindearControles();

		//Add View
		frameLayout.addView(rootView);

		cambiarTituloYDatosMenu(getResources().getString(R.string.tituloConsumos));

		// Restored path: the list comes from the saved state, the spinner returns if a load was
		// running when saved, and the sync card returns for cached data.
		if (instanceState != null && instanceState.getSerializable("estadoActivity") != null) {
			state = (ConsumosState) instanceState.getSerializable("estadoActivity");
			renderConsumosList();

			if (state.loading)
				mostrarProgreso();
			if (state.cached)
			{
				syncCard.setVisibility(View.VISIBLE);
				CardAnimations.slideUpCard(syncCard);
				lastSyncText.setText(state.lastSync);
			}
		}
		else
		{
			FragmentManager fm = getFragmentManager();
			// Reusing the fragment found by tag keeps a recreated activity from adding a second
			// one.
			task = (SocioConsumosFragment) fm.findFragmentByTag("task_consumos");

			if (task == null)
			{
				task = new SocioConsumosFragment();
				fm.beginTransaction().add(task, "task_consumos").commit();
			}

			// Results arrive in onSociosLoaded.
			task.loadSocios(this);
		}

		logFireBase(this.getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();
		menuDrawer.setSelection(R.id.idMisConsumos,false);
	}
	/*region Miscelaneas*/
	private void bindearControles()
	{
		syncCard = (CardView) rootView.findViewById(R.id.frgUltimaSincronizacion);
		lastSyncText = (TextView) syncCard.findViewById(R.id.texFechaUltimaActualizacion);

		state = new ConsumosState();

		consumosLayout = (LinearLayout) rootView.findViewById(R.id.linConConsumos);
		sinConsumosLayout = (LinearLayout) rootView.findViewById(R.id.linSinConsumos);
	}

	private void renderConsumosList()
	{
		//Remuevo todos los resultados anteriores
		consumosLayout.removeAllViewsInLayout();

		// A null or empty list hides the card container and shows the no-consumos layout instead.
		if (state.socios != null && state.socios.size() > 0)
		{
			consumosLayout.setVisibility(View.VISIBLE);
			sinConsumosLayout.setVisibility(View.GONE);

			LayoutInflater inflater =
					(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < state.socios.size(); i++)
			{
				CardView view = (CardView) inflater.inflate(R.layout.fragment_consumos, null, false);
				// The index i is what the card's click passes to openConsumos, so it must match
				// the position in state.socios.
				bindSocioCard(view, state.socios.get(i), i);

				view.setVisibility(View.GONE);
				consumosLayout.addView(view);
				CardAnimations.slideUpCard(view);
			}
		}
		else
		{
			consumosLayout.setVisibility(View.GONE);
			sinConsumosLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindSocioCard(CardView view, SocioActivoModel model, final int position)
	{
		TextView textSocioName = (TextView) view.findViewById(R.id.textSocioConsumos);

		// Example: ApellidoNombre "Perez Juan", NumeroSocio 1234 and OrdenSocio 2 give "Perez Juan
		// (1234-02)", shown as "PEREZ JUAN (1234-02)"; the "-0" is literal, so OrdenSocio 12 gives
		// "-012".
		String textSocioTruncado =new String(model.ApellidoNombre
                + " (" + model.NumeroSocio + "-0" + model.OrdenSocio + ")" );
		textSocioName.setText(textSocioTruncado.toUpperCase());

		// Click en la card para navegar a los consumos del socio
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openConsumos(position);
			}
		});
	}

	public void openConsumos(int index)
	{
		// Kept so onConsumosLoaded can put state.socios.get(selectedIndex) into the next screen's
		// intent; index must be within state.socios.
		selectedIndex = index;
		SocioConsumosFragment frag = new SocioConsumosFragment();
		frag.loadConsumos(this, state.socios.get(this.selectedIndex).OrdenSocio, pageSize);
	}

	public void openConsumosByOrden(int ordenSocio)
	{
		// Selects the socio of the list with this orden, or -1 when the list does not hold it.
		// The result goes to the error screen if it is -1.
		selectedIndex = -1;
		if (state.socios != null)
		{
			for (int i = 0; i < state.socios.size(); i++)
			{
				if (state.socios.get(i).OrdenSocio == ordenSocio)
				{
					selectedIndex = i;
					break;
				}
			}
		}
		SocioConsumosFragment frag = new SocioConsumosFragment();
		frag.loadConsumos(this, ordenSocio, pageSize);
	}

	@Override
	public void showLoading()
	{
		mostrarProgreso();
		// Same effect as onPreExecute: spinner on and the loading flag set so a recreation shows
		// it again.
		if (state != null) state.loading = true;
	}

	@Override
	public void onPreExecute() {

		mostrarProgreso();
		if (state != null) state.loading = true;

	}

	/*endregion*/

	/*region Listener*/

	@Override
	public void onSociosLoaded(Respuesta.RespuestaListaObjeto<SocioActivoModel> result)
	{
		// The spinner is hidden and the flag cleared before any branch, so every outcome,
		// including errors, ends the loading state.
		ocultarProgreso();
		if (state != null) state.loading = false;

		// Order of checks: failed or null result goes to the error screen, unauthenticated
		// refreshes the token, offline with data shows the cached list, offline without data goes
		// to the disconnected screen, and online without data to the error screen.
		if (result != null && result.Resultado)
		{
			if (!result.Autenticado)
			{
				ActualizarToken();
			}
			else
			{
				if (!result.Online)
				{
					if (result.getModelo() != null)
					{
						syncCard.setVisibility(View.VISIBLE);
						if (state == null) state = new ConsumosState();
						state.cached = true;

						CardAnimations.slideUpCard(syncCard);

						SimpleDateFormat format = new SimpleDateFormat(
								getString(R.string.formatoFecha));
						// Stored as formatted text so the last-sync label survives in the
						// serialized state and is set again on restore.
						state.lastSync = format.format(result.UltimaSincronizacion);
						lastSyncText.setText(state.lastSync);
						this.state.socios = result.getModelo();
						renderConsumosList();
					}
					else
					{
						desconectado(this.getClass(), ConsumosActivity.this);
					}
				}
				else
				{
					if (result.getModelo() != null)
					{
						state.socios = result.getModelo();
						renderConsumosList();
					}
					else
					{
						LogHelper.logError("Error", "");
						errorActivity(this.getClass(), ConsumosActivity.this);
					}
				}
			}
		}
		else
		{
			LogHelper.logError("Error", "");
			errorActivity(this.getClass(), ConsumosActivity.this);
		}
	}

	@Override
	public void onConsumosLoaded(Respuesta.RespuestaObjeto<ConsumosSocioModel> result)
	{
		ocultarProgreso();
		if (state != null) state.loading = false;

		if (result != null && result.Resultado)
		{
			// Here the online check comes before the authentication check, the reverse of
			// onSociosLoaded.
			if (!result.Online)
			{
				desconectado(this.getClass(), ConsumosActivity.this);
				return;
			}

			if (!result.Autenticado)
			{
				ActualizarToken();
				return;
			}
			else
			{
				if (result.getModelo() == null)
				{
					LogHelper.logError("Error", "");
					errorActivity(getClass(), this);
				}
				else if (selectedIndex != -1)
				{
					Intent intent = new Intent().setClass(this, ConsumosSocioActivity.class);
					// ConsumosSocioActivity reads both extras under these same keys in its
					// onCreate.
					intent.putExtra("MODELO_SOCIO", state.socios.get(selectedIndex));
					intent.putExtra("MODELO_CONSUMOS_SOCIO", result.getModelo());
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					startActivity(intent);
					// Transicion fancy para salir
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
				}
				else
				{
					errorActivity(getClass(), this);
				}
			}
		}
		else
		{
			LogHelper.logError("Error", "");
			errorActivity(getClass(), this);
		}
	}

	/*endregion*/

	/*region Handling */

	@Override
	public void onSaveInstanceState(Bundle instanceState)
	{
		super.onSaveInstanceState(instanceState);

		// The key must match the one read in onCreate for the restore path to run.
		instanceState.putSerializable("estadoActivity", state);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// ConsumosSocioActivity's dialog sends OrdenSocio; -1 means the extra is absent and
		// nothing is opened.
		int ordenSocio = intent.getIntExtra("OrdenSocio", -1);

		if (ordenSocio != -1)
		{
			openConsumosByOrden(ordenSocio);
		}
	}

	/*endregion*/
}
