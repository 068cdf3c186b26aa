package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.a;
import j.z.f_2;
import j.z.o;
import j.z.s;

public interface IPerfilSocio {

    @f_2("api/PerfilSocio/{numeroSocio}/{ordenSocio}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<PerfilSocioModel>> PerfilSocio(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio);

    /**
     * The photo goes as a plain String body, and the person and photo type go in the path.
     */
    @o("api/PerfilSocio/AgregarEditarFoto/{idPersona}/{idTipoFotoPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> AgregarEditarFoto(@s("idPersona") int idPersona, @s("idTipoFotoPersona") int idTipoFotoPersona, @a String fotoViewModel);

    /**
     * This removal, like the two MarcarMensaje calls, has the same annotation as the PerfilSocio
     * lookup, not the one used by the update calls.
     */
    @f_2("api/PerfilSocio/BorrarFoto/{idPersona}/{idTipoFotoPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> BorrarFoto(@s("idPersona") int idPersona, @s("idTipoFotoPersona") int idTipoFotoPersona);

    @f_2("api/PerfilSocio/MarcarMensajeDatosPersonalesLeido/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> MarcarMensajeDatosPersonalesLeido(@s("idPersona") int idPersona);

    @f_2("api/PerfilSocio/MarcarMensajeComprasLeido/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> MarcarMensajeComprasLeido(@s("idPersona") int idPersona);

    /**
     * The body is the bare member number with no wrapping model.
     */
    @o("api/PerfilSocio/GuardarTerminosYCondiciones")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> GuardarTerminosYCondiciones(@a int numeroSocio);

}
