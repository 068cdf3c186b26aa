/*
 * Shows one step of a stepper flow. It lists the required reimbursement documents from the hosting
 * PreEnvioReintegrosActivity in a spinner, and for the chosen document it shows a formatted
 * heading and its description. onCreateView inflates the layout, binds the views and fills the
 * spinner, then attaches the selection listener, so the activity must already hold the document
 * list when the view is created. The step never reports a verification error, and pressing next or
 * complete moves the stepper on after a short delay.
 */
package com.valmemex.jsmovil.reintegros.imagenes;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.reintegros.DocumentacionRequeridaReintegroModel;
import com.valmemex.jsmovil.ui.reintegros.activities.PreEnvioReintegrosActivity;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

public class DocumentacionReintegroFragment extends Fragment implements com.stepstone.stepper.BlockingStep {

    View vista;

    /**
     * Spinner labels, one for each document at the same index as in activity.getDocumentacion(),
     * so a spinner position maps straight back to its document.
     */
    public String[] items;

    private TextView detalle;
    private TextView descripcion;
    private Spinner spinner;


    /**
     * Set in bindearControles by casting getActivity(); hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private PreEnvioReintegrosActivity activity;


    private void cargarDocumentos(){
        List<DocumentacionRequeridaReintegroModel> documentos;

        documentos = activity.getDocumentacion();

        items = new String[documentos.size()];

        // Los documentos dados de baja quedan sin título en la lista
        for (int i = 0; i < documentos.size(); i++){
            if(documentos.get(i).FechaBaja==null) {
                // Concatenating with an empty string turns a null Titulo into the text "null"
                // instead of throwing.
                String modelo = "" + documentos.get(i).Titulo;
                items[i] = modelo;
            } else {
                items[i] = "";
            }
        }

        // The closed spinner draws with spinner_item_seleccionado and the open drop-down with
        // spinner_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.spinner_item_seleccionado, items);

        adapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(adapter);
    }


    private void bindearControles(){

        // activity must be assigned before cargarDocumentos runs at the end of this method,
        // because that method reads the document list from it.
        activity = ((PreEnvioReintegrosActivity)getActivity());
        spinner = (Spinner) vista.findViewById(R.id.spinner_item);
        descripcion = (TextView) vista.findViewById(R.id.texDescripcion);
        detalle = (TextView) vista.findViewById(R.id.texDetalleReintegro);
        cargarDocumentos();
    }

    private void iniciarListeners(){

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list from the activity again at the same position, so it relies on the
                // list being unchanged since cargarDocumentos built items. For example, selecting
                // position 2 puts items[2] into the detalleReintegroSeleccioando format and shows
                // document 2's Descripcion. A document with a FechaBaja puts an empty title in the
                // heading.
                String strDescripcion = activity.getDocumentacion().get(position).Descripcion;
                detalle.setText(Html.fromHtml(String.format(getString(R.string.detalleReintegroSeleccioando),items[position])));
                descripcion.setText(strDescripcion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        vista = inflater.inflate(
                R.layout.preenvio_reintegro_paso1_fragment, container, false);


        bindearControles();
        iniciarListeners();
        // Changes the soft-keyboard mode of the whole activity window, not just this fragment's
        // view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return vista;
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Override
    public void onError(VerificationError callback) {


    }

    @Override
    public VerificationError verifyStep() {
        // Returning null tells the stepper the step is valid, so navigation is never blocked here.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
        // callback.complete() runs 2000 ms later on the calling thread's looper. Nothing is validated
        // before it.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.complete();
            }
        }, 2000);
    }


    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // goToNextStep runs 100 ms later on the looper of the thread that called onNextClicked.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.goToNextStep();
            }
        }, 100);
    }
}
