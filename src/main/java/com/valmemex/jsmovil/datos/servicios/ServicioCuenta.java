/*
 * Manages the user's account against the remote API: single-account login, adding a further
 * account, registration, password change and reset, and the device's push-messaging registration.
 * Login and AgregarCuenta share one sequence: validate input, copy the credentials into the
 * JsMovil globals and the inherited usuario/password fields, clear the bearer token, request a
 * token with getToken, read it back from storage, send the push registration, and only then write
 * the AccountStore. Later steps depend on earlier ones, and failures after the credentials change
 * undo some or all of that state. The other requests each build an ApiClient, run a blocking
 * Retrofit call and turn the HTTP response or exception into a Respuesta.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;
import android.util.Log;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.CambioContraseniaViewModel;
import com.valmemex.common.entity.UsuarioModel;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.messages.NotificationPayload;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel;
import com.valmemex.jsmovil.datos.modelosui.login.RegistroViewModel;
import com.valmemex.jsmovil.datos.modelosui.login.RestablecerContraseniaViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Works on the inherited usuario, password, contexto and Notificacion fields, so every call that
 * logs in, adds an account or changes a password changes what later calls on the same instance
 * send.
 */
public class ServicioCuenta extends Servicios {

    /**
     * Both constructors only forward to the superclass; the first also supplies the credentials
     * that later token and registration calls use.
     */
    public ServicioCuenta(Context context, String usuario, String password, boolean requireAuthentication) {
        super(context, usuario, password, requireAuthentication);
    }
    public ServicioCuenta(Context context, boolean requireAuthentication) {
        super(context, requireAuthentication);
    }


    /**
     * Replaces the current session with the entered credentials and returns the token. A rejected
     * login still has Resultado true; callers must check Autenticado to tell success from failure.
     */
    public Respuesta.RespuestaObjeto<BearerTokenModel> Login(LoginViewModel modelo) {
        Respuesta.RespuestaObjeto<BearerTokenModel> respuesta = new Respuesta.RespuestaObjeto<>();

        // Connectivity is recorded first, so even the early returns below report whether the
        // device was online.
        respuesta.Online = estaOnline();
        // Empty or null user or password fails before any shared state is touched. For example,
        // user "" returns Autenticado false with a warning, and the globals and fields are left
        // unchanged.
        if(modelo.Usuario == null || modelo.Usuario.equals("") || modelo.Contrasenia== null || modelo.Contrasenia.equals("")) {
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Debe ingresar un usuario y contraseña.", NotificationType.Advertencia);
            respuesta.Autenticado = false;
            return respuesta;
        }

        AccountStore accountStore = new AccountStore(contexto);

        // The new credentials go into the globals and the cached bearer token is cleared before
        // getToken runs, so the previous session's token is not kept next to the new user.
        JsMovil.setUsuario(modelo.Usuario);
        JsMovil.setPassword(modelo.Contrasenia);
        JsMovil.clearBearerToken();

        // The inherited fields mirror the globals; usuarioAutenticado and EliminarRegistroGCM
        // later read these fields.
        usuario = modelo.Usuario;
        password = modelo.Contrasenia;

        //Obtenemos el token con la nueva credencial.
        if (getToken(usuario, password) == false)
        {
            // Notificacion is the inherited field, so whatever message getToken left there is
            // passed on to the caller.
            respuesta.setModelo(null);
            respuesta.Notificacion = Notificacion;
            respuesta.Resultado = true;
            respuesta.Autenticado = false;
            return respuesta;
        }

        // A true result from getToken is not enough; the token must also be readable from storage,
        // or the login is reported as invalid credentials.
        BearerTokenModel token = getTokenFromSharedPreferences();
        if(token == null)
        {
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Usuario o contraseña no válidos.", NotificationType.Advertencia);
            respuesta.Autenticado = false;
            return respuesta;
        }

        // If the push registration fails, the login is undone: the globals and fields become ""
        // and the token is cleared, so usuarioAutenticado then returns false. Only this failure
        // sets Resultado to false and uses an error instead of a warning.
        if(!EnviarRegistroGCM()){
            JsMovil.setUsuario("");
            JsMovil.setPassword("");
            JsMovil.clearBearerToken();

            usuario = "";
            password = "";

            respuesta.Resultado = false;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("No se pudo iniciar sesión. Por favor, intentá nuevamente.", NotificationType.Error);
            respuesta.Autenticado = false;
            LogHelper.logError("Error", "ServicioCuenta");
            return respuesta;
        }


        // The token is read again after the push registration, and this second read is what the
        // AccountStore saves; the response still returns the first read.
        BearerTokenModel tokenActual = getTokenFromSharedPreferences();

            // An empty store or an unknown user leads to a new account that is made active. A user
            // already in the store only has its credentials and token replaced and is not
            // re-activated here.
            if (accountStore.Cuentas.size() > 0) {
                //IFF an account with the same Usuario exists, then it is overwritten with the entered credentials and token
                if (accountStore.hasAccount(modelo.Usuario)){
                    accountStore.updateAccount(modelo.Usuario, modelo.Contrasenia, tokenActual);
                }
                //ELSE add username, password, and token to a new account
                else {
                    accountStore.addAccount(usuario, password, tokenActual);
                    accountStore.activateAccount(usuario);
                }
            } else {
                accountStore.addAccount(usuario, password, tokenActual);
                accountStore.activateAccount(usuario);
           }

        respuesta.Autenticado = true;
        respuesta.Resultado = true;
        respuesta.setModelo(token);

        return respuesta;
    }

