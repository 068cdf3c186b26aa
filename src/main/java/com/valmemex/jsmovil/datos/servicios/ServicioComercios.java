/*
 * Wraps the merchant-related server calls: searching merchants near a point or by locality,
 * listing merchant categories, downloading two PDF documents, disabling a credential and fetching
 * the user's purchases. Every public method follows the same path: it checks connectivity with
 * estaOnline, builds a new ApiClient on the shared contexto, runs a blocking Retrofit call with
 * execute(), and hands the Retrofit Response to ClientResponse to build the Respuesta returned to
 * the caller. Failures never propagate; they become RespuestaError or RespuestaExcepcion results.
 * The state used (contexto, usuario, password and the stored bearer token) comes from the
 * Servicios base class.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.comercios.ComercioModel;
import com.valmemex.jsmovil.datos.modelos.comercios.ComprasComerciosModel;
import com.valmemex.jsmovil.datos.modelos.comercios.DomicilioComercioMapaModel;
import com.valmemex.jsmovil.datos.modelos.comercios.RubroComercioModel;
import com.valmemex.jsmovil.datos.modelosui.comercios.ComercioCercaMioViewModel;
import com.valmemex.jsmovil.datos.modelosui.comercios.ComercioPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DeshabilitarCredencialViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Callers check the returned Respuesta flags rather than catching exceptions, because offline,
 * unauthenticated and failing cases all come back as ordinary return values.
 */
public class ServicioComercios extends Servicios {
    public ServicioComercios(Context contexto, boolean Conectado) {
        super(contexto, Conectado);
    }

    /**
     * The usuario and password kept by the base class are what ObtenerComprasComercios tests
     * before calling the server.
     */
    public ServicioComercios(Context contexto, String usuario, String password, boolean Conectado) {
        super(contexto, usuario, password, Conectado);
    }

