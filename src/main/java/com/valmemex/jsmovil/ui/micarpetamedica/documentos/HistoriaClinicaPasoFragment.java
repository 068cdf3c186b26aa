/*
 * Runs the document-collection step of a stepper hosted by PreEnvioMiCarpetaMedicaActivity. The
 * user adds camera photos, gallery images or PDFs, and each one is uploaded at once, with its own
 * progress bar, inside a horizontal carousel. The list of documents, their count and their summed
 * size in megabytes are kept on the host activity, not here. onActivityResult only appends to that
 * list. When the activity reports state, onPause cancels uploads and removes the item views, and
 * onResume rebuilds one view per document. A permission check comes before the source picker, and
 * onNextClicked lets the stepper advance only when documents exist, the total size is within the
 * limit and every document reports as uploaded.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.datos.modelos.UploadModel;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressRequestBodyFile;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.FileLocator;
import com.valmemex.jsmovil.ui.comun.PicturesFileLocator;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;
import com.valmemex.jsmovil.ui.comun.galeria.PhotoItem;
import com.valmemex.jsmovil.ui.comun.imagenes.ImageUtils;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.foto.ObtenerRutaImagen;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.PreEnvioMiCarpetaMedicaActivity;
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
 * BlockingStep lets onNextClicked hold the stepper on this step. BackListener routes the host's
 * back presses to onBack.
 */
public class HistoriaClinicaPasoFragment extends Fragment implements com.stepstone.stepper.BlockingStep, PreEnvioMiCarpetaMedicaActivity.BackListener {
    View rootView;
    /**
     * Cast from getActivity() in bindearControles. Many methods dereference it, so it must be set
     * before any listener or later lifecycle callback runs.
     */
    PreEnvioMiCarpetaMedicaActivity activity;
    private FloatingActionButton addImageButton;
    private LinearLayout imagesContainer;
    private CheckBox shareCheckBox;
    private TextView totalSizeText, totalCountText, noImagesText, noPdfText;
    /**
     * maxImages caps the count checked by the add button. previewLimit is the number of fixed
     * children at the start of imagesContainer, so item views begin at that index and a child
     * count equal to it means the carousel is empty. The PDF picker reuses galleryRequestCode and
     * is told apart by MIME type.
     */
    private int maxImages = 50, previewLimit = 2, galleryRequestCode = 1, cameraRequestCode = 2;
    private ImageButton documentExampleButton;
    /**
     * Created in onCreateView. getStorageDir dereferences it, so camera files can only be created
     * after the view exists.
     */
    private FileLocator storageHelper = null;
    /**
     * Written by ImageLongClickListener, a separate class in this package, on each long press.
     */
    AlertDialog.Builder deleteDialog;
    private AlertDialog.Builder sourceDialog;
    /**
     * Shared with ImagePreviewClickListener and RemoveImageClickListener, so only one
     * popup (the example document or an image preview) is tracked at a time.
     */
    PopupWindow popupWindow;
    /**
     * Tracks only the example-document popup. showPopupPreview sets it; the popup's buttons and
     * onBack clear it. onPause leaves it unchanged so that onResume can reopen the popup.
     */
    private boolean popupShowing = false;
    /**
     * Every started UploadTask is added here so that onPause can cancel them all. Finished tasks
     * stay in the list until then.
     */
    private List<UploadTask> uploadTasks = new ArrayList<>();
    /**
     * Both permissions are checked and requested together, under request code 100.
     */
    private List<String> permissions = Arrays.asList(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * Procesa la foto obtenida y la agrega a la lista de archivos
     *
     * @param imagePath Ruta del archivo en disco
     */
    private void processImage(String imagePath) {
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        PhotoItem photo;

        try {
            photo = new PhotoItem();
            // Stores the file's size in megabytes, as computed by fileSizeMb, on the item.
            photo.setAspect(fileSizeMb(imagePath));
            photo.setLabel(imagePath);
            // false marks an image. processPdf sets true, and addImageView and
            // ImagePreviewClickListener branch on isSelected to choose the PDF handling.
            photo.setSelected(false);

            addImageToList(photo);
        } catch (Exception e) {
            Log.e("Exception", "Error: " + e.getMessage());
            // Rethrown unchecked so that the catch in onActivityResult reports the failure to the
            // user.
            throw new RuntimeException(e);
        }
    }

    /**
     * Procesa el archivo PDF obtenida de la galería y lo agrega a la lista de documentos
     *
     * @param filePath Ruta del archivo en disco
     */
    private void processPdf(String filePath) {
        Bitmap bitmap;
        PhotoItem photo;

        photo = new PhotoItem();
        bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.pdf_logo);
        // true marks the item as a PDF, so the carousel shows the PDF logo and a tap opens an
        // external viewer.
        photo.setSelected(true);
        photo.setLabel(filePath);
        photo.setAspect(fileSizeMb(filePath));

        bitmap.recycle();
        // Only the activity's list changes here. The carousel view is built when onResume rebuilds
        // from that list.
        addImageToList(photo);
    }

