/*
 * Adds or removes an emergency service from the user's favorites on the server while updating its
 * star icon and label at once. toggleFavorito stores the target state, the model and both views,
 * then starts the task; onPreExecute applies the new state on the UI thread, doInBackground calls
 * SyncRepository with the model's id, and onPostExecute undoes the change and shows a toast when
 * the response is missing, failed, offline or unauthenticated. The icon's content description is
 * kept as the state flag that the list adapter reads: the favorite text when marked, null
 * otherwise.
 */
package com.valmemex.jsmovil.ui.emergencias;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.contacto.R;
import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.datos.modelosui.micartilla.PrestadorFavoritoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Agrega o quita el administrador de emergencia como favorito
 */
public class FavoritoToggleTask extends AsyncTask<Void, Void, Void> {

    Context contexto;
    /**
     * Stays null when the repository call throws, because doInBackground swallows the exception,
     * and onPostExecute treats null as failure.
     */
    Respuesta.RespuestaObjeto<Object> respuesta;
    /**
     * True means the service should become a favorite, false that it should stop being one.
     */
    boolean agregar;
    int idFavorito;
    EmergenciaModel emergencia;
    ImageView icono;
    TextView etiqueta;

    public FavoritoToggleTask(Context contexto) {
        this.contexto = contexto;
    }

    /**
     * Revierte el favorito
     */
    private void revertFavorito() {

        // Exact mirror of applyFavorito: it restores the views and the model to the state they had
        // before the toggle.
        if (agregar) {
            icono.setContentDescription(null);
            icono.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ic_toggle_star_outline));
            etiqueta.setText("");
            emergencia.setFavorito(false);

        } else {
            icono.setContentDescription(contexto.getResources().getString(com.valmemex.jsmovil.R.string.favorito));
            icono.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ic_toggle_star));
            etiqueta.setText(contexto.getResources().getString(com.valmemex.jsmovil.R.string.favorito));
            emergencia.setFavorito(true);

        }
    }

    /**
     * Aplica el favorito
     */
    private void applyFavorito() {

        // Sets icon, content description, label and model together so the adapter's flag check and
        // the model stay in step.
        if (agregar) {
            icono.setContentDescription(contexto.getResources().getString( com.valmemex.jsmovil.R.string.favorito));
            icono.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ic_toggle_star));
            etiqueta.setText(contexto.getResources().getString( com.valmemex.jsmovil.R.string.favorito));
            emergencia.setFavorito(true);
        } else {
            icono.setContentDescription(null);
            icono.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ic_toggle_star_outline));
            etiqueta.setText("");
            emergencia.setFavorito(false);

        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            SyncRepository syncRepository = new SyncRepository(contexto);
            PrestadorFavoritoViewModel viewModel = new PrestadorFavoritoViewModel();
            viewModel.IdFavorito = idFavorito;
            // This task always sends EsProfesional as false.
            viewModel.EsProfesional = false;

            if (agregar) {
                respuesta = syncRepository.agregarFavorito(viewModel);
            } else {
                respuesta = syncRepository.quitarFavorito(viewModel);

            }

        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Agrega o quita un favorito de administrador en el servidor
     */
    public void toggleFavorito(boolean mantenerFavorito, EmergenciaModel emergencia,
                               ImageView img, TextView texto) {
        this.agregar = mantenerFavorito;
        this.emergencia = emergencia;
        this.idFavorito = emergencia.getId();
        this.icono = img;
        this.etiqueta = texto;
        // Must run once per instance; calling toggleFavorito again on the same task throws
        // IllegalStateException from AsyncTask.execute.
        execute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Null response or Resultado false: revert with an error toast; Resultado true but
        // offline: revert with a disconnected warning; online but not authenticated: revert with a
        // login warning; otherwise the applied state is kept.
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) {

                revertFavorito();
                ColoredToast tostada = new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Advertencia);
                tostada.showMessage(contexto.getString(com.valmemex.jsmovil.R.string.noSeModificoFavorito) +
                        " " + contexto.getString(com.valmemex.jsmovil.R.string.estaDesconectado));
                LogHelper.logError("Error", "");

            } else if (!respuesta.Autenticado) {
                revertFavorito();
                ColoredToast tostada = new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Advertencia);
                tostada.showMessage(contexto.getString(com.valmemex.jsmovil.R.string.autenticarseParaFavoritos));

            }
        } else {
            revertFavorito();
            ColoredToast tostada = new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error);
            tostada.showMessage(contexto.getString(com.valmemex.jsmovil.R.string.noSeModificoFavorito) +
                    " " + contexto.getString(com.valmemex.jsmovil.R.string.intenteMasTarde));
            LogHelper.logError("Error", "");

        }
    }

    @Override
    protected void onPreExecute() {
        // The change is shown before the server call, so a failure has to be undone in
        // onPostExecute.
        applyFavorito();
    }
}
