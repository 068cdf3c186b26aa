/*
 * Static steps for stepper screens that use the document manager: press forward, pick a spinner
 * option by its text, and add a camera photo through to a finished upload. agregarFoto follows the
 * device's order: grant permissions, mount storage, open the add sheet, choose the camera, write a
 * real JPEG where the capture intent asked, return the result, then run the upload service it
 * started. It relies on the main looper and on the application's queues of started activities and
 * services.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.valmemex.jsmovil.AppTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.widget.Spinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.valmemex.gestordocumentos.service.UploadService;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps shared by the sections that run a stepper with the document manager (authorizations, administrative requests). */
final class Pasos {
    /** The document manager's add button. */
    static final int AGREGAR_IMAGEN = R.id.subirFloatingActionButton;

    private Pasos() {
    }

    /** Presses the stepper's forward button and lets the step change run. */
    static void siguiente(FragmentActivity host) {
        host.findViewById(R.id.clSiguiente).performClick();
        // The main looper's clock is advanced by 300 ms so that tasks the step change posts with
        // delays up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> true);
    }

    /**
     * Compares String.valueOf of each adapter item with the text, exactly and case-sensitively. It
     * selects the first match and fails if no item matches.
     */
    static void elegir(Spinner spinner, String texto) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (texto.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                waitFor(() -> true);
                return;
            }
        throw new AssertionError("no option " + texto);
    }

    /** In the document manager: add, choose the camera, the camera takes a picture, it is uploaded. */
    static void agregarFoto(FragmentActivity host) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the external storage is mounted; the camera's file lies where the file provider shares it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.findViewById(AGREGAR_IMAGEN).performClick();
        // The sheet is shown asynchronously, and its dialog and views appear later still, so both
        // are polled for.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("bottom_sheet") != null);
        DialogFragment hoja = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        waitFor(() -> hoja.getDialog() != null && hoja.getDialog().findViewById(R.id.selectorFirstImageView) != null);
        hoja.getDialog().findViewById(R.id.selectorFirstImageView).performClick();
        waitFor(() -> true);
        Intent pedido = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        // Drains every activity started for a result and keeps the last image-capture request. Any
        // other request is dropped.
        while ((r = shadowOf(host).getNextStartedActivityForResult()) != null)
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) pedido = r.intent;
        assertNotNull(pedido);
        Uri destino = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's first segment must be "external", and the remaining segments are the
        // path under external storage. For example, …/external/Pictures/a.jpg maps to
        // <external>/Pictures/a.jpg.
        List<String> ruta = destino.getPathSegments();
        assertEquals("external", ruta.get(0));
        File foto = new File(Environment.getExternalStorageDirectory(), String.join("/", ruta.subList(1, ruta.size())));
        // A 64×48 gradient where red is x·4 (up to 252) and green is y·5 (up to 235), so each
        // channel stays within a byte and the JPEG is a real, non-uniform image.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
        ImageIO.write(img, "jpg", foto);
        // RESULT_OK comes with null data: the photo is found only in the file at the Uri the app
        // itself chose.
        shadowOf(host).receiveResult(pedido, Activity.RESULT_OK, null);
        waitFor(() -> true);
        Intent subida;
        while ((subida = shadowOf(app).getNextStartedService()) != null && !UploadService.class.getName().equals(subida.getComponent().getClassName())) ;
        assertNotNull(subida);
        // As on a device, the service's result reaches the manager on the main thread (the shadow would call it on the network thread).
        ResultReceiver receptor = subida.getParcelableExtra("CAMPO_RESULT_RECEIVER");
        Handler principal = new Handler(Looper.getMainLooper());
        boolean[] recibido = new boolean[1];
        // The original receiver is kept, and the extra is replaced by a wrapper before the service
        // reads it.
        subida.putExtra("CAMPO_RESULT_RECEIVER", new ResultReceiver(principal) {
            @Override
            protected void onReceiveResult(int codigo, Bundle datos) {
                // Reposting runs the original receiver on the main looper, and the flag is set
                // only after it has run.
                principal.post(() -> {
                    receptor.send(codigo, datos);
                    recibido[0] = true;
                });
            }
        });
        // Runs onStartCommand directly with flags 0 and start id 1.
        Robolectric.buildService(UploadService.class, subida).create().startCommand(0, 1);
        waitFor(() -> recibido[0]);
    }
}
