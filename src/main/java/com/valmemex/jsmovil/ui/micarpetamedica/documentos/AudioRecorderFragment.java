/*
 * Records one microphone clip into the app's files directory, plays it back with a seek bar, and
 * uploads it as the single document of the host activity. A tap on the record button first goes
 * through the permission check, then toggleRecording starts or stops the MediaRecorder. Stopping,
 * or reaching the maximum duration, calls showRecordedState to build a MediaPlayer, then
 * prepareUpload to register the clip with the activity and run UploadAudioTask. The recorder,
 * player, audioPath and the playing and recording flags are shared by all of these steps.
 * bindearControles must run before the listeners are wired and before restoreState rebuilds the
 * view from a document already held by the activity.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.UploadModel;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressRequestBodyFile;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.ImagenCircular;
import com.valmemex.jsmovil.ui.comun.imagenes.ImageUtils;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;
import com.valmemex.jsmovil.ui.comun.galeria.PhotoItem;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.PreEnvioMiCarpetaMedicaActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MultipartBody;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnInfoListener so the recorder can report, through onInfo, when the time limit set in
 * startRecording is reached.
 */
public class AudioRecorderFragment extends Fragment implements MediaRecorder.OnInfoListener {

    /**
     * recordCard is shown while there is no clip and recordedCard once there is one. Every place
     * that changes the three upload layouts shows one of them and hides the other two.
     */
    LinearLayout recordCard;
    LinearLayout recordedCard;
    LinearLayout uploadSuccessLayout;
    LinearLayout uploadProgressLayout;
    LinearLayout uploadFailedLayout;

    /**
     * Progress and max are in milliseconds of playback: the max comes from the player's duration
     * and the progress from its current position.
     */
    SeekBar progressSeekBar;

    Chronometer timer;

    MediaRecorder recorder;
    MediaPlayer player;

    View rootView;

    /**
     * Set by startRecording or by restoreState, and read by preparePlayer, stopRecording and
     * prepareUpload. It stays null until one of the first two runs.
     */
    String audioPath = null;

    boolean playing = false;
    /**
     * Flipped at the end of toggleRecording only after a successful start or a stop, and cleared
     * by onInfo when the time limit ends a recording.
     */
    boolean recording = false;

    private Context context;
    private PreEnvioMiCarpetaMedicaActivity activity;

    FloatingActionButton recordButton;
    ImageView recordIcon;
    ImageView playButton;
    ImageView deleteButton;
    ImagenCircular profileImage;
    ProgressBar uploadProgressBar;

    /**
     * Created with the fragment and bound to the looper of the thread that builds it;
     * progressUpdater reposts itself on this handler.
     */
    private Handler handler = new Handler();

    /**
     * Limit in milliseconds passed to setMaxDuration: 120000 ms is two minutes, after which onInfo
     * fires.
     */
    private int maxDuration = 120000;

    /**
     * Fixed position key of the clip's PhotoItem; removeAudioById and tieneDocumentoConCodigo
     * match documents by this value.
     */
    private int audioId = 9755642;

    private List<String> permissions = Collections.singletonList(Manifest.permission.RECORD_AUDIO);

