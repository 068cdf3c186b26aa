/*
 * Builds a stepper step with a spinner of members taken from the hosting
 * PreEnvioReintegrosActivity and a free-text notes field. The spinner is filled once, inside
 * onCreateView, so the activity must already hold the member list by then. When complete is
 * pressed, enviarSolicitud checks the activity's image state, copies the chosen member, session
 * values and notes into the activity through its setters, and then asks the activity to send. The
 * fragment and the activity share this state only through those getters and setters.
 */
package com.valmemex.jsmovil.reintegros.imagenes;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.reintegros.SociosReintegroModel;
import com.valmemex.jsmovil.support.SessionInfo;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.reintegros.activities.PreEnvioReintegrosActivity;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

/**
 * Last step of the flow. It picks the member and notes, and when onCompleteClicked is called it hands the request
 * data to PreEnvioReintegrosActivity.
 */
public class SociosReintegroFragment extends Fragment implements com.stepstone.stepper.BlockingStep, PreEnvioReintegrosActivity.ActividadCallback {

    View vista;

    private Spinner spinnerSocios;
    private EditText observaciones;
    private PreEnvioReintegrosActivity activity;

    /**
     * Kept so a spinner position can be mapped back to its model; its indexes match the spinner
     * labels one to one.
     */
    private List<SociosReintegroModel> socios;

    private void cargarSocios(){

        // The progress indicator is shown and hidden within this same synchronous call.
        activity.mostrarProgreso();

        socios = activity.getSocios();

        String[] datos = new String[socios.size()];

        for (int i = 0; i < socios.size(); i++){
            // A null ApellidoNombre becomes the label "null" rather than throwing.
            String modelo = "" + socios.get(i).ApellidoNombre;
            datos[i] = modelo;
        }

        // Uses the activity's base context to build the adapter.
        ArrayAdapter adapter = new ArrayAdapter(getActivity().getBaseContext(),R.layout.spinner_item_seleccionado, datos);

        adapter.setDropDownViewResource(R.layout.spinner_item);

        spinnerSocios.setAdapter(adapter);
        spinnerSocios.setVisibility(View.VISIBLE);

        activity.ocultarProgreso();
    }


    // Valida las imágenes cargadas y completa en la actividad los datos de la solicitud
    private void enviarSolicitud(){

        // The checks run in order: at least one image, then total size no more than
        // espacio. If either fails, a toast is shown and nothing is set on the
        // activity.
        if(activity.getTipo()==0){
            new ColoredToast(getActivity(), 1, NotificationType.Informacion)
                    .showMessage(getResources().getString(R.string.seleccioneImagen));
            return;
        }

        if(activity.getPorcentaje() > PreEnvioReintegrosActivity.espacio){
            new ColoredToast(getActivity(), 1, NotificationType.Advertencia)
                    .showMessage(getResources().getString(R.string.tamanioMaximoArchivos));
            return;
        }

        SessionInfo sessionInfo = new SessionInfo(getActivity().getBaseContext());


        // getSelectedItemPosition returns -1 when nothing is selected, for example with an empty
        // member list, and socios.get then throws before anything is set on the activity.
        SociosReintegroModel socio = socios.get(spinnerSocios.getSelectedItemPosition());


        activity.setNombre(socio.ApellidoNombre.toString());
        // Integer.parseInt throws NumberFormatException if the stored member number or person id
        // is not a plain integer, and in that case the request is not sent.
        activity.setCantidad(Integer.parseInt(sessionInfo.getNumeroSocio()));
        activity.setEstado(socios.get(spinnerSocios.getSelectedItemPosition()).OrdenSocio);
        activity.setTipoOperacion(Integer.parseInt(sessionInfo.getPersonaId()));
        activity.setFecha(observaciones.getText().toString());
        activity.setDescripcion(sessionInfo.getEmail());
        // Called only after every setter above, so the activity has all the values when it sends.
        activity.enviarSolicitud();
    }

    private void bindearControles(){

        observaciones = (EditText) vista.findViewById(R.id.texObservaciones);

        activity = ((PreEnvioReintegrosActivity) getActivity());
        spinnerSocios =  (Spinner) vista.findViewById(R.id.spiSocio);


        // Runs after the spinner and activity are bound, since it uses both.
        cargarSocios();
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        vista = inflater.inflate(
                R.layout.preenvio_reintegro_paso3_fragment, container, false);

        bindearControles();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return vista;
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * The callback is never called here. Moving on is left to the activity through enviarSolicitud.
     */
    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
        enviarSolicitud();
    }

    @Override
    public void onError(VerificationError callback) {

    }

    @Override
    public VerificationError verifyStep() {
        // Returning null marks the step valid, so the stepper never shows an error for it.
        return null;
    }

    @Override
    public void onSelected() {

    }


    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // goToNextStep runs 100 ms later on the calling thread's looper.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.goToNextStep();
            }
        }, 100);
    }

}
