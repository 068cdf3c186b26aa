/*
 * Supplies the stepper with its three steps in order: data at 0, documents at 1 and observation at
 * 2, creating a new fragment on each createStep call.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valmemex.jsmovil.ui.micarpetamedica.documentos.DatosHistoriaClinicaPasoFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.documentos.HistoriaClinicaPasoFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.documentos.ObservacionHistoriaClinicaPasoFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Step adapter for the PreEnvioMiCarpetaMedicaActivity stepper: the data step, the documents step
 * (HistoriaClinicaPasoFragment) and the note and audio step, whose completion sends the history.
 */
public class AdaptadorPasos extends AbstractFragmentStepAdapter {

    public AdaptadorPasos(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        // Positions outside 0 to 2 give null.
        switch (position) {
            case 0:
                return new DatosHistoriaClinicaPasoFragment();
            case 1:
                return new HistoriaClinicaPasoFragment();
            case 2:
                return new ObservacionHistoriaClinicaPasoFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in createStep.
        return 3;
    }
}
