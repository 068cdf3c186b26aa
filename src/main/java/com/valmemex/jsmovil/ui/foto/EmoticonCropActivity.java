package com.valmemex.jsmovil.ui.foto;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.credenciales.CredencialVirtualActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * ACTIVITY QUE MUESTRA LA INTERFAZ PARA ACTUALIZAR LA FOTO DEL SOCIO
 */
public class EmoticonCropActivity extends BaseActionBar implements TaskActualizarFotoFragment.TaskCallbacks {

    //KEYS PARA EL INTENT DE ENTRADA
    //---------------------------------------
    public static final String TIENEFOTO = "tieneFoto";
    public static final String ESTITULAR = "titular";
    public static final String FOTO = "foto";
    public static final String IDPERSONA = "idPersona";
    public static final String IDTIPOFOTOPERSONA = "idTipoFotoPersona";
    //---------------------------------------

    //CONFIGURACIONES DE LA IMAGEN
    //---------------------------------------
    private static float MAXIMO_TAMANIO_KB = 100f; //tamaño máximo permitido para las fotos (en KB)
    /**
     * JPEG quality passed to Bitmap.compress. It must stay within 0 to 100.
     */
    public static int PORCENTAJE_CALIDAD_FOTO = 50; //calidad de compresion JPEG
    //---------------------------------------

    //PERMISOS
    //---------------------------------------
    private List<String> permisosRequeridos = Collections.singletonList("android.permission.WRITE_EXTERNAL_STORAGE");
    //---------------------------------------

    //ATRIBUTOS UTILIZADOS POR LA CLASE
    //---------------------------------------
    public View view;
    private ImageView imgEditar; //btn para editar foto
    private ImageView imgFoto; //btn que muestra la foto actual
    private ImageView imgEliminar; //btn para quitar foto actual
    private ImageView imgCerrar; //btn para cerrar el popup (non-use)
    private TextView texTamanioImagen; //texto del tamaño de la foto
    /**
     * Static, so the byte array is shared across all instances and outlives this activity.
     */
    public static byte[] foto; //foto que se obtiene por el extras
    private EstadoEmoticonCropActivity estadoActivity; //objeto para mantener el estado de la actividad
    private ImageView imgAceptar; //boton para guardar la foto tomada o editada

    //---------------------------------------

    //TASK FRAGMENT
    //---------------------------------------
    private static final String TAG_TASK_FRAGMENT = "task_foto";
    private TaskActualizarFotoFragment mTaskFragment;
    //---------------------------------------

    //METODOS DE LA CLASE
    //---------------------------------------

    //CONFIGURA Y INICIA EL CROPPER DE IMAGEN
    private void beginCrop(Uri source) {

        //encarga a la clase Crop de recortar la imagen hacia un nuevo destino en base a la uri del archivo obtenido
        Crop crop = Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")));

        crop.asSquare(); //configura un recorte cuadrado
        crop.withMaxSize(350, 350); //configura las medidas para el crop de la imagen
        // The crop result comes back through onActivityResult and is passed to handleCrop.
        crop.start(EmoticonCropActivity.this); //inicia la actividad de recorte en la cual el usuario puede modificar la foto original
    }

