/*
 * Shows a list of emergency entries from the launching intent as an animated expandable list.
 * loadData reads the serialized EmergenciaModel list and builds two parallel structures: one group
 * per entry, and a map from that entry's index to its child rows. Each entry's children are one
 * Telefono row per phone followed by one Opciones row. Tapping a group toggles the animated expand
 * or collapse instead of the default behaviour.
 */
package com.valmemex.jsmovil.ui.emergencias;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListadoEmergenciasActivity extends Activity {

    private ExpandableListViewAnimada expandableList;
    private EmergenciaListAdapter adapter;
    private List<ItemLista> groups;
    /**
     * Keyed by group index, the same index used for groups and for emergencias.
     */
    private HashMap<Integer, List<ItemAnidado>> childrenByGroup;
    private List<EmergenciaModel> emergencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lista_resultado_expandible);

        // Must run before setAdapter because it loads the data and creates the adapter.
        initViews();

        expandableList.setAdapter(adapter);
        CardAnimations.slideUpListView(expandableList);
    }

    private void populateGroups(List<EmergenciaModel> models) {
        groups = new ArrayList<>();
        ItemLista newGroup;

        // Group id equals the list index, which getEmergencia relies on to map a group back to its
        // model.
        for (int i = 0; i < models.size(); i++) {
            newGroup = new ItemLista();
            newGroup.id = i;
            newGroup.nombre = models.get(i).Nombre;
            newGroup.descripcion = models.get(i).Localidad;
            groups.add(newGroup);
        }
    }

    private void populateChildren(List<EmergenciaModel> models) {
        childrenByGroup = new HashMap<>();
        List<ItemAnidado> children;
        ItemAnidado item;

        for (int i = 0; i < models.size(); i++) {
            children = new ArrayList<>();
            // Example: an entry with 2 phones yields children phone 0, phone 1 and an Opciones
            // row, 3 in total.
            for (int j = 0; j < models.get(i).getCantidadTelefonos(); j++) {
                item = new ItemAnidado();
                item.grupo = ListItemType.Telefono;
                item.titulo = models.get(i).getTelefono(j);
                children.add(item);
            }

            // The trailing Opciones row has a null title; every group ends with one, even when it
            // has no phones.
            item = new ItemAnidado();
            item.grupo = ListItemType.Opciones;
            item.titulo = null;
            children.add(item);

            childrenByGroup.put(i, children);
        }
    }

    private void initViews() {
        expandableList = (ExpandableListViewAnimada) findViewById(R.id.expListaResultado);
        TextView ts = (TextView) findViewById(R.id.texTitulo);
        ts.setText(getString(R.string.resultado_emergencias));

        loadData();
        adapter = new EmergenciaListAdapter(this, groups, childrenByGroup);

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableList.isGroupExpanded(groupPosition)) {
                    expandableList.colapsarGrupoAnimado(groupPosition);
                } else {
                    expandableList.expandirGrupoAnimado(groupPosition);
                }
                // Returning true consumes the click so the default expand or collapse does not
                // also run.
                return true;
            }

        });
    }

    private void loadData() {
        // The intent must carry a list under "Modelo"; a missing extra gives null and the populate
        // methods would throw on size().
        emergencias = (List<EmergenciaModel>) getIntent().getSerializableExtra("Modelo");
        populateGroups(emergencias);
        populateChildren(emergencias);
    }

    /**
     * id is the position in the intent's list, matching group ids; out-of-range values throw
     * IndexOutOfBoundsException.
     */
    public EmergenciaModel getEmergencia(int id) {
        return emergencias.get(id);
    }

}
