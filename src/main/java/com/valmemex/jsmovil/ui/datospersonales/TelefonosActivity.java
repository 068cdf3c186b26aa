/*
 * Lets a member view, add, edit, mark for removal and save their phone numbers, each phone shown
 * as a card in a vertical container. A PhoneFragment registered under the tag "task_telefonos"
 * loads contact types, phone types and phones, and saves them. Its results come back through the
 * listener callbacks, which fill a TelefonosState and rebuild the cards. The state's phone list
 * and the container's children share indexes, so phone i is edited through card i, and removed
 * phones keep their card and are only flagged. The state is serialized on save-instance and
 * restored in onCreate, and after a successful save a MensajeLeidoTaskFragment request is started
 * before the screen closes.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the phone load and save results through PhoneFragment.PhoneListener and the
 * primary-mail result through MensajeLeidoTaskFragment.PrimaryMailListener.
 */
public class TelefonosActivity extends BaseActionBar implements PhoneFragment.PhoneListener, MensajeLeidoTaskFragment.PrimaryMailListener {
    /**
     * Upper bound on active phones checked by the add button; phones flagged Eliminar are not
     * counted against it.
     */
    private int maxPhones = 10;
    private ImageView addButton;
    private ImageView saveButton;
    private LinearLayout phonesContainer;
    private LinearLayout contentContainer;
    /**
     * Holds the phone list, the type lists for the spinners and the flags restored after
     * recreation; index i of telefonos matches child i of phonesContainer.
     */
    private TelefonosState state;
    private PhoneFragment taskFragment;
    private MensajeLeidoTaskFragment messageReadTask;
    private TextView lastSyncText;
    private CardView syncCard;
    private CardView emptyCard;
    private View contentView;

    /**
     * Looks up every view inside contentView, so it must run after contentView is inflated and
     * before iniciarListeners, which uses addButton and saveButton. The empty state created here
     * is replaced in onCreate when a saved state exists.
     */
    private void bindearControles() {
        syncCard = (CardView) contentView.findViewById(R.id.frgUltimaSincronizacion);
        lastSyncText = syncCard.findViewById(R.id.texFechaUltimaActualizacion);
        state = new TelefonosState();
        phonesContainer = (LinearLayout) contentView.findViewById(R.id.linDatosPersonales);
        contentContainer = (LinearLayout) contentView.findViewById(R.id.linContenedor);
        addButton = (ImageView) contentView.findViewById(R.id.btnNuevo);
        saveButton = (ImageView) contentView.findViewById(R.id.btnGuardar);
        emptyCard = (CardView) contentView.findViewById(R.id.carSinDatos);
    }

