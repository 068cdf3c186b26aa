package com.valmemex.jsmovil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.gestordocumentos.service.DownloadService;
import com.valmemex.gestordocumentos.service.UploadService;
import com.valmemex.jsmovil.ui.base.BaseRepository;
import com.valmemex.jsmovil.ui.practicasliberadas.buscador.BuscadorViewModel;
import com.valmemex.jsmovil.ui.practicasliberadas.datos.PracticasRepository;
import com.valmemex.jsmovil.ui.practicasliberadas.detalle.DetalleViewModel;
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CatalogItem;
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CodeDescription;
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.LiberatedPractice;
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary;
import com.valmemex.networkservices.models.estado.Estado;
import com.valmemex.networkservices.models.estado.EstadoRespuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import upload.model.UploadDocument;

/**
 * Issue 7: the section host's shared pieces and the released-practices section. The host
 * (BaseFragmentActivity) waits in pending/ until every section root it names compiles, so these
 * take the sections' own view models and services from a logged-in start.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionHostJobsTest extends AppTest {

    @Test
    public void practicesPlansSearchAndCardComeFromTheServer() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        DetalleViewModel detalle = new DetalleViewModel(app);

        EstadoRespuesta<RespuestaServicioObjeto<ArrayList<CatalogItem>>> planes = resultado(detalle.obtenerPlanes());
        assertEquals(Estado.EXITO, planes.getEstado());
        List<String> nombres = new ArrayList<>();
        for (CatalogItem plan : planes.getData().Modelo) nombres.add(plan.getName());
        assertEquals(List.of("PLAN INTEGRAL 300", "PLAN JOVEN 100"), nombres);

        EstadoRespuesta<RespuestaServicioObjeto<ArrayList<PracticeSummary>>> encontradas =
                resultado(new BuscadorViewModel(app).buscarPracticas(new CodeDescription("ecog")));
        List<String> codigos = new ArrayList<>();
        for (PracticeSummary p : encontradas.getData().Modelo) codigos.add(p.getCode() + " " + p.getShortDescription());
        assertEquals(List.of("180104 ECOGRAFIA ABDOMINAL", "180110 ECOGRAFIA OBSTETRICA"), codigos);

        LiberatedPractice enPlan1 = resultado(detalle.obtenerPractica("180104", 1)).getData().Modelo;
        assertTrue(enPlan1.getLiberated());
        assertTrue(enPlan1.getInVademecum());
        LiberatedPractice enPlan2 = resultado(detalle.obtenerPractica("180104", 2)).getData().Modelo;
        assertFalse(enPlan2.getLiberated());
        assertTrue(enPlan2.getRequiresAuthorization());
        LiberatedPractice obstetrica = resultado(detalle.obtenerPractica("180110", 2)).getData().Modelo;
        assertFalse(obstetrica.getInVademecum());
        assertEquals(2, resultado(detalle.obtenerPractica("180110", 1)).getData().Modelo.getMaternalProgramInfo().size());
    }

    @Test
    public void practiceVoucherDownloadsToDownloadsWithItsNotice() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        // The intent PracticasLiberadasFragment.descargarPDF builds for the shown practice and plan.
        String url = app.getString(R.string.rutaDescargarPracticaPdf, ((JsMovil) app).getURLBase(), "180104", 1);
        Intent descarga = new Intent(app, DownloadService.class)
                .putExtra("tituloNotificacionArchivo", app.getString(R.string.descarga_practica_pdf))
                .putExtra("nombreArchivo", app.getString(R.string.nombre_archivo_practica, "180104"))
                .putExtra("url", url);
        // As on a device, the public Downloads folder lies in the external storage the file provider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        DownloadService servicio = Robolectric.buildService(DownloadService.class, descarga).create().startCommand(0, 1).get();

        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Practica-180104.pdf");
        NotificationManager avisos = (NotificationManager) servicio.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> texto(avisos).contains(app.getString(R.string.completar_descarga_text)));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertNotNull(shadowOf(avisos).getAllNotifications().get(0).contentIntent);
        JsonArray descargas = server.data().getAsJsonObject("PracticasLiberadas").getAsJsonArray("Descargas");
        assertEquals(1, descargas.size());
        assertEquals(5002, descargas.get(0).getAsJsonObject().get("IdPersona").getAsInt());
        assertEquals("180104", descargas.get(0).getAsJsonObject().get("Codigo").getAsString());
    }

    @Test
    public void uploadedDocumentComesBackWithItsStoredName() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        File foto = new File(app.getCacheDir(), "orden medica.jpg");
        byte[] contenido = "JPEG-ORDEN-MEDICA".getBytes(StandardCharsets.UTF_8);
        Files.write(foto.toPath(), contenido);
        UploadDocument documento = new UploadDocument();
        documento.setName(foto.getAbsolutePath());
        documento.setId(3);
        Bundle[] resultado = new Bundle[1];
        int[] codigo = new int[1];
        ResultReceiver receptor = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codigo[0] = resultCode;
                resultado[0] = resultData;
            }
        };
        Intent subida = new Intent(app, UploadService.class)
                .putExtra("DOCUMENTO", documento)
                .putExtra("idTipoDocumentacion", 7)
                .putExtra("CAMPO_RESULT_RECEIVER", receptor);
        Robolectric.buildService(UploadService.class, subida).create().startCommand(0, 1);

        waitFor(() -> resultado[0] != null);
        assertEquals(1, codigo[0]);
        assertEquals(3, resultado[0].getInt("CAMPO_ID_ARCHIVO"));
        JsonArray archivos = server.data().getAsJsonObject("GestorDocumentos").getAsJsonArray("Archivos");
        assertEquals(1, archivos.size());
        JsonObject guardado = archivos.get(0).getAsJsonObject();
        assertEquals(guardado.get("Nombre").getAsString(), resultado[0].getString("NOMBRE_ARCHIVO"));
        assertEquals("orden medica.jpg", guardado.get("NombreOriginal").getAsString());
        assertEquals(7, guardado.get("IdTipoDocumentacion").getAsInt());
        assertEquals(5002, guardado.get("IdPersona").getAsInt());
        assertEquals(contenido.length, guardado.get("Tamanio").getAsInt());
    }

    @Test
    public void refusedTokenIsRenewedAndTheRetryCarriesTheNewOne() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        PracticasRepository repositorio = new PracticasRepository(app);
        String antes = JsMovil.getAccessToken();
        // The server restarts and forgets the tokens it issued.
        server.stop();
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));

        assertEquals(Estado.NO_AUTENTICADO, resultado(repositorio.obtenerPlanes()).getEstado());
        // What the host's actualizarToken does (off the main thread: it blocks on the network).
        boolean[] renovado = new boolean[1];
        Thread t = new Thread(() -> renovado[0] = new BaseRepository(app).solicitarToken());
        t.start();
        t.join();
        assertTrue(renovado[0]);
        assertNotEquals(antes, JsMovil.getAccessToken());
        assertEquals(Estado.EXITO, resultado(repositorio.obtenerPlanes()).getEstado());
    }

    /** The first final state a section's request reaches (past CARGANDO). */
    private static <T> EstadoRespuesta<T> resultado(LiveData<EstadoRespuesta<T>> datos) {
        List<EstadoRespuesta<T>> vistos = new ArrayList<>();
        datos.observeForever(vistos::add);
        waitFor(() -> !vistos.isEmpty() && vistos.get(vistos.size() - 1).getEstado() != Estado.CARGANDO);
        return vistos.get(vistos.size() - 1);
    }

    private static String texto(NotificationManager avisos) {
        StringBuilder s = new StringBuilder();
        for (Notification n : shadowOf(avisos).getAllNotifications())
            s.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        return s.toString();
    }
}
