/*
 * Builds the rows of an expandable list of providers. Each group is an ItemSeleccion header, and
 * its children are ItemAnidado rows stored in listaDetalles under the header's id rather than its
 * position. Header views show a name, a description, an alert icon and a favorite star that starts
 * a TaskFavoritos on tap. Child views are inflated according to ListItemType, and the Opciones row
 * wires buttons for contact, share, call, calendar, map and directions. The Context is cast to
 * ListadoPrestadoresActivity to fetch the IPrestador for a group position, so the activity's
 * providers must be in the same order as the headers.
 */
package com.valmemex.jsmovil.ui.prestadores;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.prestadores.BajaProfesionalModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DatoComplementarioDomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.IPrestador;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.comun.mapa.MapaActivity;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemSeleccion;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generador de vistas para el resultado de la lista.
 *
 */
public class ListaPrestadoresAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {

    /**
     * Used both as a plain Context and as a ListadoPrestadoresActivity in views and listeners, so
     * it must be that activity, or the casts throw ClassCastException.
     */
    private Context contexto;
    /**
     * Group order follows this list, and group positions are indexes into it.
     */
    private List<ItemSeleccion> listaCabeceras;
    /**
     * Keyed by ItemSeleccion.id, and the result of each lookup is dereferenced directly, so every
     * header id needs an entry here.
     */
    private HashMap<Integer, List<ItemAnidado>> listaDetalles;

    /**
     * Keeps the caller's collections themselves, so later calls to add change those same objects.
     */
    public ListaPrestadoresAdapter(Context contexto, List<ItemSeleccion> listaCabeceras, HashMap<Integer, List<ItemAnidado>> listaDetalles) {
        this.contexto = contexto;
        this.listaCabeceras = listaCabeceras;
        this.listaDetalles = listaDetalles;
    }

