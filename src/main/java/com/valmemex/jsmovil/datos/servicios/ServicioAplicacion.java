/*
 * Wraps two application calls on top of the shared Servicios base: acknowledging a notification
 * and loading the AplicacionModel. Each request builds a fresh ApiClient on the stored context and
 * runs it with execute(), which blocks until the reply arrives. Failures become return values
 * instead of exceptions: false for the acknowledgement, a RespuestaExcepcion-built reply for the
 * model load.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;
import android.util.Log;

import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import retrofit2.Response;

import java.util.Locale;

public class ServicioAplicacion extends Servicios {	
	
	public ServicioAplicacion(Context context, boolean doBasicRequest) {
		super(context, doBasicRequest);		
	}

	public ServicioAplicacion(Context context, String usuario, String password, boolean doBasicRequest) {
		super(context, usuario, password, doBasicRequest);		
	}
	
	/**
	 * Returns true only when the device is online and the server answers with a success status;
	 * offline returns false without sending anything, and any exception is logged and turns into
	 * false.
	 */
	public boolean AcusarNotificacion( int idNotificacion)
	{
		boolean res = true;
		try
		{	
			if (!estaOnline())
				return false;
			
			// Obtenemos el token del shared preferences
			BearerTokenModel tokenModel = getTokenFromSharedPreferences();
			
			ApiClient apiClient = new ApiClient(this.contexto);
			
			// NumeroSocio is kept as text in the token and parsed here, so a blank or non-numeric
			// value, or a null token, throws and lands in the catch.
			Response<?> response = apiClient.Aplicacion.Acusarnotificacion(idNotificacion, Integer.parseInt(tokenModel.NumeroSocio)).execute();
			
			// isSuccessful is true for an HTTP status from 200 to 299; the response body is never
			// read.
			res = response.isSuccessful(); 	
		}
		catch (Exception e)
		{
			Log.e("acusarNotificacion","Error: " + e.getMessage());
			res =  false;
		}
		
		return res;
	}
	
	/**
	 * Uses the inherited aplicacionModel when it is set, skipping the network and reporting Online
	 * true even if the device is offline; otherwise the server load decides the result.
	 */
	public RespuestaObjeto<AplicacionModel> getAplicacionModel() {
		if (aplicacionModel != null) {
			RespuestaObjeto<AplicacionModel> respuesta = new RespuestaObjeto<AplicacionModel>();
			respuesta.setModelo(aplicacionModel);
			respuesta.Resultado = true;
			respuesta.Online = true;
			return respuesta;
		} else {
			return getAplicacionModelFromServer();
		}
	}
	
	private RespuestaObjeto<AplicacionModel> getAplicacionModelFromServer() {

		RespuestaObjeto<AplicacionModel> respuesta = new RespuestaObjeto<AplicacionModel>();
		Response<RespuestaServicioModel.RespuestaServicioObjeto<AplicacionModel>> response = null;
		try {
			respuesta.Online = estaOnline();
			respuesta.Autenticado = null;
			// Offline is reported as Resultado true with a null model, so callers must check the
			// model, not just Resultado, before using it.
			if (!respuesta.Online) {
				respuesta.Resultado = true;
				respuesta.setModelo(null);
				return respuesta;
			}
			
			// ApplicationModel
			ApiClient apiClient = new ApiClient(this.contexto, "yyyy-MM-dd'T'HH:mm:ss");
			response = apiClient.Aplicacion.Get().execute();
			ClientResponse<AplicacionModel> clientResponse = new ClientResponse<AplicacionModel>(contexto);
			respuesta = clientResponse.ProcesarResponseObjeto(response);
		} catch (Exception ex) {
			// response is still null when the failure happened before execute() returned; the
			// anonymous class's enclosing method gives the name getAplicacionModelFromServer for
			// the report.
			RespuestaExcepcion<AplicacionModel> respuestaErr = new RespuestaExcepcion<AplicacionModel>();
			respuesta = respuestaErr.RetornarRespuestaObjeto(response,	new Object() {}.getClass().getEnclosingMethod().getName(), ex,
							this.contexto);
		}
		return respuesta;
	}
	
	/**
	 * Rebuilds an AplicacionModel from the JSON text returned by JsMovil.getAplicacionModel,
	 * returning null when parsing or conversion throws.
	 */
	private AplicacionModel getAplicacionModelFromSharedPreferences() {
		try {
			String aplicacionModelChar = JsMovil.getAplicacionModel();		
			
			if (aplicacionModelChar == "") {
				return null;
			} else {
				AplicacionModel aplicacionModel;
				// Changes the default locale for the whole process, not only this parse, so
				// formatters built with the default locale read English names such as Mon and Jan
				// for the EEE and MMM fields.
				Locale.setDefault(Locale.US);
				
				JsonParser parser = new JsonParser();
				JsonElement aplicacionElement = (parser.parse(aplicacionModelChar));
				
				aplicacionModel = new AplicacionModel();
				GsonBuilder builder = new GsonBuilder();
				builder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss");
				
				// The empty instance above only supplies getClass(); Gson returns a new object
				// filled from the JSON.
				aplicacionModel = (AplicacionModel) builder.create().fromJson(aplicacionElement, aplicacionModel.getClass());
				
				return aplicacionModel;
			}
		} catch (Exception ex) {
			Log.e("getAppModelShPref","Error: " + ex.getMessage());
			return null;
		}
	}
}
