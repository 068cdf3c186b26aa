/*
 * Runs a health-history search screen that first has to load a history record. On a fresh start,
 * onCreate checks authentication and permission, binds the inflated layout and starts a
 * HealthHistoryFragment; onHealthHistoryLoaded then saves the record to JSON storage, creates a
 * fresh DatosEnvio and fills the socio, subtype, content and date controls. On recreation,
 * DatosEnvio comes back from the bundle and the record comes back from storage instead of a new
 * fetch. The search button packs the form into a DocumentoBusquedaViewModel for
 * DocumentosMiCarpetaMedicaActivity. Password dialogs gate the section and start ToggleFragment
 * lock or unlock requests, and ObjectFragment sends storage-space requests, with each task
 * reporting back through the listener callbacks.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.reflect.TypeToken;
import com.valmemex.common.enums.MenuSection;
import com.valmemex.common.enums.ResolucionEstado;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.AlmacenamientoHistoriaClinicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.ElementoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SocioHistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SubtipoModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoBusquedaViewModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.JsonStorage;
import com.valmemex.jsmovil.ui.login.DatePickerFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.HealthHistoryFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.ObjectFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.ToggleFragment;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.tutorial.HistoriaClinicaTutorialActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives callbacks from three tag-registered fragments: the history load, the storage-space
 * request and the lock toggle. Each callback first hides progress and clears estado.cargando, then
 * branches on the response flags.
 */
public class MiCarpetaMedicaActivity extends BaseActionBar implements HealthHistoryFragment.HealthHistoryListener, ObjectFragment.ObjectListener, ToggleFragment.ToggleListener {

    /**
     * Holds the history as JSON under the key "historialSalud". onSaveInstanceState writes only
     * estado, so this store is how historial outlives recreation.
     */
    public JsonStorage.TypedJsonStorage<HistorialSaludModel> almacen = new JsonStorage.TypedJsonStorage<>();
    /**
     * The anonymous subclass keeps the generic type at runtime so loadObject can turn the stored
     * JSON back into a HistorialSaludModel.
     */
    public TypeToken<HistorialSaludModel> tipoHistorial = new TypeToken<HistorialSaludModel>() {
    };
    /**
     * Null until onHealthHistoryLoaded or the restore path in onCreate sets it; cargarSocios,
     * cargarSubtipos and the search button all dereference it.
     */
    HistorialSaludModel historial;
    private InputValidator validadorFechaInicio;
    private InputValidator validadorFechaFin;
    private InputValidator validadorContrasenia;
    /**
     * Form state that survives recreation through the bundle: dates, selected positions, subtype,
     * content category, lock icon and the cargando flag. It stays null until a history load
     * succeeds, and abrirPreEnvio and mostrarContenido treat null as "no history".
     */
    private DatosEnvio estado;
    private EditText fechaInicio;
    private EditText fechaFin;
    private EditText profesional;
    private TextInputLayout inputFechaInicio;
    private TextInputLayout inputFechaFin;
    private TextInputLayout layoutContrasenia;
    private Spinner spinnerSubtipos;
    private Spinner spinnerContenidos;
    private Spinner spinnerSocio;
    private NestedScrollView scrollView;
    private Button botonBuscar;
    private Button botonUltimosDocumentos;
    private LinearLayout layoutConHistorial;
    private LinearLayout layoutSinDocumentos;
    private CardView cardSolicitarEspacio;
    private TextView textoSolicitar;
    private View vistaPrincipal;
    /**
     * Found again by its tag "task_solicitarEspacio", so repeated taps reuse one instance.
     */
    private ObjectFragment solicitarEspacioFragment;
    private EditText campoContrasenia;
    private CoordinatorLayout coordinador;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton botonNueva;
    /**
     * Registered under the tag "task_bloqueoHistoriaClinica"; its outcome arrives in
     * onToggleResult.
     */
    private ToggleFragment bloqueoFragment;
    private AppBarLayout appBar;

    /**
     * Opens the gate dialog when JsMovil.getHistoriaClinicaBloqueada() reads false.
     * onPrepareOptionsMenu shows the closed-lock icon for that same value.
     */
    private void mostrarBloqueoSiCorresponde() {
        if (!JsMovil.getHistoriaClinicaBloqueada())
            mostrarDialogoSeccionBloqueada();
    }


