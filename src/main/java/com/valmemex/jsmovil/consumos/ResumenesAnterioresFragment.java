/*
 * Shows a card's past statements in an expandable list, or a "no transactions" panel when the host
 * activity reports none. onCreateView inflates the layout and binds the host activity and both
 * panels. It then picks a panel from activity.contarResumenesTarjeta(). When there are statements,
 * each index i becomes one group (due date, amount, statement Id) and a two-row child list stored
 * under the same key i. Both are handed to ListaOpcionesAdapter. The host must be a
 * ComprasComerciosActivity.
 */
package com.valmemex.jsmovil.consumos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.valmemex.common.helpers.SpanishDateFormatter;
import com.valmemex.common.helpers.DecimalFormatter;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.adapters.ListaOpcionesAdapter;
import com.valmemex.jsmovil.ui.comprascomercios.activities.ComprasComerciosActivity;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumenesAnterioresFragment extends Fragment {

    private View rootView;
    private LinearLayout conTransaccionesLayout;
    private LinearLayout sinTransaccionesLayout;

    /**
     * Host activity set in bindearControles; its statement count and getResumenTarjeta(i) feed
     * both groups and children.
     */
    private ComprasComerciosActivity activity;

    private List<ItemLista> grupos;
    /**
     * Keyed by the statement index i, which is also the id given to the matching group in
     * cargarGrupos, so a group finds its children by id.
     */
    private HashMap<Integer, List<ItemAnidado>> hijos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_resumenes_anteriores, container, false);

        // Must run before mostrarContenido, which reads activity and both layouts; otherwise they
        // are still null.
        bindearControles();

        mostrarContenido();

        return rootView;
    }

    private void cargarGrupos(){

        grupos = new ArrayList<>();

        // One group per statement index, so with 3 statements the groups get ids 0, 1 and 2 in
        // that order.
        for (int i = 0; i < activity.contarResumenesTarjeta(); i ++)
        {
            ItemLista listItem = new ItemLista();
            listItem.id = i;
            listItem.nombre = "Vencimiento: " + " " + SpanishDateFormatter.INSTANCE.formatDate(activity.getResumenTarjeta(i).FechaVencimientoActual);
            listItem.descripcion = "Monto: $" + DecimalFormatter.INSTANCE.format(activity.getResumenTarjeta(i).Monto);
            // codigo carries the statement Id as text for the adapter.
            listItem.codigo = activity.getResumenTarjeta(i).Id.toString();
            grupos.add(listItem);
        }
    }

    private void cargarHijos()
    {
        hijos = new HashMap<>();
        List<ItemAnidado> itemsHijos;

        // Each statement gets exactly two children: a Blanco row with its closing date and an
        // Opciones row with no title.
        for (int i = 0; i < activity.contarResumenesTarjeta(); i ++) {
            itemsHijos = new ArrayList<>();

            ItemAnidado itemAnidado1 = new ItemAnidado();
            itemAnidado1.grupo = ListItemType.Blanco;
            itemAnidado1.titulo = "Fecha de Cierre: " + SpanishDateFormatter.INSTANCE.formatDate(activity.getResumenTarjeta(i).FechaCierreActual);
            itemsHijos.add(itemAnidado1);

            ItemAnidado itemAnidado2 = new ItemAnidado();
            itemAnidado2.grupo = ListItemType.Opciones;
            itemsHijos.add(itemAnidado2);

            // The key i equals listItem.id from cargarGrupos for the same statement.
            hijos.put(i,itemsHijos);
        }
    }

    private void mostrarLista() {
        ExpandableListView listaExpandible = (ExpandableListView) rootView.findViewById(R.id.expListaResultado);

        // Both collections are rebuilt from scratch on every call, so earlier data is discarded.
        cargarGrupos();
        cargarHijos();

        ListaOpcionesAdapter adapter = new ListaOpcionesAdapter(getActivity(), grupos, hijos);
        listaExpandible.setAdapter(adapter);
    }

    private void mostrarContenido() {

        // With zero statements the list is never built and no adapter is set; only the empty panel
        // is shown.
        if(activity.contarResumenesTarjeta() == 0){
            sinTransaccionesLayout.setVisibility(View.VISIBLE);
            conTransaccionesLayout.setVisibility(View.GONE);
        }else{
            conTransaccionesLayout.setVisibility(View.VISIBLE);
            sinTransaccionesLayout.setVisibility(View.GONE);
            mostrarLista();
        }
    }

    private void bindearControles() {
        // The cast throws ClassCastException if another activity type hosts this fragment.
        activity = (ComprasComerciosActivity) getActivity();

        sinTransaccionesLayout = (LinearLayout) rootView.findViewById(R.id.linSinTransacciones);
        conTransaccionesLayout = (LinearLayout) rootView.findViewById(R.id.linConTransacciones);

    }
}