    /**
     * Sends the six search fields of the view model to the CercaMio endpoint without attaching an
     * access token, and returns the merchant list built by ClientResponse.
     */
    public Respuesta.RespuestaListaObjeto<ComercioModel> BuscarComerciosCercaMioListado(ComercioCercaMioViewModel comercioCercaMioViewModel) {
        Respuesta.RespuestaListaObjeto<ComercioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<ComercioModel>> serviceCall = null;
        try {
            // Connectivity is checked before any view-model field is read, so an offline caller
            // gets the connectivity error even when the view model is incomplete.
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            //Si no hay conexión a la red se retorna un error de conectividad.
            if (!respuesta.Online) {
                // Returns at once without building a client; the local respuesta object is never
                // returned and only holds the Online value.
                return new RespuestaError<ComercioModel>().RetornarRespuestaListaObjeto(true, false, false);
            }

            // Numbers are sent as Java decimal strings: Double.toString(-34.6037) gives
            // "-34.6037", but a coordinate whose magnitude is below 0.001 is written in scientific
            // form, e.g. 0.0001 becomes "1.0E-4".
            Map<String, String> parametros = new HashMap<>();
            parametros.put("CantidadComercios", Integer.toString(comercioCercaMioViewModel.CantidadComercios));
            parametros.put("IdRubro", Integer.toString(comercioCercaMioViewModel.IdRubro));
            parametros.put("LatitudUsuario", Double.toString(comercioCercaMioViewModel.LatitudUsuario));
            parametros.put("LongitudUsuario", Double.toString(comercioCercaMioViewModel.LongitudUsuario));
            parametros.put("Radio", Integer.toString(comercioCercaMioViewModel.Radio));
            // Nombre is stored as-is; HashMap accepts a null value, so a null name reaches the
            // client unchanged.
            parametros.put("Nombre", comercioCercaMioViewModel.Nombre);

            // Each call builds its own client, so no connection state is shared between calls on
            // this object.
            ApiClient eggClient = new ApiClient(contexto);
            // execute() blocks until the server answers; serviceCall is assigned before processing
            // so the catch block can still pass it along, and it stays null if execute() itself
            // throws.
            serviceCall = eggClient.Comercios.CercaMio(parametros).execute();

            ClientResponse<ComercioModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseListaObjeto(serviceCall, true);

        } catch (Exception error) {
            RespuestaExcepcion<ComercioModel> retorno = new RespuestaExcepcion<>();
            // The empty anonymous class is declared inside this method, so
            // getEnclosingMethod().getName() yields "BuscarComerciosCercaMioListado", and the
            // exception response is tagged with the failing method's name without hard-coding it.
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Takes the same input as the list search but calls CercaMioMapa and returns address-for-map
     * models; the different put order has no effect because a HashMap keeps no insertion order.
     */
    public Respuesta.RespuestaListaObjeto<DomicilioComercioMapaModel> BuscarComerciosCercaMioMapa(ComercioCercaMioViewModel comercioCercaMioViewModel) {
        Respuesta.RespuestaListaObjeto<DomicilioComercioMapaModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioComercioMapaModel>> serviceCall = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            //Si no hay conexión a la red se retorna un error de conectividad.
            if (!respuesta.Online) {
                return new RespuestaError<DomicilioComercioMapaModel>().RetornarRespuestaListaObjeto(true, false, false);
            }

            Map<String, String> parametros = new HashMap<>();
            parametros.put("IdRubro", Integer.toString(comercioCercaMioViewModel.IdRubro));
            parametros.put("LatitudUsuario", Double.toString(comercioCercaMioViewModel.LatitudUsuario));
            parametros.put("LongitudUsuario", Double.toString(comercioCercaMioViewModel.LongitudUsuario));
            parametros.put("Radio", Integer.toString(comercioCercaMioViewModel.Radio));
            parametros.put("Nombre", comercioCercaMioViewModel.Nombre);
            parametros.put("CantidadComercios", Integer.toString(comercioCercaMioViewModel.CantidadComercios));

            ApiClient eggClient = new ApiClient(contexto);
            serviceCall = eggClient.Comercios.CercaMioMapa(parametros).execute();

            ClientResponse<DomicilioComercioMapaModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseListaObjeto(serviceCall, true);

        } catch (Exception error) {
            RespuestaExcepcion<DomicilioComercioMapaModel> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Searches by locality with paging; PaginaActual and TamanioPagina go to the server as plain
     * integers, with no range check here.
     */
    public Respuesta.RespuestaListaObjeto<ComercioModel> BuscarComerciosPorLocalidad(ComercioPorLocalidadViewModel comercioRadioNViewModel) {
        Respuesta.RespuestaListaObjeto<ComercioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<ComercioModel>> serviceCall = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            //Si no hay conexión a la red se retorna un error de conectividad.
            if (!respuesta.Online) {
                return new RespuestaError<ComercioModel>().RetornarRespuestaListaObjeto(true, false, false);
            }


            Map<String, String> parametros = new HashMap<>();
            parametros.put("IdLocalidad", Integer.toString(comercioRadioNViewModel.IdLocalidad));
            parametros.put("IdRubro", Integer.toString(comercioRadioNViewModel.IdRubro));
            parametros.put("PaginaActual", Integer.toString(comercioRadioNViewModel.PaginaActual));
            parametros.put("Radio", Integer.toString(comercioRadioNViewModel.Radio));
            parametros.put("Nombre", comercioRadioNViewModel.Nombre);
            parametros.put("TamanioPagina", Integer.toString(comercioRadioNViewModel.TamanioPagina));

            ApiClient eggClient = new ApiClient(contexto);
            // The locality search is sent to the RadioN endpoint, again without an access token.
            serviceCall = eggClient.Comercios.RadioN(parametros).execute();
            ClientResponse<ComercioModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseListaObjeto(serviceCall, true);

        } catch (Exception error) {
            RespuestaExcepcion<ComercioModel> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Descarga el resumen de una tarjeta.
     *
     * @param idPedidoDeshabilitacion El id del pedido de deshabilitación.
     * @return El resultado de la descarga.
     */
    public Respuesta.RespuestaObjeto<Object> DescargarResumenTarjeta(long idPedidoDeshabilitacion) {
        // As in the searches, this object only records Online; the value returned comes from
        // RespuestaError, the 204 branch, ProcesarDescarga or RespuestaExcepcion.
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        // Declared as a raw Response so it can hold whatever the download endpoint returns and be
        // passed both to ProcesarDescarga and to the exception handler.
        Response serviceCall = null;

        try {
            respuesta.Online = estaOnline();
            if (!respuesta.Online) {
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, true, false);
            }

            // The token is used without a null check, so if it is null the dereference below
            // throws and the result comes from the catch block.
            BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient eggClient = new ApiClient(contexto);
            eggClient.setAccesstoken(bearerToken.access_token);
            // Only the request id goes in the call; the user is identified by the bearer token set
            // just before it.
            serviceCall = eggClient.ComprasComercios.DescargarResumenTarjeta(idPedidoDeshabilitacion).execute();
            // 204: el archivo no está disponible.
            if (serviceCall != null &&
                    serviceCall.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // A 204 answer counts as a successful result that carries a message, and it
                // returns before ProcesarDescarga, so no file is written for an empty body.
                Respuesta.RespuestaObjeto response = new Respuesta.RespuestaObjeto<>();
                // The resource text and serviceCall.toString() are joined with no separator.
                response.Mensaje = contexto.getString(R.string.archivoNoDisponible) + serviceCall.toString();
                response.Resultado = true;
                return response;
            }
            // For id 42 the file name is "JS-ResumenTarjeta - 42.pdf".
            String nombreArchivoDescarga = "JS-ResumenTarjeta - " + idPedidoDeshabilitacion + ".pdf";
            ClientResponse<Object> response = new ClientResponse<>(contexto);
            // The name and the "application/pdf" type are passed to ProcesarDescarga, which builds
            // the result.
            return response.ProcesarDescarga(serviceCall, nombreArchivoDescarga, "application/pdf", false);

        } catch (Exception error) {

            // A new ProgressListener titled for this download is created and immediately finished
            // as failed with a fixed message; this happens before the exception response is built.
            ProgressListener progressListener = new ProgressListener(contexto, "Descarga Resumen", TipoTransferencia.download, false);
            progressListener.finalizar(false, "No se pudo completar la descarga.");

            RespuestaExcepcion<Object> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Descarga la constancia de baja de una tarjeta.
     *
     * @param idPedidoDeshabilitacion El id del pedido de deshabilitación.
     * @return El resultado de la descarga.
     */
    public Respuesta.RespuestaObjeto<Object> DescargarPedidoDeshabilitacionCredencial(long idPedidoDeshabilitacion) {
        // Follows the same steps as DescargarResumenTarjeta, including the 204 branch and the
        // failure listener, but uses a different endpoint and file name.
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response serviceCall = null;

        try {
            respuesta.Online = estaOnline();
            if (!respuesta.Online) {
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient eggClient = new ApiClient(contexto);
            eggClient.setAccesstoken(bearerToken.access_token);
            // Requests the disabling certificate for the given id with the stored bearer token.
            serviceCall = eggClient.ComprasComercios.descargarComprobantedeshabilitacion(idPedidoDeshabilitacion).execute();
            // 204: el archivo no está disponible.
            if (serviceCall != null &&
                    serviceCall.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                Respuesta.RespuestaObjeto response = new Respuesta.RespuestaObjeto<>();
                response.Mensaje = contexto.getString(R.string.archivoNoDisponible) + serviceCall.toString();
                response.Resultado = true;
                return response;
            }
            // For id 42 this gives "JS-Pedido-Deshabilitar-Credencial- 42.pdf", with a space after
            // the last dash.
            String nombreArchivoDescarga = "JS-Pedido-Deshabilitar-Credencial- " + idPedidoDeshabilitacion + ".pdf";
            ClientResponse<Object> response = new ClientResponse<>(contexto);
            return response.ProcesarDescarga(serviceCall, nombreArchivoDescarga, "application/pdf", false);

        } catch (Exception error) {

            // Only the listener title differs from the resume-download failure path.
            ProgressListener progressListener = new ProgressListener(contexto, "Descarga Deshabilitación Credencial", TipoTransferencia.download, false);
            progressListener.finalizar(false, "No se pudo completar la descarga.");

            RespuestaExcepcion<Object> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Deshabilitar Credenciales
     *
     * @param deshabilitarCredencialViewModel datos de la credencial a deshabilitar
     */
    public Respuesta.RespuestaObjeto<Object> deshabilitarcredencial(DeshabilitarCredencialViewModel deshabilitarCredencialViewModel) {

        // Unlike ObtenerComprasComercios, this method does not check usuario, password or
        // TokenValido before sending the request.
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> serviceCall = null;
        try {

            respuesta.Online = estaOnline();
            //Si no hay conexión a la red se retorna un error de conectividad.
            if (!respuesta.Online) {
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, true, false);
            }

            // Se obtiene el token desde las preferencias.
            BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient eggClient = new ApiClient(contexto);
            // A missing token does not stop the call: the request is sent without an access token
            // and the server's answer is processed as usual.
            if (bearerToken != null) {
                eggClient.setAccesstoken(bearerToken.access_token);
            }
            // The whole view model is handed to the endpoint as its only argument.
            serviceCall = eggClient.ComprasComercios.DeshabilitarCredencialesCompras(deshabilitarCredencialViewModel).execute();
            ClientResponse<Object> response = new ClientResponse<>(contexto);
            // The server's object response is processed by ClientResponse and returned as-is, so
            // its model may be null.
            return response.ProcesarResponseObjeto(serviceCall, true);

        } catch (Exception error) {
            RespuestaExcepcion<Object> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Método para la consulta de compras (sección comercios)
     *
     * @return la información completa de las compras correspondientes al usuario.
     */
    public Respuesta.RespuestaObjeto<ComprasComerciosModel> ObtenerComprasComercios() {
        // Returns the user's purchases only when credentials are present and the token is valid;
        // otherwise it returns a warning result.
        Respuesta.RespuestaObjeto<ComprasComerciosModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<ComprasComerciosModel>> serviceCall = null;
        try {

            // The connectivity result is stored before the authentication test but only used
            // inside the authenticated branch.
            respuesta.Online = estaOnline();
            //Si el usuario está autenticado se consulta la información en el servicio.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {

                // The offline check comes after the authentication check, so an unauthenticated
                // offline user gets "Usuario no autenticado" rather than a connectivity error.
                if (!respuesta.Online) {
                    return new RespuestaError<ComprasComerciosModel>().RetornarRespuestaObjeto(true, true, false);
                }
                // Se obtiene el token desde las preferencias.
                BearerTokenModel bearerToken = getTokenFromSharedPreferences();
                // Passes a date-time pattern to the client, which the unauthenticated calls in
                // this class do not do.
                ApiClient eggClient = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                eggClient.setAccesstoken(bearerToken.access_token);

                // IdPersona is stored as a string; a non-numeric value makes parseInt throw
                // NumberFormatException, which the catch block turns into an exception response.
                serviceCall = eggClient.ComprasComercios.ComprasComercios(Integer.parseInt(bearerToken.IdPersona)).execute();

                ClientResponse<ComprasComerciosModel> response = new ClientResponse<>(contexto);

                // The response from ClientResponse replaces the local object, so the earlier
                // Online value is discarded.
                respuesta = response.ProcesarResponseObjeto(serviceCall, true);
                // A null model is replaced by an empty ComprasComerciosModel, so callers can read
                // the model without a null check.
                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new ComprasComerciosModel());
                return respuesta;

            } else {
                // estaOnline() is called a second time here, so the Online value reported is taken
                // at this moment rather than at the start.
                return new RespuestaError<ComprasComerciosModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

        } catch (Exception error) {
            RespuestaExcepcion<ComprasComerciosModel> retorno = new RespuestaExcepcion<>();
            // serviceCall is still null if the failure happened before or during execute().
            return retorno.RetornarRespuestaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Método para la consulta de rubros de comercios
     *
     * @return la lista de rubros disponibles para los comercios.
     */
    public Respuesta.RespuestaListaObjeto<RubroComercioModel> ObtenerRubrosComercios() {
        // Fetches the full category list with no parameters and no token.
        Respuesta.RespuestaListaObjeto<RubroComercioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<RubroComercioModel>> serviceCall = null;
        try {

            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;
            //Si no hay conexión a la red se retorna un error de conectividad.
            if (!respuesta.Online) {
                // This offline error passes true as its second flag, while the merchant searches
                // pass false.
                return new RespuestaError<RubroComercioModel>().RetornarRespuestaListaObjeto(true, true, false);
            }

            ApiClient eggClient = new ApiClient(contexto);
            // The Rubros call takes no arguments, so the same request is sent every time.
            serviceCall = eggClient.Comercios.Rubros().execute();

            ClientResponse<RubroComercioModel> response = new ClientResponse<>(contexto);
            // The category list built by ClientResponse is returned directly, without replacing a
            // null model by an empty list.
            return response.ProcesarResponseListaObjeto(serviceCall, true);

        } catch (Exception error) {
            RespuestaExcepcion<RubroComercioModel> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }
}