    /**
     * Signs in a further account while remembering the current one, so that every failure after
     * the checks can reactivate the previous account. On success the new account becomes the
     * active one.
     */
    public Respuesta.RespuestaObjeto<BearerTokenModel> AgregarCuenta(LoginViewModel modelo) {
        Respuesta.RespuestaObjeto<BearerTokenModel> respuesta = new Respuesta.RespuestaObjeto<>();

        respuesta.Online = estaOnline();
        if(modelo.Usuario == null || modelo.Usuario.equals("") || modelo.Contrasenia== null || modelo.Contrasenia.equals("")) {
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Tenésq que ingresar un usuario y contraseña.", NotificationType.Advertencia);
            respuesta.Autenticado = false;
            return respuesta;
        }


        AccountStore accountStore = new AccountStore(contexto);

        // Both checks run before any credential changes, so rejecting a full store or a duplicate
        // user needs no rollback.
        if(accountStore.isFull()){
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Sólo se admiten hasta 3 cuentas. Quitá una si querés añadir otra cuenta.", NotificationType.Advertencia);
            respuesta.Autenticado = false;
            return respuesta;
        }

        //IFF an account with the given Usuario already exists return error message
        if(accountStore.hasAccount(modelo.Usuario)){
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Esta cuenta ya se encuentra añadida. Intentá nuevamente con una nueva.", NotificationType.Advertencia);
            respuesta.Autenticado = false;
            return respuesta;
        }

        //Guarda el usuario activo actualmente
        BearerTokenModel tokenPrevio = getTokenFromSharedPreferences();
        // The active user comes from the stored token's userName; with no stored token it is null
        // and no account is reactivated on failure.
        String activeUser = tokenPrevio != null ? tokenPrevio.userName : null;
        // The field values are saved before being overwritten so restaurarCuentaActiva can put
        // them back.
        String usuarioPrevio = usuario;
        String passwordPrevio = password;


        JsMovil.setUsuario(modelo.Usuario);
        JsMovil.setPassword(modelo.Contrasenia);
        JsMovil.clearBearerToken();

        usuario = modelo.Usuario;
        password = modelo.Contrasenia;

        //Obtenemos el token con la nueva credencial.
        if (getToken(usuario, password) == false)
        {
            // On token failure, and on the null-token case below, only the previous account is
            // reactivated; the globals and fields keep the entered credentials.
            respuesta.setModelo(null);
            respuesta.Notificacion = Notificacion;
            respuesta.Resultado = true;
            respuesta.Autenticado = false;

            //Reestablezco el token del usuario activo
            if (activeUser != null)
                accountStore.activateAccount(activeUser);

            return respuesta;
        }

        BearerTokenModel token = getTokenFromSharedPreferences();
        if(token == null)
        {
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Usuario o contraseña no válidos.", NotificationType.Advertencia);
            respuesta.Autenticado = false;

            //Reestablezco el token del usuario activo
            if (activeUser != null)
                accountStore.activateAccount(activeUser);
            return respuesta;
        }

        if(!EnviarRegistroGCM()){
            // After a failed push registration the full rollback runs: previous globals, fields
            // and active account.
            restaurarCuentaActiva(accountStore, activeUser, usuarioPrevio, passwordPrevio);

            respuesta.Resultado = false;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("No se pudo iniciar sesión. Por favor, intentá nuevamente.", NotificationType.Error);
            respuesta.Autenticado = false;
            LogHelper.logError("Error", "ServicioCuenta");
            return respuesta;
        }


        //Añade el nuevo usuario pedido
        if (accountStore.addAccount(modelo.Usuario, modelo.Contrasenia, token))
            accountStore.activateAccount(usuario);
        else {
            // A false result from addAccount is reported as a warning, and the same full rollback
            // runs because the new credentials are already in place.
            respuesta.Resultado = true;
            respuesta.setModelo(null);
            respuesta.Notificacion = new NotificationPayload("Hubo un problema al agregar la cuenta. Intentá nuevamente más tarde.", NotificationType.Advertencia);
            respuesta.Autenticado = false;
            restaurarCuentaActiva(accountStore, activeUser, usuarioPrevio, passwordPrevio);
            return respuesta;
        }

        // Reaching here means the new account was stored and activated, and the entered
        // credentials remain in the globals and fields.
        respuesta.Autenticado = true;
        respuesta.Resultado = true;
        respuesta.setModelo(token);

        return respuesta;
    }

