/*
 * Lets the user attach up to 15 photos, taken with the camera or picked in a gallery app, plus an
 * observations text, to a case whose id comes from the launching intent, and sends them as Base64
 * JPEG payloads through a ReintegroFragment task. All form data lives in one serializable
 * FormState: the image list in secciones, the image count in tipo, the running total size in MB in
 * porcentaje, the pending camera file path in mensaje, the text in titulo and the case id in
 * posicion. Adding an image goes through a permission check, a source dialog and onActivityResult,
 * which only stores data; thumbnails are rebuilt from the state on every onResume, after onPause
 * removed them. Sending checks count, size and connectivity, and the task then reports back
 * through onPreExecute and onResultado.
 */
package com.valmemex.jsmovil.ui.reintegros.activities;

import android.Manifest.permission;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ReintegroViewModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.reintegros.model.FormState;
import com.valmemex.jsmovil.reintegros.tareas.ReintegroFragment;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.FileLocator;
import com.valmemex.jsmovil.ui.comun.PicturesFileLocator;
import com.valmemex.jsmovil.ui.comun.galeria.GalleryImage;
import com.valmemex.jsmovil.ui.comun.imagenes.ImageUtils;
import com.valmemex.jsmovil.ui.comun.imagenes.SerializableImage;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.networkservices.models.respuesta.Respuesta;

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

public class EnvioDocumentacionActivity extends BaseActionBar implements ReintegroFragment.ReintegroListener {

    /**
     * Limit on the summed size of all compressed images, in MB; above it, adding and sending are
     * refused and the size label turns red.
     */
    private static float maxSizeMb = 4;

    /**
     * Each payload's name is this prefix plus the image's position in the list, so names are
     * IMGAPP_0, IMGAPP_1 and so on.
     */
    private static String imagePrefix = "IMGAPP_";
    /**
     * Held so onBackPressed and onPause can close the popup opened by a thumbnail listener. Only
     * the most recently opened popup is held here.
     */
    PopupWindow popupWindow;
    /**
     * Opens the permission check and source dialog; its listener refuses when the count or size
     * limit is reached.
     */
    private ImageView addImageButton;
    /**
     * Retained fragment that runs the upload; it is looked up by tag before a new one is created,
     * so only one is attached.
     */
    private ReintegroFragment sendTask;
    /**
     * Holds headerChildCount fixed children followed by one view per thumbnail, newest first.
     */
    private LinearLayout imagesContainer;
    private TextView sizeText;
    private TextView noImagesText;
    private TextView observationsText;
    private TextView countText;
    private TextView missingDocsText;
    private View contentView;
    /**
     * Matched in onActivityResult to tell a gallery pick from a camera capture.
     */
    private int galleryRequestCode = 1;
    private int cameraRequestCode = 2;
    private Button sendButton;
    /**
     * Assigned in onCreate and read by getPhotoDirectory when the camera is launched.
     */
    private FileLocator fileProvider  = null ;
    /**
     * Count of leading children of imagesContainer that are not thumbnails. Thumbnails are
     * inserted at this index, and any child count above it means at least one thumbnail is shown.
     */
    private int headerChildCount = 2;
    /**
     * Checked with equality against state.tipo in the add button listener.
     */
    private int maxImages = 15;
    FrameLayout activityFrame;
    /**
     * Single source of truth for the form; it is serialized in onSaveInstanceState and restored in
     * onCreate.
     */
    private FormState state;
    /**
     * Builders are kept in fields only so onDestroy can clear them.
     */
    private AlertDialog.Builder originDialog;
    private AlertDialog.Builder wifiDialog;
    private AlertDialog.Builder noConnectionDialog;

    /**
     * Camera and external storage permissions, requested together with request code 100.
     */
    private List<String> permissions = Arrays.asList(
            permission.CAMERA,
            permission.WRITE_EXTERNAL_STORAGE);

