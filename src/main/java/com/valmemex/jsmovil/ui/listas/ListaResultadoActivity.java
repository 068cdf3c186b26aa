package com.valmemex.jsmovil.ui.listas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.IngresarFormaCobroActivity;
import com.valmemex.jsmovil.ui.datospersonales.DomiciliosActivity;
import com.valmemex.jsmovil.ui.emergencias.EmergenciasActivity;
import com.valmemex.jsmovil.ui.prestadores.InstitucionFragment;
import com.valmemex.jsmovil.ui.prestadores.ProfesionalFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Permite elegir un item de un dropdown
 */
public class ListaResultadoActivity extends Activity
{
	private ListView listaResultados;
	public String[] valores;
	private Integer llamadoDesde;
	private boolean filtrar;
	private EditText campoFiltro;
	private boolean filtroContiene;
	private ResultadoAdapter adaptador;

	/**
	 * Carga los extras enviados por el intent que llama a la activity
	 */
	private void cargarExtras()
	{
		listaResultados = (ListView)findViewById(R.id.lisResultado);

		Intent i = getIntent();
		valores = (String[])i.getSerializableExtra("valoresLista");
		//el numero entero indica de que caso se esta llamando la activity: 0=institucionFragment,
		//1=profesionalesFragment, 2=resultados emergencias, 5=domicilios, 6=forma de cobro
		llamadoDesde = (Integer)i.getSerializableExtra("llamadoDesde");
		// The filtrar extra must be present, because unboxing a missing value throws.
		filtrar = (Boolean)i.getSerializableExtra("filtrar");
		campoFiltro = (EditText)findViewById(R.id.texFiltro);
      // Key is read with this exact spelling, so senders must match it. If it is absent, filtering
      // uses "starts with".
      if (i.getSerializableExtra("filtroContine") == null) filtroContiene = false;
		else filtroContiene = i != null && (Boolean)i.getSerializableExtra("filtroContine");
	}

	/**
	 * Configura la lista e inicia el adaptador
	 */
	private void configurarLista()
	{
		ArrayList<String> filtros = new ArrayList<String>();
		for (int x = 0; x < valores.length; x++) filtros.add(valores[x]);
		adaptador = new ResultadoAdapter(this, R.layout.lista_resultado_item, filtros);
		listaResultados.setAdapter(adaptador);
		listaResultados.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				view.animate().setDuration(2000).alpha(0);

				// Envia el intent dependiendo de la lista desde donde se clickeo
				switch (llamadoDesde)
				{
					case 0: //Dropdown instituciones
						InstitucionFragment.intentCombos.putExtra("posicionSeleccionada", (int)id);
						break;
					case 1: //Dropdown profesionales
						ProfesionalFragment.intentCombos.putExtra("posicionSeleccionada", (int)id);
						break;
					case 2: //Resultado emergencias
						EmergenciasActivity.intentResultado.putExtra("posicionSeleccionada",(int)id);
						break;
					case 5: //Resultado domicilio
						DomiciliosActivity.intentLista.putExtra("posicionSeleccionada",(int)id);
						break;
					case 6: //Dropdown forma de cobro
						IngresarFormaCobroActivity.resultIntent.putExtra("posicionSeleccionada",(int)id);
						break;
				}

				// Returns the launch intent unchanged. The chosen position travels only in the
				// static intents written above.
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});

		if (filtrar)
		{
			configurarFiltro();
			campoFiltro.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Configura el control de filtro
	 */
	private void configurarFiltro()
	{
		if (filtroContiene) campoFiltro.setHint("CONTIENE...");
		campoFiltro.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				//Lista y posiciones temporarias para filtrar la lista mientras se tipea
				String textoFiltro = campoFiltro.getText().toString().toUpperCase();
				List<String> filtrados = new ArrayList<String>();
				List<Integer> posiciones = new ArrayList<>();

				// Empty text matches every entry through both startsWith and contains, so clearing
				// the field restores the full list.
				for (int x = 0; x < valores.length; x++)
				{
					if (filtroContiene)
					{
						//Filtrar mediante 'contiene'
						if (valores[x].contains(textoFiltro))
						{
							filtrados.add(valores[x]);
							// Original indexes are kept alongside the matches. For example,
							// filtering ["ANA","BETO","ALBA"] by starts-with "A" gives positions
							// [0,2], so tapping the second row yields id 2.
							posiciones.add(x);
						}
					}
					else
					{
						//Filtrar mediante 'comienza con'
						if (valores[x].startsWith(textoFiltro))
						{
							filtrados.add(valores[x]);
							posiciones.add(x);
						}
					}
				}


				// A new adapter is built on every keystroke instead of filtering the existing one.
				adaptador = new ResultadoAdapter(ListaResultadoActivity.this, R.layout.lista_resultado_item, filtrados, posiciones);
				listaResultados.setAdapter(adaptador);
				adaptador.notifyDataSetChanged();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lista_resultado);
		cargarExtras();
		configurarLista();

		CardAnimations.quickSlideUpListView(listaResultados);

		//Oculto el teclado al iniciar
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Adaptador para la lista de resultados con o sin filtro
	 */
	private class ResultadoAdapter extends ArrayAdapter<String>
	{

		//Posiciones de la lista se cargan y usan para obtener el ID
		HashMap<String, Integer> posiciones = new HashMap<String, Integer>();
		//Posicion original de cada fila, indexada por fila
		List<Integer> posicionesFila = new ArrayList<Integer>();

		public ResultadoAdapter(Context context, int resource, List<String> objects)
		{
			super(context, resource, objects);

			//Poner las posiciones originales en una lista sin filtro
			//para lista normal
			for (int x=0; x < objects.size(); x++)
			{
				// The map is keyed by text, so duplicate entries collapse and the last index wins.
				// ["X","X"] maps "X" to 1.
				posiciones.put(objects.get(x), x);
				posicionesFila.add(x);
			}
		}

		public ResultadoAdapter(Context context, int resource, List<String> objects, List<Integer> posicionesOriginales)
		{
			super(context, resource, objects);

			//Poner las posiciones originales de los items a la lista pos sin orden
			//para obtener el id de un item de la selección de items filtrados
			for (int x=0; x < objects.size(); x++)
			{
				posiciones.put(objects.get(x), posicionesOriginales.get(x));
				posicionesFila.add(posicionesOriginales.get(x));
			}
		}

		@Override
		public long getItemId(int position)
		{
			//Mediante las posiciones originales se obtiene el id segun cualquier seleccion filtrada que se haga.
			// Always finds the row, because the list is built from the same list the adapter shows.
			return posicionesFila.get(position);
		}

		@Override
	   public boolean hasStableIds()
	   {
	      // Ids are original indexes, which do not change when the list is filtered.
	      return true;
	   }

	}
}