    /**
     * Undoes the credential switch made by AgregarCuenta. The cleared token is not restored here;
     * if activeUser is null, nothing is reactivated and the session keeps no token.
     */
    private void restaurarCuentaActiva(AccountStore accountStore, String activeUser, String usuarioPrevio, String passwordPrevio) {
        JsMovil.setUsuario(usuarioPrevio);
        JsMovil.setPassword(passwordPrevio);
        JsMovil.clearBearerToken();

        usuario = usuarioPrevio;
        password = passwordPrevio;

        if (activeUser != null)
            accountStore.activateAccount(activeUser);
    }

    /**
     * Sends a registration request for a member and returns the server's user model; exceptions
     * are turned into a Respuesta rather than thrown.
     */
    public Respuesta.RespuestaObjeto<UsuarioModel> Registro(RegistroViewModel modelo) {

        Respuesta.RespuestaObjeto<UsuarioModel> respuesta = new Respuesta.RespuestaObjeto<>();

        Response<RespuestaServicioModel.RespuestaServicioObjeto<UsuarioModel>> resultado = null;
        try {



            respuesta.Online = estaOnline();
            // Unlike Login, the offline check happens before anything else, so an offline call
            // never touches the session state.
            if(!respuesta.Online)
            {
                return new RespuestaError<UsuarioModel>().RetornarRespuestaObjeto(true, true, false);
            }

            // For an existing account the document number becomes the session user and the token
            // is cleared; for NuevaCuenta the current session is left as it is.
            if (!modelo.NuevaCuenta) {
                JsMovil.setUsuario(modelo.NumeroDocumento);
                JsMovil.setPassword(modelo.Contrasenia);

                JsMovil.clearBearerToken();

                usuario = modelo.NumeroDocumento;
                password = modelo.Contrasenia;
            }

            // Each view-model field is sent under its own key, copied as it is with no checks on
            // this side.
            Map<String, String> map = new HashMap<>();
            map.put("Usuario", modelo.Usuario);
            map.put("NumeroDocumento", modelo.NumeroDocumento);
            map.put("Orden", modelo.Orden);
            map.put("Email", modelo.Email);
            map.put("Contrasenia", modelo.Contrasenia);
            map.put("ContraseniaConfirmacion", modelo.ContraseniaConfirmacion);
            map.put("FechaNacimiento", modelo.FechaNacimiento);

            ApiClient client = new ApiClient(contexto);
            // execute() is Retrofit's blocking call, so this method must run off the Android main
            // thread; there the network call would throw and end in the catch below.
            resultado = client.Cuenta.RegistroSocioOrden(map).execute();

            ClientResponse<UsuarioModel> clientResponse = new ClientResponse<>(contexto);

            return clientResponse.ProcesarResponseObjeto(resultado, true);

        } catch (Exception ex) {


            // The anonymous class's enclosing method gives the name of this method for the
            // exception report without hard-coding it.
            final String nombreMetodo = new Object() {}.getClass().getEnclosingMethod().getName();

            RespuestaExcepcion<UsuarioModel> respuestaExcepcion = new RespuestaExcepcion<>();

            // resultado is still null when the exception happens before a response arrives, so the
            // exception handler gets either a response or null.
            return respuestaExcepcion.RetornarRespuestaObjeto(resultado, nombreMetodo, ex, contexto);
        }
    }

