/*
 * Feeds an expandable list in which each group is one emergency service and its children are
 * either phone rows or a row of action icons. Group headers are read from grupos by position, and
 * children are found through the group's id in hijosPorGrupo, so both structures must agree for
 * every position. The emergency model behind headers and option rows is fetched from the hosting
 * ListadoEmergenciasActivity by the same group position, so that activity's list must line up with
 * grupos. Option icons launch contact, share and call intents, and the header star starts a
 * FavoritoToggleTask that updates the star it is handed.
 */
package com.valmemex.jsmovil.ui.emergencias;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.HashMap;
import java.util.List;

/**
 * Adaptador expandible que sirve para mostrar una
 * lista de todas las emergencias
 */
public class EmergenciaListAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {

    /**
     * Used both as a plain Context and cast to ListadoEmergenciasActivity, so it must be that
     * activity for option rows and group headers to work.
     */
    private Context contexto;
    private List<ItemLista> grupos;

    /**
     * Keyed by ItemLista.id, not by position; a group id with no entry makes get return null and
     * the following call throw NullPointerException.
     */
    private HashMap<Integer, List<ItemAnidado>> hijosPorGrupo;

    public EmergenciaListAdapter(Context contexto, List<ItemLista> grupos,
                                 HashMap<Integer, List<ItemAnidado>> hijosPorGrupo) {
        this.contexto = contexto;
        this.grupos = grupos;
        this.hijosPorGrupo = hijosPorGrupo;
    }

    @Override
    public Object getChild(int grupoPosicion, int hijoPosicion) {
        // Two-step lookup: position to group id through grupos, then id to that group's child
        // list.
        return this.hijosPorGrupo.get(this.grupos.get(grupoPosicion).id).get(hijoPosicion);
    }

    @Override
    public long getChildId(int grupoPosicion, int hijoPosicion) {
        // Child ids are just positions inside the group, which matches hasStableIds returning
        // false.
        return hijoPosicion;
    }

