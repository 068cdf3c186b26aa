package com.valmemex.jsmovil.ui.datospersonales;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.EnumDatosPersonales;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinViewModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.jsmovil.datos.modelosui.localidades.LocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.provincias.ProvinciaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.listas.ListaResultadoActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Domicilios del socio.
 */
public class DomiciliosActivity extends BaseActionBar implements DomiciliosTaskFragment.DomiciliosListener, MensajeLeidoTaskFragment.PrimaryMailListener {
    /**
     * Fragment con la tarea que se encarga de buscar la información.
     */
    private DomiciliosTaskFragment tareaDomicilios;
    /**
     * Fragment con la tarea que se encarga de marcar el mensaje como leido.
     */
    private MensajeLeidoTaskFragment tareaMensajeLeido;

    // Cantidad máxima de domicilios que puede cargar el socio
    private int maximoDomicilios = 5;

    // Variables utilizadas para interactuar entre los otros Activity ( Provincias, Localidades y Opciones de Domicilios Merlin).
    /**
     * These are the request-code bases for the three pickers, and onActivityResult tells them
     * apart by range. The entry at list position 2 opens provinces with 12, localities with 102
     * and Merlin options with 1002. A province code stays below 100 only while the position is
     * below 90, and a locality code stays below 1000 only while the position is below 900.
     */
    private int offsetProvincia = 10;

    private int offsetLocalidad = 100;

    private int offsetOpcionMerlin = 1000;

    // Vista de la pantalla
    private View rootView;
    // Fecha de ultima sincronización
    private TextView fechaUltimaActualizacion;
    // Datos de Activity con el estado
    private DomiciliosState estado;
    // Card de Ultima Sincronización
    private CardView cardUltimaSincronizacion;
    // Panel donde se muestran los domicilios
    private LinearLayout contenedorDomicilios;
    // Botón para agregar domicilios
    private ImageView botonNuevo;
    // Botón para guardar domicilios
    private ImageView botonGuardar;
    // Card que contiene todos los paneles
    private LinearLayout contenedor;
    // Card que tiene los mensajes de que no hay domicilios
    private CardView cardSinDatos;
    // Legura que se muestra ne la parte superior de la pantalla
    private TextView descripcion;
    // Indica si los cambios en los campos de texto de los domicilios se tienen que ignorar o no
    private boolean ignorarCambioTexto;
    // Validador para validar los campos al modificar domicilios
    private InputValidator validador;
    /**
     * intentLista is shared by the province and locality tasks. onActivityResult reads whichever
     * list was launched last.
     */
    public static Intent intentLista;
    public static Intent intentOpciones;

