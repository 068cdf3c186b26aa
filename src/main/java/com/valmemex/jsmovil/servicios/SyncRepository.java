/*
 * Connects the app's screens to its remote Servicio* classes and to a local cache of rows at
 * ContentProvider.CONTENT_URI. Each cache row holds a JSON body in descripcion, a write time in
 * ultima_sincronizacion and a key in seccion. Most public methods build a service object, call it,
 * and turn any exception into a Respuesta with Resultado FALSE, a null model and an error
 * Notificacion, so callers check flags instead of catching. For per-user data, an Online answer is
 * saved to its row and an offline answer is refilled from that row, including the stored sync
 * time. Reference catalogs work the other way round: the cached row is read first, the server is
 * asked only when it is empty, and the clear* methods drop rows so that the next read downloads
 * again.
 */
package com.valmemex.jsmovil.servicios;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valmemex.common.accounts.CredencialVirtualCache;
import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.CambioContraseniaViewModel;
import com.valmemex.common.entity.CredencialVirtualModel;
import com.valmemex.common.entity.CredencialVirtualViewModel;
import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.common.entity.UsuarioModel;
import com.valmemex.common.messages.NotificationPayload;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.local.ContentProvider;
import com.valmemex.jsmovil.datos.modelos.UploadModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.MontoCuotaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.NuevaCuentaBancariaModel;
import com.valmemex.jsmovil.datos.modelos.comercios.ComprasComerciosModel;
import com.valmemex.jsmovil.datos.modelos.comercios.RubroComercioModel;
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoImagenModel;
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.datos.modelos.contactos.ContactoModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialProvisorioModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoCostoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoDenunciaModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoProvisorioModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.RespuestaTodoPagoModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.SolicitudTodoPagoModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionEmailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailRegistroSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinViewModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.CarpetaMedicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.PrestadorFavoritoModel;
import com.valmemex.jsmovil.datos.modelos.paises.PaisModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.EspecialidadMedicaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.InstitucionModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.ProfesionalModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.TipoInstitucionModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaLocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SolicitudReintegroModel;
import com.valmemex.jsmovil.datos.modelos.sucursales.SucursalModel;
import com.valmemex.jsmovil.datos.modelos.sugerencias.MotivoSugerenciaModel;
import com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas.PedidoAyudaInmediataViewModel;
import com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas.SolicitudMontoCuota;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.datos.modelosui.consultareclamo.GenerarConsultaReclamoViewModel;
import com.valmemex.jsmovil.datos.modelosui.consumos.ConsumosSocioViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.CertificadoProvisorioViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DenunciaCredencialesViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DeshabilitarCredencialViewModel;
import com.valmemex.jsmovil.datos.modelosui.emergencias.EmergenciaViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.CompartirIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoBusquedaViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarDocumentoViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.HistorialSaludViewModel;
import com.valmemex.jsmovil.datos.modelosui.localidades.LocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel;
import com.valmemex.jsmovil.datos.modelosui.login.NoSociosViewModel;
import com.valmemex.jsmovil.datos.modelosui.login.RegistroViewModel;
import com.valmemex.jsmovil.datos.modelosui.login.RestablecerContraseniaViewModel;
import com.valmemex.jsmovil.datos.modelosui.micartilla.PrestadorFavoritoViewModel;
import com.valmemex.jsmovil.datos.modelosui.practicasliberadas.CapituloViewModel;
import com.valmemex.jsmovil.datos.modelosui.practicasliberadas.ComprobantePracticaViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionCercaDeMiViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalCercaDeMiViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.provincias.ProvinciaViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoCobroPlusViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ConsultaReintegroViewModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ReintegroViewModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.SolicitudReintegroViewModel;
import com.valmemex.jsmovil.datos.modelosui.sucursales.SucursalViewModel;
import com.valmemex.jsmovil.datos.modelosui.sugerencias.SugerenciaViewModel;
import com.valmemex.jsmovil.datos.servicios.ServicioAplicacion;
import com.valmemex.jsmovil.datos.servicios.ServicioAyudasEconomicas;
import com.valmemex.jsmovil.datos.servicios.ServicioCartilla;
import com.valmemex.jsmovil.datos.servicios.ServicioComercios;
import com.valmemex.jsmovil.datos.servicios.ServicioConsumos;
import com.valmemex.jsmovil.datos.servicios.ServicioContactos;
import com.valmemex.jsmovil.datos.servicios.ServicioCredenciales;
import com.valmemex.jsmovil.datos.servicios.ServicioCuenta;
import com.valmemex.jsmovil.datos.servicios.ServicioCuentaCorriente;
import com.valmemex.jsmovil.datos.servicios.ServicioDatosPersonales;
import com.valmemex.jsmovil.datos.servicios.ServicioLocalidades;
import com.valmemex.jsmovil.datos.servicios.ServicioMiCarpetaMedica;
import com.valmemex.jsmovil.datos.servicios.ServicioNoSocios;
import com.valmemex.jsmovil.datos.servicios.ServicioPaises;
import com.valmemex.jsmovil.datos.servicios.ServicioPerfilSocio;
import com.valmemex.jsmovil.datos.servicios.ServicioPracticasLiberadas;
import com.valmemex.jsmovil.datos.servicios.ServicioProvincias;
import com.valmemex.jsmovil.datos.servicios.ServicioReclamos;
import com.valmemex.jsmovil.datos.servicios.ServicioReintegros;
import com.valmemex.jsmovil.datos.servicios.ServicioSugerencias;
import com.valmemex.jsmovil.datos.servicios.Servicios;
import com.valmemex.jsmovil.ui.base.InitialDataLoadTask;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import okhttp3.MultipartBody;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps no data in memory between calls. Every cache read or write asks
 * context.getContentResolver() at that moment, so separate instances see the same rows, such as
 * the extra instance that checkUsuarioAutenticado creates.
 */
public class SyncRepository {

    /**
     * Supplies the content resolver, the string resources and the argument to every service
     * constructor, and is held for the repository's whole lifetime.
     */
    private Context context;
    /**
     * Built once in the constructor and read only by isOnline. Every other call creates its own
     * service object when it needs one.
     */
    private Servicios servicios;

    /**
     * Because the Servicios is created here, constructing a repository already runs that
     * constructor's work, even if the caller only uses cache methods afterwards.
     */
    public SyncRepository(Context context) {
        this.context = context;
        this.servicios = new Servicios(context, false);
    }

    /**
     * Produces the text stored in ultima_sincronizacion by every save method. It must use the same
     * pattern the load methods parse with; otherwise their ParseException fallback replaces the
     * stored time with the current one.
     */
    private String nowFormatted() {
        // A GregorianCalendar built with no arguments holds the current instant in the default
        // zone, so getTime() here is simply the current moment.
        Date date = new GregorianCalendar().getTime();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads. It formats with the default locale and time zone in effect at that
        // moment.
        SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
        return formatoFecha.format(date);
    }

    /**
     * Builds a fresh ServicioCuenta on each call and returns its answer directly. The public
     * checkUsuarioAutenticado wraps this call in the exception guard.
     */
    private Boolean isUsuarioAutenticado() {
        ServicioCuenta servicioCuenta = new ServicioCuenta(context, false);
        return servicioCuenta.usuarioAutenticado();
    }

