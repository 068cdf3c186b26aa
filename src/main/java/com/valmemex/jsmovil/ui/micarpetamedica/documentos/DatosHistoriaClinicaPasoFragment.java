/*
 * First step of the stepper. It fills the socio and subtype spinners from the host activity's
 * lists and puts today's date in the date field. On Next it validates the date and copies the
 * selections into the host before advancing. onCreateView calls bindearControles first because
 * cargarDatos and the listeners use the activity and views it sets. Spinner positions index
 * directly into the activity's lists, so those lists must stay the same between loading and Next.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.ElementoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SocioHistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SubtipoModel;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.PreEnvioMiCarpetaMedicaActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Primer paso del envío: socio, subtipo (y su valor), fecha y profesional de los documentos, tomados
 * de la historia guardada y pasados a la actividad al avanzar.
 */
public class DatosHistoriaClinicaPasoFragment extends Fragment implements com.stepstone.stepper.BlockingStep {
    View rootView;
    PreEnvioMiCarpetaMedicaActivity activity;
    private Spinner spinnerSocio, spinnerSubtipos, spinnerContenidos;
    private EditText fechaInsercion, profesional;
    private InputValidator validadorFecha;

    private void bindearControles() {
        // Casting to PreEnvioMiCarpetaMedicaActivity throws ClassCastException if another activity
        // hosts this step.
        activity = (PreEnvioMiCarpetaMedicaActivity) getActivity();
        spinnerSocio = (Spinner) rootView.findViewById(R.id.spiSocio);
        spinnerSubtipos = (Spinner) rootView.findViewById(R.id.spiSubtipos);
        spinnerContenidos = (Spinner) rootView.findViewById(R.id.spiContenidos);
        fechaInsercion = (EditText) rootView.findViewById(R.id.texFechaInsercion);
        profesional = (EditText) rootView.findViewById(R.id.texProfesional);
        validadorFecha = new InputValidator((TextInputLayout) rootView.findViewById(R.id.texInputFechaInsercion));
    }

    private void cargarDatos() {
        List<SocioHistorialSaludModel> socios = activity.getSocios();
        // A null list gives an empty array, so the spinner has no selection and its position is
        // -1, which onNextClicked rejects.
        String[] nombres = new String[socios == null ? 0 : socios.size()];
        // String concatenation turns a null name into the text "null" instead of throwing.
        for (int i = 0; i < nombres.length; i++)
            nombres[i] = "" + socios.get(i).ApellidoNombre;
        spinnerSocio.setAdapter(adaptador(nombres));

        List<SubtipoModel> subtipos = activity.getSubtipos();
        String[] descripciones = new String[subtipos == null ? 0 : subtipos.size()];
        for (int i = 0; i < descripciones.length; i++)
            descripciones[i] = "" + subtipos.get(i).Descripcion;
        spinnerSubtipos.setAdapter(adaptador(descripciones));

        // Today's date in the default locale, as year-month-day.
        fechaInsercion.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
    }

    private ArrayAdapter<String> adaptador(String[] datos) {
        // spinner_item_seleccionado lays out the closed spinner and spinner_item lays out the
        // drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_seleccionado, datos);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        return adapter;
    }

    /**
     * Un subtipo con valores muestra el selector de valores; "TODOS" (posición 0) deja la
     * categoría vacía.
     */
    private void cargarValoresSubtipo(SubtipoModel subtipo) {
        // With no values, hiding the spinner makes onNextClicked store an empty category.
        if (subtipo.Valores == null || subtipo.Valores.isEmpty()) {
            spinnerContenidos.setVisibility(View.GONE);
        } else {
            String[] datos = new String[subtipo.Valores.size() + 1];
            datos[0] = "TODOS";
            for (int i = 0; i < subtipo.Valores.size(); i++)
                datos[i + 1] = "" + subtipo.Valores.get(i).Descripcion;
            spinnerContenidos.setAdapter(adaptador(datos));
            spinnerContenidos.setVisibility(View.VISIBLE);
        }
    }

    private void iniciarListeners() {
        spinnerSubtipos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position indexes the same list that cargarDatos loaded into the
                // spinner.
                cargarValoresSubtipo(activity.getSubtipos().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fechaInsercion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker on each tap writes the chosen date back into the field through
                // setDateField.
                DatePickerFragment dialog = new DatePickerFragment();
                dialog.setDateField(fechaInsercion);
                dialog.show(getChildFragmentManager(), "date_picker");
            }
        });
    }

    /**
     * La fecha se valida como en la búsqueda: vacía da campoVacio, con otra forma fechaIncorrecta.
     */
    private boolean validarFecha() {
        // The format is checked only when the field is not empty, so the campoVacio message is not
        // replaced.
        validadorFecha.validateMinLength(1, getString(R.string.campoVacio));
        if (validadorFecha.valid)
            validadorFecha.validateDateFormat(getString(R.string.fechaIncorrecta));
        return validadorFecha.valid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.preenvio_historia_clinica_paso1, container, false);
        bindearControles();
        cargarDatos();
        iniciarListeners();
        return rootView;
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Any failure shows the toast and returns without calling the callback, so the stepper
        // stays on this step.
        if (!validarFecha() || spinnerSocio.getSelectedItemPosition() < 0 || spinnerSubtipos.getSelectedItemPosition() < 0) {
            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
            return;
        }
        SubtipoModel subtipo = activity.getSubtipos().get(spinnerSubtipos.getSelectedItemPosition());
        activity.setSocio(activity.getSocios().get(spinnerSocio.getSelectedItemPosition()));
        activity.setSubtipo(subtipo);
        if (spinnerContenidos.getVisibility() == View.VISIBLE && spinnerContenidos.getSelectedItemPosition() > 0) {
            ElementoModel valor = subtipo.Valores.get(spinnerContenidos.getSelectedItemPosition() - 1);
            activity.setCategoriaPractica(valor.Descripcion);
        } else {
            activity.setCategoriaPractica("");
        }
        activity.setFechaInsercion(fechaInsercion.getText().toString());
        activity.setProfesional(profesional.getText().toString());
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        callback.complete();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Returning null lets the step verify at all times; the checks that block it are in
        // onNextClicked.
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(VerificationError verificationError) {
    }
}