    /**
     * Sends a password change for the given document; unlike cambiarContraseniaUsuarioActual it
     * does not change the stored credentials or the session.
     */
    public Respuesta.RespuestaObjeto<Object> CambiarContrasenia(CambioContraseniaViewModel modelo) {

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();

        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> resultado = null;
        try {
            respuesta.Online = estaOnline();
            // Only an exactly empty document is rejected, and this check comes before the
            // connectivity check; so an offline call with document "" gets the DNI warning, not
            // the offline error.
            if  ("".equals(modelo.NumeroDocumento)) {
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, false, estaOnline(), "Tenés que ingresar tu DNI.", NotificationType.Advertencia);
            }
            else if(!respuesta.Online){
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, false, false);
            }
            ApiClient client = new ApiClient(contexto);
            // The view model itself is passed to the client, unlike the form maps built by the
            // other requests.
            resultado = client.Cuenta.CambiarContrasenia(modelo).execute();

            ClientResponse<Object> clientResponse = new ClientResponse<>(contexto);

            return clientResponse.ProcesarResponseObjeto(resultado, true);

        } catch (Exception ex) {

            final String nombreMetodo = new Object() {}.getClass().getEnclosingMethod().getName();

            RespuestaExcepcion<Object> respuestaExcepcion = new RespuestaExcepcion<>();

            return respuestaExcepcion.RetornarRespuestaObjeto(resultado, nombreMetodo, ex, contexto);
        }
    }

    /**
     * Asks the server to reset the password for a document and e-mail pair; the session and stored
     * accounts are not touched.
     */
    public Respuesta.RespuestaObjeto<Object> RestablecerContrasenia(RestablecerContraseniaViewModel modelo){

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();

        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> resultado = null;
        try {
            respuesta.Online = estaOnline();
            // Either field being exactly "" is rejected before the online check, as in
            // CambiarContrasenia.
            if ("".equals(modelo.NumeroDocumento) || "".equals(modelo.Email)){
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, true, estaOnline(), "Tenés que ingresar DNI e e-mail.", NotificationType.Advertencia);
            }
            else if(!respuesta.Online){
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, true, false);
            }

            Map<String, String> map = new HashMap<>();
            // Every reset request carries grant_type "password" next to the user's data.
            map.put("grant_type", "password");
            map.put("Email", modelo.Email);
            map.put("NumeroDocumento", modelo.NumeroDocumento);

            ApiClient client = new ApiClient(contexto);
            resultado = client.Cuenta.RestablecerContrasenia(map).execute();

            ClientResponse<Object> clientResponse = new ClientResponse<>(contexto);

            return clientResponse.ProcesarResponseObjeto(resultado, true);

        } catch (Exception ex) {


            final String nombreMetodo = new Object() {}.getClass().getEnclosingMethod().getName();

            RespuestaExcepcion<Object> respuestaExcepcion = new RespuestaExcepcion<>();

            return respuestaExcepcion.RetornarRespuestaObjeto(resultado, nombreMetodo, ex, contexto);
        }
    }

    /**
     * Changes the password of the signed-in user and, when the server accepts, brings the
     * in-memory password and the AccountStore entry in line with it.
     */
    public Respuesta.RespuestaObjeto<Object> cambiarContraseniaUsuarioActual(CambioContraseniaViewModel modelo){
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();

        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> resultado = null;
        try {
            respuesta.Online = estaOnline();
            if  ("".equals(modelo.NumeroDocumento)) {
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, false, estaOnline(), "Tenés que ingresar tu DNI.", NotificationType.Advertencia);
            }
            else if(!respuesta.Online){
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, false, false);
            }

            // The token read here is stored with the new password unless getToken below succeeds,
            // in which case the refreshed token is stored instead.
            BearerTokenModel tok = getTokenFromSharedPreferences();
            ApiClient client = new ApiClient(contexto);
            // The change is sent with the same client call as CambiarContrasenia; only the
            // handling of r below differs.
            resultado = client.Cuenta.CambiarContrasenia(modelo).execute();

            ClientResponse<Object> clientResponse = new ClientResponse<>(contexto);

            Respuesta.RespuestaObjeto<Object> r = clientResponse.ProcesarResponseObjeto(resultado, true);

            // Stored credentials change only when the server accepted the change; the getToken
            // result only chooses which token is stored.
            if(r.Resultado) {
                //Actualizamos la contraseña guardada para el usuario activo

                //Se actualiza el campo en memoria
                password = modelo.ContraseniaNueva;
                if (getToken(usuario, password))
                    tok = getTokenFromSharedPreferences();
                // The entry updated is the one for the inherited usuario field, that is the
                // session user, not necessarily the document in the model.
                AccountStore store = new AccountStore(contexto);
                store.updateCredentials(usuario, modelo.ContraseniaNueva, tok);
            }
            return r;

        } catch (Exception ex) {


            final String nombreMetodo = new Object() {}.getClass().getEnclosingMethod().getName();

            RespuestaExcepcion<Object> respuestaExcepcion = new RespuestaExcepcion<>();

            return respuestaExcepcion.RetornarRespuestaObjeto(resultado, nombreMetodo, ex, contexto);
        }
    }

    /**
     * Stores the new messaging token and sends it like the GCM registration. Without a session the
     * send fails and the stored token goes at the next login.
     */
    public boolean EnviarRegistroFCM(String token) {
        JsMovil.setRegisterId(token);
        return EnviarRegistroGCM();
    }

    /**
     * Asks the server to drop this device's push registration, quietly doing nothing when there is
     * no register id, no credentials, no valid token or no connection.
     */
    public void EliminarRegistroGCM() {
        try {
            String registerId = JsMovil.getRegisterId();
            // An empty register id means nothing to unregister; a null id would throw here and be
            // logged by the catch.
            if (registerId.length() == 0)
                return;
            // Both the stored credentials and a valid token are required, because the request is
            // authorised with the stored access token.
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return;
            if (!estaOnline())
                return;
            BearerTokenModel token = getTokenFromSharedPreferences();
            ApiClient client = new ApiClient(contexto);
            client.setAccesstoken(token.access_token);
            // The response code is read and ignored; any failure, including a null stored token,
            // reaches the catch and is only logged.
            client.Cuenta.EliminarRegistroGCM(registerId).execute().code();
        } catch (Exception ex) {
            Log.e("EnviarRegistroGCM", "Error:", ex);
        }
    }

    /**
     * Reports a session as present when both credentials are non-empty and a stored token has an
     * expiry value.
     */
    public boolean usuarioAutenticado() {
        if (usuario.equals("") || password.equals(""))
            return false;
        BearerTokenModel token = getTokenFromSharedPreferences();
        // expires is only checked for null; it is not compared with the current time, so a stored
        // but expired token still counts.
        if (token == null || token.expires == null)
            return false;
        return true;
    }

}
