/*
 * Client-side wrappers for the economic-aid endpoints, all built on the Servicios base. Six of the
 * seven public methods follow one order: reject empty usuario or password or an invalid token,
 * then reject offline, then read the bearer token from shared preferences, build an ApiClient
 * carrying its access_token, run the Retrofit call with execute() and convert the reply through
 * ClientResponse. ObtenerSucursales skips the credential step and checks only connectivity. Errors
 * are returned rather than thrown: RespuestaError for the authentication and offline cases,
 * RespuestaExcepcion for anything that throws, so every method hands back a reply object.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.MontoCuotaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.NuevaCuentaBancariaModel;
import com.valmemex.jsmovil.datos.modelos.sucursales.SucursalModel;
import com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas.PedidoAyudaInmediataViewModel;
import com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas.SolicitudMontoCuota;
import com.valmemex.jsmovil.datos.modelosui.sucursales.SucursalViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicioAyudasEconomicas extends Servicios {
	
	public ServicioAyudasEconomicas(Context context, boolean doBasicRequest) {
		super(context, doBasicRequest);		
	}

	public ServicioAyudasEconomicas(Context context, String usuario, String password, boolean doBasicRequest) {
		super(context, usuario, password, doBasicRequest);		
	}	
	
	/**
	 * Fetches, for the logged-in member, the data used to register a new bank account, returned as
	 * one NuevaCuentaBancariaModel inside a RespuestaObjeto.
	 */
	public RespuestaObjeto<NuevaCuentaBancariaModel> BuscarEntidadesYTipoCuentasBancarias() {
		RespuestaObjeto<NuevaCuentaBancariaModel> respuesta = new RespuestaObjeto<NuevaCuentaBancariaModel>();
		Response<RespuestaServicioModel.RespuestaServicioObjeto<NuevaCuentaBancariaModel>> response = null;		
		try {
			respuesta.Online = estaOnline();			
			
			respuesta.Online = estaOnline();
			
			// The literal goes first in equals, so a null usuario or password cannot throw here;
			// because this branch comes first, the authentication error wins over the offline one
			// when both apply.
			if ("".equals(usuario) || "".equals(password) || !TokenValido())
	        {
	            // estaOnline() is asked again here instead of reusing respuesta.Online, so the
	            // reply carries the result of a second check.
	            return new RespuestaError<NuevaCuentaBancariaModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
	        }
	        else if (!respuesta.Online)
	        {
	    		return new RespuestaError<NuevaCuentaBancariaModel>().RetornarRespuestaObjeto(true, true, false);
	        }
	        else
	        {	        	
	        	// The token is read only after TokenValido passed; if it still comes back null,
	        	// the access_token read below throws and the catch turns it into a
	        	// RespuestaExcepcion reply.
	        	BearerTokenModel tokenModel = getTokenFromSharedPreferences();
	        	
	        	ApiClient apiClient = new ApiClient(this.contexto);
	        	apiClient.setAccesstoken(tokenModel.access_token);
	        	
	        	response = apiClient.AyudasEconomicas.NuevaCuentaBancaria().execute();
	        	
	        	ClientResponse<NuevaCuentaBancariaModel> clientResponse = new ClientResponse<NuevaCuentaBancariaModel>(contexto);
	        	// The result of ProcesarResponseObjeto replaces the locally built respuesta
	        	// entirely, including the Online flag set earlier.
	        	respuesta = clientResponse.ProcesarResponseObjeto(response, true);	        	
	            
	        }

		} catch (Exception ex) {
			RespuestaExcepcion<NuevaCuentaBancariaModel> respuestaErr = new RespuestaExcepcion<NuevaCuentaBancariaModel>();
			// response is null if the exception came before execute() returned; the anonymous
			// class's enclosing method gives the name BuscarEntidadesYTipoCuentasBancarias to
			// RespuestaExcepcion.
			respuesta = respuestaErr.RetornarRespuestaObjeto(response, new Object() {}.getClass().getEnclosingMethod().getName(), ex, this.contexto);
		}
		return respuesta;
	}

	/**
	 * Asks the server to compute installment amounts from the requested amount, interest and
	 * installment count, returning the list inside a RespuestaObjeto rather than a
	 * RespuestaListaObjeto.
	 */
	public RespuestaObjeto<List<MontoCuotaModel>> CalcularMontoCuotaNueva(SolicitudMontoCuota solicitudMontoCuota) {
		RespuestaObjeto<List<MontoCuotaModel>> respuesta = new RespuestaObjeto<List<MontoCuotaModel>>();
		Response<RespuestaServicioModel.RespuestaServicioObjeto<List<MontoCuotaModel>>> response = null;
		try {
			respuesta.Online = estaOnline();

			if ("".equals(usuario) || "".equals(password) || !TokenValido()) {
				return new RespuestaError<List<MontoCuotaModel>>()
						.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
			} else if (!respuesta.Online) {
				return new RespuestaError<List<MontoCuotaModel>>().RetornarRespuestaObjeto(true, true, false);
			} else {
				BearerTokenModel tokenModel = getTokenFromSharedPreferences();

				ApiClient apiClient = new ApiClient(this.contexto);
				apiClient.setAccesstoken(tokenModel.access_token);

				// The three values go out as separate call arguments taken straight from
				// solicitudMontoCuota; a null solicitudMontoCuota throws here and is returned
				// through RespuestaExcepcion.
				response = apiClient.AyudasEconomicas.calcularCuotas(solicitudMontoCuota.montoSolicitado, solicitudMontoCuota.interes, solicitudMontoCuota.cantidadCuotas).execute();

				ClientResponse<List<MontoCuotaModel>> clientResponse = new ClientResponse<List<MontoCuotaModel>>(contexto);
				respuesta = clientResponse.ProcesarResponseObjeto(response, true);

			}
		} catch (Exception ex) {
				RespuestaExcepcion<List<MontoCuotaModel>> respuestaErr = new RespuestaExcepcion<List<MontoCuotaModel>>();
				respuesta = respuestaErr.RetornarRespuestaObjeto(response, new Object() {}.getClass().getEnclosingMethod().getName(), ex, this.contexto);
		}
		return respuesta;

	}

	/**
	 * Registers a payment account for the token's IdPersona from a cbu, a branch id and an
	 * account-type id, returning the reply as a NuevaCuentaBancariaModel.
	 */
	public RespuestaObjeto<NuevaCuentaBancariaModel> GrabarNuevaCuentaPagoPersona(String cbu, int idSucursal, int idTipoCuentaBancaria) {

		RespuestaObjeto<NuevaCuentaBancariaModel> respuesta = new RespuestaObjeto<NuevaCuentaBancariaModel>();
		Response<RespuestaServicioModel.RespuestaServicioObjeto<AyudaEconomicaModel>> response = null;

		try {
			respuesta.Online = estaOnline();

			respuesta.Online = estaOnline();

			if ("".equals(usuario) || "".equals(password) || !TokenValido()) {
				return new RespuestaError<NuevaCuentaBancariaModel>().RetornarRespuestaObjeto(
						true, false, estaOnline(), "Usuario no autenticado",
						NotificationType.Advertencia);
			} else if (!respuesta.Online) {
				return new RespuestaError<NuevaCuentaBancariaModel>()
				.RetornarRespuestaObjeto(true, true, false);
			} else {

				BearerTokenModel tokenModel = getTokenFromSharedPreferences();
				String personId = tokenModel.IdPersona;

				// Every value is sent as text: the ints go through String.valueOf, so idSucursal
				// 12 becomes "12", and IdPersona is copied from the token as it is stored.
				Map<String, String> cuentaPagoPersona = new HashMap<>();
				cuentaPagoPersona.put("Cbu", cbu);
				cuentaPagoPersona.put("IdTipoCuenta", String.valueOf(idTipoCuentaBancaria));
				cuentaPagoPersona.put("IdSucursal", String.valueOf(idSucursal));
				cuentaPagoPersona.put("IdPersona", personId);

				ApiClient apiClient = new ApiClient(this.contexto);
				apiClient.setAccesstoken(tokenModel.access_token);

				response = apiClient.AyudasEconomicas.NuevaCuentaBancariaModel(cuentaPagoPersona).execute();

				ClientResponse<NuevaCuentaBancariaModel> clientResponse = new ClientResponse<NuevaCuentaBancariaModel>(contexto);
				respuesta = clientResponse.ProcesarResponseObjeto(response, true);

			}

		} catch (Exception ex) {
			RespuestaExcepcion<NuevaCuentaBancariaModel> respuestaErr = new RespuestaExcepcion<NuevaCuentaBancariaModel>();
			respuesta = respuestaErr.RetornarRespuestaObjeto(response, new Object() {}
			.getClass().getEnclosingMethod().getName(), ex, this.contexto);
		}
		return respuesta;
	}

	/**
	 * Submits an immediate aid request built from the view model plus the member number and person
	 * id taken from the stored token, returning an AyudaEconomicaModel.
	 */
	public RespuestaObjeto<AyudaEconomicaModel> SolicitarAyudaEconomicaInmediata(PedidoAyudaInmediataViewModel modelo) {
		
		RespuestaObjeto<AyudaEconomicaModel> respuesta = new RespuestaObjeto<AyudaEconomicaModel>();
		Response<RespuestaServicioModel.RespuestaServicioObjeto<AyudaEconomicaModel>> response = null;
		
		try
		{
	        respuesta.Online = estaOnline();
	        
			respuesta.Online = estaOnline();
			
			if ("".equals(usuario) || "".equals(password) || !TokenValido()) {
		        return new RespuestaError<AyudaEconomicaModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
		    } else if (!respuesta.Online) {
		    	return new RespuestaError<AyudaEconomicaModel>().RetornarRespuestaObjeto(true, true, false);
		    } else {
		    	
		    	BearerTokenModel tokenModel = getTokenFromSharedPreferences();
		    	
		    	// The token's userName is what this request sends as NumeroSocio.
		    	String nroSocio = tokenModel.userName;
		    	String personId = tokenModel.IdPersona;
		    	
		    	Map<String, String> ayudaEconomicaModel = new HashMap<>();		    	
		    	// Float.toString gives the shortest exact decimal form, so 1500.5f becomes
		    	// "1500.5" and 2000f becomes "2000.0"; amounts of 10000000 or more come out in
		    	// exponent form such as "1.0E7".
		    	ayudaEconomicaModel.put("Monto", Float.toString(modelo.Monto));
		    	ayudaEconomicaModel.put("CantidadCuotas", Integer.toString(modelo.CantidadCuotas));
		    	ayudaEconomicaModel.put("Dni", modelo.Dni);
		    	ayudaEconomicaModel.put("NumeroSocio", nroSocio);
		    	ayudaEconomicaModel.put("IdPersona", personId);
		    	ayudaEconomicaModel.put("IdCuentaPago", Integer.toString(modelo.IdCuentaPago));
		    	ayudaEconomicaModel.put("IdDestino", Integer.toString(modelo.IdDestino));
		    	// Every int field is sent even when it is zero, so an unset IdSolicitudAmpliacion
		    	// goes out as "0".
		    	ayudaEconomicaModel.put("IdSolicitudAmpliacion", Integer.toString(modelo.IdSolicitudAmpliacion));

		    	ApiClient apiClient = new ApiClient(this.contexto);
		    	apiClient.setAccesstoken(tokenModel.access_token);
		    	
		    	response = apiClient.AyudasEconomicas.Solicitarayudainmediata(ayudaEconomicaModel).execute();
		    	
		    	ClientResponse<AyudaEconomicaModel> clientResponse = new ClientResponse<AyudaEconomicaModel>(contexto);
		    	respuesta = clientResponse.ProcesarResponseObjeto(response, true);			    		        	
		    }
		} 
		catch (Exception ex) 
		{
			RespuestaExcepcion<AyudaEconomicaModel> respuestaErr = new RespuestaExcepcion<AyudaEconomicaModel>();
			respuesta = respuestaErr.RetornarRespuestaObjeto(response, new Object() {}.getClass().getEnclosingMethod().getName(), ex, this.contexto);
		}
		return respuesta;
	}

	/**
	 * Fetches the immediate-aid conditions for the logged-in member, using a client given the
	 * yyyy-MM-dd'T'HH:mm:ss date pattern, as the active-aid lookup also does.
	 */
	public RespuestaObjeto<CondicionAyudaInmediataModel> ObtenerCondicionesAyudaInmediata() {
		RespuestaObjeto<CondicionAyudaInmediataModel> respuesta = new RespuestaObjeto<CondicionAyudaInmediataModel>();
		Response<RespuestaServicioModel.RespuestaServicioObjeto<CondicionAyudaInmediataModel>> response = null;
		
		try
        {
			respuesta.Online = estaOnline();
			
			respuesta.Online = estaOnline();
			
			if ("".equals(usuario) || "".equals(password) || !TokenValido()) {
		        return new RespuestaError<CondicionAyudaInmediataModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
		    } else if (!respuesta.Online) {
		    	return new RespuestaError<CondicionAyudaInmediataModel>().RetornarRespuestaObjeto(true, true, false);
		    } else {
		    	
		    	BearerTokenModel tokenModel = getTokenFromSharedPreferences();

		    	ApiClient apiClient = new ApiClient(this.contexto, "yyyy-MM-dd'T'HH:mm:ss");
		    	apiClient.setAccesstoken(tokenModel.access_token);
		    	
		    	// Integer.parseInt throws NumberFormatException on a blank or non-numeric
		    	// IdPersona, which ends in the RespuestaExcepcion branch.
		    	response = apiClient.AyudasEconomicas.PedidoAyuda(Integer.parseInt(tokenModel.IdPersona)).execute();
		    	
		    	ClientResponse<CondicionAyudaInmediataModel> clientResponse = new ClientResponse<CondicionAyudaInmediataModel>(contexto);
		    	respuesta = clientResponse.ProcesarResponseObjeto(response, true);			    		        	
		    	
		    }

        }
        catch (Exception ex)
        {
        	RespuestaExcepcion<CondicionAyudaInmediataModel> respuestaErr = new RespuestaExcepcion<CondicionAyudaInmediataModel>();
			respuesta = respuestaErr.RetornarRespuestaObjeto(response, new Object() {}.getClass().getEnclosingMethod().getName(), ex, this.contexto);
        }
        return respuesta;
	}

	/**
	 * Lists the member's active aid records, using the list variants of ClientResponse,
	 * RespuestaError and RespuestaExcepcion so the result is a RespuestaListaObjeto.
	 */
	public RespuestaListaObjeto<AyudaEconomicaModel> BuscarAyudasEconomicasActivas() {
		
		RespuestaListaObjeto<AyudaEconomicaModel> respuesta = new RespuestaListaObjeto<AyudaEconomicaModel>();
		Response<RespuestaServicioModel.RespuestaServicioListaObjeto<AyudaEconomicaModel>> response = null;
		
		try
	    {				
			respuesta.Online = estaOnline();
			
			respuesta.Online = estaOnline();
			
			if ("".equals(usuario) || "".equals(password) || !TokenValido()) {
		        return new RespuestaError<AyudaEconomicaModel>().RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
		    } else if (!respuesta.Online) {
		    	return new RespuestaError<AyudaEconomicaModel>().RetornarRespuestaListaObjeto(true, true, false);
		    } else {
		    	
		    	BearerTokenModel tokenModel = getTokenFromSharedPreferences();
		    	
		    	ApiClient apiClient = new ApiClient(this.contexto, "yyyy-MM-dd'T'HH:mm:ss");
		    	apiClient.setAccesstoken(tokenModel.access_token);
		    	
		    	// The person id comes from the token, not from a parameter, so the list always
		    	// belongs to whoever owns the stored token.
		    	response = apiClient.AyudasEconomicas.AyudasActivas(Integer.parseInt(tokenModel.IdPersona)).execute();
		    	
		    	ClientResponse<AyudaEconomicaModel> clientResponse = new ClientResponse<AyudaEconomicaModel>(contexto);
		    	respuesta = clientResponse.ProcesarResponseListaObjeto(response, true);			    		        	
	    		
		    }
	    }
	    catch (Exception ex)
	    {
	    	RespuestaExcepcion<AyudaEconomicaModel> respuestaErr = new RespuestaExcepcion<AyudaEconomicaModel>();
			respuesta = respuestaErr.RetornarRespuestaListaObjeto(response, new Object() {}.getClass().getEnclosingMethod().getName(), ex, this.contexto);
	    }
	    
	    return respuesta;
		
	}

	/**
	 * Returns a list of SucursalModel for sucursalViewModel.IdEntidad through the
	 * NuevaCuentaBancaria(int) call; only connectivity is checked first and Autenticado stays null
	 * on that path.
	 */
	public RespuestaListaObjeto<SucursalModel> ObtenerSucursales(SucursalViewModel sucursalViewModel) {
		RespuestaListaObjeto<SucursalModel> respuesta = new RespuestaListaObjeto<SucursalModel>();
		Response<RespuestaServicioModel.RespuestaServicioListaObjeto<SucursalModel>> response = null;
		
		try
        {
			respuesta.Online = estaOnline();
            respuesta.Autenticado = null;
            if (!respuesta.Online)
            {
            	return new RespuestaError<SucursalModel>().RetornarRespuestaListaObjeto(true, true, false);
            }
            else
            {            	
            	// Although no credential check runs first, the stored token is still read, so a
            	// missing token throws and comes back through RespuestaExcepcion; a null
            	// sucursalViewModel does the same one line later.
            	BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            	
            	ApiClient apiClient = new ApiClient(this.contexto);
            	apiClient.setAccesstoken(tokenModel.access_token);
            	
            	response = apiClient.AyudasEconomicas.NuevaCuentaBancaria(sucursalViewModel.IdEntidad).execute();
            	
            	ClientResponse<SucursalModel> clientResponse = new ClientResponse<SucursalModel>(contexto);
            	respuesta = clientResponse.ProcesarResponseListaObjeto(response, true);			    		        	
            }
        }
        catch (Exception ex)
        {
            RespuestaExcepcion<SucursalModel> respuestaErr = new RespuestaExcepcion<SucursalModel>();
            respuesta = respuestaErr.RetornarRespuestaListaObjeto(response, new Object() {}.getClass().getEnclosingMethod().getName(), ex, this.contexto);
        }
        return respuesta;
		
	}

}
