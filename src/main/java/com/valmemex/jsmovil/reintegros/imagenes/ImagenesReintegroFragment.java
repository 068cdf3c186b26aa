package com.valmemex.jsmovil.reintegros.imagenes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.UploadModel;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressRequestBodyFile;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.FileLocator;
import com.valmemex.jsmovil.ui.comun.PicturesFileLocator;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;
import com.valmemex.jsmovil.ui.comun.galeria.PhotoItem;
import com.valmemex.jsmovil.ui.comun.imagenes.ImageUtils;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.foto.ObtenerRutaImagen;
import com.valmemex.jsmovil.ui.reintegros.activities.PreEnvioReintegrosActivity;
import com.valmemex.jsmovil.ui.utils.TouchImageView.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import okhttp3.MultipartBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The BlockingStep callbacks drive navigation: onNextClicked holds the gate, onBackClicked always
 * goes back, and onCompleteClicked completes after a delay.
 */
public class ImagenesReintegroFragment extends Fragment implements com.stepstone.stepper.BlockingStep {
    /**
     * Uploads one item in the background and shows the outcome on that item's card. The item and
     * every view field must be assigned before execute, as updateItemState and the failedView
     * retry do. Each started task is added to uploadTasks so onPause can cancel it.
     */
    private class SubirImagenTask extends AsyncTask<Void, Void, Void> implements ProgressRequestBodyFile.UploadCallbacks {
        MediaItem item;
        LinearLayout successView;
        LinearLayout uploadingView;
        LinearLayout failedView;
        ProgressBar progressBar;
        /**
         * onPause sets this together with cancel(true). doInBackground skips the upload when the
         * flag is already set, and for a cancelled task AsyncTask runs onCancelled instead of
         * onPostExecute.
         */
        boolean cancelled;
        /**
         * Stays null when the upload is skipped or the repository returns nothing, and
         * onPostExecute shows that as a failure.
         */
        UploadModel uploadResult;