    /**
     * Receives the buttons of the rationale dialog shown by analizarPermisos.
     */
    private RationaleDialogFragment.RationaleListener permissionDialogListener = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int requestCode) {
            // Marks each permission as asked before, through JsMovil, and then issues the system
            // request; its result arrives in onRequestPermissionsResult.
            for (String permiso : permissions) {
                JsMovil.setPermisosPrimeraVez(permiso,true);
            }

            requestPermissions(permissions);
        }

        // Cancelling leaves the permissions unrequested, so no source dialog opens.
        @Override
        public void onClickCancelarEvent(int requestCode) {

        }
    };

    /**
     * Appends the image to the list, gives it a unique id kept in its rotation field, bumps the
     * count and adds its size to the running total. It does not create a thumbnail; onResume does
     * that.
     */
    private void addPhoto(GalleryImage img) {
        // The list may be null on a fresh FormState, so it is created on first use.
        if (state.secciones != null) {
            state.secciones.add(img);
        } else {
            state.secciones = new ArrayList<>();
            state.secciones.add(img);
        }
        // The image's rotation id is one more than the highest id already in use, so ids stay
        // unique after removals.
        int id = 0;
        // The loop stops before the last element, which is the image just added. Example: existing
        // ids 0 and 2 give id 3.
        for (int i = 0; i < state.secciones.size() - 1; i = i + 1) {
            id = Math.max(id, state.secciones.get(i).getRotation() + 1);
        }
        img.setRotation(id);
        // tipo is used as the image count and must stay equal to the list size, since other loops
        // iterate up to it.
        state.tipo = state.tipo + 1;
        // US symbols give a '.' decimal separator, so Float.parseFloat can read the formatted text
        // whatever the device locale.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        otherSymbols.setGroupingSeparator('.');
        DecimalFormat formatoValores = new DecimalFormat("##.##", otherSymbols);
        // The size is rounded to two decimals before it is added. Example: 1.23456 MB formats as
        // "1.23" and adds 1.23. removeImage subtracts the same rounded value.
        state.porcentaje += Float.parseFloat(formatoValores.format(img.getScale()));

    }

    /**
     * Adds a thumbnail to the main showcase activity.
     */
    private void addThumbnail(GalleryImage img) {
        // Inflates one carousel item showing the image's bitmap, which opens the preview popup on
        // tap.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View item = inflater.inflate(R.layout.imagenes_carrusel, null);

        ImageView imgView = (ImageView) item.findViewById(R.id.imgNueva);
        Bitmap myBitmap = img.loadBitmap(this);
        imgView.setImageBitmap(myBitmap);
        imgView.setOnClickListener(new ThumbnailClickListener(this, img));

        // Inserting at headerChildCount puts each new thumbnail right after the fixed views, so
        // the most recently added one appears first.
        this.imagesContainer.addView(item, this.headerChildCount, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imagesContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Hides the empty-list text as soon as at least one thumbnail is present.
        if (imagesContainer.getChildCount() > headerChildCount) {
            this.noImagesText.setVisibility(View.GONE);
        }
    }

    /**
     * Creates an empty uniquely named JPEG file for the camera to write into.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        // createTempFile puts a random part between prefix and suffix, so two captures in the same
        // second still get distinct names. A null directory, which getPhotoDirectory returns on
        // failure, makes Java use its default temporary directory.
        File imageFile = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                getPhotoDirectory() /* directory */
        );

        return imageFile;
    }


    /**
     * Starts the system camera, telling it to write the full-size picture into a new file exposed
     * through a FileProvider content URI.
     */
    private void launchCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f;

        try {
            f = newCaptureFile();
            // The path is stored in the form state because the camera result carries no image data
            // when EXTRA_OUTPUT is set; onActivityResult decodes the picture from this path. It is
            // also serialized, so it survives the activity being recreated.
            state.mensaje = f.getAbsolutePath();
            // The FileProvider authority used here is the application's package name.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + "", f);

            // On these older versions, URI permission grants are not carried automatically for
            // EXTRA_OUTPUT, so the URI is attached as ClipData with read and write grant flags.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (IOException e) {
            e.printStackTrace();
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getResources().getString(R.string.errorSeleccionarImagenCamara));
            return;
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Asks whether the image comes from the camera or a gallery app. It is only reached once both
     * permissions are granted.
     */
    private void showImageSourceDialog() {
                originDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
                originDialog.setTitle(getString(R.string.pedidoDocumentacion));
                originDialog.setMessage(getString(R.string.origenImagenDocumentacion));
                originDialog.setPositiveButton(getString(R.string.camara), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses cameraRequestCode, so onActivityResult reads the picture from the
                        // stored file path.
                        launchCamera(cameraRequestCode);
                    }
                });
                originDialog.setNegativeButton(getString(R.string.galeria), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Despite its name, this list holds one PICK intent per installed app able
                        // to pick local images, each bound to that app's package.
                        final List<Intent> cameraIntents = new ArrayList<Intent>();
                        Intent captureIntent = new Intent();
                        captureIntent.setType("image/*");
                        captureIntent.setAction("android.intent.action.PICK");
                        captureIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);

                        final PackageManager packageManager = getPackageManager();
                        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                        for (ResolveInfo res : listCam) {
                            final String packageName = res.activityInfo.packageName;
                            // These two packages are left out of the chooser; only the remaining
                            // apps are offered.
                            if (!(packageName.equals("com.google.android.apps.plus")) && !(packageName.equals("com.android.documentsui"))) {
                                final Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction("android.intent.action.PICK");
                                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                                intent.setPackage(packageName);
                                cameraIntents.add(intent);
                            }
                        }
                        // If no app is left, no chooser opens and no message is shown.
                        if (cameraIntents.size() > 0) {
                            // The first intent becomes the chooser's main target and the rest are
                            // passed as initial intents, so every collected app is listed.
                            final Intent chooserIntent = Intent.createChooser(
                                    cameraIntents.remove(0), "¿Qué aplicación usar?");
                            chooserIntent
                                    .putExtra(
                                            Intent.EXTRA_INITIAL_INTENTS,
                                            cameraIntents
                                                    .toArray(new Parcelable[cameraIntents
                                                            .size()]));
                            startActivityForResult(chooserIntent, galleryRequestCode);
                            dialog.cancel();
                        }
                    }
                });
                originDialog.show();

    }

    /**
     * Builds the request from the observations text, the encoded images and the case id, and hands
     * it to the retained task fragment with this activity as listener.
     */
    private void sendDocumentation() {
        FragmentManager fm = getFragmentManager();
        ReintegroViewModel inputData = new ReintegroViewModel();
        inputData.Observaciones = state.titulo;
        inputData.Imagenes = buildImagePayloads();

        // A null payload list means encoding failed, so nothing is sent and a warning toast is
        // shown instead.
        if (inputData.Imagenes != null) {
            inputData.IdExpediente = state.posicion;
            // Reuses a task fragment that is already attached, so a recreated activity does not
            // add a second one.
            sendTask = (ReintegroFragment) fm.findFragmentByTag("task_envioDocumentacion");

            if (sendTask == null) {
                sendTask = new ReintegroFragment();
                fm.beginTransaction().add(sendTask, "task_envioDocumentacion").commit();
            }
            sendTask.iniciarConsulta(inputData, this);
        } else {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia)
                    .showMessage(getResources().getString(R.string.errorComprimirImagen));
        }
    }

    //Permite convertir una uri proveniente de una foto de googlePhotos a una uri con la ruta de un media local
    public static Uri toLocalUri(Context navigation, Uri sharedUri) {
        // Only a URI with an authority is processed: its stream is decoded to a bitmap and
        // inserted into the device image store, giving a new URI. Without an authority, or if the
        // stream cannot be opened, the result is null.
        Uri fileUri = null;

        if (sharedUri.getAuthority() != null) {
            InputStream is = null;
            try {
                is = navigation.getContentResolver().openInputStream(sharedUri);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                fileUri = saveBitmapToUri(navigation, bmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileUri = null;
            } finally {
                // The stream is closed in finally so it is released whether or not decoding and
                // saving succeeded.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return fileUri;
    }

    //objeto de reintegrosa enviar
    private List<SerializableImage> buildImagePayloads() {
        // Encodes the first state.tipo images as Base64 text with names built from imagePrefix and
        // the list index. Any exception discards the whole list and returns null, which
        // sendDocumentation treats as a compression error.
        List<SerializableImage> arrayImagen = new ArrayList<>();

        try {
            for (int i = 0; i < state.tipo; i = i + 1) {
                // Base64.DEFAULT wraps the output with line breaks, and the server receives that
                // text as is.
                String encodedImage = Base64.encodeToString(state.secciones.get(i).getData(), Base64.DEFAULT);
                SerializableImage image = new SerializableImage();
                String nombre = imagePrefix + i;
                String archivo = encodedImage + "";
                image.Nombre = nombre;
                image.Contenido = archivo;
                arrayImagen.add(image);
            }
        } catch (Exception ex) {
            Log.e("Exception", "Error: " + ex.getMessage());
            arrayImagen = null;
        }
        return arrayImagen;
    }


    /**
     * Gets the directory in which the pictures captured by camera should be stored,
     * or null if it could not be created.
     */
    private File getPhotoDirectory() {
        // Works only when external storage is mounted, and asks the pictures locator for the app's
        // folder.
        File outputDir = null;
        String externalStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            outputDir = fileProvider.locate(getAppFolderName());
            // mkdirs returns false both on failure and when the folder already exists, so the
            // exists check tells the two apart, and only a folder that is truly missing gives
            // null.
            if (outputDir != null && !outputDir.mkdirs()) {
                if (!outputDir.exists()) {
                    Log.d("CameraSample", "Falló al crear el directorio");
                    outputDir = null;
                }
            }
        } else {
            Log.v(getString(R.string.valmemex_app_name), "Almacenamiento externo no agregado para LECTURA/ESCRITURA.");
        }
        return outputDir;
    }




    /**
     * Thin wrapper; each camera capture gets a new file through createImageFile.
     */
    private File newCaptureFile() throws IOException {
        return createImageFile();
    }

    /**
     * Converts the list to an array for ActivityCompat. Request code 100 must match the check in
     * onRequestPermissionsResult.
     */
    private void requestPermissions(List<String> permisos) {
        String[] array = new String[permisos.size()];
        array = permisos.toArray(array);
        ActivityCompat.requestPermissions(this, array, 100);

    }

    /**
     * Shows the image count and the total size with two decimals, formatted in the device's
     * default locale. Because onResume and removeImage call it, the over-limit toast appears again
     * on every resume while the total stays above maxSizeMb.
     */
    private void updateSummary() {
        countText.setText(state.tipo + "");
        sizeText.setText(String.format("%.2f", state.porcentaje) + " MB");

        if (state.porcentaje > maxSizeMb) {
            sizeText.setTextColor(getResources().getColor(R.color.rojoError));
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia)
                    .showMessage(getResources().getString(R.string.tamanioMaximoArchivos));
        } else {
            sizeText.setTextColor(getResources().getColor(R.color.azulClaro));
        }

    }

    /**
     * Stores the bitmap as a new entry in the device's image store under the title "Title" and
     * parses the returned content URI string into a Uri.
     */
    public static Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Chooses among four outcomes from PermissionChecker: a rationale dialog, a dialog for manual
     * activation in settings (second argument true), a direct system request, or, when nothing is
     * missing, the image source dialog.
     */
    private void analizarPermisos() {

        // Both dialogs share request code 100 and permissionDialogListener, so continuing in
        // either leads to the same system request.
        int estadoPermisos = PermissionChecker.checkPermissions(this, permissions);

        if (estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            RationaleDialogFragment dialogo = RationaleDialogFragment.newInstance(100,
                    false,
                    getString(R.string.detallePermisosCamaraYSD),
                    getString(R.string.detallePermisosCamaraYSDManual),R.drawable.ic_folder);

            dialogo.setListener(permissionDialogListener);
            dialogo.show(getFragmentManager(), "dialog");
        } else if (estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            RationaleDialogFragment dialogo = RationaleDialogFragment.newInstance(100,
                    true,
                    getString(R.string.detallePermisosCamaraYSD),
                    getString(R.string.detallePermisosCamaraYSDManual),R.drawable.ic_folder);
            dialogo.setListener(permissionDialogListener);
            dialogo.show(getFragmentManager(), "dialog");
        } else if (estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            requestPermissions(permissions);
        } else {
            showImageSourceDialog();
        }
    }

    /**
     * Finds the views inside the inflated content layout and starts with an empty FormState.
     * onCreate replaces it with the saved one when the activity is recreated.
     */
    private void bindearControles() {
        HorizontalScrollView horizontalCarrousel = contentView.findViewById(R.id.carruselImagenes);
        this.addImageButton = horizontalCarrousel.findViewById(R.id.imgAgregarImagen2);
        this.imagesContainer = horizontalCarrousel.findViewById(R.id.linHorizontalScroll);
        this.noImagesText = horizontalCarrousel.findViewById(R.id.texSinImagenes);

        LinearLayout imageInfo = contentView.findViewById(R.id.cantidadTamanioImagenes);
        this.sizeText = imageInfo.findViewById(R.id.texTamanioArchivos);
        this.countText = imageInfo.findViewById(R.id.texCantidadImagenes);
        this.missingDocsText = contentView.findViewById(R.id.texDocumentacionFaltante);
        this.observationsText = contentView.findViewById(R.id.texObservaciones);
        this.sendButton = contentView.findViewById(R.id.btnEnviar);
        this.state = new FormState();
    }

    private void iniciarListeners()
    {
        // Send runs only with at least one image and a total at or below maxSizeMb. The
        // observations text is copied into the state before the connection check, so it is
        // included whichever dialog path leads to sending.
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(state.tipo==0)
                {
                    new ColoredToast(EnvioDocumentacionActivity.this,Toast.LENGTH_LONG, NotificationType.Informacion)
                            .showMessage(getResources().getString(R.string.seleccioneImagen));
                }
                else if (state.porcentaje > maxSizeMb)
                {
                    new ColoredToast(EnvioDocumentacionActivity.this,Toast.LENGTH_LONG, NotificationType.Advertencia)
                            .showMessage(getResources().getString(R.string.tamanioMaximoArchivos));
                }
                else
                {
                    state.titulo = observationsText.getText().toString();
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The active network is queried twice in the same expression; no active
                    // network counts as disconnected.
                    boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

                    if (isConnected) {
                        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // On Wi-Fi the upload starts at once; otherwise a dialog suggests Wi-Fi
                        // but still lets the user send over the current connection.
                        if (mWifi.isConnected()) {

                            sendDocumentation();

                        } else {
                            wifiDialog = new AlertDialog.Builder(EnvioDocumentacionActivity.this,R.style.AppCompatAlertDialogStyle);
                            wifiDialog.setTitle(getString(R.string.conexion));
                            wifiDialog.setMessage(getString(R.string.sugerenciaWifi));
                            wifiDialog.setPositiveButton(getString(R.string.ajustes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            wifiDialog.setNegativeButton(getString(R.string.omitir), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Skip sends anyway over the current mobile connection.
                                    sendDocumentation();

                                }
                            });
                            wifiDialog.show();
                        }
                    } else {
                        // With no connection, the only choices are opening Wi-Fi settings or
                        // cancelling; nothing is sent.
                        noConnectionDialog = new AlertDialog.Builder(EnvioDocumentacionActivity.this,R.style.AppCompatAlertDialogStyle);
                        noConnectionDialog.setTitle(getString(R.string.sinConexion));
                        noConnectionDialog.setMessage(getString(R.string.sugerenciaWifi));
                        noConnectionDialog.setPositiveButton(getString(R.string.ajustes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        noConnectionDialog.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                        noConnectionDialog.show();

                    }

                }


            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adding is refused once the count reaches maxImages or the total already exceeds
                // maxSizeMb. A single image that pushes the total past the limit is still accepted
                // and then blocks sending.
                if (state.tipo == maxImages) {
                    new ColoredToast(EnvioDocumentacionActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia)
                            .showMessage(getResources().getString(R.string.maximaCantidadArchivos));
                } else {
                    if (state.porcentaje > maxSizeMb) {
                        new ColoredToast(EnvioDocumentacionActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia)
                                .showMessage(getResources().getString(R.string.tamanioMaximoArchivos));
                    } else {
                        analizarPermisos();
                    }
                }
            }
        });
    }

    /**
     * Removes the image whose id matches, updates the running size and count, frees its bitmap and
     * deletes its thumbnail view.
     */
    public void removeImage(int rotation) {

        for (int i = 0; i < state.tipo; i = i + 1) {
            // Rotation serves as the image's id here. It was set as a unique id in addPhoto,
            // and only the first match is removed.
            if (state.secciones.get(i).getRotation() == rotation) {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                otherSymbols.setGroupingSeparator('.');
                DecimalFormat formatoValores = new DecimalFormat("##.##", otherSymbols);
                state.porcentaje -= Float.parseFloat(formatoValores.format(state.secciones.get(i).getScale()));

                // The total is clamped at zero so rounded subtractions cannot leave it negative.
                if (state.porcentaje < 0) {
                    state.porcentaje = 0;
                }

                state.tipo = state.tipo - 1;
                state.secciones.get(i).recycleBitmap();
                state.secciones.remove(i);
                // Thumbnails sit in reverse list order after the two fixed views. Example: with 3
                // images and i = 0 (the oldest), rest = (5 - 2 - 0) + 1 = 4, the last child, where
                // the oldest thumbnail ended up.
                int rest = ((imagesContainer.getChildCount() - headerChildCount) - i) + 1;
                imagesContainer.removeViewAt(rest);
                break;
            }
        }
        updateSummary();
        // When only the fixed views remain, the empty-list text is shown again.
        if (imagesContainer.getChildCount() == headerChildCount) {
            noImagesText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResultado(Respuesta.RespuestaObjeto<Object> resultado) {
        // Re-enables the button that onPreExecute disabled, whatever the outcome.
        sendButton.setEnabled(true);
        // A successful result ends with the success toast and finish() only when authenticated
        // and online.
        if(resultado!=null && resultado.Resultado) {
            // Unauthenticated results trigger a token refresh and offline results go to the
            // disconnected handling, both inherited from the base activity; in those cases the
            // activity stays open.
            if(!resultado.Autenticado)
            {
                ActualizarToken();
            }
            else if (!resultado.Online) {
               desconectado(getClass() , this);
            }
            else {
                new ColoredToast(EnvioDocumentacionActivity.this, Toast.LENGTH_LONG, NotificationType.Exito)
                        .showMessage(getString(R.string.exitoEnvioDocumentacionFaltanteReintegro));
                finish();
            }

        }
        else
        {
            // A null result or a false Resultado shows a generic error toast and logs an error.
            new ColoredToast(EnvioDocumentacionActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "");
        }
    }

    /**
     * Adds the image taken with the camera or picked from the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Builds a GalleryImage from a camera capture or a gallery pick. Because onActivityResult
        // runs before onResume, the new image gets its thumbnail when onResume rebuilds the
        // carousel.
        Uri fullPhotoUri = null;
        GalleryImage localImage = new GalleryImage();

        // Cancelled or failed picks leave the state untouched.
        if (resultCode == RESULT_OK) {
            Bitmap bm = null;

            try {
                if (requestCode == cameraRequestCode) {
                    bm = ImageUtils.decodeSampled(state.mensaje);
                } else if (requestCode == galleryRequestCode) {
                    if (data != null) {
                        if (data.getData() != null) {
                            // Google Photos URIs are copied into a local image store entry first;
                            // any other URI is loaded as it is.
                            if (data.getData().toString().contains("com.google.android.apps.photos")) {
                                fullPhotoUri = toLocalUri(this, data.getData());
                            } else {
                                fullPhotoUri = data.getData();
                            }
                        }
                        bm = ImageUtils.loadFromMediaStore(this, fullPhotoUri);
                    }
                }

                // Every image is recompressed to JPEG at quality 75; these bytes are what gets
                // sized and uploaded.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                byte[] byteArray = stream.toByteArray();

                localImage.setUsePath(requestCode == cameraRequestCode);
                // Size in MB is bytes / 1024 / 1024. Example: 524288 bytes gives 0.5.
                localImage.setScale(((byteArray.length / 1024f) / 1024f));

                localImage.setData(byteArray);
                // The media id is the camera file path for captures and the URI path for gallery
                // picks.
                if (requestCode == cameraRequestCode) {
                    localImage.setMediaId(state.mensaje);

                } else {
                    localImage.setMediaId(fullPhotoUri.getPath());
                }

                bm.recycle();
                addPhoto(localImage);
            } catch (Exception ex) {
                // Any failure, including having no bitmap to compress, ends here with a toast
                // chosen by the request code; nothing is added.
                ColoredToast toast =  new ColoredToast(EnvioDocumentacionActivity.this, Toast.LENGTH_LONG, NotificationType.Error);

                if (requestCode == cameraRequestCode) {
                    toast.showMessage(getResources().getString(R.string.errorSeleccionarImagenCamara));
                }
                else
                {
                    toast.showMessage(getResources().getString(R.string.errorSeleccionarImagen));
                }

                Log.e("Exception", "Error: " + ex.getMessage());
            }

        }
    }

    /**
     * A visible preview popup is closed first, so Back does not leave the screen while it is open.
     */
    @Override
    public  void onBackPressed() {
        if(popupWindow!=null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
   }

    /**
     * Finishes at once when the base activity reports that access is not allowed. Otherwise it
     * builds the UI and either checks permissions on a fresh start or restores the saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean accesoPermitido = requiereAutenticacion();
        if(!accesoPermitido)
        {
            finish();
        }
        else
        {
            activityFrame = findViewById(R.id.frmActivity);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.reintegros_envio_documentacion, null, false);

            bindearControles();
            iniciarListeners();
            Intent intent = getIntent();

            if (savedInstanceState == null) {
                // On a fresh start the permission check runs at once, so the source dialog can
                // open without tapping the add button.
                analizarPermisos();
            } else {
                // Restoring replaces the FormState created in bindearControles, including the
                // image list and camera path.
                state = (FormState) savedInstanceState.getSerializable("estadoActivity");
            }

            //IdExpediente para mostrar en el UI
            this.state.posicion = intent.getIntExtra("idExpediente", 0);
            this.missingDocsText.setText(getResources().getString(R.string.adjuntandoImagenesExpediente) + " " + state.posicion + ".");
            // Set here, before any dialog button can launch the camera, since getPhotoDirectory
            // reads it.
            fileProvider = new PicturesFileLocator();
            this.activityFrame.addView(contentView);
            CardAnimations.slideUpLinearLayout(imagesContainer);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReintegros));
            logFireBase(getClass().getSimpleName());
        }
    }

    /**
     * Drops the dialog builder references once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (originDialog != null) {
            originDialog = null;
        }
        if (noConnectionDialog != null) {
            noConnectionDialog = null;
        }
        if (wifiDialog != null) {
            wifiDialog = null;
        }

    }

    /**
     * Closes the popup, then frees every bitmap and removes every thumbnail view; onResume
     * rebuilds them from state, so the carousel matches the list after each pause and resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(popupWindow!=null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }

        if(state.tipo!=0) {

            for (int i = 0; i < state.tipo; i = i + 1) {
                state.secciones.get(i).recycleBitmap();
                // Removing at headerChildCount each time takes off the first thumbnail, so
                // repeating this once per image clears them all.
                if(imagesContainer.getChildCount()>headerChildCount) {
                    imagesContainer.removeViewAt(headerChildCount);
                }

            }
        }
    }

    /**
     * Called by the task as sending starts; disabling the button blocks a second send until
     * onResultado.
     */
    @Override
    public void onPreExecute() {
           new ColoredToast(this,Toast.LENGTH_LONG, NotificationType.Advertencia)
                .showMessage(getString(R.string.seInicioElEnvio));
        sendButton.setEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The source dialog opens only if every requested permission is now granted; a denial ends
        // the flow quietly.
        if (requestCode == 100) {
            if (PermissionChecker.areAllGranted(this, this.permissions)) {
                showImageSourceDialog();
            }
        }
    }

    /**
     * Recreates one thumbnail per image in list order, each inserted at the front, then refreshes
     * the empty-list text, the summary, the observations and the case label from state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(state.tipo!=0) {
            for (int i = 0; i < state.tipo; i = i + 1)
                this.addThumbnail(state.secciones.get(i));
        }

        if (imagesContainer.getChildCount() == headerChildCount) {
            this.noImagesText.setVisibility(View.VISIBLE);
        }

        updateSummary();
        this.observationsText.setText(state.titulo);
        this.missingDocsText.setText(getResources().getString(R.string.adjuntandoImagenesExpediente) + " " + state.posicion + ".");
    }

    /**
     * Copies the typed observations into the state before it is saved. If putting the state
     * throws, the bitmaps are recycled and the thumbnails removed, and the same state is put
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        state.titulo = observationsText.getText().toString();
        try {
            savedInstanceState.putSerializable("estadoActivity", this.state);
        } catch (Exception ex) {
            Log.e("Exception", "Error: " + ex.getMessage());
            if(state.tipo!=0) {

                for (int i = 0; i < state.tipo; i = i + 1) {
                    state.secciones.get(i).recycleBitmap();
                    if(imagesContainer.getChildCount()>headerChildCount) {
                        imagesContainer.removeViewAt(headerChildCount);
                    }

                }
            }
            savedInstanceState.putSerializable("estadoActivity",this.state);
        }

    }

    /**
     * Folder name passed to the pictures locator when resolving where camera captures are stored.
     */
    private String getAppFolderName() {
        return "MiSalud";
    }

    /**
     * One instance per thumbnail, holding that thumbnail's image. It stores its popup in the
     * activity's popupWindow field so back and pause handling can close it.
     */
    class ThumbnailClickListener implements View.OnClickListener {

        final EnvioDocumentacionActivity activity;
        final GalleryImage image;

        /**
         * Keeps the owning activity and the image to preview.
         */
        ThumbnailClickListener(EnvioDocumentacionActivity activity, GalleryImage image) {
            this.activity = activity;
            this.image = image;
        }

        /**
         * Shows a pop-up with the {@link #image} and options to remove it or close.
         *
         * @param v Not used.
         */
        @Override
        public void onClick(View v) {

            // Builds a full-screen popup with the image, its size rounded to two decimals, and
            // delete and close buttons; tapping the image also closes it.
            LayoutInflater layoutInflater = (LayoutInflater) activity.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup_imagen, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView popupImage = (ImageView) popupView.findViewById(R.id.imgFondo);
            ImageButton imgRemoveBtn = (ImageButton) popupView.findViewById(R.id.imgBorrar);
            ImageButton imgClose = (ImageButton) popupView.findViewById(R.id.imgCerrar);
            TextView imageSize = (TextView) popupView.findViewById(R.id.texTamanioImagen);
            Bitmap myBitmap = image.loadBitmap(activity.getApplicationContext());
            popupImage.setImageBitmap(myBitmap);

            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
            otherSymbols.setGroupingSeparator('.');
            DecimalFormat formatoValores = new DecimalFormat("##.##", otherSymbols);
            imageSize.setText(Float.parseFloat(formatoValores.format(image.getScale())) + " MB");

            imgRemoveBtn.setOnClickListener(new DeleteThumbnailListener(this));

            popupImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // Setting animation style
            popupWindow.setAnimationStyle(R.style.PopupAnimation);

            popupWindow.showAtLocation(activity.activityFrame, Gravity.CENTER, 0, 0);
            popupWindow.update();
        }

        /**
         * Deletes the previewed image using the owner's id, then closes the popup.
         */
        class DeleteThumbnailListener implements View.OnClickListener {

            final ThumbnailClickListener owner;

            /**
             * Keeps the owner so the image and activity can be reached on click.
             */
            DeleteThumbnailListener(ThumbnailClickListener owner) {
                this.owner = owner;
            }

            /**
             * removeImage runs before dismiss, so the thumbnail and the totals are already updated
             * when the popup closes.
             */
            @Override
            public void onClick(View v) {
                // Remove image.
                owner.activity.removeImage(owner.image.getRotation());

                // Close popup.
                popupWindow.dismiss();
            }
        }
    }
}
