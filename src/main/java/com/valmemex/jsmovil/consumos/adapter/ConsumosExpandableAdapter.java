/*
 * Adapter for an animated expandable list of reported consumptions; groups are ItemLista and
 * children are ItemDetallado. Children are found in hijos by the group's id, not its position.
 * Per-group data (the ConsumoInformadoModel, the same-day check, claim marks and starting a claim)
 * comes from the presenter by group position, so the presenter's order must match grupos. A
 * child's ListItemType picks its layout. Opciones shows a claim icon, Gris plain text, Rojo a row
 * that opens the claims screen, and any other type a detailed row whose checkbox toggles a claim
 * mark in the presenter.
 */
package com.valmemex.jsmovil.consumos.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoModel;
import com.valmemex.jsmovil.consumos.fragment.ConsumosInformadosFragment;
import com.valmemex.jsmovil.ui.consultasreclamos.presentacion.ConsultasReclamosActivity;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosSocioActivity;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemDetallado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.HashMap;
import java.util.List;

public class ConsumosExpandableAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {

    private List<ItemLista> grupos;
    /**
     * Keyed by ItemLista.id; a group whose id has no entry makes getChild, getRealChildView and
     * getRealChildrenCount throw NullPointerException.
     */
    private HashMap<Integer, List<ItemDetallado>> hijos;

    private Context context;

    /**
     * Supplies the consumption for a group position, the same-day flag and claim state, and starts
     * claims.
     */
    private ConsumosInformadosFragment presenter;

    public ConsumosExpandableAdapter(Context context, ConsumosInformadosFragment presenter, List<ItemLista> grupos, HashMap<Integer, List<ItemDetallado>> hijos) {
        this.context = context;
        this.presenter = presenter;
        this.grupos = grupos;
        this.hijos = hijos;
    }

    /**
     * Appends groups and merges children into the same list and map the constructor received, so
     * the caller's collections change too. putAll replaces the children of an id that is already
     * present.
     */
    public void add(List<ItemLista> itemLista, HashMap<Integer, List<ItemDetallado>> itemListaHijo) {
        grupos.addAll(itemLista);
        hijos.putAll(itemListaHijo);
    }