    private void iniciarListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // Counts only phones not flagged for removal.
                int count = 0;
                for (TelefonoSocioModel telefono : state.telefonos) {
                    if (!telefono.Eliminar) {
                        count++;
                    }
                }
                // Going from zero active phones to one, the empty-data card slides away and the
                // container, left GONE by refreshPhoneList, is made visible.
                if (count == 0) {
                    CardAnimations.slideOutLeftCard(emptyCard);
                    phonesContainer.setVisibility(View.VISIBLE);
                }
                // For example, with 10 active and 3 removed phones the count is 10 and no card is
                // added.
                if (count >= maxPhones) {
                    new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia)
                            .showMessage(getString(R.string.cantidadMaximaTelefonos));
                } else {
                    // The new model is appended at the end, so its index, size minus one, equals
                    // the child index the new card gets, and bindPhoneCard's listeners write to
                    // the right model.
                    TelefonoSocioModel nuevoTelefono = new TelefonoSocioModel();
                    state.telefonos.add(nuevoTelefono);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    CardView card = (CardView) inflater.inflate(R.layout.telefono_socio, null, false);
                    bindPhoneCard(card, state.telefonos.get(state.telefonos.size() - 1), state.telefonos.size() - 1);
                    phonesContainer.addView(card);
                    CardAnimations.slideUpCard(card);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // Copies what is on screen into the models first, because the focus listeners only
                // write back when a field loses focus and one may still be focused.
                saveFieldsToState();
                if (hasInvalidFields()) {
                    new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion)
                            .showMessage(getString(R.string.corrijaCampos));
                } else {
                    int count = state.countActiveTelefonos();
                    int preferredCount = 0;
                    for (TelefonoSocioModel telefono : state.telefonos) {
                        if (!telefono.Eliminar) {
                            preferredCount += telefono.EsPrincipal ? 1 : 0;
                        }
                    }
                    // Rules are checked in order: at least one active phone, exactly one active
                    // phone marked principal, then no repeated number.
                    if (count == 0) {
                        new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion)
                                .showMessage(getString(R.string.algunTelefono));
                    } else if (preferredCount > 1) {
                        new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion)
                                .showMessage(getString(R.string.soloUnTelefonoPreferido));
                    } else if (preferredCount == 0) {
                        new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion)
                                .showMessage(getString(R.string.unTelefonoPreferido));
                    } else {
                        // Compares every pair of active phones by trimmed Numero only, so "5551234
                        // " and "5551234" count as repeated even when their country or area codes
                        // differ; i != j keeps a phone from matching itself.
                        boolean repetido = false;
                        for (int i = 0; i < state.telefonos.size(); i++) {
                            TelefonoSocioModel telefono1 = state.telefonos.get(i);
                            if (!telefono1.Eliminar) {
                                for (int j = 0; j < state.telefonos.size(); j++) {
                                    TelefonoSocioModel telefono2 = state.telefonos.get(j);
                                    if (!telefono2.Eliminar) {
                                        if (telefono2.Numero.trim().equals(telefono1.Numero.trim()) && i != j) {
                                            repetido = true;
                                            break;
                                        }
                                    }
                                }
                                if (repetido) {
                                    break;
                                }
                            }
                        }
                        if (repetido) {
                            new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion)
                                    .showMessage(getString(R.string.telefonoRepetido));
                        } else {
                            // Reuses a fragment already registered under the tag, so only one save
                            // task exists for this tag.
                            FragmentManager fm = getFragmentManager();
                            taskFragment = (PhoneFragment) fm.findFragmentByTag("task_telefonos");
                            if (taskFragment == null) {
                                taskFragment = new PhoneFragment();
                                fm.beginTransaction().add(taskFragment, "task_telefonos").commit();
                            }
                            // Phones added and removed before saving are not sent
                            List<TelefonoSocioModel> telefonosAEnviar = new ArrayList<>();
                            for (TelefonoSocioModel telefono : state.telefonos) {
                                // A phone with Id 0 that is flagged removed is skipped; phones
                                // with a non-zero Id are included even when flagged, so their
                                // Eliminar flag goes into the request, and active phones are
                                // included whatever their Id.
                                if (telefono.Id != 0 || !telefono.Eliminar) {
                                    telefonosAEnviar.add(telefono);
                                }
                            }
                            taskFragment.savePhones(TelefonosActivity.this, telefonosAEnviar);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs the validators on every active card, without stopping at the first failure, so all
     * errors are shown at once, and returns true if any active card has an invalid or empty field.
     */
    private boolean hasInvalidFields() {
        boolean invalid = false;
        for (int i = 0; i < state.telefonos.size(); i++) {
            if (!state.telefonos.get(i).Eliminar) {
                // Relies on card i belonging to phone i.
                FrameLayout card = (CardView) phonesContainer.getChildAt(i);
                EditText phoneCodeEditText = card.findViewById(R.id.texCodPais);
                EditText areaCodeEditText = card.findViewById(R.id.texCodArea);
                EditText phoneNumberEditText = card.findViewById(R.id.texNumero);
                TextInputLayout phoneCodeLayout = card.findViewById(R.id.texInputCodPais);
                TextInputLayout areaCodeLayout = card.findViewById(R.id.texInputCodArea);
                TextInputLayout phoneNumberLayout = card.findViewById(R.id.texInputNumero);
                InputValidator codeLayoutValidator = new InputValidator(phoneCodeLayout);
                showRequiredError(codeLayoutValidator);
                InputValidator areaCodeLayoutValidator = new InputValidator(areaCodeLayout);
                showRequiredError(areaCodeLayoutValidator);
                InputValidator phoneLayoutValidator = new InputValidator(phoneNumberLayout);
                // The area-code length lowers the allowed number length; an area code "11" of
                // length 2 leaves at most 13 digits for the number.
                validateNumber(phoneLayoutValidator, areaCodeEditText.getText().toString().length());
                // Besides the number validator, rejects any field that already carries an error or
                // is empty.
                if (!phoneLayoutValidator.valid ||
                        phoneCodeEditText.getError() != null ||
                        areaCodeEditText.getError() != null ||
                        phoneNumberEditText.getError() != null ||
                        phoneCodeEditText.getText().toString().isEmpty() ||
                        areaCodeEditText.getText().toString().isEmpty() ||
                        phoneNumberEditText.getText().toString().isEmpty()) {
                    invalid = true;
                }
            }
        }
        return invalid;
    }

    /**
     * Checks the field is numeric, using the "required" text as the error message.
     */
    private void showRequiredError(InputValidator inputValidator) {
        inputValidator.validateNumeric(getString(R.string.obligatorio));
    }

    // The number may have at most 15 digits together with the area code
    private void validateNumber(final InputValidator inputValidator, int areaCodeLenght) {
        inputValidator.validateNumeric(getString(R.string.obligatorio));
        if (inputValidator.valid) {
            inputValidator.validateMinLength(5, getString(R.string.cincoDigitos));
            if (inputValidator.valid) {
                inputValidator.validateMaxLength(15 - areaCodeLenght, getString(R.string.formatoIncorrecto));
            }
        }
    }

    /**
     * Copies text and the principal checkbox from every card, removed ones included, into the
     * model at the same index; the type spinners are not read here because their listeners write
     * directly into the model.
     */
    private void saveFieldsToState() {
        for (int i = 0; i < state.telefonos.size(); i++) {
            FrameLayout card = (CardView) phonesContainer.getChildAt(i);
            state.telefonos.get(i).Caracteristica = ((EditText) card.findViewById(R.id.texCodArea)).getText().toString();
            state.telefonos.get(i).PrefijoInternacional = ((EditText) card.findViewById(R.id.texCodPais)).getText().toString();
            state.telefonos.get(i).Numero = ((EditText) card.findViewById(R.id.texNumero)).getText().toString();
            state.telefonos.get(i).Descripcion = ((EditText) card.findViewById(R.id.texInfo)).getText().toString();
            state.telefonos.get(i).EsPrincipal = ((CheckBox) card.findViewById(R.id.chkPrincipal)).isChecked();
        }
    }

    /**
     * Fills a card from one model and wires its listeners; position is captured at bind time, so
     * each listener writes to state.telefonos.get(position) and not to the telefono argument.
     */
    private void bindPhoneCard(CardView card, final TelefonoSocioModel telefono, final int position) {
        final EditText phoneCodeEditText = card.findViewById(R.id.texCodPais);
        final EditText areaCodeEditText = card.findViewById(R.id.texCodArea);
        final EditText phoneNumberEditText = card.findViewById(R.id.texNumero);
        final TextInputLayout phoneCodeLayout = card.findViewById(R.id.texInputCodPais);
        final TextInputLayout areaCodeLayout = card.findViewById(R.id.texInputCodArea);
        final TextInputLayout phoneNumberLayout = card.findViewById(R.id.texInputNumero);
        final EditText infoEditText = card.findViewById(R.id.texInfo);
        final Spinner contactTypeEditSpinner = card.findViewById(R.id.spiContacto);
        final Spinner phoneTypeEditSpinner = card.findViewById(R.id.spiTipo);
        final CheckBox mainPhoneCheckBox = card.findViewById(R.id.chkPrincipal);
        final ImageView deleteButton = card.findViewById(R.id.imgEliminarTelefono);
        String[] opciones;
        int tipoContactoSeleccionado = 0;
        int tipoTelefonoSeleccionado = 0;
        phoneCodeEditText.setText(telefono.PrefijoInternacional);
        areaCodeEditText.setText(telefono.Caracteristica);
        phoneNumberEditText.setText(telefono.Numero);
        infoEditText.setText(telefono.Descripcion);
        mainPhoneCheckBox.setChecked(telefono.EsPrincipal);
        mainPhoneCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // Keeps the principal flag in the model as soon as it is clicked, without waiting
                // for a save.
                state.telefonos.get(position).EsPrincipal = mainPhoneCheckBox.isChecked();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsconderTeclado();
                // Copies any edits not yet written back by a focus change, so the card's values
                // stay in the model once it is disabled.
                saveFieldsToState();
                confirmRemovePhone(position);
            }
        });
        // One validator per field, created once and reused each time that field loses focus.
        final InputValidator codeLayoutValidator = new InputValidator(phoneCodeLayout);
        final InputValidator areaCodeLayoutValidator = new InputValidator(areaCodeLayout);
        final InputValidator phoneLayoutValidator = new InputValidator(phoneNumberLayout);
        phoneCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the field is validated and its text written to the model.
                if (!hasFocus) {
                    showRequiredError(codeLayoutValidator);
                    state.telefonos.get(position).PrefijoInternacional = phoneCodeEditText.getText().toString();
                }
            }
        });
        areaCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    showRequiredError(areaCodeLayoutValidator);
                    state.telefonos.get(position).Caracteristica = areaCodeEditText.getText().toString();
                }
            }
        });
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Passing 0 checks the number on its own against a 15-digit cap; the cap that
                    // accounts for the area code is applied at save time in hasInvalidFields.
                    validateNumber(phoneLayoutValidator, 0);
                    state.telefonos.get(position).Numero = phoneNumberEditText.getText().toString();
                }
            }
        });
        infoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    state.telefonos.get(position).Descripcion = infoEditText.getText().toString();
                }
            }
        });

        // Until contact types are loaded the spinner gets no adapter and the model keeps its
        // current type.
        if (state.tiposContacto != null) {
            opciones = new String[state.tiposContacto.size()];
            for (int i = 0; i < state.tiposContacto.size(); i++) {
                opciones[i] = state.tiposContacto.get(i).Descripcion;
                // Preselects the option whose Id matches the phone's type; with type Ids [3, 7]
                // and a phone type Id of 7 the selection is 1, and with no match it stays 0.
                if (state.tiposContacto.get(i).Id == telefono.TipoContacto.Id) {
                    tipoContactoSeleccionado = i;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_seleccionado, opciones);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            contactTypeEditSpinner.setAdapter(adapter);
            contactTypeEditSpinner.setSelection(tipoContactoSeleccionado);
            contactTypeEditSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int posicionOpcion, long id) {
                    // posicionOpcion indexes the spinner options, which were built in the same order as
                    // state.tiposContacto.
                    state.telefonos.get(position).TipoContacto = state.tiposContacto.get(posicionOpcion);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Same as the contact-type spinner, using the phone types.
        if (state.tiposTelefono != null) {
            opciones = new String[state.tiposTelefono.size()];
            for (int i = 0; i < state.tiposTelefono.size(); i++) {
                opciones[i] = state.tiposTelefono.get(i).Descripcion;
                if (state.tiposTelefono.get(i).Id == telefono.TipoTelefono.Id) {
                    tipoTelefonoSeleccionado = i;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_seleccionado, opciones);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            phoneTypeEditSpinner.setAdapter(adapter);
            phoneTypeEditSpinner.setSelection(tipoTelefonoSeleccionado);
            phoneTypeEditSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int posicionOpcion, long id) {
                    // posicionOpcion indexes the spinner options, which were built in the same order as
                    // state.tiposTelefono.
                    state.telefonos.get(position).TipoTelefono = state.tiposTelefono.get(posicionOpcion);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Rebuilds every card from state.telefonos in list order, so child indexes restart at 0 and
     * match the list again.
     */
    private void refreshPhoneList() {
        // Clears the old cards first, otherwise new cards would be appended after them and indexes
        // would no longer match.
        phonesContainer.removeAllViewsInLayout();
        contentContainer.setVisibility(View.VISIBLE);
        if (state.telefonos != null && state.telefonos.size() > 0) {
            CardAnimations.slideOutLeftCard(emptyCard);
            phonesContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < state.telefonos.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                CardView card = (CardView) inflater.inflate(R.layout.telefono_socio, null, false);
                bindPhoneCard(card, state.telefonos.get(i), i);
                // Each card is added hidden and then handed to CardAnimations.slideUpCard.
                card.setVisibility(View.GONE);
                phonesContainer.addView(card);
                // Removed phones still get a card, shown disabled, to keep the indexes aligned.
                if (!state.telefonos.get(i).Eliminar) {
                    CardAnimations.slideUpCard(card);
                } else {
                    disableRemovedCard(card);
                    CardAnimations.slideUpCard(card);
                }
            }
        } else {
            // With a null or empty list the container is hidden and the empty-data card is shown.
            phonesContainer.setVisibility(View.GONE);
            CardAnimations.slideUpCard(emptyCard);
        }
    }

    /**
     * Greys out and disables a removed card, hides its delete button and shows the removed label.
     */
    private void disableRemovedCard(CardView card) {
        controlarHabilitaciones(card, false);
        ((CheckBox) card.findViewById(R.id.chkPrincipal)).setTextColor(getResources().getColor(R.color.gris));
        card.findViewById(R.id.chkPrincipal).setEnabled(false);
        card.findViewById(R.id.imgEliminarTelefono).setVisibility(View.GONE);
        card.findViewById(R.id.texEliminado).setVisibility(View.VISIBLE);
        // A spinner has child views only after it has been laid out, so the recolouring is skipped
        // until then; onResume applies this method again.
        if (((Spinner) card.findViewById(R.id.spiContacto)).getChildCount() > 0) {
            ((TextView) ((Spinner) card.findViewById(R.id.spiContacto)).getChildAt(0)).setTextColor(getResources().getColor(R.color.gris));
        }
        if (((Spinner) card.findViewById(R.id.spiTipo)).getChildCount() > 0) {
            ((TextView) ((Spinner) card.findViewById(R.id.spiTipo)).getChildAt(0)).setTextColor(getResources().getColor(R.color.gris));
        }
    }

    /**
     * Asks for confirmation before flagging the phone at position as removed.
     */
    private void confirmRemovePhone(final int position) {
        AlertDialog.Builder builderDelete =
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builderDelete.setTitle(getString(R.string.quitarTelefono));
        builderDelete.setMessage(getString(R.string.estaSeguroQuitar));
        builderDelete.setPositiveButton(getString(R.string.quitar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only the flag is set; the model and card stay in place, and the save filter
                // decides whether the phone is sent.
                state.telefonos.get(position).Eliminar = true;
                disableRemovedCard((CardView) phonesContainer.getChildAt(position));
                dialog.dismiss();
            }
        });
        builderDelete.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        // Any exception while showing the dialog is swallowed, so the dialog just does not appear.
        try {
            builderDelete.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * A successful online response with a non-empty list stores the contact types; offline goes to
     * the disconnected handling, and any other outcome shows an error toast and logs.
     */
    @Override
    public void onContactTypesLoaded(Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> respuesta) {
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) {
                desconectado(getClass(), this);
            } else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                // Cards read this list when bindPhoneCard builds their spinners.
                state.tiposContacto = respuesta.getModelo();
            } else {
                new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
                        .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "TelefonosActivity");
            }
        } else {
            new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "TelefonosActivity");
        }
    }

    /**
     * After the save flow's primary-mail request succeeds, clears the personal-data message flag
     * and calls restaurarDatosPersonales in the base class.
     */
    @Override
    public void onPrimaryMailLoaded(Respuesta.RespuestaObjeto<Object> respuesta) {
        if (respuesta.Resultado) {
            JsMovil.setMostrarMensajeDatosPersonales(false);
            super.restaurarDatosPersonales();
        }
    }

    /**
     * Handles the phones response: hides progress, clears the pending-request flag, then shows
     * cached data, live data, the error screen or the disconnected handling.
     */
    @Override
    public void onPhonesLoaded(Respuesta.RespuestaListaObjeto<TelefonoSocioModel> respuesta) {
        ocultarProgreso();
        if(state != null) {
            state.modificado = false;
        }
        if (respuesta != null && respuesta.Resultado) {
            // Offline with a cached list: shows the sync card with the last sync date and keeps
            // cargado and etiqueta in the state, so onCreate can show them again after recreation.
            if (!respuesta.Online) {
                if (respuesta.getModelo() != null) {
                    syncCard.setVisibility(View.VISIBLE);
                    if (state == null) {
                        state = new TelefonosState();
                    }
                    state.cargado = true;
                    CardAnimations.slideUpCard(syncCard);
                    // The date pattern comes from a string resource.
                    SimpleDateFormat df = new SimpleDateFormat(getString(R.string.formatoFecha));
                    state.etiqueta = df.format(respuesta.UltimaSincronizacion);
                    lastSyncText.setText(state.etiqueta);
                    state.telefonos = respuesta.getModelo();
                    refreshPhoneList();
                } else {
                    desconectado(getClass(), this);
                }
            } else if (respuesta.getModelo() == null) {
                LogHelper.logError("Error", "TelefonosActivity");
                errorActivity(getClass(), this);
            } else {
                state.telefonos = respuesta.getModelo();
                refreshPhoneList();
            }
        } else {
            LogHelper.logError("Error", "TelefonosActivity");
            errorActivity(getClass(), this);
        }
    }

    /**
     * Same handling as onContactTypesLoaded, storing the phone types used by the phone-type
     * spinners.
     */
    @Override
    public void onPhoneTypesLoaded(Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> respuesta) {
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) {
                desconectado(getClass(), this);
            } else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                state.tiposTelefono = respuesta.getModelo();
            } else {
                new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
                        .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "TelefonosActivity");
            }
        } else {
            new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "TelefonosActivity");
        }
    }

    /**
     * Inflates the screen, then either restores the saved state or starts the three load requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout stubView = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout is added to the frmActivity frame after its views and listeners are
        // set up.
        contentView = inflater.inflate(R.layout.datos_personales_socio, contentContainer, false);
        bindearControles();
        iniciarListeners();
        stubView.addView(contentView);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloTelefonos));

        // Restoring issues no requests; the cards are rebuilt from the saved list, which may hold
        // unsaved edits and removal flags.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            state = (TelefonosState) savedInstanceState.getSerializable("estadoActivity");
            refreshPhoneList();
            // modificado is set in onPreExecute and cleared when a response arrives, so true here
            // means a request was still running and progress is shown again.
            if (state.modificado) {
                mostrarProgreso();
            }
            if (state.cargado) {
                syncCard.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(syncCard);
                lastSyncText.setText(state.etiqueta);
            }
        } else {
            // First start: contact and phone types are requested before the phones, each result
            // arriving through its own callback.
            FragmentManager fm = getFragmentManager();
            taskFragment = (PhoneFragment) fm.findFragmentByTag("task_telefonos");
            if (taskFragment == null) {
                taskFragment = new PhoneFragment();
                fm.beginTransaction().add(taskFragment, "task_telefonos").commit();
            }
            taskFragment.loadContactTypes(this);
            taskFragment.loadPhoneTypes(this);
            taskFragment.loadPhones(this);
        }

        logFireBase(getClass().getSimpleName());
    }

    /**
     * Shows progress and marks a request as pending until onPhonesLoaded or onPhonesSaved clears
     * it.
     */
    @Override
    public void onPreExecute() {
        mostrarProgreso();
        if (state != null) {
            state.modificado = true;
        }
    }

    /**
     * Reapplies the disabled look to removed cards, whose spinner recolouring may have been
     * skipped before layout; stops at once if there are no cards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < state.telefonos.size(); i++) {
            if (phonesContainer.getChildCount() > 0) {
                if (state.telefonos.get(i).Eliminar) {
                    disableRemovedCard((CardView) phonesContainer.getChildAt(i));
                }
            } else {
                break;
            }
        }
    }

    /**
     * Copies on-screen edits into the models before the state is serialized under
     * "estadoActivity", the key onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFieldsToState();
        outState.putSerializable("estadoActivity", state);
    }

    /**
     * Handles the save response: an unauthenticated session goes to PrincipalActivity, offline
     * goes to the disconnected handling, and success starts the primary-mail request and closes
     * the screen.
     */
    @Override
    public void onPhonesSaved(Respuesta.RespuestaObjeto<Object> respuesta) {
        ocultarProgreso();
        if (state != null) {
            state.modificado = false;
        }
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Autenticado) {
                startActivity(new Intent().setClass(this, PrincipalActivity.class));
                finish();
            } else if (!respuesta.Online) {
                desconectado(getClass(), this);
            } else {
                // The primary-mail result comes back through onPrimaryMailLoaded.
                FragmentManager fm = getFragmentManager();
                messageReadTask = new MensajeLeidoTaskFragment();
                fm.beginTransaction().add(messageReadTask, "task_mensajeLeido").commit();
                messageReadTask.loadPrimaryMail(this);

                finish();
            }
        } else {
            // A null or unsuccessful response leaves the screen open with an error toast, so the
            // user can retry.
            new ColoredToast(TelefonosActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "TelefonosActivity");
        }
    }

    /**
     * Nothing to do while loading; progress is handled in onPreExecute.
     */
    @Override
    public void onLoading() {
    }
}