    /**
     * Agrega cabeceras y detalles a los ya existentes.
     */
    public void add(List<ItemSeleccion> cabeceras, HashMap<Integer, List<ItemAnidado>> detalles) {
        // New headers go after the existing ones, while putAll replaces details already stored
        // under the same id, so two headers sharing an id both show the newer children.
        listaCabeceras.addAll(cabeceras);
        listaDetalles.putAll(detalles);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header at groupPosition, uses its id as the key into listaDetalles, then
        // indexes that list by childPosition.
        return listaDetalles.get(listaCabeceras.get(groupPosition).id).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which move when add appends data; this is why hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listaCabeceras.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listaCabeceras.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Genera la cabecera del prestador, con su alerta y su estado de favorito.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header text comes from nombre and valor; the header object is fetched again for each
        // field rather than cached.
        final String headerTitle = ((ItemSeleccion) getGroup(groupPosition)).nombre;
        final String headerSubTitle = ((ItemSeleccion) getGroup(groupPosition)).valor;

        boolean esFavorito;

        // Si la vista no esta en memoria, la infla
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_cabecera_con_imagen_lista_prestadores, null);
        }

        // The views are looked up on every call because a recycled convertView may have shown
        // another group, and each field below is set in both branches so nothing carries over from
        // that group.
        final TextView texViewNombre = (TextView) convertView.findViewById(R.id.texNombre);
        final TextView texViewDescripcion = (TextView) convertView.findViewById(R.id.texDescripcion);
        final ImageView imgFavorito = (ImageView) convertView.findViewById(R.id.imgTipo);
        final TextView texFavorito = (TextView) convertView.findViewById(R.id.texTipo);

        final ImageView imgAlertExc = (ImageView) convertView.findViewById(R.id.imgAlertExc);

        // The seleccionado flag controls the alert icon; INVISIBLE keeps the icon's space, so the
        // header text does not shift between rows.
        if (((ItemSeleccion) getGroup(groupPosition)).seleccionado) {
            imgAlertExc.setVisibility(View.VISIBLE);
        } else {
            imgAlertExc.setVisibility(View.INVISIBLE);
        }

        texViewNombre.setTypeface(null, Typeface.BOLD);
        texViewNombre.setText(headerTitle);
        texViewDescripcion.setText(headerSubTitle);

        // The provider is fetched from the activity by the same groupPosition used for
        // listaCabeceras, so both sources must stay aligned.
        final IPrestador itemCartilla = ((ListadoPrestadoresActivity) contexto).obtenerInterfazPrestador(groupPosition);
        esFavorito = itemCartilla.getEsFavorito();

        // The content description also serves as the favorite flag: it is set to the favorito
        // string when the provider is a favorite and null otherwise, and the click listener reads
        // it back.
        if (esFavorito) {
            imgFavorito.setImageDrawable(contexto.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_toggle_star));
            imgFavorito.setContentDescription(contexto.getResources().getString(R.string.favorito));
            texFavorito.setText(contexto.getResources().getString(R.string.favorito));
        } else {
            imgFavorito.setImageDrawable(contexto.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_toggle_star_outline));
            imgFavorito.setContentDescription(null);
            texFavorito.setText("");
        }

        // At tap time the listener reads the star's current content description, not the
        // esFavorito value captured when the view was bound.
        imgFavorito.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new task is created for each tap and receives the star image and its label
                // together with the provider.
                final TaskFavoritos asyncTarea = new TaskFavoritos(contexto);
                if (imgFavorito.getContentDescription() != null) // si es favorito
                    asyncTarea.executeFavorito(false, itemCartilla, imgFavorito, texFavorito); //lo quito de favoritos
                else
                    asyncTarea.executeFavorito(true, itemCartilla, imgFavorito, texFavorito); //lo agrego a favoritos
            }
        });
        return convertView;
    }


    /**
     * Se calcula la posición del domicilio dentro de la lista.
     *
     * @param groupPosition Es la posición del grupo (cabecera).
     * @param childPosition Es la posición del hijo en el grupo, contando todos sus elementos.
     */
    public int getPosicionDomicilio(int groupPosition, int childPosition) {
        // Counts the Opciones rows before childPosition and subtracts them, turning a child index
        // into an address index for the provider. Example: children [Direccion, Opciones,
        // DireccionTelefonosLocalidad] with childPosition 2 find one Opciones row, so the result
        // is 2 - 1 = 1.
        int contadorDomicilio = 0;

        // The loop checks only the rows strictly before childPosition, so the row itself never
        // counts; with childPosition 0 the result is 0.
        for (int j = 0; j < childPosition; j++) {
            // This lookup uses the header id as the listaDetalles key, like getChild.
            ListItemType tipo = listaDetalles.get(listaCabeceras.get(groupPosition).id).get(j).grupo;
            if (tipo == ListItemType.Opciones) {
                contadorDomicilio++;
            }
        }
        return childPosition - contadorDomicilio;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String childText;
        // The passed convertView is not reused: every branch below inflates a new view, so nothing
        // from an earlier row has to be reset.
        LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The row type chooses the layout; a type that matches none of the branches returns
        // whatever convertView was passed in.
        ListItemType tipo = listaDetalles.get(listaCabeceras.get(groupPosition).id).get(childPosition).grupo;

        // The Gris, Telefono, Direccion and DireccionTelefonos branches differ only in the layout
        // they inflate and the TextView that receives titulo.
        if (tipo == ListItemType.Gris) {
            childText = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_gris_item, null);
            TextView texView = (TextView) convertView.findViewById(R.id.texDetalle);
            texView.setText(childText);
        } else if (tipo == ListItemType.Telefono) {
            childText = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_telefono_item, null);
            TextView texView = (TextView) convertView.findViewById(R.id.texTelefono);
            texView.setText(childText);
        } else if (tipo == ListItemType.Direccion) {
            childText = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_direccion_item, null);
            TextView texView = (TextView) convertView.findViewById(R.id.texDireccion);
            texView.setText(childText);
        } else if (tipo == ListItemType.DireccionTelefonos) {
            childText = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_direccion_telefonos_item, null);
            TextView texView = (TextView) convertView.findViewById(R.id.texDireccionTelefonos);
            texView.setText(childText);
        } else if (tipo == ListItemType.DireccionTelefonosLocalidad) {
            // Reuses the DireccionTelefonos layout, shows its normally hidden locality line, and
            // fills it from the provider's address at the index that getPosicionDomicilio
            // computes.
            final IPrestador itemCartilla = ((ListadoPrestadoresActivity) contexto).obtenerInterfazPrestador(groupPosition);
            childText = ((ItemAnidado) getChild(groupPosition, childPosition)).titulo;
            convertView = inflater.inflate(R.layout.fragment_direccion_telefonos_item, null);

            LinearLayout linLocalidad = (LinearLayout) convertView.findViewById(R.id.linLocalidad);
            linLocalidad.setVisibility(View.VISIBLE);
            TextView messageText = (TextView) convertView.findViewById(R.id.texLocalidad);
            messageText.setText(itemCartilla.getLocalidadDeDomicilio(getPosicionDomicilio(groupPosition, childPosition)).getLocalidad());
            TextView texView = (TextView) convertView.findViewById(R.id.texDireccionTelefonos);
            texView.setText(childText);
        } else if (tipo == ListItemType.Opciones) {

            convertView = inflater.inflate(R.layout.fragment_opciones_cartilla, null);
            // Every listener below captures this provider, so each tap acts on the provider bound
            // when the row was built.
            final IPrestador itemCartilla = ((ListadoPrestadoresActivity) contexto).obtenerInterfazPrestador(groupPosition);

            final ImageView imgAgregarContacto = (ImageView) convertView.findViewById(R.id.imgAgregarContacto);
            final ImageView imgCompartir = (ImageView) convertView.findViewById(R.id.imgCompartir);
            final ImageView imgMostrarEnMapa = (ImageView) convertView.findViewById(R.id.imgMostrarEnMapa);
            final ImageView imgComoLlegar = (ImageView) convertView.findViewById(R.id.imgComoLlegar);
            final ImageView imgLlamar = (ImageView) convertView.findViewById(R.id.imgLlamar);
            final ImageView imgAgendarTurno = (ImageView) convertView.findViewById(R.id.imgAgendarTurno);
            final ImageView imgReclamarCobroPlus = (ImageView) convertView.findViewById(R.id.imgReclamarCobroPlus);

            imgReclamarCobroPlus.setVisibility(View.GONE);
            // The call, map and directions buttons are only ever made visible here, so their
            // hidden default comes from the layout; this works because each view is freshly
            // inflated. The map button needs at least one address and mostrarEnMapa, while
            // directions shows only when mostrarEnMapa is false.
            if (itemCartilla.getCantidadTelefonos() > 0) //por si NO posee telefono
                imgLlamar.setVisibility(View.VISIBLE);
            if (itemCartilla.getCantidadDomicilios() > 0 && itemCartilla.mostrarEnMapa()) //por si NO posee coordenadas
                imgMostrarEnMapa.setVisibility(View.VISIBLE);
            if (!itemCartilla.mostrarEnMapa())
                imgComoLlegar.setVisibility(View.VISIBLE);


            imgReclamarCobroPlus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ListadoPrestadoresActivity) contexto).reclamarCobroPlus(groupPosition);
                }
            });


            imgAgregarContacto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ACTION_INSERT_OR_EDIT lets the contacts app ask whether to create a new
                    // contact or add the data to an existing one.
                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, itemCartilla.getNombre());
                    // Cada domicilio reemplaza al anterior, queda el último
                    for (int i = 0; i < itemCartilla.getCantidadDomicilios(); i++) {
                        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, itemCartilla.getDomicilio(i).Direccion + " " + itemCartilla.getDomicilio(i).Localidad);
                    }
                    // Phones 0, 1 and 2 fill the primary, secondary and tertiary slots; any phones
                    // after the third are not passed.
                    if (itemCartilla.getCantidadTelefonos() > 0) {
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, itemCartilla.getTelefono(0));
                    }
                    if (itemCartilla.getCantidadTelefonos() > 1) {
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, itemCartilla.getTelefono(1));
                    }
                    if (itemCartilla.getCantidadTelefonos() > 2) {
                        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, itemCartilla.getTelefono(2));
                    }
                    contexto.startActivity(intent);
                }
            });

            imgCompartir.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The shared text starts with the uppercased name and two line breaks,
                    // followed by an address section and a phone section. Each section's heading
                    // is added only when the section has at least one entry. Example: one address
                    // and no phones gives " NAME\n\nDomicilio(s): \nDir (Loc)\n".
                    String resultado = " " + itemCartilla.getNombre().toUpperCase() + "\n\n";

                    String Domicilios = "";
                    String Telefonos = "";
                    for (int i = 0; i < itemCartilla.getCantidadDomicilios(); i++) {
                        if (i == 0)
                            Domicilios = "Domicilio(s): \n"; //solo muestro esto si tiene
                        // Address and locality are trimmed, and the locality is put in
                        // parentheses, one address per line.
                        Domicilios += itemCartilla.getDomicilio(i).Direccion.trim() + " (" + itemCartilla.getDomicilio(i).Localidad.trim() + ")" + '\n';
                    }
                    for (int i = 0; i < itemCartilla.getCantidadTelefonos(); i++) {
                        if (i == 0)
                            Telefonos = '\n' + "Teléfono(s): \n"; //solo muestro esto si tiene
                        Telefonos += itemCartilla.getTelefono(i) + '\n';
                    }

                    resultado += Domicilios;
                    resultado += Telefonos;

                    new IntentLauncher().shareText("PRESTADOR: \n", resultado, contexto);
                }
            });

            imgLlamar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // More than one phone opens a chooser dialog, exactly one phone dials
                    // directly, and none shows a warning toast.
                    int cantidadTelefonos = itemCartilla.getCantidadTelefonos();
                    if (cantidadTelefonos > 1) {
                        LayoutInflater li = ((ListadoPrestadoresActivity) contexto).getLayoutInflater();
                        View dialogView = li.inflate(R.layout.dialog_personalizado, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contexto, R.style.AppCompatAlertDialogStyle);

                        LinearLayout linLayoutOpciones = (LinearLayout) (dialogView.findViewById(R.id.linOpciones));
                        TextView texTitulo = (TextView) (dialogView.findViewById(R.id.texTitulo));
                        texTitulo.setVisibility(View.VISIBLE);
                        texTitulo.setText("¿A qué teléfono llamar?");

                        // Each number becomes a tappable TextView whose id is its index; the tap
                        // handler reads the number back from the tapped view's text instead of
                        // indexing the provider again.
                        for (int i = 0; i < cantidadTelefonos; i++) {
                            final TextView btn = new TextView(contexto);
                            btn.setText(itemCartilla.getTelefono(i));
                            btn.setId(i);
                            btn.setTextColor(contexto.getResources().getColor(R.color.negro));
                            btn.setTextSize(20);
                            btn.setPadding(15, 15, 15, 15);
                            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            btn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View v) {
                                    new IntentLauncher().callPhone(((TextView) v).getText().toString(), contexto, true);
                                }
                            });
                            linLayoutOpciones.addView(btn);
                        }

                        // The handler is empty because an AlertDialog negative button dismisses
                        // the dialog on its own.
                        alertDialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialogBuilder.setView(dialogView);
                        alertDialogBuilder.show();
                    } else if (cantidadTelefonos == 1) {
                        new IntentLauncher().callPhone(itemCartilla.getTelefono(0), contexto, true);
                    } else {
                        new ColoredToast(contexto, Toast.LENGTH_SHORT, NotificationType.Advertencia).showMessage(contexto.getResources()
                                .getString(R.string.noPoseeTelefono));
                    }
                }
            });

            imgAgendarTurno.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The event location is filled only when there is exactly one address; with
                    // zero or several addresses the location is left empty.
                    if (itemCartilla.getCantidadDomicilios() == 1)
                        new IntentLauncher().addToCalendar("TURNO: " + itemCartilla.getNombre(),
                                "", itemCartilla.getDomicilio(0).getResumenDomicilio(), contexto);
                    else
                        new IntentLauncher().addToCalendar("TURNO: " + itemCartilla.getNombre(),
                                "", "", contexto);
                }
            });

            imgMostrarEnMapa.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Agrego los domicilios con coordenadas a mostrarse en el mapa

                    Intent intent = new Intent().setClass(contexto, MapaActivity.class);
                    // Only addresses whose latitude and longitude are both non-zero are sent, so
                    // an address at exactly 0 on either axis counts as having no coordinates.
                    List<DomicilioPrestadorMapaModel> domicilios = new ArrayList<>();
                    for (int i = 0; i < itemCartilla.getCantidadDomicilios(); i++) {
                        if (itemCartilla.getDomicilio(i).Latitud != 0 && itemCartilla.getDomicilio(i).Longitud != 0) {
                            DomicilioPrestadorMapaModel domicilio = new DomicilioPrestadorMapaModel();
                            // Each mapped address carries a single complementary record with the
                            // provider's name, id, favorite flag and exclusion state.
                            domicilio.Domicilio = itemCartilla.getDomicilio(i);
                            domicilio.DatoComplementario = new ArrayList<>();
                            domicilio.EsInstitucion = itemCartilla.esInstitucion();
                            BajaProfesionalModel bajaProfesionalModel = new BajaProfesionalModel();
                            DatoComplementarioDomicilioPrestadorModel datoComplementario =
                                    new DatoComplementarioDomicilioPrestadorModel();
                            datoComplementario.Nombre = itemCartilla.getNombre();
                            // Institutions take the provider-wide phone list, while other
                            // providers take the phones of that particular address.
                            if (itemCartilla.esInstitucion()) {
                                datoComplementario.Telefono = itemCartilla.getTelefonos();
                            } else {
                                datoComplementario.Telefono = itemCartilla.getDomicilio(i).getTelefonos();
                            }
                            datoComplementario.Id = itemCartilla.getId();
                            datoComplementario.EsFavorito = itemCartilla.getEsFavorito();
                            // Exclusion travels as the Id of a BajaProfesionalModel: 1 when the
                            // provider is excluded, 0 otherwise.
                            bajaProfesionalModel.Id = itemCartilla.estaExcluido() ? 1 : 0;
                            datoComplementario.MotivoBajaProfesionalJs = bajaProfesionalModel;
                            domicilio.DatoComplementario.add(datoComplementario);
                            domicilios.add(domicilio);
                        }
                    }
                    // When no address has usable coordinates, the map is not opened and a warning
                    // toast is shown instead.
                    if (domicilios.size() > 0) {
                        // The markers are cast to Serializable to fit the extra, so the object
                        // returned by crearMarcadores must implement it, or the cast throws
                        // ClassCastException.
                        intent.putExtra("Modelo", (Serializable) MarcadoresMapaPrestadores.crearMarcadores(domicilios));
                        contexto.startActivity(intent);
                    } else {
                        new ColoredToast(contexto, Toast.LENGTH_SHORT, NotificationType.Advertencia).showMessage(contexto.getResources()
                                .getString(R.string.noPosibleMostrarMapa));
                        LogHelper.logError("Error", "");
                    }
                }
            });

            imgComoLlegar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Directions use only the first address; any exception while building or
                    // launching them is caught, logged and shown to the user as a warning toast.
                    try {
                        new IntentLauncher().openMaps(itemCartilla.getDomicilio(0).Latitud, itemCartilla.getDomicilio(0).Longitud, contexto);
                    } catch (Exception e) {
                        new ColoredToast(contexto, Toast.LENGTH_SHORT, NotificationType.Advertencia).showMessage(contexto.getResources().
                                getString(R.string.noPosibleMostrarMapa));
                        Log.e("Exception", "Error: " + e.getMessage());
                    }
                }
            });
        } else if (tipo == ListItemType.Excluido) {
            // This row uses a static layout and binds no data.
            convertView = inflater.inflate(R.layout.fragment_excluido_item, null);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The count comes from the same id-keyed lookup as getChild, so every child index below it
        // is valid there.
        return this.listaDetalles.get(listaCabeceras.get(groupPosition).id).size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable, including the Gris and Excluido rows.
        return true;
    }
}
