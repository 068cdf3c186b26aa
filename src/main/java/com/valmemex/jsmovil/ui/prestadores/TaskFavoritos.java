/*
 * Adds a provider to, or removes it from, the server-side favourites while updating its star icon
 * and label. executeFavorito stores the provider and views, then starts the task. onPreExecute
 * shows the new state at once, doInBackground sends the add or remove request through
 * SyncRepository, and onPostExecute reverts the views with a toast if the change did not go
 * through. Being an AsyncTask, each instance can run only once, so every toggle needs a new one.
 */
package com.valmemex.jsmovil.ui.prestadores;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.contacto.R;
import com.valmemex.jsmovil.datos.modelos.prestadores.IPrestador;
import com.valmemex.jsmovil.datos.modelosui.micartilla.PrestadorFavoritoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class TaskFavoritos extends AsyncTask<Void, Void, Void> {

    int IdPrestador;
    boolean agregar;
    IPrestador itemCartilla;
    ImageView imgFavorito;
    TextView texFavorito;
    Respuesta.RespuestaObjeto<Object> respuesta;
    Context contexto;

    public TaskFavoritos(Context contexto) {
        this.contexto = contexto;
    }

    /**
     * Undoes marcarEstrellas. When adding, it restores the outline star and clears the label; when
     * removing, it restores the filled star and the favourite label. It also resets the provider's
     * flag.
     */
    private void desmarcarEstrellas() {
        if (this.agregar) {
            this.imgFavorito.setContentDescription(null);
            this.imgFavorito.setImageDrawable(this.contexto.getResources().getDrawable(R.drawable.ic_toggle_star_outline));
            this.texFavorito.setText("");
            this.itemCartilla.setFavorito(false);
        } else {
            this.imgFavorito.setContentDescription(this.contexto.getResources().getString(com.valmemex.jsmovil.R.string.favorito));
            this.imgFavorito.setImageDrawable(this.contexto.getResources().getDrawable(R.drawable.ic_toggle_star));
            this.texFavorito.setText(this.contexto.getResources().getString(com.valmemex.jsmovil.R.string.favorito));
            this.itemCartilla.setFavorito(true);
        }
    }

    /**
     * Shows the requested state before the server answers: a filled star with label and
     * description for an add, or an outline star with empty label and description for a removal.
     */
    private void marcarEstrellas() {
        if (this.agregar) {
            this.imgFavorito.setContentDescription(this.contexto.getResources().getString(com.valmemex.jsmovil.R.string.favorito));
            this.imgFavorito.setImageDrawable(this.contexto.getResources().getDrawable(R.drawable.ic_toggle_star));
            this.texFavorito.setText(this.contexto.getResources().getString(com.valmemex.jsmovil.R.string.favorito));
            this.itemCartilla.setFavorito(true);
        } else {
            this.imgFavorito.setContentDescription(null);
            this.imgFavorito.setImageDrawable(this.contexto.getResources().getDrawable(R.drawable.ic_toggle_star_outline));
            this.texFavorito.setText("");
            this.itemCartilla.setFavorito(false);
        }
    }

    /**
     * Must be called instead of execute directly, because the fields read by every later step are
     * set here.
     */
    public void executeFavorito(boolean agregar, IPrestador itemCartilla, ImageView imgFavorito, TextView texFavorito) {
        this.agregar = agregar;
        this.itemCartilla = itemCartilla;
        this.IdPrestador = itemCartilla.getId();
        this.imgFavorito = imgFavorito;
        this.texFavorito = texFavorito;
        this.execute();
    }

    @Override
    protected void onPreExecute() {
        marcarEstrellas();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Any exception is swallowed, leaving respuesta null, which onPostExecute treats as a
        // failure.
        try {
            SyncRepository syncRepository = new SyncRepository(this.contexto);
            PrestadorFavoritoViewModel prestadorFavorito = new PrestadorFavoritoViewModel();
            prestadorFavorito.IdFavorito = IdPrestador;
            // The request marks professionals by negating the provider's institution flag.
            prestadorFavorito.EsProfesional = !this.itemCartilla.esInstitucion();
            if (this.agregar) {
                this.respuesta = syncRepository.agregarFavorito(prestadorFavorito);
            } else {
                this.respuesta = syncRepository.quitarFavorito(prestadorFavorito);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Checks run in order: a missing or unsuccessful response gives an error toast, an offline
        // response a warning, and an unauthenticated one a sign-in warning. Each case reverts the
        // star, and only the first two log.
        if (this.respuesta == null || !this.respuesta.Resultado) {
            desmarcarEstrellas();
            new ColoredToast(this.contexto, 1, NotificationType.Error)
                    .showMessage(this.contexto.getString(com.valmemex.jsmovil.R.string.noSeModificoFavorito) + " " + this.contexto.getString(com.valmemex.jsmovil.R.string.intenteMasTarde));
            LogHelper.logError("Error", "");

        } else {
            if (!this.respuesta.Online) {
                desmarcarEstrellas();
                new ColoredToast(this.contexto, 1, NotificationType.Advertencia)
                        .showMessage(this.contexto.getString(com.valmemex.jsmovil.R.string.noSeModificoFavorito) + " " + this.contexto.getString(com.valmemex.jsmovil.R.string.estaDesconectado));
                LogHelper.logError("Error", "");

            } else {
                if (!this.respuesta.Autenticado) {
                    desmarcarEstrellas();
                    new ColoredToast(this.contexto, 1, NotificationType.Advertencia)
                            .showMessage(this.contexto.getString(com.valmemex.jsmovil.R.string.autenticarseParaFavoritos));
                }
            }
        }
    }
}
