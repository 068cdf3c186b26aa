/*
 * Lets the user pick a year from the list passed as "ANIOS_REPORTE" and start a GastosSaludTask
 * for that year. The task starts only when SyncRepository reports a connection; otherwise a
 * warning toast is shown. onCreate checks authentication, inflates the layout, binds the spinner
 * and button, and then wires the button. The two steps share the selected year through
 * anioSeleccionado.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;

import java.util.ArrayList;

public class DescargaGastosDeSaludActivity extends BaseActionBar {

    private View rootView;
    private Spinner spinnerAnio;
    private Button botonDescargar;
    private FrameLayout contenedor;
    /**
     * Empty until the spinner reports a selection. The spinner's first selection at position 0
     * reports through onItemSelected once it is laid out, so the newest year becomes the default.
     */
    private String anioSeleccionado = "";

    // =========================================================================
    // region ( Metodos )
    // =========================================================================
    private void bindearControles() {

        // The list arrives newest first, in the order CuentaCorrienteActivity builds it.
        ArrayList<String> anios = this.getIntent().getStringArrayListExtra("ANIOS_REPORTE");

        spinnerAnio = (Spinner) rootView.findViewById(R.id.spiAñoReporte);

        // The closed spinner uses spinner_item_seleccionado, and the open drop-down uses
        // spinner_item.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_seleccionado, anios);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerAnio.setAdapter(dataAdapter);
        spinnerAnio.setSelection(0);
        spinnerAnio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Stores the text of the chosen entry, which the download button later parses as a
                // number.
                anioSeleccionado = adapterView.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        botonDescargar = (Button) rootView.findViewById(R.id.btnDescargar);

    }

    private void iniciarListeners() {

        botonDescargar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SyncRepository sync = new SyncRepository(DescargaGastosDeSaludActivity.this);
                // The task is created only when SyncRepository reports a connection. Otherwise a
                // warning toast with the disconnected message is shown.
                if (sync.isOnline()) {
                    GastosSaludTask tarea = new GastosSaludTask();
                    // The task gets the application context and not this activity.
                    tarea.context = getApplicationContext();
                    // Parses the selected year string into the task's idComprobante. The string
                    // must be a number, which onItemSelected provides once a year is selected.
                    tarea.idComprobante = new Integer(anioSeleccionado);
                    tarea.execute();
                } else {

                    ColoredToast toast = new ColoredToast(DescargaGastosDeSaludActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia);
                    toast.showMessage(DescargaGastosDeSaludActivity.this.getString(R.string.estaDesconectado));
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // =========================================================================
    // endregion ( Metodos )
    // =========================================================================

    // =========================================================================
    // region ( Eventos )
    // =========================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only authentication is checked here; there is no section-permission check as in
        // CuentaCorrienteActivity.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        contenedor = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.cuenta_corriente_descarga_gastos_salud, null, false);

        bindearControles();
        iniciarListeners();

        // The inflated layout goes into the base activity's frmActivity container, after its
        // controls are bound and wired.
        contenedor.addView(rootView);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloCuentaCorriente));

        logFireBase(this.getClass().getSimpleName());
    }

    // =========================================================================
    // endregion ( Eventos )
    // =========================================================================

}
