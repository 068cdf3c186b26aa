/*
 * Shows each ContenidoDFM of a document as a full-screen page with its image, description and
 * download, delete and close controls. One URL is built per item from the jsmovil.server system
 * property (or a built-in default) plus the content's Hash, and it feeds both the Picasso load and
 * the download task. Deleting goes through DeleteClickListener, which asks for confirmation; its
 * nested ConfirmDeleteListener then passes an EliminarDocumentoViewModel, the position and the
 * shared list to DocumentViewFragment.deleteDocument. Items flagged Eliminado show a deleted label
 * instead of the download and delete buttons.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.ContenidoDFM;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarDocumentoViewModel;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.utils.TouchImageView.TouchImageView;
import com.valmemex.jsmovil.ui.micarpetamedica.documentos.DocumentViewFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.FileDownloadTask;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContenidoPagerAdapter extends RecyclerView.Adapter<ContenidoPagerAdapter.PageViewHolder> {

    /**
     * This list object is also handed to the fragment's deleteDocument, so this adapter and the
     * fragment work on the same list.
     */
    List<ContenidoDFM> contenidos;
    Context context;
    DocumentViewFragment fragment;

    public ContenidoPagerAdapter(Context context, DocumentViewFragment fragment, List<ContenidoDFM> contenidos){
        this.contenidos = contenidos;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty pager rather than an exception.
        return contenidos != null ? contenidos.size() : 0;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, final int position) {

        final ContenidoDFM contenido = contenidos.get(position);

        holder.descriptionText.setText(contenido.DescripcionIndice);

        // These are captured as finals because the anonymous callbacks and DeleteClickListener use
        // them after this bind call has returned.
        final int idDocumento = contenido.IdDocumento;
        final boolean isShared = contenido.Compartido;

        // The property value is concatenated directly, so it must end with a slash; for example, a
        // base of "X/" and a Hash of "abc" give "X/api/documentos/obtener/abc".
        final String URL = (System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") + "api/documentos/" : "https://servicios02.example/api/documentos/") + "obtener/" + contenido.Hash;

        // Load from the offline cache first; on failure retry allowing the network
        Picasso.get().load(URL)
                .noFade().fit().centerInside()
                .placeholder(R.drawable.progress_animation_full_screen)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.image, new Callback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError(Exception e) {
                        // The second attempt drops the offline-only policy and falls back to
                        // image_not_found if it fails too.
                        Picasso.get()
                                .load(URL)
                                .noFade().centerInside().fit()
                                .placeholder(R.drawable.progress_animation_full_screen)
                                .error(R.drawable.image_not_found)
                                .into(holder.image);
                    }
                });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the list at the bound position at click time rather than using the
                // captured contenido.
                download(URL, contenidos.get(position).Hash);
            }
        });

        // The id, shared flag, content and position are fixed at bind time and carried into the
        // confirmation dialog.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, idDocumento, isShared, contenido, position));

        holder.closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the page is delegated to the host activity's back handling.
                fragment.getActivity().onBackPressed();
            }
        });

        // Both branches set all three views because a recycled holder keeps whatever visibility a
        // previous item left.
        if(this.contenidos.get(position).Eliminado) {
            holder.deletedText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
        }
        else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.deletedText.setVisibility(View.GONE);
        }
    }

    /**
     * The task is configured as follows: the item's hash goes to documentKey, the full URL to
     * documentId, the MIME type derived from the URL to documentName, and the fragment's activity
     * to context; execute() starts it.
     */
    private void download(String url, String documentName) {

        String mimeType = getMimeType(url);

        FileDownloadTask fileDownloadTask = new FileDownloadTask();
        fileDownloadTask.context = fragment.getActivity();
        fileDownloadTask.documentKey = documentName;
        fileDownloadTask.documentId = url;
        fileDownloadTask.documentName =  mimeType;
        fileDownloadTask.execute();
    }

    /**
     * The extension that MimeTypeMap finds at the end of the URL is mapped to a MIME type; the
     * result stays null when no type is known for it.
     */
    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup container, int position) {

        // The view is inflated without a parent, and the holder constructor then sets MATCH_PARENT
        // RelativeLayout params so each page fills the pager.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.list_single_card, null);

        return new PageViewHolder(view);
    }

    /**
     * This is an inner class so that its constructor can reach the adapter's context.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {

        protected TouchImageView image;
        protected ImageButton downloadButton;
        protected ImageButton deleteButton;
        protected TextView closeText;
        protected TextView deletedText;
        protected TextView descriptionText;

        public PageViewHolder(View itemView) {
            super(itemView);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            image = (TouchImageView) itemView.findViewById(R.id.imgDisplay);
            downloadButton = (ImageButton) itemView.findViewById(R.id.imgDescargarContenido);
            deleteButton = (ImageButton) itemView.findViewById(R.id.imgEliminar);
            closeText = (TextView) itemView.findViewById(R.id.texCerrar);
            deletedText = (TextView) itemView.findViewById(R.id.texEliminado);
            descriptionText = (TextView) itemView.findViewById(R.id.texDescripcion);
        }
    }

    /**
     * Each instance holds the item's id, shared flag, content object and position from bind time,
     * plus the adapter whose context and fragment it uses.
     */
    static class DeleteClickListener implements View.OnClickListener {

        final int documentId;
        final boolean shared;
        final ContenidoDFM contenido;
        final int position;
        final ContenidoPagerAdapter adapter;

        DeleteClickListener(ContenidoPagerAdapter adapter, int documentId, boolean shared, ContenidoDFM contenido, int position) {
            this.adapter = adapter;
            this.documentId = documentId;
            this.shared = shared;
            this.contenido = contenido;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // This only opens a confirmation dialog: the positive button runs
            // ConfirmDeleteListener, and the negative button just dismisses.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(this.adapter.context.getString(R.string.eliminarDocumento));
            builder.setMessage(this.adapter.context.getString(R.string.eliminarDocumentoSeleccionado));
            builder.setPositiveButton(this.adapter.context.getString(R.string.eliminar), new ConfirmDeleteListener(this));
            builder.setNegativeButton(this.adapter.context.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        /**
         * This runs on confirmation and builds the request model from the values its
         * DeleteClickListener captured.
         */
        static class ConfirmDeleteListener implements DialogInterface.OnClickListener {

            final DeleteClickListener listener;

            ConfirmDeleteListener(DeleteClickListener listener )
            {
                this.listener = listener;
            }

            @Override
            public void onClick(final DialogInterface dialog, int which) {

                EliminarDocumentoViewModel model = new EliminarDocumentoViewModel();
                model.IdDocumento = this.listener.documentId;
                model.Compartido = this.listener.shared;

                // Eliminado is checked again on the captured object at confirm time; an
                // already-deleted item gets an error toast instead of a call to the fragment.
                if(!this.listener.contenido.Eliminado)
                    this.listener.adapter.fragment.deleteDocument(model, this.listener.position, this.listener.adapter.contenidos);
                else {
                    ColoredToast toast = new ColoredToast(this.listener.adapter.context, Toast.LENGTH_LONG, NotificationType.Error);
                    toast.showMessage(this.listener.adapter.context.getString(R.string.documentoEliminadoAnteriormente));
                }
            }
        }
    }
}
