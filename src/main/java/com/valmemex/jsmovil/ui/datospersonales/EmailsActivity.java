/*
 * Lets a member edit their list of contact e-mails and change the e-mail registered to their
 * account. On first start it asks a task fragment tagged "task_emails" for the mail types and the
 * mail data. On restart it rebuilds the screen from a serialized MailsState instead. Each contact
 * e-mail in MailsState.mailsContacto is drawn as one card in linDatosEmails at the same index, and
 * every listener reads or writes the list by that index. Saving copies the card values into the
 * models, validates them, and sends them through the same fragment. The result callbacks below
 * report back, and most of them close the screen on success.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionEmailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailContactoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the EmailListener and PrimaryMailListener callbacks from the two task fragments. Those
 * callbacks clear the in-flight flag kept in estadoEmails.
 */
public class EmailsActivity extends BaseActionBar implements EmailFragment.EmailListener, MensajeLeidoTaskFragment.PrimaryMailListener {

    //region Miembros Privados
    private EmailFragment tareaEmails;
    /**
     * Recreated in each success path of the register and update callbacks, then asked for the
     * primary mail. Its answer arrives in onPrimaryMailLoaded.
     */
    private MensajeLeidoTaskFragment tareaMensajeLeido;
    /**
     * Holds everything needed to rebuild the screen: the contact mails, the registration mail, the
     * mail types, the sync label and the loaded and in-flight flags. It goes into the Bundle under
     * "estadoActivity", so it must stay Serializable.
     */
    private MailsState estadoEmails;

    private ImageView btnNuevo;
    private ImageView btnGuardar;
    private CardView cardUltimaSincronizacion;
    private CardView cardSinDatos;
    private View contenedorPrincipal;
    private LinearLayout linDatosEmails;
    private LinearLayout linContenidoAdicional;
    private LinearLayout linContenedor;
    private TextView textoUltimaSincronizacion;
    private EditText texMailRegistrado;
    private TextInputLayout inputMailRegistrado;
    /**
     * Upper limit on active contact mails; the add button refuses to add beyond it, so with 10
     * active cards an eleventh is not created.
     */
    private int maxEmails = 10;

    //endregion

    //region Metodos Privados

    private void deshabilitarEmail(CardView view) {
        // Shows a card as marked for deletion. The card stays in the list so that card indexes
        // keep matching the model indexes.
        controlarHabilitaciones(view, false);
        ((CheckBox) view.findViewById(R.id.chkPrincipal)).setTextColor(getResources().getColor(R.color.gris));
        view.findViewById(R.id.chkPrincipal).setEnabled(false);

        view.findViewById(R.id.imgEliminarEmail).setVisibility(View.GONE);

        view.findViewById(R.id.texEliminado).setVisibility(View.VISIBLE);

        // The spinner only has children once it has been laid out. Until then its text cannot be
        // greyed here, and onResume repeats this call for deleted entries.
        if (((Spinner) view.findViewById(R.id.spiTipoEmail)).getChildCount() > 0) {
            ((TextView) ((Spinner) view.findViewById(R.id.spiTipoEmail)).getChildAt(0)).setTextColor(getResources().getColor(R.color.gris));
        }
    }

