/*
 * Drives the request form for an immediate economic help. It reads the condition the host activity
 * has loaded and shows one of three cards: help not enabled, unmet rules, or the order form. For
 * the order form it fills the amount, installment, account and destination spinners. Choosing an
 * amount narrows the installment list to that amount's range, and each installment selection asks
 * the server, through MontoCuotaTask, for the installment amount, which comes back in
 * callBackMontoCuota. The field cuotasMostradas is shared state: every reader indexes it with the
 * spinnerCuotas position, so it must match that spinner's adapter. Submitting validates the DNI,
 * asks for confirmation and runs EnviarPedidoTask, which closes the activity with RESULT_OK on
 * success.
 */
package com.valmemex.jsmovil.ayudaseconomicas.pedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.helpers.SpanishDateFormatter;
import com.valmemex.common.helpers.DecimalFormatter;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CuentaPagoPersonaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.ICallbackMontoCuota;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.MontoCuotaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.ParametroAyudaEconomicaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.SolicitudAyudaAmpliadaModel;
import com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas.PedidoAyudaInmediataViewModel;
import com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas.SolicitudMontoCuota;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.IngresarFormaCobroActivity;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.PedidoAyudaInmediataActivity;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements ICallbackMontoCuota so MontoCuotaTask can hand back the computed installment list.
 * The condition comes from the host activity, which vincularVistas casts to
 * PedidoAyudaInmediataActivity, so the fragment only works inside that activity.
 */
public class PedidoAyudaInmediataFragment extends Fragment implements ICallbackMontoCuota {
    /**
     * Inflated layout root; every findViewById in vincularVistas searches it, so onCreateView sets
     * it before any binding.
     */
    private View rootView;
    private Button btnSolicitar;
    /**
     * ocultarCards hides all three; cargarVista then makes visible the one that fits the
     * condition.
     */
    private CardView cardReglaNoCumplidas, cardAyudasNoHabilitadas, cardPedido;
    private EditText dniEditText;
    private TextInputLayout dniInputLayout;
    /**
     * Created in configurarValidacionDni; its valid flag holds the outcome of the last check that
     * ran, which the submit button reads.
     */
    private InputValidator dniValidator;
    /**
     * descripcionCuotas and montoCuota are filled by callBackMontoCuota, which also shows or hides
     * sinInteres, primerVencimiento and its label.
     */
    private TextView descripcionCuotas, montoCuota, descripcionPrimerVencimiento, primerVencimiento, descripcionCuenta, ayudasNoHabilitadasText, sinInteres;
    private Button btnCondiciones, btnReglasNoCumplidas;
    private LinearLayout layoutReglasNoCumplidas;
    /**
     * Each spinner position indexes a condition list: the account spinner indexes CuentaPago, the
     * amount spinner ListaMonto, the destination spinner Destinos, and the installment spinner
     * cuotasMostradas.
     */
    private Spinner spinnerCuentaDeposito, spinnerCuotas, spinnerMontos, spinnerDestino;
    // Las cuotas que muestra spinnerCuotas, en su orden (todas, o las del monto elegido)
    private List<ParametroAyudaEconomicaModel> cuotasMostradas;
    /**
     * Host activity, cast in vincularVistas; it owns the loaded condition returned by
     * getCondicionAyuda and the progress indicator that both tasks toggle.
     */
    private PedidoAyudaInmediataActivity pedidoActivity;
    /**
     * mensajeAmpliacion is the tappable notice about a limit extension request; this code only
     * ever hides mensajeSecundario.
     */
    private View mensajeAmpliacion, mensajeSecundario;
    /**
     * Shows the debt that an approved extension cancels and what remains of the chosen amount; it
     * is hidden when that debt is zero.
     */
    private TextView deudaACancelar;

