package com.valmemex.jsmovil.ui.micarpetamedica.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.valmemex.jsmovil.ui.micarpetamedica.documentos.HistoriaClinicaPasoFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Step adapter for the PreEnvioMiCarpetaMedicaActivity stepper. Only the documents step
 * (HistoriaClinicaPasoFragment) is in the tree, so it is the single step.
 */
public class AdaptadorPasos extends AbstractFragmentStepAdapter {

    public AdaptadorPasos(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {
        return position == 0 ? new HistoriaClinicaPasoFragment() : null;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
