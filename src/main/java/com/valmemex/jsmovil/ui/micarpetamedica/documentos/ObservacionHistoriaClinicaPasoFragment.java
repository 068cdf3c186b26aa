/*
 * Last step of the stepper. It shows the observation field and nests an AudioRecorderFragment in
 * the frmGrabadora container. On Complete it asks the host activity whether its single document is
 * valid, then stores the observation and completes the stepper.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.PreEnvioMiCarpetaMedicaActivity;

/**
 * Último paso del envío: la observación y el audio opcional (AudioRecorderFragment, el documento
 * único de la actividad). Al completar pasa la observación a la actividad, que envía la historia.
 */
public class ObservacionHistoriaClinicaPasoFragment extends Fragment implements com.stepstone.stepper.BlockingStep {
    View rootView;
    PreEnvioMiCarpetaMedicaActivity activity;
    private EditText observacion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.preenvio_historia_clinica_paso3, container, false);
        activity = (PreEnvioMiCarpetaMedicaActivity) getActivity();
        observacion = (EditText) rootView.findViewById(R.id.texObservaciones);

        // The recorder is added only when the container is empty, so a recreated step, whose child
        // fragments are restored, does not get a second recorder.
        if (getChildFragmentManager().findFragmentById(R.id.frmGrabadora) == null)
            getChildFragmentManager().beginTransaction().add(R.id.frmGrabadora, new AudioRecorderFragment()).commit();

        return rootView;
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Un audio grabado que todavía no se subió no tiene nombre en el servidor.
        if (!activity.documentoUnicoValido()) {
            // Completion stops here with nothing stored, and the user stays on the step.
            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.archivosSinSubir));
            return;
        }
        // Stored before complete() so that work triggered by completing reads the current
        // observation.
        activity.setObservacion(observacion.getText().toString());
        callback.complete();
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {
        // Null means no verification; completion is blocked only in onCompleteClicked.
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(VerificationError verificationError) {
    }
}