    /**
     * Opens the screen for entering a new payment method and finishes the host activity, so this
     * form is not left beneath the new screen.
     */
    private View.OnClickListener nuevaFormaCobroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getActivity(), IngresarFormaCobroActivity.class);
            startActivity(i);
            pedidoActivity.finish();
        }
    };

    /**
     * Hides all three cards so that only the one cargarVista picks becomes visible; if no
     * condition is loaded yet, no card is shown.
     */
    private void ocultarCards() {
        cardAyudasNoHabilitadas.setVisibility(View.GONE);
        cardPedido.setVisibility(View.GONE);
        cardReglaNoCumplidas.setVisibility(View.GONE);
    }

    /**
     * Appends one extra row to the unmet rules list, but only when the condition allows proposing
     * a payment account. The row reuses the rule row layout with the new payment method text, a
     * dark blue label and a blue-tinted add icon, and tapping it runs nuevaFormaCobroListener.
     */
    private void agregarAccionFormaCobro(CondicionAyudaInmediataModel condicionAyuda) {
        if (condicionAyuda.PuedeProponerCuentaPago) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout params of the row's root are dropped and
            // addView applies the LinearLayout defaults.
            View viewReglaNoCumplida = layoutInflater.inflate(R.layout.reglas_ayudas_no_cumplidas, null);

            TextView textoReglaNoCumplida = (TextView) viewReglaNoCumplida.findViewById(R.id.textoReglaNoCumplida);
            textoReglaNoCumplida.setText(R.string.nuevaFormaCobro);
            textoReglaNoCumplida.setTextColor(ContextCompat.getColor(getActivity(), R.color.azulOscuro));

            ImageView iconoReglaNoCumplida = (ImageView) viewReglaNoCumplida.findViewById(R.id.iconoReglaNoCumplida);
            // The icon comes from the com.valmemex.contacto resources, not from this app's R
            // class.
            iconoReglaNoCumplida.setImageResource(com.valmemex.contacto.R.drawable.ic_action_new);
            iconoReglaNoCumplida.setColorFilter(Color.rgb(65, 105, 225));

            layoutReglasNoCumplidas.addView(viewReglaNoCumplida);
            viewReglaNoCumplida.setOnClickListener(nuevaFormaCobroListener);
        }
    }

    /**
     * Runs the DNI checks as a chain: the non-empty check first, then the numeric-length check,
     * and only if both pass, the saved-value check using the activity's base context.
     * dniValidator.valid ends up holding the result of the last check that ran. An empty field
     * stops at the first check, and a field that fails the second check skips the saved-value
     * comparison.
     */
    private void validarDni() {
        dniValidator.validateMinLength(1, getString(R.string.campoVacio));
        if (dniValidator.valid && dniValidator.validateNumericLength(getString(R.string.formatoIncorrecto))) {
            dniValidator.validateMatchesSaved(pedidoActivity.getBaseContext(),
                    getString(R.string.dniIncorrecto));
        }
    }

    /**
     * Replaces the content container with a CallPhoneFragment that carries the title, description
     * and phone under the keys titulo, descripcion and telefono. The transaction joins the back
     * stack under REGISTRO, so Back returns to this form.
     */
    private void mostrarInformacionExtension(String titulo, String mensaje, String telefono) {
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("descripcion", mensaje);
        args.putString("telefono", telefono);

        Fragment fragment = new CallPhoneFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(R.id.frmContenido, fragment).addToBackStack("REGISTRO").commit();

    }

    /**
     * Builds the installment-amount request from the current spinners and starts MontoCuotaTask
     * with this fragment as the callback; the answer arrives later in callBackMontoCuota. Example:
     * if the second entry of ListaMonto is 5000 and the selected shown option has 6 installments
     * at 0 percent interest, the request carries cantidadCuotas 6, interes 0 and montoSolicitado
     * 5000.
     */
    private void consultarMontoCuota() {
        CondicionAyudaInmediataModel datosCondicionAyuda = pedidoActivity.getCondicionAyuda();
        //Cuotas
        int posicionCuota = spinnerMontos.getSelectedItemPosition();
        int posicionParametro = spinnerCuotas.getSelectedItemPosition();

        // spinnerMontos indexes ListaMonto and spinnerCuotas the installments it shows.
        ParametroAyudaEconomicaModel p = cuotasMostradas.get(posicionParametro);
        SolicitudMontoCuota solicitudMontoCuota = new SolicitudMontoCuota();
        solicitudMontoCuota.cantidadCuotas = p.CantidadCuotas;
        solicitudMontoCuota.interes = p.PorcentajeInteres;
        solicitudMontoCuota.montoSolicitado = datosCondicionAyuda.ListaMonto.get(posicionCuota).Monto;

        // A new task for each request, because an AsyncTask instance can be executed only once.
        MontoCuotaTask montoCuotaAsync = new MontoCuotaTask();

        montoCuotaAsync.callback = (ICallbackMontoCuota) this;
        montoCuotaAsync.execute(solicitudMontoCuota);

    }


    /**
     * Fills the account spinner with one CBU label per CuentaPago entry, in list order, so the
     * spinner position indexes CuentaPago directly in enviarPedido and in the account listener.
     */
    private void cargarCuentas(CondicionAyudaInmediataModel datosCondicionAyuda) {
        //Cargo spinner de cuentas de persona
        String[] arraySpinner = new String[datosCondicionAyuda.CuentaPago.size()];

        for (int i = 0; i < datosCondicionAyuda.CuentaPago.size(); i++) {
            arraySpinner[i] = "CBU: " + datosCondicionAyuda.CuentaPago.get(i).NumeroCuentaPago;
        }

        // The selected item and the open dropdown use different row layouts.
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),  R.layout.spinner_item_seleccionado, arraySpinner);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerCuentaDeposito.setAdapter(adapter);
    }

    /**
     * Shows every installment option, unfiltered, and points cuotasMostradas at the same Parametro
     * list so that positions match; filtrarCuotas narrows both once an amount is selected. Labels
     * read "1 cuota " for one installment and "N cuotas " otherwise, each with a trailing space.
     */
    private void cargarCuotas(CondicionAyudaInmediataModel datosCondicionAyuda) {
        //Cargo spinner de cuotas
        cuotasMostradas = datosCondicionAyuda.Parametro;
        String[] arraySpinner = new String[datosCondicionAyuda.Parametro.size()];

        for (int i = 0; i < datosCondicionAyuda.Parametro.size(); i++) {
            ParametroAyudaEconomicaModel p = datosCondicionAyuda.Parametro.get(i);
            arraySpinner[i] = p.CantidadCuotas == 1 ? p.CantidadCuotas + " cuota " : p.CantidadCuotas + " cuotas ";
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_seleccionado, arraySpinner);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerCuotas.setAdapter(adapter);
    }

    /**
     * Destination labels are each Descripcion, in Destinos order; enviarPedido maps the chosen
     * position back to that entry's Id.
     */
    private void cargarDestinos(CondicionAyudaInmediataModel datosCondicionAyuda) {
        //Cargo spinner de destinos
        String[] arraySpinner = new String[datosCondicionAyuda.Destinos.size()];

        for (int i = 0; i < datosCondicionAyuda.Destinos.size(); i++) {
            arraySpinner[i] = datosCondicionAyuda.Destinos.get(i).Descripcion;
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),  R.layout.spinner_item_seleccionado, arraySpinner);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDestino.setAdapter(adapter);
    }

    /**
     * Amount labels are currency-formatted for the es-AR locale. Positions still index ListaMonto,
     * which consultarMontoCuota, filtrarCuotas, mostrarAmpliacion and enviarPedido rely on.
     */
    private void cargarMontos(CondicionAyudaInmediataModel datosCondicionAyuda) {
        //Cargo spinner de montos
        String[] arraySpinner = new String[datosCondicionAyuda.ListaMonto.size()];

        Locale locale = new Locale("es", "AR");
        NumberFormat formatoPesos = NumberFormat.getCurrencyInstance(locale);

        for (int i = 0; i < datosCondicionAyuda.ListaMonto.size(); i++) {
            arraySpinner[i] = formatoPesos.format(datosCondicionAyuda.ListaMonto.get(i).Monto);
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_seleccionado, arraySpinner);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerMontos.setAdapter(adapter);
    }

    /**
     * Collects the order from the selected spinner positions, resolving each against the list that
     * filled that spinner (cuotasMostradas for installments), adds the typed DNI, and starts
     * EnviarPedidoTask. It runs only from the confirmation dialog, after the DNI has passed
     * validation.
     */
    private void enviarPedido() {
        //Obtengo la condicionAyuda
        CondicionAyudaInmediataModel datosCondicionAyuda = pedidoActivity.getCondicionAyuda();

        EnviarPedidoTask ep = new EnviarPedidoTask();
        ep.pedido = new PedidoAyudaInmediataViewModel();

        //Monto
        int posicionMonto = spinnerMontos.getSelectedItemPosition();
        ep.pedido.Monto = datosCondicionAyuda.ListaMonto.get(posicionMonto).Monto;

        //Cuotas
        int posicionCuota = spinnerCuotas.getSelectedItemPosition();
        // Uses cuotasMostradas, not Parametro, because after filtering the spinner position refers
        // to the filtered list.
        ParametroAyudaEconomicaModel p = cuotasMostradas.get(posicionCuota);
        ep.pedido.CantidadCuotas = p.CantidadCuotas;

        //Dni
        ep.pedido.Dni = dniEditText.getText().toString();

        //Cuenta preferencial
        int posicionCuenta = spinnerCuentaDeposito.getSelectedItemPosition();
        CuentaPagoPersonaModel cuentaPago = datosCondicionAyuda.CuentaPago.get(posicionCuenta);
        ep.pedido.IdCuentaPago = cuentaPago.Id;

        //Destino
        int posicionDestino = spinnerDestino.getSelectedItemPosition();
        int idDestino = datosCondicionAyuda.Destinos.get(posicionDestino).Id;
        ep.pedido.IdDestino = idDestino;

        // Sin solicitud de ampliación no hay id que enviar
        if (datosCondicionAyuda.SolicitudAmpliada != null) {
            ep.pedido.IdSolicitudAmpliacion = datosCondicionAyuda.SolicitudAmpliada.IdSolicitudAmpliacion;
        }

        // The request runs off the main thread; EnviarPedidoTask.onPostExecute handles the
        // outcome.
        ep.execute();
    }

    /**
     * Rebuilds the installment spinner with only the options whose CantidadCuotas lies within the
     * selected amount's inclusive range, and rebuilds cuotasMostradas in the same order so
     * positions keep matching. Example: with CantidadMinimaCuotas 3, CantidadMaximaCuotas 6 and
     * Parametro counts 1, 3, 6 and 12, the spinner shows "3 cuotas " and "6 cuotas ", and
     * cuotasMostradas holds those two entries.
     */
    private void filtrarCuotas() {
        CondicionAyudaInmediataModel datosCondicionAyuda = pedidoActivity.getCondicionAyuda();
        //Obtengo el rango de aplicabilidad de cuotas según la
        //cantidad de cuotas mínima y máxima
        int minCuotas = datosCondicionAyuda.ListaMonto.get(spinnerMontos.getSelectedItemPosition()).CantidadMinimaCuotas;
        int maxCuotas = datosCondicionAyuda.ListaMonto.get(spinnerMontos.getSelectedItemPosition()).CantidadMaximaCuotas;

        // recorre la lista con la información de todas las cuotas posibles
        // y arma un nuevo array (filtrado) para cargar el spinner con las cuotas posibles.
        ArrayList<String> arrayListCuotas = new ArrayList<String>();
        // Creates a new list instead of clearing the old one, because cargarCuotas made
        // cuotasMostradas the Parametro list itself, and clearing it would empty Parametro.
        cuotasMostradas = new ArrayList<>();
        for (int i = 0; i < datosCondicionAyuda.Parametro.size(); i++) {
            ParametroAyudaEconomicaModel p = datosCondicionAyuda.Parametro.get(i);
            // Condicion para que solo muestre las cuotas de los montos seleccionados.
            int cuotaAnalizada = p.CantidadCuotas;
            // Both bounds are inclusive; if no option matches, the spinner ends up with no items.
            if (minCuotas <= cuotaAnalizada && cuotaAnalizada <= maxCuotas) {

                String descripcionCuota = cuotaAnalizada == 1 ? p.CantidadCuotas + " cuota " : p.CantidadCuotas + " cuotas ";
                // agrega al array la cantidad de cuotas disponibles con la cantidad y la descripción
                arrayListCuotas.add(descripcionCuota);
                cuotasMostradas.add(p);
            }
        }
        // crea y llena la información del array arraySpinner
        String[] arraySpinner = new String[arrayListCuotas.size()];
        for (int i = 0; i < arrayListCuotas.size(); i++) {
            arraySpinner[i] = arrayListCuotas.get(i);
        }
        // Carga el nuevo array con las cuotas disponibles, con los valores obtenidos.
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_seleccionado, arraySpinner);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Setting a new adapter resets the selection, which can fire the spinnerCuotas listener
        // and request the installment amount again.
        spinnerCuotas.setAdapter(adapter);
    }


    /**
     * Binds every view field from rootView and takes the host activity; all other setup uses these
     * references, so onCreateView runs this first.
     */
    private void vincularVistas() {
        dniEditText = (EditText) rootView.findViewById(R.id.texDni);
        dniInputLayout = (TextInputLayout) rootView.findViewById(R.id.texInputDni);
        btnSolicitar = (Button) rootView.findViewById(R.id.btnSolicitarAyuda);
        descripcionCuotas = (TextView) rootView.findViewById(R.id.texDescripcionCuotas);
        montoCuota = (TextView) rootView.findViewById(R.id.texMontoCuota);
        descripcionPrimerVencimiento = (TextView) rootView.findViewById(R.id.texDescripcionPrimerVencimiento);
        primerVencimiento = (TextView) rootView.findViewById(R.id.texPrimerVencimiento);
        btnReglasNoCumplidas = (Button) rootView.findViewById(R.id.btnReglasNoCumplidas);
        btnCondiciones = (Button) rootView.findViewById(R.id.btnCondiciones);
        cardReglaNoCumplidas = (CardView) rootView.findViewById(R.id.carReglaNoCumplidas);
        spinnerCuentaDeposito = (Spinner) rootView.findViewById(R.id.spiCuentaDeposito);
        spinnerCuotas = (Spinner) rootView.findViewById(R.id.spiCuotas);
        spinnerMontos = (Spinner) rootView.findViewById(R.id.spiMontos);
        spinnerDestino = (Spinner) rootView.findViewById(R.id.spiDestino);
        descripcionCuenta = (TextView) rootView.findViewById(R.id.texDescripcionCuenta);
        layoutReglasNoCumplidas = (LinearLayout) rootView.findViewById(R.id.layoutCardsReglaNoCumplidas);
        cardAyudasNoHabilitadas = (CardView) rootView.findViewById(R.id.carAyudasNoHabilitadas);
        ayudasNoHabilitadasText = (TextView) rootView.findViewById(R.id.texAyudasNoHabilitadas);
        sinInteres = (TextView) rootView.findViewById(R.id.txtSinInteres);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        pedidoActivity = (PedidoAyudaInmediataActivity) getActivity();
        mensajeAmpliacion = rootView.findViewById(R.id.frgMensaje);
        cardPedido = (CardView) rootView.findViewById(R.id.carPedido);
        mensajeSecundario = rootView.findViewById(R.id.frgMensaje2);
        deudaACancelar = (TextView) rootView.findViewById(R.id.textDeudaACancelar);
    }

    /**
     * Opens ImmediateHelpRulesFragment with the rules under texto and the modalities under
     * textoModalidad. Like mostrarInformacionExtension, it replaces the content container and adds
     * the transaction to the back stack.
     */
    private void mostrarReglas(String[]  reglas, String[]  reglasModalidades) {
        Bundle args = new Bundle();
        args.putStringArray("texto", reglas);
        args.putStringArray("textoModalidad", reglasModalidades);

        Fragment fragment = new ImmediateHelpRulesFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(R.id.frmContenido, fragment).addToBackStack("REGISTRO").commit();
    }

    /**
     * Also hides the order card, so the not-enabled message is the only card of the two shown.
     */
    private void mostrarCardAyudasNoHabilitadas() {
        cardAyudasNoHabilitadas.setVisibility(View.VISIBLE);
        cardPedido.setVisibility(View.GONE);
    }

    private void mostrarCardPedido() {
        cardPedido.setVisibility(View.VISIBLE);
    }

    private void mostrarCardReglaNoCumplidas() {
        cardReglaNoCumplidas.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the controls, reading the condition once. The rule buttons get listeners only if the
     * condition and its Reglas are non-null at this moment, and the account spinner only if
     * CuentaPago is non-null. The submit button, the amount and installment spinners and the
     * extension notice are always wired.
     */
    private void configurarEventos() {
        final CondicionAyudaInmediataModel condicionAyuda = pedidoActivity.getCondicionAyuda();

        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates again on tap, because the focus listener only runs when the field
                // loses focus, which may never have happened.
                validarDni();
                if(dniValidator.valid){
                    // Asks for confirmation first; enviarPedido runs only from the positive
                    // button.
                    new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                            .setTitle("Solicitud")
                            .setMessage("¿Seguro querés solicitar la ayuda económica?")
                            .setPositiveButton("Solicitar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    enviarPedido();
                                    dialog.dismiss();
                                }
                            })

                            .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    // An invalid DNI shows an informational toast and no dialog.
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }
            }
        });

        if (condicionAyuda != null) {
            if (condicionAyuda.Reglas != null) {
                // Both buttons open the same rules screen with the rules and modalities lists.
                btnCondiciones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mostrarReglas(condicionAyuda.Reglas.toArray(new String[condicionAyuda.Reglas.size()]),
                                condicionAyuda.Modalidad.toArray(new String[condicionAyuda.Modalidad.size()]));
                    }
                });

                btnReglasNoCumplidas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mostrarReglas(condicionAyuda.Reglas.toArray(new String[condicionAyuda.Reglas.size()]), condicionAyuda.Modalidad.toArray(new String[condicionAyuda.Modalidad.size()]));
                    }
                });
            }

            if (condicionAyuda.CuentaPago != null) {
                spinnerCuentaDeposito.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The position indexes CuentaPago directly because cargarCuentas built the
                        // labels in the same order. The description is the trimmed bank name, a
                        // line break, then "SUCURSAL " and the trimmed branch name.
                        CuentaPagoPersonaModel cuentaPago = condicionAyuda.CuentaPago.get(position);
                        descripcionCuenta.setText(cuentaPago.EntidadNombre.trim() + "\n" + "SUCURSAL " + cuentaPago.SucursalNombre.trim());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }

        spinnerCuotas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each installment pick starts a new server request, including picks caused by a
                // new adapter.
                consultarMontoCuota();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerMontos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Order matters: filtrarCuotas must rebuild cuotasMostradas for the new amount
                // before consultarMontoCuota reads it. mostrarAmpliacion gets false so that the
                // extension dialog shown by cargarVista does not reappear on every amount change.
                filtrarCuotas();
                consultarMontoCuota();
                mostrarAmpliacion(condicionAyuda, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mensajeAmpliacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the condition again at tap time instead of using the one captured above,
                // so it sees what the activity holds now; mostrarAmpliacion hides this notice
                // whenever SolicitudAmpliada is null.
                CondicionAyudaInmediataModel condicionAyudaInmediataModelDos = pedidoActivity.getCondicionAyuda();
                String mensaje = condicionAyudaInmediataModelDos.SolicitudAmpliada.MensajePedidoAmpliacionLimite;
                String telefono = condicionAyudaInmediataModelDos.SolicitudAmpliada.TelefonoAmpliacionLimite;
                mostrarInformacionExtension("Informacion Extensión de Límite", mensaje, telefono);
            }
        });
    }

    /**
     * Creates the validator for the DNI layout and checks the field again each time it loses
     * focus. It must run before the user can tap submit, because the submit listener reads
     * dniValidator.
     */
    private void configurarValidacionDni(){
        dniValidator = new InputValidator(dniInputLayout);

        dniEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if(!focus) {
                    validarDni();
                }
            }
        });
    }
    /**
     * Mostrar msj sobre ampliación
     * @param condicionAyudaInmediataModel
     */
    private void mostrarAmpliacion(CondicionAyudaInmediataModel condicionAyudaInmediataModel, boolean mostrarDialogo) {
        SolicitudAyudaAmpliadaModel solicitudAyudaAmpliadaModel = condicionAyudaInmediataModel.SolicitudAmpliada;
        // With no extension request the notice is hidden and nothing else changes; deudaACancelar
        // and mensajeSecundario keep whatever state they had.
        if(solicitudAyudaAmpliadaModel == null) {
            mensajeAmpliacion.setVisibility(View.GONE);
            return;
        }

        // The notice follows MostrarMensajeSolicitud, but an approved request, checked below,
        // hides it anyway.
        if (condicionAyudaInmediataModel.SolicitudAmpliada.MostrarMensajeSolicitud)
            mensajeAmpliacion.setVisibility(View.VISIBLE);
        else
            mensajeAmpliacion.setVisibility(View.GONE);
        mensajeSecundario.setVisibility(View.GONE);

        if (condicionAyudaInmediataModel.SolicitudAmpliada.SolicitudAprobada) {
            mensajeAmpliacion.setVisibility(View.GONE);
            // Only cargarVista passes true, so the approval dialog appears once per load and not
            // on each amount change.
            if(mostrarDialogo) {
                mostrarDialogoExtension(condicionAyudaInmediataModel);
            }
            if(condicionAyudaInmediataModel.SolicitudAmpliada.MontoACancelar == 0) {
                mensajeSecundario.setVisibility(View.GONE);
                deudaACancelar.setVisibility(View.GONE);
            }else{
                deudaACancelar.setVisibility(View.VISIBLE);
                // The remainder is taken from the currently selected amount. Example: a selected
                // amount of 10000 with MontoACancelar 2500 shows 2500 as the debt and 7500 as the
                // rest, together with the formatted date of the help being cancelled.
                Double montoCuotas = condicionAyudaInmediataModel.ListaMonto.get(spinnerMontos.getSelectedItemPosition()).Monto - condicionAyudaInmediataModel.SolicitudAmpliada.MontoACancelar;

                deudaACancelar.setText(getString(R.string.deudaACredencial,
                        DecimalFormatter.INSTANCE.format(condicionAyudaInmediataModel.SolicitudAmpliada.MontoACancelar),
                        SpanishDateFormatter.INSTANCE.formatDate(condicionAyudaInmediataModel.SolicitudAmpliada.FechaAyudaACancelar),
                        DecimalFormatter.INSTANCE.format(montoCuotas)));
            }
        }
    }

    /**
     * Shows an informational dialog with the extension's approved amount and its expiry date. The
     * accept button has no listener, so it only dismisses the dialog.
     */
    private void mostrarDialogoExtension(CondicionAyudaInmediataModel condicionAyudaInmediataModel){
        String nuevoLimite = null;
        Locale locale = new Locale("es", "AR");
        NumberFormat formatoPesos = NumberFormat.getCurrencyInstance(locale);

        if(condicionAyudaInmediataModel.ListaMonto.size() > 0) {
            nuevoLimite = formatoPesos.format(condicionAyudaInmediataModel.ListaMonto.get(0).Monto);
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.tituloLimExt));
        String fechaVencimiento = SpanishDateFormatter.INSTANCE.formatDate( condicionAyudaInmediataModel.SolicitudAmpliada.FechaVencimiento);
        builder.setMessage(getString(R.string.mensajeLimiteExtendido,
                DecimalFormatter.INSTANCE.format(condicionAyudaInmediataModel.SolicitudAmpliada.MontoAprobado),
                fechaVencimiento));
        builder.setPositiveButton(getString(R.string.aceptar), null);
        builder.show();
    }

    /**
     * Receives the computed installment list on the main thread and shows the first entry's
     * amount; other entries are ignored. The first due date appears only when the condition
     * provides one. The no-interest label appears only when the selected shown option has 0
     * percent interest.
     */
    @Override
    public void callBackMontoCuota(List<MontoCuotaModel> salida) {
        CondicionAyudaInmediataModel datosCondicionAyuda = pedidoActivity.getCondicionAyuda();
        //Divisa
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.CEILING);

        //Descripcion de cuotas
        descripcionCuotas.setText("Monto de cuota:");
        montoCuota.setText(" $" + df.format(salida.get(0).getMonto()));

        //Monto primer vencimiento
        String strPrimerVencimiento = datosCondicionAyuda.PrimerVencimiento;

        if (strPrimerVencimiento == null) {
            primerVencimiento.setVisibility(View.GONE);
            descripcionPrimerVencimiento.setVisibility(View.GONE);
        }
        else {
            primerVencimiento.setText(strPrimerVencimiento);
            primerVencimiento.setVisibility(View.VISIBLE);
            descripcionPrimerVencimiento.setVisibility(View.VISIBLE);
        }

        int posicionParametro = spinnerCuotas.getSelectedItemPosition();
        ParametroAyudaEconomicaModel p = cuotasMostradas.get(posicionParametro);

        if(p.PorcentajeInteres == 0.0)
            sinInteres.setVisibility(View.VISIBLE);
        else
            sinInteres.setVisibility(View.GONE);

    }

    /**
     * Builds the screen in a fixed order: bind the views, hide the cards, set up DNI validation,
     * wire the events, then fill the view if the condition is already loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Obtengo la vista
        rootView = inflater.inflate(R.layout.fragment_pedido_ayuda_inmediata_adelante, container, false);
        //Vinculo las vistas
        vincularVistas();
        //ocultamos todos los cards
        ocultarCards();
        //configuro la validación del dni
        configurarValidacionDni();
        //tomo eventos
        configurarEventos();
        //Si la condición está cargada entonces la muestro
        if(pedidoActivity.getCondicionAyuda() != null) {
            // If the condition is not loaded yet, every card stays hidden; cargarVista is public,
            // so code outside the fragment can fill the view later.
            cargarVista();
        }
        // Keeps the soft keyboard closed when the screen opens, even though the form has a DNI
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    /**
     * Picks the card from the condition. If help is not enabled, it shows that card with the
     * trimmed message. If there are no unmet rules (null or empty list), it fills the four
     * spinners, shows the order form and applies the extension state together with its dialog.
     * Otherwise it lists each unmet rule as a tinted row, plus the payment method action when
     * allowed. The activity must already hold a non-null condition.
     */
    public void cargarVista() {
        final CondicionAyudaInmediataModel condicionAyuda = pedidoActivity.getCondicionAyuda();
        if(!condicionAyuda.TiposAyudaHabilitado) {
            mostrarCardAyudasNoHabilitadas();
            ayudasNoHabilitadasText.setText(condicionAyuda.MensajeAyudaNoHabilitada.trim());
        }else {
            if (condicionAyuda.ReglasNoCumplidas == null || condicionAyuda.ReglasNoCumplidas.size() == 0) {
                //No tiene reglas no cumplidas
                //cargar menú
                cargarCuentas(condicionAyuda);
                // cargarCuotas runs before the amount spinner is filled, so cuotasMostradas is
                // already set when the amount selection triggers filtrarCuotas and
                // consultarMontoCuota.
                cargarCuotas(condicionAyuda);
                cargarMontos(condicionAyuda);
                cargarDestinos(condicionAyuda);
                mostrarCardPedido();
                mostrarAmpliacion(condicionAyuda, true);
            }
            else {
                //Tiene reglas no cumplidas
                //mostrar las reglas no cumplidas
                mostrarCardReglaNoCumplidas();
                String reglas = "";
                reglas += "\n";

                //Limpio de array de reglas anterior
                layoutReglasNoCumplidas.removeAllViews();

                for(int i = 0; i<condicionAyuda.ReglasNoCumplidas.size(); i++) {

                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                    View viewReglaNoCumplida = layoutInflater.inflate(R.layout.reglas_ayudas_no_cumplidas, null);

                    TextView textoReglaNoCumplida = (TextView) viewReglaNoCumplida.findViewById(R.id.textoReglaNoCumplida);
                    textoReglaNoCumplida.setText(condicionAyuda.ReglasNoCumplidas.get(i));

                    ImageView iconoReglaNoCumplida = (ImageView) viewReglaNoCumplida.findViewById(R.id.iconoReglaNoCumplida);
                    iconoReglaNoCumplida.setColorFilter(Color.argb(255, 255, 140, 0));

                    layoutReglasNoCumplidas.addView(viewReglaNoCumplida);
                }

                mostrarCardReglaNoCumplidas();
                // Runs after the rule rows are added, so the payment method action is always the
                // last row.
                agregarAccionFormaCobro(condicionAyuda);
            }
        }
    }

    // Tarea asincrona que se encarga de consultar el monto de cuota
    private class MontoCuotaTask extends AsyncTask<SolicitudMontoCuota, Void, Void> {
        /**
         * Set by consultarMontoCuota before execute; onPostExecute passes the result to it only
         * when the request fully succeeds.
         */
        ICallbackMontoCuota callback;

        // Respuesta
        Respuesta.RespuestaObjeto<List<MontoCuotaModel>> respuesta;

        /**
         * Runs on a worker thread and uses only the first request passed. The response is stored
         * in the field and read in onPostExecute, which AsyncTask runs on the main thread after
         * this method returns.
         */
        @Override
        protected Void doInBackground(SolicitudMontoCuota... solicitudMontoCuota) {
            // Método que procesa en un hilo paralelo y puede acceder al servicio REST
            respuesta = new SyncRepository(pedidoActivity.getApplicationContext()).calcularMontoCuota(solicitudMontoCuota[0]);
            return null;
        }


        @Override
        protected void onPreExecute() {
            // Skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                // Muestra el ProgressBar
                ((PedidoAyudaInmediataActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the fragment is detached by the time the answer arrives, the result is dropped
            // and the progress indicator is left as it was.
            if (getActivity() != null) {
                // Finaliza la vista del progreso
                ((PedidoAyudaInmediataActivity) getActivity()).ocultarProgreso();

                // Checks run in this order: no response; a server-reported failure, shown with the
                // server's notification or a generic error; not authenticated; offline, handed to
                // the activity's desconectado. Only after all of these does the callback receive
                // the model.
                if (respuesta == null) {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "");
                } else {
                    if (!respuesta.Resultado) {
                        if (respuesta.Notificacion != null) {
                            //Mostrar user Friendly
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);

                            if (respuesta.Mensaje != null) {
                                LogHelper.logError("Error", "");
                            }

                        } else {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

                            //Mostrar error genérico
                            LogHelper.logError("Error", "");
                        }
                    } else {
                        if (!respuesta.Autenticado) {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.usuarioContraseniaIncorrectos));
                        } else {
                            if (!respuesta.Online) {
                                ((PedidoAyudaInmediataActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                            } else {
                                // Se actualiza la vista con los datos
                                callback.callBackMontoCuota(respuesta.getModelo());
                            }
                        }
                    }
                }
            }
        }
    }

    private class EnviarPedidoTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled by enviarPedido before execute and sent as is.
         */
        PedidoAyudaInmediataViewModel pedido;

        // Respuesta
        Respuesta.RespuestaObjeto<AyudaEconomicaModel> respuesta;

        /**
         * Sends the order from a worker thread; as in MontoCuotaTask, the response field is read
         * back only in onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // Método que procesa en un hilo paralelo y puede acceder al servicio REST
            respuesta = new SyncRepository(pedidoActivity.getApplicationContext()).solicitarAyudaEconomicaInmediata(pedido);
            return null;
        }


        @Override
        protected void onPreExecute() {
            if (getActivity() != null) {
                // Muestra el ProgressBar
                ((PedidoAyudaInmediataActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Uses the same outcome checks as MontoCuotaTask, except at the end: if the server
            // sends a notification on success, it is shown and the form stays open; only a success
            // without a notification reports the creation and closes the activity.
            if (getActivity() != null) {
                // Finaliza la vista del progreso
                ((PedidoAyudaInmediataActivity) getActivity()).ocultarProgreso();

                if (respuesta == null) {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "");
                } else {
                    if (!respuesta.Resultado) {
                        if (respuesta.Notificacion != null) {
                            //Mostrar user Friendly
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);

                            if (respuesta.Mensaje != null) {
                                LogHelper.logError("Error", "");
                            }

                        } else {
                            //Mostrar error genérico
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                            LogHelper.logError("Error", "");
                        }
                    } else {
                        if (!respuesta.Autenticado) {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.usuarioContraseniaIncorrectos));
                        } else {
                            if (!respuesta.Online) {
                                ((PedidoAyudaInmediataActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                            } else {
                                if (respuesta.Notificacion != null) {
                                    //Mostrar user Friendly
                                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
                                } else {

                                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.seCreoLaAyudaCorrectamente));

                                    // Returns RESULT_OK with an empty intent to whatever started
                                    // the activity for a result, then finishes it.
                                    Intent intent = new Intent();

                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