    //MANEJA EL RESULTADO DEL CROPPER DE IMAGEN (FOTO MODIFICADA O SIN MODIFICAR)
    private void handleCrop(int resultCode, Intent result) {

        //analiza la respuesta
        //si fue error no hace nada, solo muestra el error
        //si fue ok muestra la imagen obtenida a traves del crop
        if (resultCode == RESULT_OK) {
            // fotoNueva must be set before calcularTamanio runs, because calcularTamanio reads the
            // file it points to. While fotoNueva is null, the size label stays hidden.
            estadoActivity.fotoNueva = Crop.getOutput(result); //obtiene la url de la imagen
            imgFoto.setImageURI(Crop.getOutput(result)); //muestra la imagen
            calcularTamanio();

            imgEditar.setVisibility(View.GONE); //se oculta el btn de editar pues se mostrara el nuevo con la imagen a confirmar o descartar
            imgAceptar.setVisibility(View.VISIBLE); //se muestra el btn de aceptar foto
            imgEliminar.setVisibility(View.VISIBLE); //se muestra el nuevo btn para quitar foto modidicada
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop that the user cancels is neither RESULT_OK nor RESULT_ERROR, so it leaves the
            // current state unchanged.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //MANEJA EL RESULTADO DE LA ACTIVIDAD DE GALERIA (selecionar foto / tomar foto)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of Crop.REQUEST_PICK is processed. A cancelled pick changes
        // nothing.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {

            String imagePath = null;
            //obtenemos el path del archivo elegido en la galeria de acuerdo con la version del dispositivo
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                imagePath = ObtenerRutaImagen.getRealPathFromURI_API11to18(this, data.getData());
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                imagePath = ObtenerRutaImagen.getRealPathFromURI_API21(this, data.getData());

            Uri uri = data.getData();
            String path = getPath(uri);

            //caso especial para las de google fotos
            String s = data.getData().toString();
            // Photos and Drive content URIs have no file path. Their image is read through the
            // content resolver and saved again to the media store, so the cropper gets a URI it
            // can open.
            if (s.startsWith("content://com.google.android.apps.photos.content") || s.startsWith("content://com.google.android.apps.docs.storage")) {

                //cargamos un inputstream del archivo elegido a traves de la galeria
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        //decodificamos la imagen en un bitmap para convertirlo a uri y enviarlo al cropper
                        Bitmap image = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        Uri uri2 = getImageUri(this, image);

                        // insertImage returns null when the media store write fails. In that case
                        // the activity closes with a warning instead of starting the crop.
                        if (uri2 == null) {
                            new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorAbrirImagenGoogleFotos));
                            finish();
                        }
                        else {
                            beginCrop(uri2); //envia a la parte de crop
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorAbrirImagenGoogleFotos));
                    finish();
                }

            } else {
                // A null or empty path means the chosen item could not be mapped to a file. That
                // also covers getPath's "" fallback.
                if (imagePath == null || imagePath.isEmpty()) {
                    new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorAbrirImagen));
                    finish();
                } else {
                    File imgFile = new File(imagePath);
                    if (!imgFile.exists()) {
                        new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorAbrirImagen));
                        finish();
                    } else {
                        String extension = imagePath.toLowerCase().substring(Math.max(0, imagePath.toLowerCase().lastIndexOf(".")));

                        if (extension.equals(".jpg") || extension.equals(".png") || extension.equals(".jpeg")) {
                            Bitmap bitmap = null;
                            if (data != null) {
                                try {
                                    Uri uri2 = data.getData();
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorAbrirImagen));
                                    finish();
                                    return;
                                }
                            }
                            Uri source = data.getData(); // get data from other app

                            //ROTAMOS LA IMAGEN SI NO SE VE BIEN
                            ExifInterface ei = null;
                            try {
                                ei = new ExifInterface(imagePath);
                                // Without an orientation tag, the value is ORIENTATION_UNDEFINED
                                // and no rotation happens. Only the 90, 180 and 270 tags rotate.
                                // Mirrored orientations pass through unchanged.
                                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                                switch(orientation) {

                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        bitmap = rotateImage(bitmap, 90f);
                                        break;

                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        bitmap = rotateImage(bitmap, 180f);
                                        break;

                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        bitmap = rotateImage(bitmap, 270f);
                                        break;
                                }

                                // The rotated bitmap is saved to the media store so the cropper
                                // receives an upright image. If that save returns null, the crop
                                // falls back to the original file, which is not rotated.
                                Uri uri2 = getImageUri(this, bitmap);

                                if (uri2 == null) {
                                    uri2 = Uri.fromFile(new File(imagePath));
                                    beginCrop(uri2); //envia a la parte de crop
                                }
                                else {
                                    beginCrop(uri2); //envia a la parte de crop
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                beginCrop(source); //envia a la parte de crop sin rotar
                            }
                        } else {
                            new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getResources().getString(R.string.errorAbrirImagen));
                            finish();
                        }
                    }
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    //ROTA LA IMAGEN PARA PODER VERLA EN FORMA CORRECTA SI NO SE LEE CORRECTAMENTE
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The rotation is applied to a new bitmap, with filtering on. For 90 and 270 degrees the
        // width and height swap. For example, a 400x300 source becomes 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    //MANEJA EL PATH PARA ABRIR LA IMAGEN EN CROPPER
    //noinspection TryFinallyCanBeTryWithResources
    public String getPath(Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, projection, null, null, null);
            // If the query returns no rows or throws, the method falls through to the empty-string
            // return below. The cursor is closed in every case.
            if(cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString( column_index );
            }
        } catch(Exception e) {
            //si no se puede consultar se devuelve un path vacio
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }

    //OBTIENE LA URI DE ACUERDO CON LA IMAGEN BITMAP QUE LE ESTAMOS ENVIANDO
    //PARA PODER ENVIAR POSTERIORMENTE A LA UBICACION EN AL QUE SE HIZO LA FOTO Y LUEGO CARGAR AL CROPPER
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, PORCENTAJE_CALIDAD_FOTO, baos);

        // insertImage gives back the new item's URI as a string, or null when it cannot write.
        // Callers check for null before parsing.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if(path==null) return null;
        return Uri.parse(path);
    }

    //CONVIERTE EL BYTE[] DE LA FOTO A STRING
    public String modificarFoto(byte[] foto) {
        String nuevaFoto = null;

        try {
            // The input is Base64 output, which is pure ASCII, so decoding it as UTF-8 yields the
            // same characters. Returns null if decoding throws.
            nuevaFoto = new String(foto, "UTF-8");
        } catch (Exception e) {
            Log.d("ERROR ENCODE", e.getMessage());
            return null;
        }

        return  nuevaFoto;
    }

    //CONFIGURACION DEL VIEW A UTILIZAR
    public void iniciarListeners(){

        //boton editar (abre el selector de imagen)
        imgEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //abrir el menu para elegir y poder buscar una imagen o tomar una nueva
                Crop.pickImage(EmoticonCropActivity.this);
            }
        });

        //boton aceptar (actualizar foto del socio)
        imgAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //si la foto es mayor al tamaño máximo, la cancela y muestra cartel
                if (estadoActivity.tamanioArchivo > MAXIMO_TAMANIO_KB) {
                    new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(String.format(getResources().getString(R.string.tamanioMaximoArchivo), "100KB"));
                } else {

                    FragmentManager fm = getFragmentManager();
                    // The task fragment is looked up by tag and added only when missing. A
                    // fragment that already exists, for example after a rotation, is reused
                    // instead of duplicated.
                    mTaskFragment = (TaskActualizarFotoFragment) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
                    if (mTaskFragment == null) {
                        // add the fragment
                        mTaskFragment = new TaskActualizarFotoFragment();
                        fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
                    }

                    Uri fotoUri = estadoActivity.fotoNueva;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    //volcamos la imagen al baos
                    try {
                        String filePath = fotoUri.getPath();
                        File imagen = new File(filePath);
                        FileInputStream inputStream = new FileInputStream(imagen);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getResources().getString(R.string.errorAbrirImagen));
                        return;
                    }

                    // These are the cropped file's bytes exactly as read from disk. They are not
                    // recompressed before being sent. If reading fails, an error is shown and
                    // nothing is sent.
                    final byte[] fotoComprimida = baos.toByteArray();

                    Context context = getApplicationContext();
                    SyncRepository repository = new SyncRepository(context);
                    // Connectivity is checked before uploading. When offline, only a warning is
                    // shown, and the task fragment added above stays attached.
                    boolean isOnline = repository.isOnline();

                    if (isOnline)
                        mTaskFragment.executeAgregarEditarFoto(EmoticonCropActivity.this, estadoActivity.idPersona, fotoComprimida, estadoActivity.idTipoFotoPersona);
                    else{
                        new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.estaDesconectado));
                    }
                }
            }
        });

        // listener para el boton de quitar foto
        imgEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(EmoticonCropActivity.this, R.style.AppCompatAlertDialogStyle);

                builder.setTitle(getString(R.string.quitarFoto));
                builder.setMessage(getString(R.string.estaSeguroQuitarFoto));
                builder.setPositiveButton(getString(R.string.quitar),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            //si hay una foto nueva
                            if (estadoActivity.fotoNueva != null) {
                                //vaciamos la foto nueva
                                estadoActivity.fotoNueva = null;

                                //si hay una foto anterior
                                if (estadoActivity.fotoAnterior != null) {
                                    //establecemos como visible la foto anterior
                                    imgFoto.setImageURI(estadoActivity.fotoAnterior);

                                }

                                //se oculta los botones de eliminar y aceptar
                                imgEliminar.setVisibility(View.GONE);
                                imgAceptar.setVisibility(View.GONE);

                                //se muestra el boton para editar
                                imgEditar.setVisibility(View.VISIBLE);
                                calcularTamanio();
                                estadoActivity.tieneFoto = false;

                            } else {
                                FragmentManager fm = getFragmentManager();
                                mTaskFragment = (TaskActualizarFotoFragment) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
                                if (mTaskFragment == null) {
                                    // add the fragment
                                    mTaskFragment = new TaskActualizarFotoFragment();
                                    fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
                                }

                                mTaskFragment.executeBorrarFoto(EmoticonCropActivity.this, estadoActivity.idPersona, estadoActivity.idTipoFotoPersona);
                                // Only this branch dismisses the dialog explicitly. The
                                // local-discard branch above relies on the button closing the
                                // dialog.
                                dialog.dismiss();
                            }
                        }
                    });

                builder.setNegativeButton(getString(R.string.cancelar),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                // If the dialog cannot be shown, the failure is only logged and nothing else
                // changes.
                try{
                    builder.show();
                } catch (Exception e) {
                    Log.v("DIALOG", "Error al mostrar.");
                }
            }
        });
    }

    //BINDEA LOS CONTROLES A LA INTERFAZ
    public void bindearControles(){
        imgEditar = view.findViewById(R.id.imgEditar);
        imgFoto = view.findViewById(R.id.imgFondo);
        imgCerrar = view.findViewById(R.id.imgCerrar);
        imgEliminar = view.findViewById(R.id.imgBorrar);
        imgAceptar = view.findViewById(R.id.imgAceptar);
        texTamanioImagen = view.findViewById(R.id.texTamanioImagen);

        //inicializamos el objeto para guardar el estado
        estadoActivity = new EstadoEmoticonCropActivity();
        // The close button is never used on this screen, so it is always hidden.
        imgCerrar.setVisibility(View.GONE); //BOTON CERRAR NO USADO
        imgEditar.setVisibility(View.VISIBLE); //MOSTRAR EL BUTTON DE EDITAR POR DEFECTO
        texTamanioImagen.setVisibility(View.INVISIBLE); //OCULTAR EL TEXTO DE TAMAÑO DE LA IMAGEN POR DEFECTO

    }

    //CALCULAR & MOSTRAR EL TAMAÑO DE LA FOTO
    private void calcularTamanio() {

        if (estadoActivity.fotoNueva != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Uri fotoUri = estadoActivity.fotoNueva;

            //volcamos la imagen al baos
            try {
                FileInputStream inputStream = new FileInputStream(new File(fotoUri.getPath()));
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final byte[] fotoCalculada = baos.toByteArray();

            final Bitmap bitmap = BitmapFactory.decodeByteArray(fotoCalculada, 0, fotoCalculada.length);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, PORCENTAJE_CALIDAD_FOTO, baos);
            bitmap.recycle();
            final byte[] fotoComprimida = baos.toByteArray();

            // The byte count is divided by 1024f to get KB as a float. For example, 51,200 bytes
            // gives 50.0 and 12,800 bytes gives 12.5. The accept button compares this value with
            // MAXIMO_TAMANIO_KB.
            estadoActivity.tamanioArchivo = fotoComprimida.length / 1024f; //obtenemos el tamaño comprimido en KB

            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            symbols.setGroupingSeparator('.');

            // Locale.US fixes '.' as the decimal separator whatever the device locale is. "##.##"
            // prints at most two decimals and drops trailing zeros. For example, 12.5 shows as
            // "12.5 KB" and 51.2345 as "51.23 KB".
            DecimalFormat f = new DecimalFormat("##.##", symbols); //2 decimales como mucho cuando sea necesario
            texTamanioImagen.setText(f.format(estadoActivity.tamanioArchivo) + " KB");

            texTamanioImagen.setVisibility(View.VISIBLE);
        } else {
            texTamanioImagen.setVisibility(View.INVISIBLE);
        }
    }

    //GUARDA LA NUEVA FOTO EN EL ACCOUNT HEADER
    private void guardarFotoAccountHeader(byte[] fotoNueva) {
        BearerTokenModel usuario = null;
        Context context = getApplicationContext();
        SyncRepository repository = new SyncRepository(context);

        usuario = repository.getBearerTokenModel();

        AccountStore accountStore = new AccountStore(this);
        String avatar = modificarFoto(Base64.encode(fotoNueva, Base64.DEFAULT));
        // Base64.DEFAULT inserts line breaks into the encoded text, so the stored avatar string
        // contains newlines. usuario comes from the stored bearer token, and userName is read
        // without a null check.
        accountStore.updatePhoto(usuario.userName, avatar);
    }

    //METODOS OVERRIDEN || LOGICA DE LA CLASE (EL RESTO SON AUX)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Usamos el framelayout para agregar y renderear en el
        //el view que fue extraido en el oncreate y el panel del menu
        FrameLayout contenedor = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_imagen, null, false);

        bindearControles(); //bindeamos los controles
        iniciarListeners(); //iniciamos listeners
        // finish() inside analizarPermisos does not end onCreate early. The rest of this method
        // still runs when permissions are missing.
        analizarPermisos(); //analizamos permisos disponibles

        // bindearControles already created an empty state object. Here it is replaced, either by
        // the restored one or by a fresh one filled from the intent. The click listeners read the
        // estadoActivity field at click time, not at registration, so they see whichever object
        // ends up here.
        if(savedInstanceState!=null){
            //recuperamos los datos principales/entidades guardadas previamente
            estadoActivity = savedInstanceState.getParcelable("estadoActivity");
        } else {
            //inicializamos el estado de la activity
            estadoActivity = new EstadoEmoticonCropActivity();

            //inicializamos la foto a la que recibimos desde el extras
            foto = getIntent().getExtras().getByteArray(FOTO);
            estadoActivity.tieneFoto = getIntent().getBooleanExtra(TIENEFOTO, false);
            estadoActivity.esTitular = getIntent().getBooleanExtra(ESTITULAR, false);
            estadoActivity.idPersona = getIntent().getIntExtra(IDPERSONA, 0);
            // If the intent omits IDTIPOFOTOPERSONA, it defaults to 1. After a successful upload
            // or delete, the account header and profile photo are only touched when esTitular is
            // true and this value is 1.
            estadoActivity.idTipoFotoPersona = getIntent().getIntExtra(IDTIPOFOTOPERSONA, 1);

            if ((foto != null) && (foto.length != 0)){
                Bitmap bitmap = BitmapFactory.decodeByteArray(foto, 0, foto.length);

                //se lo vuelve uri porque las foto veran todo por uri
                // The photo is written to one file in the app's own cache, which each opening
                // overwrites, so it never reaches the device gallery.
                String path = null;
                File anterior = new File(getCacheDir(), "fotoAnterior");
                try (FileOutputStream out = new FileOutputStream(anterior)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    path = Uri.fromFile(anterior).toString();
                } catch (Exception e) {
                    //si no pudo escribirse path queda en null
                }

                // If the photo cannot be decoded or written, the default user icon stands in for
                // the previous photo, and the delete and accept buttons are hidden.
                if(path==null){
                    //si no pudo escribirse se usa la URI del emoticon
                    Uri emoticonContact = Uri.parse("android.resource://com.valmemex.jsmovil/drawable/ic_icon_user");
                    estadoActivity.fotoAnterior = emoticonContact; //URI
                    imgEliminar.setVisibility(View.GONE);
                    imgAceptar.setVisibility(View.GONE);
                    calcularTamanio();
                } else {
                    estadoActivity.fotoAnterior = Uri.parse(path); //URI
                    bitmap.recycle();

                    //obtenemos el tamaño de la imagen anterior (sin fotoNueva primero)
                    estadoActivity.tamanioArchivo = foto.length / 1024f; //obtenemos el tamaño sin comprimir y en KB
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                    symbols.setGroupingSeparator('.');

                    DecimalFormat f = new DecimalFormat("##.##", symbols); //2 decimales como mucho cuando sea necesario
                    texTamanioImagen.setText(f.format(estadoActivity.tamanioArchivo) + " KB");
                }
            } else {
                //URI PERO CON EMOTICON CUANDO NO TIENE IMAGEN
                Uri emoticonContact = Uri.parse("android.resource://com.valmemex.jsmovil/drawable/ic_icon_user");
                estadoActivity.fotoAnterior = emoticonContact; //URI
                imgEliminar.setVisibility(View.GONE);
                imgAceptar.setVisibility(View.GONE);
                calcularTamanio();
            }
            // There is no new photo until a crop returns RESULT_OK.
            estadoActivity.fotoNueva = null;
        }

        //establecemos el uri inicial a la foto en la view
        imgFoto.setImageURI(estadoActivity.fotoAnterior);

        //Agrega el view de emoticon a mostrar
        contenedor.addView(view);

        //Configuramos el titulo del ActionBar
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloEmoticon));


        logFireBase(getClass().getSimpleName());
    }

    //ANALIZA LOS PERMISOS Y, SI FALTAN, INDICA LA FALTA DE PERMISOS Y CIERRA LA ACTIVIDAD
    private void analizarPermisos() {
        int permiso = PermissionChecker.checkPermissions(this, permisosRequeridos);
        if (permiso == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()
                || permiso == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()
                || permiso == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.seRequierePermisosAlmacenamiento));
            finish();
        }
    }

    //GUARDAR ESTADO DE LA ACTIVIDAD (VARIABLES) EN MEMORIA
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Salva los datos propios de la activity
        if(estadoActivity != null) {
            try{
                // Any failure while storing the state is only logged, so a later recreation may
                // start without restored state.
                savedInstanceState.putParcelable("estadoActivity", estadoActivity);
            } catch (Exception e){
                Log.e("Exception", "Error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onPreExecute() { mostrarProgreso(); }

    @Override
    public void onPostExecuteAgregarEditarFoto(Respuesta.RespuestaObjeto<Object> pRespuestaObjeto) {
        ocultarProgreso();

        // The checks run in this order: a missing or failed result first, then authentication,
        // then connectivity. Only a response that passes all three updates the local copies.
        if (pRespuestaObjeto == null || !pRespuestaObjeto.Resultado) {
            LogHelper.logError("Error", "");
            new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
        } else if (!pRespuestaObjeto.Autenticado) {
            ActualizarToken();
        } else if (!pRespuestaObjeto.Online) {
            desconectado(PerfilSocioActivity.class, this);
        } else {
            // On success, the cropped file is read again and re-encoded as JPEG at
            // PORCENTAJE_CALIDAD_FOTO. The resulting bytes are what the virtual credential,
            // account header and profile get.
            Uri fotoNueva = estadoActivity.fotoNueva;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            //volcamos la imagen al baos
            try {
                FileInputStream inputStream = new FileInputStream(new File(fotoNueva.getPath()));
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final byte[] fotoCalculada = baos.toByteArray();

            final Bitmap bitmap = BitmapFactory.decodeByteArray(fotoCalculada, 0, fotoCalculada.length);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, PORCENTAJE_CALIDAD_FOTO, baos);
            bitmap.recycle();
            final byte[] fotoComprimida = baos.toByteArray();

            calcularTamanio();

            //actualizar la foto en la credencial virtual
            CredencialVirtualActivity.updatePhoto(fotoComprimida);

            //si la foto es del socio titular
            if (estadoActivity.esTitular && estadoActivity.idTipoFotoPersona == 1) {
                this.guardarFotoAccountHeader(fotoComprimida);
                PerfilSocioActivity.setFotoBytes(fotoComprimida);
            }

            //mostrar un mensaje indicando que cambio la foto
            new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.seCambioFoto));

            //y se cierra la activity actual (popup) y se vuelve a la anterior
            finish();
        }
    }

    @Override
    public void onPostExecuteBorrarFoto(Respuesta.RespuestaObjeto<Object> pRespuestaObjeto) {
        ocultarProgreso();

        if (pRespuestaObjeto == null || !pRespuestaObjeto.Resultado) {
            LogHelper.logError("Error", "");
            new ColoredToast(EmoticonCropActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
        } else if (!pRespuestaObjeto.Autenticado) {
            ActualizarToken();
        } else if (!pRespuestaObjeto.Online) {
            desconectado(PerfilSocioActivity.class, this);
        } else {

            //vaciamos la foto nueva que se haya elegido y vaciamos la anterior
            estadoActivity.fotoAnterior = null;
            estadoActivity.fotoNueva = null;
            estadoActivity.tieneFoto = false;

            //actualizamos la foto en la credencial virtual (enviando un byte vacio para quitar foto)
            CredencialVirtualActivity.updatePhoto(new byte[0]);

            //si el socio es titular quitamos la foto del account header
            if (estadoActivity.esTitular && estadoActivity.idTipoFotoPersona == 1) {
                this.guardarFotoAccountHeader(new byte[0]);
                PerfilSocioActivity.setFotoBytes(new byte[0]);
            }

            //establecemos el uri del emoticon
            Uri emoticonContact = Uri.parse("android.resource://com.valmemex.jsmovil/drawable/ic_icon_user");
            // From here on, the default icon is the photo that a later discard falls back to.
            estadoActivity.fotoAnterior = emoticonContact;
            imgEliminar.setVisibility(View.GONE); //se oculta el boton de eliminar, ya aplicamos los cambios (quitar foto)
            imgAceptar.setVisibility(View.GONE); //ya se quito el btn de aceptar por lo mismo, queda el btn original
            imgEditar.setVisibility(View.VISIBLE); //mostrar el btn de edit por si quiere agregar una nueva imagen
            imgFoto.setImageURI(emoticonContact); //mostramos el emoticon por defecto (al quitar foto del socio)
            calcularTamanio();
        }
    }

    //clase que mantiene el estado de la activity actual (atributos)
    static final class EstadoEmoticonCropActivity implements Parcelable {

        boolean esTitular;
        boolean tieneFoto;
        float tamanioArchivo = 0;
        int idPersona;
        int idTipoFotoPersona;
        Uri fotoAnterior;
        Uri fotoNueva;

        public static final Parcelable.Creator<EstadoEmoticonCropActivity> CREATOR = new Parcelable.Creator<EstadoEmoticonCropActivity>() {

            @Override
            public EstadoEmoticonCropActivity createFromParcel(Parcel in) {
                return new EstadoEmoticonCropActivity(in);
            }

            @Override
            public EstadoEmoticonCropActivity[] newArray(int size) {
                return new EstadoEmoticonCropActivity[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (fotoNueva, fotoAnterior, idPersona, tieneFoto, esTitular,
            // tamanioArchivo, idTipoFotoPersona) must match the reading constructor exactly. Parcel fields carry no
            // names, so reordering or adding a field on only one side shifts every later read.
            // Booleans travel as one byte each: 1 for true, 0 for false.
            dest.writeParcelable(fotoNueva, flags);
            dest.writeParcelable(fotoAnterior, flags);

            dest.writeInt(idPersona);

            dest.writeByte((byte)(tieneFoto ? 1 : 0));
            dest.writeByte((byte)(esTitular ? 1 : 0));

            dest.writeFloat(tamanioArchivo);
            dest.writeInt(idTipoFotoPersona);
        }

        public EstadoEmoticonCropActivity() {
            super();
        }

        //se lee en el mismo orden en que se escribe en writeToParcel
        public EstadoEmoticonCropActivity(Parcel in) {
            // Reads in exactly the order writeToParcel writes. Any nonzero byte counts as true.
            fotoNueva = in.readParcelable(Uri.class.getClassLoader());
            fotoAnterior = in.readParcelable(Uri.class.getClassLoader());
            idPersona = in.readInt();
            tieneFoto = in.readByte() != 0;
            esTitular = in.readByte() != 0;
            tamanioArchivo = in.readFloat();
            idTipoFotoPersona = in.readInt();
        }

    }

}