    /**
     * Always inflates a fresh layout for Telefono and Opciones children and ignores the passed
     * view; for any other child type the incoming view is returned unchanged.
     */
    @Override
    public View getRealChildView(int grupoPosicion, final int childPosicion,
                                 boolean esUltimoHermano, View view, ViewGroup padre) {

        LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The child's type chooses between a phone row and the options row.
        ListItemType tipoHijo = hijosPorGrupo.get(grupos.get(grupoPosicion).id).get(childPosicion).grupo;

        if (tipoHijo == ListItemType.Telefono) {
            final String telefono = ((ItemAnidado) getChild(grupoPosicion, childPosicion)).titulo;
            view = inflater.inflate(R.layout.fragment_telefono_item, null);

            TextView texTelefono = view.findViewById(R.id.texTelefono);
            // Surrounding whitespace is dropped only for display; getChild still holds the
            // untrimmed title.
            texTelefono.setText(telefono.trim());
        } else if (tipoHijo == ListItemType.Opciones) {
            view = inflater.inflate(R.layout.fragment_opciones_cartilla, null);
            // Same group position is used to ask the activity for the model, so the activity's
            // ordering must match grupos.
            final EmergenciaModel emergencia = ((ListadoEmergenciasActivity) contexto).getEmergencia(grupoPosicion);
            ImageView imgAgregarContacto = view.findViewById(R.id.imgAgregarContacto);
            ImageView imgCompartir = view.findViewById(R.id.imgCompartir);
            ImageView imgMostrarEnMapa = view.findViewById(R.id.imgMostrarEnMapa);
            ImageView imgLlamar = view.findViewById(R.id.imgLlamar);
            ImageView imgAgendarTurno = view.findViewById(R.id.imgAgendarTurno);

            // Only calling, adding a contact and sharing are offered here; the map and scheduling
            // icons are hidden.
            imgLlamar.setVisibility(View.VISIBLE);
            imgMostrarEnMapa.setVisibility(View.GONE);
            imgAgendarTurno.setVisibility(View.GONE);

            //Si se hace clic en agregar como contacto
            imgAgregarContacto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vista) {
                    // Insert-or-edit lets the user choose a new or existing contact, prefilled
                    // with the service name.
                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent
                            .putExtra(ContactsContract.Intents.Insert.NAME, emergencia.Nombre);

                    // At most three numbers are passed, as primary, secondary and tertiary phone;
                    // with four phones the fourth is left out.
                    if (emergencia.getCantidadTelefonos() > 0) {
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, emergencia.getTelefono(0));
                    }
                    if (emergencia.getCantidadTelefonos() > 1) {
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, emergencia.getTelefono(1));
                    }
                    if (emergencia.getCantidadTelefonos() > 2) {
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, emergencia.getTelefono(2));
                    }

                    contexto.startActivity(intent);
                }
            });

            //Si se hace clic en compartir
            imgCompartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vista) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // For name "x", locality " y " and phones A and B the result is "X\n
                    // (y)\n\nTeléfono(s): \nA\nB\n".
                    String mensaje = emergencia.Nombre.toUpperCase().trim() +
                            "\n (" + emergencia.Localidad.trim() + ")" + "\n\n";

                    for (int i = 0; i < emergencia.getCantidadTelefonos(); i++) {

                        // The "Teléfono(s)" heading is added only before the first number; with
                        // zero phones the message ends after the locality line.
                        if (i == 0) {
                            mensaje += "Teléfono(s): " + "\n" + emergencia.getTelefono(i) + "\n";
                        } else {
                            mensaje += emergencia.getTelefono(i) + "\n";
                        }

                    }

                    new IntentLauncher().shareText("SERVICIO DE EMERGENCIA: \n", mensaje, contexto);
                }
            });

            //Si se hace clic en llamar
            imgLlamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vista) {

                    //Si tiene más de un teléfono, entonces muestro un dialogo para escoger cual llamar
                    if (emergencia.getCantidadTelefonos() > 1) {

                        // inflate the dialog layout
                        LayoutInflater inflater = ((ListadoEmergenciasActivity) contexto).getLayoutInflater();
                        // Inflated without a parent because AlertDialog takes over the view
                        // through setView.
                        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_personalizado, null);

                        AlertDialog.Builder builder = new AlertDialog.Builder(contexto, R.style.AppCompatAlertDialogStyle);

                        // linOpciones receives one row per phone, and texTitulo is shown with the
                        // question of which number to call.
                        LinearLayout linOpciones = dialogView.findViewById(R.id.linOpciones);
                        TextView texTitulo = dialogView.findViewById(R.id.texTitulo);

                        texTitulo.setVisibility(View.VISIBLE);
                        texTitulo.setText(contexto.getString(R.string.aQueTelefonoLlamar));

                        // One clickable TextView per phone; with three phones the rows get ids 0,
                        // 1 and 2 in list order.
                        for (int i = 0; i < emergencia.getCantidadTelefonos(); i++) {
                            TextView texTemp = new TextView(contexto);
                            texTemp.setText(emergencia.getTelefono(i));
                            texTemp.setId(i);

                            texTemp.setTextColor(contexto.getResources().getColor(R.color.negro));
                            texTemp.setTextSize(20);
                            texTemp.setPadding(15, 15, 15, 15);
                            LinearLayout.LayoutParams layoutParamsBuscar =
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            texTemp.setLayoutParams(layoutParamsBuscar);

                            texTemp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View vista) {
                                    // The number is read back from the tapped row's text, so what
                                    // is shown is exactly what gets dialed.
                                    new IntentLauncher().callPhone(((TextView) vista).getText().toString(), contexto, true);

                                }
                            });

                            linOpciones.addView(texTemp);
                        }

                        // Add action buttons
                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            // An empty handler is enough because AlertDialog dismisses itself when
                            // one of its buttons is pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        builder.setView(dialogView);
                        // Builds and shows the dialog in one step; rows were added to dialogView
                        // before setView, so they appear at once.
                        builder.show();

                    } else if (emergencia.getCantidadTelefonos() == 1) {

                        //Si tiene un solo teléfono,
                        //entonces se hará la llamada directamente cuando se haga clic en el botón
                        new IntentLauncher().callPhone(emergencia.getTelefono(0), contexto, true);
                        // With exactly one phone no dialog is needed and the call starts straight
                        // from the icon.
                        return;
                    } else {
                        // Zero phones: only a warning toast, no call attempt.
                        ColoredToast toast = new ColoredToast(contexto, Toast.LENGTH_SHORT, NotificationType.Advertencia);
                        toast.showMessage(contexto.getResources().getString(R.string.noPoseeTelefono));
                    }
                }
            });

        }

        return view;
    }

    @Override
    public int getRealChildrenCount(int grupoPosicion) {
        // Same id-based lookup as getChild, so a group missing from hijosPorGrupo fails here first
        // when the list asks for sizes.
        return this.hijosPorGrupo.get(this.grupos.get(grupoPosicion).id).size();
    }

    @Override
    public Object getGroup(int grupoPosicion) {
        return this.grupos.get(grupoPosicion);
    }

    @Override
    public int getGroupCount() {
        return this.grupos.size();
    }

    @Override
    public long getGroupId(int grupoPosicion) {
        // Group ids are positions too, consistent with hasStableIds.
        return grupoPosicion;
    }

    @Override
    public View getGroupView(final int grupoPosicion, boolean isExpanded, View vistaConvertida, ViewGroup padre) {
        // Name and description come from the ItemLista, while the favorite state comes from the
        // activity's model.
        String nombre = ((ItemLista) getGroup(grupoPosicion)).nombre;
        String descripcion = ((ItemLista) getGroup(grupoPosicion)).descripcion;

        // Header views are recycled: inflation happens only when the list has no view to reuse,
        // and every field is reset below.
        if (vistaConvertida == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.contexto.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vistaConvertida = infalInflater.inflate(R.layout.fragment_cabecera_con_imagen, null);
        }

        TextView texNombre = (TextView) vistaConvertida.findViewById(R.id.texNombre);
        TextView texDescripcion = (TextView) vistaConvertida.findViewById(R.id.texDescripcion);
        final ImageView imgTipo = (ImageView) vistaConvertida.findViewById(R.id.imgTipo);
        final TextView texTipo = (TextView) vistaConvertida.findViewById(R.id.texTipo);
        ImageView imgAlertaExclamacion = (ImageView) vistaConvertida.findViewById(R.id.imgAlertExc);
        // The exclamation icon is never shown in this list.
        imgAlertaExclamacion.setVisibility(View.INVISIBLE);

        texNombre.setTypeface(null, Typeface.BOLD);
        texNombre.setText(nombre);

        texDescripcion.setText(descripcion);

        final EmergenciaModel emergencia = ((ListadoEmergenciasActivity) contexto).getEmergencia(grupoPosicion);

        // The star's content description doubles as the favorite flag: the favorite text when
        // marked, null otherwise, which the click handler below reads.
        if (emergencia.getEsFavorito()) {
            imgTipo.setImageDrawable(contexto.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_toggle_star));
            texTipo.setText(contexto.getResources().getString( R.string.favorito));
            imgTipo.setContentDescription(contexto.getResources().getString( R.string.favorito));
        } else {
            imgTipo.setImageDrawable(contexto.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_toggle_star_outline));
            texTipo.setText("");
            imgTipo.setContentDescription(null);
        }

        imgTipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new task per click, since each AsyncTask instance can execute only once.
                FavoritoToggleTask toggleFavorito = new FavoritoToggleTask(contexto);

                // The decision uses the icon's current content description, not the model captured
                // when the view was bound; non-null means favorite now, so the toggle removes it
                // (false), and null adds it (true).
                if (imgTipo.getContentDescription() != null) {
                    toggleFavorito.toggleFavorito(false, emergencia, imgTipo, texTipo);

                } else {
                    toggleFavorito.toggleFavorito(true, emergencia, imgTipo, texTipo);
                }
            }
        });

        return vistaConvertida;

    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so the list cannot rely on them across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int grupoPosicion, int hijoPosicion) {
        // Every child row reports itself selectable, phone rows included.
        return true;
    }

}
