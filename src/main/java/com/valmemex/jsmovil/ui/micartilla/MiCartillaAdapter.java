/*
 * Feeds an ExpandableListView with one header per saved provider and a list of child rows per
 * header, looked up in childrenMap by the header's position. Headers show a name, detail text and
 * an icon chosen by provider kind, plus an alert icon when the group is active. Child rows are
 * inflated per type: plain text, an address that opens a map, a phone that starts a call, an
 * excluded-service row, or an options row. The options row's buttons pull contact, appointment and
 * share data from MiCartillaActivity and launch the matching intents, and its delete button hands
 * off to RemoveFavoriteListener.
 */
package com.valmemex.jsmovil.ui.micartilla;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ListaContenedor;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.jsmovil.ui.listas.ProviderKind;

import java.util.HashMap;
import java.util.List;

public class MiCartillaAdapter extends BaseExpandableListAdapter {

    /**
     * Expected to be a MiCartillaActivity: getChildView casts it, and RemoveFavoriteListener
     * builds its dialog with it.
     */
    Context context;
    private List<ListaContenedor> groups;
    /**
     * Child rows keyed by group position, so the keys must line up with indexes in groups.
     */
    private HashMap<Integer, java.util.List<ItemAnidado>> childrenMap;

    public MiCartillaAdapter(Context context, List<ListaContenedor> groups, java.util.HashMap<Integer, java.util.List<ItemAnidado>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    /**
     * Drops the header at position and reports whether none remain; for example, removing the only
     * header returns true. A position outside the list throws IndexOutOfBoundsException.
     */
    public boolean removeGroup(int position) {

        groups.remove(position);
        return groups.size() == 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Throws NullPointerException if childrenMap has no entry for groupPosition.
        return this.childrenMap.get(groupPosition).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast fails unless the adapter was created with a MiCartillaActivity as its context;
        // the listeners below call into it.
        final MiCartillaActivity activity = (MiCartillaActivity) context;
        LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ItemAnidado child = (ItemAnidado) getChild(groupPosition, childPosition);

        // A fresh view is inflated for each known row type, so convertView is not reused. If
        // child.grupo matches none of the types tested below, the incoming convertView is returned
        // unchanged.
        if (child.grupo == ListItemType.Gris) {
            convertView = infalInflater.inflate(R.layout.fragment_especialidad_tipo_gris, null);
            TextView txtGris = (TextView) convertView.findViewById(R.id.txtDetalle);
            txtGris.setText(child.titulo);
        }

        if (child.grupo == ListItemType.Direccion) {
            convertView = infalInflater.inflate(R.layout.fragment_direccion_imagen_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.txtDireccion);
            textView.setText(child.titulo);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty list means there is no position to show. Otherwise the first two
                    // entries are passed to openMaps in that order.
                    List<Double> coords = activity.getCoordinates(groupPosition, childPosition);

                    if (coords.isEmpty()) {
                        ColoredToast coloredToast = new ColoredToast(activity.getApplicationContext(), Toast.LENGTH_SHORT, NotificationType.Advertencia);
                        coloredToast.showMessage(activity.getResources().getString(R.string.noPosibleMostrarMapa));
                    } else
                        new IntentLauncher().openMaps(coords.get(0), coords.get(1), context);
                }
            });
        }

        // Telefono and Excluido share this if/else; Opciones is tested separately afterwards.
        if (child.grupo == ListItemType.Telefono) {
            convertView = infalInflater.inflate(R.layout.fragment_telefono_imagen_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.txtTelefono);
            textView.setText(child.titulo);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's title text is used as the number to call.
                    new IntentLauncher().callPhone(child.titulo, context, true);
                }
            });

        } else {
            // para el caso de un servicio excluido
            if (child.grupo == ListItemType.Excluido) {
                convertView = infalInflater.inflate(R.layout.fragment_excluido_item, null);
            }
        }

        if (child.grupo == ListItemType.Opciones) {
            convertView = infalInflater.inflate(R.layout.fragment_opciones_mi_cartilla, null);

            ImageView imgAgregarContacto = (ImageView) convertView.findViewById(R.id.imgAgregarContacto);
            ImageView imgAgendarTurno = (ImageView) convertView.findViewById(R.id.imgAgendarTurno);
            ImageView imgCompartir = (ImageView) convertView.findViewById(R.id.imgCompartir);
            ImageView imgEliminar = (ImageView) convertView.findViewById(R.id.imgEliminar);

            imgAgregarContacto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Index 0 is the display name and index 1 a comma-separated phone string.
                    // Index 2 is an optional postal value, used only when the list has exactly
                    // three entries.
                    List<String> contactData = activity.getContactData(groupPosition);

                    String displayName = contactData.get(0);
                    String phones = contactData.get(1);
                    String postalCodes = (contactData.size() == 3) ? contactData.get(2) : "";

                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, displayName);
                    // Up to three numbers map to the primary, secondary and tertiary phone; for
                    // example, "111,222" puts 111 in PHONE and 222 in SECONDARY_PHONE, and a
                    // fourth number is dropped. split always yields at least one element, so PHONE
                    // is always set, even to an empty string.
                    String[] arrPhones = phones.split(",");
                    if (arrPhones.length > 0)
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, arrPhones[0]);
                    if (arrPhones.length > 1)
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, arrPhones[1]);
                    if (arrPhones.length > 2)
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, arrPhones[2]);
                    // An empty postal value adds no postal extra.
                    if (!postalCodes.isEmpty())
                        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, postalCodes);

                    // Opens the insert-or-edit contact screen prefilled with the extras above.
                    activity.startActivity(intent);
                }
            });

            // Para emergencias no se muestra la agenda
            if (groups.get(groupPosition).detalle != ProviderKind.Emergencia) {
                imgAgendarTurno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expects three entries: a title that gets the "TURNO: " prefix, then two
                        // values passed to addToCalendar in order.
                        List<String> contactData = activity.getTurnData(groupPosition);

                        new IntentLauncher().addToCalendar("TURNO: " + contactData.get(0), contactData.get(1), contactData.get(2), context);
                    }
                });
            } else {
                // GONE also removes the button's space from the row layout.
                imgAgendarTurno.setVisibility(View.GONE);
            }

            imgCompartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = activity.getShareData(groupPosition);
                    String subject = "PRESTADOR: \n";
                    // The subject is a fixed label; the body comes from the activity for this
                    // header.
                    new IntentLauncher().shareText(subject, text, context);
                }
            });

            // Captures groupPosition at bind time; the listener shows a confirmation dialog before
            // acting.
            imgEliminar.setOnClickListener(new RemoveFavoriteListener(this, activity, groupPosition));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same lookup as getChild, so a group without a childrenMap entry throws here too.
        return this.childrenMap.get(groupPosition).size();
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
        // Position-based id; it changes for later headers after removeGroup.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        final ListaContenedor group = groups.get(groupPosition);

        // All headers share one layout, so a recycled convertView is reused and only its contents
        // are rebound.
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fragment_cabecera_con_imagen, null);
        }

        TextView textGroup = (TextView) convertView.findViewById(R.id.texNombre);
        TextView textDetail = (TextView) convertView.findViewById(R.id.texDescripcion);
        ImageView image = (ImageView) convertView.findViewById(R.id.imgTipo);

        textGroup.setText(group.datos.nombre);


        // If detalle is none of the three kinds, textDetail and image keep whatever a recycled
        // view last showed.
        if (group.detalle == ProviderKind.Prestador) {
            // Providers show especialidad and localidad on two lines.
            textDetail.setText(group.datos.especialidad + "\n" + group.datos.localidad);
            image.setImageDrawable(context.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_doctor_blanco));
        }

        // Institutions and emergencies show only the localidad and differ only in icon.
        if (group.detalle == ProviderKind.Institucion) {
            textDetail.setText(group.datos.localidad);
            image.setImageDrawable(context.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_institucion_blanco));
        }

        if (group.detalle == ProviderKind.Emergencia) {
            textDetail.setText(group.datos.localidad);
            image.setImageDrawable(context.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_ambulance_blanco));
        }

        ImageView alert = (ImageView) convertView.findViewById(R.id.imgAlertExc);

        // Same object as group, since getGroup just returns groups.get.
        ListaContenedor listaExcluidos = (ListaContenedor)this.getGroup(groupPosition);
        // INVISIBLE hides the alert but keeps its space, so the header text does not shift.
        if (listaExcluidos.activo) {
            alert.setVisibility(View.VISIBLE);
        } else
            alert.setVisibility(View.INVISIBLE);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded is the value captured when this view was bound, so the tap toggles
                // relative to that state. The cast requires the parent to be an
                // ExpandableListView.
                if (isExpanded)
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                else
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when removeGroup removes a header.
        return false;
    }


}
