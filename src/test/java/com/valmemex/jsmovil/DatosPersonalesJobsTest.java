/*
 * Robolectric tests that drive the personal-data screens end to end. Each test logs in through the
 * home screen, opens the summary or the photo editor, types into the editor cards and feeds
 * activity results back by hand through shadows. It then checks both the visible texts and the
 * JSON records in the server data the class reads and edits. The helpers chain in order: misDatos
 * builds the summary controller, edit starts an editor and sends the summary to the background,
 * and back brings it forward and rebuilds the relaunched copy. pickFromList and chooseFirstOption
 * answer the list and address-option screens, while socio and perfil look records up by person id.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.SinPermisosActivity;
import com.valmemex.jsmovil.ui.datospersonales.DatosPersonalesActivity;
import com.valmemex.jsmovil.ui.datospersonales.DomiciliosActivity;
import com.valmemex.jsmovil.ui.datospersonales.EmailsActivity;
import com.valmemex.jsmovil.ui.datospersonales.OpcionesDomiciliosMerlinActivity;
import com.valmemex.jsmovil.ui.datospersonales.TelefonosActivity;
import com.valmemex.jsmovil.ui.foto.EmoticonCropActivity;
import com.valmemex.jsmovil.ui.listas.ListaResultadoActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** Personal data (addresses, phones, e-mails, profile photo) from "Mis datos" and the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes and shows the photo files as a device does
public class DatosPersonalesJobsTest extends AppTest {

    /**
     * The summary is built from the stored records of the member who logs in with the first
     * document number. The account e-mail appears twice, once in the e-mail list and once after
     * "Usuario:".
     */
    @Test
    public void misDatosShowsStoredAddressPhoneAndEmail() throws Exception {
        Activity datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA").get();
        // texts is used as the list of visible strings, and passing shown.toString() as the
        // message prints the whole list when the first check fails.
        List<String> shown = texts(datos.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Av. Colón 1250 Piso 3 Dpto. B"));
        assertTrue(shown.contains("Córdoba (CP: 5000), Córdoba"));
        assertTrue(shown.contains("351 - 4567890"));
        assertTrue(shown.contains("maria.gomez@correo.example"));
        assertTrue(shown.contains("Usuario: maria.gomez@correo.example"));
    }

    /**
     * Removing the action with Id 2 from the second member's profile makes the summary finish at
     * once and hand over to the no-permission screen.
     */
    @Test
    public void misDatosWithoutTheActionOpensNoPermissionScreen() throws Exception {
        JsonArray acciones = perfil(5002).getAsJsonArray("AccionGestionOnline");
        // The index is stepped back after each removal so the element that shifts into slot i is
        // checked too. Without i-- two adjacent matches would leave the second one in place.
        for (int i = 0; i < acciones.size(); i++)
            if (acciones.get(i).getAsJsonObject().get("Id").getAsInt() == 2) acciones.remove(i--);
        // The profile is edited before logging in so every later request already sees it without
        // the action.
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloMisDatos));
        Intent section = nextStarted();
        assertEquals(DatosPersonalesActivity.class.getName(), section.getComponent().getClassName());
        // open is used instead of misDatos, because misDatos waits for phone rows that a finishing
        // screen never fills.
        Activity datos = open(section);
        assertTrue(datos.isFinishing());
        assertEquals(SinPermisosActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Adding a phone appends a card, saves it to the first member's Telefonos and shows it in the
     * reloaded summary.
     */
    @Test
    public void addedPhoneIsSavedAndShownInTheReloadedSummary() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity telefonos = edit(datos, R.id.editarTelefonos, TelefonosActivity.class);
        ViewGroup cards = telefonos.findViewById(R.id.linDatosPersonales);
        // The editor shows one card per stored phone, and this member has one. A count of 1 marks
        // the end of loading, so btnNuevo adds its card at index 1.
        waitFor(() -> cards.getChildCount() == 1);
        telefonos.findViewById(R.id.btnNuevo).performClick();
        View card = cards.getChildAt(1);
        type(card, R.id.texCodArea, "351");
        type(card, R.id.texNumero, "5551234");
        type(card, R.id.texInfo, "Trabajo");
        telefonos.findViewById(R.id.btnGuardar).performClick();
        waitFor(telefonos::isFinishing);
        JsonArray guardados = personal(5001).getAsJsonArray("Telefonos");
        assertEquals(2, guardados.size());
        JsonObject nuevo = guardados.get(1).getAsJsonObject();
        assertEquals("5551234", nuevo.get("Numero").getAsString());
        // Id and EsPrincipal are set on save, and the new card's primary box was never touched.
        assertEquals(4, nuevo.get("Id").getAsInt());
        assertFalse(nuevo.get("EsPrincipal").getAsBoolean());
        // back resumes the old summary, which finishes and relaunches, so the check runs on the
        // rebuilt activity and polls until its rows show the new number.
        Activity recargada = back(datos).get();
        waitFor(() -> texts(recargada.getWindow().getDecorView()).contains("351 - 5551234"));
    }

    /**
     * Four digits break the five-digit rule. The error lands on the TextInputLayout around the
     * number, the editor stays open, and the server keeps the old number.
     */
    @Test
    public void phoneUnderFiveDigitsIsRefusedAndNothingSent() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity telefonos = edit(datos, R.id.editarTelefonos, TelefonosActivity.class);
        ViewGroup cards = telefonos.findViewById(R.id.linDatosPersonales);
        waitFor(() -> cards.getChildCount() == 1);
        type(cards.getChildAt(0), R.id.texNumero, "4567");
        telefonos.findViewById(R.id.btnGuardar).performClick();
        waitFor(() -> true);
        assertEquals(telefonos.getString(R.string.cincoDigitos), ((TextInputLayout) cards.getChildAt(0).findViewById(R.id.texInputNumero)).getError().toString());
        assertFalse(telefonos.isFinishing());
        // The stored first phone still reads "4567890", so nothing was sent.
        assertEquals("4567890", personal(5001).getAsJsonArray("Telefonos").get(0).getAsJsonObject().get("Numero").getAsString());
    }


    /**
     * Two separate records change here: the Mails list, through btnGuardar, and the account e-mail
     * (Cuenta.Email), through btnCambiarMail. The new account e-mail then works both for the home
     * profile and for login.
     */
    @Test
    public void emailListAndAccountEmailChangeThenLogInWithTheNewOne() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity emails = edit(datos, R.id.editarEmails, EmailsActivity.class);
        ViewGroup cards = emails.findViewById(R.id.linDatosPersonales);
        // One card is one stored e-mail, so the card added next sits at index 1.
        waitFor(() -> cards.getChildCount() == 1);
        emails.findViewById(R.id.btnNuevo).performClick();
        type(cards.getChildAt(1), R.id.texEmail, "maria.trabajo@correo.example");
        emails.findViewById(R.id.btnGuardar).performClick();
        waitFor(emails::isFinishing);
        JsonArray mails = personal(5001).getAsJsonArray("Mails");
        assertEquals(2, mails.size());
        assertEquals("maria.trabajo@correo.example", mails.get(1).getAsJsonObject().get("Descripcion").getAsString());
        // As with phones, the new entry is appended at index 1 with Id 4.
        assertEquals(4, mails.get(1).getAsJsonObject().get("Id").getAsInt());

        // datos is reassigned because back returns a controller for a new activity. The old
        // activity has finished, and the edit call below must click on the new one.
        datos = back(datos);
        Activity recargada = datos.get();
        waitFor(() -> texts(recargada.getWindow().getDecorView()).contains("maria.trabajo@correo.example"));
        Activity cuenta = edit(datos, R.id.editarEmails, EmailsActivity.class);
        // The account field is polled for before the cast, since it can appear only after the
        // screen loads.
        waitFor(() -> cuenta.findViewById(R.id.texMailRegistrado) != null);
        assertEquals("maria.gomez@correo.example", ((EditText) cuenta.findViewById(R.id.texMailRegistrado)).getText().toString());
        type(cuenta, R.id.texMailRegistrado, "maria.nueva@correo.example");
        cuenta.findViewById(R.id.btnCambiarMail).performClick();
        waitFor(cuenta::isFinishing);
        // Only the account record changes, so the member is read through socio and not through the
        // personal data.
        assertEquals("maria.nueva@correo.example", socio(5001).getAsJsonObject("Cuenta").get("Email").getAsString());
        // The home's profile shows the new account e-mail.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        perfilTab(home);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("E-mail de la cuenta: maria.nueva@correo.example"));
        // The login form takes the document number (7 or 8 characters); its login call takes the e-mail too.
        LoginViewModel ingreso = new LoginViewModel();
        // The login goes through SyncRepository with the new e-mail as Usuario. Success needs both
        // Resultado and Autenticado, and the token must name person 5001 and the new e-mail.
        ingreso.Usuario = "maria.nueva@correo.example";
        ingreso.Contrasenia = "Clave1234";
        Respuesta.RespuestaObjeto<BearerTokenModel> token = new SyncRepository(RuntimeEnvironment.getApplication()).login(ingreso);
        assertTrue(token.Resultado && token.Autenticado);
        assertEquals("5001", token.getModelo().IdPersona);
        assertEquals("maria.nueva@correo.example", token.getModelo().Email);
    }

    /**
     * There are two refusals on the account e-mail field. The first uses an address held by
     * another account, and its error and server message arrive after the click. The second has no
     * domain suffix and gets the format error and the generic toast.
     */
    @Test
    public void accountEmailOfAnotherAccountOrMalformedIsRefused() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity emails = edit(datos, R.id.editarEmails, EmailsActivity.class);
        waitFor(() -> emails.findViewById(R.id.texMailRegistrado) != null);
        TextInputLayout campo = emails.findViewById(R.id.texInputMailRegistrado);
        type(emails, R.id.texMailRegistrado, "jorge.perez@correo.example");
        emails.findViewById(R.id.btnCambiarMail).performClick();
        // The error for the taken address is not set when the click returns, so the test polls for
        // it.
        waitFor(() -> campo.getError() != null);
        assertEquals(emails.getString(R.string.emailIncorrecto), campo.getError().toString());
        assertEquals("El e-mail ingresado ya está registrado en otra cuenta.", toast());
        assertFalse(emails.isFinishing());
        assertEquals("maria.gomez@correo.example", socio(5001).getAsJsonObject("Cuenta").get("Email").getAsString());

        // "maria.nueva@correo" has no suffix after the domain, so the field error switches to
        // formatoIncorrecto and the toast to corrijaCampos, with Cuenta.Email unchanged.
        type(emails, R.id.texMailRegistrado, "maria.nueva@correo");
        emails.findViewById(R.id.btnCambiarMail).performClick();
        waitFor(() -> true);
        assertEquals(emails.getString(R.string.formatoIncorrecto), campo.getError().toString());
        assertEquals(emails.getString(R.string.corrijaCampos), toast());
        assertEquals("maria.gomez@correo.example", socio(5001).getAsJsonObject("Cuenta").get("Email").getAsString());
    }

    /**
     * Setting MensajeDatosPersonales on the first member's profile makes the summary show the
     * message card. Accepting it clears the flag both on the server and in JsMovil.
     */
    @Test
    public void messageCardAcceptedMarksTheMessageRead() throws Exception {
        perfil(5001).addProperty("MensajeDatosPersonales", true);
        Activity datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA").get();
        View card = datos.findViewById(R.id.frgMensaje);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.findViewById(R.id.linAceptar).performClick();
        // Both waits poll, because the flag is cleared after the click returns.
        waitFor(() -> !perfil(5001).get("MensajeDatosPersonales").getAsBoolean());
        waitFor(() -> !JsMovil.getMostrarMensajeDatosPersonales());
    }

    /**
     * For the second member, accepting the card starts the address-options screen. The chosen
     * option's coordinates and cross street are written into the first stored address, and the
     * message flag is cleared.
     */
    @Test
    public void messageCardGeolocatesThePrimaryAddress() throws Exception {
        perfil(5002).addProperty("MensajeDatosPersonales", true);
        ActivityController<Activity> datos = misDatos("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        datos.get().findViewById(R.id.frgMensaje).findViewById(R.id.linAceptar).performClick();
        Intent pedido = nextStarted();
        assertEquals(OpcionesDomiciliosMerlinActivity.class.getName(), pedido.getComponent().getClassName());
        Activity opciones = chooseFirstOption(pedido);
        assertTrue(texts(opciones.getWindow().getDecorView()).contains("Av. Colón 1250 entre las calles Gral. Paz y Rivera Indarte"));
        // Robolectric does not route results between activities, so the finished options screen's
        // result intent is handed to the summary here.
        shadowOf(datos.get()).receiveResult(pedido, Activity.RESULT_OK, shadowOf(opciones).getResultIntent());
        waitFor(() -> !perfil(5002).get("MensajeDatosPersonales").getAsBoolean());
        JsonObject domicilio = personal(5002).getAsJsonArray("Domicilios").get(0).getAsJsonObject();
        // Coordinates are stored as strings with six decimals, and the values come from the
        // option, not from typed fields.
        assertEquals("-31.413000", domicilio.get("Latitud").getAsString());
        assertEquals("-64.195250", domicilio.get("Longitud").getAsString());
        assertEquals("Gral. Paz", domicilio.get("Entrecalle1").getAsString());
        waitFor(() -> !JsMovil.getMostrarMensajeDatosPersonales());
    }

    /**
     * The whole address-move flow runs here: pick a province and a locality, type the street and
     * number, verify through the options screen, save, then check the summary, the stored record
     * and the home profile.
     */
    @Test
    public void addressMovedWithPickersVerifiedAndSaved() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity domicilios = edit(datos, R.id.editarDomicilios, DomiciliosActivity.class);
        ViewGroup cards = domicilios.findViewById(R.id.linDatosPersonales);
        waitFor(() -> cards.getChildCount() == 1);
        View card = cards.getChildAt(0);
        // pickFromList matches the upper-case list entry, while the card shows the mixed-case name
        // "Santa Fe".
        card.findViewById(R.id.imgBuscarProvincia).performClick();
        pickFromList(domicilios, "SANTA FE");
        assertEquals("Santa Fe", ((EditText) card.findViewById(R.id.texProvincia)).getText().toString());
        card.findViewById(R.id.imgBuscarLocalidad).performClick();
        pickFromList(domicilios, "ROSARIO (CP: 2000)");
        // "Cordoba" is typed without the accent, and the verified option replaces it with
        // "Córdoba", as checked after the result.
        type(card, R.id.texCalle, "Cordoba");
        type(card, R.id.texNro, "1500");
        // btnVerificado opens the options screen. Only after its OK result does the button read
        // verificado, and only then does btnGuardar save and finish.
        card.findViewById(R.id.btnVerificado).performClick();
        Intent pedido = nextStarted();
        assertEquals(OpcionesDomiciliosMerlinActivity.class.getName(), pedido.getComponent().getClassName());
        Activity opciones = chooseFirstOption(pedido);
        shadowOf(domicilios).receiveResult(pedido, Activity.RESULT_OK, shadowOf(opciones).getResultIntent());
        assertEquals("Córdoba", ((EditText) card.findViewById(R.id.texCalle)).getText().toString());
        assertEquals(domicilios.getString(R.string.verificado), ((TextView) card.findViewById(R.id.btnVerificado)).getText().toString());
        domicilios.findViewById(R.id.btnGuardar).performClick();
        waitFor(domicilios::isFinishing);

        JsonArray guardados = personal(5001).getAsJsonArray("Domicilios");
        assertEquals(1, guardados.size());
        JsonObject d = guardados.get(0).getAsJsonObject();
        // Locality 2101 is the "ROSARIO (CP: 2000)" entry picked above. The last test copies that
        // same record to show the picked index decides.
        assertEquals(2101, d.getAsJsonObject("Localidad").get("Id").getAsInt());
        assertEquals("Córdoba", d.get("Calle").getAsString());
        assertEquals("1500", d.get("Numero").getAsString());
        assertEquals("-32.946800", d.get("Latitud").getAsString());
        assertEquals("-60.652800", d.get("Longitud").getAsString());
        assertEquals("Sarmiento", d.get("Entrecalle1").getAsString());
        Activity recargada = back(datos).get();
        waitFor(() -> texts(recargada.getWindow().getDecorView()).contains("Rosario (CP: 2000), Santa Fe"));
        // Floor and flat ("Piso 3 Dpto. B") are kept from the old address while street, number and
        // locality change.
        assertTrue(texts(recargada.getWindow().getDecorView()).contains("Córdoba 1500 Piso 3 Dpto. B"));
        // The home's profile (api/PerfilSocio) shows the same address.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        perfilTab(home);
        // The home profile formats the same address differently, with "Piso:" and "Depto.:" and
        // the locality in parentheses.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Córdoba 1500 Piso: 3 Depto.: B (Rosario)"));
    }

    /**
     * Changing only the number resets the card to noVerificado. Saving then shows
     * domiciliosSinVerificar, keeps the editor open and leaves the stored number at 1250.
     */
    @Test
    public void unverifiedAddressIsNotSaved() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity domicilios = edit(datos, R.id.editarDomicilios, DomiciliosActivity.class);
        ViewGroup cards = domicilios.findViewById(R.id.linDatosPersonales);
        waitFor(() -> cards.getChildCount() == 1);
        type(cards.getChildAt(0), R.id.texNro, "1300");
        assertEquals(domicilios.getString(R.string.noVerificado), ((TextView) cards.getChildAt(0).findViewById(R.id.btnVerificado)).getText().toString());
        domicilios.findViewById(R.id.btnGuardar).performClick();
        waitFor(() -> true);
        assertEquals(domicilios.getString(R.string.domiciliosSinVerificar), toast());
        assertFalse(domicilios.isFinishing());
        assertEquals("1250", personal(5001).getAsJsonArray("Domicilios").get(0).getAsJsonObject().get("Numero").getAsString());
    }

    @Test
    public void profilePhotoIsUploadedServedBackAndRemoved() throws Exception {
        // Granting the storage permission first lets the photo tap open the editor straight away,
        // as photoEditor expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        Activity editor = photoEditor(home);
        // A 40-pixel plain image gives a small JPEG, well under the size limit.
        byte[] foto = jpeg(40, false);
        choosePhoto(editor, foto);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgAceptar).getVisibility());
        editor.findViewById(R.id.imgAceptar).performClick();
        waitFor(editor::isFinishing);
        assertEquals(editor.getString(R.string.seCambioFoto), toast());
        JsonElement guardada = personal(5002).getAsJsonObject("Fotos").get("1");
        // Fotos "1" holds the Base64 of exactly the bytes choosePhoto wrote as the crop output, so
        // the upload sends them unchanged.
        assertArrayEquals(foto, Base64.getDecoder().decode(guardada.getAsString()));
        // Key "2" stays JSON null; photoEditor checks the editor was opened for photo type 1.
        assertTrue(personal(5002).getAsJsonObject("Fotos").get("2").isJsonNull());
        AccountStore cuentas = new AccountStore(RuntimeEnvironment.getApplication());
        // AccountStore keys the photo by the login document number.
        assertNotNull(cuentas.getPhotoByUser("27999888"));

        // The profile serves the stored photo back: the reloaded home keeps the server's copy for the account.
        Activity otra = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        // The wait compares AccountStore's value with the server's Base64 string, so it passes
        // only once the newly opened home has stored the server's copy.
        waitFor(() -> guardada.getAsString().equals(new AccountStore(RuntimeEnvironment.getApplication()).getPhotoByUser("27999888")));

        Activity quitar = photoEditor(otra);
        // With a photo present the editor offers imgBorrar.
        assertEquals(View.VISIBLE, quitar.findViewById(R.id.imgBorrar).getVisibility());
        quitar.findViewById(R.id.imgBorrar).performClick();
        // Deleting asks for confirmation first. The positive button of the latest dialog confirms,
        // after which Fotos "1" turns null and the editor shows imgEditar again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> personal(5002).getAsJsonObject("Fotos").get("1").isJsonNull());
        waitFor(() -> quitar.findViewById(R.id.imgEditar).getVisibility() == View.VISIBLE);
    }

    /**
     * An oversized photo is refused with the size toast; the editor stays open and nothing is
     * stored.
     */
    @Test
    public void photoOver100KbIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        Activity editor = photoEditor(home);
        byte[] foto = jpeg(560, true);
        // Random noise compresses poorly, so a 560-pixel square comes out above 150 KB, far over
        // the 100 KB named in the toast.
        assertTrue(foto.length > 150 * 1024);
        choosePhoto(editor, foto);
        editor.findViewById(R.id.imgAceptar).performClick();
        waitFor(() -> true);
        // tamanioMaximoArchivo is a format string, and the test fills it with "100KB" to build the
        // expected text.
        assertEquals(String.format(editor.getString(R.string.tamanioMaximoArchivo), "100KB"), toast());
        assertFalse(editor.isFinishing());
        assertTrue(personal(5002).getAsJsonObject("Fotos").get("1").isJsonNull());
    }

    /**
     * Two new cards get the same 351/5551234. Card 1 is marked primary and the stored card 0 is
     * deleted through its dialog. The two remaining cards still repeat each other, so saving is
     * refused with telefonoRepetido.
     */
    @Test
    public void repeatedPhoneAfterARemovedOneIsRefused() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity telefonos = edit(datos, R.id.editarTelefonos, TelefonosActivity.class);
        ViewGroup cards = telefonos.findViewById(R.id.linDatosPersonales);
        waitFor(() -> cards.getChildCount() == 1);
        telefonos.findViewById(R.id.btnNuevo).performClick();
        telefonos.findViewById(R.id.btnNuevo).performClick();
        // Indices 1 and 2 are the two cards just added, behind the stored card at 0.
        for (int i = 1; i <= 2; i++) {
            type(cards.getChildAt(i), R.id.texCodArea, "351");
            type(cards.getChildAt(i), R.id.texNumero, "5551234");
        }
        cards.getChildAt(1).findViewById(R.id.chkPrincipal).performClick();
        cards.getChildAt(0).findViewById(R.id.imgEliminarTelefono).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        telefonos.findViewById(R.id.btnGuardar).performClick();
        waitFor(() -> true);
        assertEquals(telefonos.getString(R.string.telefonoRepetido), toast());
        assertFalse(telefonos.isFinishing());
        // The server still holds only the original phone.
        JsonArray guardados = personal(5001).getAsJsonArray("Telefonos");
        assertEquals(1, guardados.size());
        assertEquals("4567890", guardados.get(0).getAsJsonObject().get("Numero").getAsString());
    }

    /**
     * A province chosen while the address screen is recreated must still reach the card of the new
     * instance.
     */
    @Test
    public void provincePickedAfterTheAddressScreenIsRecreatedIsApplied() throws Exception {
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        datos.get().findViewById(R.id.editarDomicilios).performClick();
        Intent intent = nextStarted();
        // The summary is paused and stopped as edit does, before the address screen is built.
        datos.pause().stop();
        // build keeps the controller so the screen can be recreated below.
        ActivityController<Activity> pantalla = build(intent);
        waitFor(() -> ((ViewGroup) pantalla.get().findViewById(R.id.linDatosPersonales)).getChildCount() == 1);
        ((ViewGroup) pantalla.get().findViewById(R.id.linDatosPersonales)).getChildAt(0).findViewById(R.id.imgBuscarProvincia).performClick();
        // Once the list intent is queued, the address activity is recreated before the list's
        // result is delivered.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // recreate replaces the instance, and pantalla.get() returns the new one. pickFromList
        // then takes the queued list intent and delivers its result to this new instance.
        pantalla.recreate();
        Activity domicilios = pantalla.get();
        pickFromList(domicilios, "SANTA FE");
        // The card is looked up again because the old view tree belonged to the destroyed
        // instance.
        View card = ((ViewGroup) domicilios.findViewById(R.id.linDatosPersonales)).getChildAt(0);
        assertEquals("Santa Fe", ((EditText) card.findViewById(R.id.texProvincia)).getText().toString());
    }

    /**
     * A photo below the limit is saved. The size shown in the editor must be smaller than the raw
     * file size.
     */
    @Test
    public void photoUnder100KbIsAcceptedAndItsSizeShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        Activity editor = photoEditor(home);
        byte[] foto = jpeg(350, true);
        // At 350 pixels the noise JPEG must stay under 100 KB, so the test fails here if the
        // encoder output grows.
        assertTrue(foto.length < 100 * 1024);
        choosePhoto(editor, foto);
        String tamanio = ((TextView) editor.findViewById(R.id.texTamanioImagen)).getText().toString();
        // The text is parsed by stripping " KB", and the figure must be below the file's bytes
        // divided by 1024. So a raw file of 90 KB must show less than 90.
        assertTrue(tamanio, Float.parseFloat(tamanio.replace(" KB", "")) < foto.length / 1024f);
        editor.findViewById(R.id.imgAceptar).performClick();
        waitFor(editor::isFinishing);
        assertEquals(editor.getString(R.string.seCambioFoto), toast());
        // The upload still stores the original bytes.
        assertArrayEquals(foto, Base64.getDecoder().decode(personal(5002).getAsJsonObject("Fotos").get("1").getAsString()));
    }

    /**
     * An identical copy of locality 2101 is added as 2103, with a matching street. Tapping the
     * first of the two equal list entries must save 2101.
     */
    @Test
    public void firstOfTwoSameNamedLocalitiesIsTheOneSaved() throws Exception {
        JsonArray localidades = server.data().getAsJsonObject("Geografia").getAsJsonArray("Localidades");
        JsonObject otra = null;
        for (JsonElement e : localidades)
            if (e.getAsJsonObject().get("Id").getAsInt() == 2101) otra = e.getAsJsonObject().deepCopy();
        otra.addProperty("Id", 2103);
        localidades.add(otra);
        // The server finds the streets by postal code and name, so the copy gets the same street.
        JsonArray calles = server.data().getAsJsonObject("DatosPersonales").getAsJsonArray("Calles");
        JsonObject calle = null;
        for (JsonElement e : calles)
            if (e.getAsJsonObject().get("IdLocalidad").getAsInt() == 2101) calle = e.getAsJsonObject().deepCopy();
        calle.addProperty("IdLocalidad", 2103);
        calles.add(calle);
        ActivityController<Activity> datos = misDatos("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity domicilios = edit(datos, R.id.editarDomicilios, DomiciliosActivity.class);
        ViewGroup cards = domicilios.findViewById(R.id.linDatosPersonales);
        waitFor(() -> cards.getChildCount() == 1);
        View card = cards.getChildAt(0);
        card.findViewById(R.id.imgBuscarProvincia).performClick();
        pickFromList(domicilios, "SANTA FE");
        card.findViewById(R.id.imgBuscarLocalidad).performClick();
        // The list is opened by hand here, because pickFromList would select the last of several
        // equal entries.
        Intent pedido = nextStarted();
        Activity lista = open(pedido);
        ListView items = lista.findViewById(R.id.lisResultado);
        // Indices 0 and 2 both read "ROSARIO (CP: 2000)". The added copy is one of them, and index
        // 0 is the one tapped.
        assertEquals("ROSARIO (CP: 2000)", String.valueOf(items.getAdapter().getItem(0)));
        assertEquals("ROSARIO (CP: 2000)", String.valueOf(items.getAdapter().getItem(2)));
        shadowOf(items).performItemClick(0);
        // The list's own result code and intent are passed on unchanged.
        shadowOf(domicilios).receiveResult(pedido, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        waitFor(() -> true);
        type(card, R.id.texCalle, "Cordoba");
        type(card, R.id.texNro, "1500");
        card.findViewById(R.id.btnVerificado).performClick();
        Intent opcionesPedido = nextStarted();
        Activity opciones = chooseFirstOption(opcionesPedido);
        shadowOf(domicilios).receiveResult(opcionesPedido, Activity.RESULT_OK, shadowOf(opciones).getResultIntent());
        domicilios.findViewById(R.id.btnGuardar).performClick();
        waitFor(domicilios::isFinishing);
        // The saved locality is 2101, the first entry, not the copy 2103.
        assertEquals(2101, personal(5001).getAsJsonArray("Domicilios").get(0).getAsJsonObject()
                .getAsJsonObject("Localidad").get("Id").getAsInt());
    }

    /**
     * Opening the editor over an existing photo shows it without inserting anything into the media
     * store.
     */
    @Test
    public void photoEditorShowsTheCurrentPhotoWithoutCopyingItToTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String foto = Base64.getEncoder().encodeToString(jpeg(40, false));
        // The photo is placed under Fotos "1" before login, and the wait below confirms the home
        // has stored it for the account.
        personal(5002).getAsJsonObject("Fotos").addProperty("1", foto);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        waitFor(() -> foto.equals(new AccountStore(RuntimeEnvironment.getApplication()).getPhotoByUser("27999888")));
        Activity editor = photoEditor(home);
        // Only insert statements whose URI authority is the media store's are counted, and zero
        // means no gallery copy was made.
        assertEquals(0, shadowOf(editor.getContentResolver()).getInsertStatements().stream()
                .filter(alta -> MediaStore.AUTHORITY.equals(alta.getUri().getAuthority())).count());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgBorrar).getVisibility());
        // The background image must decode at the original 40-pixel width.
        assertEquals(40, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgFondo)).getDrawable()).getBitmap().getWidth());
    }

    /**
     * A cancelled editor with no result data must leave home open and still showing the member's
     * name.
     */
    @Test
    public void photoEditorClosedWithoutAPhotoKeepsHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        home.findViewById(R.id.user_profile_photo).performClick();
        Intent editor = nextStarted();
        assertEquals(EmoticonCropActivity.class.getName(), editor.getComponent().getClassName());
        // The cancelled result is sent with null data, as a plain back press would send it.
        shadowOf(home).receiveResult(editor, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertFalse(home.isFinishing());
        assertTrue(texts(home.getWindow().getDecorView()).contains("PEREZ, JORGE ALBERTO"));
    }

    // --- Helpers ---

    /** Home: taps the profile photo (storage permission granted) and opens the photo editor. */
    private static Activity photoEditor(Activity home) throws Exception {
        // The tap only opens the editor when the storage permission is already granted, which
        // every caller arranges first.
        home.findViewById(R.id.user_profile_photo).performClick();
        Intent intent = nextStarted();
        assertEquals(EmoticonCropActivity.class.getName(), intent.getComponent().getClassName());
        // The photo type extra must be 1; the default of 0 used here would fail the check if the
        // extra were missing.
        assertEquals(1, intent.getIntExtra(EmoticonCropActivity.IDTIPOFOTOPERSONA, 0));
        return open(intent);
    }

    /** "Editar": the gallery hands back a JPEG file, then the crop screen writes its output and returns. */
    private static void choosePhoto(Activity editor, byte[] jpeg) throws Exception {
        // The flow is imgEditar, then a GET_CONTENT result with a file URI, then a crop request
        // whose output file is filled in and returned.
        editor.findViewById(R.id.imgEditar).performClick();
        Intent galeria = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        // The picked file sits in the app's external files directory, and mkdirs creates that
        // directory if it does not exist yet.
        File elegida = new File(editor.getExternalFilesDir(null), "galeria.jpg");
        elegida.getParentFile().mkdirs();
        Files.write(elegida.toPath(), jpeg);
        shadowOf(editor).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(elegida)));
        Intent recorte = nextStarted();
        // The crop request names its output URI in EXTRA_OUTPUT. Writing the same bytes there
        // means the crop step leaves the photo unchanged.
        Uri salida = recorte.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(salida);
        Files.write(new File(salida.getPath()).toPath(), jpeg);
        // The crop result repeats EXTRA_OUTPUT with the same URI.
        shadowOf(editor).receiveResult(recorte, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, salida));
        waitFor(() -> true);
    }

    /** A JPEG of the given side: plain (small) or noise (large). */
    private static byte[] jpeg(int lado, boolean ruido) throws Exception {
        // The seed 13 makes the noise images identical on every run, keeping the size assertions
        // stable.
        BufferedImage imagen = new BufferedImage(lado, lado, BufferedImage.TYPE_INT_RGB);
        java.util.Random azar = new java.util.Random(13);
        // In plain mode the colour is 0x3366CC + x, so a 40-pixel image reaches at most 0x3366F3.
        // The step stays inside the blue byte.
        for (int x = 0; x < lado; x++)
            for (int y = 0; y < lado; y++)
                imagen.setRGB(x, y, ruido ? azar.nextInt(0xFFFFFF) : 0x3366CC + x);
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // The image is written with the JPEG writer's default settings, which fix the sizes the
        // tests check.
        ImageIO.write(imagen, "jpg", salida);
        return salida.toByteArray();
    }

    /** The address options screen: Google Maps hands the map over when Play services are on the device;
     *  here the test gives the ready call, then keeps the first (checked) option and saves. */
    private static Activity chooseFirstOption(Intent pedido) throws Exception {
        OpcionesDomiciliosMerlinActivity opciones = (OpcionesDomiciliosMerlinActivity) open(pedido);
        // onMapReady is called directly with a null map, and the screen must then let btnGuardar
        // save the checked option.
        opciones.onMapReady(null);
        opciones.findViewById(R.id.btnGuardar).performClick();
        assertTrue(opciones.isFinishing());
        // Callers pass the finished screen's result intent to whichever activity asked.
        assertEquals(Activity.RESULT_OK, shadowOf(opciones).getResultCode());
        return opciones;
    }

    /** The list the address screen opens (provinces, localities): tap the entry, hand back the result. */
    private static void pickFromList(Activity caller, String entrada) throws Exception {
        Intent pedido = nextStarted();
        assertEquals(ListaResultadoActivity.class.getName(), pedido.getComponent().getClassName());
        Activity lista = open(pedido);
        ListView items = lista.findViewById(R.id.lisResultado);
        // Matching uses String.valueOf of each adapter item without breaking, so when entries
        // repeat, the last match is picked.
        int posicion = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (entrada.equals(String.valueOf(items.getAdapter().getItem(i)))) posicion = i;
        // The entry is the failure message, so a missing entry is named in the report.
        assertTrue(entrada, posicion >= 0);
        shadowOf(items).performItemClick(posicion);
        assertTrue(lista.isFinishing());
        // The list's result is delivered by hand, as Robolectric does not return it to the caller.
        shadowOf(caller).receiveResult(pedido, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        waitFor(() -> true);
    }

    /** Home: waits for the profile and taps its "Datos personales" tab. */
    private static void perfilTab(Activity home) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tabs appear only after the profile loads, so the tab count is polled for first.
        waitFor(() -> tabs.getTabCount() > 0);
        // A tab is selected only if its text equals tituloDatosPersonales; with no match the
        // selection stays as it was.
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (home.getString(R.string.tituloDatosPersonales).equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        waitFor(() -> true);
    }


    /** Logs in, opens "Mis datos" from the side menu and waits for the summary. */
    private ActivityController<Activity> misDatos(String usuario, String clave, String nombre) throws Exception {
        Activity home = home(usuario, clave, nombre).get();
        clickInDrawer(home, home.getString(R.string.tituloMisDatos));
        // build keeps the controller, so later steps can pause, stop and resume the summary.
        ActivityController<Activity> datos = build(nextStarted());
        assertEquals(DatosPersonalesActivity.class, datos.get().getClass());
        // Phone rows are the sign that loading finished, so this waits forever for a member
        // without phones.
        waitFor(() -> ((ViewGroup) datos.get().findViewById(R.id.linTelefonos)).getChildCount() > 0);
        return datos;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> build(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component name. setup takes it to the resumed
        // state, and the cast is unchecked only for the generic type.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
    }

    /** Taps a summary card's edit button; the summary goes to the background and the editor opens. */
    private static Activity edit(ActivityController<Activity> datos, int boton, Class<?> editor) throws Exception {
        datos.get().findViewById(boton).performClick();
        Intent intent = nextStarted();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        // The summary is paused and stopped so that back's restart and resume run the path that
        // reloads it.
        datos.pause().stop();
        return open(intent);
    }

    /** The summary comes back to the front: it reloads itself (finishes and starts again). */
    private static ActivityController<Activity> back(ActivityController<Activity> datos) throws Exception {
        // Restart and resume make the summary finish and start a fresh copy. The test checks the
        // old one is finishing and builds the new one from the queued intent.
        datos.restart().resume();
        Intent again = nextStarted();
        assertEquals(DatosPersonalesActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(datos.get().isFinishing());
        return build(again);
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * The view found under parent must be an EditText; a different view type throws
     * ClassCastException, and a missing one throws NullPointerException.
     */
    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /**
     * Scans Socios by IdPersona and fails with AssertionError if no member matches. The tests edit
     * the returned object in place to change what the server holds.
     */
    private JsonObject socio(int idPersona) {
        for (JsonElement e : server.data().getAsJsonArray("Socios"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        throw new AssertionError("no member " + idPersona);
    }

    /**
     * Returns the member's Perfil object, which tests edit before login to change flags and
     * actions.
     */
    private JsonObject perfil(int idPersona) {
        return socio(idPersona).getAsJsonObject("Perfil");
    }
}
