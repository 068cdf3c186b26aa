package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionEmailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailRegistroSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.a;
import j.z.f_2;
import j.z.o;
import j.z.s;

/**
 * Every placeholder in braces must match the text given to its parameter's annotation exactly, or
 * the route cannot be filled.
 */
public interface IDatosPersonales {


    /**
     * The path order is idPersona, then numeroSocio. This is the reverse of the
     * member-number-first order in IHistoriaClinica and IReintegros, so keep the arguments in this
     * order.
     */
    @f_2("api/DatosPersonales/GetResumenDatosPersonales/{idPersona}/{numeroSocio}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<DatoPersonalModel>> GetResumenDatosPersonales(@s("idPersona") int idPersona, @s("numeroSocio") int numeroSocio);

    /**
     * Unlike Telefonos and Domicilios, mails also need numeroSocio and ordenSocio. They come back
     * as a single object, not a list.
     */
    @f_2("api/DatosPersonales/Mails/{idPersona}/{numeroSocio}/{ordenSocio}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<MailSocioModel>> Mails(@s("idPersona") int idPersona, @s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio);

    @f_2("api/DatosPersonales/Telefonos/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<TelefonoSocioModel>> Telefonos(@s("idPersona") int idPersona);

    @f_2("api/DatosPersonales/Domicilios/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioSocioModel>> Domicilios(@s("idPersona") int idPersona);

    @f_2("api/DatosPersonales/CategoriasDomicilio")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<CategoriaDomicilioSocioModel>> CategoriasDomicilio();

    @f_2("api/DatosPersonales/TiposContactosTelefono")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoContactoTelefonoSocioModel>> TiposContactosTelefono();

    @f_2("api/DatosPersonales/TiposMails")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoMailSocioModel>> TiposMails();

    @f_2("api/DatosPersonales/TiposTelefonos")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoTelefonoSocioModel>> TiposTelefonos();

    /**
     * Each of the four free-text values fills one path segment. The method name ends in Model, but
     * the route does not.
     */
    @f_2("api/DatosPersonales/OpcionesMerlin/{calle}/{numero}/{codigoPostal}/{nombreLocalidad}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<OpcionMerlinModel>> OpcionesMerlinModel(@s("calle") String calle, @s("numero") String numero, @s("codigoPostal") String codigoPostal, @s("nombreLocalidad") String nombreLocalidad);

    @o("api/DatosPersonales/CambiarMailRegistro")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> CambiarMailRegistro(@a MailRegistroSocioModel mailRegistroSocioModel);

    @o("api/DatosPersonales/ActualizarEmails")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarEmails(@a ActualizacionEmailSocioModel actualizacionEmailSocioModel);

    @o("api/DatosPersonales/ActualizarTelefonos")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarTelefonos(@a ActualizacionTelefonoSocioModel actualizacionTelefonoSocioModel);

    /**
     * ActualizarDomicilios and ActualizarDomicilio take the same model type and differ only in
     * route. Which method is called decides which server action runs.
     */
    @o("api/DatosPersonales/ActualizarDomicilios")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarDomicilios(@a ActualizacionDomicilioSocioModel actualizacionDomiciliosSocioModel);

    @o("api/DatosPersonales/ActualizarDomicilio")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarDomicilio(@a ActualizacionDomicilioSocioModel actualizacionDomicilioSocioModel);

}
