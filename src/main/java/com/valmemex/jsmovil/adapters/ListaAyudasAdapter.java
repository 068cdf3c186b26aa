/*
 * Feeds the animated expandable list: groups come from the grupos list in order, and each group's
 * children come from hijosPorGrupo under that group's id. Child rows choose a layout by the
 * child's ListItemType. Blanco and Gris rows show the trimmed title, and BarraDivisoria rows show
 * a plain divider. Group rows show the name and description in bold. Positions serve as ids, so
 * ids are not reported as stable.
 */
package com.valmemex.jsmovil.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.HashMap;
import java.util.List;

public class ListaAyudasAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {

    private Context context;
    private List<ItemLista> grupos;
    /**
     * Keyed by ItemLista.id, not by position; a group whose id has no entry makes getChild,
     * getRealChildView and getRealChildrenCount fail with a NullPointerException.
     */
    private HashMap<Integer, List<ItemAnidado>> hijosPorGrupo;

    public ListaAyudasAdapter(Context context, List<ItemLista> grupos, HashMap<Integer, List<ItemAnidado>> hijosPorGrupo) {
        this.context = context;
        this.grupos = grupos;
        this.hijosPorGrupo = hijosPorGrupo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The lookup goes from position to group to id to list: if grupos.get(1).id is 7, child 0
        // of group 1 is hijosPorGrupo.get(7).get(0).
        return hijosPorGrupo.get(grupos.get(groupPosition).id).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within a group; the same index repeats in every group.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String juridico = "";
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListItemType tipoItem = this.hijosPorGrupo.get(this.grupos.get(groupPosition).id).get(childPosition).grupo;

        // A fresh layout is inflated on each call and convertView is not reused, since a recycled
        // view may hold another type's layout.
        if (tipoItem == ListItemType.Blanco) {
            juridico = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_blanco_item, null);

            TextView jd = convertView.findViewById(R.id.texDetalle);
            jd.setText(juridico.trim());
        }

        if (tipoItem == ListItemType.Gris) {
            juridico = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_gris_item, null);

            TextView jd = convertView.findViewById(R.id.texDetalle);
            jd.setText(juridico.trim());
        }

        if (tipoItem == ListItemType.BarraDivisoria) {
            String separador = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_barra_divisora_item, null);
        }

        // A type outside the three branches returns convertView as passed, which may be null.
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return this.hijosPorGrupo.get(this.grupos.get(groupPosition).id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.grupos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.grupos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String nombre = ((ItemLista) getGroup(groupPosition)).nombre;
        String detalle = ((ItemLista) getGroup(groupPosition)).descripcion;

        // All group rows share one layout, so a recycled view is reused and only rebound.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_nombre_item, null);
        }

        TextView et = convertView.findViewById(R.id.texNombre);
        TextView jd = convertView.findViewById(R.id.texDescripcion);
        et.setTypeface(null, Typeface.BOLD);
        et.setText(nombre);

        jd.setText(detalle);
        jd.setTypeface(null, Typeface.BOLD);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change meaning when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
