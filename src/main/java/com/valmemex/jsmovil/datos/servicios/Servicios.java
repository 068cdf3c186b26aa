/*
 * Holds the signed-in user's credentials and authenticates them against the API with a
 * password-grant token request. The raw token JSON is kept in JsMovil storage and parsed back
 * whenever its expiry or member data is needed. Constructing with getToken true runs
 * UsuarioAutenticado. It uses the stored expiry and a connectivity probe to decide whether to
 * fetch a new token and then register the device for push messages. Failures are reported through
 * the Notificacion field, which callers can read after a method returns false. All network work is
 * synchronous, so these methods, including the constructors, block the calling thread.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationPayload;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.DNSResolver;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Servicios extends Service  {

    /**
     * After a successful token request, usuario is replaced by the userName inside the token.
     */
    protected String usuario;
    protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Null after construction until a failure stores a user-facing message. Nothing clears it on
     * success, so a message stays set across later calls.
     */
    protected NotificationPayload Notificacion;
    protected InputStream instream;
    protected String password;
    protected AplicacionModel aplicacionModel;
    /**
     * Stays false unless a constructor runs with getToken true and UsuarioAutenticado returns
     * true.
     */
    protected boolean usuarioAutenticado;
    protected Context contexto;

    /**
     * Reads the stored credentials from JsMovil and, when getToken is true, authenticates at once.
     * Any exception is caught here, leaving usuarioAutenticado false.
     */
    public Servicios(Context ctx, boolean getToken)
    {


        try
        {
            this.contexto = ctx;
            this.usuario = JsMovil.getUsuario();
            this.password = JsMovil.getPassword();
            this.Notificacion = null;

            if (getToken)
            {
                this.usuarioAutenticado = UsuarioAutenticado();
            }
        }
        catch(Exception ex)
        {
            // Compares the whole exception message exactly. Any other message is only logged, and
            // Notificacion stays null.
            if ("Chain validation failed".equals(ex.getMessage()))
            {
                Log.e("getToken", "Error!" + ex.getMessage() + ". Es probable que la fecha y hora sean incorrecta.");
                this.Notificacion = new NotificationPayload("No se pudo completar la operación. Corrobore la fecha y hora del dispositvo." , NotificationType.Advertencia);
            }
            else
            {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
        }
    }

    /**
     * Reachability probe: resolves a host name on a separate thread. Returns false when no address
     * comes back or anything throws.
     */
    private Boolean CheckOnlineStatus() {
        try {
            DNSResolver dnsRes = new DNSResolver("google.com");
            Thread t = new Thread(dnsRes);
            t.start();
            // join returns after at most 3000 ms even if the lookup thread is still running; the
            // resolver's result is then read as it stands.
            t.join(3000);
            InetAddress inetAddr = dnsRes.get();
            return inetAddr != null;
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * Returns false at once when either credential is empty. Otherwise it reports whether a usable
     * token exists, fetching a new token and re-registering for push only when the stored one is
     * missing, lacks an expiry, or has expired.
     */
    private boolean UsuarioAutenticado()
    {
        if (!this.usuario.equals("") && !this.password.equals("")) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdfs = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date ahora;
            try {

                // Formatting and reparsing at second precision drops the milliseconds:
                // 12:00:00.750 becomes 12:00:00.000 before it is compared with the expiry.
                ahora = sdf.parse(new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()));
            } catch (ParseException e) {
                Log.e("Exception", "Error: " + e.getMessage());
                return false;
            }

            BearerTokenModel e = this.getTokenFromSharedPreferences();


            // A stored token with an expiry is accepted while offline without checking the expiry.
            // If the token is missing while offline, the block is entered, but getToken's own
            // online check then returns false.
            if (e == null || e.expires == null || this.estaOnline())
            {
                try
                {
                    if (e == null || e.expires == null || e.expires.before(ahora))
                    {
                        if (!getToken(usuario, password))
                            return false;

                        // A new token that is not followed by a successful push registration still
                        // makes the whole check fail.
                        if (!EnviarRegistroGCM())
                        {
                            return false;
                        }
                    }
                }
                catch(Exception ex)
                {
                    Log.e("Exception", "Error: " + ex.getMessage());
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the device for push messages with the API. It reuses the cached registration id
     * and asks GoogleCloudMessaging for one only when the cache is empty. Returns true only when
     * the HTTP call succeeds and the processed reply reports Resultado true.
     */
    public boolean EnviarRegistroGCM()
    {
        String registerId = "";
        try
        {
            registerId = JsMovil.getRegisterId();

            // A newly obtained id is cached through JsMovil.setRegisterId before use, so later
            // calls skip the GCM request.
            if (registerId.length() == 0)
            {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(contexto);
                registerId = gcm.register(SENDER_ID);
                if (registerId.length() == 0)
                    return false;
                JsMovil.setRegisterId(registerId);
            }

            //Google Cloud Messaging
            String GMC_RegistrationId = registerId;

            //Device info
            String Manufacter = android.os.Build.MANUFACTURER;
            String Model = android.os.Build.MODEL;
            String Serial = android.os.Build.SERIAL;

            String Uuid = "";
            String VersionName = "";
            int VersionCode = 0;
            String OSVersion = "";
            String SDKVersion = "";

            Uuid = Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID);
            PackageInfo pInfo = contexto.getPackageManager().getPackageInfo(contexto.getPackageName(), 0);
            VersionName = pInfo.versionName;
            VersionCode = pInfo.versionCode;

            try
            {
                OSVersion = android.os.Build.VERSION.RELEASE;
                // The version fields fall back to "unknown" when empty and "error" when reading
                // throws, so the map never holds null for them.
                if (OSVersion == null || OSVersion.isEmpty())
                    OSVersion = "unknown";

            }
            catch (Exception ex)
            {
                OSVersion = "error";
            }

            try
            {
                SDKVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
            }
            catch(Exception ex)
            {
                SDKVersion = "error";
            }

            // Relies on the token stored by getToken; its IdPersona goes into the payload and its
            // access_token authenticates the call.
            BearerTokenModel btoken = this.getTokenFromSharedPreferences();

            Map<String, String> data = new HashMap<String, String>();
            data.put("Usuario", this.usuario);
            data.put("IdPersona", btoken.IdPersona);
            data.put("RegistrationId", GMC_RegistrationId);
            data.put("Manufacter", Manufacter);
            data.put("Model", Model);
            data.put("Serial", Serial);
            data.put("VersionName", VersionName);
            data.put("VersionCode", String.valueOf(VersionCode));
            data.put("Uuid", Uuid);
            data.put("OSVersion", OSVersion);
            data.put("SDKVersion", SDKVersion);

            ApiClient api = new ApiClient(this.contexto);
            api.setAccesstoken(btoken.access_token);

            // execute runs the request on the current thread and waits for the reply.
            Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> rta = api.Cuenta.RegistroGCM(data);
            Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> response = rta.execute();

            if (response.isSuccessful())
            {
                ClientResponse<Object> cr = new ClientResponse<Object>(this.contexto);
                Respuesta.RespuestaObjeto<Object> respuesta = cr.ProcesarResponseObjeto(response, true);

                if (respuesta != null && respuesta.Resultado)
                    return true;

            }
            return false;
        }
        catch (Exception ex)
        {
            Log.e("EnviarRegistroGCM", "Error:", ex);
            return false;
        }
    }


    /**
     * Returns true when a stored token with an expiry exists and the device is offline, whatever
     * the expiry. When online, it returns false if the token is missing or expired. Any exception
     * returns false.
     */
    protected Boolean TokenValido()
    {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date ahora = sdf.parse(new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()));
            BearerTokenModel e = this.getTokenFromSharedPreferences();
            if (e != null && e.expires != null && !this.estaOnline())
                return true;
            if (e == null || e.expires == null || e.expires.before(ahora))
                return false;
        }
        catch(Exception ex)
        {
            Log.e("TokenValido", "Error!", ex);
            return false;
        }
        return true;
    }


    /**
     * Requires both an active connected network and a successful DNS probe, so each call can take
     * up to about 3 seconds.
     */
    public boolean estaOnline() {
        ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting() && CheckOnlineStatus()) {
            return true;
        }
        return false;
    }


    /**
     * Sends a password-grant token request. On success it stores the raw token JSON, adopts the
     * token's userName, and records the account if none exists yet. Every failure path returns
     * false; all except the offline check also set Notificacion.
     */
    public Boolean getToken(String username, String password)
    {
        try {
            // When offline, returns false without setting Notificacion.
            if (!estaOnline())
                return false;

            Map<String, String> fields = new HashMap<>();
            fields.put("grant_type","password");
            fields.put("username", username);
            fields.put("password", password);


            ApiClient api = new ApiClient(this.contexto);
            Call rta = api.Cuenta.Token(fields);
            Response response = rta.execute();

            // response.message() is the HTTP status reason text. Only if it contains the
            // duplicate-email text is that specific notice used; every other 400 reply is reported
            // as invalid credentials.
            if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST)
            {
                String error = response.message();
                if (error.contains("Existe más de un usuario para el email ingresado. Por favor iniciá sesión con tu número de documento y contraseña."))
                {
                    this.Notificacion = new NotificationPayload("Existe más de un usuario para el email ingresado. Por favor iniciá sesión con tu número de documento y contraseña.", NotificationType.Advertencia);
                    return false;
                }

                this.Notificacion = new NotificationPayload("Usuario o contraseña no válidos.", NotificationType.Advertencia);
                return false;
            }

            if (response.isSuccessful())
            {
                // The raw body is stored before parsing. If parsing or reading userName then
                // throws, the stored token remains and the catch below sets a notice.
                String tokenBearer = ((ResponseBody) response.body()).string();
                JsMovil.setBearerToken(tokenBearer);

                Locale customLocale = Locale.getDefault();
                Locale.setDefault(customLocale);
                JsonParser gsonParser = new JsonParser();

                JsonElement jsonTree = gsonParser.parse(tokenBearer);

                BearerTokenModel e = new BearerTokenModel();

                GsonBuilder gsonBuilder = new GsonBuilder();
                // This zone-aware pattern differs from ApiClient's default and must match the
                // expiry format inside the stored token JSON.
                gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
                Gson gson = gsonBuilder.create();


                e = gson.fromJson(jsonTree, e.getClass());
                JsMovil.setUsuario(e.userName.toString());
                this.usuario = e.userName;


                // An account is added only when the store is empty, so a second user signing in is
                // not added.
                AccountStore as = new AccountStore(this.contexto);
                if (as.Cuentas.size() == 0)
                {
                    as.addAccount(this.usuario, password, e);
                }

                return true;
            }


            Log.e("getToken", "Código: " + response.code() + "\n" + response.message());
            this.Notificacion = new NotificationPayload("No se pudo completar la operación. Por favor intente nuevamente.", NotificationType.Advertencia);
            return false;

        }
        catch(Exception ex)
        {
            // An exception whose message is exactly "Chain validation failed" gets the
            // date-and-time hint; every other exception gets the connectivity notice.
            if ("Chain validation failed".equals(ex.getMessage()))
            {
                Log.e("getToken", "Error!" + ex.getMessage() + ". Es probable que la fecha y hora sean incorrecta.");
                this.Notificacion = new NotificationPayload("No se pudo completar la operación. Corrobore la fecha y hora del dispositvo.", NotificationType.Advertencia);
            }
            else
            {
                Log.e("getToken", "Error!" + ex.getMessage());
                this.Notificacion = new NotificationPayload("No se pudo completar la operación. Cheque su conexión a internet.", NotificationType.Advertencia);
            }
            return false;
        }
    }




    /**
     * Binding is not supported; a null binder means clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



 /**
  * Parses the stored token JSON with the same zone-aware date pattern as getToken. Returns null
  * when no token is stored or parsing throws.
  */
 protected BearerTokenModel getTokenFromSharedPreferences()
    {
        BearerTokenModel e = null;
        try
        {
            String tokenBearer = JsMovil.getBearerToken();
            if (tokenBearer == null || tokenBearer == "")
                return e;

            Locale customLocale = Locale.getDefault();
            Locale.setDefault(customLocale);


            JsonParser gsonParser = new JsonParser();
            JsonElement jsonTree = gsonParser.parse(tokenBearer);

            e = new BearerTokenModel();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
            Gson gson = gsonBuilder.create();


            e = gson.fromJson(jsonTree, e.getClass());
        }
        catch(Exception ex)
        {
            Log.e("getTokenFromSharedPref", "Error: " + ex.getMessage());
            return null;
        }
        return e;
    }


    public String getUserName()
    {
        return this.usuario;
    }


    /**
     * Returns 0 when no token is stored. Otherwise the token's member order is parsed as an int,
     * and a non-numeric value throws NumberFormatException to the caller.
     */
    public int obtenerOrdenSocio()
    {

        BearerTokenModel e = this.getTokenFromSharedPreferences();


        if (e == null)
            return 0;
        else
            return Integer.parseInt(e.getOrdenSocio());
    }

  /**
   * Uses the given credentials instead of the stored ones. Unlike the other constructor it has no
   * catch, so an exception thrown while authenticating reaches the caller.
   */
  public Servicios(Context ctx, String userName, String password, boolean getToken)
    {
        this.contexto = ctx;
        this.usuario = userName;
        this.password = password;
        this.Notificacion = null;

        if (getToken)
        {
            this.usuarioAutenticado = UsuarioAutenticado();
        }
    }
}
