/*
 * Feeds an ExpandableListView from a list of AntecedenteInformadoConTopeModel. Each group row
 * shows the entry's Titulo in bold above its Descripcion, and each child row shows one item from
 * that entry's Descripciones. Child rows are styled one of two ways: footer items (EsPiePagina)
 * hide the checkbox on a gray background, and the rest show a checked, disabled checkbox on white.
 * Group and child counts are read from the list on every call, and the list is kept by reference
 * rather than copied, so changes the caller makes to it appear after the list view refreshes.
 */
package com.valmemex.jsmovil.consumos.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.datos.modelos.consumos.DescripcionAntecedenteConsumoTopeModel;

import java.util.List;

public class AntecedenteTopeAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to look up the inflater service and to resolve colors for child backgrounds.
     */
    private Context contexto;
    /**
     * Same list instance the caller passed in; every count and lookup below indexes into it
     * directly.
     */
    private List<AntecedenteInformadoConTopeModel> grupos;

    public AntecedenteTopeAdapter(Context contexto, List<AntecedenteInformadoConTopeModel> grupos) {
        this.contexto = contexto;
        this.grupos = grupos;
    }

    // Devuelve el hijo en la posición "childPosition" del grupo en la posición "groupPosition"
    @Override
    public DescripcionAntecedenteConsumoTopeModel getChild(int groupPosition, int childPosition) {
        // Positions come straight from the list view, so an out-of-range index or a null
        // Descripciones list surfaces here as an exception.
        return this.grupos.get(groupPosition).Descripciones.get(childPosition);
    }

    // Devuelve el grupo en la posición "groupPosition"
    @Override
    public AntecedenteInformadoConTopeModel getGroup(int groupPosition) {
        return this.grupos.get(groupPosition);
    }

    // Muestra la vista de cada uno de los hijos
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DescripcionAntecedenteConsumoTopeModel item = getChild(groupPosition, childPosition);

        // Recycled rows skip inflation; inflating without a parent means the layout root's own
        // layout_ attributes are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.detalle_tope_socio, null);
        }

        LinearLayout linContenedor = (LinearLayout) convertView.findViewById(R.id.linContenedor);
        TextView txtDescripcionTope = (TextView) convertView.findViewById(R.id.txtDescripcionTope);
        CheckBox chkTildado = (CheckBox) convertView.findViewById(R.id.checkBox);

        // Both branches set visibility and background because a recycled row may still carry the
        // other style from its previous item.
        if(item.EsPiePagina){
            chkTildado.setVisibility(View.GONE);
            linContenedor.setBackgroundColor(ContextCompat.getColor(contexto,R.color.gris));
        } else {
            chkTildado.setVisibility(View.VISIBLE);
            // Checked and disabled, so the box only marks the item and the user cannot toggle it.
            chkTildado.setChecked(true);
            chkTildado.setEnabled(false);
            linContenedor.setBackgroundColor(ContextCompat.getColor(contexto, R.color.blanco));
        }

        txtDescripcionTope.setText(item.Descripcion);

        return convertView;
    }

    // Devuelve el número de hijos del grupo especificado
    @Override
    public int getChildrenCount(int groupPosition) {
        // One child row per description, for example three Descripciones give three rows under
        // that group.
        return this.grupos.get(groupPosition).Descripciones.size();
    }

    // Devuelve el número de grupos
    @Override
    public int getGroupCount() {
        return this.grupos.size();
    }

    // Muestra la vista del grupo
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String tituloGrupo = getGroup(groupPosition).Titulo;
        String descripcionGrupo = getGroup(groupPosition).Descripcion;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_cabecera_simple, null);
        }

        TextView txtNombre = (TextView) convertView.findViewById(R.id.texNombre);
        TextView txtDescripcion = (TextView) convertView.findViewById(R.id.texDescripcion);

        // The bold face is reapplied on every bind, so a reused header view always ends up bold.
        txtNombre.setTypeface(null, Typeface.BOLD);
        txtNombre.setText(tituloGrupo);
        txtDescripcion.setText(descripcionGrupo);

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list view does not rely
        // on them staying the same when data changes.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
