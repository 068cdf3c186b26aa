package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment;
import com.valmemex.gestordocumentos.service.DownloadService;
import com.valmemex.gestordocumentos.service.UploadService;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Issue 9: the authorizations section (tray, new request, view, missing documents), from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class AutorizacionesJobsTest extends AppTest {
    /** The new request's practice spinner (its binding's spPracticaAutorizacion). */
    private static final int PRACTICA = R.id.spinner_localidad;
    /** The document manager's add button (its binding's imgAgregarImagen). */
    private static final int AGREGAR_IMAGEN = R.id.subirFloatingActionButton;

    @Test
    public void trayListsTheMembersAuthorizations() throws Exception {
        FragmentActivity host = autorizaciones();
        RecyclerView lista = host.findViewById(R.id.rvBandejaAutorizaciones);
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, host.findViewById(R.id.linSinAutorizaciones).getVisibility());
        List<String> filas = filas(lista);
        assertTrue(filas.toString(), filas.get(0).contains("PEREZ, JORGE ALBERTO"));
        assertTrue(filas.toString(), filas.toString().contains("RESUELTO"));
        assertEquals(2, datos().getAsJsonArray("Solicitudes").size());
    }

    @Test
    public void trayWithoutAuthorizationsShowsTheEmptyPane() throws Exception {
        datos().add("Solicitudes", new JsonArray());
        FragmentActivity host = autorizaciones();
        waitFor(() -> host.findViewById(R.id.linSinAutorizaciones).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.rvBandejaAutorizaciones).getVisibility());
        assertTrue(texts(host.findViewById(R.id.linSinAutorizaciones)).size() > 0);
    }

    @Test
    public void trayRefusedWithFailedRenewalGoesToLogin() throws Exception {
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        server.stop();
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));
        server.data().getAsJsonArray("Socios").get(1).getAsJsonObject().getAsJsonObject("Cuenta").addProperty("Contrasenia", "OtraClave1");
        clickInDrawer(home, home.getString(R.string.tituloAutorizaciones));
        open(nextStarted());
        assertEquals(PrincipalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void viewShowsHistoryDocumentsAndDownloadsThePdf() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "RESUELTO");
        waitFor(() -> host.findViewById(R.id.rvEstados) != null && ((RecyclerView) host.findViewById(R.id.rvEstados)).getAdapter().getItemCount() == 3);
        assertEquals("Expediente 7001", ((TextView) host.findViewById(R.id.tvAutIdValor)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.linDescargaPdf).getVisibility());
        assertTrue(texts(host.getWindow().getDecorView()).toString(), texts(host.getWindow().getDecorView()).contains("EN AUDITORÍA MÉDICA"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.imgPdf).performClick();
        Intent descarga = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), descarga.getComponent().getClassName());
        assertTrue(descarga.getStringExtra("url").endsWith("api/autorizaciones/descargarPdfAutorizacion/7001"));
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Robolectric.buildService(DownloadService.class, descarga).create().startCommand(0, 1);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Autorizacion-7001.pdf");
        waitFor(() -> pdf.length() > 0 && contenido(pdf).contains("%%EOF"));
        assertTrue(contenido(pdf).startsWith("%PDF"));
        assertTrue(contenido(pdf).contains("Autorizacion 7001 - PEREZ, JORGE ALBERTO - RESUELTO"));
    }

    @Test
    public void viewOfflinePdfWarns() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "RESUELTO");
        waitFor(() -> host.findViewById(R.id.imgPdf) != null);
        ShadowToast.reset();
        ConnectivityManager red = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(null);
        host.findViewById(R.id.imgPdf).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(host.getString(R.string.mensajeSinConexionInternet)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void newRequestWithOneImageIsStoredAndListed() throws Exception {
        FragmentActivity host = autorizaciones();
        RecyclerView lista = host.findViewById(R.id.rvBandejaAutorizaciones);
        waitFor(() -> lista.getAdapter().getItemCount() == 2 && host.findViewById(R.id.fabAgregarAutorizacion).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.fabAgregarAutorizacion).performClick();
        waitFor(() -> host.findViewById(PRACTICA) != null);
        elegir(host.findViewById(PRACTICA), "PRACTICAS AMBULATORIAS");
        siguiente(host);
        assertTrue(texts(host.getWindow().getDecorView()).contains("Orden médica"));
        // The member checks each required document as at hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (CheckBox c : casillas(host.getWindow().getDecorView(), new ArrayList<>())) c.performClick();
        siguiente(host);
        agregarFoto(host);
        siguiente(host);
        siguiente(host);

        waitFor(() -> solicitudes().size() == 3);
        JsonObject nueva = solicitudes().get(2).getAsJsonObject();
        assertEquals(7003, nueva.get("Id").getAsInt());
        assertEquals(1, nueva.getAsJsonObject("Estado").get("Id").getAsInt());
        assertEquals(1, nueva.get("IdPracticaSeleccionada").getAsInt());
        assertEquals(1, nueva.get("Orden").getAsInt());
        assertEquals(1, nueva.getAsJsonArray("Documentos").size());
        waitFor(() -> {
            RecyclerView l = host.findViewById(R.id.rvBandejaAutorizaciones);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == 3;
        });
        assertTrue(filas(host.findViewById(R.id.rvBandejaAutorizaciones)).toString().contains("INGRESADA"));
    }

    @Test
    public void newRequestForMedicinesWithAnEmptyNewAddressWarns() throws Exception {
        FragmentActivity host = autorizaciones();
        waitFor(() -> host.findViewById(R.id.fabAgregarAutorizacion).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.fabAgregarAutorizacion).performClick();
        waitFor(() -> host.findViewById(PRACTICA) != null);
        elegir(host.findViewById(PRACTICA), "MEDICAMENTOS");
        ((RadioButton) host.findViewById(R.id.domicilio_manual)).setChecked(true);
        waitFor(() -> true);
        ShadowToast.reset();
        siguiente(host);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("Complete los campos para continuar."));
        assertTrue(host.findViewById(PRACTICA).isShown());
        assertEquals(2, solicitudes().size());
    }

    @Test
    public void missingDocumentsAddedImageIsSentAndRecorded() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "FALTANTE");
        waitFor(() -> host.findViewById(AGREGAR_IMAGEN) != null);
        siguiente(host);
        agregarFoto(host);
        siguiente(host);
        siguiente(host);

        JsonObject a = solicitudes().get(1).getAsJsonObject();
        waitFor(() -> a.getAsJsonObject("Estado").get("Id").getAsInt() == 4);
        assertEquals(2, a.getAsJsonArray("Documentos").size());
        assertEquals(1, a.getAsJsonArray("EnviosDocumentacion").size());
        assertEquals(1, a.getAsJsonArray("EnviosDocumentacion").get(0).getAsJsonObject().get("Imagenes").getAsInt());
    }

    @Test
    public void missingDocumentsWithoutImagesWarns() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "FALTANTE");
        waitFor(() -> host.findViewById(AGREGAR_IMAGEN) != null);
        siguiente(host);
        ShadowToast.reset();
        siguiente(host);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(host.getString(R.string.debe_agregar_imagenes)));
        assertEquals(10, solicitudes().get(1).getAsJsonObject().getAsJsonObject("Estado").get("Id").getAsInt());
    }

    /** Presses the stepper's forward button and lets the step change run. */
    private static void siguiente(FragmentActivity host) {
        host.findViewById(R.id.clSiguiente).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> true);
    }

    private static void elegir(Spinner spinner, String texto) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (texto.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                waitFor(() -> true);
                return;
            }
        throw new AssertionError("no option " + texto);
    }

    /** In the document manager: add, choose the camera, the camera takes a picture, it is uploaded. */
    private static void agregarFoto(FragmentActivity host) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the external storage is mounted; the camera's file lies where the file provider shares it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.findViewById(AGREGAR_IMAGEN).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("bottom_sheet") != null);
        DialogFragment hoja = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        waitFor(() -> hoja.getDialog() != null && hoja.getDialog().findViewById(R.id.selectorFirstImageView) != null);
        hoja.getDialog().findViewById(R.id.selectorFirstImageView).performClick();
        waitFor(() -> true);
        Intent pedido = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = shadowOf(host).getNextStartedActivityForResult()) != null)
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) pedido = r.intent;
        assertNotNull(pedido);
        Uri destino = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        List<String> ruta = destino.getPathSegments();
        assertEquals("external", ruta.get(0));
        File foto = new File(Environment.getExternalStorageDirectory(), String.join("/", ruta.subList(1, ruta.size())));
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
        ImageIO.write(img, "jpg", foto);
        shadowOf(host).receiveResult(pedido, Activity.RESULT_OK, null);
        waitFor(() -> true);
        Intent subida;
        while ((subida = shadowOf(app).getNextStartedService()) != null && !UploadService.class.getName().equals(subida.getComponent().getClassName())) ;
        assertNotNull(subida);
        // As on a device, the service's result reaches the manager on the main thread (the shadow would call it on the network thread).
        ResultReceiver receptor = subida.getParcelableExtra("CAMPO_RESULT_RECEIVER");
        Handler principal = new Handler(Looper.getMainLooper());
        boolean[] recibido = new boolean[1];
        subida.putExtra("CAMPO_RESULT_RECEIVER", new ResultReceiver(principal) {
            @Override
            protected void onReceiveResult(int codigo, Bundle datos) {
                principal.post(() -> {
                    receptor.send(codigo, datos);
                    recibido[0] = true;
                });
            }
        });
        Robolectric.buildService(UploadService.class, subida).create().startCommand(0, 1);
        waitFor(() -> recibido[0]);
    }

    private static List<CheckBox> casillas(View v, List<CheckBox> out) {
        if (v instanceof CheckBox && v.isShown() && !((CheckBox) v).isChecked()) out.add((CheckBox) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) casillas(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private JsonArray solicitudes() {
        return datos().getAsJsonArray("Solicitudes");
    }

    /** Taps the tray's row showing the text. */
    private static void abrirFila(FragmentActivity host, String texto) {
        RecyclerView lista = host.findViewById(R.id.rvBandejaAutorizaciones);
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        List<String> filas = filas(lista);
        for (int i = 0; i < filas.size(); i++)
            if (filas.get(i).contains(texto)) {
                lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemContainer).performClick();
                waitFor(() -> true);
                return;
            }
        throw new AssertionError("no row " + texto + " in " + filas);
    }

    private static String contenido(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Logs in as 27999888 and opens "Autorizaciones" from the side menu. */
    private FragmentActivity autorizaciones() throws Exception {
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloAutorizaciones));
        Intent seccion = nextStarted();
        assertEquals("com.valmemex.jsmovil.ui.base.BaseFragmentActivity", seccion.getComponent().getClassName());
        FragmentActivity host = (FragmentActivity) open(seccion);
        waitFor(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(AutorizacionesBaseFragment.class::isInstance)
                && host.findViewById(R.id.rvBandejaAutorizaciones) != null);
        return host;
    }

    private static List<String> filas(RecyclerView lista) {
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        waitFor(() -> true);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = lista.findViewHolderForAdapterPosition(i);
            out.add(h == null ? "" : String.join("|", texts(h.itemView)));
        }
        return out;
    }

    private JsonObject datos() {
        return server.data().getAsJsonObject("Autorizaciones");
    }
}
