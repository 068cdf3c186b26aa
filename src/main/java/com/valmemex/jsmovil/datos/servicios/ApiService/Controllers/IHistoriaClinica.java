package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.historialsalud.CarpetaMedicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.CompartirIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.HistorialSaludViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.a;
import j.z.d_2;
import j.z.e_2;
import j.z.f_2;
import j.z.o;
import j.z.s;
import j.z.u;

import java.util.Map;

public interface IHistoriaClinica {

    /**
     * The path order is numeroSocio, ordenSocio, idPersona, and the arguments follow that order.
     */
    @f_2("api/HistorialSalud/{numeroSocio}/{ordenSocio}/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<HistorialSaludModel>> HistorialSalud(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio, @s("idPersona") int idPersona);

    /**
     * The route has no placeholders, so every parameter comes from the map.
     */
    @f_2("api/HistorialSalud/documentos")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<CarpetaMedicaModel>> Documentos(@u Map<String, String> params);

    /**
     * Fields are sent from a string map rather than a model, so key names are not checked at
     * compile time.
     */
    @e_2
    @o("api/HistorialSalud/EliminarDocumento")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> EliminarDocumento(@d_2 Map<String, String> campos);

    @o("api/HistorialSalud/EliminarIndice")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> EliminarIndice(@a EliminarIndiceViewModel eliminarIndiceViewModel);

    @o("api/HistorialSalud/EnviarHistorialSalud")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> EnviarHistorialSalud(@a HistorialSaludViewModel historialSaludViewModel);

    @o("api/HistorialSalud/CompartirIndice")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> CompartirIndice(@a CompartirIndiceViewModel compartirIndiceViewModel);

    /**
     * The body is the bare member number with no wrapping model. GuardarTerminosYCondiciones in
     * IPerfilSocio does the same.
     */
    @o("api/HistorialSalud/SolicitarEspacio")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> SolicitarEspacio(@a int numeroSocio);

    @e_2
    @o("api/HistorialSalud/BloquearHistoriaClinica")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> BloquearHistoriaClinica(@d_2 Map<String, String> campos);

}
