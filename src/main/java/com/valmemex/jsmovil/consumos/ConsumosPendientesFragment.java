/*
 * Shows the pending consumptions held by the hosting ComprasComerciosActivity as an expandable
 * list, or a no-transactions panel when there are none. onCreateView binds the activity and both
 * panels, updateVisibility chooses a panel, and only when data exists does showList build one
 * group row per pending consumption plus its cuota rows and pass both to a ListaAyudasAdapter.
 * Groups are labelled by month name and monthly amount, and the holder's name appears inside each
 * child block instead. Nothing is cached between builds except the lists themselves.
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
import com.valmemex.jsmovil.adapters.ListaAyudasAdapter;
import com.valmemex.jsmovil.ui.comprascomercios.activities.ComprasComerciosActivity;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsumosPendientesFragment extends Fragment {

    private View rootView;
    private LinearLayout sinTransaccionesLayout;
    private LinearLayout conTransaccionesLayout;
    private ComprasComerciosActivity activity;

    /**
     * Child rows keyed by group index; the same index is stored as the id of the matching summary.
     */
    private HashMap<Integer, List<ItemAnidado>> details;
    private List<ItemLista> summaries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consumos_pendientes, container, false);
        // Runs first because updateVisibility and showList use the activity and panels it assigns.
        bindearControles();
        updateVisibility();
        return rootView;
    }

    /**
     * Child rows are keyed by group index so they line up with each summary's id. Each cuota
     * adds seven items: six text rows, starting with the holder's name, and a divider. The name
     * therefore repeats for every cuota in the group.
     */
    private void buildDetails() {
        details = new HashMap<>();
        // Bounded by the same activity count as buildSummaries, so both collections cover indices
        // 0 to count-1.
        for (int i = 0; i < activity.contarConsumosPendientes(); i++) {
            List<ItemAnidado> trans = new ArrayList<ItemAnidado>();

            for (int j = 0; j < activity.getConsumoPendiente(i).CuotasTransaccionBasico.size(); j++) {
                // A failure part way through one cuota keeps the rows already added and appends
                // "Dato inválido.", so a broken cuota yields one to six items while the others
                // still render.
                try {
                    ItemAnidado nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    // Surname and given name are each trimmed and uppercased, then joined by a
                    // comma and a space; a null in either part throws and sends this cuota to the
                    // catch.
                    nuevoElemento.titulo = "Nombre: " + activity.getConsumoPendiente(i).ConsumosClave.PersonaFisicaBusqueda.Apellido.trim().toUpperCase() + ", " + activity.getConsumoPendiente(i).ConsumosClave.PersonaFisicaBusqueda.Nombre.trim().toUpperCase() + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Fecha: " + SpanishDateFormatter.INSTANCE.formatDate(activity.getConsumoPendiente(i).CuotasTransaccionBasico.get(j).Transaccion.FechaHoraReferenciaVisa);
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Comercio: " + activity.getConsumoPendiente(i).CuotasTransaccionBasico.get(j).Transaccion.Comercio;
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    // For NumeroCuota 3 of a transaction with Cuotas 12 this reads "Nro. de Cuota:
                    // 3/12" followed by a newline.
                    nuevoElemento.titulo = "Nro. de Cuota: " + (activity.getConsumoPendiente(i).CuotasTransaccionBasico.get(j).NumeroCuota) + "/" + activity.getConsumoPendiente(i).CuotasTransaccionBasico.get(j).Transaccion.Cuotas + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Cupón: " + activity.getConsumoPendiente(i).CuotasTransaccionBasico.get(j).Transaccion.NumeroTicketVisa + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Monto: $ " + DecimalFormatter.INSTANCE.format(activity.getConsumoPendiente(i).CuotasTransaccionBasico.get(j).Monto) + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.BarraDivisoria;
                    nuevoElemento.titulo = "\n";
                    trans.add(nuevoElemento);
                } catch (Exception ex) {
                    ItemAnidado nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Dato inválido.\n";
                    trans.add(nuevoElemento);
                }
            }
            // Stored even when the consumption has no cuotas, as an empty list.
            details.put(i, trans);
        }
    }

    private void buildSummaries() {
        summaries = new ArrayList<ItemLista>();

        for (int i = 0; i < activity.contarConsumosPendientes(); i++) {
            ItemLista nuevoPadre = new ItemLista();
            // Matches the details key for this index so the adapter can pair the group with its
            // children.
            nuevoPadre.id = i;

            try {
                // The month number is turned into a month name by SpanishDateFormatter and
                // uppercased to serve as the group title.
                nuevoPadre.nombre = SpanishDateFormatter.INSTANCE.numberToMonth(activity.getConsumoPendiente(i).ConsumosClave.CuotaTransaccionXMes.Mes).toUpperCase();
                nuevoPadre.descripcion = "Monto: $ " + DecimalFormatter.INSTANCE.format(activity.getConsumoPendiente(i).ConsumosClave.CuotaTransaccionXMes.Monto);
            } catch (Exception ex) {
                nuevoPadre.nombre = "Socio Titular";
                nuevoPadre.descripcion = "Monto: A evaluar";
            }
            summaries.add(nuevoPadre);
        }
    }

    private void showList() {
        ExpandableListView expListView = (ExpandableListView) rootView.findViewById(R.id.expListaResultado);

        // Summaries and details are rebuilt from scratch on each call before a new adapter is
        // attached.
        buildSummaries();
        buildDetails();
        expListView.setAdapter(new ListaAyudasAdapter(getActivity(), summaries, details));
    }

    private void updateVisibility() {
        // When there are no pending consumptions the list is not built and no adapter is set.
        if (!activity.tieneConsumosPendientes()) {
            sinTransaccionesLayout.setVisibility(View.VISIBLE);
            conTransaccionesLayout.setVisibility(View.GONE);
        } else {
            conTransaccionesLayout.setVisibility(View.VISIBLE);
            sinTransaccionesLayout.setVisibility(View.GONE);
            showList();
        }
    }

    private void bindearControles() {
        // Throws ClassCastException if the host is not a ComprasComerciosActivity.
        activity = (ComprasComerciosActivity) getActivity();
        sinTransaccionesLayout = (LinearLayout) rootView.findViewById(R.id.linSinTransacciones);
        conTransaccionesLayout = (LinearLayout) rootView.findViewById(R.id.linConTransacciones);
    }
}