        /**
         * Tints the bar red and fills it, so a failed card shows a full red bar next to
         * failedView, which can be tapped to retry.
         */
        private void showFailedState() {
            progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.rojoError), PorterDuff.Mode.SRC_IN);
            progressBar.setProgress(100);
            successView.setVisibility(View.GONE);
            uploadingView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        }
        private void showSuccessState() {
            progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.verdeExito), PorterDuff.Mode.SRC_IN);
            progressBar.setProgress(100);
            successView.setVisibility(View.VISIBLE);
            uploadingView.setVisibility(View.GONE);
            failedView.setVisibility(View.GONE);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            if (!cancelled) {
                File originalFile = new File(item.getTitle());
                ProgressRequestBodyFile fileBody = new ProgressRequestBodyFile(originalFile, this);
                // Sends the file under the multipart field name "file" with its own file name;
                // fileBody reports progress back through this task's UploadCallbacks.
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", originalFile.getName(), fileBody);
                // This call runs on the worker thread, and onPostExecute reads its result
                // afterwards on the UI thread.
                uploadResult = new SyncRepository(getActivity()).enviarFotosReintegro(filePart);
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every attempt, including a retry from failedView, starts with the progress_success
            // drawable at 0 of 100 and only the uploading view visible.
            progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_success));
            progressBar.setMax(100);
            progressBar.setProgress(0);
            successView.setVisibility(View.GONE);
            uploadingView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
        @Override
        protected void onPostExecute(Void result) {
            // Success needs a response, Exito set, and setPathForPosition returning true for
            // Descripcion at this item's position. Any other outcome shows the failed state, and
            // only a false Exito also shows the server's Mensaje.
            if (uploadResult == null) {
                showFailedState();

            } else if (!uploadResult.Exito) {
                showFailedState();
                (new ColoredToast(activity, Toast.LENGTH_LONG, NotificationType.Informacion)).showMessage(uploadResult.Mensaje);
            } else if (!activity.setPathForPosition(uploadResult.Descripcion, item.getPosition())){
                showFailedState();
            } else {
                showSuccessState();
            }
        }
        @Override
        public void onError() {}
        @Override
        public void onProgressUpdate(int percentage) {
            progressBar.setProgress(percentage);
        }
        @Override
        public void onFinish() {
            // Fills the bar once the body has been written; the final color comes later from
            // onPostExecute.
            progressBar.setProgress(progressBar.getMax());
        }
    }

    public View rootView;

    /**
     * Set in bindearControles from the host activity; every item, the count and the size total are
     * read from and written to it.
     */
    PreEnvioReintegrosActivity activity;

    /**
     * Upper bound on attached items, checked by the add button.
     */
    private int maxImages = 50;
    /**
     * Number of fixed children at the start of imageContainer. Cards are inserted at this index,
     * and child counts are compared against it.
     */
    private int previewCount = 2;
    /**
     * Held so the image popup opened by ImagenClickListener and the example popup share one
     * slot, which onPause dismisses.
     */
    PopupWindow previewPopup;

    /**
     * The image picker and the PDF picker both use galleryRequestCode, so onActivityResult tells
     * them apart by MIME type.
     */
    private int galleryRequestCode = 1;
    private int cameraRequestCode = 2;

    private FloatingActionButton addImageButton;
    private LinearLayout imageContainer;
    private TextView sizeText;
    private TextView countText;
    private AlertDialog.Builder sourceDialog;
    /**
     * ImagenLongClickListener assigns this each time it builds a delete confirmation.
     */
    AlertDialog.Builder deleteDialog;
    private TextView noImagesText;
    private TextView noPdfText;
    /**
     * Created in onCreateView. getPictureDirectory dereferences it, so the camera flow needs the
     * view to have been created.
     */
    private FileLocator fileManager = null;
    private ImageButton exampleButton;
    /**
     * True while the example popup is meant to be open. It stays true when onPause dismisses the
     * popup, which lets onResume show the popup again.
     */
    private boolean popupShowing = false;
    /**
     * Uploads that have been started; onPause cancels them and clears the list.
     */
    private List<SubirImagenTask> uploadTasks = new ArrayList<>();

    /**
     * Requested together under code 100, which onRequestPermissionsResult checks.
     */
    private List<String> permissions = Arrays.asList(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);


    private RationaleDialogFragment.RationaleListener permissionCallback = new RationaleDialogFragment.RationaleListener() {
        // Continuing records each permission as asked for the first time and then requests them
        // all; cancelling leaves the add flow stopped.
        public void onClickContinuarEvent(int idAction) {
            //Guardar que es la primera vez que se solicitan los permisos
            for (String permiso : permissions) {
                JsMovil.setPermisosPrimeraVez(permiso, true);
            }
            solicitarPermisos(permissions);
        }
        public void onClickCancelarEvent(int idAction) {
        }
    };

    /**
     * Returns no error; the real checks for leaving this step are in onNextClicked.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(VerificationError error) {
    }

    /**
     * Waits 2000 ms before calling complete() on the callback.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                callback.complete();
            }
        }, 2000);
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (activity.getTipo() == 0) {
            (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion)).showMessage(activity.getResources().getString(R.string.seleccioneArchivoImagen));
        } else if (activity.getPorcentaje() > PreEnvioReintegrosActivity.espacio) {
            (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia)).showMessage(activity.getResources().getString(R.string.tamanioTotalArchivosReintegro));
        } else if (!activity.todosConPath()) {
            AlertDialog.Builder mensaje = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            mensaje.setTitle(activity.getResources().getString(R.string.archivosSinSubirTitulo));
            mensaje.setMessage(activity.getResources().getString(R.string.archivosSinSubir));
            mensaje.setPositiveButton(activity.getResources().getString(R.string.entendidoMayusculas), null);
            mensaje.show();
        } else {
            // When all checks pass, hides the keyboard and moves to the next step after 100 ms.
            activity.EsconderTeclado();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    callback.goToNextStep();
                }
            }, 100);
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }


    /**
     * Registers a new item with the activity: appends it, gives it the next position, increments
     * the count and adds its rounded size to the total. For example, a total of 2.5 plus an item
     * of 1.234 MB, formatted to "1.23", gives 3.73.
     */
    private void addImageToSummary(MediaItem media) {
        activity.addItem(media);
        // The position is what tieneFotoEnPosicion, setPathForPosition and removeImage use to find this item, so
        // it must be set before any upload starts.
        media.setPosition(activity.incrementPosicion());
        activity.setTipo(activity.getTipo() + 1);
        float oldweight = activity.getPorcentaje();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        otherSymbols.setGroupingSeparator('.');
        DecimalFormat df = new DecimalFormat("##.##", otherSymbols);
        float weight = Float.parseFloat(df.format(media.getRatio()));
        float newweight = oldweight + weight;
        activity.setPorcentaje(newweight);
    }
    /**
     * Builds the card for one item and inserts it into imageContainer, then either starts the
     * item's upload or shows it as already uploaded.
     */
    private void addImageView(MediaItem image) {
        LayoutInflater inflaterContainer = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
        final View nuevaImagen = inflaterContainer.inflate(R.layout.imagenes_carrusel_reintegro, null);
        ImageView addedImage = (ImageView)nuevaImagen.findViewById(R.id.imgNueva);
        final ProgressBar progressBar = (ProgressBar)nuevaImagen.findViewById(R.id.progressBar);
        final LinearLayout successView = nuevaImagen.findViewById(R.id.linSubidaExitosa);
        final LinearLayout failedView = nuevaImagen.findViewById(R.id.linSubidaFallida);
        final LinearLayout uploadingView = nuevaImagen.findViewById(R.id.linSubidaProgreso);

        // Selected items are PDFs and get the bundled PDF logo; photos are loaded from their file
        // path and center-cropped.
        if (image.isSelected()) {
            RequestCreator load = Picasso.get().load(R.drawable.pdf_logo);
            load.fit();
            load.centerCrop();
            load.into(addedImage);
        } else {
            RequestCreator load = Picasso.get().load("file://" + image.getTitle());
            load.fit();
            load.centerCrop();
            load.into(addedImage);
        }

        // Tapping the failed view retries with a new task, because an AsyncTask runs only once;
        // the new task reuses this card's views.
        failedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                successView.setVisibility(View.GONE);
                uploadingView.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                SubirImagenTask subidaImagen = new SubirImagenTask();
                subidaImagen.item = image;
                subidaImagen.progressBar = progressBar;
                subidaImagen.successView = successView;
                subidaImagen.uploadingView = uploadingView;
                subidaImagen.failedView = failedView;
                subidaImagen.execute();
                uploadTasks.add(subidaImagen);
            }
        });

        // Passing a null container makes ImagenClickListener inflate its popup layout on its own,
        // without a parent.
        addedImage.setOnClickListener(new ImagenClickListener(this, image, null));
        addedImage.setOnLongClickListener(new ImagenLongClickListener(this,image));
        // Inserting at previewCount puts the newest card first after the fixed children.
        // removeImage relies on this order to map an item index to a child index.
        imageContainer.addView(nuevaImagen, previewCount, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageContainer.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));

        // Any child beyond the fixed ones is a card, so both empty-state texts are hidden.
        if (imageContainer.getChildCount() > previewCount) {
            noImagesText.setVisibility(View.GONE);
            noPdfText.setVisibility(View.GONE);
        }
        // Decides per item whether to upload now or show the card as done.
        updateItemState(successView, uploadingView, failedView, progressBar, image);
    }

    /**
     * A null path makes getFileSizeMb throw. That is logged and rethrown, so no item is added and
     * the caller reports the error.
     */
    private void processImage(String currentImagePath) {
            Bitmap mediaBitmap = BitmapFactory.decodeFile(currentImagePath);
            try {
                PhotoItem item = new PhotoItem();
                // Stores the size in MB with setAspect and the path as the label; selected false
                // marks the item as a photo.
                item.setAspect(getFileSizeMb(currentImagePath));
                item.setLabel(currentImagePath);
                item.setSelected(false);
                addImageToSummary(item);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
                throw new RuntimeException(ex);
            }
    }

    /**
     * Builds a PDF item. Selected true is the PDF flag that addImageView and ImagenClickListener
     * test, the label is the file path, and the aspect is the file size in MB.
     */
    private void processPdf(String currentPdfPath) {
        PhotoItem pdfItem = new PhotoItem();
        Bitmap pdfBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pdf_logo);
        pdfItem.setSelected(true);
        pdfItem.setLabel(currentPdfPath);
        pdfItem.setAspect(getFileSizeMb(currentPdfPath));
        pdfBitmap.recycle();
        addImageToSummary(pdfItem);
    }

    /**
     * Converts the file length in bytes to megabytes, for example 3,145,728 bytes gives 3.0. A
     * missing file has length 0 and so gives 0.
     */
    private float getFileSizeMb(String imagePath) {
        return new File(imagePath).length() / 1024.0f / 1024.0f;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Chooses the next step from the combined permission state: a rationale dialog, a rationale
     * dialog for manual activation, a direct request, or, when nothing is needed, the source
     * dialog.
     */
    private void analizarPermisos()
    {
        int estado = PermissionChecker.checkPermissions(activity, permissions);

        if (estado == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            RationaleDialogFragment mRationaleDialogFragment = RationaleDialogFragment.newInstance(100, false,
                    getString(R.string.detallePermisosCamaraYSD), getString(R.string.detallePermisosCamaraYSDManual),
                    R.drawable.ic_folder);
            mRationaleDialogFragment.setListener(permissionCallback);
            mRationaleDialogFragment.show(activity.getFragmentManager(),"dialog");
        } else if(estado == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            // The same dialog as above, with the second argument true for the state that needs
            // manual activation.
            RationaleDialogFragment mRationaleDialogFragment = RationaleDialogFragment.newInstance(100, true,
                    getString(R.string.detallePermisosCamaraYSD), getString(R.string.detallePermisosCamaraYSDManual),
                    R.drawable.ic_folder);
            mRationaleDialogFragment.setListener(permissionCallback);
            mRationaleDialogFragment.show(activity.getFragmentManager(),"dialog");
        } else if (estado == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            solicitarPermisos(permissions);
        } else {
            showSourceDialog();
        }
    }
    /**
     * Needs rootView to be inflated already, so it runs from onCreateView right after inflation;
     * it is also where activity gets its value.
     */
    private void bindearControles() {
        addImageButton = rootView.findViewById(R.id.imgAgregarImagen);
        imageContainer = rootView.findViewById(R.id.linHorizontalScroll);

        LinearLayout summary = rootView.findViewById(R.id.cantidadTamanioImagenes_hs);
        sizeText = summary.findViewById(R.id.texTamanioArchivos);
        countText = summary.findViewById(R.id.texCantidadImagenes);

        noImagesText = rootView.findViewById(R.id.texSinImagenes);
        noPdfText = rootView.findViewById(R.id.texSinImagenespdf);
        exampleButton = rootView.findViewById(R.id.imgEjemploDocumento);

        activity = (PreEnvioReintegrosActivity) getActivity();
    }
    /**
     * Copies the content behind a URI that has an authority: decodes it to a bitmap and saves it
     * through saveBitmap, returning the saved path. Returns null when the URI has no authority or
     * the stream cannot be opened. Whenever the stream was opened, it is closed in finally.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if(uri.getAuthority() != null) {
            InputStream is=null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp= BitmapFactory.decodeStream(is);
                return saveBitmap(context, bmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        } else
            return null;
    }
    private File getCameraFile() throws IOException {
        return createImageFile();
    }
    /**
     * Returns the app folder on external storage and creates it if needed. mkdirs returns false
     * when the folder already exists, so exists is checked before giving up. Returns null when
     * storage is not mounted or the folder cannot be made, and File.createTempFile then falls back
     * to the default temporary directory.
     */
    private File getPictureDirectory() {
        File pictureDirectory = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            pictureDirectory = fileManager.locate(getAppFolder());
            if (pictureDirectory != null) {
                if (!pictureDirectory.mkdirs()) {
                    if (!pictureDirectory.exists()){
                        Log.d("CameraSample", "Falló al crear el directorio");
                        return null;
                    }
                }
            }
        } else {
            Log.v(getString(R.string.valmemex_app_name), "Almacenamiento externo no agregado para LECTURA/ESCRITURA.");
        }
        return pictureDirectory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceDialog != null) {
            sourceDialog = null;
        }
    }
    /**
     * Runs only when the activity reports form state. It closes the shared popup, cancels every
     * running upload, and for each item recycles it and removes one card at index previewCount.
     * Items stay in the activity's list, because only recycleItem is called and not removeItem, so
     * onResume can rebuild the cards.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (activity.hasFormState()) {
            if (previewPopup != null) {
                if (previewPopup.isShowing()) {
                    previewPopup.dismiss();
                }
            }
            for (SubirImagenTask task : uploadTasks) {
                task.cancelled = true;
                task.cancel(true);
            }
            uploadTasks.clear();
            // Each pass removes whichever card currently sits at previewCount, so count passes
            // remove all count cards regardless of their order.
            int count = activity.getTipo();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    activity.recycleItem(i);
                    if (imageContainer.getChildCount() > previewCount) {
                        imageContainer.removeViewAt(previewCount);
                    }
                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request that solicitarPermisos makes with code 100; if any permission
        // was refused, nothing further happens.
        if (requestCode == 100) {
            if (PermissionChecker.areAllGranted(activity, this.permissions)) {
                showSourceDialog();
            }
        }
    }
    private void solicitarPermisos(List<String> permissions) {
        requestPermissions(permissions.toArray(new String[permissions.size()]), 100);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reopens the example popup when it was open at pause time.
        if (previewPopup != null && popupShowing) {
            showPreviewPopup();
        }
        // Rebuilds one card per stored item. addImageView restarts the upload of any item without
        // a photo recorded at its position, which covers uploads cancelled in onPause. Items added
        // in onActivityResult also get their card here, because onResume follows the result.
        if (activity.hasFormState()) {
            int count = activity.getTipo();
            if (count != 0) {
                MediaItem media;
                for (int i = 0; i < count; i++) {
                    media = activity.getItem(i);
                    addImageView(media);
                }
            }
            // Only the fixed children remain, which means there are no items, so the empty-state
            // texts come back.
            if (imageContainer.getChildCount() == previewCount) {
                noImagesText.setVisibility(View.VISIBLE);
                noPdfText.setVisibility(View.VISIBLE);
            }
            updateSummary();
        }
    }
    /**
     * Saves the activity's form state under estadoActivity. If that throws, the cards and items
     * are torn down as in onPause and the save is tried once more; an exception on that second try
     * is not caught.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            savedInstanceState.putSerializable("estadoActivity", activity.getFormState());
        } catch (Exception ex) {
            Log.e("Exception", "Error: " + ex.getMessage());
            if (activity.getTipo() != 0) {
                for (int i = 0; i < activity.getTipo(); i++) {
                    activity.recycleItem(i);
                    if (imageContainer.getChildCount() > previewCount) {
                        imageContainer.removeViewAt(previewCount);
                    }
                }
            }
            savedInstanceState.putSerializable("estadoActivity", activity.getFormState());
        }
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the slide-up animation on the container that onCreateView bound.
        CardAnimations.slideUpLinearLayout(imageContainer);
    }
    private String getAppFolder() {
        return "Valmemex";
    }
    /**
     * An item that already has a photo recorded at its position is shown as uploaded with a green
     * bar. Any other item gets a new upload task, which is tracked in uploadTasks.
     */
    private void updateItemState(LinearLayout successView, LinearLayout uploadingView, LinearLayout failedView, ProgressBar progressBar,MediaItem item) {
            progressBar.setMax(100);
            if (!activity.tieneFotoEnPosicion(item.getPosition())) {
                SubirImagenTask subidaImagen = new SubirImagenTask();
                subidaImagen.item = item;
                subidaImagen.progressBar = progressBar;
                subidaImagen.successView = successView;
                subidaImagen.uploadingView = uploadingView;
                subidaImagen.failedView = failedView;
                subidaImagen.execute();
                uploadTasks.add(subidaImagen);
            }
            else {
                successView.setVisibility(View.VISIBLE);
                uploadingView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.verdeExito), PorterDuff.Mode.SRC_IN);
            }
    }
    /**
     * Shows the item count and the total megabytes. A total above espacio turns the size text red
     * and repeats the warning toast on every refresh.
     */
    private void updateSummary() {
        Resources resources = activity.getResources();
        String count = String.format(resources.getString(R.string.cantidadImagenes), String.valueOf(activity.getTipo()));
        String size = String.format(resources.getString(R.string.cantidadMB), activity.getPorcentaje());
        countText.setText(count);
        sizeText.setText(size);

        if (activity.getPorcentaje() > PreEnvioReintegrosActivity.espacio) {
            sizeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.rojoError));
            (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia)).showMessage(activity.getResources().getString(R.string.tamanioTotalArchivosReintegro));
        } else {
            sizeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.azulClaro));
        }
    }
    /**
     * The file name is IMG_, a timestamp and an underscore, followed by the random part that
     * createTempFile adds and the .jpg suffix.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg", getPictureDirectory());
    }
    /**
     * Shows the bundled example document in a full-screen popup stored in previewPopup. The delete
     * and size controls are made fully transparent, and both close and accept dismiss the popup
     * and clear popupShowing.
     */
    private void showPreviewPopup() {
        popupShowing = true;
        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.fragment_preenvio_reintegro_paso2, null);
        previewPopup = new PopupWindow(popupView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        TouchImageView imagen = popupView.findViewById(R.id.imgFondo);
        ImageButton cerrar = popupView.findViewById(R.id.imgCerrar);
        ImageButton aceptar = popupView.findViewById(R.id.imgAceptar);
        ImageButton borrar = popupView.findViewById(R.id.imgBorrar);
        TextView lblTamanio = popupView.findViewById(R.id.texTamanioImagen);
        borrar.setAlpha(0.0f);
        lblTamanio.setAlpha(0);

        Bitmap myBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.documento_historia_clinica_ejemplo);
        imagen.setImageBitmap(myBitmap);
        cerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                previewPopup.dismiss();
                popupShowing = false;
            }
        });
        aceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                previewPopup.dismiss();
                popupShowing = false;
            }
        });
        previewPopup.setAnimationStyle(R.style.PopupAnimation);
        View anchorView = activity.cabecera;
        previewPopup.showAtLocation(anchorView, Gravity.CENTER,0,0);
        previewPopup.update();
    }
    /**
     * The capture is written to a FileProvider file whose path is kept in the activity, so
     * onActivityResult can read it back. On IOException an error toast is shown and the camera
     * does not start.
     */
    private void launchCamera(int key) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile;
        try {
            photoFile = getCameraFile();
            activity.setMensaje(photoFile.getAbsolutePath());
            // Every app that can handle the capture intent gets read and write grants on the
            // file's URI, so whichever camera app runs can write the photo.
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvered : resInfoList) {
                String packageName = resolvered.activityInfo.packageName;
                getContext().grantUriPermission(packageName, FileProvider.getUriForFile(getContext(), getContext().getPackageName(), photoFile), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContext().grantUriPermission(packageName, FileProvider.getUriForFile(getContext(), getContext().getPackageName(), photoFile), Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName(), photoFile));
        } catch (IOException e) {
            e.printStackTrace();
            (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error)).showMessage(activity.getResources().getString(R.string.errorSeleccionarImagenCamara));
            return;
        }
        // Reached only when the file was created and the output URI was set.
        startActivityForResult(cameraIntent, key);
    }
    /**
     * Inserts the bitmap into MediaStore with the title "Title" and returns the file path of that
     * entry, resolved through ObtenerRutaImagen for the running API level.
     */
    public static String saveBitmap(Context context, Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "Title", null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return ObtenerRutaImagen.getRealPathFromURI_API11to18(context, Uri.parse(path));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ObtenerRutaImagen.getRealPathFromURI_API21(context, Uri.parse(path));
        }
        return null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == cameraRequestCode) {
                    String currentImagePath;
                    // The camera wrote to the path that launchCamera stored with setMensaje. The
                    // sampled decode is saved again as a MediaStore copy, and that copy's path
                    // becomes the item.
                    Bitmap rotateBitmap = ImageUtils.decodeSampled(activity.getMensaje());
                    currentImagePath = saveBitmap(getActivity(), rotateBitmap);
                    processImage(currentImagePath);
                } else if(requestCode == galleryRequestCode) {
                    if (data != null && data.getData() != null) {
                        String currentImagePath;
                        String type = getActivity().getContentResolver().getType(data.getData());
                        // Only JPEG and PNG are accepted as images. URIs containing
                        // "com.google.android.apps" are read as a stream through getPathFromUri;
                        // any other URI is resolved to a file path, decoded and saved as a new
                        // copy.
                        if (type != null && (type.equals("image/jpeg") || type.equals("image/png"))) {
                            Uri imageUri = data.getData();
                            if (imageUri.toString().contains("com.google.android.apps")) {
                                currentImagePath = getPathFromUri(getActivity(), imageUri);
                            } else {
                                Bitmap rotateBitmap;
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    rotateBitmap = ImageUtils.decodeSampled(ObtenerRutaImagen.getRealPathFromURI_API11to18(getActivity(), imageUri));
                                } else {
                                    rotateBitmap = ImageUtils.decodeSampled(ObtenerRutaImagen.getRealPathFromURI_API21(getActivity(), imageUri));
                                }
                                currentImagePath = saveBitmap(getActivity(), rotateBitmap);
                            }
                            processImage(currentImagePath);
                        } else if (type != null && type.equals("application/pdf")) {
                            String currentPdfPath;
                            Uri pdfUri = data.getData();
                            // PDFs from such URIs or from document URIs are copied to a temporary
                            // file because no file path is resolved for them; any other PDF keeps
                            // the original file's path.
                            if (pdfUri.toString().contains("com.google.android.apps")
                            || pdfUri.toString().contains("/document/")) {
                                InputStream pdfStream = getActivity().getContentResolver().openInputStream(pdfUri);
                                File tempPdfFile = ImageUtils.saveToTempFile(activity, pdfStream);
                                currentPdfPath = tempPdfFile.getPath();
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    currentPdfPath = ObtenerRutaImagen.getRealPathFromURI_API11to18(getActivity(), data.getData());
                                } else {
                                    currentPdfPath = ObtenerRutaImagen.getRealPathFromURI_API21(getActivity(), data.getData());
                                }
                            }
                            // Rejects PDFs strictly larger than 4 MB: 4.01 is refused, 4.0 is
                            // accepted, and a refused PDF adds no item.
                            if (getFileSizeMb(currentPdfPath) > 4) {
                                (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia)).showMessage(activity.getResources().getString(R.string.tamanioMaximoArchivos));
                                return;
                            }
                            File pdfFile = new File(currentPdfPath);
                            if (pdfFile.exists()) {
                                processPdf(currentPdfPath);
                            } else {
                                (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error)).showMessage(activity.getResources().getString(R.string.errorLeerArchivo));
                            }

                        } else {
                            // Any other MIME type, or an unknown one, gets the error dialog.
                            showErrorDialog(activity.getResources().getString(R.string.errorSeleccionarArchivo));
                        }
                    }
                }
            } catch (Exception ex) {
                 // Every exception along the way ends here, including the one processImage
                 // rethrows. A camera result shows a toast and a picker result shows the error
                 // dialog.
                 ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                if (requestCode == cameraRequestCode) {
                    toast.showMessage(activity.getResources().getString(R.string.errorSeleccionarImagenCamara));
                } else {
                    showErrorDialog(activity.getResources().getString(R.string.errorSeleccionarArchivo));
                }
                Log.e("Exception", "Error: " + ex.getMessage());
            }
        }
    }

    /**
     * Non-cancelable error dialog whose only button dismisses it.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder ventanaError = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        ventanaError.setMessage(message);
        ventanaError.setCancelable(false);
        ventanaError.setPositiveButton(getActivity().getString(R.string.entendidoMayuscula),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        ventanaError.setTitle(getActivity().getString(R.string.errorCargarArchivo));
        ventanaError.create().show();
    }
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: bindearControles needs rootView, and the listeners need fileManager and
        // the bound views.
        rootView = inflater.inflate(R.layout.fragment_preenvio_reintegro_paso2, container, false);
        fileManager = new PicturesFileLocator();
        bindearControles();
        iniciarListeners();
        return rootView;
    }
    private void iniciarListeners() {
        addImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding opens the permission flow only when the count is not maxImages and the
                // total is not above espacio.
                if (activity.getTipo() != maxImages && !(activity.getPorcentaje() > PreEnvioReintegrosActivity.espacio)) {
                    analizarPermisos();
                } else {
                    (new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia)).showMessage(activity.getString(R.string.maximaCantidadArchivosHistoriaClinica));
                }
            }
        });
        exampleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The guard stops a second example popup from opening over the first.
                if (!popupShowing) {
                    showPreviewPopup();
                }
            }
        });
    }
    /**
     * Offers three sources, gallery, PDF and camera, and each one ends in onActivityResult.
     */
    public void showSourceDialog() {
        sourceDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        sourceDialog.setTitle(getString(R.string.tituloReintegros));
        sourceDialog.setMessage(Html.fromHtml(getResources().getString(R.string.origenReintegro)));
        sourceDialog.setPositiveButton(getString(R.string.galeria), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Builds one ACTION_PICK image intent per gallery app, skipping two packages by
                // name. The first intent becomes the chooser's main intent and the rest are added
                // as initial intents; when no app remains, nothing is launched.
                List<Intent> intents = new ArrayList<>();
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_PICK);
                galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                List<ResolveInfo> listGallery = activity.getPackageManager().queryIntentActivities(galleryIntent, 0);
                for (ResolveInfo res : listGallery) {
                    String packageName = res.activityInfo.packageName;
                    if (packageName.equals("com.google.android.apps.plus")
                            || packageName.equals("com.android.documentsui")) {
                        continue;
                    }
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    intent.setPackage(packageName);
                    intents.add(intent);
                }
                if (intents.size() > 0) {
                    Intent chooserIntent = Intent.createChooser(intents.remove(0), "¿Qué aplicación usar?");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
                    startActivityForResult(chooserIntent, galleryRequestCode);
                    dialog.cancel();
                }
            }
        });
        sourceDialog.setNeutralButton(getString(R.string.pdf), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent pdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Above KitKat the picker is limited to PDFs; otherwise any file can be chosen,
                // and onActivityResult filters by MIME type.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    pdfIntent.setType("application/pdf");
                } else {
                    pdfIntent.setType("*/*");
                }
                startActivityForResult(pdfIntent, galleryRequestCode);
            }
        });
        sourceDialog.setNegativeButton(getString(R.string.camara), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchCamera(cameraRequestCode);
            }
        });
        sourceDialog.show();
    }
    /**
     * Finds the item by its assigned position, not by list index. It subtracts the item's rounded
     * size from the total, clamped at 0, decrements the count, then recycles and removes the item
     * and its card. If no item has that position, only the summary is refreshed.
     */
    public void removeImage(int currentPosition) {
        int nbChilds = activity.getTipo();
        for (int i = 0; i < nbChilds; i++) {
            MediaItem currentImage = activity.getItem(i);
            if (currentImage.getPosition() == currentPosition) {
                float oldweight = activity.getPorcentaje();
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                otherSymbols.setGroupingSeparator('.');
                DecimalFormat df = new DecimalFormat("##.##", otherSymbols);
                float weight = Float.parseFloat(df.format(activity.getItem(i).getRatio()));
                float newweight = oldweight - weight;
                // Float sums of rounded sizes may not subtract back to exactly zero, so a slightly
                // negative total becomes 0.
                if (newweight < 0) {
                    activity.setPorcentaje(0);
                } else {
                    activity.setPorcentaje(newweight);
                }
                activity.setTipo(activity.getTipo() - 1);
                activity.recycleItem(i);
                activity.removeItem(i);
                // Cada vista nueva se inserta en previewCount, por eso quedan en orden inverso
                int position = (imageContainer.getChildCount() - previewCount) - i + 1;
                // Example: three items give five children, so i = 0, the oldest item, maps to 5 -
                // 2 - 0 + 1 = 4, the last child, and i = 2 maps to 2.
                imageContainer.removeViewAt(position);
                break;
            }
        }
        updateSummary();
        // With no cards left, the empty-state texts return and are centered vertically.
        if (imageContainer.getChildCount() == previewCount) {
            noImagesText.setVisibility(View.VISIBLE);
            noPdfText.setVisibility(View.VISIBLE);
            noImagesText.setGravity(Gravity.CENTER_VERTICAL);
            noPdfText.setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