    /**
     * Opens the password dialog that onOptionsItemSelected shows when the lock flag reads true. A
     * matching password starts a ToggleFragment request with true.
     */
    private void mostrarDialogoBloquear() {
        // The password field, its layout and its validator are shared fields. Each of the three
        // password dialogs reassigns them, so validarContrasenia checks whichever dialog was
        // opened last.
        final View vistaBloqueoHS = View.inflate(MiCarpetaMedicaActivity.this, R.layout.bloquear_historia_clinica, null);
        campoContrasenia = (EditText) vistaBloqueoHS.findViewById(R.id.texContrasenia);
        layoutContrasenia = (TextInputLayout) vistaBloqueoHS.findViewById(R.id.texInputContrasenia);
        validadorContrasenia = new InputValidator(layoutContrasenia);
        ImageView icono = (ImageView) vistaBloqueoHS.findViewById(R.id.imgMostrarContrasenia);

        AlertDialog.Builder builder = new AlertDialog.Builder(MiCarpetaMedicaActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setView(vistaBloqueoHS);
        builder.setCancelable(false);
        // A null listener still makes AlertDialog create the button. The handler set after show()
        // replaces the default dismiss, so a wrong password leaves the dialog open.
        builder.setPositiveButton(getString(R.string.aceptar), null);
        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();

        icono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content description doubles as the toggle state. "ocultar" means the text is
                // currently shown, so a tap masks it and switches to "mostrar"; any other value
                // unmasks it. The first value comes from the layout.
                if (v.getContentDescription().equals("ocultar")) {
                    v.setContentDescription("mostrar");
                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, com.valmemex.contacto.R.drawable.ic_action_visibility));

                    campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Moves the cursor back to the end after the input type changes, so typing
                    // continues after the existing text.
                    campoContrasenia.setSelection(campoContrasenia.length());
                } else {
                    v.setContentDescription("ocultar");
                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, com.valmemex.contacto.R.drawable.ic_action_visibility_off));

                    campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    campoContrasenia.setSelection(campoContrasenia.length());
                }
            }
        });

        dialog.show();

        // getButton only returns the button once the dialog has been shown, which is why this
        // lookup follows dialog.show().
        Button botonBloquear = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        botonBloquear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that the field is not empty; the comparison with the stored password
                // comes next.
                validarContrasenia();

                if (validadorContrasenia.valid) {
                    if (JsMovil.getPassword().equals(campoContrasenia.getText().toString())) {
                        // Records the closed-lock icon in the saved form state before the request
                        // is sent.
                        estado.iconoBloqueo = com.valmemex.contacto.R.drawable.ic_action_action_lock;

                        FragmentManager fragmentManager = getFragmentManager();
                        bloqueoFragment = (ToggleFragment) fragmentManager.findFragmentByTag("task_bloqueoHistoriaClinica");
                        bloqueoFragment = new ToggleFragment();
                        fragmentManager.beginTransaction().add(bloqueoFragment, "task_bloqueoHistoriaClinica").commit();
                        // Passing true requests a lock; the response arrives in onToggleResult,
                        // which updates the stored flag and refreshes.
                        bloqueoFragment.start(MiCarpetaMedicaActivity.this, true);

                        dialog.dismiss();
                    } else {
                        new ColoredToast(MiCarpetaMedicaActivity.this, Toast.LENGTH_SHORT, NotificationType.Error).showMessage(getResources().getString(R.string.contraseniasNoCoinciden));
                    }
                }
            }
        });

        // Checks for an empty field as soon as focus leaves, so the error shows before Accept is
        // pressed.
        campoContrasenia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    validarContrasenia();
            }
        });
    }

    /**
     * Shows the new-document button, then decides what storage notice to show. With no
     * Almacenamiento record, the request card slides in only when Estado.PocoEspacio is set. With
     * a record whose MostrarMensaje is set, the resolution dialog opens and the card slides in
     * under the same PocoEspacio condition. A record without MostrarMensaje adds nothing.
     */
    private void mostrarAlmacenamiento() {

        botonNueva.setVisibility(View.VISIBLE);

        AlmacenamientoHistoriaClinicaModel almacenamiento;
        if (historial.Almacenamiento == null) {
            if (historial.Estado != null && historial.Estado.PocoEspacio) {
                cardSolicitarEspacio.setVisibility(View.VISIBLE);
                Animation animacion = AnimationUtils.loadAnimation(this, R.anim.right_in);
                // 500 ms replaces whatever duration the animation resource defines. onObjectLoaded
                // uses the same value for the slide-out.
                animacion.setDuration(500);
                cardSolicitarEspacio.startAnimation(animacion);
            }
        } else {
            almacenamiento = historial.Almacenamiento;

            // Example: Estado Rechazado with MostrarMensaje true and PocoEspacio true shows the
            // dialog with the cancel icon and also brings the card back so another request can be
            // made.
            if (almacenamiento.MostrarMensaje) {
                mostrarSolicitudRechazada(almacenamiento.TituloMensaje, almacenamiento.DescripcionMensaje, almacenamiento.Estado);

                if (historial.Estado != null && historial.Estado.PocoEspacio) {
                    cardSolicitarEspacio.setVisibility(View.VISIBLE);
                    Animation animacion = AnimationUtils.loadAnimation(this, R.anim.right_in);
                    animacion.setDuration(500);
                    cardSolicitarEspacio.startAnimation(animacion);
                }
            }
        }
    }

    /**
     * Fills the two date fields in yyyy-MM-dd form. When estado has no saved values, the range
     * runs from one year before today up to today. The chosen strings are written back into
     * estado, so after recreation the same text is restored instead of being recomputed.
     */
    private void cargarFechasPorDefecto() {
        if (estado.fechaInicio == null) {
            SimpleDateFormat formateadorFecha = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.add on YEAR keeps the month and day. A leap-day start is clamped to the
            // last day of February in the earlier year.
            c.add(Calendar.YEAR, -1);
            Date fechaAnterior = c.getTime();

            String fecha = formateadorFecha.format(fechaAnterior);
            fechaInicio.setText(fecha);
            estado.fechaInicio = fecha;
        } else {
            fechaInicio.setText(estado.fechaInicio);
        }

        if (estado.fechaFin == null) {
            SimpleDateFormat formateadorFecha = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new Date();
            String fecha = formateadorFecha.format(date);

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.YEAR, -1);
            Date fechaAnterior = c.getTime();
            String fechaAntigua = formateadorFecha.format(fechaAnterior);

            // The end date defaults to today, so the default range covers exactly one year.
            fechaFin.setText(fecha);
            estado.fechaFin = fecha;
        } else {
            fechaFin.setText(estado.fechaFin);
        }

    }

    /**
     * Called only from mostrarContenido when estado exists. It fills the storage notice, dates,
     * socios and subtypes in that order, and the spinners get their adapters only here.
     */
    private void cargarDatos() {
        // startActivity does not block, so the screen still loads underneath the tutorial.
        if (JsMovil.getTutorialHC() < 0) {
            abrirTutorial();
        }
        mostrarAlmacenamiento();
        cargarFechasPorDefecto();
        cargarSocios();
        cargarSubtipos();
    }

    private void cargarValoresSubtipo(SubtipoModel subtipo) {

        if (subtipo.Valores == null || subtipo.Valores.isEmpty()) {
            estado.categoriaPractica = null;
            spinnerContenidos.setVisibility(View.GONE);
        } else {
            int i = 0;

            String[] datos = new String[subtipo.Valores.size() + 1];
            datos[i++] = "TODOS";
            for (ElementoModel valor : subtipo.Valores) {
                // The "" + concatenation turns a null Descripcion into the text "null" instead of
                // passing null to the adapter.
                datos[i++] = "" + valor.Descripcion;
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_seleccionado, datos);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            spinnerContenidos.setAdapter(adapter);
            spinnerContenidos.setVisibility(View.VISIBLE);
            if (spinnerContenidos.getSelectedItemPosition() == 0) {
                estado.categoriaPractica = "";
            } else {
                estado.categoriaPractica = subtipo.Valores.get(spinnerContenidos.getSelectedItemPosition() - 1).Descripcion;
            }
        }
    }

    private void cargarSocios() {

        int i = 0;
        List<SocioHistorialSaludModel> list = historial.Socios;

        String[] datos = new String[list.size()];
        int j = 0;
        for (SocioHistorialSaludModel objeto : list) {
            // The "" + concatenation turns a null name into the text "null".
            datos[i] = "" + objeto.ApellidoNombre;
            // j keeps the saved position only if it matches an index in the list. Example:
            // posicionSocio 2 with three socios gives 2, while 5 gives the default 0.
            if (estado.posicionSocio == i) {
                j = i;
            }
            i++;
        }
        spinnerSocio.setSelection(j);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_seleccionado, datos);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSocio.setAdapter(adapter);
        spinnerSocio.setVisibility(View.VISIBLE);
    }

    private void cargarSubtipos() {
        int i = 0;

        String[] datos = new String[historial.SubTipos.size() + 1];
        datos[i++] = "TODOS";
        int j = 0;
        for (SubtipoModel valor : historial.SubTipos) {
            datos[i] = "" + valor.Descripcion;
            // i is the spinner position, so i - 1 is the SubTipos index. j holds the SubTipos
            // index equal to estado.posicionSubtipo, or 0 when none matches.
            if (estado.posicionSubtipo == i - 1)
                j = i - 1;
            i++;
        }
        spinnerSubtipos.setSelection(j);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_seleccionado, datos);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSubtipos.setAdapter(adapter);
        spinnerSubtipos.setVisibility(View.VISIBLE);
        // Position 0 stores "" to search every subtype. Any other position stores the description
        // of SubTipos at that position minus one.
        if (spinnerSubtipos.getSelectedItemPosition() == 0) {
            estado.subtipo = "";
        } else {
            estado.subtipo = historial.SubTipos.get(spinnerSubtipos.getSelectedItemPosition() - 1).Descripcion;
        }

    }

    /**
     * Mirror of mostrarDialogoBloquear, shown when the lock flag reads false. A matching password
     * records the open-lock icon and starts a ToggleFragment request with false.
     */
    private void mostrarDialogoDesbloquear() {
        final View vistaDesbloqueoHS = View.inflate(MiCarpetaMedicaActivity.this, R.layout.desbloquear_historia_clinica, null);
        campoContrasenia = (EditText) vistaDesbloqueoHS.findViewById(R.id.texContrasenia);
        layoutContrasenia = (TextInputLayout) vistaDesbloqueoHS.findViewById(R.id.texInputContrasenia);
        validadorContrasenia = new InputValidator(layoutContrasenia);
        ImageView icono = (ImageView) vistaDesbloqueoHS.findViewById(R.id.imgMostrarContrasenia);

        AlertDialog.Builder builder = new AlertDialog.Builder(MiCarpetaMedicaActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setView(vistaDesbloqueoHS);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.desbloquear), null);
        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();

        icono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContentDescription().equals("ocultar")) {
                    v.setContentDescription("mostrar");
                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, com.valmemex.contacto.R.drawable.ic_action_visibility));

                    campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    campoContrasenia.setSelection(campoContrasenia.length());
                } else {
                    v.setContentDescription("ocultar");
                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, com.valmemex.contacto.R.drawable.ic_action_visibility_off));

                    campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    campoContrasenia.setSelection(campoContrasenia.length());
                }
            }
        });

        dialog.show();

        Button botonBloquear = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        botonBloquear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validarContrasenia();

                if (validadorContrasenia.valid) {
                    if (JsMovil.getPassword().equals(campoContrasenia.getText().toString())) {
                        estado.iconoBloqueo = com.valmemex.contacto.R.drawable.ic_action_action_lock_open;

                        FragmentManager fragmentManager = getFragmentManager();
                        bloqueoFragment = (ToggleFragment) fragmentManager.findFragmentByTag("task_bloqueoHistoriaClinica");
                        bloqueoFragment = new ToggleFragment();
                        fragmentManager.beginTransaction().add(bloqueoFragment, "task_bloqueoHistoriaClinica").commit();
                        // Passing false requests an unlock; the outcome again arrives in
                        // onToggleResult.
                        bloqueoFragment.start(MiCarpetaMedicaActivity.this, false);

                        dialog.dismiss();
                    } else {
                        new ColoredToast(MiCarpetaMedicaActivity.this, Toast.LENGTH_SHORT, NotificationType.Error).showMessage(getResources().getString(R.string.contraseniasNoCoinciden));
                    }
                }
            }
        });

        campoContrasenia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    validarContrasenia();
            }
        });
    }

    /**
     * Wraps the date layouts in validators that show errors on the TextInputLayout. The search
     * button uses these validators through validarFechaInicio and validarFechaFin.
     */
    private void configurarValidadores() {
        validadorFechaInicio = new InputValidator(inputFechaInicio);
        validadorFechaFin = new InputValidator(inputFechaFin);

        fechaInicio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validarFechaInicio();
                }
            }
        });

        fechaFin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validarFechaFin();
                }
            }
        });
    }

    /**
     * Reveals the main coordinator, picks the history layout or the empty layout from estado, and
     * loads data only for the history layout. Both callers, onHealthHistoryLoaded and the restore
     * path in onCreate, reach it after estado is assigned.
     */
    private void mostrarContenido() {
        coordinador.setVisibility(View.VISIBLE);
        if (estado == null) {
            layoutSinDocumentos.setVisibility(View.VISIBLE);
            layoutConHistorial.setVisibility(View.GONE);
        } else {
            layoutConHistorial.setVisibility(View.VISIBLE);
            layoutSinDocumentos.setVisibility(View.GONE);
            cargarDatos();
        }

        // Runs after the content is in place, so any gate dialog appears over the filled screen.
        mostrarBloqueoSiCorresponde();
    }

    /**
     * Opens the tutorial without a transition animation. It is reached from the options menu and
     * from cargarDatos when JsMovil.getTutorialHC() is negative.
     */
    private void abrirTutorial() {
        Intent intencionTutorial = new Intent().setClass(this, HistoriaClinicaTutorialActivity.class);

        intencionTutorial.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intencionTutorial);
    }

    /**
     * Handler for the floating button. Without a loaded history (estado null) it only shows the
     * noHayHS error.
     */
    private void abrirPreEnvio() {
        if (estado == null) {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noHayHS));
        } else {
            Intent intencion = new Intent(this, PreEnvioMiCarpetaMedicaActivity.class);

            startActivity(intencion);
        }
    }

    /**
     * Gate dialog with the same password-field pattern as the lock dialogs, but with the
     * locked-section layout. A correct password only shows a success toast and dismisses the
     * dialog; it starts no request and changes no stored flag.
     */
    private void mostrarDialogoSeccionBloqueada() {
        final View vistaBloqueoHS = View.inflate(MiCarpetaMedicaActivity.this, R.layout.seccion_historial_bloqueada, null);
        campoContrasenia = (EditText) vistaBloqueoHS.findViewById(R.id.texContrasenia);
        layoutContrasenia = (TextInputLayout) vistaBloqueoHS.findViewById(R.id.texInputContrasenia);
        validadorContrasenia = new InputValidator(layoutContrasenia);
        ImageView icono = (ImageView) vistaBloqueoHS.findViewById(R.id.imgMostrarContrasenia);

        AlertDialog.Builder builder = new AlertDialog.Builder(MiCarpetaMedicaActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setView(vistaBloqueoHS);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.desbloquear), null);
        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        final AlertDialog dialog = builder.create();

        icono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContentDescription().equals("ocultar")) {
                    v.setContentDescription("mostrar");
                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, com.valmemex.contacto.R.drawable.ic_action_visibility));

                    campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    campoContrasenia.setSelection(campoContrasenia.length());
                } else {
                    v.setContentDescription("ocultar");
                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, com.valmemex.contacto.R.drawable.ic_action_visibility_off));

                    campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    campoContrasenia.setSelection(campoContrasenia.length());
                }
            }
        });

        dialog.show();

        // The listener is attached after show() so the dialog stays open until the typed text
        // equals JsMovil.getPassword(). The dialog cannot be cancelled, and Cancel finishes the
        // activity, so those are the only two ways out.
        Button botonBloquear = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        botonBloquear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validarContrasenia();

                if (validadorContrasenia.valid) {
                    if (JsMovil.getPassword().equals(campoContrasenia.getText().toString())) {
                        new ColoredToast(MiCarpetaMedicaActivity.this, Toast.LENGTH_SHORT, NotificationType.Exito).showMessage(getResources().getString(R.string.accesoAutorizado));
                        dialog.dismiss();
                    } else {
                        new ColoredToast(MiCarpetaMedicaActivity.this, Toast.LENGTH_SHORT, NotificationType.Error).showMessage(getResources().getString(R.string.contraseniasNoCoinciden));
                    }
                }
            }
        });

        campoContrasenia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    validarContrasenia();
            }
        });
    }

    /**
     * Shows a server resolution for a storage request. The cancel icon is used only when estado
     * equals ResolucionEstado.Rechazado; any other value, such as Pendiente, gets the check icon.
     * The int parameter estado hides the estado field inside this method.
     */
    private void mostrarSolicitudRechazada(String titulo, String descripcion, int estado) {
        final View vistaMotivoRechazo = View.inflate(MiCarpetaMedicaActivity.this, R.layout.solicitud_rechazada, null);

        TextView textoTitulo = (TextView) vistaMotivoRechazo.findViewById(R.id.txtTituloMotivo);
        TextView textoDescripcion = (TextView) vistaMotivoRechazo.findViewById(R.id.txtDescripcionMotivo);

        ImageView imagen = (ImageView) vistaMotivoRechazo.findViewById(R.id.myimg);

        if (estado == ResolucionEstado.Rechazado.getValue()) {
            imagen.setBackground(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, R.drawable.ic_action_cancel));
        } else {
            imagen.setBackground(ContextCompat.getDrawable(MiCarpetaMedicaActivity.this, R.drawable.ic_action_check_circle));
        }

        textoTitulo.setText(titulo);
        textoDescripcion.setText(descripcion);

        AlertDialog.Builder builder = new AlertDialog.Builder(MiCarpetaMedicaActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setView(vistaMotivoRechazo);
        // Not cancellable, so only the Accept button closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.aceptar), null);
        final AlertDialog dialog = builder.create();
        dialog.show();

        Button botonAceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requires at least one character. It uses whichever validator the last opened password dialog
     * stored, and the caller reads the outcome from validadorContrasenia.valid.
     */
    private void validarContrasenia() {
        validadorContrasenia.validateMinLength(1, getString(R.string.campoVacio));
    }

    /**
     * The format check only runs after the non-empty check passes, so an empty field reports
     * campoVacio rather than fechaIncorrecta. Neither method compares the start date with the end
     * date.
     */
    private void validarFechaFin() {
        validadorFechaFin.validateMinLength(1, getString(R.string.campoVacio));
        if (validadorFechaFin.valid)
            validadorFechaFin.validateDateFormat(getString(R.string.fechaIncorrecta));
    }

    private void validarFechaInicio() {
        validadorFechaInicio.validateMinLength(1, getString(R.string.campoVacio));
        if (validadorFechaInicio.valid)
            validadorFechaInicio.validateDateFormat(getString(R.string.fechaIncorrecta));
    }

    /**
     * All lookups go through vistaPrincipal because the inflated view is not attached to the
     * activity until frame.addView at the end of onCreate; findViewById on the activity would not
     * find these controls yet.
     */
    private void bindearControles() {
        //Contenidos y subtipos
        spinnerContenidos = (Spinner) vistaPrincipal.findViewById(R.id.spiContenidos);
        spinnerSubtipos = (Spinner) vistaPrincipal.findViewById(R.id.spiSubtipos);

        swipeRefresh = (SwipeRefreshLayout) vistaPrincipal.findViewById(R.id.swipe_refresh_layout);
        coordinador = (CoordinatorLayout) vistaPrincipal.findViewById(R.id.cdrLayout);

        //Datos de busqueda
        spinnerSocio = (Spinner) vistaPrincipal.findViewById(R.id.spiSocio);
        fechaInicio = (EditText) vistaPrincipal.findViewById(R.id.texFechaInicio);
        fechaFin = (EditText) vistaPrincipal.findViewById(R.id.texFechaFin);
        inputFechaInicio = (TextInputLayout) vistaPrincipal.findViewById(R.id.texInputFechaInicio);
        inputFechaFin = (TextInputLayout) vistaPrincipal.findViewById(R.id.texInputFechaFin);
        profesional = (EditText) vistaPrincipal.findViewById(R.id.texProfesional);
        botonBuscar = (Button) vistaPrincipal.findViewById(R.id.btnBuscarHistorialSalud);
        layoutConHistorial = (LinearLayout) vistaPrincipal.findViewById(R.id.linConHistorialSalud);
        layoutSinDocumentos = (LinearLayout) vistaPrincipal.findViewById(R.id.linSinDocumentos);
        scrollView = (NestedScrollView) vistaPrincipal.findViewById(R.id.scroll);
        appBar = (AppBarLayout) vistaPrincipal.findViewById(R.id.appBarLayout);
        botonUltimosDocumentos = (Button) vistaPrincipal.findViewById(R.id.btnUltimosDocumentos);

        //Solicitar espacio
        cardSolicitarEspacio = (CardView) vistaPrincipal.findViewById(R.id.frgSolicitarEspacio);
        // Looked up inside the card, not the whole page, so the id is resolved within the storage
        // request card.
        textoSolicitar = (TextView) cardSolicitarEspacio.findViewById(R.id.texSolicitar);


        //Configuración del swipe
        swipeRefresh.setColorSchemeResources(R.color.azulClaro, R.color.celeste, R.color.azulOscuro);
        // Pull-to-refresh uses the same intentRefresh call that onToggleResult makes after a lock
        // change.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                intentRefresh();
            }
        });
    }

    /**
     * Registers the screen's listeners before estado or historial exist. The listeners read those
     * fields only when they fire, and the spinners have no adapters until cargarDatos runs after
     * both fields are set.
     */
    private void iniciarListeners() {
        spinnerContenidos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    estado.categoriaPractica = "";
                } else {
                    estado.categoriaPractica = historial.SubTipos.get(spinnerSubtipos.getSelectedItemPosition() - 1)
                            .Valores.get(position - 1).Descripcion;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        textoSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                // Reuses a fragment already registered under the tag, so repeated taps do not add
                // duplicates. start then reports through onObjectLoadStart and onObjectLoaded.
                solicitarEspacioFragment = (ObjectFragment) fragmentManager.findFragmentByTag("task_solicitarEspacio");
                if (solicitarEspacioFragment == null) {
                    solicitarEspacioFragment = new ObjectFragment();
                    fragmentManager.beginTransaction().add(solicitarEspacioFragment, "task_solicitarEspacio").commit();
                }
                solicitarEspacioFragment.start(MiCarpetaMedicaActivity.this);
            }
        });

        botonUltimosDocumentos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intencion = new Intent(MiCarpetaMedicaActivity.this, DocumentosMiCarpetaMedicaActivity.class);
                // Sends only this flag set to true and no search model. The search button sends
                // false together with nombreArchivo and documento.
                intencion.putExtra("buscarDocumentosBaseLocal", true);
                startActivity(intencion);
            }
        });

        //Listeners de los campos fechainicio/fechafin
        fechaInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into the field passed to setTargetField. Both
                // date fields open their picker under the same "date_picker" tag.
                DatePickerFragment dialog = new DatePickerFragment();
                dialog.setTargetField(fechaInicio);
                dialog.show(getFragmentManager(), "date_picker");
            }
        });

        fechaFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment dialog = new DatePickerFragment();
                dialog.setTargetField(fechaFin);
                dialog.show(getFragmentManager(), "date_picker");
            }
        });

        // Gaining focus also opens the picker, so reaching the field by focus leads to the picker
        // instead of the keyboard.
        fechaInicio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DatePickerFragment dialog = new DatePickerFragment();
                    dialog.setTargetField(fechaInicio);
                    dialog.show(getFragmentManager(), "date_picker");
                }
            }
        });

        fechaFin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DatePickerFragment dialog = new DatePickerFragment();
                    dialog.setTargetField(fechaFin);
                    dialog.show(getFragmentManager(), "date_picker");
                }
            }
        });

        // Position 0 hides the content spinner. Any other position stores the subtype description
        // and rebuilds the content list for it.
        spinnerSubtipos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    estado.subtipo = "";
                    spinnerContenidos.setVisibility(View.GONE);
                } else {
                    estado.subtipo = historial.SubTipos.get(position - 1).Descripcion;
                    cargarValoresSubtipo(historial.SubTipos.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Saving the position in estado lets cargarSocios restore the same socio after recreation.
        spinnerSocio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                estado.posicionSocio = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Boton buscar click listener
        botonBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both validations run before either result is checked, so both fields can show
                // their errors at once.
                validarFechaInicio();
                validarFechaFin();

                if (validadorFechaInicio.valid && validadorFechaFin.valid) {
                    DocumentoBusquedaViewModel documentoBusqueda = new DocumentoBusquedaViewModel();
                    documentoBusqueda.Subtipo = estado.subtipo;
                    documentoBusqueda.IdPersonaSocio = historial.Socios.get(spinnerSocio.getSelectedItemPosition()).IdPersonaFisica;
                    documentoBusqueda.FechaInicio = fechaInicio.getText().toString();
                    documentoBusqueda.FechaFin = fechaFin.getText().toString();
                    documentoBusqueda.Profesional = profesional.getText().toString();

                    if (estado.categoriaPractica == null) {
                        documentoBusqueda.CategoriaPractica = "";
                    } else {
                        documentoBusqueda.CategoriaPractica = estado.categoriaPractica;
                    }

                    documentoBusqueda.OmitirDocumentos = 0;

                    int idPrestatario = historial.Socios.get(spinnerSocio.getSelectedItemPosition()).Numero;
                    int idTipoPrestatario = historial.Socios.get(spinnerSocio.getSelectedItemPosition()).Orden;
                    String subtipo = estado.subtipo;

                    // This date uses dd-MM-yyyy, unlike the yyyy-MM-dd text in the date fields.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    String fechaHoy = sdf.format(new Date());

                    String nombreArchivo = idPrestatario + "-" + idTipoPrestatario + "_" + fechaHoy + "_" + subtipo;

                    Intent intencion = new Intent(MiCarpetaMedicaActivity.this, DocumentosMiCarpetaMedicaActivity.class);
                    intencion.putExtra("nombreArchivo", nombreArchivo);
                    intencion.putExtra("documento", documentoBusqueda);
                    intencion.putExtra("buscarDocumentosBaseLocal", false);
                    startActivity(intencion);
                } else {
                    new ColoredToast(MiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }
            }
        });

        botonNueva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirPreEnvio();
            }
        });
    }

    /**
     * Handles the storage-space response. The checks run in order: null response, then
     * Autenticado, then Online, then Resultado. Only a successful result changes the local record
     * and hides the request card.
     */
    @Override
    public void onObjectLoaded(Respuesta.RespuestaObjeto<Object> result) {
        ocultarProgreso();
        if (estado != null)
            estado.cargando = false;

        if (result == null) {
            // Both the null-response branch and the no-message failure branch show this same
            // generic error.
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "");
        } else if (!result.Autenticado) {
            ActualizarToken();
        } else if (!result.Online) {
            desconectado(getClass(), this);
        } else {
            if (!result.Resultado) {
                if (result.Mensaje != null) {
                    new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(result.Mensaje);
                } else {
                    new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

                    LogHelper.logError("Error", "");
                }
            } else {
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.solicitarEspacio));
                // Writes a pending Almacenamiento into the record and saves it, so the storage
                // notice reflects the request without another fetch, and the restore path in
                // onCreate loads the same state.
                historial.Almacenamiento = new AlmacenamientoHistoriaClinicaModel();
                historial.Almacenamiento.SolicitoAlmacenamiento = true;
                historial.Almacenamiento.Estado = ResolucionEstado.Pendiente.getValue();
                historial.Almacenamiento.Descripcion = getString(R.string.errorsolicitarEspacio);
                almacen.saveObject("historialSalud", historial);

                // The 500 ms slide-out matches the slide-in. The card becomes GONE only when the
                // animation ends, so it stays in the layout while it moves.
                Animation animacion = AnimationUtils.loadAnimation(this, R.anim.right_out);
                animacion.setDuration(500);
                animacion.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cardSolicitarEspacio.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                cardSolicitarEspacio.startAnimation(animacion);

                // When the disk is reported full, the activity closes once the request is
                // accepted.
                if (historial.Estado.DiscoLleno) {
                    finish();
                }
            }
        }
    }

    /**
     * Sets cargando so that, if the activity is recreated mid-request, onCreate sees the flag in
     * the restored estado and shows progress again.
     */
    @Override
    public void onObjectLoadStart() {
        mostrarProgreso();

        if (estado != null)
            estado.cargando = true;
    }

    /**
     * Handles the history load. A null response, a false Resultado or a null model leads to
     * errorActivity, and an offline response goes to desconectado. Only a model that is present
     * replaces the record and the form state.
     */
    @Override
    public void onHealthHistoryLoaded(Respuesta.RespuestaObjeto<HistorialSaludModel> result) {
        ocultarProgreso();
        if (estado != null)
            estado.cargando = false;

        if (result == null || !result.Resultado) {
            LogHelper.logError("Error", "");
            errorActivity(getClass(), this);
        } else {
            if (!result.Online) {
                desconectado(getClass(), this);
            } else {
                if (result.getModelo() == null) {
                    LogHelper.logError("Error", "");
                    errorActivity(getClass(), this);
                } else {
                    // A new DatosEnvio discards any earlier form selections, so each load starts
                    // from the default dates and positions.
                    estado = new DatosEnvio();
                    historial = new HistorialSaludModel();
                    historial = result.getModelo();
                    // Saved before the screen is filled, so the restore path in onCreate can read
                    // this record back after recreation.
                    almacen.saveObject("historialSalud", result.getModelo());
                    mostrarContenido();

                }
            }
        }
    }

    /**
     * Handles the lock toggle response. On success the stored flag is set to the opposite of the
     * returned Boolean. Example: a returned true sets getHistoriaClinicaBloqueada() to false,
     * which onOptionsItemSelected then answers with the lock dialog, not the unlock one.
     * intentRefresh follows.
     */
    @Override
    public void onToggleResult(Respuesta.RespuestaObjeto<Boolean> result) {
        ocultarProgreso();
        if (estado != null)
            estado.cargando = false;

        if (result == null || !result.Resultado) {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "");
        } else {
            if (!result.Autenticado) {
                ActualizarToken();
            } else if (!result.Online) {
                desconectado(getClass(), this);
            } else {
                new ColoredToast(this, Toast.LENGTH_SHORT, NotificationType.Exito).showMessage(getResources().getString(R.string.bloqueoRealizado));
                JsMovil.setHistoriaClinicaBloqueada(!result.getModelo());
                intentRefresh();
            }
        }
    }

    /**
     * Hides the new-document button while loading; mostrarAlmacenamiento shows it again once the
     * record is displayed.
     */
    @Override
    public void onHealthHistoryLoadStart() {
        botonNueva.setVisibility(View.GONE);
        mostrarProgreso();

        if (estado != null)
            estado.cargando = true;
    }

    /**
     * Order matters here: the authentication and permission checks come first, then inflation,
     * binding, validators and listeners, then either restore or a fresh load. The inflated view is
     * attached at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() alone does not stop onCreate, so the return keeps the rest of the setup from
        // running.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        if (!requierePermiso(MenuSection.HistoriaClinica)) {
            finish();
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and kept detached until frame.addView below, which is why
        // lookups go through vistaPrincipal.
        vistaPrincipal = inflater.inflate(R.layout.historial_salud, null, false);

        FrameLayout frame = (FrameLayout) findViewById(R.id.frmActivityBaseSinSwipe);

        LinearLayout linActivityBaseSinSwipe = (LinearLayout) findViewById(R.id.linActivityBaseSinSwipe);
        linActivityBaseSinSwipe.setVisibility(View.VISIBLE);

        botonNueva = (FloatingActionButton) vistaPrincipal.findViewById(R.id.btnNueva);

        bindearControles();
        // A view holds one focus listener at a time. iniciarListeners runs after
        // configurarValidadores and replaces its date-field focus listeners, so swapping the two
        // calls changes which behaviour stays active.
        configurarValidadores();
        iniciarListeners();

        // A saved estado exists only after a successful load, so only then does the screen rebuild
        // from saved state; otherwise a new fetch starts.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            estado = (DatosEnvio) savedInstanceState.getSerializable("estadoActivity");

            // historial comes from the JSON store, not the bundle. It is whatever
            // onHealthHistoryLoaded or onObjectLoaded last saved under "historialSalud".
            historial = (HistorialSaludModel) almacen.loadObject("historialSalud", tipoHistorial);

            if (estado != null) {
                // A load that was in progress when state was saved shows the progress indicator
                // again on recreation.
                if (estado.cargando)
                    mostrarProgreso();
            }

            mostrarContenido();
        } else {
            mostrarProgreso();

            FragmentManager fragmentManager = getFragmentManager();
            // start is called on the new instance before it is added. When a fragment with this
            // tag already exists, no new load begins here.
            HealthHistoryFragment envioHistorialSaludFragment = (HealthHistoryFragment) fragmentManager.findFragmentByTag("task_envioHistorialSalud");
            if (envioHistorialSaludFragment == null) {
                envioHistorialSaludFragment = new HealthHistoryFragment();
                envioHistorialSaludFragment.start(this);
                fragmentManager.beginTransaction().add(envioHistorialSaludFragment, "task_envioHistorialSalud").commit();
            }
        }

        frame.addView(vistaPrincipal);
        // Keeps the soft keyboard hidden when the screen opens, since the date fields are filled
        // through the picker.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        cambiarTituloYDatosMenu("");
        logFireBase(getClass().getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_historial_salud, menu);
        ActionBar ab = getSupportActionBar();
        // Turns on the up arrow in the action bar next to the inflated history menu.
        ab.setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.accion_tutorial_hc) {
            abrirTutorial();
            return true;
        }

        // The lock flag picks the dialog: false opens the unlock dialog and true opens the lock
        // dialog.
        if (id == R.id.accion_bloquear) {
            if (!JsMovil.getHistoriaClinicaBloqueada())
                mostrarDialogoDesbloquear();
            else
                mostrarDialogoBloquear();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the shared progress indicator when a task reports that it is starting.
     */
    @Override
    public void onPreExecute() {
        mostrarProgreso();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.accion_bloquear);
        // Uses the same flag reading as onOptionsItemSelected, so the icon shown matches the
        // dialog that a tap will open.
        if (!JsMovil.getHistoriaClinicaBloqueada()) {
            menuItem.setIcon(com.valmemex.contacto.R.drawable.ic_action_action_lock);
        } else
            menuItem.setIcon(com.valmemex.contacto.R.drawable.ic_action_action_lock_open);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check covers an activity finished in onCreate before bindearControles ran. On
        // each resume the page scrolls back to the top and the app bar is expanded.
        if (scrollView != null && appBar != null) {
            scrollView.fullScroll(View.FOCUS_UP);
            scrollView.scrollTo(0, 0);
            appBar.setExpanded(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Nothing is written before the first successful load, so a recreation at that point takes
        // the fresh-fetch path in onCreate.
        if (estado != null) {

            savedInstanceState.putSerializable("estadoActivity", estado);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Seleccionar item
        menuDrawer.setSelection(R.id.menu_item_moduloHistorialSalud, false);
    }
}
