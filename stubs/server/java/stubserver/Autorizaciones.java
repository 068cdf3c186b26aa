// Stand-in of the app's server: the authorization routes (api/autorizaciones/...). The practices
// that may be asked for and the members' requests (with their history of states and attached
// files) live under "Autorizaciones" in the data; every reply is computed from them and from the
// request. A new request starts in state 1; sending the missing documents of a request in state 10
// attaches the files and moves it to state 4.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Autorizaciones {
    private static final String PREFIJO = "api/autorizaciones/";
    private static final int INGRESADA = 1;
    private static final int AUDITORIA_MEDICA = 4;
    private static final int DOCUMENTACION_FALTANTE = 10;

    private Autorizaciones() {
    }

    static Respuesta atender(Peticion p) {
        if (!p.ruta().startsWith(PREFIJO)) return null;
        String[] s = p.seg();
        String accion = s.length > 2 ? s[2].toLowerCase(Locale.ROOT) : "";
        boolean bandeja = p.get() && s.length == 3 && accion.equals("obtenerautorizaciones");
        boolean alta = p.post() && s.length == 3 && accion.equals("grabarsolicitudautorizacion");
        boolean envio = p.post() && s.length == 3 && accion.equals("enviardocumentacioncomplementaria");
        boolean pdf = p.get() && s.length == 4 && accion.equals("descargarpdfautorizacion") && s[3].matches("\\d+");
        if (!bandeja && !alta && !envio && !pdf)
            return mensaje(404, "No HTTP resource was found that matches the request URI.");
        JsonObject socio = p.socio();
        if (socio == null)
            return noAutorizado();
        if (bandeja) return bandeja(p.datos(), socio);
        if (alta) return alta(p, socio);
        if (envio) return envio(p, socio);
        return pdf(p.datos(), socio, Integer.parseInt(s[3]));
    }

    /** The requests the member may see (the holder: the whole group; another order: its own), the group's members and the practices. */
    private static Respuesta bandeja(Datos d, JsonObject socio) {
        JsonArray autorizaciones = new JsonArray();
        for (JsonElement e : solicitudes(d))
            if (visible(e.getAsJsonObject(), socio)) autorizaciones.add(e.deepCopy());
        JsonArray socios = new JsonArray();
        for (JsonObject m : miembros(d, socio)) {
            JsonObject o = new JsonObject();
            o.add("OrdenSocio", m.get("OrdenSocio"));
            o.add("ApellidoNombre", m.get("ApellidoNombre"));
            o.addProperty("HabilitadoPedidoDomicilio", true);
            o.addProperty("LeyendaPedidoDomicilio", "Los medicamentos se envían al domicilio indicado.");
            socios.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("Autorizaciones", autorizaciones);
        r.add("Socios", socios);
        r.add("Practicas", raiz(d).getAsJsonArray("Practicas").deepCopy());
        return ok(r);
    }

    /** A new request of a member of the group, with the uploaded images, stored in its first state. */
    private static Respuesta alta(Peticion p, JsonObject socio) {
        JsonObject m = cuerpo(p);
        if (m == null)
            return mensaje(400, "Datos no válidos");
        if (entero(m, "NumeroSocio") != socio.get("NumeroSocio").getAsInt())
            return rechazo("La solicitud no corresponde al socio autenticado.");
        JsonObject elegido = null;
        for (JsonObject s : miembros(p.datos(), socio))
            if (s.get("OrdenSocio").getAsInt() == entero(m, "OrdenSocio")) elegido = s;
        if (elegido == null)
            return rechazo("El socio elegido no pertenece a tu grupo.");
        JsonObject practica = null;
        for (JsonElement e : raiz(p.datos()).getAsJsonArray("Practicas"))
            if (e.getAsJsonObject().get("Id").getAsInt() == entero(m, "IdPracticaSeleccionada")) practica = e.getAsJsonObject();
        if (practica == null)
            return rechazo("Seleccioná la práctica a autorizar.");
        JsonArray documentos = documentos(p.datos(), m, socio, 0);
        if (documentos == null || documentos.isEmpty())
            return rechazo("Adjuntá la documentación de la solicitud.");
        int id = 0;
        for (JsonElement e : solicitudes(p.datos())) id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt());
        id++;
        JsonObject a = new JsonObject();
        a.add("Socio", elegido.get("NumeroSocio"));
        a.add("Orden", elegido.get("OrdenSocio"));
        a.add("ApellidoNombre", elegido.get("ApellidoNombre"));
        a.addProperty("Id", id);
        a.addProperty("FechaIngreso", Datos.ahoraIso());
        a.add("IdTipo", practica.get("IdTipo"));
        a.addProperty("ExpedienteResuelto", false);
        JsonObject estado = estado(INGRESADA, "INGRESADA", false);
        a.add("Estado", estado);
        JsonArray historial = new JsonArray();
        historial.add(estado.deepCopy());
        a.add("HistorialEstados", historial);
        a.addProperty("TieneFicha", false);
        a.addProperty("EnvioMedicamento", m.has("DomicilioEnvioAutorizado") && m.get("DomicilioEnvioAutorizado").getAsBoolean());
        a.add("Documentos", documentos);
        a.add("IdPracticaSeleccionada", practica.get("Id"));
        a.add("Observaciones", m.get("Observaciones"));
        a.add("ApellidoNombreProfesional", m.get("ApellidoNombreProfesional"));
        a.add("FechaPrescripcion", m.get("FechaPrescripcion"));
        a.add("DomicilioEnvio", m.get("DomicilioEnvio"));
        a.add("EMail", m.get("EMail"));
        solicitudes(p.datos()).add(a);
        return ok(null);
    }

    /** The missing documents of a request waiting for them: the files are attached and the request moves on to the medical audit. */
    private static Respuesta envio(Peticion p, JsonObject socio) {
        JsonObject m = cuerpo(p);
        if (m == null)
            return mensaje(400, "Datos no válidos");
        JsonObject a = null;
        String id = Datos.txt(m, "IdAutorizacion");
        for (JsonElement e : solicitudes(p.datos()))
            if (e.getAsJsonObject().get("Id").getAsString().equals(id) && visible(e.getAsJsonObject(), socio)) a = e.getAsJsonObject();
        if (a == null)
            return rechazo("No se encontró la solicitud de autorización.");
        if (a.getAsJsonObject("Estado").get("Id").getAsInt() != DOCUMENTACION_FALTANTE)
            return rechazo("La solicitud no espera documentación.");
        JsonArray documentos = documentos(p.datos(), m, socio, a.getAsJsonArray("Documentos").size());
        if (documentos == null || documentos.isEmpty())
            return rechazo("Adjuntá la documentación faltante.");
        a.getAsJsonArray("Documentos").addAll(documentos);
        JsonObject estado = estado(AUDITORIA_MEDICA, "EN AUDITORÍA MÉDICA", false);
        a.add("Estado", estado);
        a.getAsJsonArray("HistorialEstados").add(estado.deepCopy());
        JsonArray envios = a.has("EnviosDocumentacion") ? a.getAsJsonArray("EnviosDocumentacion") : new JsonArray();
        JsonObject registro = new JsonObject();
        registro.addProperty("Fecha", Datos.ahoraIso());
        registro.add("Observaciones", m.get("Observaciones"));
        registro.addProperty("Imagenes", documentos.size());
        envios.add(registro);
        a.add("EnviosDocumentacion", envios);
        return ok(null);
    }

    /** The request's PDF, once its state has one. */
    private static Respuesta pdf(Datos d, JsonObject socio, int id) {
        for (JsonElement e : solicitudes(d)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("Id").getAsInt() != id || !visible(a, socio)) continue;
            JsonObject estado = a.getAsJsonObject("Estado");
            if (!estado.has("PoseePdf") || !estado.get("PoseePdf").getAsBoolean())
                return mensaje(404, "La autorización no tiene PDF.");
            String texto = "Autorizacion " + id + " - " + Datos.txt(a, "ApellidoNombre") + " - " + Datos.txt(estado, "DescripcionExternaEstadoAutorizacion");
            return archivo(Pdf.de(List.of(texto)), "application/pdf");
        }
        return mensaje(404, "No se encontró la autorización.");
    }

    // --- Ayudas ---

    private static JsonObject raiz(Datos d) {
        if (!d.raiz.has("Autorizaciones") || !d.raiz.get("Autorizaciones").isJsonObject()) d.raiz.add("Autorizaciones", new JsonObject());
        JsonObject r = d.raiz.getAsJsonObject("Autorizaciones");
        for (String k : new String[]{"Practicas", "Solicitudes"})
            if (!r.has(k) || !r.get(k).isJsonArray()) r.add(k, new JsonArray());
        return r;
    }

    private static JsonArray solicitudes(Datos d) {
        return raiz(d).getAsJsonArray("Solicitudes");
    }

    private static JsonObject cuerpo(Peticion p) {
        JsonElement c = p.json();
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : null;
    }

    private static JsonObject estado(int id, String descripcion, boolean poseePdf) {
        JsonObject e = new JsonObject();
        e.addProperty("Id", id);
        e.addProperty("DescripcionExternaEstadoAutorizacion", descripcion);
        e.addProperty("PoseePdf", poseePdf);
        e.addProperty("FechaHora", Datos.ahoraIso());
        return e;
    }

    /**
     * The images named in "Imagenes", each one uploaded by this person through the document
     * manager, copied to the file store (api/documentos/obtener/...) so that the request's view can
     * show them, numbered after the request's {@code yaTiene} documents; null if one of them was
     * never uploaded.
     */
    private static JsonArray documentos(Datos d, JsonObject m, JsonObject socio, int yaTiene) {
        JsonArray imagenes = m.has("Imagenes") && m.get("Imagenes").isJsonArray() ? m.getAsJsonArray("Imagenes") : new JsonArray();
        JsonArray r = new JsonArray();
        JsonObject gestor = d.raiz.has("GestorDocumentos") ? d.raiz.getAsJsonObject("GestorDocumentos") : new JsonObject();
        JsonArray subidos = gestor.has("Archivos") ? gestor.getAsJsonArray("Archivos") : new JsonArray();
        for (JsonElement i : imagenes) {
            String nombre = i.isJsonNull() ? "" : i.getAsString();
            nombre = nombre.substring(nombre.lastIndexOf('/') + 1);
            JsonObject subido = null;
            for (JsonElement e : subidos) {
                JsonObject a = e.getAsJsonObject();
                if (nombre.equals(Datos.txt(a, "Nombre")) && a.get("IdPersona").getAsInt() == socio.get("IdPersona").getAsInt()) subido = a;
            }
            if (subido == null) return null;
            JsonObject guardado = new JsonObject();
            guardado.addProperty("Nombre", Datos.txt(subido, "NombreOriginal"));
            guardado.add("Tipo", subido.get("Tipo"));
            guardado.add("Tamanio", subido.get("Tamanio"));
            guardado.add("Contenido", subido.get("Contenido"));
            Documentos.archivos(d).add(nombre, guardado);
            JsonObject doc = new JsonObject();
            doc.addProperty("Id", yaTiene + r.size() + 1);
            doc.addProperty("Archivo", nombre);
            doc.addProperty("ServicioDescarga", "obtener");
            r.add(doc);
        }
        return r;
    }

    private static boolean visible(JsonObject a, JsonObject socio) {
        return a.get("Socio").getAsInt() == socio.get("NumeroSocio").getAsInt()
                && (socio.get("OrdenSocio").getAsInt() == 0 || a.get("Orden").getAsInt() == socio.get("OrdenSocio").getAsInt());
    }

    private static List<JsonObject> miembros(Datos d, JsonObject socio) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : d.socios()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("NumeroSocio").getAsInt() == socio.get("NumeroSocio").getAsInt()
                    && (socio.get("OrdenSocio").getAsInt() == 0 || s == socio)) r.add(s);
        }
        return r;
    }

    private static int entero(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? -1 : e.getAsInt();
        } catch (RuntimeException ex) {
            return -1;
        }
    }
}