    /**
     * Confirming only sets Eliminar and greys the card; nothing is removed from the list or the
     * layout. This keeps each later index still pointing at the same mail.
     */
    private void confirmarEliminarEmail(final int posicion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EmailsActivity.this, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(getString(R.string.quitarEmail));
        builder.setMessage(getString(R.string.estaSeguroQuitar));

        builder.setPositiveButton(getString(R.string.quitar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                estadoEmails.mailsContacto.get(posicion).Eliminar = true;
                deshabilitarEmail(((CardView) linDatosEmails.getChildAt(posicion)));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Any exception thrown while showing the dialog is swallowed, so no confirmation appears
        // and nothing is marked.
        try {
            builder.show();
        } catch (Exception Ex) {
        }
    }

    /**
     * Returns true when at least one non-deleted card fails validation, meaning "has errors", not
     * "is valid". Deleted cards are skipped, so an empty deleted entry does not block saving.
     */
    private boolean validarEmails() {
        boolean validacion = false;

        EditText campoTexto;
        TextInputLayout campoInput;
        CardView controlEmail;

        for (int posicion = 0; posicion < estadoEmails.mailsContacto.size(); posicion++) {
            if (!estadoEmails.mailsContacto.get(posicion).Eliminar) {
                // Relies on child n of linDatosEmails being the card for mailsContacto entry n.
                controlEmail = (CardView) linDatosEmails.getChildAt(posicion);

                campoTexto = (EditText) controlEmail.findViewById(R.id.texEmail);
                campoInput = (TextInputLayout) controlEmail.findViewById(R.id.texInputEmail);

                InputValidator Validador = new InputValidator(campoInput);

                validarCampoEmail(Validador);

                if (campoTexto.getError() != null || !Validador.valid) {
                    validacion = true;
                }
            }
        }

        return validacion;
    }

    private void validarCampoEmail(InputValidator Validador) {
        Validador.validateNotEmpty(getString(R.string.obligatorio));
        // Format is checked only after the emptiness check passes, so an empty field shows just
        // the "required" message.
        if (Validador.valid) {
            Validador.validateEmail(getString(R.string.formatoIncorrecto));
        }
    }

    /**
     * Copies what is on screen into the models. It must run before validating, saving, confirming
     * a deletion or saving instance state, because typed text reaches the model otherwise only on
     * focus loss.
     */
    private void volcarDatosVista() {
        CardView controlEmail;
        EditText campoTexto;

        for (int posicion = 0; posicion < estadoEmails.mailsContacto.size(); posicion++) {
            controlEmail = (CardView) linDatosEmails.getChildAt(posicion);

            campoTexto = (EditText) controlEmail.findViewById(R.id.texEmail);

            estadoEmails.mailsContacto.get(posicion).Descripcion = campoTexto.getText().toString();
            estadoEmails.mailsContacto.get(posicion).EsPrincipal = ((CheckBox) controlEmail.findViewById(R.id.chkPrincipal)).isChecked();
        }

        // The registration card exists only after cargarMailRegistro has run. Before that the
        // lookup yields null and MailNuevo is left untouched.
        campoTexto = (EditText) linContenidoAdicional.findViewById(R.id.texMailRegistrado);

        if (campoTexto != null) {
            estadoEmails.mailRegistro.MailNuevo = campoTexto.getText().toString();
        }
    }

    private void bindearControles() {
        cardUltimaSincronizacion = (CardView) contenedorPrincipal.findViewById(R.id.frgUltimaSincronizacion);
        textoUltimaSincronizacion = (TextView) cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        // Starts with an empty state. onCreate replaces it when a saved Bundle is present, and
        // onMailLoaded fills it after a fresh load.
        estadoEmails = new MailsState();
        linDatosEmails = (LinearLayout) contenedorPrincipal.findViewById(R.id.linDatosPersonales);
        linContenidoAdicional = (LinearLayout) contenedorPrincipal.findViewById(R.id.linContenidoAdicional);
        linContenedor = (LinearLayout) contenedorPrincipal.findViewById(R.id.linContenedor);
        btnNuevo = (ImageView) contenedorPrincipal.findViewById(R.id.btnNuevo);
        btnGuardar = (ImageView) contenedorPrincipal.findViewById(R.id.btnGuardar);
        cardSinDatos = (CardView) contenedorPrincipal.findViewById(R.id.carSinDatos);
    }

    private void iniciarListeners() {
        btnNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EsconderTeclado();

                // Count taken before adding, so zero means the no-data card is still showing and
                // must be swapped for the list.
                int cantidadEmails = estadoEmails.countActiveMailsContacto();

                if (cantidadEmails == 0) {
                    CardAnimations.slideOutLeftCard(cardSinDatos);
                    linDatosEmails.setVisibility(View.VISIBLE);
                }

                if (cantidadEmails >= maxEmails) {
                    ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia);
                    toast.showMessage(getString(R.string.cantidadMaximaEmails));
                    return;
                }

                MailContactoSocioModel nuevoEmail = new MailContactoSocioModel();

                // The model is appended before the card is added, so both land at the same index
                // and configurarEmailView receives that index.
                estadoEmails.mailsContacto.add(nuevoEmail);

                CardView controlEmail;

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                controlEmail = (CardView) inflater.inflate(R.layout.email_socio, null, false);

                configurarEmailView(controlEmail, estadoEmails.mailsContacto.get(estadoEmails.mailsContacto.size() - 1), estadoEmails.mailsContacto.size() - 1);
                linDatosEmails.addView(controlEmail);

                CardAnimations.slideUpCard(controlEmail);
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EsconderTeclado();

                // Order matters: view values go into the models first, then field validation, then
                // the list-wide rules, and only then the request.
                volcarDatosVista();

                boolean validacionEmails = validarEmails();

                if (validacionEmails) {
                    ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toast.showMessage(getString(R.string.corrijaCampos));
                    return;
                }

                int cantidadEmails = estadoEmails.countActiveMailsContacto();
                int cantidadPrincipales = 0;

                // Counts checked boxes among non-deleted mails only. For example, a deleted
                // principal plus one active principal gives 1 and passes, while two active checked
                // mails give 2 and are rejected.
                for (MailContactoSocioModel email : estadoEmails.mailsContacto) {
                    if (!email.Eliminar) {
                        cantidadPrincipales += email.EsPrincipal ? 1 : 0;
                    }
                }

                if (cantidadEmails == 0) {
                    ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toast.showMessage(getString(R.string.algunEmail));
                    return;
                }

                if (cantidadPrincipales > 1) {
                    ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toast.showMessage(getString(R.string.soloUnEmailPreferido));
                    return;
                }

                if (cantidadPrincipales == 0) {
                    ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toast.showMessage(getString(R.string.unEmailPreferido));
                    return;
                }

                MailContactoSocioModel email1;
                MailContactoSocioModel email2;

                for (int posicion1 = 0; posicion1 < estadoEmails.mailsContacto.size(); posicion1++) {
                    email1 = estadoEmails.mailsContacto.get(posicion1);
                    if (!email1.Eliminar) {
                        for (int posicion2 = 0; posicion2 < estadoEmails.mailsContacto.size(); posicion2++) {
                            email2 = estadoEmails.mailsContacto.get(posicion2);

                            if (!email2.Eliminar && email2.Descripcion.trim().equals(email1.Descripcion.trim()) && posicion1 != posicion2) {
                                ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                                toast.showMessage(getString(R.string.emailRepetido));
                                return;
                            }
                        }
                    }
                }

                FragmentManager fm = getFragmentManager();

                // Reuses an already attached task fragment instead of adding a second one under
                // the same tag. The same lookup is repeated before the other requests.
                tareaEmails = (EmailFragment) fm.findFragmentByTag("task_emails");

                if (tareaEmails == null) {
                    tareaEmails = new EmailFragment();
                    fm.beginTransaction().add(tareaEmails, "task_emails").commit();
                }

                List<MailContactoSocioModel> mailsContacto = new ArrayList<>();

                // Los mails nuevos que ya fueron eliminados no se envian
                for (MailContactoSocioModel mail : estadoEmails.mailsContacto) {
                    // Keeps mails known to the server (Id not 0) even when deleted, so Eliminar =
                    // true tells the server to remove them. A card added and deleted in this
                    // session (Id 0, Eliminar true) is dropped.
                    if (mail.Id != 0 || !mail.Eliminar) {
                        mailsContacto.add(mail);
                    }
                }

                ActualizacionEmailSocioModel actualizacionEmail = new ActualizacionEmailSocioModel();

                actualizacionEmail.Emails = mailsContacto;
                actualizacionEmail.PerteneceComunidadDigital = estadoEmails.habilitado;

                // The answer arrives in onPreExecute and then onMailUpdated.
                tareaEmails.updateEmail(EmailsActivity.this, actualizacionEmail);
            }
        });
    }

    /**
     * Fills one card from its model and wires its listeners. Each listener writes back to
     * mailsContacto.get(posicion), so posicion must be the card's index in both the list and
     * linDatosEmails.
     */
    private void configurarEmailView(final CardView controlEmail, final MailContactoSocioModel datosEmail, final int posicion) {
        final EditText texEmail = (EditText) controlEmail.findViewById(R.id.texEmail);

        final TextInputLayout texInputEmail = (TextInputLayout) controlEmail.findViewById(R.id.texInputEmail);

        final Spinner spiTipoEmail = (Spinner) controlEmail.findViewById(R.id.spiTipoEmail);

        final CheckBox chkPrincipal = (CheckBox) controlEmail.findViewById(R.id.chkPrincipal);

        ImageView imgEliminarEmail = (ImageView) controlEmail.findViewById(R.id.imgEliminarEmail);

        texEmail.setText(datosEmail.Descripcion);

        chkPrincipal.setChecked(datosEmail.EsPrincipal);

        chkPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();

                // Keeps the model in step at once. btnGuardar still re-reads every checkbox
                // through volcarDatosVista.
                estadoEmails.mailsContacto.get(posicion).EsPrincipal = chkPrincipal.isChecked();
            }
        });

        imgEliminarEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves typed values before the dialog opens, so the card contents are already in
                // the model when it is marked deleted.
                volcarDatosVista();

                confirmarEliminarEmail(posicion);
            }
        });

        final InputValidator Validador = new InputValidator(texInputEmail);

        texEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs on focus loss only, and the text is stored whether or not it
                // passes.
                if (!hasFocus) {
                    EsconderTeclado();

                    validarCampoEmail(Validador);

                    estadoEmails.mailsContacto.get(posicion).Descripcion = texEmail.getText().toString();
                }
            }
        });


        // Without loaded types the spinner gets no adapter. Cards built before onMailTypesLoaded
        // stores the types keep an empty spinner.
        if (estadoEmails.tiposMail != null) {
            String[] tipos = new String[estadoEmails.tiposMail.size()];
            int posicionSeleccionada = 0;
            for (int posicionTipo = 0; posicionTipo < estadoEmails.tiposMail.size(); posicionTipo++) {
                tipos[posicionTipo] = estadoEmails.tiposMail.get(posicionTipo).Descripcion;

                // Selects the type whose Id matches this mail's type. When none matches, the first
                // entry (index 0) stays selected.
                if (estadoEmails.tiposMail.get(posicionTipo).Id == datosEmail.TipoMail.Id) {
                    posicionSeleccionada = posicionTipo;
                }
            }

            ArrayAdapter<CharSequence> adaptadorSpinnerTipoEmail = new ArrayAdapter(this, R.layout.spinner_item_seleccionado, tipos);

            adaptadorSpinnerTipoEmail.setDropDownViewResource(R.layout.spinner_item);

            spiTipoEmail.setAdapter(adaptadorSpinnerTipoEmail);

            spiTipoEmail.setSelection(posicionSeleccionada);

            spiTipoEmail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int posicionSpin, long id) {
                    EsconderTeclado();

                    // Spinner positions map straight to tiposMail indexes because the adapter was
                    // filled in that order.
                    estadoEmails.mailsContacto.get(posicion).TipoMail = estadoEmails.tiposMail.get(posicionSpin);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Builds the single card for changing the account e-mail in linContenidoAdicional. It clears
     * that container first, so repeated calls leave only one card.
     */
    private void cargarMailRegistro() {
        linContenidoAdicional.removeAllViewsInLayout();

        CardView controlEmail;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controlEmail = (CardView) inflater.inflate(R.layout.email_registro_socio, null, false);

        Button btnCambiarMail = (Button) controlEmail.findViewById(R.id.btnCambiarMail);

        texMailRegistrado = (EditText) controlEmail.findViewById(R.id.texMailRegistrado);
        inputMailRegistrado = (TextInputLayout) controlEmail.findViewById(R.id.texInputMailRegistrado);

        btnCambiarMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EsconderTeclado();

                InputValidator Validador = new InputValidator(inputMailRegistrado);

                validarCampoEmail(Validador);

                // Only a non-empty, well-formed address is sent. The result comes back through
                // onMailRegistered.
                if (Validador.valid) {
                    FragmentManager fm = getFragmentManager();

                    tareaEmails = (EmailFragment) fm.findFragmentByTag("task_emails");

                    if (tareaEmails == null) {
                        tareaEmails = new EmailFragment();
                        fm.beginTransaction().add(tareaEmails, "task_emails").commit();
                    }

                    // MailNuevo is stored before the request so onMailRegistered can use it for
                    // preferences and the activity result.
                    estadoEmails.mailRegistro.MailNuevo = texMailRegistrado.getText().toString();

                    tareaEmails.registerMail(EmailsActivity.this, estadoEmails.mailRegistro);
                } else {
                    ColoredToast toast = new ColoredToast(EmailsActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toast.showMessage(getString(R.string.corrijaCampos));
                }
            }
        });

        // Restores text saved through volcarDatosVista, for example after a rotation.
        texMailRegistrado.setText(estadoEmails.mailRegistro.MailNuevo);

        linContenidoAdicional.addView(controlEmail);
        linContenidoAdicional.setVisibility(View.VISIBLE);

        CardAnimations.slideUpCard(controlEmail);
    }

    /**
     * Rebuilds every contact card from the model. A null or empty list shows the no-data card
     * instead.
     */
    private void cargarListaEmails() {
        linDatosEmails.removeAllViewsInLayout();

        linContenedor.setVisibility(View.VISIBLE);

        if (estadoEmails.mailsContacto == null || estadoEmails.mailsContacto.size() <= 0) {
            linDatosEmails.setVisibility(View.GONE);
            CardAnimations.slideUpCard(cardSinDatos);
            return;
        } else {
            CardAnimations.slideOutLeftCard(cardSinDatos);
            linDatosEmails.setVisibility(View.VISIBLE);
        }

        CardView controlEmail;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int posicion = 0; posicion < estadoEmails.mailsContacto.size(); posicion++) {
            controlEmail = (CardView) inflater.inflate(R.layout.email_socio, null, false);
            configurarEmailView(controlEmail, estadoEmails.mailsContacto.get(posicion), posicion);
            // Cards start hidden and slideUpCard reveals them; deleted entries are greyed first so
            // they appear already marked.
            controlEmail.setVisibility(View.GONE);
            linDatosEmails.addView(controlEmail);

            if (!estadoEmails.mailsContacto.get(posicion).Eliminar) {
                CardAnimations.slideUpCard(controlEmail);
            } else {
                deshabilitarEmail(controlEmail);
                CardAnimations.slideUpCard(controlEmail);
            }
        }
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layoutPrincipal = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // linContenedor is assigned only later in bindearControles, so it is still unset when
        // passed as the inflate parent.
        contenedorPrincipal = inflater.inflate(R.layout.datos_personales_socio, linContenedor, false);

        bindearControles();

        iniciarListeners();

        layoutPrincipal.addView(contenedorPrincipal);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloEmails));

        // A saved state means data was already loaded, so no request is repeated. The screen is
        // redrawn from the restored model.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            estadoEmails = (MailsState) savedInstanceState.getSerializable("estadoActivity");

            cargarMailRegistro();

            // The contact list is built only when obtenerOrdenSocio() returns 0. The registration
            // card is built either way.
            if (obtenerOrdenSocio() == 0) {
                cargarListaEmails();
            }

            // modificado is true while a request was in flight when the state was saved, so the
            // progress indicator is shown again.
            if (estadoEmails.modificado) {
                mostrarProgreso();
            }

            if (estadoEmails.cargado) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(cardUltimaSincronizacion);

                textoUltimaSincronizacion.setText(estadoEmails.etiqueta);
            }
        } else {
            FragmentManager fm = getFragmentManager();

            tareaEmails = (EmailFragment) fm.findFragmentByTag("task_emails");

            if (tareaEmails == null) {
                tareaEmails = new EmailFragment();
                fm.beginTransaction().add(tareaEmails, "task_emails").commit();
            }

            // Both requests go out together. Their answers arrive separately in onMailTypesLoaded
            // and onMailLoaded.
            tareaEmails.loadMailTypes(this);
            tareaEmails.loadMail(this);
        }

        logFireBase(getClass().getSimpleName());
    }

    @Override
    public void onPreExecute() {
        // Marks a request as in flight. Each result callback clears the flag, and a state saved in
        // between restores the progress indicator.
        mostrarProgreso();

        if (estadoEmails != null) {
            estadoEmails.modificado = true;
        }
    }

    @Override
    public void onLoading() {
    }

    //region Overrides

    @Override
    protected void onResume() {
        super.onResume();

        CardView controlEmail;
        // Reapplies the deleted look, which may not have reached the spinner text when the cards
        // were first built. The loop stops at once if no cards exist yet.
        for (int posicion = 0; posicion < estadoEmails.mailsContacto.size(); posicion++) {
            if (linDatosEmails.getChildCount() > 0) {
                if (estadoEmails.mailsContacto.get(posicion).Eliminar) {
                    controlEmail = (CardView) linDatosEmails.getChildAt(posicion);
                    deshabilitarEmail(controlEmail);
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saves unsent edits so they survive recreation along with the rest of the state.
        volcarDatosVista();

        savedInstanceState.putSerializable("estadoActivity", estadoEmails);
    }

    @Override
    public void onMailLoaded(Respuesta.RespuestaObjeto<MailSocioModel> respuesta) {
        ocultarProgreso();

        if (estadoEmails != null) {
            estadoEmails.modificado = false;
        }

        // Three outcomes on success. Offline with cached data shows the last-sync card and the
        // list. Offline without data goes to the disconnected path. Online fills the model and
        // builds both the registration card and the list.
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) {
                if (respuesta.getModelo() != null) {
                    cardUltimaSincronizacion.setVisibility(View.VISIBLE);

                    if (estadoEmails == null) estadoEmails = new MailsState();
                    estadoEmails.cargado = true;

                    CardAnimations.slideUpCard(cardUltimaSincronizacion);

                    // The last-sync time is formatted once into etiqueta, so a restart can show it
                    // without the original date.
                    SimpleDateFormat formateador = new SimpleDateFormat(getString(R.string.formatoFecha));

                    estadoEmails.etiqueta = formateador.format(respuesta.UltimaSincronizacion);
                    textoUltimaSincronizacion.setText(estadoEmails.etiqueta);

                    estadoEmails.mailsContacto = respuesta.getModelo().MailsContacto;
                    estadoEmails.mailRegistro = respuesta.getModelo().MailRegistro;
                    estadoEmails.habilitado = respuesta.getModelo().PerteneceComunidadDigital;

                    if (obtenerOrdenSocio() == 0) {
                        cargarListaEmails();
                    }
                } else {
                    desconectado(this.getClass(), this);
                }
            } else if (respuesta.getModelo() == null) {
                LogHelper.logError("Error", "EmailsActivity");
                errorActivity(this.getClass(), this);
            } else {
                estadoEmails.mailsContacto = respuesta.getModelo().MailsContacto;
                estadoEmails.mailRegistro = respuesta.getModelo().MailRegistro;
                estadoEmails.habilitado = respuesta.getModelo().PerteneceComunidadDigital;

                cargarMailRegistro();

                if (obtenerOrdenSocio() == 0) {
                    cargarListaEmails();
                }
            }
        } else {
            LogHelper.logError("Error", "EmailsActivity");
            errorActivity(this.getClass(), this);
        }
    }

    @Override
    public void onMailRegistered(Respuesta.RespuestaObjeto<Object> respuesta) {
        ocultarProgreso();

        if (estadoEmails != null) {
            estadoEmails.modificado = false;
        }

        // Nesting order: a failed result shows a generic error, an unauthenticated one refreshes
        // the token, an offline one goes to the disconnected path, and only online ones inspect
        // the notification.
        if (respuesta != null && respuesta.Resultado) {
            if (respuesta.Autenticado) {
                if (respuesta.Online) {
                    // An empty or absent notification message is the success case. Any message is
                    // shown as the reason the new address was refused.
                    if (respuesta.Notificacion == null || respuesta.Notificacion.mensaje == null || respuesta.Notificacion.mensaje.length() <= 0) {
                        FragmentManager fm = getFragmentManager();
                        tareaMensajeLeido = new MensajeLeidoTaskFragment();
                        fm.beginTransaction().add(tareaMensajeLeido, "task_mensajeLeido").commit();
                        tareaMensajeLeido.loadPrimaryMail(this);

                        ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Exito);
                        toast.showMessage(getString(R.string.seModificoMailCuenta));

                        SyncRepository syncRepository = new SyncRepository(this);
                        // Stores the new account address locally and refreshes the account data
                        // before closing.
                        syncRepository.cambiarMailCuentaSharedPreferences(estadoEmails.mailRegistro.MailNuevo);
                        refrescarDatosCuenta();

                        Intent resultado = new Intent();
                        resultado.setData(Uri.parse(estadoEmails.mailRegistro.MailNuevo));
                        // Returns the new address as the result data with code 2 to the activity
                        // that started this one.
                        setResult(2, resultado);

                        finish();
                        return;
                    } else {
                        inputMailRegistrado.setError(getString(R.string.emailIncorrecto));

                        ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia);
                        toast.showMessage(respuesta.Notificacion.mensaje);
                    }
                } else {
                    desconectado(this.getClass(), this);
                }
            } else {
                ActualizarToken();
            }
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " "
                    + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "EmailsActivity");
        }
    }

    @Override
    public void onMailUpdated(Respuesta.RespuestaObjeto<Object> respuesta) {
        ocultarProgreso();

        if (estadoEmails != null) {
            estadoEmails.modificado = false;
        }

        // Same nesting as onMailRegistered. On success it requests the primary mail and closes the
        // screen right after adding that fragment.
        if (respuesta != null && respuesta.Resultado) {
            if (respuesta.Autenticado) {
                if (respuesta.Online) {
                    FragmentManager fm = getFragmentManager();
                    tareaMensajeLeido = new MensajeLeidoTaskFragment();
                    fm.beginTransaction().add(tareaMensajeLeido, "task_mensajeLeido").commit();
                    tareaMensajeLeido.loadPrimaryMail(this);

                    ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Exito);
                    toast.showMessage(getString(R.string.seActualizaronEmails));

                    finish();
                } else {
                    desconectado(this.getClass(), this);
                }
            } else {
                ActualizarToken();
            }
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " "
                    + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "EmailsActivity");
        }
    }

    @Override
    public void onPrimaryMailLoaded(Respuesta.RespuestaObjeto<Object> respuesta) {
        // On success it clears the personal-data message flag in JsMovil and calls
        // restaurarDatosPersonales from the base class.
        if (respuesta.Resultado) {
            JsMovil.setMostrarMensajeDatosPersonales(Boolean.FALSE);

            super.restaurarDatosPersonales();
        }
    }

    @Override
    public void onMailTypesLoaded(Respuesta.RespuestaListaObjeto<TipoMailSocioModel> respuesta) {
        if (respuesta != null && respuesta.Resultado) {
            if (respuesta.Online) {
                // Types are stored only when the online answer holds at least one entry. Otherwise
                // the spinners stay unconfigured and a generic error is shown.
                if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                    estadoEmails.tiposMail = respuesta.getModelo();
                } else {
                    ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
                    toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " "
                            + getString(R.string.intenteMasTarde));

                    LogHelper.logError("Error", "EmailsActivity");
                }
            } else {
                desconectado(this.getClass(), this);
            }
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " "
                    + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "EmailsActivity");
        }
    }

    //endregion
}
