/*
 * Fills an expandable list with group rows from a list of ItemLista and child rows looked up in a
 * SparseArray keyed by each group's id, not its position. Group rows reuse the recycled view and
 * show name, description and an optional code. Child rows are inflated fresh on every call and
 * take one of three layouts, chosen by the child's grupo type. For installment-table children the
 * data comes from the hosting AyudasEconomicasActivity, indexed by group position and by the
 * number stored in the child's titulo.
 */
package com.valmemex.jsmovil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CuotaAyudaEconomicaModel;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.AyudasEconomicasActivity;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.List;

public class ExpandableItemAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ItemLista> groups;
    /**
     * Every group's id must have an entry here: SparseArray.get returns null for a missing key,
     * and the child lookups below then throw.
     */
    private SparseArray<List<ItemAnidado>> childrenByGroup;

    public ExpandableItemAdapter(Context context, List<ItemLista> groups, SparseArray<List<ItemAnidado>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public Object getChild(int groupinPosition, int childPosition) {
        // Lookup goes position to group, group to id, id to child list, then child position; for
        // example, the group at position 0 with id 7 reads
        // childrenByGroup.get(7).get(childPosition).
        return this.childrenByGroup.get(this.groups.get(groupinPosition).id).get(childPosition);
    }

    @Override
    public long getChildId(int groupinPosition, int childPosition) {
        // Ids are only positions within a group, so two groups share child ids; hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The recycled view is never filled here: each known type inflates a new view, and a type
        // outside the three branches returns convertView unchanged.
        View View = convertView;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListItemType tipo = this.childrenByGroup.get(this.groups.get(groupPosition).id).get(childPosition).grupo;

        if (tipo == (ListItemType.Blanco)) {
            String texto = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            View = inflater.inflate(R.layout.fragment_blanco_item, null);
            TextView texDetalle = (TextView) View.findViewById(R.id.texDetalle);
            texDetalle.setText(texto);
        }
        else if (tipo == (ListItemType.TablaCuotaAyuda)) {
            View = inflater.inflate(R.layout.fragment_tabla_cuota_ayuda, null);
            TextView texCuota = (TextView) View.findViewById(R.id.texCuota);
            TextView texMonto = (TextView) View.findViewById(R.id.texMonto);
            TextView texInteres = (TextView) View.findViewById(R.id.texInteres);
            TextView texSeguro = (TextView) View.findViewById(R.id.texSeguro);
            TextView texTotal = (TextView) View.findViewById(R.id.texTotal);

            // For this type, titulo holds a number rather than text: -1 selects the header, any
            // other value indexes the group's installment list, and non-numeric text throws
            // NumberFormatException.
            int indexCuota = Integer.parseInt(((ItemAnidado) getChild(groupPosition, childPosition)).titulo);
            // -1 marks the header row of the installments table
            if (indexCuota == -1) {
                // The header row shows column titles from string resources in dark blue instead of
                // installment values.
                texCuota.setText(R.string.nroCuota);
                texCuota.setTextColor(ContextCompat.getColor(context, R.color.azulOscuro));
                texMonto.setText(R.string.capital);
                texMonto.setTextColor(ContextCompat.getColor(context, R.color.azulOscuro));
                texInteres.setText(R.string.interes);
                texSeguro.setTextColor(ContextCompat.getColor(context, R.color.azulOscuro));
                texSeguro.setText(R.string.fondoDeFallecimientoAyudaEconomica);
                texInteres.setTextColor(ContextCompat.getColor(context, R.color.azulOscuro));
                texTotal.setText(R.string.total);
                texTotal.setTextColor(ContextCompat.getColor(context, R.color.azulOscuro));
            } else {
                // The cast requires the adapter's context to be AyudasEconomicasActivity, and
                // groupPosition must match the order of that activity's aid list.
                AyudasEconomicasActivity ayudasEconomicasActivity = (AyudasEconomicasActivity) context;
                CuotaAyudaEconomicaModel cuota = ayudasEconomicasActivity.getAyudaEconomica(groupPosition).CuotaAyudaEconomica.get(indexCuota);
                texCuota.setText(cuota.getNumeroCuota());
                texMonto.setText(cuota.getMonto());
                texInteres.setText(cuota.getMontoInteres());
                texSeguro.setText(cuota.getMontoSeguro());
                texTotal.setText(cuota.getMontoTotal());

                // The highlight is applied only when isNextQuota is true; because each row is
                // freshly inflated, the blue background and bold text never carry over to other
                // rows.
                if (ayudasEconomicasActivity.isNextQuota(groupPosition, indexCuota)) {
                    texCuota.setBackgroundColor(ContextCompat.getColor(context, R.color.azul));
                    texInteres.setBackgroundColor(ContextCompat.getColor(context, R.color.azul));
                    texMonto.setBackgroundColor(ContextCompat.getColor(context, R.color.azul));
                    texSeguro.setBackgroundColor(ContextCompat.getColor(context, R.color.azul));
                    texTotal.setBackgroundColor(ContextCompat.getColor(context, R.color.azul));
                    texCuota.setTypeface(Typeface.DEFAULT_BOLD);
                    texInteres.setTypeface(Typeface.DEFAULT_BOLD);
                    texMonto.setTypeface(Typeface.DEFAULT_BOLD);
                    texSeguro.setTypeface(Typeface.DEFAULT_BOLD);
                    texTotal.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        } else if (tipo == (ListItemType.Gris)) {
            String texto = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            // Same as the Blanco row, except the container also gets the gray background color.
            View = inflater.inflate(R.layout.fragment_gris_item, null);
            LinearLayout linContenedor = (LinearLayout) View.findViewById(R.id.linContenedor);
            TextView texDetalle = (TextView) View.findViewById(R.id.texDetalle);
            linContenedor.setBackgroundColor(ContextCompat.getColor(context, R.color.gris));
            texDetalle.setText(texto);
        }

        return View;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same id-keyed lookup as getChild, so group 0 with id 7 and a three-item list
        // under key 7 reports 3 children.
        return this.childrenByGroup.get(this.groups.get(groupPosition).id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Group rows are recycled, so every field, including the visibility of the third text, is
        // set again on each call.
        View convertView_ = convertView;

        String nombre = ((ItemLista) getGroup(groupPosition)).nombre;
        String descripcion = ((ItemLista) getGroup(groupPosition)).descripcion;
        String cantidad = ((ItemLista) getGroup(groupPosition)).codigo;

        if (convertView_ == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView_ = inflater.inflate(R.layout.fragment_nombre_item, null);
        }
        TextView dummy = (TextView) convertView_.findViewById(R.id.texNombre);
        dummy.setTypeface(null, Typeface.BOLD);
        dummy.setText(nombre);

        TextView texDescripcion = (TextView) convertView_.findViewById(R.id.texDescripcion);
        texDescripcion.setText(descripcion);
        texDescripcion.setTypeface(null, Typeface.BOLD);


        // A null code hides the third text with GONE, so a recycled row does not show the previous
        // group's code; a non-null code sets it VISIBLE again in bold yellow.
        if (cantidad != null) {
            TextView texCantidad = (TextView) convertView_.findViewById(R.id.texDescripcion2);
            texCantidad.setText(cantidad);
            texCantidad.setTextColor(ContextCompat.getColor(context, R.color.amarilloFuerte));
            texCantidad.setTypeface(null, Typeface.BOLD);
            texCantidad.setVisibility(View.VISIBLE);
        } else {
            convertView_.findViewById(R.id.texDescripcion2).setVisibility(View.GONE);
        }

        return convertView_;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they change when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }
}
