package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmemex.common.presentation.pdfviewer.PdfViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The PDF reader of the newer shared screens. Nothing in the program starts it yet (no caller
 * passes urlPdfKey), so the test opens it as the system would. Page rows need the platform's PdfRenderer,
 * which this runtime does not render: only the paths without a file and with a file that cannot be opened are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerJobsTest extends AppTest {

    /** Without urlPdfKey no page fragment is added: the container stays empty; back closes the screen. */
    @Test
    public void sinArchivoElContenedorQuedaVacioYAtrasLaCierra() throws Exception {
        PdfViewerActivity visor = (PdfViewerActivity) open(new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class));
        waitFor(() -> true);

        ViewGroup contenedor = visor.findViewById(R.id.fragment_container);
        assertEquals(0, contenedor.getChildCount());
        assertNull(visor.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(0, visor.getSupportFragmentManager().getBackStackEntryCount());

        visor.onBackPressed();
        assertTrue(visor.isFinishing());
    }

    /**
     * A PDF that cannot be opened (its file is gone, e.g. deleted after the download): the screen
     * does not crash and shows the error as a toast. (A file that is no PDF reaches the same error
     * through PdfRenderer, which this runtime cannot run.)
     */
    @Test
    public void unPdfQueNoSePuedeAbrirMuestraElError() throws Exception {
        File archivo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cuenta.pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .putExtra("urlPdfKey", archivo.getPath());

        PdfViewerActivity visor = (PdfViewerActivity) open(intent);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        TextView texto = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals(visor.getString(R.string.abrirArchivoError), texto.getText().toString());
    }
}
