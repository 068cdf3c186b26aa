/*
 * Shows the host activity's cached document contents in a vertical list that the user cannot
 * scroll, opened at the position taken from the arguments, and deletes a document on request.
 * deleteDocument starts a background task that sends the delete request. Back on the main thread,
 * the task updates the cached storage flags, marks the document deleted in both the passed list
 * and the cached list, records it with the activity, and goes back. The host must be
 * DocumentosMiCarpetaMedicaActivity, because getActivity() is cast to it and its caches and
 * progress methods are used throughout. The position field is shared: it is set from the arguments
 * at creation and overwritten by deleteDocument.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.ContenidoDFM;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoEliminadoModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarDocumentoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.DocumentosMiCarpetaMedicaActivity;
import com.valmemex.jsmovil.ui.micarpetamedica.adapters.ContenidoPagerAdapter;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.List;

public class DocumentViewFragment extends Fragment {
    private DocumentosMiCarpetaMedicaActivity activity;
    private ContenidoPagerAdapter adapter;
    private RecyclerView recyclerView;
    View rootView;
    int position = 0;

    /**
     * Runs one document deletion off the main thread. contents and request must be assigned before
     * execute, as deleteDocument does.
     */
    private class DeleteDocumentTask extends AsyncTask<Void, Void, Void> {
        List<ContenidoDFM> contents;
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> response;
        EliminarDocumentoViewModel request;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any exception leaves response null, and onPostExecute then reports the request
                // as failed.
                this.response = new SyncRepository(DocumentViewFragment.this.getActivity()).eliminarDocumentoHistoriaClinica(this.request);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Progress is hidden before branching, so it closes on every outcome.
            DocumentViewFragment.this.activity.ocultarProgreso();
            // A null response or a false Resultado shows an error. A false Online shows the
            // disconnected notice. Only a successful online response changes the caches.
            if (this.response == null || !this.response.Resultado) {
                new ColoredToast(DocumentViewFragment.this.getActivity(), 1, NotificationType.Error).showMessage(DocumentViewFragment.this.getString(R.string.noEsPosibleProcesarSolicitud) + " " + DocumentViewFragment.this.getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            } else if (!this.response.Online) {
                new ColoredToast(DocumentViewFragment.this.getActivity(), 1, NotificationType.Informacion).showMessage(DocumentViewFragment.this.getString(R.string.estaDesconectado) + " " + DocumentViewFragment.this.getString(R.string.conectarseAInternet));
            } else {
                // Copies the server's DiscoLleno and PocoEspacio flags into the cached health
                // history and saves it back, so storage state matches after the deletion.
                HistorialSaludModel model = (HistorialSaludModel) DocumentViewFragment.this.activity.historialCache.loadObject("historialSalud", DocumentViewFragment.this.activity.tipoHistorialSalud);
                model.Estado.DiscoLleno = this.response.getModelo().DiscoLleno;
                model.Estado.PocoEspacio = this.response.getModelo().PocoEspacio;
                DocumentViewFragment.this.activity.historialCache.saveObject("historialSalud", model);
                new ColoredToast(DocumentViewFragment.this.getActivity(), 0, NotificationType.Exito).showMessage(DocumentViewFragment.this.getActivity().getResources().getString(R.string.documentoEliminado));
                // Marks the entry in the list passed to deleteDocument, at the index held in the
                // fragment's position field rather than in the task.
                this.contents.get(DocumentViewFragment.this.position).Eliminado = true;
                List<ContenidoDFM> contenidos = (List) DocumentViewFragment.this.activity.documentosDfmCache.loadList("contenidoDfm", DocumentViewFragment.this.activity.tipoContenidosDfm);
                // Marks every cached entry whose IdDocumento matches the request, not just the
                // first. The whole list is then saved back under "contenidoDfm".
                for (int i = 0; i < contenidos.size(); i++) {
                    if (contenidos.get(i).IdDocumento == this.request.IdDocumento) {
                        contenidos.get(i).Eliminado = true;
                    }
                }
                DocumentViewFragment.this.activity.documentosDfmCache.saveList("contenidoDfm", contenidos);
                // Takes IdDocumento and IdIndice from the passed list at position, so the activity
                // receives both the document and its index.
                DocumentoEliminadoModel documentoEliminado = new DocumentoEliminadoModel();
                documentoEliminado.IdDocumento = this.contents.get(DocumentViewFragment.this.position).IdDocumento;
                documentoEliminado.IdIndice = this.contents.get(DocumentViewFragment.this.position).IdIndice;
                DocumentViewFragment.this.activity.addDocumentoEliminado(documentoEliminado);
                // Leaves this screen once the deletion has been fully applied.
                DocumentViewFragment.this.getActivity().onBackPressed();
            }
        }

        @Override
        protected void onPreExecute() {
            DocumentViewFragment.this.activity.mostrarProgreso();
        }
    }

    /**
     * Stores position on the fragment before starting the task, because onPostExecute reads it
     * from there. position must be a valid index into contents.
     */
    public void deleteDocument(EliminarDocumentoViewModel request, int position, List<ContenidoDFM> contents) {
        this.position = position;
        DeleteDocumentTask task = new DeleteDocumentTask();
        task.contents = contents;
        task.request = request;
        task.execute(new Void[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_fullscreen_view, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.my_recycler_view);
        // clearDocumentosEliminados is called each time the view is built, before any deletion on
        // this screen records a document with the activity.
        this.activity = (DocumentosMiCarpetaMedicaActivity) getActivity();
        this.activity.clearDocumentosEliminados();
        Bundle arguments = getArguments();
        // Without arguments, position keeps its current field value, which is 0 on first creation.
        if (arguments != null) {
            this.position = arguments.getInt("posicionAbsoluta", 0);
            arguments.getInt("idDocumento", 0);
        }
        // The adapter receives the cached contents; the list opens at the position read from the
        // arguments.
        this.adapter = new ContenidoPagerAdapter(getActivity(), this, this.activity.documentosDfmCache.loadList("contenidoDfm", this.activity.tipoContenidosDfm));
        // Returning false stops the user from scrolling. The list only moves through
        // scrollToPosition, so it shows the item at position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.scrollToPosition(this.position);
        return this.rootView;
    }
}
