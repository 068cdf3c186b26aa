// Stand-in of the app's server: the medical folder (api/HistorialSalud/...). Its data is under
// "HistorialSalud": the quota (CuotaBytes, PorcentajePocoEspacio), the subtypes with their values,
// the entries (Indices: who loaded them, about which member, subtype, date, professional, note,
// shared or not, their documents by stored name) and the requests for more space. The files
// themselves are in the file store (Documentos). The lock flag is the member's
// Perfil.HistoriaClinicaBloqueada, which the profile route returns.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Map;

final class HistorialSalud {
    /** ResolucionEstado: Resuelto 1, Rechazado 2, Pendiente 3. */
    private static final int PENDIENTE = 3;

    private HistorialSalud() {
    }

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!r.startsWith("api/historialsalud/")) return null;
        boolean datosSocio = p.get() && p.seg().length == 5 && p.seg()[2].matches("\\d+") && p.seg()[3].matches("\\d+") && p.seg()[4].matches("\\d+");
        boolean conocida = datosSocio
                || (p.get() && r.equals("api/historialsalud/documentos"))
                || (p.post() && (r.equals("api/historialsalud/eliminardocumento") || r.equals("api/historialsalud/eliminarindice")
                || r.equals("api/historialsalud/compartirindice") || r.equals("api/historialsalud/enviarhistorialsalud")
                || r.equals("api/historialsalud/solicitarespacio") || r.equals("api/historialsalud/bloquearhistoriaclinica")));
        if (!conocida) return null;
        if (p.socio() == null) return Respuesta.noAutorizado();
        JsonObject socio = p.socio();
        int id = socio.get("IdPersona").getAsInt();
        JsonObject hs = datos(p.datos());
        if (datosSocio)
            return historial(p.datos(), hs, socio, Integer.parseInt(p.seg()[2]), Integer.parseInt(p.seg()[3]), Integer.parseInt(p.seg()[4]));
        if (r.equals("api/historialsalud/documentos"))
            return documentos(p.datos(), hs, id, p.parametros());
        if (r.equals("api/historialsalud/eliminardocumento"))
            return eliminarDocumento(p.datos(), hs, id, p.formulario());
        if (r.equals("api/historialsalud/bloquearhistoriaclinica"))
            return bloquear(socio, p.formulario());
        if (r.equals("api/historialsalud/solicitarespacio"))
            return solicitarEspacio(p.datos(), hs, id, p.json());
        JsonElement cuerpo = p.json();
        if (cuerpo == null || !cuerpo.isJsonObject())
            return Respuesta.rechazo("Faltan los datos de la solicitud.");
        JsonObject m = cuerpo.getAsJsonObject();
        if (r.equals("api/historialsalud/eliminarindice"))
            return eliminarIndice(p.datos(), hs, id, m);
        if (r.equals("api/historialsalud/compartirindice"))
            return compartirIndice(hs, id, m);
        return enviar(p.datos(), hs, socio, m);
    }

    static JsonObject datos(Datos datos) {
        if (!datos.raiz.has("HistorialSalud") || !datos.raiz.get("HistorialSalud").isJsonObject()) datos.raiz.add("HistorialSalud", new JsonObject());
        JsonObject hs = datos.raiz.getAsJsonObject("HistorialSalud");
        for (String lista : new String[]{"SubTipos", "Indices", "SolicitudesEspacio"})
            if (!hs.has(lista) || !hs.get(lista).isJsonArray()) hs.add(lista, new JsonArray());
        return hs;
    }

    // --- Datos del socio: grupo, subtipos, espacio, solicitud ---

    private static Respuesta historial(Datos datos, JsonObject hs, JsonObject socio, int numero, int orden, int idPersona) {
        if (socio.get("NumeroSocio").getAsInt() != numero || socio.get("OrdenSocio").getAsInt() != orden || socio.get("IdPersona").getAsInt() != idPersona)
            return Respuesta.rechazoError("El socio no corresponde al usuario autenticado.");
        JsonObject m = new JsonObject();
        m.add("SubTipos", hs.getAsJsonArray("SubTipos").deepCopy());
        m.add("Almacenamiento", almacenamiento(hs, idPersona));
        JsonArray socios = new JsonArray();
        socios.add(socioHs(socio));
        for (JsonElement e : datos.socios()) {
            JsonObject s = e.getAsJsonObject();
            if (s != socio && s.get("NumeroSocio").getAsInt() == numero) socios.add(socioHs(s));
        }
        m.add("Socios", socios);
        m.addProperty("MayorDeEdad", edad(socio) >= 18 ? 1 : 0);
        m.add("Estado", estado(datos, hs, idPersona));
        return Respuesta.ok(m);
    }

    private static JsonObject socioHs(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("ApellidoNombre", s.get("ApellidoNombre"));
        o.add("IdPersonaFisica", s.get("IdPersona"));
        o.add("Orden", s.get("OrdenSocio"));
        o.add("Numero", s.get("NumeroSocio"));
        o.addProperty("EdadAnios", edad(s));
        return o;
    }

    private static int edad(JsonObject s) {
        String nacimiento = Datos.txt(s, "FechaNacimiento");
        if (nacimiento == null || nacimiento.length() < 10) return 0;
        return (int) ChronoUnit.YEARS.between(LocalDate.parse(nacimiento.substring(0, 10)), LocalDate.now());
    }

    /** Bytes of the person's live documents (the files they loaded) against the quota. */
    static JsonObject estado(Datos datos, JsonObject hs, int idPersona) {
        long usado = 0;
        for (JsonElement e : hs.getAsJsonArray("Indices")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("IdPersonaPropietaria").getAsInt() != idPersona || eliminado(i)) continue;
            for (JsonElement d : documentosDe(i)) {
                JsonObject a = Documentos.archivo(datos, Datos.txt(d.getAsJsonObject(), "Hash"));
                if (!eliminado(d.getAsJsonObject()) && a != null) usado += a.get("Tamanio").getAsLong();
            }
            JsonObject audio = i.has("Audio") && i.get("Audio").isJsonObject() ? Documentos.archivo(datos, Datos.txt(i.getAsJsonObject("Audio"), "Hash")) : null;
            if (audio != null) usado += audio.get("Tamanio").getAsLong();
        }
        long cuota = cuota(hs, idPersona);
        int porcentaje = hs.has("PorcentajePocoEspacio") ? hs.get("PorcentajePocoEspacio").getAsInt() : 80;
        JsonObject o = new JsonObject();
        o.addProperty("PocoEspacio", usado * 100 >= cuota * porcentaje);
        o.addProperty("DiscoLleno", usado >= cuota);
        return o;
    }

    private static long cuota(JsonObject hs, int idPersona) {
        JsonElement propias = hs.get("CuotasBytes");
        if (propias != null && propias.isJsonObject() && propias.getAsJsonObject().has(String.valueOf(idPersona)))
            return propias.getAsJsonObject().get(String.valueOf(idPersona)).getAsLong();
        return hs.has("CuotaBytes") ? hs.get("CuotaBytes").getAsLong() : 10L * 1024 * 1024;
    }

    /** The person's latest request for more space, as the screens read it, or null when there is none. */
    private static JsonElement almacenamiento(JsonObject hs, int idPersona) {
        JsonObject ultima = null;
        for (JsonElement e : hs.getAsJsonArray("SolicitudesEspacio"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) ultima = e.getAsJsonObject();
        if (ultima == null) return null;
        int estado = ultima.get("Estado").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("SolicitoAlmacenamiento", true);
        o.addProperty("Estado", estado);
        o.add("Descripcion", ultima.get("Descripcion"));
        boolean decidida = estado != PENDIENTE;
        o.addProperty("MostrarMensaje", decidida);
        o.add("TituloMensaje", decidida ? ultima.get("TituloMensaje") : null);
        o.add("DescripcionMensaje", decidida ? ultima.get("DescripcionMensaje") : null);
        return o;
    }

    private static Respuesta solicitarEspacio(Datos datos, JsonObject hs, int id, JsonElement cuerpo) {
        if (cuerpo == null || !cuerpo.isJsonPrimitive() || !cuerpo.getAsString().equals(String.valueOf(id)))
            return Respuesta.rechazo("La persona no corresponde al usuario autenticado.");
        for (JsonElement e : hs.getAsJsonArray("SolicitudesEspacio")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("IdPersona").getAsInt() == id && s.get("Estado").getAsInt() == PENDIENTE)
                return Respuesta.rechazo("Ya tenés una solicitud de espacio pendiente.");
        }
        if (!estado(datos, hs, id).get("PocoEspacio").getAsBoolean())
            return Respuesta.rechazo("Todavía tenés espacio disponible en tu carpeta médica.");
        JsonObject s = new JsonObject();
        s.addProperty("IdPersona", id);
        s.addProperty("Estado", PENDIENTE);
        s.addProperty("Descripcion", "Solicitud de espacio pendiente de resolución.");
        s.addProperty("Fecha", Datos.ahoraIso());
        hs.getAsJsonArray("SolicitudesEspacio").add(s);
        return Respuesta.ok(null);
    }

    // --- Búsqueda ---

    private static Respuesta documentos(Datos datos, JsonObject hs, int id, Map<String, String> q) {
        LocalDate inicio, fin;
        try {
            inicio = LocalDate.parse(q.getOrDefault("FechaInicio", ""));
            fin = LocalDate.parse(q.getOrDefault("FechaFin", ""));
        } catch (DateTimeParseException e) {
            return Respuesta.rechazo("Las fechas de búsqueda no son válidas.");
        }
        if (!String.valueOf(id).equals(q.get("IdPersonaPropietaria")))
            return Respuesta.rechazo("La persona no corresponde al usuario autenticado.");
        String socio = q.getOrDefault("IdPersonaSocio", "");
        int omitir = q.getOrDefault("OmitirDocumentos", "0").matches("\\d+") ? Integer.parseInt(q.get("OmitirDocumentos")) : 0;
        String profesional = q.getOrDefault("Profesional", "").trim().toLowerCase();
        String subtipo = q.getOrDefault("Subtipo", "");
        String categoria = q.getOrDefault("CategoriaPractica", "");
        JsonArray agrupada = new JsonArray(), planos = new JsonArray();
        int vistos = 0;
        for (JsonElement e : hs.getAsJsonArray("Indices")) {
            JsonObject i = e.getAsJsonObject();
            boolean propia = i.get("IdPersonaPropietaria").getAsInt() == id;
            boolean compartida = i.get("Compartido").getAsBoolean();
            LocalDate fecha = LocalDate.parse(Datos.txt(i, "Fecha").substring(0, 10));
            if (eliminado(i) || !socio.equals(i.get("IdPersonaSocio").getAsString()) || !(propia || compartida)
                    || fecha.isBefore(inicio) || fecha.isAfter(fin)
                    || (!profesional.isEmpty() && !String.valueOf(Datos.txt(i, "Profesional")).toLowerCase().contains(profesional))
                    || (!subtipo.isEmpty() && !subtipo.equalsIgnoreCase(Datos.txt(i, "Subtipo")))
                    || (!categoria.isEmpty() && !categoria.equalsIgnoreCase(Datos.txt(i, "CategoriaPractica"))))
                continue;
            JsonArray docs = new JsonArray();
            for (JsonElement d : documentosDe(i)) {
                JsonObject doc = d.getAsJsonObject();
                if (eliminado(doc)) continue;
                JsonObject a = Documentos.archivo(datos, Datos.txt(doc, "Hash"));
                JsonObject c = new JsonObject();
                c.add("IdDocumento", doc.get("IdDocumento"));
                c.add("IdIndice", i.get("IdIndice"));
                c.addProperty("DescripcionIndice", descripcion(i));
                c.add("Hash", doc.get("Hash"));
                c.addProperty("EsVisualizable", a != null && String.valueOf(Datos.txt(a, "Tipo")).startsWith("image/"));
                c.addProperty("Posicion", planos.size());
                c.addProperty("Compartido", compartida);
                c.addProperty("Eliminado", false);
                docs.add(c);
                planos.add(c);
            }
            if (docs.isEmpty()) continue;
            if (vistos++ < omitir) {
                for (int k = 0; k < docs.size(); k++) planos.remove(planos.size() - 1);
                continue;
            }
            JsonObject g = new JsonObject();
            g.add("IdIndice", i.get("IdIndice"));
            LocalDateTime grabacion = LocalDateTime.parse(Datos.txt(i, "FechaGrabacion"));
            g.addProperty("FechaGrabacion", grabacion.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            g.addProperty("Fecha", fecha.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            JsonObject audio = null;
            if (i.has("Audio") && i.get("Audio").isJsonObject()) {
                audio = new JsonObject();
                audio.addProperty("IdDocumento", 0);
                audio.add("IdIndice", i.get("IdIndice"));
                audio.add("Hash", i.getAsJsonObject("Audio").get("Hash"));
                audio.addProperty("Compartido", compartida);
            }
            g.add("Audio", audio);
            g.addProperty("Descripcion", descripcion(i));
            g.add("Observacion", i.get("Observacion"));
            g.add("Documentos", docs);
            agrupada.add(g);
        }
        JsonObject m = new JsonObject();
        m.add("DocumentacionCarpetaMedicaAgrupada", agrupada);
        m.add("Documentos", planos);
        return Respuesta.ok(m);
    }

    private static String descripcion(JsonObject i) {
        String cat = Datos.txt(i, "CategoriaPractica");
        String prof = Datos.txt(i, "Profesional");
        return Datos.txt(i, "Subtipo") + (cat == null || cat.isEmpty() ? "" : " (" + cat + ")")
                + (prof == null || prof.isEmpty() ? "" : " - " + prof);
    }

    // --- Cambios ---

    private static Respuesta eliminarDocumento(Datos datos, JsonObject hs, int id, Map<String, String> f) {
        if (!String.valueOf(id).equals(f.get("IdPersona")))
            return Respuesta.rechazo("La persona no corresponde al usuario autenticado.");
        String idDocumento = f.getOrDefault("IdDocumento", "");
        for (JsonElement e : hs.getAsJsonArray("Indices")) {
            JsonObject i = e.getAsJsonObject();
            if (eliminado(i)) continue;
            for (JsonElement d : documentosDe(i)) {
                JsonObject doc = d.getAsJsonObject();
                if (!idDocumento.equals(doc.get("IdDocumento").getAsString()) || eliminado(doc)) continue;
                if (i.get("IdPersonaPropietaria").getAsInt() != id)
                    return Respuesta.rechazo("Solo quien cargó el documento puede eliminarlo.");
                doc.addProperty("Eliminado", true);
                doc.addProperty("FechaEliminacion", Datos.ahoraIso());
                return Respuesta.ok(estado(datos, hs, id));
            }
        }
        return Respuesta.rechazo("El documento no existe o ya fue eliminado.");
    }

    private static Respuesta eliminarIndice(Datos datos, JsonObject hs, int id, JsonObject m) {
        JsonObject i = indice(hs, m);
        if (i == null)
            return Respuesta.rechazo("El contenido no existe o ya fue eliminado.");
        if (i.get("IdPersonaPropietaria").getAsInt() != id)
            return Respuesta.rechazo("Solo quien cargó el contenido puede eliminarlo.");
        i.addProperty("Eliminado", true);
        i.addProperty("FechaEliminacion", Datos.ahoraIso());
        return Respuesta.ok(estado(datos, hs, id));
    }

    private static Respuesta compartirIndice(JsonObject hs, int id, JsonObject m) {
        JsonObject i = indice(hs, m);
        if (i == null)
            return Respuesta.rechazo("El contenido no existe o ya fue eliminado.");
        if (i.get("IdPersonaPropietaria").getAsInt() != id)
            return Respuesta.rechazo("Solo quien cargó el contenido puede compartirlo.");
        i.addProperty("Compartido", true);
        return Respuesta.ok(null);
    }

    private static JsonObject indice(JsonObject hs, JsonObject m) {
        String idIndice = Datos.txt(m, "IdIndice");
        for (JsonElement e : hs.getAsJsonArray("Indices")) {
            JsonObject i = e.getAsJsonObject();
            if (!eliminado(i) && i.get("IdIndice").getAsString().equals(idIndice)) return i;
        }
        return null;
    }

    private static Respuesta bloquear(JsonObject socio, Map<String, String> f) {
        if (!socio.get("IdPersona").getAsString().equals(f.get("IdPersona")))
            return Respuesta.rechazo("La persona no corresponde al usuario autenticado.");
        String bloqueado = f.getOrDefault("Bloqueado", "");
        if (!bloqueado.equals("true") && !bloqueado.equals("false"))
            return Respuesta.rechazo("Falta indicar si se bloquea la carpeta médica.");
        socio.getAsJsonObject("Perfil").addProperty("HistoriaClinicaBloqueada", Boolean.parseBoolean(bloqueado));
        return Respuesta.ok(null);
    }

    /** A new entry from the pre-send screen: its files must be in the store and the space must not be used up. */
    private static Respuesta enviar(Datos datos, JsonObject hs, JsonObject socio, JsonObject m) {
        int id = socio.get("IdPersona").getAsInt();
        JsonObject campos = m.has("CampoValor") && m.get("CampoValor").isJsonObject() ? m.getAsJsonObject("CampoValor") : new JsonObject();
        if (m.get("IdPersonaPropietaria") == null || m.get("IdPersonaPropietaria").getAsInt() != id)
            return Respuesta.rechazo("La persona no corresponde al usuario autenticado.");
        JsonObject paciente = null;
        for (JsonElement e : datos.socios())
            if (e.getAsJsonObject().get("IdPersona").getAsString().equals(Datos.txt(campos, "IdPersonaSocio"))) paciente = e.getAsJsonObject();
        if (paciente == null || paciente.get("NumeroSocio").getAsInt() != socio.get("NumeroSocio").getAsInt())
            return Respuesta.rechazo("El socio elegido no pertenece a tu grupo.");
        String subtipo = Datos.txt(campos, "Subtipo");
        if (subtipo == null || subtipo.isBlank())
            return Respuesta.rechazo("Elegí el tipo de documento.");
        LocalDate fecha;
        try {
            fecha = LocalDate.parse(Datos.txt(m, "FechaInsercion"));
        } catch (RuntimeException e) {
            return Respuesta.rechazo("La fecha del documento no es válida.");
        }
        JsonArray rutas = m.has("RutaDocumento") && m.get("RutaDocumento").isJsonArray() ? m.getAsJsonArray("RutaDocumento") : new JsonArray();
        if (rutas.isEmpty())
            return Respuesta.rechazo("No se recibieron documentos.");
        for (JsonElement r : rutas)
            if (r.isJsonNull() || Documentos.archivo(datos, r.getAsString()) == null)
                return Respuesta.rechazo("Uno de los archivos no se recibió. Volvé a subirlo.");
        if (estado(datos, hs, id).get("DiscoLleno").getAsBoolean())
            return Respuesta.rechazo("Tu carpeta médica no tiene espacio disponible.");
        JsonObject i = new JsonObject();
        i.addProperty("IdIndice", siguiente(hs, "IdIndice", null));
        i.addProperty("IdPersonaPropietaria", id);
        i.add("IdPersonaSocio", paciente.get("IdPersona"));
        i.add("NumeroSocio", paciente.get("NumeroSocio"));
        i.addProperty("Subtipo", subtipo);
        i.addProperty("CategoriaPractica", Datos.txt(campos, "CategoriaPractica"));
        i.addProperty("Profesional", Datos.txt(campos, "Profesional"));
        i.addProperty("Fecha", fecha.toString());
        i.addProperty("FechaGrabacion", Datos.ahoraIso());
        i.add("Observacion", m.get("Observacion"));
        i.addProperty("Compartido", m.has("Compartido") && m.get("Compartido").getAsBoolean());
        i.addProperty("Eliminado", false);
        i.add("Audio", null);
        JsonArray docs = new JsonArray();
        i.add("Documentos", docs);
        for (JsonElement r : rutas) {
            JsonObject a = Documentos.archivo(datos, r.getAsString());
            if (String.valueOf(Datos.txt(a, "Tipo")).startsWith("audio/")) {
                JsonObject audio = new JsonObject();
                audio.add("Hash", r);
                i.add("Audio", audio);
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("IdDocumento", siguiente(hs, "IdDocumento", docs));
            d.add("Hash", r);
            d.addProperty("Eliminado", false);
            docs.add(d);
        }
        hs.getAsJsonArray("Indices").add(i);
        return Respuesta.ok(estado(datos, hs, id));
    }

    /** One more than the highest id in use (entries, or documents of every entry and the new one). */
    private static int siguiente(JsonObject hs, String clave, JsonArray nuevos) {
        int max = 0;
        for (JsonElement e : hs.getAsJsonArray("Indices")) {
            JsonObject i = e.getAsJsonObject();
            if (clave.equals("IdIndice")) max = Math.max(max, i.get("IdIndice").getAsInt());
            else for (JsonElement d : documentosDe(i)) max = Math.max(max, d.getAsJsonObject().get("IdDocumento").getAsInt());
        }
        if (nuevos != null)
            for (JsonElement d : nuevos) max = Math.max(max, d.getAsJsonObject().get("IdDocumento").getAsInt());
        return max + 1;
    }

    private static JsonArray documentosDe(JsonObject i) {
        return i.has("Documentos") && i.get("Documentos").isJsonArray() ? i.getAsJsonArray("Documentos") : new JsonArray();
    }

    private static boolean eliminado(JsonObject o) {
        return o.has("Eliminado") && o.get("Eliminado").getAsBoolean();
    }
}
