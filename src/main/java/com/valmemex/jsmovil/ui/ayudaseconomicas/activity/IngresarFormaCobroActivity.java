/*
 * Collects a bank account as a payment method and saves it. A headless NuevaCuentaBancariaFragment
 * reports the account model through onPreExecute and onCuentaCargada, and that model fills the
 * account-type spinner. The user picks a bank and then a branch of that bank, each through
 * ListaResultadoActivity opened for result with request codes 1 and 2. The CBU is validated when
 * its field loses focus and again on submit. Submitting copies the chosen values into fields and
 * saves them in a background task. Screen data lives in a FormaCobroState kept in the instance
 * bundle, with the loaded branch list stored beside it.
 */
package com.valmemex.jsmovil.ui.ayudaseconomicas.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ayudas.fragments.NuevaCuentaBancariaFragment;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.EntidadBancariaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.NuevaCuentaBancariaModel;
import com.valmemex.jsmovil.datos.modelos.sucursales.SucursalModel;
import com.valmemex.jsmovil.datos.modelosui.sucursales.SucursalViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.listas.ListaResultadoActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IngresarFormaCobroActivity extends BaseActionBar implements NuevaCuentaBancariaFragment.CuentaBancariaListener {

    /**
     * Holds everything that must survive recreation. onCuentaCargada replaces it with a fresh
     * instance whenever an account model arrives, which drops any earlier bank, branch or CBU.
     */
    private FormaCobroState state;

    private TextView fechaUltimaActualizacion;
    private CardView cardUltimaSincronizacion;

    private Spinner tipoCuentaSpinner;
    private EditText cbuEditText;
    private Button ingresarButton;

    private EditText entidadEditText;
    private ImageView buscarEntidadImage;
    private EditText sucursalEditText;
    private ImageView buscarSucursalImage;

    private TextInputLayout cbuInputLayout;
    private TextInputLayout entidadInputLayout;
    private TextInputLayout sucursalInputLayout;

    private LinearLayout formaCobroLayout;
    private InputValidator validator;

    /**
     * Id of the selected account type. validarFormulario reads it from the spinner and
     * GuardarFormaCobroTask sends it.
     */
    private int tipoCuentaId;
    /**
     * cbuIngresado and sucursalId are snapshots taken on submit, so the background save reads
     * fixed fields instead of state.
     */
    private String cbuIngresado;
    private int sucursalId;

    /**
     * Holds the intent of the last list opened. The bank list and the branch list each replace it
     * before starting, and onActivityResult reads the picked position from its extras.
     */
    public static Intent resultIntent;
    /**
     * These flags are raised in onActivityResult and consumed by the onResume that follows it.
     * That onResume refreshes the text fields and lowers the flags again.
     */
    public boolean entidadSeleccionada = false;
    public boolean sucursalSeleccionada = false;
    private View contentView;
    /**
     * Branches of the currently chosen bank. CargarSucursalesTask fills it, the position returned
     * by the branch list indexes into it, and onSaveInstanceState saves it.
     */
    private List<SucursalModel> sucursales;
    private List<EntidadBancariaModel> entidades;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishes before inflating anything when requiereAutenticacion returns false.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        FrameLayout frameActivity = (FrameLayout) this.findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. bindearControles, the listeners and the restore path all work
        // on this view before it is added to frmActivity at the end of onCreate.
        contentView = inflater.inflate(R.layout.ingresar_forma_cobro, null, false);

        // The order matters: configurarValidacionCbu and iniciarListeners use the views bound
        // here.
        bindearControles();
        configurarValidacionCbu();
        iniciarListeners();

        // A missing bundle, or one without "estadoActivity", counts as a first launch. This
        // includes a save made while state was null, since nothing is written then.
        if (savedInstanceState == null || savedInstanceState.getSerializable("estadoActivity") == null) {

            FragmentManager fm = getFragmentManager();
            // Looked up by tag first, so a fragment the FragmentManager already holds is reused
            // and never added twice.
            NuevaCuentaBancariaFragment task = (NuevaCuentaBancariaFragment) fm.findFragmentByTag("task_ingresarformacobro");

            if (task == null) {
                task = new NuevaCuentaBancariaFragment();
                fm.beginTransaction().add(task, "task_ingresarformacobro").commit();
            }

            state = new FormaCobroState();
        } else {
            state = (FormaCobroState) savedInstanceState.getSerializable("estadoActivity");
            // The branch list is stored under its own key. It is absent when no branch list had
            // loaded before the save, and then the field stays null.
            sucursales = (List<SucursalModel>) savedInstanceState.getSerializable("sucursales");

            // A load that was running at save time shows the progress view again instead of the
            // form.
            if (state.procesando) {
                mostrarProgreso();
            } else {
                mostrarFormulario();
            }

            // Restores the offline card and its sync date from state, because a fresh view starts
            // with that card in its layout default.
            if (state.sinConexion) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                fechaUltimaActualizacion.setText(state.fechaSincronizacion);
            }

        }

        frameActivity.addView(contentView);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloIngresarFormaPago));
        logFireBase(this.getClass().getSimpleName());
    }


    /**
     * Validates the CBU each time its field loses focus, so errors appear before the submit button
     * is pressed.
     */
    private void configurarValidacionCbu() {

        validator = new InputValidator(cbuInputLayout);

        cbuEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validarCbu();
                }
            }
        });
    }

    /**
     * Runs three CBU rules in order and stops at the first that fails, so only one error shows at
     * a time. state.cbu changes only when all three pass. Example: a 21-character entry passes the
     * required check, fails the exact-length check with 22 and leaves state.cbu at its previous
     * value.
     */
    private void validarCbu() {

        boolean valido = validator.validateMinLength(1, getString(R.string.obligatorio));
        if (!valido) return;

        valido = validator.validateExactLength(22, getString(R.string.tamanioJusto22));
        if (!valido) return;

        valido = validator.validateCheckDigits(getString(R.string.cbuNoValido));
        if (!valido) return;

        state.cbu = cbuEditText.getText().toString();
    }

    /**
     * Checks every field without stopping early, so all errors show together: the CBU through
     * validarCbu, then a chosen bank, then a chosen branch. It also records tipoCuentaId as a side
     * effect. Returns false when the CBU checks failed, even if bank and branch are set.
     */
    private boolean validarFormulario() {

        boolean valido = true;

        validarCbu();

        int posicion = tipoCuentaSpinner.getSelectedItemPosition();
        // Spinner position i maps to TipoCuentaBancaria entry i, because cargarTiposCuenta built
        // the adapter in list order.
        tipoCuentaId = state.cuentaModel.TipoCuentaBancaria.get(posicion).Id;

        if (state.entidad == null) {
            entidadInputLayout.setError(getString(R.string.seleccioneEntidad));
            valido = false;
        }

        if (state.sucursal == null) {
            sucursalInputLayout.setError(getString(R.string.seleccioneSucursal));
            valido = false;
        }

        // validator.valid carries the outcome of the CBU checks run by validarCbu above.
        if (!validator.valid)
            return false;

        return valido;
    }

    /**
     * Looks up every view of the inflated layout. The bank and branch fields are searched inside
     * their card view. Also gives state a first instance, which onCreate then replaces or
     * overwrites from the bundle.
     */
    private void bindearControles() {
        cardUltimaSincronizacion = (CardView) contentView.findViewById(R.id.frgUltimaSincronizacion);
        fechaUltimaActualizacion = (TextView) cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);

        tipoCuentaSpinner = (Spinner) contentView.findViewById(R.id.spiTipoCuenta);
        FrameLayout cardEntidadSucursal = (CardView) contentView.findViewById(R.id.frgEntidadSucursal);

        buscarEntidadImage = (ImageView) cardEntidadSucursal.findViewById(R.id.imgBuscarEntidad);
        buscarSucursalImage = (ImageView) cardEntidadSucursal.findViewById(R.id.imgBuscarSucursal);

        entidadEditText = (EditText) cardEntidadSucursal.findViewById(R.id.texEntidad);
        entidadInputLayout = (TextInputLayout) cardEntidadSucursal.findViewById(R.id.texInputEntidad);

        sucursalEditText = (EditText) cardEntidadSucursal.findViewById(R.id.texSucursal);
        sucursalInputLayout = (TextInputLayout) cardEntidadSucursal.findViewById(R.id.texInputSucursal);

        formaCobroLayout = (LinearLayout) contentView.findViewById(R.id.linFormaCobro);
        ingresarButton = (Button) contentView.findViewById(R.id.btnIngresarFormaCobro);
        cbuEditText = (EditText) contentView.findViewById(R.id.texCbu);
        cbuInputLayout = (TextInputLayout) contentView.findViewById(R.id.texInputCbu);

        state = new FormaCobroState();
    }

    /**
     * The text field and the search icon open the same list, once for banks and once for branches.
     * Submitting starts the save only when validarFormulario passes; otherwise a toast asks the
     * user to correct the fields.
     */
    private void iniciarListeners() {
        entidadEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirListaEntidades();
            }
        });

        buscarEntidadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirListaEntidades();
            }
        });

        sucursalEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirListaSucursales();
            }
        });

        buscarSucursalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirListaSucursales();
            }
        });

        ingresarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarFormulario()) {
                    // Copied here because GuardarFormaCobroTask reads these fields from a
                    // background thread.
                    sucursalId = state.sucursal.Id;
                    cbuIngresado = state.cbu;
                    new GuardarFormaCobroTask().execute();
                } else {
                    new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                    }
            }
        });
    }
    /**
     * Fills the account-type spinner with the descriptions in TipoCuentaBancaria order.
     * validarFormulario relies on that order to map the selected position back to an id.
     */
    private void cargarTiposCuenta(NuevaCuentaBancariaModel model){

        String[] tipoCuenta = new String[model.TipoCuentaBancaria.size()];

        for (int i = 0; i < model.TipoCuentaBancaria.size(); i++) {
            tipoCuenta[i] = model.TipoCuentaBancaria.get(i).Descripcion;
        }
        // spinner_item_seleccionado draws the closed spinner and spinner_item draws each row of
        // the open drop-down.
        ArrayAdapter tiposCuentaAdapter = new ArrayAdapter(this, R.layout.spinner_item_seleccionado, tipoCuenta);
        tiposCuentaAdapter.setDropDownViewResource(R.layout.spinner_item);
        tipoCuentaSpinner.setAdapter(tiposCuentaAdapter);
    }
    /**
     * Opens the bank list with upper-cased names in EntidadBancaria order under request code 1.
     * The returned position therefore indexes EntidadBancaria directly. For example, position 2
     * selects EntidadBancaria.get(2).
     */
    private void abrirListaEntidades() {

        NuevaCuentaBancariaModel model = state.cuentaModel;

        String[] entidades = new String[model.EntidadBancaria.size()];

        for (int i = 0; i < model.EntidadBancaria.size(); i++) {
            entidades[i] = model.EntidadBancaria.get(i).Nombre.toUpperCase();
        }

        resultIntent = new Intent().setClass(this, ListaResultadoActivity.class);
        resultIntent.putExtra("valoresLista", entidades);
        resultIntent.putExtra("llamadoDesde", 6);
        resultIntent.putExtra("filtrar", true);
        resultIntent.putExtra("filtroContine", true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        startActivityForResult(resultIntent, 1);

    }

    /**
     * Stores the picked bank or branch in state and raises the matching flag. The text fields are
     * updated later in onResume, which runs after this callback. A cancelled result leaves state
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // La posición elegida se lee de los extras del intent con que se abrió la lista
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                int posicion = resultIntent.getExtras().getInt("posicionSeleccionada");
                state.entidad = state.cuentaModel.EntidadBancaria.get(posicion);
                entidadSeleccionada = true;
            }
        }

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Request code 2 indexes sucursales, the list loaded by CargarSucursalesTask just
                // before the branch list opened, or restored from the bundle.
                int posicion = resultIntent.getExtras().getInt("posicionSeleccionada");
                state.sucursal = sucursales.get(posicion);
                sucursalSeleccionada = true;
            }
        }
    }

    /**
     * Branches depend on the bank. With no bank chosen, this only marks the bank field with an
     * error. With a bank chosen, it fetches that bank's branches by Id, and CargarSucursalesTask
     * opens the list when they arrive.
     */
    private void abrirListaSucursales() {

        EntidadBancariaModel entidad = state.entidad;

        if (entidad != null) {

            CargarSucursalesTask task = new CargarSucursalesTask();

            SucursalViewModel sucursalModel = new SucursalViewModel();
            sucursalModel.IdEntidad = entidad.Id;

            task.sucursalViewModel = sucursalModel;
            task.execute();
        } else {
            entidadInputLayout.setError(getString(R.string.seleccioneEntidad));
        }
    }

    /**
     * Callback from the loading fragment. Marking procesando lets a recreation during the load
     * show the progress view again.
     */
    @Override
    public void onPreExecute() {
        mostrarProgreso();

        if (state != null) {
            state.procesando = true;
        }

    }

    /**
     * Syncs the bank and branch fields with state. Without a fresh bank pick, it repaints whatever
     * state holds, as after recreation. A fresh bank pick shows the new name and clears the
     * branch, since a branch belongs to its bank. Example: choose bank A, branch X, then bank B;
     * onActivityResult raises entidadSeleccionada, and this clears X from the field and sets
     * state.sucursal to null.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Si aun no he seleccionado una entidad o sucursal del listado
        if (!entidadSeleccionada) {
            if (state.entidad != null) {
                entidadEditText.setText(obtenerNombreEntidad());
                entidadEditText.setTypeface(null, Typeface.BOLD);
            }

            if (state.sucursal != null) {
                sucursalEditText.setText(obtenerNombreSucursal());
                sucursalEditText.setTypeface(null, Typeface.BOLD);
            }

        }

        if (entidadSeleccionada)
        {
            entidadSeleccionada=false;
            entidadEditText.setText(obtenerNombreEntidad());
            entidadEditText.setTypeface(null,Typeface.BOLD);
            sucursalEditText.setText("");
            sucursalEditText.setTypeface(null, Typeface.NORMAL);
            state.sucursal = null;
        }

        if (sucursalSeleccionada)
        {
            sucursalSeleccionada=false;
            sucursalEditText.setText(obtenerNombreSucursal());
            sucursalEditText.setTypeface(null, Typeface.BOLD);
        }
    }
    /**
     * Returns the trimmed bank name, or an empty string when no bank is chosen.
     * obtenerNombreSucursal does the same for the branch.
     */
    private String obtenerNombreEntidad() {
        String nombreEntidad = "";
        EntidadBancariaModel entidad = state.entidad;

        if (entidad != null) {
            nombreEntidad = entidad.Nombre.trim();
        }

        return nombreEntidad;
    }

    private String obtenerNombreSucursal() {
        String nombreSucursal = "";
        SucursalModel sucursal = state.sucursal;

        if (sucursal != null) {
            nombreSucursal = sucursal.Nombre.trim();
        }

        return nombreSucursal;
    }

    /**
     * Shows the form and fills the spinner only when an account model exists.
     */
    private void mostrarFormulario() {
       if( state.cuentaModel != null) {
           formaCobroLayout.setVisibility(View.VISIBLE);
           cargarTiposCuenta(state.cuentaModel);
       }
    }

    /**
     * Writes state, plus a copy of the branch list as an ArrayList, which is Serializable, under
     * the keys onCreate reads back. While state is null nothing is written, and the superclass
     * call is skipped too.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (state != null) {
            super.onSaveInstanceState(bundle);
            bundle.putSerializable("estadoActivity", state);
            if (sucursales != null) {
                bundle.putSerializable("sucursales", new ArrayList<SucursalModel>(sucursales));
            }
        }
    }

    /**
     * Handles the account model from the loading fragment, in this order: a null or failed
     * response opens the error screen; an unauthenticated one refreshes the token; an offline one
     * shows the form and the last sync date when data is cached, or the offline screen when it
     * isn't; an online one shows the form. Each path that shows the form starts from a fresh
     * FormaCobroState.
     */
    @Override
    public void onCuentaCargada(Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta) {
        // Progress is hidden and procesando is cleared before any branch runs, so every outcome
        // leaves the progress view off.
        ocultarProgreso();
        if(state != null )
            state.procesando = false;

        if(respuesta != null && respuesta.Resultado) {

            if(!respuesta.Autenticado)
                ActualizarToken();

            else if (!respuesta.Online) {

                   if(respuesta.getModelo() != null) {
                       cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                       state = new FormaCobroState();
                       state.sinConexion = true;
                       // Formats UltimaSincronizacion with the pattern in R.string.formatoFecha
                       // and the device locale. The text is kept in state so onCreate can show it
                       // after recreation.
                       SimpleDateFormat formatoFecha = new SimpleDateFormat(getString(R.string.formatoFecha), Locale.getDefault());
                       state.fechaSincronizacion = formatoFecha.format(respuesta.UltimaSincronizacion);
                       fechaUltimaActualizacion.setText(state.fechaSincronizacion);
                       state.cuentaModel = respuesta.getModelo();
                       mostrarFormulario();
                   }else {
                       desconectado(this.getClass(), this);
                   }
            }else {
                entidades = respuesta.getModelo().EntidadBancaria;
                state = new FormaCobroState();
                state.cuentaModel = respuesta.getModelo();
                mostrarFormulario();
            }
        } else {
            LogHelper.logError("Error", "IngresarFormaCobroActivity");
            errorActivity(this.getClass(), this);
        }
    }


    /**
     * Fetches the branches of one bank in the background and, when there are any, opens the branch
     * list for selection. sucursalViewModel must be set before execute is called.
     */
    private class CargarSucursalesTask extends AsyncTask<String, Integer, Boolean> {

        SucursalViewModel sucursalViewModel;
        Respuesta.RespuestaListaObjeto<SucursalModel> respuestaSucursales;

        @Override
        protected void onPreExecute() {
            mostrarProgreso();
        }

        @Override
        protected Boolean doInBackground(String... parametros) {
            // The result is always true; onPostExecute judges success from respuestaSucursales
            // instead.
            Boolean resul = true;

            try {

                SyncRepository repository = new SyncRepository(getApplicationContext());

                respuestaSucursales = repository.getSucursales(sucursalViewModel);

            } catch (Exception e) {
                // An exception is logged and leaves respuestaSucursales null, which onPostExecute
                // reports with the generic error toast.
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return resul;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            ocultarProgreso();

            if(respuestaSucursales != null && respuestaSucursales.Resultado) {

                if (!respuestaSucursales.Online) {
                    desconectado(CargarSucursalesTask.class, IngresarFormaCobroActivity.this);

                }else {

                    // An empty or missing list gets the same error toast as a failed call, because
                    // there is nothing to pick.
                    if(respuestaSucursales.getModelo() != null && !respuestaSucursales.getModelo().isEmpty()) {

                        // Stored in the field before the local array of names below shadows that
                        // name. onActivityResult indexes this field with the picked position.
                        sucursales = respuestaSucursales.getModelo();

                        String[] sucursales = new String[respuestaSucursales.getModelo().size()];
                        for (int i = 0; i < respuestaSucursales.getModelo().size(); i++) {
                            sucursales[i] = respuestaSucursales.getModelo().get(i).Nombre.toUpperCase();
                        }

                        // Mirrors the bank list's extras, but uses request code 2 so
                        // onActivityResult resolves the position against sucursales.
                        resultIntent = new Intent().setClass(IngresarFormaCobroActivity.this, ListaResultadoActivity.class);
                        resultIntent.putExtra("valoresLista", sucursales);
                        resultIntent.putExtra("llamadoDesde", 6);
                        resultIntent.putExtra("filtrar",true);
                        resultIntent.putExtra("filtroContine", true);
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        startActivityForResult(resultIntent, 2);


                    }else {
                        new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Error).showMessage(IngresarFormaCobroActivity.this.getString(R.string.noEsPosibleProcesarSolicitud) + " " + IngresarFormaCobroActivity.this.getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "IngresarFormaCobroActivity");
                    }
                }
            } else {
                new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Error).showMessage(IngresarFormaCobroActivity.this.getString(R.string.noEsPosibleProcesarSolicitud) + " " + IngresarFormaCobroActivity.this.getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "IngresarFormaCobroActivity");
            }
        }

    }

    /**
     * Saves the CBU, branch id and account type id copied on submit. onPostExecute checks the
     * response in a fixed order: null, then server message, then failure, then authentication,
     * then connection. A non-null Mensaje is shown as an error whatever the flags say.
     */
    private class GuardarFormaCobroTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta;

        @Override
        protected Void doInBackground(Void... params) {

            SyncRepository repository = new SyncRepository(getApplicationContext());
            respuesta = repository.grabarNuevaCuentaPagoPersona(cbuIngresado, sucursalId, tipoCuentaId);
            return null;
        }

        @Override
        protected void onPreExecute() {
            mostrarProgreso();
        }

        @Override
        protected void onPostExecute(Void result) {
            ocultarProgreso();

            if (respuesta == null) {
                new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "IngresarFormaCobroActivity");
            } else if (respuesta.Mensaje != null) {
                new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Error).showMessage(respuesta.Mensaje);
            } else if (!respuesta.Resultado) {
                new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "IngresarFormaCobroActivity");
            } else if (!respuesta.Autenticado) {
                new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.usuarioContraseniaIncorrectos));
            } else if (!respuesta.Online) {
                desconectado(IngresarFormaCobroActivity.this.getClass(), IngresarFormaCobroActivity.this);
            } else {
                new ColoredToast(IngresarFormaCobroActivity.this,Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.seGraboLaSolicitudFormaCobro));
                // The screen closes only on success, so after any error the user can correct the
                // fields and submit again.
                finish();
            }

        }
    }
}