    /***
     * Busca las provincias en el WS.
     *
     * @param posicionDomicilio el número de la posición del domicilios que se está modificando
     */
    private void buscarProvincias(final int posicionDomicilio) {
        // When offline, no task is started and only a warning toast is shown.
        if (new SyncRepository(getApplicationContext()).isOnline()) {
            ProvinciasTask tarea = new ProvinciasTask();
            tarea.posicionDomicilio = posicionDomicilio;
            tarea.execute();
        } else {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.estaDesconectado));
        }
    }

    /***
     * Asigna a cada domicilio los controles en el panel donde se cargan los datos.
     *
     * @param domicilioLayout el panel que recibe los datos del domicilio
     * @param domicilio       la información del domicilio
     * @param position     el número de la posición del domicilios que se está modificando
     */
    private void cargarDomicilio(final CardView domicilioLayout, final DomicilioSocioModel domicilio, final int position) {
        final EditText calle = (EditText) domicilioLayout.findViewById(R.id.texCalle);
        final TextInputLayout calleLayout = (TextInputLayout) domicilioLayout.findViewById(R.id.texInputCalle);
        final EditText nro = (EditText) domicilioLayout.findViewById(R.id.texNro);
        final EditText piso = (EditText) domicilioLayout.findViewById(R.id.texPiso);
        final EditText dto = (EditText) domicilioLayout.findViewById(R.id.texDto);
        final EditText info = (EditText) domicilioLayout.findViewById(R.id.texInfo);
        final Spinner categoria = (Spinner) domicilioLayout.findViewById(R.id.spiCategoria);
        final CheckBox preferido = (CheckBox) domicilioLayout.findViewById(R.id.chkPreferido);
        final ImageView eliminar = (ImageView) domicilioLayout.findViewById(R.id.imgEliminar);
        final Button verificado = (Button) domicilioLayout.findViewById(R.id.btnVerificado);
        final TextInputLayout provinciaLayout = (TextInputLayout) domicilioLayout.findViewById(R.id.texInputProvincia);
        final TextInputLayout localidadLayout = (TextInputLayout) domicilioLayout.findViewById(R.id.texInputLocalidad);
        final EditText provincia = (EditText) domicilioLayout.findViewById(R.id.texProvincia);
        final EditText localidad = (EditText) domicilioLayout.findViewById(R.id.texLocalidad);
        final ImageView buscarProvincia = (ImageView) domicilioLayout.findViewById(R.id.imgBuscarProvincia);
        final ImageView buscarLocalidad = (ImageView) domicilioLayout.findViewById(R.id.imgBuscarLocalidad);

        provincia.setText(domicilio.getProvincia());
        localidad.setText(domicilio.getLocalidadCodigoPostal());
        calle.setText(domicilio.getCalle());
        nro.setText(domicilio.getNumero());
        piso.setText(domicilio.getPiso());
        dto.setText(domicilio.getDepto());
        info.setText(domicilio.getInformacion());
        // All values are set before any listener or TextWatcher is attached further down. Loading
        // a card therefore neither invalidates its verification nor writes back into the model.
        preferido.setChecked(domicilio.EnvioCorreo);

        // Si el domicilio está verificado, se cambia el botón y su texto
        if (domicilio.estaVerificado()) {
            verificado.setText(getString(R.string.verificado));
            verificado.setTextColor(getResources().getColor(R.color.verdeExito));
        }

        // Cuando se presiona el botón de seleccionar Provincias
        buscarProvincia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // ProvinciasTask runs asynchronously, so the next line shows the province held
                // before the list opens. The chosen province is written later, in
                // onActivityResult.
                buscarProvincias(position); // Se buscan las Provincias en el WS

                provincia.setText(estado.domicilios.get(position).getProvincia()); // Se muestra la provincia seleccionada
            }
        });
        // Cuando se presiona en la provincia directamente
        provincia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The validador field is replaced on every press, so it always refers to this
                // card's province field.
                validador = new InputValidator(provinciaLayout);

                // Se eliminan los mensajes de error en el campo Localidad y Provincia
                localidadLayout.setError(null);
                provinciaLayout.setError(null);

                buscarProvincias(position); // Se buscan la Provincias en el WS

                provincia.setText(estado.domicilios.get(position).getProvincia()); // Se muestra la provincia seleccionada

                validarCampo(validador); // Se valida el campo Provincia
            }
        });

        // Cuando se presiona el botón de seleccionar Localidades
        buscarLocalidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // Se buscan las Localidades en el WS y se muestra un mergase de error si no se ha seleccionado una provincia
                if (!buscarLocalidades(domicilio.Provincia != null ? domicilio.Provincia.Id : 0, position)) {
                    provinciaLayout.setError(getString(R.string.seleccioneProvincia));
                } else {
                    localidad.setText(estado.domicilios.get(position).getLocalidadCodigoPostal()); // Se muestra la localidad seleccionada
                }
            }
        });

        // Cuando se presiona en la Localidad directamente
        localidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Se buscan las Localidades en el WS y se muestra un mergase de error si no se ha seleccionado una provincia
                if (!buscarLocalidades(domicilio.Provincia != null ? domicilio.Provincia.Id : 0, position)) {
                    provinciaLayout.setError(getString(R.string.seleccioneProvincia));
                } else {
                    localidad.setText(estado.domicilios.get(position).getLocalidadCodigoPostal()); // Se muestra la localidad seleccionada
                }
            }
        });

        // Cuando se presiona en el botón de eliminar domicilio
        eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();

                // Se pide confirmación para eliminar el domicilio
                confirmarEliminar(position);
            }
        });

        // Cuando se presiona en el botón de verificar domicilio
        verificado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();

                // Se valida el campo Calle
                InputValidator validarCampoCalle = new InputValidator(calleLayout);
                validarCampo(validarCampoCalle);

                // Se valida el campo Localidad
                InputValidator validarCampoLocalidad = new InputValidator(localidadLayout);
                validarCampo(validarCampoLocalidad);

                // Se valida el campo Provincia
                InputValidator validarCampoProvincia = new InputValidator(provinciaLayout);
                validarCampo(validarCampoProvincia);

                // Si el campo calle, localidad y provincia están completos
                if (calle.getError() == null && localidad.getError() == null && provincia.getError() == null) {
                    // Se buscan las Opciones de Domicilios Merlin en el WS
                    FragmentManager fm = getFragmentManager();
                    // This reuses the task fragment registered under "task_domicilios" or adds a
                    // new one, so repeated presses don't add more fragments under that tag.
                    tareaDomicilios = (DomiciliosTaskFragment) fm.findFragmentByTag("task_domicilios");
                    if (tareaDomicilios == null) {
                        tareaDomicilios = new DomiciliosTaskFragment();
                        fm.beginTransaction().add(tareaDomicilios, "task_domicilios").commit();
                    }
                    final OpcionMerlinViewModel modelo = new OpcionMerlinViewModel();
                    modelo.Calle = estado.domicilios.get(position).getCalle();
                    // A missing or empty number is stored as "0" in the model before the request.
                    // The text field is not updated and still shows it empty.
                    if (estado.domicilios.get(position).getNumero() == null || estado.domicilios.get(position).getNumero() == "" || estado.domicilios.get(position).getNumero().length() == 0) {
                        estado.domicilios.get(position).setNumero("0");
                    }
                    modelo.Numero = estado.domicilios.get(position).getNumero();
                    modelo.CodigoPostal = estado.domicilios.get(position).getCodigoPostal();
                    modelo.Localidad = estado.domicilios.get(position).getLocalidad();
                    // The position travels with the request and comes back in
                    // onOpcionesMerlinLoaded. There it picks the card and builds the request code.
                    modelo.posicionDomicilio = position;
                    tareaDomicilios.loadOpciones(DomiciliosActivity.this, modelo);
                } else {
                    // Se muestra un mensaje pidiendo que se corijan los campos
                    new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }
            }
        });

        // Si se cargaron todas las categorías
        if (estado.categorias != null) {
            int categoriaSeleccionada = 0;
            // Se guarda el nombre de cada categoría en un vector
            String[] categoriasArray = new String[estado.categorias.size()];
            // Para cada una de las categorías
            for (int i = 0; i < estado.categorias.size(); i++) {
                // Se carga la categoría en un vector
                categoriasArray[i] = estado.categorias.get(i).Descripcion;

                // X cada categoría se verifica si es el elemento seleccionado
                if (estado.categorias.get(i).Id == domicilio.CategoriaDomicilio.Id) {
                    categoriaSeleccionada = i;
                }
            }
            // Se seleccionan los datos a mostrar en el combo
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_seleccionado, categoriasArray);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            categoria.setAdapter(adapter);

            // Se selecciona el elemento que se obtuvo de la respuesta
            categoria.setSelection(categoriaSeleccionada);
            // The listener is attached after setSelection. Spinner also reports the initial
            // selection once it is laid out, so the model then receives the matching object from
            // estado.categorias.
            categoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int positionSpinner, long id) {
                    // Se guarda el valor seleccionado en el Modelo de Domicilios
                    EsconderTeclado();
                    estado.domicilios.get(position).CategoriaDomicilio = estado.categorias.get(positionSpinner);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Cada vez que se modifica un campo de texto se guarda el nuevo valor en el Modelo de Domicilios
        calle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Si Texto Cambiado no lo ignora
                if (!ignorarCambioTexto) {
                    invalidarVerificacion(position);
                }
                ignorarCambioTexto = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Se guarda el texto en el Modelo de Domicilios
                estado.domicilios.get(position).setCalle(s.toString());
            }
        });
        nro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Si Texto Cambiado no lo ignora
                if (!ignorarCambioTexto) {
                    invalidarVerificacion(position);
                }
                ignorarCambioTexto = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Se guarda el texto en el Modelo de Domicilios
                estado.domicilios.get(position).setNumero(s.toString());
            }
        });
        piso.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Se guarda el texto en el Modelo de Domicilios
                estado.domicilios.get(position).setPiso(s.toString());
            }
        });
        dto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Se guarda el texto en el Modelo de Domicilios
                estado.domicilios.get(position).setDto(s.toString());
            }
        });
        info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Se guarda el texto en el Modelo de Domicilios
                estado.domicilios.get(position).setInfo(s.toString());
            }
        });

        preferido.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EsconderTeclado();
                estado.domicilios.get(position).EnvioCorreo = isChecked;
            }
        });
    }

    /***
     * Muestra en pantalla los domicilios.
     */
    private void mostrarDomicilios() {
        // The order of cards in contenedorDomicilios must match the order of estado.domicilios,
        // because every handler finds its card with getChildAt(position). Deleting only sets
        // Eliminar and keeps the entry in the list, so indices never shift.
        contenedorDomicilios.removeAllViewsInLayout();
        contenedor.setVisibility(View.VISIBLE);

        // Si hay domicilios para mostrar
        if (estado.domicilios != null && estado.domicilios.size() > 0) {
            // Se oculta el card con el mensaje "Usted no tiene domicilios"
            CardAnimations.slideOutLeftCard(cardSinDatos);
            // Se muestran los datos
            contenedorDomicilios.setVisibility(View.VISIBLE);

            // Para cada uno de los domiclios
            for (int i = 0; i < estado.domicilios.size(); i++) {
                // Se carga el panel con los datos
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CardView domicilio = (CardView) inflater.inflate(R.layout.domicilio_socio, null, false);
                cargarDomicilio(domicilio, estado.domicilios.get(i), i);
                domicilio.setVisibility(View.GONE);
                contenedorDomicilios.addView(domicilio);

                // Deleted entries are disabled before they slide in; both branches animate the
                // card.
                if (!estado.domicilios.get(i).Eliminar) {
                    CardAnimations.slideUpCard(domicilio);
                } else {
                    deshabilitarDomicilio(domicilio);
                    CardAnimations.slideUpCard(domicilio);
                }
            }
        } else {
            // Se oculta el cartel con los datos y se muestra mensaje "Usted no tiene domicilios"
            contenedorDomicilios.setVisibility(View.GONE);
            CardAnimations.slideUpCard(cardSinDatos);
        }
    }

    /***
     * Pone en gris todos los datos del domicilio y oculta el botón para eliminar.
     *
     * @param domicilioLayout el panel donde están los datos del domicilios
     */
    private void deshabilitarDomicilio(CardView domicilioLayout) {
        controlarHabilitaciones(domicilioLayout, false);

        CheckBox preferido = (CheckBox) domicilioLayout.findViewById(R.id.chkPreferido);
        preferido.setTextColor(getResources().getColor(R.color.gris));
        domicilioLayout.findViewById(R.id.chkPreferido).setEnabled(false);
        domicilioLayout.findViewById(R.id.imgEliminar).setVisibility(View.GONE);
        domicilioLayout.findViewById(R.id.btnVerificado).setVisibility(View.GONE);
        domicilioLayout.findViewById(R.id.texEliminado).setVisibility(View.VISIBLE);

        // The spinner's item view exists only after it has been laid out. onResume calls this
        // method again for every deleted entry.
        if (((Spinner) domicilioLayout.findViewById(R.id.spiCategoria)).getChildCount() > 0) {
            ((TextView) ((Spinner) domicilioLayout.findViewById(R.id.spiCategoria)).getChildAt(0)).setTextColor(getResources().getColor(R.color.gris));
        }
    }

    /***
     * Confirma con el socio si realmente quiere eliminar un domicilio o no
     * @param position el número del domicilio en el vector
     */
    private void confirmarEliminar(final int position) {
        // Se construye el dialog de confirmación
        AlertDialog.Builder confirmarDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        confirmarDialog.setTitle(getString(R.string.quitarDomicilio));
        confirmarDialog.setMessage(getString(R.string.estaSeguroQuitar));
        confirmarDialog.setPositiveButton(getString(R.string.quitar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The entry is only flagged and its card greyed out. It stays in the list and is
                // sent on save only if it has an IdDomicilio.
                estado.domicilios.get(position).Eliminar = true;
                deshabilitarDomicilio((CardView) contenedorDomicilios.getChildAt(position));
                dialog.cancel();
            }
        });
        confirmarDialog.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // Se muestra
        try {
            confirmarDialog.show();
        } catch (Exception ex) {
        }
    }

    /***
     * Recorre todos los campos pidiendo que se completen si es que esta vacíos.
     */
    private boolean hayErroresDomicilios() {
        // Every active card is validated instead of stopping at the first error, so all missing
        // fields show their messages at once. Deleted entries are skipped.
        boolean error = false;
        for (int i = 0; i < estado.domicilios.size(); i++) {
            if (!estado.domicilios.get(i).Eliminar) {
                CardView domiciliosLayout = ((CardView) contenedorDomicilios.getChildAt(i));
                EditText calle = domiciliosLayout.findViewById(R.id.texCalle);
                EditText localidad = domiciliosLayout.findViewById(R.id.texLocalidad);
                EditText provincia = domiciliosLayout.findViewById(R.id.texProvincia);

                TextInputLayout calleLayout = domiciliosLayout.findViewById(R.id.texInputCalle);
                TextInputLayout localidadLayout = domiciliosLayout.findViewById(R.id.texInputLocalidad);
                TextInputLayout provinciaLayout = domiciliosLayout.findViewById(R.id.texInputProvincia);
                validarCampo(new InputValidator(calleLayout));
                validarCampo(new InputValidator(localidadLayout));
                validarCampo(new InputValidator(provinciaLayout));

                error = error || calle.getError() != null || localidad.getError() != null || provincia.getError() != null;

            }

        }
        return error;
    }

    /***
     * Deja todos los datos de verificación en vacío.
     *
     * @param position el número de la posición del domicilio en el vector
     */
    private void invalidarVerificacion(int position) {
        // Clearing the between-streets, coordinates and observations undoes a previous
        // verification. This runs on user edits to calle or nro and after a new province or
        // locality is chosen.
        estado.domicilios.get(position).Entrecalle1 = null;
        estado.domicilios.get(position).Entrecalle2 = null;
        estado.domicilios.get(position).Latitud = null;
        estado.domicilios.get(position).Longitud = null;
        estado.domicilios.get(position).Observaciones = null;

        // Si la cantidad de domicilios es mayor a 0
        if (estado.countActiveDomicilios() > 0) {
            // Se asignan los controles
            CardView domicilioLayout = (CardView) contenedorDomicilios.getChildAt(position);
            final Button verificado = (Button) domicilioLayout.findViewById(R.id.btnVerificado);

            // Se muestra el botón como no verificado
            verificado.setText(getString(R.string.noVerificado));
            verificado.setTextColor(getResources().getColor(R.color.rojoError));
        }
    }

    /***
     * Función gral para validar un campo.
     * @param validarCampo, representa al campo a validar.
     */
    private boolean validarCampo(InputValidator validarCampo) {
        // A minimum length of 1 makes the field required.
        validarCampo.validateMinLength(1, getString(R.string.obligatorio));
        return validarCampo.valid;
    }

    /***
     * Busca las Localidades en el WS.
     *
     * @param provincia        id de la provincia seleccionada previamente
     * @param posicionProvincia la posición del domicilio
     */
    private boolean buscarLocalidades(int provincia, int posicionProvincia) {
        // This returns false when no province is chosen (Id 0) or when offline. True means only
        // that the task was started, not that a locality was picked.
        boolean existe = true;
        //Verifica si se selecciono una provincia
        if (provincia == 0) {
            existe = false;
        } else {
            if (new SyncRepository(getApplicationContext()).isOnline()) {
                LocalidadesTask tarea = new LocalidadesTask();
                LocalidadViewModel filtro = new LocalidadViewModel();
                filtro.IdProvincia = provincia;
                tarea.posicionProvincia = posicionProvincia;
                tarea.filtroLocalidad = filtro;
                tarea.execute();
            } else {
                existe = false;
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.estaDesconectado));
            }
        }
        return existe;
    }

    /***
     * Asigna los datos a los controles en la pantalla.
     */
    private void bindearControles() {
        cardUltimaSincronizacion = rootView.findViewById(R.id.frgUltimaSincronizacion);
        fechaUltimaActualizacion = cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);

        estado = new DomiciliosState();
        contenedorDomicilios = (LinearLayout) rootView.findViewById(R.id.linDatosPersonales);
        contenedor = (LinearLayout) rootView.findViewById(R.id.linContenedor);
        botonNuevo = (ImageView) rootView.findViewById(R.id.btnNuevo);
        botonGuardar = (ImageView) rootView.findViewById(R.id.btnGuardar);
        cardSinDatos = (CardView) rootView.findViewById(R.id.carSinDatos);
        descripcion = (TextView) rootView.findViewById(R.id.texDescripcion);
        descripcion.setTextColor(getResources().getColor(R.color.negroClaro));
        descripcion.setText(getString(R.string.importanteVerificar));
        descripcion.setVisibility(View.VISIBLE);
    }

    /***
     * Asigna las acciones a los botones en la página.
     */
    private void iniciarListeners() {
        // Cuando se presiona en el botón de agregar domicilio
        botonNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // Only entries not flagged Eliminar count toward maximoDomicilios. Deleted entries
                // stay in the list, so with 5 active and 2 deleted, one more deletion allows
                // another add and the list grows to 8.
                int activos = 0;
                for (DomicilioSocioModel d : estado.domicilios) {
                    if (!d.Eliminar) {
                        activos++;
                    }
                }

                // When this is the first active entry, the empty-state card is hidden before the
                // new card is added.
                if (activos == 0) {
                    CardAnimations.slideOutLeftCard(cardSinDatos);
                    contenedorDomicilios.setVisibility(View.VISIBLE);
                }
                // Si la cantidad de domicilios es igual a la cantidad máxima
                if (activos >= maximoDomicilios) {
                    // Se muestra un mensaje
                    new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.cantidadMaximaDomicilios));
                } else {
                // Se agrega un domicilios nuevo
                DomicilioSocioModel nuevo = new DomicilioSocioModel();
                // A new entry starts with "" as its number. The duplicate check in the save
                // handler calls toUpperCase() on getNumero().
                nuevo.setNumero("");
                estado.domicilios.add(nuevo);

                // Se asigna el domicilios a su panel
                LayoutInflater inflater = (LayoutInflater) DomiciliosActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CardView domicilio = (CardView) inflater.inflate(R.layout.domicilio_socio, null, false);
                // The entry is appended at the end, so the new card's child index equals its list
                // index.
                cargarDomicilio(domicilio, estado.domicilios.get(estado.domicilios.size() - 1), estado.domicilios.size() - 1);
                contenedorDomicilios.addView(domicilio);

                // Se hace visible con animación
                CardAnimations.slideUpCard(domicilio);
                }
            }
        });

        // Cuando se presiona en el botón guardar
        botonGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();

                // Verifica si hay errores
                if (hayErroresDomicilios()) {
                    // Se muestra un mensaje
                    new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                } else {
                    // The save rules are checked in this order: at least one active entry, exactly
                    // one active entry with category Id 1, exactly one active entry with
                    // EnvioCorreo set, no two active entries with the same street, number and
                    // locality, and estado.allDomiciliosVerified(). The first rule that fails
                    // shows its message and stops the save.
                    int activos = 0;
                    int domiciliosReales = 0;
                    int domiciliosPreferidos = 0;
                    for (DomicilioSocioModel d : estado.domicilios) {
                        if (!d.Eliminar) {
                            activos++;
                            // Only active entries are counted; categories are compared by Id.
                            domiciliosReales += d.CategoriaDomicilio.Id == EnumDatosPersonales.EnumCategoriaDomicilio.Real ? 1 : 0;
                            domiciliosPreferidos += d.EnvioCorreo ? 1 : 0;
                        }
                    }

                    // Si no hay domicilios
                    if (activos <= 0) {
                        // Se muestra mensaje
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.algunDomicilio));
                    } else if (domiciliosReales == 0) {
                        // Se muestra mensaje
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.unDomicilioReal));
                    } else if (domiciliosReales > 1) {
                        // Se muestra mensaje
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.soloUnDomicilioReal));
                    } else if (domiciliosPreferidos == 0) {
                        // Se muestra mensaje
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.unDomicilioPreferido));
                    } else if (domiciliosPreferidos > 1) {
                        // Se muestra mensaje
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.soloUnDomicilioPreferido));
                    } else {
                        // Se recorre toda la lista de domicilios para buscar repetidos
                        for (int i = 0; i < estado.domicilios.size(); i++) {
                            // Se guarda la información relevante de un domicilio
                            DomicilioSocioModel domicilio = estado.domicilios.get(i);
                            if (!domicilio.Eliminar) {
                                String calle = domicilio.getCalle();
                                String numero = domicilio.getNumero();
                                int localidad = domicilio.getIdLocalidad();

                                // Se recorre la lista de domicilios para buscar repetidos
                                for (int y = 0; y < estado.domicilios.size(); y++) {
                                    // This loop reuses domicilio, which is why the calle, numero
                                    // and localidad of entry i were copied into locals first. The
                                    // match ignores case, and trim() is applied only to the values
                                    // from entry i. The i != y test below keeps an entry from
                                    // matching itself.
                                    domicilio = estado.domicilios.get(y);
                                    if (!domicilio.Eliminar && domicilio.getCalle().toUpperCase().compareTo(calle.toUpperCase().trim()) == 0 && domicilio.getNumero().toUpperCase().compareTo(numero.toUpperCase().trim()) == 0 && domicilio.getIdLocalidad() == localidad) {
                                        if (i != y) {
                                            // Se muestra un mensaje de domicilio repetido
                                            new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.domicilioRepetido));
                                            // The first duplicate found ends the save without
                                            // sending anything.
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        if (estado.allDomiciliosVerified()) {
                            // Se guardan los domicilios
                            FragmentManager fm = getFragmentManager();
                            tareaDomicilios = (DomiciliosTaskFragment) fm.findFragmentByTag("task_domicilios");
                            if (tareaDomicilios == null) {
                                tareaDomicilios = new DomiciliosTaskFragment();
                                fm.beginTransaction().add(tareaDomicilios, "task_domicilios").commit();
                            }
                            List<DomicilioSocioModel> listaDomicilios = new ArrayList<>();
                            for (DomicilioSocioModel domicilio: estado.domicilios) {
                                // An entry with a nonzero IdDomicilio is sent even when flagged
                                // Eliminar, so the removal reaches the service. An entry added and
                                // then deleted in this session still has Id 0 and is left out.
                                if (domicilio.IdDomicilio != 0 || !domicilio.Eliminar) {
                                    listaDomicilios.add(domicilio);
                                }
                            }
                            tareaDomicilios.saveDomicilios(DomiciliosActivity.this, listaDomicilios);
                        } else {
                            // Se muestra un mensaje
                            new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.domiciliosSinVerificar));
                        }
                    }
                }
            }
        });
    }

    // Provincias, Localidades y Opciones de Domicilios Merlin del WS -------------------------------

    /***
     * Busca en el WS en contra el listado de provincias.
     */
    private class ProvinciasTask extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<ProvinciaModel> respuestaProvincias;
        public int posicionDomicilio;

        @Override
        protected void onPreExecute() {
            mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SyncRepository repositorio = new SyncRepository(DomiciliosActivity.this);
                ProvinciaViewModel filtro = new ProvinciaViewModel();
                respuestaProvincias = repositorio.getProvincias(filtro);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            ocultarProgreso();
            // An exception in doInBackground leaves respuestaProvincias null, which ends in the
            // generic error branch.
            if (respuestaProvincias != null && respuestaProvincias.Resultado) {
                if (!respuestaProvincias.Online) {
                    desconectado(ProvinciasTask.class, DomiciliosActivity.this);
                } else {
                    if (respuestaProvincias.getModelo() != null && !respuestaProvincias.getModelo().isEmpty()) {
                        estado.provincias = respuestaProvincias.getModelo();
                        String[] provinciasArray = new String[respuestaProvincias.getModelo().size()];
                        for (int i = 0; i < respuestaProvincias.getModelo().size(); i++) {
                            provinciasArray[i] = respuestaProvincias.getModelo().get(i).Nombre.toUpperCase();
                        }
                        intentLista = new Intent().setClass(DomiciliosActivity.this, ListaResultadoActivity.class);
                        intentLista.putExtra("valoresLista", provinciasArray);
                        intentLista.putExtra("llamadoDesde", 5);
                        intentLista.putExtra("filtrar", true);
                        startActivityForResult(intentLista, posicionDomicilio + offsetProvincia);
                    } else {
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "DomiciliosActivity");
                    }
                }
            } else {
                new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "DomiciliosActivity");
            }
        }
    }

    /***
     * Busca en el WS el listado de localidades.
     */
    private class LocalidadesTask extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<LocalidadDomicilioSocioModel> respuestaLocalidades;
        LocalidadViewModel filtroLocalidad;
        public int posicionProvincia;

        @Override
        protected void onPreExecute() {
            mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SyncRepository repositorio = new SyncRepository(DomiciliosActivity.this);
                respuestaLocalidades = repositorio.getLocalidadesSinFiltrar(filtroLocalidad);
            } catch (Exception ex) {
                LogHelper.logError("Error", "DomiciliosActivity");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            ocultarProgreso();

            // An exception in doInBackground leaves respuestaLocalidades null, which ends in the
            // generic error branch.
            if (respuestaLocalidades != null && respuestaLocalidades.Resultado) {
                if (!respuestaLocalidades.Online) {
                    desconectado(LocalidadesTask.class, DomiciliosActivity.this);
                } else {
                    if (respuestaLocalidades.getModelo() != null && !respuestaLocalidades.getModelo().isEmpty()) {
                        estado.localidades = respuestaLocalidades.getModelo();
                        String[] valoresArray = new String[respuestaLocalidades.getModelo().size()];
                        // Para cada listado de localidades
                        for (int i = 0; i < respuestaLocalidades.getModelo().size(); i++) {
                            // Se guarda el nombre y código postal de cada una en un vector de string
                            valoresArray[i] = respuestaLocalidades.getModelo().get(i).NombreCodigoPostal.toUpperCase();
                        }
                        // Se inicia la actividad que muestra la lista de localidades
                        intentLista = new Intent().setClass(DomiciliosActivity.this, ListaResultadoActivity.class);
                        intentLista.putExtra("valoresLista", valoresArray);
                        intentLista.putExtra("llamadoDesde", 5);
                        intentLista.putExtra("filtrar", true);
                        startActivityForResult(intentLista, posicionProvincia + offsetLocalidad);
                    } else {
                        new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "DomiciliosActivity");
                    }
                }
            } else {
                new ColoredToast(DomiciliosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "DomiciliosActivity");
            }
        }
    }

    // Callbacks de las tareas ----------------------------------------------------------------------

    @Override
    public void onLoading() {
    }
    @Override
    public void onPrimaryMailLoaded(Respuesta.RespuestaObjeto<Object> respuesta) {
        // Se ocultan los cartles de advertencia en pantalla
        if (respuesta.Resultado) {
            // A successful response clears the personal-data warning flag and restores that part
            // of the screen.
            JsMovil.setMostrarMensajeDatosPersonales(Boolean.FALSE);
            super.restaurarDatosPersonales();
        }
    }

    /***
     * Carga las categorías de los domicilios.
     *
     * @param respuesta la respuesta del WS
     */
    @Override
    public void onCategoriasLoaded(Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> respuesta) {
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) {
                desconectado(getClass(), this);
            } else {
                if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                    estado.categorias = respuesta.getModelo();
                } else {
                    new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "DomiciliosActivity");
                }
            }
        } else {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "DomiciliosActivity");
        }
    }

    /***
     * Carga los domicilios del socio logueado en la app.
     *
     * @param respuesta la respuesta del WS
     */
    @Override
    public void onDomiciliosLoaded(Respuesta.RespuestaListaObjeto<DomicilioSocioModel> respuesta) {
        ocultarProgreso();
        // modificado is true while a fragment request is running, since onPreExecute sets it. It
        // is saved with estado, so a recreated activity shows the progress indicator again.
        if (estado != null) {
            estado.modificado = false;
        }
        if (respuesta != null && respuesta.Resultado) {
            // When the response is not authenticated, only ActualizarToken runs and the list is
            // left as it is.
            if (!respuesta.Autenticado) {
                ActualizarToken();
            } else if (!respuesta.Online) {
                desconectado(getClass(), this);
            } else {
                if (respuesta.getModelo() != null) {
                    // The list from the service replaces the current one, and all cards are
                    // redrawn.
                    estado.domicilios = respuesta.getModelo();
                    mostrarDomicilios();
                } else {
                    LogHelper.logError("Error", "DomiciliosActivity");
                    errorActivity(getClass(), this);
                }
            }
        } else {
            LogHelper.logError("Error", "DomiciliosActivity");
            errorActivity(getClass(), this);
        }
    }

    /***
     * Procesa el resultado del guardado de los domicilios en el WS.
     *
     * @param respuesta la respuesta del WS
     */
    @Override
    public void onDomiciliosSaved(Respuesta.RespuestaObjeto<Object> respuesta) {
        ocultarProgreso();
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Autenticado) {
                ActualizarToken();
            } else if (!respuesta.Online) {
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.estaDesconectado));
            } else {
                // Se marca el mensaje de ToDo como leido
                FragmentManager fm = getFragmentManager();
                // The message-read request is started before finish() closes the screen.
                tareaMensajeLeido = new MensajeLeidoTaskFragment();
                fm.beginTransaction().add(tareaMensajeLeido, "task_mensajeLeido").commit();
                tareaMensajeLeido.loadPrimaryMail(this);
                finish();
            }
        } else {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "DomiciliosActivity");
        }
    }

    /***
     * Busca las Opciones de Domicilios Merlin en el WS.
     *
     * @param respuesta la respuesta del WS
     */
    @Override
    public void onOpcionesMerlinLoaded(Respuesta.RespuestaListaObjeto<OpcionMerlinModel> respuesta, int position) {
        ocultarProgreso();
        if (estado != null) {
            estado.modificado = false;
        }
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Autenticado) {
                ActualizarToken();
            } else if (!respuesta.Online) {
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.estaDesconectado));
            } else {
                if (respuesta.getModelo() != null && respuesta.getModelo().size() != 0) {
                    int i = 0;
                    ArrayList<OpcionMerlinModel> lstOpc = new ArrayList<>();
                    for (OpcionMerlinModel opm : respuesta.getModelo()) {
                        // Ids are overwritten with each option's position in the response, so
                        // three options get 0, 1 and 2.
                        opm.Id = i;
                        lstOpc.add(opm);
                        i++;
                    }

                    intentOpciones = new Intent().setClass(this, OpcionesDomiciliosMerlinActivity.class);
                    intentOpciones.putExtra("opciones", lstOpc);
                    intentOpciones.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intentOpciones, position + offsetOpcionMerlin);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                } else {
                    //Deja la opción como default, y se considera verificado
                    estado.domicilios.get(position).Latitud = "00.000000";
                    estado.domicilios.get(position).Longitud = "00.000000";
                    estado.domicilios.get(position).Entrecalle1 = "";
                    estado.domicilios.get(position).Entrecalle2 = "";
                    CardView domicilioLayout = (CardView) contenedorDomicilios.getChildAt(position);

                    final Button verificado = (Button) domicilioLayout.findViewById(R.id.btnVerificado);
                    verificado.setText(getString(R.string.verificado));
                    verificado.setTextColor(getResources().getColor(R.color.verdeExito));
                    new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.domicilioVerificadoPeroNoUbicadoEnMapa));
                }
            }
        } else {
            LogHelper.logError("Error", "DomiciliosActivity");
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
        }
    }


    // Código heredado ------------------------------------------------------------------------------


    @Override
    public void onPreExecute() {
        mostrarProgreso();
        if (estado != null) {
            estado.modificado = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.datos_personales_socio, null, false);

        // bindearControles must run before iniciarListeners, which attaches handlers to the
        // buttons it looks up.
        bindearControles();
        iniciarListeners();

        frameLayout.addView(rootView);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloDomicilios));

        // On recreation, the saved estado replaces the one created in bindearControles. The cards
        // are rebuilt from it without a new request.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            estado = (DomiciliosState) savedInstanceState.getSerializable("estadoActivity");
            mostrarDomicilios();
            if (estado.modificado) {
                mostrarProgreso();
            }
            if (estado.cargado) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(cardUltimaSincronizacion);
                fechaUltimaActualizacion.setText(estado.etiqueta);
            }
        } else {
            // Código específico utilizado como OnCreate puesto que el estado se recupera de otra forma
            FragmentManager fm = getFragmentManager();
            tareaDomicilios = (DomiciliosTaskFragment) fm.findFragmentByTag("task_domicilios");
            if (tareaDomicilios == null) {
                tareaDomicilios = new DomiciliosTaskFragment();
                fm.beginTransaction().add(tareaDomicilios, "task_domicilios").commit();
            }
            tareaDomicilios.loadCategorias(this);
            tareaDomicilios.loadDomicilios(this);
        }

        logFireBase(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This does nothing until the cards exist. It then reapplies the disabled look to deleted
        // entries.
        for (int i = 0; i < estado.domicilios.size() && contenedorDomicilios.getChildCount() > 0; i++) {

            if (estado.domicilios.get(i).Eliminar) {
                deshabilitarDomicilio((CardView) contenedorDomicilios.getChildAt(i));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Guarda los valores de este Activity
        savedInstanceState.putSerializable("estadoActivity", estado);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A province result is applied only with RESULT_OK. Cancelling the list leaves the entry
        // as it was.
        if (requestCode < 100 && resultCode == RESULT_OK) {
            int posicion = requestCode - offsetProvincia;
            // The chosen index is read from the extras of the static intentLista, not from data.
            // It indexes provincias, which is in the same order as the names shown in the list.
            int posicionProvincia = DomiciliosActivity.intentLista.getExtras().getInt("posicionSeleccionada");
            estado.domicilios.get(posicion).Provincia = estado.provincias.get(posicionProvincia);
            // A new province clears the locality, because the locality list is fetched by
            // Provincia.Id.
            estado.domicilios.get(posicion).Localidad = new LocalidadDomicilioSocioModel();
            CardView domicilioLayout = (CardView) contenedorDomicilios.getChildAt(posicion);
            final EditText provincia = (EditText) domicilioLayout.findViewById(R.id.texProvincia);
            final EditText localidad = (EditText) domicilioLayout.findViewById(R.id.texLocalidad);
            localidad.setText(estado.domicilios.get(posicion).getLocalidadCodigoPostal());
            provincia.setText(estado.domicilios.get(posicion).getProvincia());
            invalidarVerificacion(posicion);
        }

        // A locality result is applied only with RESULT_OK. The chosen index refers to
        // localidades, in the order the names were shown.
        if (requestCode >= 100 && requestCode < 1000 && resultCode == RESULT_OK) {
            int posicion = requestCode - offsetLocalidad;
            int posicionLocalidad = DomiciliosActivity.intentLista.getExtras().getInt("posicionSeleccionada");
            estado.domicilios.get(posicion).Localidad = estado.localidades.get(posicionLocalidad);
            CardView domicilioLayout = (CardView) contenedorDomicilios.getChildAt(posicion);
            final EditText localidad = (EditText) domicilioLayout.findViewById(R.id.texLocalidad);
            localidad.setText(estado.domicilios.get(posicion).getLocalidadCodigoPostal());
            invalidarVerificacion(posicion);
        }

        // RESULT_CANCELED leaves the entry untouched. Any other result code is processed.
        if (requestCode >= 1000) {
            if (resultCode == RESULT_CANCELED)
                return;
            final int posicion = requestCode - offsetOpcionMerlin;
            OpcionMerlinModel opcionElegida = (OpcionMerlinModel) data.getSerializableExtra("opcion_elegida");
            // A null option falls back to the same defaults as an empty option list in
            // onOpcionesMerlinLoaded.
            if (opcionElegida != null) {
                estado.domicilios.get(posicion).Entrecalle1 = opcionElegida.EntreCalle1;
                estado.domicilios.get(posicion).Entrecalle2 = opcionElegida.EntreCalle2;
                estado.domicilios.get(posicion).Latitud = opcionElegida.Latitud;
                estado.domicilios.get(posicion).Longitud = opcionElegida.Longitud;

                CardView domicilioLayout = (CardView) contenedorDomicilios.getChildAt(posicion);
                final EditText calle = domicilioLayout.findViewById(R.id.texCalle);
                final EditText numero = domicilioLayout.findViewById(R.id.texNro);
                final Button verificado = (Button) domicilioLayout.findViewById(R.id.btnVerificado);

                // The calle and nro watchers skip invalidarVerificacion while this flag is set.
                // Each call to their onTextChanged clears it again, so it has to be set once
                // before each of the two setText calls.
                ignorarCambioTexto = true;
                calle.setText(opcionElegida.Calle);
                ignorarCambioTexto = true;
                numero.setText(opcionElegida.Numero);

                verificado.setText(getString(R.string.verificado));
                verificado.setTextColor(getResources().getColor(R.color.verdeExito));

                // The model is written directly here as well, in addition to what the watchers
                // store in afterTextChanged.
                estado.domicilios.get(posicion).setCalle(opcionElegida.Calle);
                estado.domicilios.get(posicion).setNumero(opcionElegida.Numero);

            } else {
                //Deja la opción como default, y se considera verificado
                CardView domicilioLayout = (CardView) contenedorDomicilios.getChildAt(posicion);
                final Button verificado = (Button) domicilioLayout.findViewById(R.id.btnVerificado);
                estado.domicilios.get(posicion).Latitud = "00.000000";
                estado.domicilios.get(posicion).Longitud = "00.000000";
                estado.domicilios.get(posicion).Entrecalle1 = "";
                estado.domicilios.get(posicion).Entrecalle2 = "";
                verificado.setText(getString(R.string.verificado));
                verificado.setTextColor(getResources().getColor(R.color.verdeExito));
            }
        }
    }

}
