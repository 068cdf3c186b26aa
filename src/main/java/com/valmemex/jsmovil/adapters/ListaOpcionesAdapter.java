/*
 * Shows groups in order from grupos, with children taken from hijosPorGrupo under each group's id
 * and group positions used as ids. Child rows are styled by ListItemType. An Opciones row shows a
 * download icon that starts a RespuestaLongTask for the group's numeric codigo. Binding a group
 * row also asks the hosting ComprasComerciosActivity for that group's card summary, so this
 * adapter only works with that activity as its Context.
 */
package com.valmemex.jsmovil.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.comprascomercios.activities.ComprasComerciosActivity;
import com.valmemex.jsmovil.resumenes.tasks.RespuestaLongTask;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.HashMap;
import java.util.List;

public class ListaOpcionesAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {

    private Context context;
    private List<ItemLista> grupos;
    private HashMap<Integer, List<ItemAnidado>> hijosPorGrupo;

    public ListaOpcionesAdapter(Context context, List<ItemLista> grupos, HashMap<Integer, List<ItemAnidado>> hijosPorGrupo) {
        this.context = context;
        this.grupos = grupos;
        this.hijosPorGrupo = hijosPorGrupo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hijosPorGrupo.get(grupos.get(groupPosition).id).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String juridico = "";
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListItemType tipoItem = this.hijosPorGrupo.get(this.grupos.get(groupPosition).id).get(childPosition).grupo;
        // Parsed for every child, not just Opciones rows, so a non-numeric codigo makes any child
        // of the group throw NumberFormatException; it is final so the click listener can capture
        // it.
        final int codigo = Integer.parseInt(this.grupos.get(groupPosition).codigo);

        // Each call inflates a new layout instead of reusing convertView, because the three row
        // types use different layouts; an unmatched type returns convertView unchanged.
        if(tipoItem == ListItemType.Blanco) {

            juridico = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_blanco_item, null);

            TextView jd = convertView.findViewById(R.id.texDetalle);
            jd.setText(juridico.trim());

        } else if(tipoItem == ListItemType.Gris) {

            juridico = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_gris_item, null);

            TextView jd = convertView.findViewById(R.id.texDetalle);
            jd.setText(juridico.trim());

        } else if(tipoItem == ListItemType.Opciones) {
            convertView = inflater.inflate(R.layout.fragment_opciones_estado_item, null);

            ImageView ia = convertView.findViewById(R.id.imgAdjuntar);
            ImageView id = convertView.findViewById(R.id.imgDescargar);
            ImageView ib = convertView.findViewById(R.id.imgCodigoBarras);

            // Only the download icon stays visible and clickable in option rows.
            ia.setVisibility(View.GONE);
            ib.setVisibility(View.GONE);
            id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task is created per click, since an AsyncTask instance can be executed
                    // only once; its id is the group's parsed codigo, so "42" becomes 42.
                    RespuestaLongTask rlt = new RespuestaLongTask();
                    rlt.context = context;
                    rlt.id = codigo;
                    rlt.execute();
                }
            });
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Throws NullPointerException if the group's id has no entry in the map.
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

        // Each bind of a group row also calls getResumenTarjeta with the position on the context
        // cast to ComprasComerciosActivity, which throws ClassCastException for any other Context;
        // this runs again every time the list redraws that row.
        String nombre = ((ItemLista)getGroup(groupPosition)).nombre;
        String detalle = ((ItemLista)getGroup(groupPosition)).descripcion;
        ((ComprasComerciosActivity)context).getResumenTarjeta(groupPosition);

        // Group rows share one layout, so a layout is inflated only when no convertView is passed
        // in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Ids are positions, not tied to the items.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