    /**
     * Refills respuesta from the PERFIL row after a service answer that was not Online: the model
     * becomes the stored JSON and UltimaSincronizacion becomes the stored write time. With no row,
     * respuesta is returned untouched and still carries whatever the service set. The argument
     * itself is changed, which is why getPerfilSocio can ignore the return value.
     */
    private Respuesta.RespuestaObjeto<PerfilSocioModel> loadPerfil(Respuesta.RespuestaObjeto<PerfilSocioModel> respuesta){
        // The order is significant: getString(0) below reads the JSON body and getString(1) reads
        // the sync time.
        String[] projection = new String[] { "descripcion", "ultima_sincronizacion" };
        String seccion = "PERFIL";
        // SQLite treats == as =. The ? is bound from selectionParams, so the section name is
        // passed as an argument rather than pasted into the SQL text.
        String selection = "seccion== ?";
        String[] selectionParams = new String[] { seccion };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Uses the same pattern as savePerfil, so Date fields written there parse back here. The
        // pattern has no zone, so both sides rely on the device's default zone.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        // A count of 0 skips the refill. If several PERFIL rows exist, only the first one the
        // cursor yields is used.
        if(cursor != null && cursor.getCount() != 0 ) {
            // A fresh cursor sits before the first row, so one moveToNext moves it to row 0.
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            // Gson fills PerfilSocioModel fields by name and ignores JSON keys that have no
            // matching field.
            PerfilSocioModel perfil = gson.fromJson(descripcionJson, PerfilSocioModel.class);
            respuesta.setModelo(perfil);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                // Parses with the same resource pattern that nowFormatted used when savePerfil
                // wrote the row, so text written there is readable here.
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                // If the text does not match the pattern, the sync time falls back to the current
                // moment. The cached profile is still shown, but it is labelled as freshly synced.
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();

                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        // Runs after the optional refill, once the model and time have already been copied out of
        // the cursor.
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts the PERFIL row. On the first save, update returns 0, so seccion is added and a row
     * is inserted. On later saves, update returns 1 and nothing more happens. If two PERFIL rows
     * matched, update would return 2, which is not 1, so one more row would be inserted.
     */
    private void savePerfil(PerfilSocioModel perfil){
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        // A null perfil serializes to the JSON literal null, which loadPerfil later reads back as
        // a null model.
        String descripcion = gson.toJson(perfil);
        values.put("descripcion", descripcion);
        // The stamp is taken when the row is written, not when the server produced the data.
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "PERFIL";
        String selection = "seccion== ?";
        String[] selectionParams = new String[] { seccion };
        ContentResolver cr = context.getContentResolver();
        int count = cr.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            // seccion is added only before the insert. For the update, the WHERE clause already
            // identifies the row and leaves that column as it is.
            values.put("seccion", "PERFIL");
            cr.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Performs the same refill as loadPerfil, but for the DATOSPERSONALES row and a
     * DatoPersonalModel. When that row is missing, respuesta keeps what
     * BuscarResumenDatosPersonales returned.
     */
    private Respuesta.RespuestaObjeto<DatoPersonalModel> loadDatoPersonal(Respuesta.RespuestaObjeto<DatoPersonalModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "DATOSPERSONALES";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            // For a non-generic class, the TypeToken yields the same Type as
            // DatoPersonalModel.class, so this call is equivalent to passing the class directly.
            Type dato = new TypeToken<DatoPersonalModel>() {
            }.getType();
            DatoPersonalModel datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                // A parse failure keeps the loaded model and only replaces the timestamp with the
                // current moment; the error is printed and logged.
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Writes the DATOSPERSONALES row after an Online answer from getDatosPersonales. It updates in
     * place and inserts only when the update changed some number of rows other than 1.
     */
    private void saveDatoPersonal(DatoPersonalModel datos) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String datoJson = gson.toJson(datos);
        values.put("descripcion", datoJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "DATOSPERSONALES";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        // Zero rows changed means no DATOSPERSONALES row exists yet, which is the first-save case
        // handled by the insert below.
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "DATOSPERSONALES");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Refills a list response from the CONTACTOS row. The stored JSON is an array, so the model
     * becomes an ArrayList of ContactoModel.
     */
    private Respuesta.RespuestaListaObjeto<ContactoModel> loadContactos(Respuesta.RespuestaListaObjeto<ContactoModel> respuesta){
        String[] projection = new String[] { "descripcion", "ultima_sincronizacion" };
        String seccion = "CONTACTOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[] { seccion };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if(cursor != null && cursor.getCount() != 0 ) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            // The anonymous TypeToken subclass keeps the ArrayList<ContactoModel> argument that
            // erasure would otherwise drop, so Gson builds ContactoModel elements instead of
            // generic maps.
            Type contacto = new TypeToken<ArrayList<ContactoModel>>(){}.getType();
            // The cast is unchecked. It holds because Gson creates an ArrayList when asked for an
            // ArrayList type.
            ArrayList<ContactoModel> contactos = (ArrayList<ContactoModel>)gson.fromJson(descripcionJson, contacto);
            respuesta.setModelo(contactos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();

                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Saves the contact list fetched by getContactos as one JSON array under a fixed key. The
     * request coordinates are not part of that key, so a later offline load returns the last list
     * saved, wherever it was requested.
     */
    private void saveContactos(List<ContactoModel> contactos){
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String descripcion = gson.toJson(contactos);
        values.put("descripcion", descripcion);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "CONTACTOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[] { seccion };
        ContentResolver cr = context.getContentResolver();
        // The update-then-insert pair keeps one CONTACTOS row in the normal case: 0 rows updated
        // on the first run leads to the insert, and 1 row updated afterwards ends the method.
        int count = cr.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "CONTACTOS");
            cr.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Reads the cached business-category catalog, or an empty list when no RUBROSCOMERCIOS row
     * exists. getRubrosComercios tests that empty default with size() > 0 to decide whether to
     * call the server. Only descripcion is projected, because catalog reads do not report a sync
     * time.
     */
    private List<RubroComercioModel> readRubrosComercios() {
        String[] projection = new String[]{"descripcion"};
        String seccion = "RUBROSCOMERCIOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        // Starts empty so that a missing row yields a list of size 0 instead of null.
        List<RubroComercioModel> rubrosComercios = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String descripcionJson = cursor.getString(0);
            Type rubroComercio = new TypeToken<ArrayList<RubroComercioModel>>() {
            }.getType();
            // Replaces the empty default with the parsed list when a row exists.
            rubrosComercios = gson.fromJson(descripcionJson, rubroComercio);
        }
        cursor.close();
        return rubrosComercios;
    }

    /**
     * Insert-only: unlike the per-user save methods, it tries no update first, so each call adds a
     * RUBROSCOMERCIOS row and readers use the first row the cursor returns. getRubrosComercios
     * calls it only after the read found nothing, and clearRubrosComercios removes the whole
     * section.
     */
    private void saveRubrosComercios(List<RubroComercioModel> rubrosComercios){
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver cr = context.getContentResolver();
        String descripcion = gson.toJson(rubrosComercios);
        values.put("descripcion", descripcion);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "RUBROSCOMERCIOS");
        cr.insert(ContentProvider.CONTENT_URI, values);
    }

    /**
     * Unlike the other loaders, it takes the model from CredencialVirtualCache, looked up with the
     * request model, rather than from a seccion row. UltimaSincronizacion keeps whatever the
     * service set.
     */
    private Respuesta.RespuestaObjeto<CredencialVirtualModel> loadCredencialVirtual(Respuesta.RespuestaObjeto<CredencialVirtualModel> respuesta,
            CredencialVirtualViewModel model) {
        respuesta.setModelo(new CredencialVirtualCache(context).findRecentCredencial(model));
        return respuesta;
    }

    /**
     * Hands the credential to CredencialVirtualCache instead of the seccion table.
     * getCredencialVirtual calls it only with a non-null model.
     */
    private void saveCredencialVirtual(CredencialVirtualModel credencial) {
        new CredencialVirtualCache(context).saveCredencial(credencial);
    }

    /**
     * Refills a single CredencialProvisorioModel from the CREDENCIALES row. If no row exists, the
     * service's answer is returned as it is.
     */
    private Respuesta.RespuestaObjeto<CredencialProvisorioModel> loadCredenciales(Respuesta.RespuestaObjeto<CredencialProvisorioModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "CREDENCIALES";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<CredencialProvisorioModel>() {
            }.getType();
            CredencialProvisorioModel datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                // On success the response shows the time of the last Online save, not the time of
                // this offline read.
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts CREDENCIALES after an Online answer from getCredenciales, following the same
     * update-then-insert rule as savePerfil.
     */
    private void saveCredenciales(CredencialProvisorioModel credenciales) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String credencialesJson = gson.toJson(credenciales);
        values.put("descripcion", credencialesJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "CREDENCIALES";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        // An update count of exactly 1 means the single CREDENCIALES row was overwritten and no
        // insert is needed.
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "CREDENCIALES");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of the bank-account data that saveNuevaCuentaBancaria stored under
     * NUEVACUENTABANCARIA.
     */
    private Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> loadNuevaCuentaBancaria(Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "NUEVACUENTABANCARIA";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<NuevaCuentaBancariaModel>() {
            }.getType();
            NuevaCuentaBancariaModel datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts NUEVACUENTABANCARIA. getNuevaCuentaBancaria calls it whenever the service reports
     * Online, even if the model is null, in which case the JSON text null is stored.
     */
    private void saveNuevaCuentaBancaria(NuevaCuentaBancariaModel nuevaCuenta) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String nuevaCuentaJson = gson.toJson(nuevaCuenta);
        values.put("descripcion", nuevaCuentaJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "NUEVACUENTABANCARIA";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "NUEVACUENTABANCARIA");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of the current-account list stored under CUENTACORRIENTE. The refill replaces
     * the model, so an Online-false answer never shows the service's own list once a row exists.
     */
    private Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> loadCuentaCorriente(Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "CUENTACORRIENTE";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            // The element type must be spelled out through TypeToken so that each entry becomes a
            // CuentaCorrienteModel.
            Type dato = new TypeToken<ArrayList<CuentaCorrienteModel>>() {
            }.getType();
            ArrayList<CuentaCorrienteModel> datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts the CUENTACORRIENTE row with the whole list as one JSON array. An empty list is
     * stored as [] and loads back as an empty list, not as null.
     */
    private void saveCuentaCorriente(List<CuentaCorrienteModel> cuentaCorriente) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String cuentaCorrienteJson = gson.toJson(cuentaCorriente);
        values.put("descripcion", cuentaCorrienteJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "CUENTACORRIENTE";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "CUENTACORRIENTE");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of a single ComprasComerciosModel from the COMPRASCOMERCIOS row.
     */
    private Respuesta.RespuestaObjeto<ComprasComerciosModel> loadComprasComercios(Respuesta.RespuestaObjeto<ComprasComerciosModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "COMPRASCOMERCIOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<ComprasComerciosModel>() {
            }.getType();
            ComprasComerciosModel datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts COMPRASCOMERCIOS after an Online answer from getComprasComercios.
     */
    private void saveComprasComercios(ComprasComerciosModel comprasComercios) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String comprasComerciosJson = gson.toJson(comprasComercios);
        values.put("descripcion", comprasComerciosJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "COMPRASCOMERCIOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "COMPRASCOMERCIOS");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Refills the medical-folder response from the HISTORIACLINICA row, the key that
     * saveHistoriaClinica writes. getDocumentos also calls it whenever usarCache is true, whatever
     * the Online flag says.
     */
    private Respuesta.RespuestaObjeto<CarpetaMedicaModel> loadCarpetaMedica(Respuesta.RespuestaObjeto<CarpetaMedicaModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "HISTORIACLINICA";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<CarpetaMedicaModel>() {
            }.getType();
            CarpetaMedicaModel datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            // This loader parses with a literal pattern rather than R.string.formatoFecha, while
            // nowFormatted writes with the resource pattern. Whenever the stored text does not
            // match, the catch below sets the time to the current moment.
            SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts HISTORIACLINICA. Its name differs from its loader, loadCarpetaMedica, but both use
     * the same section key.
     */
    private void saveHistoriaClinica(CarpetaMedicaModel historiaClinica) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String historiaClinicaJson = gson.toJson(historiaClinica);
        values.put("descripcion", historiaClinicaJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "HISTORIACLINICA";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "HISTORIACLINICA");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of the economic-aid list from AYUDASECONOMICAS. It asks for a List type, for
     * which Gson creates an ArrayList.
     */
    private Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> loadAyudasEconomicas(Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "AYUDASECONOMICAS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<List<AyudaEconomicaModel>>() {
            }.getType();
            List<AyudaEconomicaModel> datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts AYUDASECONOMICAS after an Online answer from getAyudasEconomicasActivas.
     */
    private void saveAyudasEconomicas(List<AyudaEconomicaModel> ayudasEconomicas) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String ayudasEconomicasJson = gson.toJson(ayudasEconomicas);
        values.put("descripcion", ayudasEconomicasJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "AYUDASECONOMICAS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "AYUDASECONOMICAS");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of reimbursements from the REINTEGROS row into an ArrayList of
     * ReintegroModel.
     */
    private Respuesta.RespuestaListaObjeto<ReintegroModel> loadReintegros(Respuesta.RespuestaListaObjeto<ReintegroModel> respuesta) {
        String[] projection = new String[]{"descripcion",
                "ultima_sincronizacion"};
        String seccion = "REINTEGROS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type tipoReintegros = new TypeToken<ArrayList<ReintegroModel>>() {
            }.getType();
            ArrayList<ReintegroModel> reintegros = (ArrayList<ReintegroModel>) gson.fromJson(descripcionJson, tipoReintegros);
            respuesta.setModelo(reintegros);

            String ultimaSincronizacion = cursor.getString(1);
            // Like loadCarpetaMedica, it parses with a literal pattern instead of the resource
            // pattern nowFormatted writes with. A mismatch is handled by the catch, which sets the
            // time to the current moment.
            SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();

                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts REINTEGROS. Here where and whereParams play the same role as selection and
     * selectionParams in the other save methods.
     */
    private void saveReintegros(List<ReintegroModel> reintegros) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String descripcion = gson.toJson(reintegros);
        values.put("descripcion", descripcion);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "REINTEGROS";
        String where = "seccion== ?";
        String[] whereParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        int count = cr.update(ContentProvider.CONTENT_URI, values, where, whereParams);
        if (count != 1) {
            values.put("seccion", "REINTEGROS");
            cr.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of queries and complaints. The section key is RECLAMOS, not the method's
     * name.
     */
    private Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> loadConsultasReclamos(Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "RECLAMOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<List<ConsultaReclamoModel>>() {
            }.getType();
            List<ConsultaReclamoModel> datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts RECLAMOS after an Online answer from getConsultasReclamos.
     */
    private void saveConsultasReclamos(List<ConsultaReclamoModel> consultasReclamos) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String consultasReclamosJson = gson.toJson(consultasReclamos);
        values.put("descripcion", consultasReclamosJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "RECLAMOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "RECLAMOS");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of the favourite providers from MICARTILLA into one PrestadorFavoritoModel.
     */
    private Respuesta.RespuestaObjeto<PrestadorFavoritoModel> loadMiCartilla(Respuesta.RespuestaObjeto<PrestadorFavoritoModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "MICARTILLA";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type dato = new TypeToken<PrestadorFavoritoModel>() {
            }.getType();
            PrestadorFavoritoModel datos = gson.fromJson(descripcionJson, dato);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts MICARTILLA. quitarFavorito and agregarFavorito do not touch this row, so it changes
     * only on the next Online getMiCartilla.
     */
    private void saveMiCartilla(PrestadorFavoritoModel miCartilla) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String miCartillaJson = gson.toJson(miCartilla);
        values.put("descripcion", miCartillaJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "MICARTILLA";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "MICARTILLA");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Offline refill of the chapter-group list stored under GRUPOSCAPITULOS.
     */
    private Respuesta.RespuestaListaObjeto<GrupoCapituloModel> loadGruposCapitulos(Respuesta.RespuestaListaObjeto<GrupoCapituloModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = "GRUPOSCAPITULOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type datoPer = new TypeToken<ArrayList<GrupoCapituloModel>>() {
            }.getType();
            ArrayList<GrupoCapituloModel> datos = gson.fromJson(descripcionJson, datoPer);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts GRUPOSCAPITULOS after an Online answer from getGruposCapitulos.
     */
    private void saveGruposCapitulos(List<GrupoCapituloModel> gruposCapitulos) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String datosJson = gson.toJson(gruposCapitulos);
        values.put("descripcion", datosJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = "GRUPOSCAPITULOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            values.put("seccion", "GRUPOSCAPITULOS");
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * The section key is the caller's codigoCapitulo, so each chapter gets its own row beside the
     * fixed-name sections; getPracticasCapitulo passes model.Descripcion here. For a chapter that
     * was never saved there is no row, and respuesta keeps the service's answer.
     */
    private Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> loadCapitulosPracticas(String codigoCapitulo, Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> respuesta) {
        String[] projection = new String[]{"descripcion", "ultima_sincronizacion"};
        String seccion = codigoCapitulo;
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();

            String descripcionJson = cursor.getString(0);

            Type datoPer = new TypeToken<ArrayList<CapituloPracticaLiberadaModel>>() {
            }.getType();
            ArrayList<CapituloPracticaLiberadaModel> datos = gson.fromJson(descripcionJson, datoPer);
            respuesta.setModelo(datos);

            String ultimaSincronizacion = cursor.getString(1);
            SimpleDateFormat formatoFecha = new SimpleDateFormat(context.getString(R.string.formatoFecha));
            try {
                Date ultimaSincronizacionFecha = formatoFecha.parse(ultimaSincronizacion);
                respuesta.UltimaSincronizacion = ultimaSincronizacionFecha;
            } catch (ParseException e1) {
                e1.printStackTrace();
                respuesta.UltimaSincronizacion = new GregorianCalendar().getTime();
                Log.e("Exception", "Error: " + e1.getMessage());
            }
        }
        cursor.close();
        return respuesta;
    }

    /**
     * Upserts the row keyed by codigoCapitulo. The same string must later be passed to
     * loadCapitulosPracticas for the data to be found again.
     */
    private void saveCapitulosPracticas(String codigoCapitulo, List<CapituloPracticaLiberadaModel> capitulosPracticas) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String datosJson = gson.toJson(capitulosPracticas);
        values.put("descripcion", datosJson);
        values.put("ultima_sincronizacion", nowFormatted());
        String seccion = codigoCapitulo;
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver contentResolver = context.getContentResolver();
        int count = contentResolver.update(ContentProvider.CONTENT_URI, values, selection, selectionParams);
        if (count != 1) {
            // The key column takes the caller's code, so every new chapter seen online adds its
            // own row.
            values.put("seccion", codigoCapitulo);
            contentResolver.insert(ContentProvider.CONTENT_URI, values);
        }
    }

    /**
     * Reads the address-category catalog from CATEGORIASDOMICILIOS. A missing row gives an empty
     * list, which makes getCategoriasDomicilio fetch from the server.
     */
    private List<CategoriaDomicilioSocioModel> readCategoriasDomicilio() {
        String[] projection = new String[]{"descripcion"};
        String seccion = "CATEGORIASDOMICILIOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<CategoriaDomicilioSocioModel> categoriasDomicilios = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String categoriasDomiciliosJson = cursor.getString(0);
            Type categoriasD = new TypeToken<ArrayList<CategoriaDomicilioSocioModel>>() {
            }.getType();
            categoriasDomicilios = gson.fromJson(categoriasDomiciliosJson, categoriasD);
        }
        cursor.close();
        return categoriasDomicilios;
    }

    /**
     * Insert-only save for CATEGORIASDOMICILIOS, called only after the read came back empty.
     * clearCategoriasTelefonosMails deletes this section.
     */
    private void saveCategoriasDomicilio(List<CategoriaDomicilioSocioModel> categoriasDomicilios) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String categoria = gson.toJson(categoriasDomicilios);
        values.put("descripcion", categoria);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "CATEGORIASDOMICILIOS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    /**
     * Reads TIPOSCONTACTOTELEFONOS and returns an empty list when no row exists.
     */
    private List<TipoContactoTelefonoSocioModel> readTiposContactoTelefonos() {
        String[] projection = new String[]{"descripcion"};
        String seccion = "TIPOSCONTACTOTELEFONOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<TipoContactoTelefonoSocioModel> telefonos = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String tiposTelefonos = cursor.getString(0);
            Type tipoTelefono = new TypeToken<ArrayList<TipoContactoTelefonoSocioModel>>() {
            }.getType();
            telefonos = gson.fromJson(tiposTelefonos, tipoTelefono);
        }
        cursor.close();
        return telefonos;
    }

    /**
     * Insert-only save for TIPOSCONTACTOTELEFONOS, used by getTiposContacto after an empty read.
     */
    private void saveTiposContactoTelefonos(List<TipoContactoTelefonoSocioModel> identificacionesTelefonos) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String identificacionTelefono = gson.toJson(identificacionesTelefonos);
        values.put("descripcion", identificacionTelefono);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "TIPOSCONTACTOTELEFONOS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    /**
     * Reads TIPOSTELEFONOS and returns an empty list when no row exists.
     */
    private List<TipoTelefonoSocioModel> readTiposTelefono() {
        String[] projection = new String[]{"descripcion"};
        String seccion = "TIPOSTELEFONOS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<TipoTelefonoSocioModel> telefonos = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String tiposTelefonosJson = cursor.getString(0);
            Type tipoTelefono = new TypeToken<ArrayList<TipoTelefonoSocioModel>>() {
            }.getType();
            telefonos = gson.fromJson(tiposTelefonosJson, tipoTelefono);
        }
        cursor.close();
        return telefonos;
    }

    /**
     * Insert-only save for TIPOSTELEFONOS, used by getTiposTelefono after an empty read.
     */
    private void saveTiposTelefono(List<TipoTelefonoSocioModel> telefonos) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String telefono = gson.toJson(telefonos);
        values.put("descripcion", telefono);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "TIPOSTELEFONOS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    /**
     * Reads the TIPOSMAILS row for getTiposEmail and returns an empty list when no row exists.
     */
    private List<TipoMailSocioModel> readTiposEmail() {
        String[] projection = new String[]{"descripcion"};
        String seccion = "TIPOSMAILS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<TipoMailSocioModel> emails = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String emailsTipos = cursor.getString(0);
            Type tiposEmails = new TypeToken<ArrayList<TipoMailSocioModel>>() {
            }.getType();
            emails = gson.fromJson(emailsTipos, tiposEmails);
        }
        cursor.close();
        return emails;
    }

    /**
     * Uses the same section and the same steps as readTiposEmail, so getTiposEmail and
     * getTiposMail share one cache entry. Whichever getter fills it first decides what the other
     * one later returns from cache.
     */
    private List<TipoMailSocioModel> readTiposEmailList() {
        String[] projection = new String[]{"descripcion"};
        String seccion = "TIPOSMAILS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<TipoMailSocioModel> emails = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String emailsTipos = cursor.getString(0);
            Type tiposEmails = new TypeToken<ArrayList<TipoMailSocioModel>>() {
            }.getType();
            emails = gson.fromJson(emailsTipos, tiposEmails);
        }
        cursor.close();
        return emails;
    }

    /**
     * Writes the TIPOSMAILS section, the same key that saveTiposEmail uses. Because both methods
     * only insert, a row written by either one is what both readers see.
     */
    private void saveTiposEmailList(List<TipoMailSocioModel> emails) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String tipoMail = gson.toJson(emails);
        values.put("descripcion", tipoMail);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "TIPOSMAILS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    /**
     * Insert-only save for TIPOSMAILS, called by getTiposEmail with the list from
     * ObtenerTiposEmail.
     */
    private void saveTiposEmail(List<TipoMailSocioModel> emails) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String tipoMail = gson.toJson(emails);
        values.put("descripcion", tipoMail);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "TIPOSMAILS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    // Especialidades médicas
    private List<EspecialidadMedicaModel> readEspecialidadesMedicas() {
        // Reads ESPECIALIDADESMEDICAS. An empty result sends getEspecialidadesMedicas to the
        // server.
        String[] projection = new String[]{"descripcion"};
        String seccion = "ESPECIALIDADESMEDICAS";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<EspecialidadMedicaModel> especialidadesMedicas = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String especialidades = cursor.getString(0);
            Type tipoEspecialidad = new TypeToken<ArrayList<EspecialidadMedicaModel>>() {
            }.getType();
            especialidadesMedicas = gson.fromJson(especialidades, tipoEspecialidad);
        }
        cursor.close();
        return especialidadesMedicas;
    }

    /**
     * Insert-only save for ESPECIALIDADESMEDICAS. clearTiposInstitucionEspecialidades removes this
     * section.
     */
    private void saveEspecialidadesMedicas(List<EspecialidadMedicaModel> especialidadesMedicas) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String especialidad = gson.toJson(especialidadesMedicas);
        values.put("descripcion", especialidad);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "ESPECIALIDADESMEDICAS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    // Paises
    private List<PaisModel> readPaises() {
        // Reads PAISES and returns an empty list when no row exists.
        String[] projection = new String[]{"descripcion"};
        String seccion = "PAISES";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<PaisModel> paises = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String paisesJson = cursor.getString(0);
            Type tipoPais = new TypeToken<ArrayList<PaisModel>>() {
            }.getType();
            paises = gson.fromJson(paisesJson, tipoPais);
        }
        cursor.close();
        return paises;
    }

    /**
     * Insert-only save for PAISES, reached only from getPaises after an empty read.
     */
    private void savePaises(List<PaisModel> paises) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String pais = gson.toJson(paises);
        values.put("descripcion", pais);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "PAISES");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    /**
     * Insert-only save for PROVINCIAS. getProvincias calls it after every non-empty server answer,
     * and each call inserts a new row.
     */
    private void saveProvincias(List<ProvinciaModel> provincias) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String provincia = gson.toJson(provincias);
        values.put("descripcion", provincia);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "PROVINCIAS");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }

    // Tipos institucion
    private List<TipoInstitucionModel> readTiposInstitucion() {
        // Reads TIPOSINSTITUCION and returns an empty list when no row exists.
        String[] projection = new String[]{"descripcion"};
        String seccion = "TIPOSINSTITUCION";
        String selection = "seccion== ?";
        String[] selectionParams = new String[]{seccion};
        ContentResolver cr = context.getContentResolver();
        List<TipoInstitucionModel> tiposInstituciones = new ArrayList<>();
        Cursor cursor = cr.query(ContentProvider.CONTENT_URI, projection, selection, selectionParams, null);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToNext();
            String tipos = cursor.getString(0);
            Type tipoInstitucion = new TypeToken<ArrayList<TipoInstitucionModel>>() {
            }.getType();
            tiposInstituciones = gson.fromJson(tipos, tipoInstitucion);
        }
        cursor.close();
        return tiposInstituciones;
    }

    /**
     * Insert-only save for TIPOSINSTITUCION, used by getTiposInstitucion after an empty read.
     */
    private void saveTiposInstitucion(List<TipoInstitucionModel> tiposInstituciones) {
        ContentValues values = new ContentValues();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Gson gson = gsonBuilder.create();
        ContentResolver contentResolver = context.getContentResolver();
        String tipo = gson.toJson(tiposInstituciones);
        values.put("descripcion", tipo);
        values.put("ultima_sincronizacion", nowFormatted());
        values.put("seccion", "TIPOSINSTITUCION");
        contentResolver.insert(ContentProvider.CONTENT_URI, values);
    }


    /**
     * Constructing InitialDataLoadTask is the whole action. Any exception from that constructor is
     * printed and swallowed, so callers get no signal of failure.
     */
    public void initBaseScreen() {
        try {
            new InitialDataLoadTask(context);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    // region Aplicacion

    public Respuesta.RespuestaObjeto<AplicacionModel> getAplicacionModel() {
        // Unlike the other wrappers, a failure here returns null rather than an error Respuesta,
        // so callers have to null-check the result.
        Respuesta.RespuestaObjeto<AplicacionModel> respuesta = null;
        try {
            ServicioAplicacion srv = new ServicioAplicacion(context, false);
            respuesta = srv.getAplicacionModel();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload(e.getMessage(), NotificationType.Error);
            respuesta.Resultado = Boolean.FALSE;
            return null;
        }
        return respuesta;
    }

    /**
     * Any exception from estaOnline is treated as offline, so this method reports false instead of
     * throwing.
     */
    public boolean isOnline() {
        boolean variable = false;
        try {
            variable = servicios.estaOnline();
        } catch (Exception e) {
            variable = false;
        }
        return variable;
    }

    /**
     * Acknowledges a notification id with no return value; errors are only printed and logged.
     */
    public void acusarNotificacion(int idNotificacion) {
        try {
            ServicioAplicacion srv = new ServicioAplicacion(context, false);
            srv.AcusarNotificacion(idNotificacion);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "Error: " + e.getMessage());
        }
    }

    /**
     * Passes straight through to the static JsMovil store without touching the cache.
     */
    public String getPreferenciaGuardada() {
        return JsMovil.getPreferenciaGuardada();
    }

    /**
     * Builds a new Servicios instead of reusing the field, and catches no exceptions, so they
     * reach the caller.
     */
    public int obtenerOrdenSocio() {
        return new Servicios(context, false).obtenerOrdenSocio();
    }

    //endregion

    //region Practicas Liberadas

    public Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> getPracticasCapitulo(CapituloViewModel model) {
        // Fetches the practices of one chapter and caches them under model.Descripcion. An Online
        // answer overwrites that row and an offline one is refilled from it, so a chapter opened
        // once online can be shown later without a connection.
        Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> respuesta = null;
        try {
            ServicioPracticasLiberadas srv = new ServicioPracticasLiberadas(context, false);

            respuesta = srv.ObtenerPracticasDeCapitulo(model);
            if (respuesta.Online) {
                saveCapitulosPracticas(model.Descripcion, respuesta.getModelo());
            } else {
                loadCapitulosPracticas(model.Descripcion, respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a null respuesta from the service, leads here and yields a
            // fresh response with a null model and a fixed Spanish message.
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al obtener prácticas de capítulo.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Passes the download request straight to the service; the result is not cached here.
     */
    public Respuesta.RespuestaObjeto<Object> descargarComprobantePractica(ComprobantePracticaViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioPracticasLiberadas srv = new ServicioPracticasLiberadas(context, false);
            respuesta = srv.DescargarComprobantePracticaLiberada(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el comprobante de práctica liberada.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * The chapter groups follow the save-when-Online, load-when-offline pattern under
     * GRUPOSCAPITULOS.
     */
    public Respuesta.RespuestaListaObjeto<GrupoCapituloModel> getGruposCapitulos() {
        Respuesta.RespuestaListaObjeto<GrupoCapituloModel> respuesta = null;
        try {
            ServicioPracticasLiberadas srv = new ServicioPracticasLiberadas(context, false);

            respuesta = srv.ObtenerGruposCapitulos();
            if (respuesta.Online) {
                saveGruposCapitulos(respuesta.getModelo());
            } else {
                loadGruposCapitulos(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al obtener grupos de capítulos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Consultas Reclamos

    public Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> getConsultasReclamos() {
        // The complaints list follows the same pattern: an Online answer is cached under RECLAMOS
        // and an offline answer is refilled from it.
        Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> respuesta = null;
        try {
            ServicioReclamos srv = new ServicioReclamos(context, true);

            respuesta = srv.ObtenerConsultasReclamos();
            if (respuesta.Online) {
                saveConsultasReclamos(respuesta.getModelo());
            } else {
                loadConsultasReclamos(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar ConsultasReclamos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Passes the image descriptor to the service's download call; nothing is cached.
     */
    public Respuesta.RespuestaObjeto<Object> descargarArchivoConsultaReclamo(ConsultaReclamoImagenModel consultaReclamo) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReclamos srv = new ServicioReclamos(context, true);
            respuesta = srv.DescargarArchivoConsultaReclamo(consultaReclamo);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar consulta de reclamo.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Creates a new query or complaint on the server. A failure returns an error Respuesta and,
     * unlike the neighbouring methods, is not logged.
     */
    public Respuesta.RespuestaObjeto<Object> generarConsultaReclamo(GenerarConsultaReclamoViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReclamos srv = new ServicioReclamos(context, true);
            respuesta = srv.GenerarConsultaReclamo(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al generar consulta reclamo.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Sends a claim for an extra charge. As in generarConsultaReclamo, the catch does not log.
     */
    public Respuesta.RespuestaObjeto<Object> enviarReclamoCobroPlus(ReclamoCobroPlusViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReclamos srv = new ServicioReclamos(context, false);
            respuesta = srv.EnviarReclamoCobroPlus(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al enviar Reclamo de Cobro de Plus.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Sends a consumption claim. Errors produce an error Respuesta with no log entry.
     */
    public Respuesta.RespuestaObjeto<Object> enviarReclamoConsumo(ReclamoConsumoViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReclamos srv = new ServicioReclamos(context, false);
            respuesta = srv.EnviarReclamoConsumo(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al enviar Reclamo de Consumo.", NotificationType.Error);
        }
        return respuesta;
    }

    //endregion

    //region Micartilla

    public Respuesta.RespuestaObjeto<PrestadorFavoritoModel> getMiCartilla() {
        // Favourite providers: an Online answer upserts MICARTILLA and an offline answer reloads
        // it.
        Respuesta.RespuestaObjeto<PrestadorFavoritoModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);

            respuesta = srv.BuscarMiCartilla();
            if (respuesta.Online) {
                saveMiCartilla(respuesta.getModelo());
            } else {
                loadMiCartilla(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar las credenciales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Removes a favourite on the server only. The cached MICARTILLA row stays as it is until the
     * next Online getMiCartilla.
     */
    public Respuesta.RespuestaObjeto<Object> quitarFavorito(PrestadorFavoritoViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, true);
            respuesta = srv.QuitarFavorito(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al quitar favorito.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Adds a favourite on the server. The cached list is not updated here.
     */
    public Respuesta.RespuestaObjeto<Object> agregarFavorito(PrestadorFavoritoViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, true);
            respuesta = srv.AgregarFavorito(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al agregar favorito.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Credenciales

    public Respuesta.RespuestaObjeto<CredencialProvisorioModel> getCredenciales() {
        // Credentials: an Online answer upserts CREDENCIALES and an offline answer reloads it
        // along with its stored sync time.
        Respuesta.RespuestaObjeto<CredencialProvisorioModel> respuesta = null;
        try {
            ServicioCredenciales srv = new ServicioCredenciales(context, true);

            respuesta = srv.BuscarCredenciales();
            if (respuesta.Online) {
                saveCredenciales(respuesta.getModelo());
            } else {
                loadCredenciales(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar las credenciales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * The virtual credential has its own cache. An Online answer is stored only when it carries a
     * model, so an Online answer with no credential leaves the previous one in
     * CredencialVirtualCache. When offline, that cache is searched using the request model.
     */
    public Respuesta.RespuestaObjeto<CredencialVirtualModel> getCredencialVirtual(CredencialVirtualViewModel model) {
        Respuesta.RespuestaObjeto<CredencialVirtualModel> respuesta = null;
        try {
            ServicioCredenciales srv = new ServicioCredenciales(context, true);

            respuesta = srv.BuscarCredencialVirtual(model);
            if (respuesta.Online) {
                // The null check ensures saveCredencialVirtual is never handed a null credential.
                if (respuesta.getModelo() != null) {
                    saveCredencialVirtual(respuesta.getModelo());
                }
            } else {
                loadCredencialVirtual(respuesta, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar la credencial virtual.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads a provisional certificate by order number and passes the answer through without
     * caching.
     */
    public Respuesta.RespuestaObjeto<Object> descargarProvisorio(int orden) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCredenciales srv = new ServicioCredenciales(context, true);
            respuesta = srv.DescargarProvisorio(orden);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el provisorio.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Requests a new provisional certificate and returns the service's ResultadoProvisorioModel
     * unchanged.
     */
    public Respuesta.RespuestaObjeto<ResultadoProvisorioModel> generarProvisorio(CertificadoProvisorioViewModel model) {
        Respuesta.RespuestaObjeto<ResultadoProvisorioModel> respuesta = null;
        try {
            ServicioCredenciales srv = new ServicioCredenciales(context, true);
            respuesta = srv.GenerarProvisorio(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al generar provisorio.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Reports lost credentials and returns the service's ResultadoDenunciaModel as it is.
     */
    public Respuesta.RespuestaObjeto<ResultadoDenunciaModel> denunciarCredenciales(DenunciaCredencialesViewModel model) {
        Respuesta.RespuestaObjeto<ResultadoDenunciaModel> respuesta = null;
        try {
            ServicioCredenciales srv = new ServicioCredenciales(context, true);
            respuesta = srv.DenunciarCredenciales(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al denunciar credenciales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Calls ServicioComercios.deshabilitarcredencial rather than a ServicioCredenciales method.
     * Errors become a Respuesta with Resultado FALSE and a null model.
     */
    public Respuesta.RespuestaObjeto<Object> deshabilitarCredencial(DeshabilitarCredencialViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioComercios srv = new ServicioComercios(context, true);
            respuesta = srv.deshabilitarcredencial(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el resumen.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads the disabling-request document by id, also through ServicioComercios.
     */
    public Respuesta.RespuestaObjeto<Object> descargarPedidoDeshabilitacion(long id) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioComercios srv = new ServicioComercios(context, true);
            respuesta = srv.DescargarPedidoDeshabilitacionCredencial(id);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el pedido deshabilitación de la credencial.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Fetches the reasons and costs for a credential request from ServicioCredenciales, without
     * caching.
     */
    public Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> getMotivoCostoCredencial() {
        Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> respuesta = null;
        try {
            ServicioCredenciales srv = new ServicioCredenciales(context, true);
            respuesta = srv.MotivoCostoDenunciaCredencial();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar obtener los motivos de pedido de credenciales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Prestadores

    public Respuesta.RespuestaListaObjeto<InstitucionModel> getInstitucionesPorLocalidad(InstitucionPorLocalidadViewModel model) {
        // Provider search by locality. The results go straight to the caller and are not cached.
        Respuesta.RespuestaListaObjeto<InstitucionModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.BuscarInstitucionesPorLocalidad(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar las instituciones.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Institutions near the user in list form, passed through from
     * BuscarInstitucionesCercaDeMiListado.
     */
    public Respuesta.RespuestaListaObjeto<InstitucionModel> getInstitucionesCercaDeMi(InstitucionCercaDeMiViewModel model) {
        Respuesta.RespuestaListaObjeto<InstitucionModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.BuscarInstitucionesCercaDeMiListado(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar las instituciones.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Takes the same model as getInstitucionesCercaDeMi but returns map points as
     * DomicilioPrestadorMapaModel.
     */
    public Respuesta.RespuestaListaObjeto<DomicilioPrestadorMapaModel> getInstitucionesCercaDeMiMapa(InstitucionCercaDeMiViewModel model) {
        Respuesta.RespuestaListaObjeto<DomicilioPrestadorMapaModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.BuscarInstitucionesCercaDeMiMapa(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar las instituciones.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Catalog-first flow. If a cached TIPOSINSTITUCION row holds 3 entries, the server is not
     * called and the response is marked Resultado, Online and Autenticado TRUE even though it came
     * from disk. With no row, the list is fetched and saved only if it is non-empty, so an empty
     * answer leaves the cache empty and the next call asks again.
     */
    public Respuesta.RespuestaListaObjeto<TipoInstitucionModel> getTiposInstitucion() {
        Respuesta.RespuestaListaObjeto<TipoInstitucionModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<TipoInstitucionModel> modelo = readTiposInstitucion();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                // The flags are set by hand because this fresh Respuesta was never filled by a
                // service.
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioCartilla srv = new ServicioCartilla(context, false);
                // respuesta is replaced by the service's own object, so its flags and notification
                // come from the service.
                respuesta = srv.ObtenerTiposInstituciones();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveTiposInstitucion(respuesta.getModelo());
                }
            }
            // Returns from inside the try; the final return is reached only through the catch.
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar tipos de instituciones.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Lists professionals near the user, passed through from the service without caching.
     */
    public Respuesta.RespuestaListaObjeto<ProfesionalModel> getProfesionalesCercaDeMi(ProfesionalCercaDeMiViewModel model) {
        Respuesta.RespuestaListaObjeto<ProfesionalModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.BuscarProfesionalesCercaDeMiListado(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar profesionales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Runs the same professional search as getProfesionalesCercaDeMi but returns map points.
     */
    public Respuesta.RespuestaListaObjeto<DomicilioPrestadorMapaModel> getProfesionalesCercaDeMiMapa(ProfesionalCercaDeMiViewModel model) {
        Respuesta.RespuestaListaObjeto<DomicilioPrestadorMapaModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.BuscarProfesionalesCercaDeMiMapa(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar profesionales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Professionals by locality, passed through without caching.
     */
    public Respuesta.RespuestaListaObjeto<ProfesionalModel> getProfesionalesPorLocalidad(ProfesionalPorLocalidadViewModel model) {
        Respuesta.RespuestaListaObjeto<ProfesionalModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.BuscarProfesionalesPorLocalidad(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar profesionales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Same catalog-first flow as getTiposInstitucion, applied to ESPECIALIDADESMEDICAS.
     */
    public Respuesta.RespuestaListaObjeto<EspecialidadMedicaModel> getEspecialidadesMedicas() {
        Respuesta.RespuestaListaObjeto<EspecialidadMedicaModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<EspecialidadMedicaModel> modelo = readEspecialidadesMedicas();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioCartilla srv = new ServicioCartilla(context, false);
                respuesta = srv.ObtenerEspecialidadesMedicas();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveEspecialidadesMedicas(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar las especialidades médicas.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Only IdLocalidad and Radio from the model reach the service; the rest of EmergenciaViewModel
     * is not passed on.
     */
    public Respuesta.RespuestaListaObjeto<EmergenciaModel> getEmergencias(EmergenciaViewModel model) {
        Respuesta.RespuestaListaObjeto<EmergenciaModel> respuesta = null;
        try {
            ServicioCartilla srv = new ServicioCartilla(context, false);
            respuesta = srv.Emergencias(model.IdLocalidad, model.Radio);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar los servicios de emergencias.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Datos Personales

    public Respuesta.RespuestaObjeto<DatoPersonalModel> getDatosPersonales() {
        // Personal-data summary: an Online answer upserts DATOSPERSONALES and an offline answer
        // reloads it with its stored sync time.
        Respuesta.RespuestaObjeto<DatoPersonalModel> respuesta = null;
        try {
            ServicioDatosPersonales srvDatos = new ServicioDatosPersonales(context, true);

            respuesta = srvDatos.BuscarResumenDatosPersonales();
            if (respuesta.Online) {
                saveDatoPersonal(respuesta.getModelo());
            } else {
                loadDatoPersonal(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar datos personales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Addresses are fetched live and not cached. The catch does not log.
     */
    public Respuesta.RespuestaListaObjeto<DomicilioSocioModel> getDomicilios() {
        Respuesta.RespuestaListaObjeto<DomicilioSocioModel> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.BuscarDomicilios();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar domicilios.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Sends the whole address list in one call and returns the server's answer.
     */
    public Respuesta.RespuestaObjeto<Object> actualizarDomicilios(List<DomicilioSocioModel> domicilios) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.ActualizarDomicilios(domicilios);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al actualizar domicilios.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Updates a single address. A failure yields an error Respuesta without logging.
     */
    public Respuesta.RespuestaObjeto<Object> actualizarDomicilio(DomicilioSocioModel domicilio) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.ActualizarDomicilio(domicilio);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al actualizar el domicilio.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Changes the account's registration e-mail on the server. cambiarMailCuentaSharedPreferences
     * is the separate call that updates the locally stored token.
     */
    public Respuesta.RespuestaObjeto<Object> cambiarMailRegistro(MailRegistroSocioModel email) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.CambiarMailRegistro(email);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al cambiar mail de la cuenta.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Passes the lookup model straight to ObtenerOpcionesMerlin.
     */
    public Respuesta.RespuestaListaObjeto<OpcionMerlinModel> getOpcionesMerlin(OpcionMerlinViewModel modelo) {
        Respuesta.RespuestaListaObjeto<OpcionMerlinModel> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.ObtenerOpcionesMerlin(modelo);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar opciones merlín.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Phones are fetched live and not cached.
     */
    public Respuesta.RespuestaListaObjeto<TelefonoSocioModel> getTelefonos() {
        Respuesta.RespuestaListaObjeto<TelefonoSocioModel> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.BuscarTelefonos();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar teléfonos.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Sends the full phone list in one call.
     */
    public Respuesta.RespuestaObjeto<Object> actualizarTelefonos(List<TelefonoSocioModel> telefonos) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.ActualizarTelefonos(telefonos);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al actualizar los teléfonos.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Returns a single MailSocioModel rather than a list.
     */
    public Respuesta.RespuestaObjeto<MailSocioModel> getMails() {
        Respuesta.RespuestaObjeto<MailSocioModel> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.BuscarMails();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar mails.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Sends the e-mail changes as one ActualizacionEmailSocioModel.
     */
    public Respuesta.RespuestaObjeto<Object> actualizarEmails(ActualizacionEmailSocioModel emails) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, true);

            respuesta = servicioDatosPersonales.ActualizarEmails(emails);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al actualizar los E-mails.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Catalog-first flow for CATEGORIASDOMICILIOS. On a cache miss it fetches and saves a
     * non-empty answer.
     */
    public Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> getCategoriasDomicilio() {
        Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<CategoriaDomicilioSocioModel> modelo = readCategoriasDomicilio();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, false);
                respuesta = servicioDatosPersonales.ObtenerCategoriasDomicilio();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveCategoriasDomicilio(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar categorías de domicilios.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Catalog-first flow for TIPOSCONTACTOTELEFONOS, even though the method is named
     * getTiposContacto.
     */
    public Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> getTiposContacto() {
        Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<TipoContactoTelefonoSocioModel> modelo = readTiposContactoTelefonos();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, false);
                respuesta = servicioDatosPersonales.ObtenerTiposContacto();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveTiposContactoTelefonos(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar tipos de contacto.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Catalog-first flow for TIPOSMAILS, using ObtenerTiposEmail when the row is missing.
     */
    public Respuesta.RespuestaListaObjeto<TipoMailSocioModel> getTiposEmail() {
        Respuesta.RespuestaListaObjeto<TipoMailSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<TipoMailSocioModel> modelo = readTiposEmail();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, false);
                respuesta = servicioDatosPersonales.ObtenerTiposEmail();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveTiposEmail(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar tipos de E-mail.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Reads the same TIPOSMAILS row as getTiposEmail, but calls ObtenerTiposMail when the row is
     * missing.
     */
    public Respuesta.RespuestaListaObjeto<TipoMailSocioModel> getTiposMail() {
        Respuesta.RespuestaListaObjeto<TipoMailSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<TipoMailSocioModel> modelo = readTiposEmailList();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, false);
                respuesta = servicioDatosPersonales.ObtenerTiposMail();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveTiposEmailList(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar tipos de mails.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Catalog-first flow for TIPOSTELEFONOS.
     */
    public Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> getTiposTelefono() {
        Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<TipoTelefonoSocioModel> modelo = readTiposTelefono();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioDatosPersonales servicioDatosPersonales = new ServicioDatosPersonales(context, false);
                respuesta = servicioDatosPersonales.ObtenerTiposTelefono();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveTiposTelefono(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar tipos de teléfono.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Comercios

    public Respuesta.RespuestaObjeto<ComprasComerciosModel> getComprasComercios() {
        // Shop purchases: an Online answer upserts COMPRASCOMERCIOS and an offline answer reloads
        // it.
        Respuesta.RespuestaObjeto<ComprasComerciosModel> respuesta = null;
        try {
            ServicioComercios servicioComercios = new ServicioComercios(context, true);

            respuesta = servicioComercios.ObtenerComprasComercios();
            if (respuesta.Online) {
                saveComprasComercios(respuesta.getModelo());
            } else {
                loadComprasComercios(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar compras en comercios.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads a card statement by id, passed through without caching.
     */
    public Respuesta.RespuestaObjeto<Object> descargarResumenTarjeta(long idTarjeta) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioComercios servicioComercios = new ServicioComercios(context, true);
            respuesta = servicioComercios.DescargarResumenTarjeta(idTarjeta);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el resumen.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Catalog-first flow for RUBROSCOMERCIOS. After clearRubrosComercios the read comes back empty
     * and the list is downloaded again.
     */
    public Respuesta.RespuestaListaObjeto<RubroComercioModel> getRubrosComercios() {
        Respuesta.RespuestaListaObjeto<RubroComercioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<RubroComercioModel> modelo = readRubrosComercios();
            if  (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioComercios servicioComercios = new ServicioComercios(context, false);
                respuesta = servicioComercios.ObtenerRubrosComercios();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    saveRubrosComercios(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar los rubros.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Sugerencias

    public Respuesta.RespuestaObjeto<Object> enviarSugerencia(SugerenciaViewModel sugerencia) {
        // Sends a suggestion live; nothing is cached.
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioSugerencias servicioSugerencias = new ServicioSugerencias(context, false);

            respuesta = servicioSugerencias.EnviarSugerencia(sugerencia);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al enviar sugerencia.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * The list of suggestion reasons is fetched from the server on every call.
     */
    public Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> getMotivosSugerencias() {
        Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> respuesta = null;
        try {
            ServicioSugerencias servicioSugerencias = new ServicioSugerencias(context, false);
            new ServicioCredenciales(context, false);

            respuesta = servicioSugerencias.ObtenerMotivosSugerencias();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al obtener tipos sugerencias.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Provincias Localidades

    public Respuesta.RespuestaListaObjeto<ProvinciaModel> getProvincias(ProvinciaViewModel model) {
        // An IdPais below 1 is forced to 1 on the caller's own model object. For example, 0 or -3
        // is sent as 1, while 2 is sent unchanged.
        Respuesta.RespuestaListaObjeto<ProvinciaModel> respuesta = null;
        try {
            if (model.IdPais < 1)
                model.IdPais = 1;
            ServicioProvincias servicioProvincias = new ServicioProvincias(context, false);

            respuesta = servicioProvincias.ObtenerProvincias(model);
            // Every non-empty answer is passed to saveProvincias, which inserts a new PROVINCIAS
            // row each time.
            if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                saveProvincias(respuesta.getModelo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar provincias.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Passes the model to the unfiltered locality query and does no caching.
     */
    public Respuesta.RespuestaListaObjeto<LocalidadDomicilioSocioModel> getLocalidadesSinFiltrar(LocalidadViewModel model) {
        Respuesta.RespuestaListaObjeto<LocalidadDomicilioSocioModel> respuesta = null;
        try {
            ServicioLocalidades servicioLocalidades = new ServicioLocalidades(context, false);

            respuesta = servicioLocalidades.ObtenerLocalidadesSinFiltrar(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar localidades.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Resolves a province and locality from coordinates through the service.
     */
    public Respuesta.RespuestaObjeto<ProvinciaLocalidadModel> getProvinciaLocalidad(CoordenadasViewModel modelo) {
        Respuesta.RespuestaObjeto<ProvinciaLocalidadModel> respuesta = null;
        try {
            ServicioLocalidades servicioLocalidades = new ServicioLocalidades(context, false);

            respuesta = servicioLocalidades.ObtenerProvinciaLocalidad(modelo);

        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar la ubicación actual por coordenadas.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Returns the locality list for the model; it is not cached.
     */
    public Respuesta.RespuestaListaObjeto<LocalidadModel> getLocalidades(LocalidadViewModel model) {
        Respuesta.RespuestaListaObjeto<LocalidadModel> respuesta = null;
        try {
            ServicioLocalidades servicioLocalidades = new ServicioLocalidades(context, false);

            respuesta = servicioLocalidades.ObtenerLocalidades(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar localidades.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Catalog-first flow for PAISES.
     */
    public Respuesta.RespuestaListaObjeto<PaisModel> getPaises() {
        Respuesta.RespuestaListaObjeto<PaisModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        try {
            List<PaisModel> modelo = readPaises();
            if (modelo.size() > 0) {
                respuesta.setModelo(modelo);
                respuesta.Resultado = Boolean.TRUE;
                respuesta.Online = Boolean.TRUE;
                respuesta.Autenticado = Boolean.TRUE;
            } else {
                ServicioPaises servicioPaises = new ServicioPaises(context, false);
                respuesta = servicioPaises.ObtenerPaises();
                if (respuesta.getModelo() != null && respuesta.getModelo().size() > 0) {
                    savePaises(respuesta.getModelo());
                }
            }
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar paises.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    public void clearCache() {
        // Erases the secure preferences, then deletes cache rows with an empty where clause and no
        // arguments, so no seccion filter is applied. The catch repeats both steps once; an
        // exception thrown there propagates to the caller.
        try {
            JsMovil.eraseSecurePreferences();

            ContentResolver cr = context.getContentResolver();
            cr.delete(ContentProvider.CONTENT_URI, "", null);
        } catch (Exception e) {
            JsMovil.eraseSecurePreferences();

            ContentResolver cr = context.getContentResolver();
            cr.delete(ContentProvider.CONTENT_URI, "", null);
        }
    }

    /**
     * Resets session values one by one rather than erasing all secure preferences, then deletes
     * cache rows without a seccion filter. If any step throws, the catch falls back to erasing all
     * secure preferences, as clearCache does.
     */
    public void clearSesion() {
        try {
            JsMovil.setGrupoSocial("");
            JsMovil.setMostrarMensajeDatosPersonales(false);
            JsMovil.setMostrarMensajeComprasComercios(false);
            JsMovil.setCredencialesVirtuales("");
            JsMovil.setDocumentosHistoriaClinica("");

            ContentResolver cr = context.getContentResolver();
            cr.delete(ContentProvider.CONTENT_URI, "", null);
        } catch (Exception e) {
            JsMovil.eraseSecurePreferences();

            ContentResolver cr = context.getContentResolver();
            cr.delete(ContentProvider.CONTENT_URI, "", null);
        }
    }

    /**
     * Drops the RUBROSCOMERCIOS rows, so the next getRubrosComercios read is empty and downloads
     * the catalog again.
     */
    public void clearRubrosComercios() {
        String[] args = {"RUBROSCOMERCIOS"};
        ContentResolver cr = context.getContentResolver();
        cr.delete(ContentProvider.CONTENT_URI, "seccion== ?", args);
    }

    /**
     * The two placeholders are bound in array order, so one call deletes both sections; the next
     * getTiposInstitucion and getEspecialidadesMedicas then refetch from the server.
     */
    public void clearTiposInstitucionEspecialidades() {
        String[] args = {"TIPOSINSTITUCION", "ESPECIALIDADESMEDICAS"};
        ContentResolver cr = context.getContentResolver();
        cr.delete(ContentProvider.CONTENT_URI, "seccion== ? OR seccion== ?", args);
    }

    /**
     * Four placeholders bound in array order. Afterwards the address-category, contact-type,
     * phone-type and mail-type getters all go to the server.
     */
    public void clearCategoriasTelefonosMails() {
        String[] args = {"CATEGORIASDOMICILIOS", "TIPOSCONTACTOTELEFONOS", "TIPOSTELEFONOS", "TIPOSMAILS"};
        ContentResolver cr = context.getContentResolver();
        cr.delete(ContentProvider.CONTENT_URI, "seccion== ? OR seccion== ? OR seccion== ? OR seccion== ?", args);
    }

    //region Cuenta

    public Respuesta.RespuestaObjeto<BearerTokenModel> agregarCuenta(LoginViewModel model) {
        // Unlike most wrappers here it has no try/catch, so exceptions from AgregarCuenta reach
        // the caller.
        return new ServicioCuenta(context, false).AgregarCuenta(model);
    }

    /**
     * Login has no guard either; exceptions propagate.
     */
    public Respuesta.RespuestaObjeto<BearerTokenModel> login(LoginViewModel model) {
        return new ServicioCuenta(context, false).Login(model);
    }

    /**
     * Reaches the private check through a new SyncRepository on the same context, which also
     * constructs another Servicios. Any exception is logged and reported as FALSE.
     */
    public Boolean checkUsuarioAutenticado() {
        try {
            return new SyncRepository(context).isUsuarioAutenticado();
        } catch (Exception e) {
            Log.e("Exception", "Error: " + e.getMessage());
            return Boolean.FALSE;
        }
    }

    /**
     * Removes the registration through ServicioCuenta. Errors are logged and swallowed.
     */
    public void eliminarRegistroGCM() {
        try {
            new ServicioCuenta(context, false).EliminarRegistroGCM();
        } catch (Exception e) {
            Log.e("Exception", "Error: " + e.getMessage());
        }
    }

    /**
     * Registers a user and returns the server's UsuarioModel. Failures are logged and yield an
     * error Respuesta.
     */
    public Respuesta.RespuestaObjeto<UsuarioModel> registro(RegistroViewModel model) {
        Respuesta.RespuestaObjeto<UsuarioModel> respuesta = null;
        try {
            ServicioCuenta servicioCuenta = new ServicioCuenta(context, false);
            respuesta = servicioCuenta.Registro(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar registrarse.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Changes the password through CambiarContrasenia. A separate method below uses the
     * current-user variant.
     */
    public Respuesta.RespuestaObjeto<Object> cambiarContrasenia(CambioContraseniaViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCuenta servicioCuenta = new ServicioCuenta(context, false);
            respuesta = servicioCuenta.CambiarContrasenia(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar cambiar la contraseña.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Calls cambiarContraseniaUsuarioActual and uses the same error message as cambiarContrasenia.
     */
    public Respuesta.RespuestaObjeto<Object> cambiarContraseniaUsuarioActual(CambioContraseniaViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCuenta servicioCuenta = new ServicioCuenta(context, false);
            respuesta = servicioCuenta.cambiarContraseniaUsuarioActual(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar cambiar la contraseña.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Requests a password reset. Failures are logged and turned into an error Respuesta.
     */
    public Respuesta.RespuestaObjeto<Object> restablecerContrasenia(RestablecerContraseniaViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCuenta servicioCuenta = new ServicioCuenta(context, false);
            respuesta = servicioCuenta.RestablecerContrasenia(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar restablecer la contraseña.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Sends a contact request for non-members. The catch does not log.
     */
    public Respuesta.RespuestaObjeto<Object> solicitudContactoNoSocios(NoSociosViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioNoSocios servicioNoSocios = new ServicioNoSocios(context, false);
            respuesta = servicioNoSocios.SolicitudContactoNoSocios(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al enviar consulta de no socio.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Rewrites only the Email field of the stored bearer-token JSON: it parses the stored string,
     * maps it to BearerTokenModel, sets Email, serializes it back with the same Gson and stores
     * it. Any failure, including a token that cannot be parsed, is logged and leaves the stored
     * token unchanged.
     */
    public void cambiarMailCuentaSharedPreferences(String email) {
        String token = JsMovil.getBearerToken();
        try {
            Locale.setDefault(Locale.getDefault());
            JsonElement tokenJson = new JsonParser().parse(token);
            BearerTokenModel model = new BearerTokenModel();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The EEE and MMM names in this pattern follow the default locale in effect when Gson
            // formats or parses a date.
            gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
            Gson gson = gsonBuilder.create();
            BearerTokenModel tokenModel = gson.fromJson(tokenJson, model.getClass());
            tokenModel.Email = email;
            JsMovil.setBearerToken(gson.toJson(tokenModel));
        } catch (Exception e) {
            Log.e("Datos", "CambiarMailCuentaSharedPreferences - " + e.getMessage());
        }
    }

    public BearerTokenModel getBearerTokenModel() {
        try {
            String token = JsMovil.getBearerToken();
            // An empty stored token returns null without any parsing.
            if ("".equals(token)) {
                return null;
            }
            // Sets the process-wide default locale to US. This also affects every formatter
            // created later with the default locale, including the ones in nowFormatted.
            Locale.setDefault(Locale.US);
            BearerTokenModel model = new BearerTokenModel();
            JsonElement tokenJson = new JsonParser().parse(token);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss");
            // Date fields in the token are read with the pattern above; any failure goes to the
            // catch and the method returns null.
            return gsonBuilder.create().fromJson(tokenJson, model.getClass());
        } catch (Exception e) {
            Log.e("TOKEN", "Error: " + e.getMessage());
            return null;
        }
    }

    //endregion

    //region Perfil Socio

    public Respuesta.RespuestaObjeto<PerfilSocioModel> getPerfilSocio() {
        // Member profile: an Online answer upserts PERFIL and an offline answer reloads it along
        // with its stored sync time.
        Respuesta.RespuestaObjeto<PerfilSocioModel> respuesta = null;
        try {
            ServicioPerfilSocio srv = new ServicioPerfilSocio(context, true);

            respuesta = srv.BuscarPerfilSocio();
            if (respuesta.Online) {
                savePerfil(respuesta.getModelo());
            } else {
                loadPerfil(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar el perfil del socio.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Sends a photo for the given order and photo type, with the image passed as a string.
     * Failures yield an error Respuesta without logging.
     */
    public Respuesta.RespuestaObjeto<Object> agregarEditarFoto(int orden, String imagen, int tipoFoto) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioPerfilSocio srv = new ServicioPerfilSocio(context, true);
            respuesta = srv.AgregarEditarFoto(orden, imagen, tipoFoto);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al agregar/editar fotos.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Deletes the photo of the given order and type. The catch does not log.
     */
    public Respuesta.RespuestaObjeto<Object> borrarFoto(int orden, int tipoFoto) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioPerfilSocio srv = new ServicioPerfilSocio(context, true);
            respuesta = srv.BorrarFoto(orden, tipoFoto);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al borrar fotos.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Records acceptance of the terms on the server and returns its answer.
     */
    public Respuesta.RespuestaObjeto<Object> guardarTerminosYCondiciones() {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioPerfilSocio srv = new ServicioPerfilSocio(context, true);
            respuesta = srv.GuardarTerminosYCondiciones();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al guardar los términos y condiciones", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Marks the purchases message as read on the server. The local JsMovil flag is not changed
     * here.
     */
    public Respuesta.RespuestaObjeto<Object> marcarMensajeComprasLeido() {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioPerfilSocio srv = new ServicioPerfilSocio(context, true);
            respuesta = srv.MarcarMensajeComprasLeido();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al marcar mensaje de compras como leído.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Marks the personal-data message as read on the server only.
     */
    public Respuesta.RespuestaObjeto<Object> marcarMensajeDatosPersonalesLeido() {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioPerfilSocio srv = new ServicioPerfilSocio(context, true);
            respuesta = srv.MarcarMensajeDatosPersonalesLeido();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al marcar mensaje de datos personales como leído.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Consumos

    public Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> getPreguntasReclamo() {
        // Fetches the complaint questions live.
        Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> respuesta = null;
        try {
            ServicioConsumos srv = new ServicioConsumos(context, true);
            respuesta = srv.BuscarPreguntaReclamo();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar acceder a las preguntas de consulta de reclamos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Lists the active members from ServicioConsumos.
     */
    public Respuesta.RespuestaListaObjeto<SocioActivoModel> getSociosActivos() {
        Respuesta.RespuestaListaObjeto<SocioActivoModel> respuesta = null;
        try {
            ServicioConsumos srv = new ServicioConsumos(context, true);
            respuesta = srv.ObtenerSociosActivos();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar tipos de E-mail.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Returns the reported limits for one member order.
     */
    public Respuesta.RespuestaListaObjeto<AntecedenteInformadoConTopeModel> getTopesSocio(int orden) {
        Respuesta.RespuestaListaObjeto<AntecedenteInformadoConTopeModel> respuesta = null;
        try {
            ServicioConsumos srv = new ServicioConsumos(context, true);
            respuesta = srv.ObtenerTopesSocio(orden);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar los consumos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Fetches consumption data for the filters in the model.
     */
    public Respuesta.RespuestaObjeto<ConsumosSocioModel> getConsumosSocio(ConsumosSocioViewModel model) {
        Respuesta.RespuestaObjeto<ConsumosSocioModel> respuesta = null;
        try {
            ServicioConsumos srv = new ServicioConsumos(context, true);
            respuesta = srv.ObtenerConsumosSocio(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar los consumos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Ayudas Economicas

    public Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> getAyudasEconomicasActivas() {
        // Active economic-aid requests: an Online answer upserts AYUDASECONOMICAS and an offline
        // answer reloads it.
        Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, true);

            respuesta = srv.BuscarAyudasEconomicasActivas();
            if (respuesta.Online) {
                saveAyudasEconomicas(respuesta.getModelo());
            } else {
                loadAyudasEconomicas(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar ayudas económicas.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Fetches the conditions for immediate aid, without caching.
     */
    public Respuesta.RespuestaObjeto<CondicionAyudaInmediataModel> getCondicionesAyudaInmediata() {
        Respuesta.RespuestaObjeto<CondicionAyudaInmediataModel> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, true);
            respuesta = srv.ObtenerCondicionesAyudaInmediata();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar condiciones de ayuda inmediata.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * The model is a List<MontoCuotaModel> wrapped in RespuestaObjeto rather than a
     * RespuestaListaObjeto.
     */
    public Respuesta.RespuestaObjeto<List<MontoCuotaModel>> calcularMontoCuota(SolicitudMontoCuota solicitud) {
        Respuesta.RespuestaObjeto<List<MontoCuotaModel>> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, true);
            respuesta = srv.CalcularMontoCuotaNueva(solicitud);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al calcular el monto de la Ayuda Económica.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Branch lookup, passed through from ServicioAyudasEconomicas.
     */
    public Respuesta.RespuestaListaObjeto<SucursalModel> getSucursales(SucursalViewModel model) {
        Respuesta.RespuestaListaObjeto<SucursalModel> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, false);
            respuesta = srv.ObtenerSucursales(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar sucursales.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Submits an immediate-aid request and returns the created AyudaEconomicaModel.
     */
    public Respuesta.RespuestaObjeto<AyudaEconomicaModel> solicitarAyudaEconomicaInmediata(PedidoAyudaInmediataViewModel model) {
        Respuesta.RespuestaObjeto<AyudaEconomicaModel> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, true);
            respuesta = srv.SolicitarAyudaEconomicaInmediata(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al realizar el pedido de ayuda económica.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Bank entities and account types: an Online answer upserts NUEVACUENTABANCARIA and an offline
     * answer reloads it.
     */
    public Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> getNuevaCuentaBancaria() {
        Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, true);

            respuesta = srv.BuscarEntidadesYTipoCuentasBancarias();
            if (respuesta.Online) {
                saveNuevaCuentaBancaria(respuesta.getModelo());
            } else {
                loadNuevaCuentaBancaria(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar nueva cuenta bancaria.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Saves a new payment account; the three arguments are passed to the service unchanged.
     */
    public Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> grabarNuevaCuentaPagoPersona(String cuenta, int idEntidad, int idTipoCuenta) {
        Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta = null;
        try {
            ServicioAyudasEconomicas srv = new ServicioAyudasEconomicas(context, true);
            respuesta = srv.GrabarNuevaCuentaPagoPersona(cuenta, idEntidad, idTipoCuenta);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al grabar nueva cuenta de pago de persona.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Contactos

    public Respuesta.RespuestaListaObjeto<ContactoModel> getContactos(CoordenadasViewModel model) {
        // Contacts: an Online answer upserts CONTACTOS and an offline answer reloads the last
        // saved list, wherever it was requested.
        Respuesta.RespuestaListaObjeto<ContactoModel> respuesta = null;
        try {
            ServicioContactos srv = new ServicioContactos(context, false);

            respuesta = srv.BuscarContactos(model);
            if (respuesta.Online) {
                saveContactos(respuesta.getModelo());
            } else {
                loadContactos(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar contactos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Cuenta Corriente

    public Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> getCuentaCorriente() {
        // Current account: an Online answer upserts CUENTACORRIENTE and an offline answer reloads
        // it.
        Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> respuesta = null;
        try {
            ServicioCuentaCorriente srv = new ServicioCuentaCorriente(context, true);

            respuesta = srv.BuscarCuentaCorriente();
            if (respuesta.Online) {
                saveCuentaCorriente(respuesta.getModelo());
            } else {
                loadCuentaCorriente(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar la cuenta corriente.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads the health-expenses certificate for a period, passed through without caching.
     */
    public Respuesta.RespuestaObjeto<Object> descargarGastosDeSalud(int periodo) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCuentaCorriente srv = new ServicioCuentaCorriente(context, true);
            respuesta = srv.DescargarGastosDeSalud(periodo);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el certificado de gastos de salud.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads a pre-discount document by id.
     */
    public Respuesta.RespuestaObjeto<Object> descargarPredescuento(long id) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCuentaCorriente srv = new ServicioCuentaCorriente(context, true);
            respuesta = srv.DescargarPredescuento(id);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el predescuento.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads a current-account statement by id.
     */
    public Respuesta.RespuestaObjeto<Object> descargarResumenCuentaCorriente(long id) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioCuentaCorriente srv = new ServicioCuentaCorriente(context, true);
            respuesta = srv.DescargarResumenCuentaCorriente(id);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el resumen.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Unpacks four fields of the request model into separate service arguments, in the order
     * idPersona, idComprobante, mes, anio.
     */
    public Respuesta.RespuestaObjeto<RespuestaTodoPagoModel> solicitudTodoPago(SolicitudTodoPagoModel model) {
        Respuesta.RespuestaObjeto<RespuestaTodoPagoModel> respuesta = null;
        try {
            ServicioCuentaCorriente srv = new ServicioCuentaCorriente(context, true);
            respuesta = srv.solicitudTodoPago(model.idPersona, model.idComprobante, model.mes, model.anio);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar realizar solicitud de medio de pagos", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Reintegros

    public Respuesta.RespuestaListaObjeto<ReintegroModel> getReintegros() {
        // Reimbursements: an Online answer upserts REINTEGROS and an offline answer reloads it.
        Respuesta.RespuestaListaObjeto<ReintegroModel> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);

            respuesta = srv.BuscarReintegros();
            if (respuesta.Online) {
                saveReintegros(respuesta.getModelo());
            } else {
                loadReintegros(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaListaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar los reintegros.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads the claim document for a reimbursement id.
     */
    public Respuesta.RespuestaObjeto<Object> descargarReclamoReintegro(int idReintegro) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.DescargarReclamoReintegro(idReintegro);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el reclamo de reintegro.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads the reimbursement document by id.
     */
    public Respuesta.RespuestaObjeto<Object> descargarReintegro(int idReintegro) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.DescargarReintegro(idReintegro);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el reintegro.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads the yearly reimbursement report for the given year.
     */
    public Respuesta.RespuestaObjeto<Object> descargarReporteAnualReintegros(int anio) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.DescargarReporteAnualReintegros(anio);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el resumen de reintegros.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Sends a reimbursement query and returns the server's answer.
     */
    public Respuesta.RespuestaObjeto<Object> envioConsultaReintegro(ConsultaReintegroViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.EnvioConsultaReintegro(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al enviar la consulta de reintegro.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Attaches the missing documentation to a reimbursement.
     */
    public Respuesta.RespuestaObjeto<Object> enviarDocumentacionFaltanteReintegro(ReintegroViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.EnviarDocumentacionFaltanteReintegro(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar adjuntar documentación faltante.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Returns an UploadModel instead of a Respuesta. On any exception it reports Exito false with
     * a message built from two string resources joined by one space.
     */
    public UploadModel enviarFotosReintegro(MultipartBody.Part parte) {
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            return srv.EnviarFotosReintegro(parte);
        } catch (Exception e) {
            e.printStackTrace();
            UploadModel upload = new UploadModel();
            Log.e("Exception", "Error: " + e.getMessage());
            upload.Exito = false;
            upload.Mensaje = context.getString(R.string.noEsPosibleProcesarSolicitud) + " "
                    + context.getString(R.string.intenteMasTarde);
            return upload;
        }
    }

    /**
     * Submits a reimbursement request; failures are logged and wrapped.
     */
    public Respuesta.RespuestaObjeto<Object> enviarReintegro(SolicitudReintegroViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.EnviarReintegro(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar enviar documentación de reintegros.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Fetches the member data for a reimbursement.
     */
    public Respuesta.RespuestaObjeto<SolicitudReintegroModel> getSocioReintegro(ReintegroViewModel model) {
        Respuesta.RespuestaObjeto<SolicitudReintegroModel> respuesta = null;
        try {
            ServicioReintegros srv = new ServicioReintegros(context, true);
            respuesta = srv.ObtenerSocioReintegro(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar obtener socios de reintegro.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion

    //region Mi Carpeta Medica

    public Respuesta.RespuestaObjeto<CarpetaMedicaModel> getDocumentos(DocumentoBusquedaViewModel model, boolean usarCache) {
        // When usarCache is true, the flag is passed to the service and the response is then
        // refilled from HISTORIACLINICA whatever the Online flag says. When it is false, an Online
        // answer is saved and an offline one is reloaded.
        Respuesta.RespuestaObjeto<CarpetaMedicaModel> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);

            respuesta = srv.BuscarDocumentos(model, usarCache);
            if (usarCache) {
                loadCarpetaMedica(respuesta);
            } else if (respuesta.Online) {
                saveHistoriaClinica(respuesta.getModelo());
            } else {
                loadCarpetaMedica(respuesta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al consultar los documentos.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Fetches health-history data live. The catch does not log.
     */
    public Respuesta.RespuestaObjeto<HistorialSaludModel> getDatosHistorialSalud() {
        Respuesta.RespuestaObjeto<HistorialSaludModel> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.BuscarDatosHS();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al buscar los datos del historial de socio.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Shares an index through the service.
     */
    public Respuesta.RespuestaObjeto<Object> compartirIndice(CompartirIndiceViewModel model) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.CompartirIndice(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al compartir el índice.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Downloads a file identified by its identifier, name and type.
     */
    public Respuesta.RespuestaObjeto<Object> descargarArchivoMiCarpetaMedica(String identificador, String nombreArchivo, String tipoArchivo) {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.DescargarArchivoMiCarpetaMedica(identificador, nombreArchivo, tipoArchivo);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar descargar el documento.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Requests more storage space. Failures are logged and wrapped.
     */
    public Respuesta.RespuestaObjeto<Object> solicitarEspacio() {
        Respuesta.RespuestaObjeto<Object> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.SolicitarEspacio();
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al solicitar espacio para la historia clínica", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    /**
     * Deletes a document and returns the resulting storage state. The catch does not log.
     */
    public Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> eliminarDocumentoHistoriaClinica(EliminarDocumentoViewModel model) {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.EliminarDocumentoHistoriaClinica(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al eliminar el documento.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Deletes an index and returns the storage state. Failures yield an unlogged error Respuesta.
     */
    public Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> eliminarIndice(EliminarIndiceViewModel model) {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.EliminarIndice(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al eliminar el índice.", NotificationType.Error);
        }
        return respuesta;
    }

    /**
     * Copies the status flags from the service's untyped Respuesta into a typed one. The model is
     * the bloquear value that was requested, not a value read from the server.
     */
    public Respuesta.RespuestaObjeto<Boolean> bloquearHistoriaClinica(Boolean bloquear) {
        Respuesta.RespuestaObjeto<Boolean> respuesta = new Respuesta.RespuestaObjeto<>();
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            Respuesta resultado = srv.BloquearHistoriaClinica(bloquear);
            respuesta.Autenticado = resultado.Autenticado;
            respuesta.Mensaje = resultado.Mensaje;
            respuesta.Notificacion = resultado.Notificacion;
            respuesta.Online = resultado.Online;
            respuesta.Resultado = resultado.Resultado;
            respuesta.UltimaSincronizacion = resultado.UltimaSincronizacion;
            // The model echoes the argument, so a caller sees the requested state even when
            // Resultado is FALSE.
            respuesta.setModelo(bloquear);
            return respuesta;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "Error: " + e.getMessage());
            // The message includes the Boolean's text, for example "true" or "false", and a null
            // argument prints as "null".
            respuesta.Notificacion = new NotificationPayload("Error al bloquear la historia clínica como " + bloquear
                    + ".", NotificationType.Error);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.setModelo(null);
            return respuesta;
        }
    }

    /**
     * Same upload contract as enviarFotosReintegro, but through ServicioMiCarpetaMedica. On
     * failure it returns Exito false with the joined resource message.
     */
    public UploadModel enviarFotosCarpetaMedica(MultipartBody.Part parte) {
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            return srv.EnviarFotosCarpetaMedica(parte);
        } catch (Exception e) {
            e.printStackTrace();
            UploadModel upload = new UploadModel();
            Log.e("Exception", "Error: " + e.getMessage());
            upload.Exito = false;
            upload.Mensaje = context.getString(R.string.noEsPosibleProcesarSolicitud) + " "
                    + context.getString(R.string.intenteMasTarde);
            return upload;
        }
    }

    /**
     * Sends the health history and returns the storage state afterwards.
     */
    public Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> enviarHistorialSalud(HistorialSaludViewModel model) {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> respuesta = null;
        try {
            ServicioMiCarpetaMedica srv = new ServicioMiCarpetaMedica(context, true);
            respuesta = srv.EnviarHistorialSalud(model);
        } catch (Exception e) {
            e.printStackTrace();
            respuesta = new Respuesta.RespuestaObjeto<>();
            respuesta.setModelo(null);
            respuesta.Resultado = Boolean.FALSE;
            respuesta.Notificacion = new NotificationPayload("Error al intentar enviar el historial de salud.", NotificationType.Error);
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return respuesta;
    }

    //endregion
}
