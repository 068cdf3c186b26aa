/*
 * Lists the cached health-record indices as sections of a two-column grid, one section per index,
 * keyed by its IdIndice as text. The user can share or delete an index and open a document.
 * Sharing and deleting each run a background task that calls SyncRepository, hides the host's
 * progress indicator, then reports an error, offline state or success. On success, sharing marks
 * the section and deleting removes it. removeDeletedIndices takes records of documents deleted
 * elsewhere and updates the matching sections. The host must be DocumentosMiCarpetaMedicaActivity,
 * and onCreateView must run first, because the other methods use the adapter it creates.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.DocumentoDfmModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.CompartirIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoEliminadoModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarIndiceViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.DocumentosMiCarpetaMedicaActivity;
import com.valmemex.jsmovil.ui.micarpetamedica.adapters.DocumentoSectionAdapter;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.ArrayList;
import java.util.Iterator;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class DocumentsFragment extends Fragment {

    private DocumentosMiCarpetaMedicaActivity activity;
    private SectionedRecyclerViewAdapter adapter;
    /**
     * Passed to loadList as the type of the cached "documentoDfm" list.
     */
    com.google.gson.reflect.TypeToken<ArrayList<DocumentoDfmModel>> listType = new com.google.gson.reflect.TypeToken<ArrayList<DocumentoDfmModel>>() {
    };

    /**
     * Redraws every row from the sections as they currently stand; nothing is reloaded from the
     * cache.
     */
    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * For each deleted document, looks up the section under its index key. When removeDocument
     * returns true, that key is queued and passed to removeSection after the loop. If the same index qualifies
     * twice, its key is queued twice.
     */
    public void removeDeletedIndices(ArrayList<DocumentoEliminadoModel> eliminados) {
        ArrayList<String> indicesToRemove = new ArrayList<>();
        for (DocumentoEliminadoModel docinesel : eliminados) {
            // Looks sections up by String.valueOf(IdIndice), the key used when they are added in
            // onCreateView. A record whose index has no section is skipped.
            DocumentoSectionAdapter section = (DocumentoSectionAdapter) this.adapter.getSection(String.valueOf(docinesel.IdIndice));
            if (section != null && section.removeDocument(docinesel.IdDocumento)) {
                indicesToRemove.add(String.valueOf(docinesel.IdIndice));
            }
        }
        Iterator<String> iterator = indicesToRemove.iterator();
        while (iterator.hasNext()) {
            this.adapter.removeSection(String.valueOf(iterator.next()));
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // Once the removals leave no rows at all, the activity shows its empty state.
        if (this.adapter.getItemCount() == 0) {
            this.activity.mostrarSinDocumentos();
        }
    }

    /**
     * Returns immediately; DeleteIndexTask.onPostExecute handles the result.
     */
    public void deleteIndex(EliminarIndiceViewModel request) {
        DeleteIndexTask deleteTask = new DeleteIndexTask();
        deleteTask.request = request;
        deleteTask.execute(new Void[0]);
    }

    /**
     * Asks for confirmation before deleting. The request is built only from documento, and the
     * cancel button just dismisses the dialog.
     */
    public void showDeleteDialog(int idIndice, final DocumentoDfmModel documento) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getActivity().getString(R.string.eliminarContenido));
        // The index's Descripcion is the single argument to the message format string.
        builder.setMessage(String.format(getActivity().getString(R.string.eliminarSeccionSeleccionada), documento.Descripcion));
        builder.setPositiveButton(getActivity().getString(R.string.eliminar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                EliminarIndiceViewModel model = new EliminarIndiceViewModel();
                model.IdIndice = documento.IdIndice;
                // Compartido comes from the first document only. An index with no documents is
                // sent as not shared, and get(0) is never reached.
                model.Compartido = documento.Documentos.size() != 0 && documento.Documentos.get(0).Compartido;
                DocumentsFragment.this.deleteIndex(model);
            }
        });
        builder.setNegativeButton(getActivity().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds a request carrying only the index id and runs it in the background.
     * ShareIndexTask.onPostExecute shows the outcome.
     */
    public void shareIndex(int idIndice) {
        ShareIndexTask shareTask = new ShareIndexTask();
        CompartirIndiceViewModel model = new CompartirIndiceViewModel();
        model.IdIndice = idIndice;
        shareTask.request = model;
        shareTask.execute(new Void[0]);
    }

    /**
     * Opening the detail is left entirely to the activity.
     */
    public void openDocumentDetail(int idIndice, int idDocumento) {
        this.activity.abrirDetalleDocumento(idIndice, idDocumento);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.documentos_historia_clinica_fragment, container, false);
        this.activity = (DocumentosMiCarpetaMedicaActivity) getActivity();
        this.adapter = new SectionedRecyclerViewAdapter();
        // If the cache holds no "documentoDfm" list, no sections are added and the grid stays
        // empty.
        ArrayList<DocumentoDfmModel> documentos = this.activity.documentosDfmCache.loadList("documentoDfm", this.listType);
        if (documentos != null) {
            Iterator<DocumentoDfmModel> it = documentos.iterator();
            while (it.hasNext()) {
                DocumentoDfmModel documento = it.next();
                this.adapter.addSection(String.valueOf(documento.IdIndice), new DocumentoSectionAdapter(documento, documento.Documentos, this, getActivity()));
            }
        }
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Items of view type 0 take both columns
            @Override
            public int getSpanSize(int position) {
                // Any item whose type is not 0 takes one of the two columns, so two such items sit
                // side by side.
                if (DocumentsFragment.this.adapter.getSectionItemViewType(position) != 0) {
                    return 1;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host is an AppCompatActivity that has a support action
        // bar.
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
            if (compatActivity.getSupportActionBar() != null) {
                compatActivity.getSupportActionBar().setTitle(getString(R.string.tituloEnvioHistorialSalud));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Shares one index in the background; request must be assigned before execute. Unlike the
     * delete tasks, an offline response here only logs an error and shows no message.
     */
    private class ShareIndexTask extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaObjeto<Object> response;
        CompartirIndiceViewModel request;

        @Override
        protected Void doInBackground(Void... objects) {
            try {
                // Any exception leaves response null, which onPostExecute treats as a failed
                // request.
                this.response = new SyncRepository(DocumentsFragment.this.getActivity()).compartirIndice(this.request);
                return null;
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Progress is hidden before branching, so it closes on every outcome.
            DocumentsFragment.this.activity.ocultarProgreso();
            if (this.response == null || !this.response.Resultado) {
                new ColoredToast(DocumentsFragment.this.getActivity(), 1, NotificationType.Error).showMessage(DocumentsFragment.this.getString(R.string.noEsPosibleProcesarSolicitud) + " " + DocumentsFragment.this.getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            } else if (!this.response.Online) {
                LogHelper.logError("Error", "");
            } else {
                new ColoredToast(DocumentsFragment.this.getActivity(), 0, NotificationType.Exito).showMessage(DocumentsFragment.this.getActivity().getResources().getString(R.string.indiceCompartido));
                // Looks the section up by the same IdIndice key. If the section is no longer in
                // the adapter, only the redraw happens.
                DocumentoSectionAdapter section = (DocumentoSectionAdapter) DocumentsFragment.this.adapter.getSection(String.valueOf(this.request.IdIndice));
                if (section != null) {
                    section.markShared(this.request.IdIndice);
                }
                if (DocumentsFragment.this.adapter != null) {
                    DocumentsFragment.this.adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            DocumentsFragment.this.activity.mostrarProgreso();
        }
    }

    /**
     * Deletes a whole index in the background; request must be assigned before execute, as
     * deleteIndex does.
     */
    private class DeleteIndexTask extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> response;
        EliminarIndiceViewModel request;

        @Override
        protected Void doInBackground(Void... objects) {
            try {
                // Any exception leaves response null, which onPostExecute reports as a failed
                // request.
                this.response = new SyncRepository(DocumentsFragment.this.getActivity()).eliminarIndice(this.request);
                return null;
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DocumentsFragment.this.activity.ocultarProgreso();
            if (this.response == null || !this.response.Resultado) {
                new ColoredToast(DocumentsFragment.this.getActivity(), 1, NotificationType.Error).showMessage(DocumentsFragment.this.getString(R.string.noEsPosibleProcesarSolicitud) + " " + DocumentsFragment.this.getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            } else if (!this.response.Online) {
                new ColoredToast(DocumentsFragment.this.getActivity(), 1, NotificationType.Informacion).showMessage(DocumentsFragment.this.getString(R.string.estaDesconectado) + " " + DocumentsFragment.this.getString(R.string.conectarseAInternet));
            } else {
                // Copies the server's DiscoLleno and PocoEspacio flags into the cached health
                // history and saves it back.
                HistorialSaludModel model = (HistorialSaludModel) DocumentsFragment.this.activity.historialCache.loadObject("historialSalud", DocumentsFragment.this.activity.tipoHistorialSalud);
                model.Estado.DiscoLleno = this.response.getModelo().DiscoLleno;
                model.Estado.PocoEspacio = this.response.getModelo().PocoEspacio;
                DocumentsFragment.this.activity.historialCache.saveObject("historialSalud", model);
                new ColoredToast(DocumentsFragment.this.getActivity(), 0, NotificationType.Exito).showMessage(DocumentsFragment.this.getActivity().getResources().getString(R.string.indiceEliminado));
                // Removes the section under the same key used in onCreateView, then shows the
                // empty state if it was the last one.
                DocumentsFragment.this.adapter.removeSection(String.valueOf(this.request.IdIndice));
                if (DocumentsFragment.this.adapter.getItemCount() == 0) {
                    DocumentsFragment.this.activity.mostrarSinDocumentos();
                }
                DocumentsFragment.this.adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            DocumentsFragment.this.activity.mostrarProgreso();
        }
    }
}
