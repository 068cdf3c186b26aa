package com.valmemex.jsmovil.reintegros.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.valmemex.jsmovil.reintegros.imagenes.DocumentacionReintegroFragment;
import com.valmemex.jsmovil.reintegros.imagenes.ImagenesReintegroFragment;
import com.valmemex.jsmovil.reintegros.imagenes.SociosReintegroFragment;
import com.valmemex.jsmovil.ui.reintegros.activities.PreEnvioReintegrosActivity;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Step adapter for the PreEnvioReintegrosActivity stepper.
 */
public class PreEnvioPagerAdapter extends AbstractFragmentStepAdapter {

    /**
     * The argument key under which each step receives its index.
     */
    private static String POSITION_KEY = "position";

    private PreEnvioReintegrosActivity activity;

    /**
     * Initialize adapter.
     */
    public PreEnvioPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
        this.activity = (PreEnvioReintegrosActivity) context;
    }

    /**
     * Returns Fragment associated to current position.
     */
    @Override
    public Step createStep(int position) {
        Step step;
        DocumentacionReintegroFragment documentacion = new DocumentacionReintegroFragment();
        ImagenesReintegroFragment imagenes = new ImagenesReintegroFragment();
        SociosReintegroFragment socios = new SociosReintegroFragment();
        // Only the socios step that is returned becomes the activity's callback.
        if (position == 2) this.activity.setActividadCallback(socios);
        switch (position) {
            case 0:
                step = documentacion;
                break;
            case 1:
                step = imagenes;
                break;
            case 2:
                step = socios;
                break;
            // Positions outside 0 to 2 return null before any arguments are set. These cases must
            // stay in line with getCount.
            default:
                return null;
        }
        // Provide the step position to fragments
        Bundle bundle = new Bundle();
        // The same bundle goes to all three fragments, but only the returned step is used.
        bundle.putInt(POSITION_KEY, position);
        documentacion.setArguments(bundle);
        imagenes.setArguments(bundle);
        socios.setArguments(bundle);

        return step;
    }

    /**
     * Returns the number of pages associated to this adapter.
     */
    @Override
    public int getCount() {
        // Must match the cases handled in createStep.
        return 3;
    }

    /**
     * Returns a default view model for every step.
     */
    @Override
    public StepViewModel getViewModel(int position) {
        // context is the field inherited from AbstractFragmentStepAdapter. No title or other
        // option is set.
        return new StepViewModel.Builder(context).create();
    }
}
