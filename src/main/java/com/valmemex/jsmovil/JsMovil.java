/*
 * Serves as the Android Application object and as the storage layer for session data. A static
 * SecurePreferences instance holds the user, password, bearer token, tutorial markers, message
 * flags and other strings, while the member profile and the application model live only in static
 * fields. onCreate must run first: it installs the Picasso singleton, creates the preferences and
 * then loads the profile of the stored user. Until then every static getter falls into its catch
 * and returns its fallback, and every setter returns false. The ProfileStore and CredentialStore
 * methods delegate to the static accessors, and the UiHelper methods are stubs apart from the two
 * base URL getters.
 */
package com.valmemex.jsmovil;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.contracts.CredentialStore;
import com.valmemex.common.contracts.ProfileStore;
import com.valmemex.common.contracts.UiHelper;
import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.common.enums.OrigenFlag;
import com.valmemex.common.helpers.LogHelper;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.securepreferences.SecurePreferences;

import java.util.Calendar;
import java.util.Locale;

public class JsMovil extends Application
        implements ProfileStore, CredentialStore, UiHelper {

    //region Members
    public static String emptyValue = "";

    /**
     * Application context kept so eraseSecurePreferences can build a new preferences instance
     * after clearing the old one.
     */
    private static Context appContext;
    /**
     * Null until onCreate assigns it, so a call made earlier throws inside the accessor's try and
     * yields the fallback value.
     */
    private static SecurePreferences preferences;
    /**
     * Static, so once set it stays true for the rest of the process and later image failures are
     * not logged.
     */
    private static boolean picassoErrorShown;

    /**
     * In-memory member profile only: actualizarPerfilSocio replaces it without writing to
     * preferences, and onCreate reloads it from AccountStore only while it is null.
     */
    public static PerfilSocioModel perfilSocio;

    /**
     * Replaced with a fresh AplicacionModel on every onCreate. It is never read from or written to
     * the aplicacionModel preference that getAplicacionModel reads.
     */
    public static AplicacionModel aplicacion;
    //endregion

    //region Preferences
    public static int getCodigoVersionApp() {
        // -1 means either the key was never stored or reading it failed. setCodigoVersionApp
        // refuses 0, so 0 is never read back.
        int codigoVersion = -1;

        try {

            // The contains check keeps a missing key distinct from a stored value, although both
            // paths fall back to -1.
            if (preferences.contains("codigoVersionApp")) { codigoVersion = preferences.getInt("codigoVersionApp", -1); }
        } catch (Exception e) {
            Log.e("JsMovil", "actualizarCodigoVersion - " + e.getMessage());
        }
        return codigoVersion;
    }

    public static String getBearerToken() {
        String jsonToken = "";
        try {
            // Returns the raw stored string, which may be token JSON, a plain string from
            // setBearerToken, or the empty string left by clearBearerToken.
            jsonToken = preferences.getString("bearerToken", "");
        } catch (Exception e) {
            Log.e("JsMovil", "obtenerJsonToken - " + e.getMessage());
        }
        return jsonToken;
    }

    public static int getTutorialRealizado() {
        int keyTutorial = -1;
        try {
            // -1 when no tutorial has been recorded with setTutorialRealizado.
            if (preferences.contains("tutorialRealizado")) { keyTutorial = preferences.getInt("tutorialRealizado", -1); }
        } catch (Exception e) {
            Log.e("JsMovil", "obtenerKeyTutorial - " + e.getMessage());
        }
        return keyTutorial;
    }

    /**
     * Like the other setters here, it uses apply(), so true means the edit was committed to the
     * in-memory preferences and queued for an asynchronous disk write. It does not mean the write
     * has reached storage.
     */
    public static boolean setCredencialesVirtuales(String credenciales) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("credencialesVirtuales", credenciales);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setCredencialesVirtuales - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setCuentasAndroid(String cuentasAndroid) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("cuentasAndroid", cuentasAndroid);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setCuentasAndroid - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setDocumentosHistoriaClinica(String documentos) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("documentosHistoriaClinica", documentos);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setDocumentosHistoriaClinica - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Stores a long under its own key, and getFechaGrabacionDatosComunes returns -1 when the key
     * is absent.
     */
    public static boolean setFechaGrabacionDatosComunes(long fecha) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putLong("fechaGrabacionDatosComunes", fecha);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setFechaGrabacionDatosComunes - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Writes under a caller-chosen key, so an id equal to one of the fixed keys such as "usuario"
     * or "bearerToken" overwrites that entry.
     */
    public static boolean setGenericString(String id, String json) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString(id, json);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setGenericString - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setGrupoSocial(String grupoSocial) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("gruposocial", grupoSocial);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setGrupoSocial - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setMostrarAlertaMoroso(Boolean mostrar) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putBoolean("MostrarAlertaMoroso", mostrar);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setMostrarAlertaMoroso - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Pairs with getHistoriaClinicaBloqueada, whose default is true, so the history counts as
     * locked until false is stored here.
     */
    public static boolean setHistoriaClinicaBloqueada(Boolean mostrar) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putBoolean("historiaClinicaBloqueada", mostrar);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setMostrarHC - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setMostrarMensajeComprasComercios(Boolean mostrar) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putBoolean("MostrarMensajeComprasComercios", mostrar);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setMostrarMensajeComprasComercios - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setMostrarMensajeDatosPersonales(Boolean mostrar) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putBoolean("MostrarMensajeDatosPersonales", mostrar);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setMostrarMensajeDatosPersonales - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setMostrarMensajeResumenes(Boolean mostrar) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putBoolean("MostrarMensajeResumenes", mostrar);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setMostrarMensajeResumenes - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * The stored int is read back by getNavigationFlag, which substitutes
     * OrigenFlag.FLAG_NO_ASIGNADA's value when nothing has been stored.
     */
    public static boolean setNavigationFlag(int flag) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putInt("NavigationFlag", flag);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setNavigationFlag - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setPermisosPrimeraVez(String usuario, Boolean mostrarSolicitudPermisos) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            // The key is built per user: for usuario "u1" the key is
            // "solicitud_permisos_primera_vez_u1". String concatenation turns a null usuario into
            // the suffix "null", so all null callers share one entry.
            editor.putBoolean("solicitud_permisos_primera_vez_" + usuario, mostrarSolicitudPermisos);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setPermisosPrimeraVez - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Read back by getRegisterId, which returns an empty string when the key is absent.
     */
    public static boolean setRegisterId(String registerId) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("registerId", registerId);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setRegisterId - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setTutorialHC(int idTutorialRealizado) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putInt("tutorialHCRealizado", idTutorialRealizado);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setTutorialHC - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setTutorialId(int idTutorial) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            // The id serves as both key suffix and value: setTutorialId(3) stores 3 under
            // "tutorial-3", and getTutorialId(3) then returns 3, while an id never set returns -1.
            editor.putInt("tutorial-" + idTutorial, idTutorial);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setTutorialId - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Stores a single last-done tutorial id under one key, unlike setTutorialId, which keeps one
     * entry per id.
     */
    public static boolean setTutorialRealizado(int idTutorial) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putInt("tutorialRealizado", idTutorial);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "setTutorialRealizado - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Overwrites any earlier password under the same key and does not reject null or empty input.
     * actualizarPassword does that check before calling here.
     */
    public static boolean setPassword(String password) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("password", password);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "updatePassword - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setBearerToken(String token) {
        boolean hasSuccess;

        // A null or empty token is refused without touching preferences, so the previous token
        // stays in place. clearBearerToken is the only method here that blanks it.
        if (token == null || token.isEmpty()) {
            hasSuccess = false;
        }
        else {
            try {
                SecurePreferences.Editor editor = preferences.edit();
                editor.putString("bearerToken", token);
                editor.apply();
                hasSuccess = true;
            } catch (Exception e) {
                Log.e("JsMovil", "updateStringToken - " + e.getMessage());
                hasSuccess = false;
            }
        }

        return hasSuccess;
    }

    /**
     * Serializes the whole token model to JSON under "bearerToken", which getAccessToken,
     * getBearerTokenModel and generateExpiredToken later parse back.
     */
    public static boolean setBearerTokenModel(BearerTokenModel token) {
        boolean hasSuccess = false;

        if (token == null) {
            return hasSuccess;
        }

        try {
            String tokenString;
            GsonBuilder gson = new GsonBuilder();
            // Every method that writes or reads the token model uses this same pattern, so the
            // expiry Date round-trips. Changing it in one place only would make the others fail to
            // parse stored tokens.
            gson.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");

            Gson gsonNuevo = gson.create();
            tokenString = gsonNuevo.toJson(token);
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("bearerToken", tokenString);
            editor.apply();

            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "updateToken - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Does not validate the input; actualizarUsuario rejects null or empty names first. onCreate
     * reads this value to pick which profile to load.
     */
    public static boolean setUsuario(String usuario) {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("usuario", usuario);
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "updateUser - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    public static boolean setCodigoVersionApp(int codigoVersion) {
        boolean hasSuccess;

        // 0 is refused as a version code and returns false without writing, so the previously
        // stored code stays.
        if (codigoVersion == 0) {
            hasSuccess = false;
        }
        else {
            try {
                SecurePreferences.Editor editor = preferences.edit();
                editor.putInt("codigoVersionApp", codigoVersion);
                editor.apply();
                hasSuccess = true;
            } catch (Exception e) {
                Log.e("JsMovil", "actualizarCodigoVersion - " + e.getMessage());
                hasSuccess = false;
            }
        }

        return hasSuccess;
    }

    public static boolean clearBearerToken() {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            // Writes an empty string rather than removing the key, so contains("bearerToken")
            // stays true and the token readers parse an empty input and fall back to their failure
            // result.
            editor.putString("bearerToken", "");
            editor.apply();
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "blanquearStringToken - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Clears every key, including user, password and token, and then replaces the static instance
     * built on the same context. Later reads therefore see an empty store and return their
     * defaults.
     */
    public static boolean eraseSecurePreferences() {
        boolean hasSuccess;

        try {
            SecurePreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
            // Needs appContext, which onCreate sets, so calling this before onCreate ends in the
            // catch and returns false.
            preferences = new SecurePreferences(appContext);
            hasSuccess = true;
        } catch (Exception e) {
            Log.e("JsMovil", "eraseSecurePreferences - " + e.getMessage());
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Rewrites the stored token with the same contents except for an expiry date in the past, so
     * any code that compares expires with the current time treats the session as expired. Any
     * parse failure, including no stored token, is only logged.
     */
    public static void generateExpiredToken() {
        try {
            Locale currentLocale = Locale.getDefault();
            Locale.setDefault(currentLocale);

            JsonParser jso = new JsonParser();
            // Parses whatever getBearerToken returns, so a plain string stored by setBearerToken
            // or an empty value makes the conversion below fail and the catch returns.
            JsonElement jel = jso.parse(getBearerToken());

            BearerTokenModel token1Model = new BearerTokenModel();
            BearerTokenModel token2Model;

            GsonBuilder gson = new GsonBuilder();
            gson.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
            Gson gsonNuevo = gson.create();

            // token1Model exists only to supply the class for Gson. The result is a new instance
            // built from the stored JSON.
            token2Model = gsonNuevo.fromJson(jel, token1Model.getClass());
            // Expiry date in the past
            Calendar fecha = Calendar.getInstance();
            fecha.set(2017, 1, 1);
            token2Model.expires = fecha.getTime();

            // Stores the modified token through the common setter. The lines below then write the
            // same JSON again under the same key.
            setBearerTokenModel(token2Model);

            String tokenStr =  gsonNuevo.toJson(token2Model);
            SecurePreferences.Editor editor = preferences.edit();
            editor.putString("bearerToken", tokenStr);
            editor.apply();

        } catch (Exception e) {
            Log.e("JsMovil", "generarTokenFechaVencida - " + e.getMessage());

        }
    }

    /**
     * Returns the access_token field of the stored token JSON, or an empty string when the stored
     * value cannot be turned into a BearerTokenModel.
     */
    public static String getAccessToken() {
        String access_token = "";

        try {
            String strJsonToken = preferences.getString("bearerToken", "");
            JsonParser jso = new JsonParser();
            JsonElement jel = jso.parse(strJsonToken);

            BearerTokenModel token1Model = new BearerTokenModel();
            BearerTokenModel token2Model;

            GsonBuilder gson = new GsonBuilder();
            gson.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
            Gson gsonNuevo = gson.create();
            token2Model = gsonNuevo.fromJson(jel, token1Model.getClass());

            // If Gson yields no model, this dereference throws, and the catch converts that into
            // an empty string.
            access_token = token2Model.access_token;

        } catch (Exception e) {
            Log.e("JsMovil", "getAccessToken - " + e.getMessage());
            access_token = "";
        }

        return access_token;
    }

    /**
     * Only reads the "aplicacionModel" key. No setter in this class writes it except
     * setGenericString with that id.
     */
    public static String getAplicacionModel() {
        String jsonAplicacion;

        try {
            jsonAplicacion = preferences.getString("aplicacionModel", "");
        } catch (Exception e) {
            Log.e("JsMovil", "getAplicacionModel - " + e.getMessage());
            jsonAplicacion = "";
        }

        return jsonAplicacion;
    }

    public static String getCredencialesVirtuales() {
        String jsonCredenciales;

        try {
            jsonCredenciales = preferences.getString("credencialesVirtuales", "");
        } catch (Exception e) {
            Log.e("JsMovil", "getCredencialesVirtuales - " + e.getMessage());
            jsonCredenciales = "";
        }

        return jsonCredenciales;
    }

    public static String getCuentasAndroid() {
        String jsonCuentasAndroid;

        try {
            jsonCuentasAndroid = preferences.getString("cuentasAndroid", "");
        } catch (Exception e) {
            Log.e("JsMovil", "getCuentasAndroid - " + e.getMessage());
            jsonCuentasAndroid = "";
        }

        return jsonCuentasAndroid;
    }

    /**
     * -1 is both the missing-key and the failure result, so callers cannot tell those two cases
     * apart.
     */
    public static long getFechaGrabacionDatosComunes() {
        long fechaGrabacion;

        try {
            fechaGrabacion = preferences.getLong("fechaGrabacionDatosComunes", -1);
        } catch (Exception e) {
            Log.e("JsMovil", "getFechaGrabacionDatosComunes - " + e.getMessage());
            fechaGrabacion = -1;
        }

        return fechaGrabacion;
    }

    /**
     * Shortcut for getGenericString with a fixed key. It returns an empty string when nothing was
     * stored under it.
     */
    public static String getPreferenciaGuardada() {
        return getGenericString("preferenciaGuardada");
    }

    /**
     * An empty string covers both an absent key and a read failure, matching the fallback used by
     * the fixed-key string getters.
     */
    public static String getGenericString(String id) {
        String jsonRespuesta;

        try {
            jsonRespuesta = preferences.getString(id, "");
        } catch (Exception e) {
            Log.e("JsMovil", "getGenericString - " + e.getMessage());
            jsonRespuesta = "";
        }

        return jsonRespuesta;
    }

    public static String getGrupoSocial() {
        String grupoSocial;

        try {
            grupoSocial = preferences.getString("gruposocial", "");
        } catch (Exception e) {
            Log.e("JsMovil", "getGrupoSocial - " + e.getMessage());
            grupoSocial = "";
        }

        return grupoSocial;
    }

    /**
     * The message flags default to false, so a flag shows nothing until a true value is stored.
     */
    public static boolean getMostrarAlertaMoroso() {
        boolean mostrar;

        try {
            mostrar = preferences.getBoolean("MostrarAlertaMoroso", false);
        } catch (Exception e) {
            Log.e("JsMovil", "getMostrarAlertaMoroso - " + e.getMessage());
            mostrar = false;
        }

        return mostrar;
    }

    /**
     * Unlike the other flags, this one defaults to true: an absent key or a read failure both
     * report the clinical history as locked.
     */
    public static boolean getHistoriaClinicaBloqueada() {
        boolean mostrar;

        try {
            if (!preferences.contains("historiaClinicaBloqueada")) {
                mostrar = true;
            }
            else {
                mostrar = preferences.getBoolean("historiaClinicaBloqueada", true);
            }
        } catch (Exception e) {
            Log.e("JsMovil", "getMostrarHC - " + e.getMessage());
            mostrar = true;
        }

        return mostrar;
    }

    public static boolean getMostrarMensajeComprasComercios() {
        boolean mostrar;

        try {
            mostrar = preferences.getBoolean("MostrarMensajeComprasComercios", false);
        } catch (Exception e) {
            Log.e("JsMovil", "getMostrarMensajeComprasComercios - " + e.getMessage());
            mostrar = false;
        }

        return mostrar;
    }

    public static boolean getMostrarMensajeDatosPersonales() {
        boolean mostrar;

        try {
            mostrar = preferences.getBoolean("MostrarMensajeDatosPersonales", false);
        } catch (Exception e) {
            Log.e("JsMovil", "getMostrarMensajeDatosPersonales - " + e.getMessage());
            mostrar = false;
        }

        return mostrar;
    }

    public static boolean getMostrarMensajeResumenes() {
        boolean mostrar;

        try {
            mostrar = preferences.getBoolean("MostrarMensajeResumenes", false);
        } catch (Exception e) {
            Log.e("JsMovil", "getMostrarMensajeResumenes - " + e.getMessage());
            mostrar = false;
        }

        return mostrar;
    }

    public static int getNavigationFlag() {
        int flag;

        try {
            // An absent key returns FLAG_NO_ASIGNADA's value, while a read failure returns -1, so
            // the two cases give different results unless those values coincide.
            flag = preferences.getInt("NavigationFlag", OrigenFlag.FLAG_NO_ASIGNADA.getValue());
        } catch (Exception e) {
            Log.e("JsMovil", "getNavigationFlag - " + e.getMessage());
            flag = -1;
        }

        return flag;
    }

    public static String getPassword() {
        String password;

        try {
            password = preferences.getString("password", "");
        } catch (Exception e) {
            Log.e("JsMovil", "obtenerPassword - " + e.getMessage());
            password = "";
        }

        return password;
    }

    /**
     * Reads the per-user key built the same way as in setPermisosPrimeraVez. A user with no entry
     * gets false.
     */
    public static boolean getPermisosPrimeraVez(String usuario) {
        boolean mostrarSolicitudPermisos;

        try {
            mostrarSolicitudPermisos = preferences.getBoolean("solicitud_permisos_primera_vez_" + usuario, false);
        } catch (Exception e) {
            Log.e("JsMovil", "getPermisosPrimeraVez - " + e.getMessage());
            mostrarSolicitudPermisos = false;
        }

        return mostrarSolicitudPermisos;
    }

    public static String getRegisterId() {
        String registerId;

        try {
            registerId = preferences.getString("registerId", "");
        } catch (Exception e) {
            Log.e("JsMovil", "getRegisterId - " + e.getMessage());
            registerId = "";
        }

        return registerId;
    }

    /**
     * Returns the stored int, or -1 when the key was never written or reading it failed.
     */
    public static int getTutorialHC() {
        int idTutorial;

        try {
            if (!preferences.contains("tutorialHCRealizado")) {
                idTutorial = -1;
            }
            else {
                idTutorial = preferences.getInt("tutorialHCRealizado", -1);
            }
        } catch (Exception e) {
            Log.e("JsMovil", "getTutorialHC - " + e.getMessage());
            idTutorial = -1;
        }

        return idTutorial;
    }

    /**
     * Returns idTutorial itself when setTutorialId recorded it, otherwise -1, so callers can test
     * the result against -1 to know whether that tutorial was shown.
     */
    public static int getTutorialId(int idTutorial) {
        int idTutorialRealizado;

        try {
            if (!preferences.contains("tutorial-" + idTutorial)) {
                idTutorialRealizado = -1;
            }
            else {
                idTutorialRealizado = preferences.getInt("tutorial-" + idTutorial, -1);
            }
        } catch (Exception e) {
            Log.e("JsMovil", "getTutorialId - " + e.getMessage());
            idTutorialRealizado = -1;
        }

        return idTutorialRealizado;
    }

    public static String getUsuario() {
        String usuario;

        try {
            usuario = preferences.getString("usuario", "");
        } catch (Exception e) {
            Log.e("JsMovil", "obtenerUsuario - " + e.getMessage());
            usuario = "";
        }

        return usuario;
    }

    /**
     * Parses the stored token JSON with the shared date pattern. Callers must handle null, which
     * is returned when nothing usable is stored or parsing throws.
     */
    public static BearerTokenModel getBearerTokenModel() {

        BearerTokenModel token2Model = null;

        try {
            String strJsonToken = preferences.getString("bearerToken", "");
            JsonParser jso = new JsonParser();
            JsonElement jel = jso.parse(strJsonToken);
            BearerTokenModel token1Model = new BearerTokenModel();
            GsonBuilder gson = new GsonBuilder();
            gson.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");

            Gson gsonNuevo = gson.create();
            token2Model = gsonNuevo.fromJson(jel, token1Model.getClass());
        } catch (Exception e) {
            Log.e("JsMovil", "obtenerBearerTokenModel - " + e.getMessage());
        }

        return token2Model;
    }
    //endregion

    //region Stores
    public String getUsuarioActual() {
        // Used by onCreate to choose which profile AccountStore loads, so it must run after
        // preferences is created.
        return getUsuario();
    }

    @Override
    public boolean actualizarCredencialesVirtuales(String credenciales) {
        // Returns the setter's result, which is true once the edit has been applied to the
        // preferences.
        return setCredencialesVirtuales(credenciales);
    }

    @Override
    public boolean actualizarCuentasAndroid(String cuentasAndroid) {
        return setCuentasAndroid(cuentasAndroid);
    }

    @Override
    public boolean actualizarPassword(String password) {
        boolean hasSuccess;
        // Returns true for any non-empty password, whatever setPassword reports, and false for
        // null or empty input without writing.
        if (password != null && !password.isEmpty()) {
            setPassword(password);
            hasSuccess = true;
        }
        else {
            hasSuccess = false;
        }
        return hasSuccess;
    }

    /**
     * Keeps the profile only in the static field, so it lasts while the process lives and is not
     * written to preferences. A null profile is refused and the current one kept.
     */
    @Override
    public boolean actualizarPerfilSocio(PerfilSocioModel socioModel) {
        boolean hasSuccess;

        if (socioModel == null) {
            hasSuccess = false;
        }
        else {
            perfilSocio = socioModel;
            hasSuccess = true;
        }

        return hasSuccess;
    }

    /**
     * A null token returns false without changing the stored one. Otherwise the token is written
     * as JSON with the shared date pattern.
     */
    @Override
    public boolean actualizarToken(BearerTokenModel bearerToken) {
        return setBearerTokenModel(bearerToken);
    }

    /**
     * Same contract as actualizarPassword: a non-empty name is stored and returns true, and a null
     * or empty name writes nothing and returns false.
     */
    @Override
    public boolean actualizarUsuario(String usuario) {
        boolean hasSuccess;

        if (usuario != null && !usuario.isEmpty()) {
            setUsuario(usuario);
            hasSuccess = true;
        }
        else {
            hasSuccess = false;
        }

        return hasSuccess;
    }

    /**
     * Delegates to getAccessToken, so an empty string means no usable stored token.
     */
    @Override
    public String obtenerAccessToken() {
        return getAccessToken();
    }

    @Override
    public String obtenerCredencialesVirtuales() {
        return getCredencialesVirtuales();
    }

    @Override
    public String obtenerCuentasAndroid() {
        return getCuentasAndroid();
    }

    /**
     * Returns the in-memory profile, which is null when neither onCreate's AccountStore lookup nor
     * actualizarPerfilSocio supplied one.
     */
    @Override
    public PerfilSocioModel obtenerPerfilSocio() {
        return perfilSocio;
    }

    /**
     * Returns the raw stored token string rather than a parsed model. It is empty after
     * clearBearerToken or when nothing was stored.
     */
    @Override
    public String obtenerToken() {
        return getBearerToken();
    }
    //endregion

    //region Methods
    @Override
    public void onCreate() {
        // The steps run in a fixed order: the image loader first, then the preferences, then the
        // profile lookup, which reads the stored user through those preferences.
        super.onCreate();

        Picasso.Builder builder = new Picasso.Builder(this);
        // The OkHttp3 downloader gets a disk cache of 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB)
        // in the app's context.
        builder.downloader(new OkHttp3Downloader(this, 1024 * 1024 * 10));
        // Reports image failures through LogHelper only once per process, so repeated failures,
        // for example on a list of images, do not flood the log.
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                if (!picassoErrorShown) {
                    picassoErrorShown = true;
                    LogHelper.logError("Error", "");
                }
            }
        });

        // Picasso allows the singleton to be set only once, and later Picasso.get or with calls
        // anywhere in the app use this configured instance.
        Picasso.setSingletonInstance(builder.build());

        // Always a fresh model, so any previous static content is discarded when the application
        // is created.
        aplicacion = new AplicacionModel();
        appContext = getApplicationContext();
        // Must come before the profile lookup below: getUsuarioActual reads this instance, and
        // with it still null the user would come back empty.
        preferences = new SecurePreferences(appContext);

        // Only loads from AccountStore when no profile is in memory, so a profile set with
        // actualizarPerfilSocio is kept.
        if (perfilSocio == null) {
            AccountStore accountStore = new AccountStore(this);
            // Looks up the profile of the user stored under "usuario". With no stored user, the
            // lookup receives an empty string.
            perfilSocio = accountStore.getProfileByUser(getUsuarioActual());
        }
    }

    /**
     * The UiHelper methods are empty at application level: the usable height is reported as 0, and
     * the keyboard and progress methods do nothing.
     */
    @Override
    public int obtenerAlturaPantallaUsable() {
        return 0;
    }

    @Override
    public void esconderTeclado() {}

    @Override
    public void mostrarProgreso() {}

    @Override
    public void ocultarProgreso() {}

    @Override
    public String getFileApiURLBase() {
        // When the "jsmovil.server" system property is set, its value plus "api/documentos/" is
        // returned, so the property value needs a trailing slash. Otherwise a fixed default
        // address is used.
        return System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") + "api/documentos/" : "https://servicios02.salud.example/api/documentos/";
    }

    @Override
    public String getURLBase() {

        // Uses the same "jsmovil.server" override as getFileApiURLBase but appends "v14/". Without
        // the property, the fixed default base is returned.
        return System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") + "v14/" : "https://servicios.salud.example/v14/";
    }
    //endregion

    @Override
    protected void attachBaseContext(Context base) {
        // Only passes the context to the superclass, with no wrapping or locale change.
        super.attachBaseContext(base);
    }
}
