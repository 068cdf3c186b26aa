/*
 * Renders one document as a section of a sectioned RecyclerView: a header with the description,
 * sharing state and note, audio and delete buttons, followed by one thumbnail per ContenidoDFM.
 * Header actions go to the DocumentsFragment through shareIndex and showDeleteDialog, while audio
 * is fetched directly with a FileDownloadTask. Thumbnails load through Picasso, and a view tag
 * records a successful load, so a tap before that only shows a wait message. A tap after loading
 * consults the list cached under "contenidoDfm" to drop a deleted item or open its detail.
 * removeDocument and markShared let the fragment update the section's list in place.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.ContenidoDFM;
import com.valmemex.jsmovil.datos.modelos.historialsalud.DocumentoDfmModel;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.JsonStorage.GenericJsonStorage;
import com.valmemex.jsmovil.ui.micarpetamedica.documentos.DocumentsFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.FileDownloadTask;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DocumentoSectionAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection {

    /**
     * This is read only when a loaded thumbnail is tapped; listType gives Gson the element type of
     * the stored list, which erasure would otherwise lose.
     */
    private GenericJsonStorage<ContenidoDFM> cache = new GenericJsonStorage<>();
    private com.google.gson.reflect.TypeToken<ArrayList<ContenidoDFM>> listType = new com.google.gson.reflect.TypeToken<ArrayList<ContenidoDFM>>(){};

    private DocumentoDfmModel documento;
    /**
     * This list has no null check anywhere, so it must be non-null; it is changed in place by
     * removeDocument, markShared and the thumbnail tap handler.
     */
    private ArrayList<ContenidoDFM> contenidos;
    private Context context;
    private DocumentsFragment listener;

    public DocumentoSectionAdapter(DocumentoDfmModel documento, ArrayList<ContenidoDFM> contenidos, DocumentsFragment listener, Context context)
    {
        // The section parameters must exist before the constructor body runs, so they come from a
        // static helper passed to super.
        super(buildConfig().build());

        this.documento = documento;
        this.contenidos = contenidos;
        this.listener = listener;
        this.context = context;
    }

    /**
     * The item layout is the thumbnail cell and the header layout is the document banner;
     * getItemViewHolder and getHeaderViewHolder wrap views built from them.
     */
    private static io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters.Builder buildConfig()
    {
        io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters.Builder sectionConfig = new io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters.Builder(R.layout.item_seccion_historia_clinica);

        sectionConfig.headerResourceId(R.layout.cabecera_seccion_historia_clinica);

        return sectionConfig;
    }

    @Override
    public int getContentItemsTotal() {
        return contenidos.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new DocumentViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;

        // Shared documents hide the explanatory container; unshared ones show it with an orange
        // status and a clickable text that offers to share.
        if(documento.estaCompartido()) {

            documentViewHolder.noSharedContainer.setVisibility(View.GONE);

            // Html.fromHtml renders the font tags, so the description and the sharing status get
            // separate colors in one TextView.
            String encabezado = "<font color=#17b4e3>" + this.documento.Descripcion + ". </font>"
                    + " <font color=#009688>" + this.context.getString(R.string.documentacionCompartida) + "</font>.";

            documentViewHolder.subtitle.setText(Html.fromHtml(encabezado));
        } else {

            documentViewHolder.noSharedContainer.setVisibility(View.VISIBLE);

            String encabezado = "<font color=#17b4e3>" + this.documento.Descripcion + ". </font>"
                    + " <font color=#FF8C00>" + this.context.getString(R.string.documentacionNoCompartida) + "</font>";

            documentViewHolder.subtitle.setText(Html.fromHtml(encabezado));

            documentViewHolder.noSharedText.setText(this.context.getString(R.string.documentacionNoCompartidaDescripcion));
            documentViewHolder.noSharedText.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.azulClaro));
            // Confirming calls the fragment's shareIndex with the document's IdIndice; cancelling
            // just closes the dialog.
            documentViewHolder.noSharedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(DocumentoSectionAdapter.this.context, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(DocumentoSectionAdapter.this.context.getString(R.string.compartirDocumentosTitulo));
                    builder.setMessage(DocumentoSectionAdapter.this.context.getString(R.string.compartirDocumentosDescripcion));
                    builder.setPositiveButton(DocumentoSectionAdapter.this.context.getString(R.string.compartir), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            DocumentoSectionAdapter.this.listener.shareIndex(DocumentoSectionAdapter.this.documento.IdIndice);
                        }
                    });
                    builder.setNegativeButton(DocumentoSectionAdapter.this.context.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
        }

        // The audio button appears only when the document reports audio and that audio has a Hash,
        // because the download URL is built from it.
        if(!documento.contieneAudio() || documento.Audio.Hash == null) {
            documentViewHolder.audioButton.setVisibility(View.GONE);
        } else {
            documentViewHolder.audioButton.setVisibility(View.VISIBLE);
            documentViewHolder.audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Audio uses a fixed "audio" key and the audio/mpeg type, and its URL
                        // follows the same server-base rule as the thumbnails.
                        FileDownloadTask fileDownloadTask = new FileDownloadTask();
                        fileDownloadTask.context = DocumentoSectionAdapter.this.context;
                        fileDownloadTask.documentKey = "audio";
                        fileDownloadTask.documentId = (System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") + "api/documentos/" : "https://servicios02.example/api/documentos/") + "obtener/" + DocumentoSectionAdapter.this.documento.Audio.Hash;
                        fileDownloadTask.documentName =  "audio/mpeg";
                        fileDownloadTask.execute();
                }
            });
        }

        if(!documento.contieneNota()) {
            documentViewHolder.noteButton.setVisibility(View.GONE);
        } else {
            documentViewHolder.noteButton.setVisibility(View.VISIBLE);
            documentViewHolder.noteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note text comes from the document's Observacion field.
                    showNote(documento.Observacion);
                }
            });
        }

        documentViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives the current item count along with the document to build
                // its delete dialog.
                DocumentoSectionAdapter.this.listener.showDeleteDialog(contenidos.size(), documento);
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        // The base is the jsmovil.server property if set, otherwise the default, followed by
        // "obtener/" and this item's Hash.
        final String URL = (System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") + "api/documentos/" : "https://servicios02.example/api/documentos/") + "obtener/" + contenidos.get(position).Hash;

        imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the loaded URL tag neither load has produced an image yet, so the detail
                // view is not opened.
                if(!URL.equals(imageViewHolder.image.getTag(R.id.imgItem))) {
                    ColoredToast coloredToast = new ColoredToast(DocumentoSectionAdapter.this.context, Toast.LENGTH_LONG, NotificationType.Informacion);
                    coloredToast.showMessage(DocumentoSectionAdapter.this.context.getString(R.string.esperarImagenCargadaCorrectamente));
                }
                else {
                    // The cached list tells whether this content was deleted in the meantime
                    ArrayList<ContenidoDFM> contenidoDFMS = DocumentoSectionAdapter.this.cache.loadList("contenidoDfm", listType);

                    // Posicion indexes the cached list, not contenidos, so it must be a valid
                    // index in the stored list.
                    ContenidoDFM contenidoDFM = contenidoDFMS.get(contenidos.get(position).Posicion);

                    // A deleted item is removed from this section and the fragment is asked to
                    // refresh; otherwise the detail opens at Posicion for that IdDocumento.
                    if (contenidoDFM.Eliminado) {
                        DocumentoSectionAdapter.this.contenidos.remove(position);
                        DocumentoSectionAdapter.this.listener.refresh();
                    } else {
                        DocumentoSectionAdapter.this.listener.openDocumentDetail(contenidos.get(position).Posicion, contenidos.get(position).IdDocumento);
                    }
                }
            }
        });

        // Load from the offline cache first; on failure retry allowing the network
        imageViewHolder.image.setTag(R.id.imgItem, null);
        // The tag is cleared just above so a recycled view cannot keep a previous item's URL; only
        // an onSuccess from either attempt writes this URL back, which is what the click handler
        // compares against.
        Picasso.get()
                .load(URL)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .noFade()
                .into(imageViewHolder.image, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageViewHolder.image.setTag(R.id.imgItem, URL);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The network attempt also sets the tag only on success; if it fails, the
                        // tag stays null and taps keep showing the wait toast.
                        Picasso.get()
                                .load(URL)
                                .fit()
                                .centerCrop()
                                .noFade()
                                .placeholder(R.drawable.progress_animation)
                                .error(R.drawable.image_not_found)
                                .into(imageViewHolder.image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        imageViewHolder.image.setTag(R.id.imgItem, URL);
                                    }

                                    @Override
                                    public void onError(Exception e) {}
                                });
                    }
                });
    }

    /**
     * The dialog is not cancelable, so only its Close button dismisses it.
     */
    private void showNote(String note) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(note);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.cerrar), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setTitle(context.getString(R.string.miNota));
        builder.setIcon(R.drawable.ic_info_azul_borde);
        AlertDialog instructions = builder.create();
        instructions.show();
    }

    /**
     * The id imgItem serves both as this view's id and as the key of the load tag checked on tap.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        ImageViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imgItem);
        }
    }

    /**
     * On every bind, the header sets the visibility of noSharedContainer, audioButton and
     * noteButton, so a recycled header shows the current document's state.
     */
    private class DocumentViewHolder extends RecyclerView.ViewHolder {

        private final TextView subtitle;
        private final LinearLayout noSharedContainer;
        private final TextView noSharedText;
        private final ImageView noteButton;
        private final ImageView audioButton;
        private final ImageView deleteButton;

        DocumentViewHolder(View itemView) {
            super(itemView);

            subtitle = (TextView) itemView.findViewById(R.id.txtSubtitulo);
            noSharedContainer = (LinearLayout) itemView.findViewById(R.id.linNoCompartida);
            noSharedText = (TextView) itemView.findViewById(R.id.txtNoCompartido);
            noteButton = (ImageView) itemView.findViewById(R.id.btnNota);
            audioButton = (ImageView) itemView.findViewById(R.id.btnAudio);
            deleteButton = (ImageView) itemView.findViewById(R.id.btnEliminar);
        }
    }

    /**
     * The loop walks backwards so that remove(i) does not shift items still to be checked, and
     * every item with the id is removed. For example, [doc 5, doc 5] with id 5 leaves an empty
     * list and returns true, telling the caller the section has no items left.
     */
    public boolean removeDocument(int idDocument)
    {
        boolean status = false;
        for(int i = this.contenidos.size() - 1; i >= 0; i--)
        {
            if(this.contenidos.get(i).IdDocumento == idDocument)
                this.contenidos.remove(i);
        }
        if(this.contenidos.size() == 0)
            status = true;

        return status;
    }

    /**
     * Every item with the given IdIndice is flagged as shared, and true is returned whether or not
     * any item matched.
     */
    public boolean markShared(int idIndex) {
        for(int i = 0; i < contenidos.size(); i++)
        {
            if(this.contenidos.get(i).IdIndice == idIndex)
                this.contenidos.get(i).Compartido = true;
        }
        return true;
    }
}
