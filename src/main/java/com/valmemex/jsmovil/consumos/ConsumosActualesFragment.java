/*
 * Shows the current consumptions held by the hosting ComprasComerciosActivity as an expandable
 * list, or a no-transactions panel when the activity reports none. onCreateView inflates the
 * layout and binds the activity and both panels, then updateVisibility picks a panel. Only when
 * there is data does showList build the group rows (holder name and monthly amount) and the child
 * rows (one block per cuota) and hand both to a ListaAyudasAdapter. Data is read from the activity
 * on each build; the fragment keeps only the lists it built.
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

public class ConsumosActualesFragment extends Fragment {

    private View rootView;
    private LinearLayout sinTransaccionesLayout;
    private LinearLayout conTransaccionesLayout;
    private ComprasComerciosActivity activity;
    /**
     * Child rows for each group, keyed by the same index that becomes the matching summary's id;
     * buildDetails replaces the whole map.
     */
    private HashMap<Integer, List<ItemAnidado>> details;
    private List<ItemLista> summaries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consumos_actuales, container, false);
        // Must run before updateVisibility, which reads the activity and both panels that
        // bindearControles assigns.
        bindearControles();
        updateVisibility();
        return rootView;
    }

    /**
     * Child rows are keyed by group index so they line up with the id each summary gets, and
     * both are built from the same count. Each cuota adds six items: five text rows and a divider.
     */
    private void buildDetails() {
        details = new HashMap<>();
        // The same activity count bounds buildSummaries, so both loops cover indices 0 to count-1
        // and every group gets a key.
        for (int i = 0; i < activity.contarConsumosActuales(); i++) {
            List<ItemAnidado> trans = new ArrayList<ItemAnidado>();

            for (int j = 0; j < activity.getConsumoActual(i).CuotasTransaccionBasico.size(); j++) {
                // If any field of one cuota fails, the rows already added for it stay and one
                // "Dato invalido." row follows, so a broken cuota yields one to five items and
                // later cuotas still render.
                try {
                    ItemAnidado nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Fecha: " + SpanishDateFormatter.INSTANCE.formatDate(activity.getConsumoActual(i).CuotasTransaccionBasico.get(j).Transaccion.FechaHoraReferenciaVisa);
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Comercio: " + activity.getConsumoActual(i).CuotasTransaccionBasico.get(j).Transaccion.Comercio;
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    // For NumeroCuota 2 of a transaction with Cuotas 6 the row reads "Nro. de
                    // Cuota: 2/6" followed by a newline.
                    nuevoElemento.titulo = "Nro. de Cuota: " + (activity.getConsumoActual(i).CuotasTransaccionBasico.get(j).NumeroCuota) + "/" + activity.getConsumoActual(i).CuotasTransaccionBasico.get(j).Transaccion.Cuotas + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Cupón: " + activity.getConsumoActual(i).CuotasTransaccionBasico.get(j).Transaccion.NumeroTicketVisa + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Monto: $ " + DecimalFormatter.INSTANCE.format(activity.getConsumoActual(i).CuotasTransaccionBasico.get(j).Monto) + "\n";
                    trans.add(nuevoElemento);

                    nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.BarraDivisoria;
                    nuevoElemento.titulo = "\n";
                    trans.add(nuevoElemento);
                } catch (Exception ex) {
                    ItemAnidado nuevoElemento = new ItemAnidado();
                    nuevoElemento.grupo = ListItemType.Blanco;
                    nuevoElemento.titulo = "Dato invalido.\n";
                    trans.add(nuevoElemento);
                }
            }
            // A consumption with no cuotas still gets an entry, an empty list.
            details.put(i, trans);
        }
    }

    private void buildSummaries() {
        summaries = new ArrayList<ItemLista>();

        for (int i = 0; i < activity.contarConsumosActuales(); i++) {
            ItemLista nuevoPadre = new ItemLista();
            // The id equals the details key for the same index, which is how a group finds its
            // children.
            nuevoPadre.id = i;

            try {
                nuevoPadre.nombre = activity.getConsumoActual(i).ConsumosClave.PersonaFisicaBusqueda.Apellido.trim().toUpperCase() + ", " + activity.getConsumoActual(i).ConsumosClave.PersonaFisicaBusqueda.Nombre.trim().toUpperCase();
                nuevoPadre.descripcion = "Monto: $ " + DecimalFormatter.INSTANCE.format(activity.getConsumoActual(i).ConsumosClave.CuotaTransaccionXMes.Monto);
            } catch (Exception ex) {
                nuevoPadre.nombre = "Socio Titular";
                nuevoPadre.descripcion = "Monto: A evaluar";
            }
            summaries.add(nuevoPadre);
        }
    }

    private void showList() {
        ExpandableListView expListView = (ExpandableListView) rootView.findViewById(R.id.expListaResultado);

        // Both builders run on every call and replace the previous lists with new ones before the
        // adapter is created.
        buildSummaries();
        buildDetails();
        expListView.setAdapter(new ListaAyudasAdapter(getActivity(), summaries, details));
    }

    private void updateVisibility() {
        // With no consumptions the list is never built and no adapter is set.
        if (!activity.tieneConsumosActuales()) {
            sinTransaccionesLayout.setVisibility(View.VISIBLE);
            conTransaccionesLayout.setVisibility(View.GONE);
        } else {
            conTransaccionesLayout.setVisibility(View.VISIBLE);
            sinTransaccionesLayout.setVisibility(View.GONE);
            showList();
        }
    }

    private void bindearControles() {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (ComprasComerciosActivity) getActivity();
        sinTransaccionesLayout = (LinearLayout) rootView.findViewById(R.id.linSinTransacciones);
        conTransaccionesLayout = (LinearLayout) rootView.findViewById(R.id.linConTransacciones);
    }
}