    /**
     * On continue, each permission is passed with true to JsMovil.setPermisosPrimeraVez and then
     * requested. Cancel does nothing, so recording is not started.
     */
    private RationaleDialogFragment.RationaleListener permissionCallback = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int requestCode) {
            for (String permission : permissions) {
                JsMovil.setPermisosPrimeraVez(permission, true);
            }
            solicitarPermisos(permissions);
        }
        @Override
        public void onClickCancelarEvent(int requestCode) {
        }
    };

    // Refreshes the seek bar with the playback position every second
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int newCurrentPosition = player.getCurrentPosition();
                progressSeekBar.setProgress(newCurrentPosition);
            }

            // Reposts on every tick, even when player is null, so the loop runs until stopPlayback
            // or onDestroyView removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Expects a prepared, non-null player; the play listener checks this before calling.
     * runOnUiThread starts the one-second update loop. The completion listener turns the finished
     * player back into a fresh prepared one, so the clip can be played again from the start.
     */
    private void startPlayback() {
        getActivity().runOnUiThread(progressUpdater);

        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setImageResource(R.drawable.ic_play_azul);
                mediaPlayer.reset();
                progressSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                stopPlayback();
                // preparePlayer releases the finished player and builds a new one from audioPath.
                preparePlayer();
                playing = false;
            }
        });
    }

    /**
     * Leaves the player reset and idle; it cannot start again until preparePlayer rebuilds it. It
     * also ends the seek bar update loop.
     */
    private void stopPlayback() {
        if (player != null)
            player.reset();

        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
            if (player != null)
                player.reset();
        }
    }

    /**
     * When stopping, the button turns blue, the recorder is stopped, and the recorded state and
     * upload follow only if the file is still on disk. When starting, the button turns red first
     * and is turned back to blue if startRecording left recorder null. Example: if prepare throws,
     * recorder becomes null, the method returns early and recording stays false.
     */
    private void toggleRecording() {
        if (recording) {
            recordIcon.setImageResource(com.valmemex.contacto.R.drawable.ic_grabar_azul);
            recordButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.azulClaro)));

            stopRecording();
            // stopRecording deletes the file when stop throws, so a failed take skips the recorded
            // state and the upload.
            if (new File(audioPath).exists()) {
                showRecordedState();
                prepareUpload();
            }

        } else {
            recordIcon.setImageResource(com.valmemex.contacto.R.drawable.ic_grabar_rojo);
            recordButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.rojoError)));

            startRecording();
            if (recorder == null) {
                recordIcon.setImageResource(com.valmemex.contacto.R.drawable.ic_grabar_azul);
                recordButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.azulClaro)));
                return;
            }
            // Setting the base to now makes the chronometer count from zero for this take.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
        }

        recording = !recording;
    }

    /**
     * On confirm, documents with audioId are removed from the activity and playback is stopped.
     * The activity's limpiarDocumento is called, the record card returns, and the chronometer is
     * zeroed. Cancel only closes the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        builder.setTitle(getString(R.string.eliminarAudioTitulo));
        builder.setMessage(getString(R.string.eliminarAudioDescripcion));

        builder.setPositiveButton(getString(R.string.eliminar), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                removeAudioById(audioId);
                stopPlayback();
                activity.limpiarDocumento();
                recordedCard.setVisibility(View.GONE);
                recordCard.setVisibility(View.VISIBLE);
                timer.setBase(SystemClock.elapsedRealtime());
            }
        });

        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Called after a stop, by onInfo and by restoreState. It switches the cards, clears the
     * playing flag, rebuilds the player from audioPath and loads the avatar.
     */
    private void showRecordedState() {
        recordedCard.setVisibility(View.VISIBLE);
        recordCard.setVisibility(View.GONE);
        playing = false;
        preparePlayer();
        loadProfileImage();
    }

    /**
     * Reads the current user's stored photo as a Base64 string. A null or empty value shows the
     * default user icon. Otherwise the bytes are decoded, written to a temp file by ImageUtils and
     * loaded from that file; fit and centerCrop scale either image into the view.
     */
    private void loadProfileImage() {
        BearerTokenModel bearerToken = new SyncRepository(getActivity()).getBearerTokenModel();
        String strPhoto = new AccountStore(context).getPhotoByUser(bearerToken.userName);

        if(strPhoto == null || strPhoto.equals("") || strPhoto.isEmpty()) {
            RequestCreator r = Picasso.get().load(R.drawable.ic_icon_user);
            r.fit();
            r.centerCrop();
            r.into(profileImage);
        } else {
            byte[] decodedBytes = Base64.decode(strPhoto, Base64.DEFAULT);
            InputStream imagenStream = new ByteArrayInputStream(decodedBytes);
            File imagen_profile = ImageUtils.saveToTempFile(activity, imagenStream);
            RequestCreator r = Picasso.get().load("file://"+imagen_profile);
            r.fit();
            r.centerCrop();
            r.into(profileImage);
        }
    }

    /**
     * Wraps the clip in a PhotoItem, with audioId as its position and the path as its label. It is
     * handed to the activity through setDocumentoUnico and then uploaded. The seek bar max is the
     * clip length: a 45-second clip gives 45000. This step is skipped when preparePlayer left
     * player null.
     */
    private void prepareUpload() {
        PhotoItem parItem = new PhotoItem();
        parItem.setPosition(audioId);
        parItem.setLabel(audioPath);

        activity.setDocumentoUnico(parItem);
        startUpload(parItem);

        if (player != null) {
            progressSeekBar.setMax(player.getDuration());
        }
    }

    /**
     * Runs from onCreateView once views are bound. If the activity already holds a valid document,
     * the upload is shown as succeeded with a green bar, and the path comes from
     * getNombreDocumento before the recorded card is rebuilt.
     */
    private void restoreState() {
        if(activity.tieneDocumentoValido()) {
            uploadSuccessLayout.setVisibility(View.VISIBLE);
            uploadProgressLayout.setVisibility(View.GONE);
            uploadFailedLayout.setVisibility(View.GONE);
            uploadProgressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.verdeExito), PorterDuff.Mode.SRC_IN);
            audioPath = activity.getNombreDocumento();

            showRecordedState();
        }
    }

    /**
     * Formats today as four-digit year, month and day joined by hyphens, in the default locale.
     * The result becomes part of the file name, so one user's recordings on the same day share one
     * path.
     */
    public static String getCurrentDate() {
        String output = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            Date date = new Date();
            output = dateFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Prepares synchronously from audioPath. An IOException is printed and the player is released
     * and left null.
     */
    private void preparePlayer() {
        if (player != null) {
            player.release();
        }
        // A new player is made on every call; the previous one was released above to free its
        // native resources.
        player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            // prepare is synchronous, so getDuration is valid as soon as this method returns.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    /**
     * audioItem must be set before execute. doInBackground sends the file as a multipart part
     * through SyncRepository.enviarFotosCarpetaMedica. onPostExecute runs on the UI thread and
     * picks the success or failed layout. A new instance is needed for each upload, because an
     * AsyncTask runs only once.
     */
    private class UploadAudioTask extends AsyncTask<Void, Void, Void> implements ProgressRequestBodyFile.UploadCallbacks {

        MediaItem audioItem;
        /**
         * Stays null when the request is not made or the repository returns null; onPostExecute
         * counts both as a failure.
         */
        UploadModel result;
        boolean cancelled;

        @Override
        protected Void doInBackground(Void... arg0) {

            if (!cancelled) {
                File file = new File(audioItem.getPath());
                ProgressRequestBodyFile fileBody = new ProgressRequestBodyFile(file, this);
                // The form field is named "file" and carries the file's own name.
                MultipartBody.Part requestBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                SyncRepository repository = new SyncRepository(getActivity());

                result = repository.enviarFotosCarpetaMedica(requestBody);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Null result means failure. Exito false means failure plus a toast with Mensaje.
            // Exito true counts as success only if setNombreDocumento accepts Descripcion.
            if (result == null) {
                showUploadFailed();
            } else {
                if (!result.Exito) {
                    showUploadFailed();
                    ColoredToast toast = new ColoredToast(activity, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toast.showMessage(result.Mensaje);
                } else {
                    if (activity.setNombreDocumento(result.Descripcion)) {
                        showUploadSuccess();
                    } else {
                        showUploadFailed();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replacing the drawable drops any red or green filter put on the previous one by an
            // earlier upload.
            uploadProgressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_success));
            uploadProgressBar.setMax(100);
            uploadProgressBar.setProgress(0);
            uploadSuccessLayout.setVisibility(View.GONE);
            uploadProgressLayout.setVisibility(View.VISIBLE);
            uploadFailedLayout.setVisibility(View.GONE);
        }

        @Override
        public void onProgressUpdate(int percentage) {
            // Percentages from ProgressRequestBodyFile fill a bar whose max was set to 100.
            uploadProgressBar.setProgress(percentage);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {
            // Fills the bar to its max once the request body reports it is finished.
            uploadProgressBar.setProgress(uploadProgressBar.getMax());
        }

        /**
         * Red, full bar with only the failed layout visible; tapping that layout retries through
         * the listener set in iniciarListeners.
         */
        private void showUploadFailed() {
            uploadProgressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.rojoError), PorterDuff.Mode.SRC_IN);
            uploadProgressBar.setProgress(100);
            uploadSuccessLayout.setVisibility(View.GONE);
            uploadProgressLayout.setVisibility(View.GONE);
            uploadFailedLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Green, full bar with only the success layout visible.
         */
        private void showUploadSuccess() {
            uploadProgressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.verdeExito), PorterDuff.Mode.SRC_IN);
            uploadProgressBar.setProgress(100);
            uploadSuccessLayout.setVisibility(LinearLayout.VISIBLE);
            uploadProgressLayout.setVisibility(LinearLayout.GONE);
            uploadFailedLayout.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Stops, resets and releases the recorder in that order, then clears it so a later call does
     * nothing. If stop throws, the unusable output file is deleted; other exceptions are ignored.
     */
    private void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            new File(audioPath).delete();
        }

        try {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }

            if (timer != null) {
                timer.stop();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Resets the bar to 0 of 100. If the activity already holds a document with this item's
     * position, no request is sent and success is shown straight away; otherwise a new task
     * uploads the item.
     */
    private void startUpload(MediaItem parItem) {
        uploadProgressBar.setMax(100);
        uploadProgressBar.setProgress(0);

        if(!activity.tieneDocumentoConCodigo(parItem.getPosition())) {
            UploadAudioTask task = new UploadAudioTask();
            task.audioItem = parItem;
            task.execute();
        } else {
            uploadSuccessLayout.setVisibility(View.VISIBLE);
            uploadProgressLayout.setVisibility(View.GONE);
            uploadFailedLayout.setVisibility(View.GONE);
            uploadProgressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.verdeExito), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Maps the PermissionChecker state to an action. The rationale state opens a dialog with false
     * and the manual-activation state one with true. SOLICITAR_PERMISOS asks the system, and any
     * other state is treated as granted and toggles recording at once.
     */
    private void analizarPermisos() {
        int estado = PermissionChecker.checkPermissions(activity, permissions);

        if (estado == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            RationaleDialogFragment dialogFragment = RationaleDialogFragment.newInstance(200, false, getString(R.string.detallePermisosMicrofono), getString(R.string.detallePermisosMicrofonoManual), R.drawable.ic_keyboard_voice);
            dialogFragment.setListener(permissionCallback);

            dialogFragment.show(activity.getFragmentManager(), "dialog");
        } else if (estado == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            RationaleDialogFragment dialogFragment = RationaleDialogFragment.newInstance(200, true, getString(R.string.detallePermisosMicrofono), getString(R.string.detallePermisosMicrofonoManual), R.drawable.ic_keyboard_voice);
            dialogFragment.setListener(permissionCallback);

            dialogFragment.show(activity.getFragmentManager(), "dialog");
        } else if (estado == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            solicitarPermisos(permissions);
        } else {
            toggleRecording();
        }
    }

    /**
     * Looks up every view in rootView and tints the seek bar track and thumb dark blue. It must
     * run before iniciarListeners and restoreState, which use these fields.
     */
    private void bindearControles() {
        recordButton = rootView.findViewById(R.id.imgGrabarAudioAzul);
        profileImage = rootView.findViewById(R.id.imgFotoPerfil);
        recordIcon = rootView.findViewById(R.id.imgGrabadora);
        timer = rootView.findViewById(R.id.txtTimerGrabadora);
        playButton = rootView.findViewById(R.id.imgReproducirAudio);
        deleteButton = rootView.findViewById(R.id.imgEliminarAudio);
        recordCard = rootView.findViewById(R.id.crdGrabarAudio);
        recordedCard = rootView.findViewById(R.id.crdAudioGrabado);
        progressSeekBar = rootView.findViewById(R.id.skbProgresoAudio);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = ((PreEnvioMiCarpetaMedicaActivity)getActivity());
        uploadSuccessLayout = rootView.findViewById(R.id.linSubidaExitosa);
        uploadProgressLayout = rootView.findViewById(R.id.linSubidaProgreso);
        uploadFailedLayout = rootView.findViewById(R.id.linSubidaFallida);
        uploadProgressBar = rootView.findViewById(R.id.progressBar);

        progressSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.azulOscuro), PorterDuff.Mode.SRC_IN);
        progressSeekBar.getThumb().setColorFilter(ContextCompat.getColor(getActivity(), R.color.azulOscuro), PorterDuff.Mode.SRC_IN);
    }

    private void iniciarListeners() {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analizarPermisos();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing resets the player and builds a new one, so the next play starts from the
                // beginning. Play is ignored while preparePlayer has left player null.
                if (playing) {
                    playButton.setImageResource(R.drawable.ic_play_azul);
                    stopPlayback();
                    preparePlayer();
                    playing = false;
                } else if (player != null) {
                    playing = true;
                    playButton.setImageResource(com.valmemex.contacto.R.drawable.ic_pause_azul);

                    startPlayback();
                }
            }
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // progressUpdater's own setProgress calls also arrive here; without the fromUser
                // check each tick would seek to the current position.
                if (player != null && fromUser) {
                    player.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Retries with the activity's current document rather than a new PhotoItem, showing the
        // progress layout at once.
        uploadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSuccessLayout.setVisibility(View.GONE);
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadFailedLayout.setVisibility(View.GONE);

                UploadAudioTask task = new UploadAudioTask();
                task.audioItem = activity.obtenerDocumentoActual();
                task.execute();
            }
        });
    }

    /**
     * Code 200 must match the check in onRequestPermissionsResult, which receives the result for
     * this fragment.
     */
    private void solicitarPermisos(List<String> permissions) {
        requestPermissions(permissions.toArray(new String[permissions.size()]), 200);
    }

    /**
     * Builds a path in the app's files directory such as files/HC-abc-<date>.m4a for user "abc".
     * The MediaRecorder setters must keep this order: audio source, then output format, then
     * encoder and output file, or it throws IllegalStateException. On a failed prepare or start
     * the recorder is released and left null, which toggleRecording checks.
     */
    public void startRecording() {
        BearerTokenModel bearerToken = new SyncRepository(getActivity()).getBearerTokenModel();
        String sessionDocument = bearerToken.userName;
        String fecha = getCurrentDate();
        audioPath = getActivity().getFilesDir().getAbsolutePath() + "/HC-" + sessionDocument + "-" + fecha + ".m4a";

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setMaxDuration(maxDuration);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioPath);
        // Registers this fragment so onInfo hears when maxDuration is reached.
        recorder.setOnInfoListener(this);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Exposes the recording flag to other classes.
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * Walks indices 0 to count minus 1, with count read once from getCantidadDocumentos, and calls
     * eliminarDocumento for each index whose item position equals id.
     */
    public void removeAudioById(int id) {
        int count = activity.getCantidadDocumentos();

        for (int index = 0; index < count; index++) {
            int positionId = activity.obtenerDocumento(index).getPosition();

            if (positionId == id) {
                activity.eliminarDocumento(index);
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for AccountStore in loadProfileImage.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound, listeners wired and earlier state restored in that order, because each
        // step uses the fields set by the one before.
        rootView = inflater.inflate(R.layout.grabadora_audio, container, false);

        bindearControles();
        iniciarListeners();
        restoreState();

        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recording = false;
            recordButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.azulClaro)));

            stopRecording();
            showRecordedState();
            prepareUpload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            if (PermissionChecker.areAllGranted(activity, this.permissions)) {
                toggleRecording();
            }
        }
    }
}
