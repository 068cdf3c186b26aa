/*
 * Feeds an expandable list of reintegros: each group is an ItemLista, and its id (not its
 * position) keys the list of ItemAnidado children in the map. Group rows show the name and a
 * description colored by the reintegro's state. Child rows are either text lines or a row of
 * action icons, chosen by the child's grupo type. Both view methods cast the context to
 * ReintegrosActivity and fetch the reintegro by group position, so the groups list must follow the
 * same order as the activity's reintegros. The icons open the consulta or documentation screens or
 * run a download task.
 */
package com.valmemex.jsmovil.reintegros.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ConsultaReintegroViewModel;
import com.valmemex.jsmovil.reintegros.model.EnvioConsultaData;
import com.valmemex.jsmovil.reintegros.tareas.ReintegroEstadoTask;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.jsmovil.ui.reintegros.activities.EnvioConsultaReintegroActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.EnvioDocumentacionActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.ReintegrosActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The Reintegros Expandable List Adapter.
 */

public class ReintegrosExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Must be an Activity, and in practice a ReintegrosActivity, because the launch and view code
     * cast it to both.
     */
    private Context context;
    /**
     * Group rows in display order; position i also selects the activity's reintegro i.
     */
    private List<ItemLista> groups;
    /**
     * Children per group, keyed by the group's id; every group id needs an entry, or the chained
     * lookups below throw a NullPointerException on the missing list.
     */
    private HashMap<Integer, List<ItemAnidado>> children;

    /**
     * Initialize adapter.
     */
    public ReintegrosExpandableAdapter(Context context, List<ItemLista> groups, HashMap<Integer, List<ItemAnidado>> children) {

        // Stores the caller's list and map references, not copies, so later edits to them are read
        // by every following call.
        this.context = context;
        this.children = children;
        this.groups = groups;
    }

    /**
     * Launches consulta activity.
     */
    private void launchConsulta(EnvioConsultaData estado) {
        // The EnvioConsultaData travels as a Serializable extra, so everything it holds must be
        // serializable too.
        Intent intent = new Intent().setClass(context, EnvioConsultaReintegroActivity.class);
        intent.putExtra("estadoEnvioConsultaReintegroActivity", estado);
        // NO_ANIMATION suppresses the default transition, and overridePendingTransition right
        // after startActivity applies the slide-in-left and slide-out-right pair instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((android.app.Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }

    /**
     * Returns the child item at the given position within the given group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The lookup goes from group position to group id to child list to child position. For
        // example, group 1 with id 57 reads children.get(57).get(childPosition).
        return this.children.get(this.groups.get(groupPosition).id).get(childPosition);
    }

    /**
     * Returns the child position as its id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first child of every group is 0), which is
        // consistent with hasStableIds returning false.
        return childPosition;
    }

    /**
     * Gets a view that displays the data for a given child within a given group.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        String titulo;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The child's grupo decides the layout. A fresh view is inflated for each of the three
        // handled types, so convertView is returned unchanged only for any other type.
        ListItemType grupo = this.children.get(this.groups.get(groupPosition).id).get(childPosition).grupo;
        // Expediente and Blanco share the plain text item; Expediente also gets the gray container
        // background.
        if (grupo == ListItemType.Expediente) {
            titulo = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            view = inflater.inflate(R.layout.fragment_blanco_item, null);
            TextView texDetalle = (TextView) view.findViewById(R.id.texDetalle);
            LinearLayout linContenedor = (LinearLayout) view.findViewById(R.id.linContenedor);
            linContenedor.setBackgroundColor(context.getResources().getColor(R.color.gris));
            // A null titulo would throw here on trim.
            texDetalle.setText(titulo.trim());
        } else if (grupo == ListItemType.Blanco) {
            titulo = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            view = inflater.inflate(R.layout.fragment_blanco_item, null);
            TextView texDetalle = (TextView) view.findViewById(R.id.texDetalle);
            texDetalle.setText(titulo.trim());
        } else if (grupo == ListItemType.Opciones) {
            view = inflater.inflate(R.layout.fragment_opciones_reintegros_item, null);
            // The reintegro comes from the activity by group position and is final so the click
            // listeners below can capture it.
            final ReintegroModel reintegro = ((ReintegrosActivity) context).getReintegro(groupPosition);
            ImageView descargarImg = (ImageView) view.findViewById(R.id.imgDescargar);
            ImageView consultarImg = (ImageView) view.findViewById(R.id.imgConsulta);
            ImageView adjuntarImg = (ImageView) view.findViewById(R.id.imgAdjuntar);
            consultarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the reintegro id is filled in the consulta; user, message and email
                    // start empty, and conEnvioConsulta marks this state as a consulta send.
                    EnvioConsultaData estado = new EnvioConsultaData();
                    ConsultaReintegroViewModel consulta = new ConsultaReintegroViewModel();
                    consulta.Usuario = "";
                    consulta.IdReintegro = reintegro.getId();
                    consulta.Mensaje = "";
                    consulta.Email = "";
                    estado.consulta = consulta;
                    estado.conEnvioConsulta = true;
                    estado.apellidoNombre = reintegro.getApellidoNombrePersonaFisica();
                    estado.concepto = reintegro.getConcepto();
                    estado.descripcionUltimoEstado = reintegro.getDescripcionUltimoEstado();
                    estado.fechaIngreso = reintegro.getFechaIngreso();
                    launchConsulta(estado);
                }
            });
            // The attach icon appears only when the reintegro calls for complementary
            // documentation; otherwise GONE removes it from the layout.
            if (reintegro.documentacionComplementaria()) {
                adjuntarImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, EnvioDocumentacionActivity.class);
                        // The documentation screen receives the reintegro id under the
                        // idExpediente key.
                        intent.putExtra("idExpediente", reintegro.getId());
                        context.startActivity(intent);
                    }
                });
            } else {
                adjuntarImg.setVisibility(View.GONE);
            }
            // The download icon appears only when the reintegro has a PDF.
            if (reintegro.poseePdf()) {
                descargarImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click builds a new task and configures it through public fields
                        // before execute: the context, the reintegro id as tipo, and the
                        // complementary-documentation flag as listado.
                        ReintegroEstadoTask tarea = new ReintegroEstadoTask();
                        tarea.contexto = context;
                        tarea.tipo = reintegro.getId();
                        tarea.listado = reintegro.documentacionComplementaria();
                        tarea.execute();
                    }
                });
            } else {
                descargarImg.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Returns the number of children in the given group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // This uses the same id-based lookup as getChild; a group mapped to an empty list shows no
        // children.
        return this.children.get(this.groups.get(groupPosition).id).size();
    }

    /**
     * Returns the group at the given position.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    /**
     * Returns the number of groups.
     */
    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Returns the group position as its id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they shift whenever the groups list is reordered.
        return groupPosition;
    }

    /**
     * Gets a view that displays the given group, colored by the reintegro's state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater;
        // Title and description come from the ItemLista, while the color comes from the activity's
        // reintegro at the same position.
        String title = ((ItemLista) getGroup(groupPosition)).nombre;
        String description = ((ItemLista) getGroup(groupPosition)).descripcion;
        ReintegroModel reintegro = ((ReintegrosActivity) context).getReintegro(groupPosition);
        // Group rows reuse convertView and inflate only when none is given. Typeface, text and
        // color are all set on every call, so a recycled row never keeps an earlier row's values.
        if (view == null) {
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.fragment_nombre_item, null);
        }
        TextView txtTitle = (TextView) view.findViewById(R.id.texNombre);
        TextView txtDescripcion = (TextView) view.findViewById(R.id.texDescripcion);
        txtTitle.setTypeface(null, Typeface.BOLD);
        txtTitle.setText(title);
        txtDescripcion.setText(description);
        txtDescripcion.setTypeface(null, Typeface.BOLD);
        // States are checked in order, so a reintegro that is both liquidado and rechazado shows
        // green. Any reintegro matching none of the three checks falls through to yellow.
        if(reintegro.liquidado()){
            txtDescripcion.setTextColor(context.getResources().getColor(R.color.verdeClaro));
        } else if (reintegro.rechazado()){
            txtDescripcion.setTextColor(context.getResources().getColor(R.color.rojoClaro));
        } else if (reintegro.recepcionado()){
            txtDescripcion.setTextColor(context.getResources().getColor(R.color.naranjaClaro));
        }else {
            txtDescripcion.setTextColor(context.getResources().getColor(R.color.amarilloClaro));
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when items move.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }
}