    /**
     * Trims, then repeatedly drops a trailing '-', '.' or ',' and trims again. For example
     * "Consulta - ." becomes "Consulta -" and then "Consulta". An empty string comes back
     * unchanged; null throws.
     */
    public String limpiarTexto(String string){
        //Recortar inicio y final
        string = string.trim();

        //Limpiar String
        while(string.endsWith("-") || string.endsWith(".") || string.endsWith(",")){
            string = string.substring(0, string.length() - 1).trim();
        }

        return string;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two-step lookup: the position gives the group, and the group's id gives its child list.
        return hijos.get(grupos.get(groupPosition).id).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every branch below inflates a new layout, so a recycled convertView is replaced rather
        // than reused.
        View vista = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ListItemType tipo = hijos.get(grupos.get(groupPosition).id).get(childPosition).grupo;
        ItemDetallado item;

        if (tipo == ListItemType.Opciones) {
            vista = inflater.inflate(R.layout.fragment_opciones_consumos, null);
            ImageView imgReclamar = (ImageView) vista.findViewById(R.id.imgReclamarConsumo);
            imgReclamar.setVisibility(View.VISIBLE);

            imgReclamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the group position, so the claim is for the whole consumption rather
                    // than a single child.
                    presenter.iniciarReclamo(groupPosition);
                }
            });
        } else if (tipo == ListItemType.Gris) {
            vista = inflater.inflate(R.layout.fragment_gris_item, null);
            item = (ItemDetallado) getChild(groupPosition, childPosition);

            TextView detalleTexto = (TextView) vista.findViewById(R.id.texDetalle);
            detalleTexto.setText(item.nombre);

        } else if (tipo == ListItemType.Rojo) {
            vista = inflater.inflate(R.layout.fragment_rojo_item, null);
            item = (ItemDetallado) getChild(groupPosition, childPosition);

            TextView detalleTexto = (TextView) vista.findViewById(R.id.texDetalle);
            detalleTexto.setText(item.nombre);

            // Opens the claims screen and then finishes the host, which requires the context to be
            // a ConsumosSocioActivity or the cast throws.
            vista.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent().setClass(context, ConsultasReclamosActivity.class);
                    context.startActivity(intent);
                    ((ConsumosSocioActivity) context).finish();
                }
            });

        } else {
            // Reached for Blanco and any type not matched above; the group's consumption decides
            // whether a claim checkbox is offered.
            ConsumoInformadoModel consumoInformado = presenter.obtenerConsumo(groupPosition);
            item = (ItemDetallado) getChild(groupPosition, childPosition);
            vista = inflater.inflate(R.layout.fragment_blanco_item_checkbox, null);

            CheckBox checkbox = (CheckBox) vista.findViewById(R.id.denunciaCheck);

            TextView codConsultaText = (TextView) vista.findViewById((R.id.texConsultaConsumoProfesional));
            TextView cantidadTxt = (TextView) vista.findViewById((R.id.texCantidad));
            TextView descripcionCorta = (TextView) vista.findViewById((R.id.texDescripcionCorta));
            TextView profesional = (TextView) vista.findViewById((R.id.texProfesionalEfector));
            TextView instituto = (TextView) vista.findViewById((R.id.texInstitucion));
            TextView farmacia = (TextView) vista.findViewById((R.id.txtFarmacia));


            // No checkbox on Blanco rows, or on any row of a consumption that already has a claim.
            if(tipo == ListItemType.Blanco || consumoInformado.TieneReclamo){
                checkbox.setVisibility(View.GONE);
            } else {
                // Presenter claim indices are one less than the child position, so child 2 reads
                // and toggles index 1. The checked state is read back on every bind, so it
                // survives rebinding.
                checkbox.setChecked(presenter.estaReclamado(groupPosition, childPosition - 1));
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        presenter.cambiarReclamado(groupPosition, childPosition - 1);
                    }
                });
            }

            // The consultation code appears only on the child at position 1, and only when ciudad
            // is set.
            if (item.ciudad != null && childPosition == 1) {
                codConsultaText.setVisibility(View.VISIBLE);
                codConsultaText.setText("CODIGO DE CONSULTA PROFESIONAL: " + item.ciudad.trim());
            }else{
                codConsultaText.setVisibility(View.GONE);
            }

            // nombre and apellido are trimmed without a null check, so a null value throws here.
            descripcionCorta.setText(item.nombre.trim());
            cantidadTxt.setText(item.apellido.trim());

            // Each optional line is hidden when its field is null or empty; a fresh view is
            // inflated each time, so nothing needs to be made visible again.
            if(item.telefono == null || item.telefono =="" || item.telefono.length() ==0 ) {
                profesional.setVisibility(View.GONE);
            }else{
                profesional.setText(item.telefono.trim());
            }

            if(item.direccion == null || item.direccion.equals("") || item.direccion.length() ==0 ) {
                instituto.setVisibility(View.GONE);
            }else{
                instituto.setText(item.direccion.trim());
            }

            if(item.email == null || item.email =="" || item.email.length() ==0 ) {
                farmacia.setVisibility(View.GONE);
            }else{
                farmacia.setText(item.email.trim());
            }

        }

        return vista;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Also depends on hijos holding an entry for the group's id.
        return hijos.get(grupos.get(groupPosition).id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grupos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return grupos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View vista = convertView;
        ItemLista grupo = (ItemLista) getGroup(groupPosition);
        String titulo = grupo.nombre;

        // The consumption is taken by the same position used for grupos.
        ConsumoInformadoModel consumoInformado = presenter.obtenerConsumo(groupPosition);

        // Group views do reuse convertView. That is why the alert icon, the type icon's visibility
        // and the label are set on every call, so they overwrite leftover state.
        if (vista == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = inflater.inflate(R.layout.fragment_cabecera_con_imagen, null);
        }

        ImageView icono = (ImageView) vista.findViewById(R.id.imgTipo);
        TextView detalle = (TextView) vista.findViewById(R.id.texDescripcion);
        TextView rap = (TextView) vista.findViewById(R.id.texNombre);
        TextView tipo = (TextView) vista.findViewById(R.id.texTipo);
        TextView ftp = (TextView) vista.findViewById(R.id.notificacionFtp);
        ImageView imgAlertExc = (ImageView) vista.findViewById(R.id.imgAlertExc);

        imgAlertExc.setVisibility(View.INVISIBLE);

        // Configurar vista.
        rap.setTypeface(null, Typeface.BOLD);
        rap.setText(titulo);
        detalle.setTextAppearance(context, android.R.style.TextAppearance_Small);

        // More than one detail shows the "varios" text. Otherwise the first detail's
        // DescripcionCorta is cut at the first "Pre" (case-sensitive, even inside a word) and
        // cleaned. For example "Consulta medica - Presencial" becomes "Consulta medica - " and
        // then "Consulta medica". An empty detail list makes get(0) throw.
        if (consumoInformado.ListaConsumosDetalle.size() > 1) {
            detalle.setText(R.string.varios);
        } else {
            int posPre = consumoInformado.ListaConsumosDetalle.get(0).DescripcionCorta.indexOf("Pre", 0);
            if (posPre != -1) {
                detalle.setText(limpiarTexto(consumoInformado.ListaConsumosDetalle.get(0).DescripcionCorta.substring(0, posPre)));
            } else {
                detalle.setText(limpiarTexto(consumoInformado.ListaConsumosDetalle.get(0).DescripcionCorta));
            }
        }

        // Same-day consumptions are shown in bold light green, and the rest in gray.
        if (presenter.mismoDia(groupPosition)) {
            detalle.setTextColor(context.getResources().getColor((R.color.verdeClaro)));
            detalle.setTypeface(null, Typeface.BOLD);
        } else {
            detalle.setTextColor(context.getResources().getColor((R.color.gris)));
        }

        //Alerta para el usuario que el consumo, actualmente se esta reclamando.
        if (consumoInformado.TieneReclamo) {
            ftp.setVisibility(View.VISIBLE);
        } else {
            ftp.setVisibility(View.GONE);
        }

        // Categories not listed hide the icon and clear the type label.
        icono.setVisibility(View.VISIBLE);
        // Icons for categories 2, 3 and 20 come from the com.valmemex.contacto resources, while
        // category 1 uses this module's.
        switch (consumoInformado.IdCategoriaGlobal) {
            case 1:
                icono.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_salud));
                tipo.setText(R.string.salud);
                break;
            case 2:
                icono.setImageDrawable(context.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_farmacia));
                tipo.setText(R.string.farmacia);
                break;
            case 3:
                icono.setImageDrawable(context.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_odontologia));
                tipo.setText(R.string.odontologia);
                break;
            case 20:
                icono.setImageDrawable(context.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_bioquimicos));
                tipo.setText(R.string.bioquimica);
                break;
            default:
                icono.setVisibility(View.GONE);
                tipo.setText("");
        }

        return vista;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so rows receive clicks.
        return true;
    }

}