    /**
     * Obtiene la ruta real de la uri seleccionada
     *
     * @param context Contextó de la aplicación
     * @param uri     Ruta del archivo seleccionado
     * @return Retorna la ruta del archivo
     */
    public static String uriToFilePath(Context context, Uri uri) {
        // A URI with no authority returns null without being opened.
        if (uri.getAuthority() != null) {
            String filePath = null;
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                Bitmap inBitmap = BitmapFactory.decodeStream(in);
                filePath = saveBitmapToGallery(context, inBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null)
                    try {
                        in.close();
                    } catch (IOException p) {
                        p.printStackTrace();
                    }
            }
            return filePath;
        }
        return null;
    }

    /**
     * Guarda en la galeria el bitmap de la imagen seleccionada
     *
     * @param context Contextó de la aplicación
     * @param inImage Bitmap del archivo
     * @return Retorna la ruta donde fué guardada el archivo
     */
    public static String saveBitmapToGallery(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
        // insertImage stores the bitmap in the media store and returns a content URI string. That
        // URI is then resolved to a file path with the helper for the running API level.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);

        String retorno = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            retorno = ObtenerRutaImagen.getRealPathFromURI_API11to18(context, Uri.parse(path));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            retorno = ObtenerRutaImagen.getRealPathFromURI_API21(context, Uri.parse(path));
        }

        return retorno;
    }

    /**
     * Muestra el tutorial en pantalla
     */
    private void showTutorial() {
        // Skipped unless the fragment is visible.
        if (this.isVisible())
            TapTargetHelper.showOnViewThird(getActivity(), documentExampleButton, R.id.idBtnModalidadOperativa,
                    getString(R.string.tutorialDocumentoValidoTitulo),
                    getString(R.string.tutorialDocumentoValidoDescripcion));
    }

    /**
     * Analiza y solicita si es necesario permisos en tiempo de ejecución
     */
    private void analizarPermisos() {
        // Maps the checker's result to one of four paths. Request code 100 ties the dialogs and
        // the native request to onRequestPermissionsResult.
        int resultado = PermissionChecker.checkPermissions(this.activity, permissions);

        // Rationale dialog with the manual flag false. Its continue button requests the
        // permissions through permissionCallback.
        if (resultado == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            RationaleDialogFragment dialog;

            dialog = RationaleDialogFragment.newInstance(100, false, getString(R.string.detallePermisosCamaraYSD), getString(R.string.detallePermisosCamaraYSDManual), R.drawable.ic_folder);

            dialog.setListener(permissionCallback);
            dialog.show(activity.getFragmentManager(), "dialog");
        } else if (resultado == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            RationaleDialogFragment dialog;

            dialog = RationaleDialogFragment.newInstance(100, true, getString(R.string.detallePermisosCamaraYSD), getString(R.string.detallePermisosCamaraYSDManual), R.drawable.ic_folder);

            dialog.setListener(permissionCallback);
            dialog.show(activity.getFragmentManager(), "dialog");
        } else if (resultado == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            solicitarPermisos(permissions);
        } else {
            showSourcePicker();
        }
    }

    /**
     * Crea o retorna un directorio que se utilizará para guardar las imagenes en la SD CARD
     *
     * @return Retorna un archivo
     */
    private File getStorageDir() {
        File dir = null;

        // Returns null when external storage is not mounted for read and write.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File standard_location = storageHelper.locate(getFolderName());

            // mkdirs returns false both when creation fails and when the folder already exists, so
            // exists() tells the two cases apart. A null from locate also gives null.
            if (standard_location != null && !standard_location.mkdirs()) {
                if (!standard_location.exists()) {
                    dir = null;
                    Log.d("CameraSample", "Falló al crear el directorio");
                } else {
                    dir = standard_location;
                }
            } else {
                dir = standard_location;
            }
        } else {
            Log.v(getString(R.string.valmemex_app_name),
                    "Almacenamiento externo no agregado para LECTURA/ESCRITURA.");
        }
        // A null directory makes File.createTempFile use the default temporary directory.
        return dir;
    }

    private void afterViewCreated() {

    }

    /**
     * Inicializa los controles de la vista
     */
    private void bindearControles() {
        this.addImageButton = (FloatingActionButton) rootView.findViewById(R.id.imgAgregarImagen);
        this.imagesContainer = (LinearLayout) rootView.findViewById(R.id.linHorizontalScroll);
        this.shareCheckBox = (CheckBox) rootView.findViewById(R.id.chkCompartir);

        // The size and count labels are looked up inside their own container.
        LinearLayout totalContainer = (LinearLayout) rootView.findViewById(R.id.cantidadTamanioImagenes_hs);

        this.totalSizeText = (TextView) totalContainer.findViewById(R.id.texTamanioArchivos);
        this.totalCountText = (TextView) totalContainer.findViewById(R.id.texCantidadImagenes);
        this.noImagesText = (TextView) rootView.findViewById(R.id.texSinImagenes);
        this.noPdfText = (TextView) rootView.findViewById(R.id.texSinImagenespdf);
        this.documentExampleButton = (ImageButton) rootView.findViewById(R.id.imgEjemploDocumento);

        // The host must be PreEnvioMiCarpetaMedicaActivity, because the cast fails for any other
        // activity. Registering here routes back presses to onBack.
        activity = (PreEnvioMiCarpetaMedicaActivity) getActivity();
        activity.registerBackListener(this);
    }

    /**
     * Calcula el tamaño del archivo en megabytes
     *
     * @param filePath Ruta del archivo
     * @return retorna el valor de tamaño del archivo
     */
    private float fileSizeMb(String filePath) {
        // A missing file has length 0, so it reports 0. Example: 2,621,440 bytes / 1024 = 2560 KB,
        // and / 1024 = 2.5 MB.
        File file = new File(filePath);
        float bytes = file.length();
        float kbytes = bytes / 1024;

        return (kbytes / 1024);
    }

    /**
     * Crea un archivo nuevo para posteriormente buscar la foto
     *
     * @return Retorna la ruta del archivo fotográfico
     * @throws IOException Indica si existe un error al crear el archivo
     */
    private File createCameraFile() throws IOException {
        return createImageFile();
    }

    /**
     * Crea un archivo nuevo para posteriormente buscar la foto
     *
     * @return Retorna la ruta del archivo fotográfico
     * @throws IOException Indica si existe un error al crear el archivo
     */
    private File createImageFile() throws IOException {
        // The prefix is IMG_ plus the local yyyyMMdd_HHmmss time. createTempFile appends a unique
        // suffix and .jpg, so two photos taken in the same second get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(imageFileName, ".jpg", getStorageDir());

        return image;
    }

    /**
     * Inicia el proceso de envio de imagenes al background
     *
     * @param uploadingLayout      Layout que indica que la imagen se subió correctamente
     * @param uploadResultLayout   Layout que indica que la imagen se esta subiendo
     * @param uploadFailLayout     Layoutque indica que la imagen se ha fallado
     * @param progressUploadingBar Barra que indica el progreso de la subida
     * @param uploadTask           MediaItem a subir
     */
    private void startUpload(LinearLayout uploadingLayout, LinearLayout uploadResultLayout, LinearLayout uploadFailLayout, ProgressBar progressUploadingBar, MediaItem uploadTask) {
        // uploadingLayout becomes the task's success view and uploadResultLayout its in-progress
        // view.
        progressUploadingBar.setMax(100);

        // Items the activity already holds a code for are not sent again; they only show the green
        // finished state. This matters because onResume calls addImageView, and through it this
        // method, for every document on each resume.
        if (!activity.tieneDocumentoConCodigo(uploadTask.getPosition())) {
            UploadTask task = new UploadTask();

            task.image = uploadTask;
            task.progressBar = progressUploadingBar;
            task.successLayout = uploadingLayout;

            task.loadingLayout = uploadResultLayout;
            task.errorLayout = uploadFailLayout;
            task.execute();
            // Tracked so that onPause can cancel it.
            uploadTasks.add(task);
        } else {
            uploadingLayout.setVisibility(View.VISIBLE);
            uploadResultLayout.setVisibility(View.GONE);
            uploadFailLayout.setVisibility(View.GONE);
            progressUploadingBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.verdeExito), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sube el archivo de manera asincrónica
     */
    private class UploadTask extends AsyncTask<Void, Void, Void> implements ProgressRequestBodyFile.UploadCallbacks {
        MediaItem image;
        ProgressBar progressBar;
        LinearLayout successLayout, loadingLayout, errorLayout;
        UploadModel uploadResult;
        /**
         * Checked once, at the start of doInBackground. onPause sets it together with
         * cancel(true).
         */
        boolean cancelled;

        @Override
        protected Void doInBackground(Void... voids) {
            if (!this.cancelled) {
                File file = new File(image.getTitle());
                // ProgressRequestBodyFile reports upload progress back to this task through the
                // UploadCallbacks methods below.
                ProgressRequestBodyFile fileBody = new ProgressRequestBodyFile(file, this);
                // Sent as the multipart form field "file", under the file's own name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                SyncRepository syncRepository = new SyncRepository(getActivity());

                // A blocking call on the background thread. The result is read in onPostExecute,
                // where null means no response model was returned.
                this.uploadResult = syncRepository.enviarFotosCarpetaMedica(body);
            }

            return null;
        }

        @Override
        public void onProgressUpdate(int percentage) {
            this.progressBar.setProgress(percentage);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {
            // Fills the bar once the body has been written. The final color is set later, in
            // onPostExecute.
            this.progressBar.setProgress(progressBar.getMax());
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the upload. It swaps in a fresh progress_success
            // drawable and shows only the in-progress view, so a retry starts from the loading
            // look.
            super.onPreExecute();

            this.progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_success));
            this.progressBar.setMax(100);
            this.progressBar.setProgress(0);
            this.successLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Void v) {
            // AsyncTask skips this after cancel(true), so a cancelled task leaves its views alone.
            // There are three outcomes: no result, a server refusal (Exito false, with Mensaje
            // shown in a toast), or success, which counts only once the activity accepts the
            // returned Descripcion for this item's position.
            if (this.uploadResult == null) {
                showErrorState();
            } else {
                if (!this.uploadResult.Exito) {
                    showErrorState();

                    ColoredToast toast = new ColoredToast(activity, Toast.LENGTH_LONG, NotificationType.Informacion);

                    toast.showMessage(uploadResult.Mensaje);
                } else {
                    if (activity.actualizarDocumento(uploadResult.Descripcion, image.getPosition())){
                        showSuccessState();
                    } else {
                        showErrorState();
                    }
                }
            }
        }

        /**
         * Muestra el indicador de error si la subida del archivo fallo
         */
        private void showErrorState() {
            // getActivity() is null once the fragment is detached, so a result that arrives late
            // changes nothing.
            if (getActivity() != null && this.progressBar != null) {
                this.progressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.rojoError), PorterDuff.Mode.SRC_IN);
                this.progressBar.setProgress(100);
                this.successLayout.setVisibility(View.GONE);
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Muestra el indicador de exito si la subida del archivo fue exitosa
         */
        private void showSuccessState() {
            if (getActivity() != null && this.progressBar != null) {
                this.progressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.verdeExito), PorterDuff.Mode.SRC_IN);
                this.progressBar.setProgress(100);
                this.successLayout.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Añade la imagen seleccionada a la lista de archivos a enviar
     *
     * @param item MediaItem de la imagen
     */
    private void addImageToList(MediaItem item) {
        // The position comes from the activity's counter, not the list index, so it stays a fixed
        // id after earlier items are removed. removeImageAt matches on it.
        this.activity.agregarDocumento(item);
        item.setPosition(activity.incrementarContador());
        activity.setCantidadDocumentos(activity.getCantidadDocumentos() + 1);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        // Rounds to two decimals with a dot as the decimal separator, whatever the device locale,
        // so parseFloat can read the text back. Example: 1.23456 MB becomes 1.23, and a total of
        // 2.5 becomes 3.73. removeImageAt subtracts the same rounded value.
        DecimalFormat formatter = new DecimalFormat("##.##", symbols);

        float tamanioMaximo = this.activity.getTamanoMaximo() + Float.parseFloat(formatter.format(item.getRatio()));
        activity.setTamanoMaximo(tamanioMaximo);
    }

    /**
     * Construye y agrega la imagen al horizontalscroll
     *
     * @param item MediaItem de la imagen seleccionada
     */
    private void addImageView(MediaItem item) {
        LinearLayout linearLayout;
        final LinearLayout uploadingLayout, uploadLayout, uploadFailLayout;
        final ProgressBar progressUploadingBar;

        final ImageView imageView;
        LayoutInflater inflater;
        LinearLayout.LayoutParams loadingViewParams;
        View loadingView;

        inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so the new layout can be inserted at a chosen index.
        loadingView = inflater.inflate(R.layout.imagenes_carrusel_hs, null);

        imageView = (ImageView) loadingView.findViewById(R.id.imgNueva);
        progressUploadingBar = loadingView.findViewById(R.id.progressBar);
        uploadingLayout = loadingView.findViewById(R.id.linSubidaExitosa);
        uploadLayout = loadingView.findViewById(R.id.linSubidaProgreso);
        uploadFailLayout = loadingView.findViewById(R.id.linSubidaFallida);

        if (item.isSelected()) {
            RequestCreator pi = Picasso.get().load(R.drawable.pdf_logo);
            pi.fit();
            pi.centerCrop();
            pi.into(imageView);
        } else {
            RequestCreator pi = Picasso.get().load("file://" + item.getTitle());
            pi.fit();
            pi.centerCrop();
            pi.into(imageView);
        }

        // Tapping the failure view retries with a new task on the same views, because an AsyncTask
        // can be executed only once.
        uploadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadingLayout.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.VISIBLE);
                uploadFailLayout.setVisibility(View.GONE);

                UploadTask task = new UploadTask();

                task.image = item;
                task.progressBar = progressUploadingBar;
                task.successLayout = uploadingLayout;

                task.loadingLayout = uploadLayout;
                task.errorLayout = uploadFailLayout;
                task.execute();
                uploadTasks.add(task);
            }
        });

        // The container argument is null, so the preview popup is inflated without a parent.
        imageView.setOnClickListener(new ImagePreviewClickListener(this, item, null));
        imageView.setOnLongClickListener(new ImageLongClickListener(this, item));

        loadingViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        linearLayout = this.imagesContainer;

        // Inserted at index previewLimit, right after the fixed children, so each new view goes in
        // front of the older ones. With documents 0..n-1 added in order, document i ends up at
        // index n+1-i. removeImageAt relies on this layout.
        linearLayout.addView(loadingView, previewLimit, loadingViewParams);
        this.imagesContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // More children than the fixed ones means at least one item exists, so the empty-state
        // texts are hidden.
        if (this.imagesContainer.getChildCount() > previewLimit) {
            this.noImagesText.setVisibility(View.GONE);
            this.noPdfText.setVisibility(View.GONE);
        }

        // Starts the upload at once, or skips it for items that already have a code.
        this.startUpload(uploadingLayout, uploadLayout, uploadFailLayout, progressUploadingBar, item);
    }

    /**
     * Actualiza los contadores de cantidad de imagenes y espacio total utilizado
     */
    private void updateCounters() {
        Resources r = activity.getResources();
        // Both strings are format patterns, filled with the document count and the total
        // megabytes.
        String imgcantidad = String.format(r.getString(R.string.cantidadImagenes), String.valueOf(activity.getCantidadDocumentos()));

        String tamanio = String.format(r.getString(R.string.cantidadMB), activity.getTamanoMaximo());
        this.totalCountText.setText(imgcantidad);
        this.totalSizeText.setText(tamanio);

        // Above the activity's ELEVACION_PREDETERMINADA limit, the size turns red and a warning
        // toast appears every time this runs, including on resume.
        if (activity.getTamanoMaximo() > PreEnvioMiCarpetaMedicaActivity.ELEVACION_PREDETERMINADA) {
            this.totalSizeText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.rojoError));

            ColoredToast toast = new ColoredToast(this.getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia);

            toast.showMessage(activity.getResources().getString(R.string.tamanioMaximoArchivos));
        } else
            this.totalSizeText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.azulClaro));
    }

    /**
     * Crea la ventana flotante que será mostrada en pantalla
     */
    private void showPopupPreview() {
        View popupView;
        ImageButton closeButton, acceptButton, deleteButton;
        TouchImageView imageViewPopup;
        TextView sizeText;
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        // Set before the popup is shown, so that onResume can reopen the example after a pause.
        this.popupShowing = true;
        popupView = layoutInflater.inflate(R.layout.popup_imagen_historia_clinica, null);
        // A full-screen popup. The field is shared with the image preview, so opening this popup
        // replaces any earlier reference.
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        imageViewPopup = (TouchImageView) popupView.findViewById(R.id.imgFondo);
        closeButton = (ImageButton) popupView.findViewById(R.id.imgCerrar);
        acceptButton = (ImageButton) popupView.findViewById(R.id.imgAceptar);
        deleteButton = (ImageButton) popupView.findViewById(R.id.imgBorrar);
        sizeText = (TextView) popupView.findViewById(R.id.texTamanioImagen);

        // The example has no size and cannot be deleted, so both controls are made invisible. No
        // listener is attached to the delete button here.
        deleteButton.setAlpha(0);
        sizeText.setAlpha(0);

        Bitmap bmp = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.documento_historia_clinica_ejemplo);
        imageViewPopup.setImageBitmap(bmp);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                popupShowing = false;
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                popupShowing = false;
            }
        });

        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // Shown centered over the activity's frame.
        popupWindow.showAtLocation(this.activity.contenedorFrame, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * Inicializa los listener de las vistas
     */
    private void iniciarListeners() {
        this.addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is blocked at exactly maxImages (50) documents, or when the total already
                // exceeds the limit. With 49 documents and a total within the limit, permissions
                // are checked and then the source picker follows; at 50 the warning toast is
                // shown.
                if (activity.getCantidadDocumentos() != maxImages && !(activity.getTamanoMaximo() > PreEnvioMiCarpetaMedicaActivity.ELEVACION_PREDETERMINADA)) {
                    analizarPermisos();
                } else {
                    ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia);

                    toast.showMessage(activity.getString(R.string.maximaCantidadArchivosHistoriaClinica));
                }
            }
        });

        this.documentExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the example popup is marked as open.
                if (!popupShowing)
                    showPopupPreview();
            }
        });

        this.shareCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking asks for confirmation in a non-cancelable dialog. The negative button
                // restores the checked state, and the positive button confirms that the documents
                // are not shared.
                if (!isChecked) {
                    AlertDialog.Builder mostrarCompartir = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    mostrarCompartir.setMessage(R.string.descripcionCompartirDocumento);

                    mostrarCompartir.setCancelable(false);
                    mostrarCompartir.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // setChecked(true) re-enters this listener through the else branch,
                            // which sets the same value again.
                            shareCheckBox.setChecked(true);
                            activity.setCompartido(true);
                        }
                    });

                    mostrarCompartir.setPositiveButton(getString(R.string.entendidoMayusculas), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shareCheckBox.setChecked(false);
                            activity.setCompartido(false);
                        }
                    });

                    mostrarCompartir.create().show();
                } else {
                    shareCheckBox.setChecked(true);
                    activity.setCompartido(true);
                }
            }
        });
    }

    private String getFolderName() {
        return "Norteva";
    }

    /**
     * Solicita los permisos necesarios de manera nativa
     *
     * @param permissions Listado de permisos requeridos
     */
    private void solicitarPermisos(List<String> permissions) {
        int cantidad = permissions.size();
        String[] permissionArray = permissions.toArray(new String[cantidad]);

        // Request code 100 is matched in onRequestPermissionsResult.
        requestPermissions(permissionArray, 100);
    }

    /**
     * Continue marks every permission through JsMovil and then makes the native request. Cancel
     * does nothing, so the picker stays closed.
     */
    private com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment.RationaleListener permissionCallback = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int code) {
            for (String permiso : permissions)
                JsMovil.setPermisosPrimeraVez(permiso, true);

            solicitarPermisos(permissions);
        }

        @Override
        public void onClickCancelarEvent(int code) {

        }
    };

    /**
     * Muestra un diálogo para elegir el origen del archivo: galería, PDF o cámara
     */
    public void showSourcePicker() {
        this.sourceDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        this.sourceDialog.setTitle(getString(R.string.tituloMiCarpetaMedica));
        this.sourceDialog.setMessage(getString(R.string.origenHistorialSalud));

        this.sourceDialog.setPositiveButton(getString(R.string.galeria), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Builds one ACTION_PICK image intent for each handling app except the two
                // excluded packages. The first intent becomes the chooser target, and the rest are
                // offered as extra choices. Example: three handlers with one excluded give a
                // chooser over the remaining two.
                List<Intent> targetShareIntents = new ArrayList<Intent>();

                Intent shareIntent = new Intent();

                shareIntent.setType("image/*");
                shareIntent.setAction(Intent.ACTION_PICK);
                shareIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

                List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(shareIntent, 0);

                if (!resInfos.isEmpty()) {
                    for (ResolveInfo resInfo : resInfos) {
                        String packageName = resInfo.activityInfo.packageName;

                        if (!packageName.equals("com.google.android.apps.plus") && !packageName.equals("com.android.documentsui")) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            intent.setPackage(packageName);

                            targetShareIntents.add(intent);
                        }
                    }

                    // If every handler was excluded, nothing is launched.
                    if (targetShareIntents.size() > 0) {
                        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "¿Qué aplicación usar?");

                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[targetShareIntents.size()]));
                        startActivityForResult(chooserIntent, galleryRequestCode);

                        dialog.cancel();
                    }
                }
            }
        });

        this.sourceDialog.setNeutralButton(getString(R.string.pdf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Shares the gallery's request code; onActivityResult separates the two by MIME
                // type. Above KitKat the picker offers only PDFs. Below it any type can be picked,
                // and a pick that is neither a supported image nor a PDF ends in the error dialog.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    intent.setType("application/pdf");
                } else {
                    intent.setType("*/*");
                }

                startActivityForResult(intent, galleryRequestCode);
            }
        });

        this.sourceDialog.setNegativeButton(getString(R.string.camara), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                launchCamera(cameraRequestCode);
            }
        });

        this.sourceDialog.show();
    }

    /**
     * Lanza el lector de fotos del sistema y espera el resultado para el código de solicitud indicado
     *
     * @param actionCode Indicador del código de respuesta
     */
    private void launchCamera(int actionCode) {
        // The output path is stored on the activity, because with EXTRA_OUTPUT the camera returns
        // no data. onActivityResult reads the path back. If the file cannot be created, an error
        // toast is shown and the camera is not launched.
        Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;

        try {
            file = createCameraFile();
            activity.setDescripcion(file.getAbsolutePath());

            // The FileProvider authority is the application package name, and the camera writes
            // the photo into this file.
            callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName(), file));
        } catch (IOException ex) {
            ex.printStackTrace();
            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(this.activity.getResources().getString(R.string.errorSeleccionarImagenCamara));
            return;
        }

        startActivityForResult(callCameraIntent, actionCode);
    }

    /**
     * Cierra la vista previa abierta o retrocede al paso anterior; en el primer paso cierra la actividad
     */
    @Override
    public void onBack() {
        // At step position 1, an open popup is closed first; otherwise the stepper goes back.
        // Position 2 also goes back. Any other position finishes the activity.
        if (activity.stepperLayout.getCurrentStepPosition() == 1) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupShowing = false;
            } else {
                activity.stepperLayout.onBackClicked();
            }
        } else if (activity.stepperLayout.getCurrentStepPosition() == 2) {
            activity.stepperLayout.onBackClicked();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {
        Handler h = new Handler();
        // Completes the stepper after a fixed 2-second delay.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.complete();
            }
        }, 2000L);
    }

    /**
     * Inicializa y configura la vista
     *
     * @param inflater           LayoutInflater utilizado para construir la vista
     * @param container          ViewGroup contenedor de la vista
     * @param savedInstanceState Bundle de datos
     * @return View Vista completa construida
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.preenvio_historia_clinica_paso2, container, false);
        // storageHelper must exist before any camera file is created. bindearControles must run
        // before iniciarListeners, which attaches to the bound views, and before showTutorial,
        // which targets documentExampleButton.
        this.storageHelper = new PicturesFileLocator();

        this.bindearControles();
        this.iniciarListeners();
        this.afterViewCreated();
        this.showTutorial();

        return this.rootView;
    }

    /**
     * Guarda el estado de la actividad; si falla, cancela los documentos y vuelve a intentarlo
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the activity's state cannot be serialized, every document is cancelled and its view
        // removed, then the write is retried. A second failure is not caught here.
        try {
            outState.putSerializable("estadoActivity", activity.getEstado());
        } catch (Exception e) {
            Log.e("Exception", "Error: " + e.getMessage());
            if (activity.getCantidadDocumentos() != 0) {
                for (int i = 0; i < activity.getCantidadDocumentos(); i++) {
                    activity.cancelarDocumento(i);

                    // Views are always taken from index previewLimit, the first item view, until
                    // only the fixed children remain.
                    if (this.imagesContainer.getChildCount() > previewLimit)
                        this.imagesContainer.removeViewAt(previewLimit);
                }
            }

            outState.putSerializable("estadoActivity", activity.getEstado());
        }
    }

    /**
     * Se ejecuta cuando el fragmento se esta saliendo
     */
    @Override
    public void onPause() {
        super.onPause();

        // All teardown happens only when the activity reports state.
        if (activity.tieneEstado()) {
            // popupShowing is left as it was, so onResume reopens the example popup.
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();

            // cancel(true) interrupts the background thread and stops onPostExecute from touching
            // views that are about to be removed.
            for (UploadTask task : uploadTasks) {
                task.cancelled = true;
                task.cancel(true);
            }
            uploadTasks.clear();

            // Read once, so the loop bound stays fixed while documents are cancelled.
            int cantidad = activity.getCantidadDocumentos();

            if (cantidad != 0) {
                for (int i = 0; i < cantidad; i++) {
                    activity.cancelarDocumento(i);

                    // Removing at previewLimit each time clears the item views from the front,
                    // leaving only the fixed children.
                    if (this.imagesContainer.getChildCount() > previewLimit)
                        this.imagesContainer.removeViewAt(previewLimit);
                }
            }
        }
    }

    /**
     * Se ejecuta cuando el fragmento se presenta en pantalla
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reopens the example popup if it was open before the pause.
        if (popupWindow != null && popupShowing)
            this.showPopupPreview();

        // Builds one view per document from the activity's list, which also restarts uploads for
        // items without a code. Example: three documents produce three views; with none, only the
        // fixed children remain and the empty-state texts are shown.
        if (activity.tieneEstado()) {
            int cantidad = activity.getCantidadDocumentos();

            if (cantidad != 0) {
                for (int i = 0; i < cantidad; i++) {
                    this.addImageView(activity.obtenerDocumento(i));
                }
            }

            if (this.imagesContainer.getChildCount() == previewLimit) {
                this.noImagesText.setVisibility(View.VISIBLE);
                this.noPdfText.setVisibility(View.VISIBLE);
            }

            // Counters are refreshed after the rebuild, so a document added in onActivityResult is
            // counted here.
            this.updateCounters();
        }
    }

    /**
     * Se ejecuta cuando el fragmento es destruido
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.sourceDialog != null)
            this.sourceDialog = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Se ejecuta cuando la vista inicia
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so imagesContainer is already bound.
        CardAnimations.slideUpLinearLayout(this.imagesContainer);
    }

    /**
     * Remueve una imagen de los archivos a ser cargados al servidor por su posicion de control
     *
     * @param position Posicion de control interna
     */
    public void removeImageAt(int position) {
        // position is the id assigned in addImageToList, not the list index. Only the first
        // matching document is removed. With no match, no document or view is removed, but the
        // counters are still refreshed.
        int cantidad = activity.getCantidadDocumentos();

        for (int i = 0; i < cantidad; i = i + 1) {
            if (activity.obtenerDocumento(i).getPosition() == position) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                symbols.setGroupingSeparator('.');
                DecimalFormat formatter = new DecimalFormat("##.##", symbols);
                // Subtracts the same two-decimal rounding that addImageToList added.
                float tamanioActual = this.activity.getTamanoMaximo() - Float.parseFloat(formatter.format(activity.obtenerDocumento(i).getRatio()));

                // Clamped at 0 so float error cannot leave a negative total.
                if (tamanioActual < 0.0) {
                    this.activity.setTamanoMaximo(0);
                } else {
                    this.activity.setTamanoMaximo(tamanioActual);
                }

                activity.setCantidadDocumentos(activity.getCantidadDocumentos() - 1);
                this.activity.cancelarDocumento(i);
                this.activity.eliminarDocumento(i);

                // Document i sits at index n+1-i, where n is the count before removal, because
                // addImageView inserts each new view at previewLimit. The child count is still
                // n+2, so this expression gives that index. Example: three documents and five
                // children; removing document 0 removes index 5-2-0+1 = 4, the last child.
                this.imagesContainer.removeViewAt(this.imagesContainer.getChildCount() - previewLimit - i + 1);

                break;
            }
        }

        this.updateCounters();

        // Only the fixed children left means the list is empty.
        if (this.imagesContainer.getChildCount() == previewLimit) {
            this.noImagesText.setVisibility(View.VISIBLE);
            this.noPdfText.setVisibility(View.VISIBLE);
            this.noImagesText.setGravity(Gravity.CENTER_VERTICAL);
            this.noPdfText.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Este paso no informa errores de verificación
     *
     * @return Retorna siempre null
     */
    @Nullable
    @Override
    public VerificationError verifyStep() {
        // The actual checks happen in onNextClicked, which BlockingStep makes the stepper wait
        // for.
        return null;
    }

    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onSelected() {
        // Keeps the soft keyboard hidden while this step is shown.
        getActivity().getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        // Goes back with no checks.
        callback.goToPrevStep();
    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // Checks run in order: at least one document, a total size within the limit, then every
        // document uploaded. The first check that fails shows its message and keeps the step.
        // Example: two documents with one still uploading show the pending-files dialog.
        if (this.activity.getCantidadDocumentos() == 0) {
            ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);

            toast.showMessage(this.activity.getResources().getString(R.string.seleccioneArchivoImagen));
        } else if (this.activity.getTamanoMaximo() > PreEnvioMiCarpetaMedicaActivity.ELEVACION_PREDETERMINADA) {
            ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia);

            toast.showMessage(this.activity.getResources().getString(R.string.tamanioMaximoArchivos));
        } else if (!this.activity.todosDocumentosSubidos()) {
            AlertDialog.Builder cargarArchivos = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            cargarArchivos.setTitle(this.activity.getResources().getString(R.string.archivosSinSubirTitulo));
            cargarArchivos.setMessage(this.activity.getResources().getString(R.string.archivosSinSubir));
            cargarArchivos.setPositiveButton(this.activity.getResources().getString(R.string.entendidoMayusculas), null);
            cargarArchivos.show();
        } else {
            this.activity.EsconderTeclado();
            // goToNextStep runs 100 ms after the request to hide the keyboard.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.goToNextStep();
                }
            }, 100);
        }
    }

    /**
     * Se ejecuta cuando se retorna el resultado de la galería, del selector de PDF o de la cámara
     *
     * @param requestCode Código solicitado cuando se inició la acción
     * @param resultCode  Código de resultado de la acción
     * @param data        Datos de retorno
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == cameraRequestCode) {
                    // The photo path saved by launchCamera is read back from the activity. The
                    // sampled bitmap is saved again to the gallery, and that new file is the one
                    // added.
                    Bitmap bmp = ImageUtils.decodeSampled(activity.getDescripcion());
                    processImage(saveBitmapToGallery(this.getActivity(), bmp));
                } else if (requestCode == galleryRequestCode) {
                    // A result without data is ignored, with no message.
                    if (data != null && data.getData() != null) {
                        String mimeType = this.getActivity().getContentResolver().getType(data.getData());

                        // Only JPEG and PNG count as images. A null MIME type falls through to the
                        // error dialog.
                        if (mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/png"))) {
                            Uri selectedImage = data.getData();
                            // URIs containing this package prefix are copied through
                            // uriToFilePath. Others are resolved to a real path, decoded with
                            // sampling and saved again, so every added image is a new gallery
                            // copy.
                            if (selectedImage.toString().contains("com.google.android.apps")) {
                                String filePath = uriToFilePath(this.getActivity(), selectedImage);
                                processImage(filePath);
                            } else {
                                String filePath = null;
                                Bitmap bmp;
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    filePath = ObtenerRutaImagen.getRealPathFromURI_API11to18(this.getActivity(), selectedImage);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    filePath = ObtenerRutaImagen.getRealPathFromURI_API21(this.getActivity(), selectedImage);
                                }
                                bmp = ImageUtils.decodeSampled(filePath);

                                processImage(saveBitmapToGallery(this.getActivity(), bmp));
                            }
                        } else {
                            if (mimeType != null && mimeType.equals("application/pdf")) {
                                String filePath = "";
                                Uri selectedDocument = data.getData();

                                // URIs containing the package prefix are copied from their stream
                                // into a temporary file. Others are resolved to a real path.
                                if (selectedDocument.toString().contains("com.google.android.apps")) {
                                    InputStream inputStream = (this.getActivity().getContentResolver().openInputStream(selectedDocument));
                                    File file = ImageUtils.saveToTempFile(this.activity, inputStream);
                                    filePath = file.getPath();
                                } else {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                        filePath = ObtenerRutaImagen.getRealPathFromURI_API11to18(this.getActivity(), data.getData());
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        filePath = ObtenerRutaImagen.getRealPathFromURI_API21(this.getActivity(), data.getData());
                                    }
                                }

                                // PDFs over 4 MB are refused with the size warning before the
                                // existence check. A missing file has size 0, so it passes that
                                // check and then gets the read error.
                                if (fileSizeMb(filePath) > 4) {
                                    ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia);

                                    toast.showMessage(this.activity.getResources().getString(R.string.tamanioMaximoArchivos));
                                } else if (new File(filePath).exists()) {
                                    processPdf(filePath);
                                } else {
                                    ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);

                                    toast.showMessage(this.activity.getResources().getString(R.string.errorLeerArchivo));
                                }
                            } else {
                                this.showErrorDialog(this.activity.getResources().getString(R.string.errorSeleccionarArchivo));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception ends here, including the unchecked one from processImage. Camera
                // errors get a toast; all others get the error dialog.
                ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                        NotificationType.Error);

                if (requestCode == cameraRequestCode) {
                    toast.showMessage(this.activity.getResources().getString(R.string.errorSeleccionarImagenCamara));
                } else {
                    showErrorDialog(this.activity.getResources().getString(R.string.errorSeleccionarArchivo));
                }
                Log.e("Exception", "Error: " + e.getMessage());
            }
        }
    }

    /**
     * Muestra la vista con el valor de error que ha ocurrido
     *
     * @param errorMessage Mensaje de error a ser mostrado
     */
    private void showErrorDialog(String errorMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getActivity(), R.style.AppCompatAlertDialogStyle);

        alertDialog.setMessage(errorMessage);
        // Non-cancelable, so the user must press the button to close it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getActivity().getString(R.string.entendidoMayuscula), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setTitle(getActivity().getString(R.string.errorCargarArchivo));
        alertDialog.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks all permissions again rather than reading grantResults. The picker opens only if
        // every permission is granted, and a denial does nothing more.
        if (requestCode == 100) {
            if (PermissionChecker.areAllGranted(this.activity, this.permissions))
                this.showSourcePicker();
        }
    }
}
