// Stand-in of the app's server, providers part: institutions (type, 24 h), professionals (specialties,
// addresses per locality), emergency services and each member's favourites, kept under "Cartilla" in
// servidor.json. Addresses name a locality of "Geografia" and carry coordinates: searches filter by
// that locality or by Radio km around it, or by Radio km around the user, and give Distancia in km.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Cartilla {
    private Cartilla() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!r.startsWith("api/cartilla/")) return null;
        String[] seg = p.seg();
        boolean protegida = r.endsWith("protegido") || r.startsWith("api/cartilla/buscarfavoritos/")
                || r.endsWith("favorito") || (r.startsWith("api/cartilla/emergencias/") && seg.length == 6);
        // The public twins run without a session: the same search, nothing marked as favourite.
        JsonObject socio = protegida ? p.socio() : null;
        if (protegida && socio == null) return noAutorizado();
        JsonObject c = p.datos().raiz.getAsJsonObject("Cartilla");
        if (c == null) return null;
        if (p.get() && (r.startsWith("api/cartilla/instituciones/") || r.startsWith("api/cartilla/profesionales/"))) {
            boolean instituciones = r.startsWith("api/cartilla/instituciones/");
            String tipo = r.substring(r.indexOf('/', 13) + 1).replace("protegido", "");
            Map<String, String> q = p.parametros();
            if (tipo.equals("radion")) return porLocalidad(p, c, instituciones, q, socio);
            if (tipo.equals("cercademi")) return cercaDeMi(p, c, instituciones, q, socio, false);
            if (tipo.equals("cercademi/mapa")) return cercaDeMi(p, c, instituciones, q, socio, true);
            return null;
        }
        if (p.get() && r.startsWith("api/cartilla/emergencias/") && (seg.length == 5 || seg.length == 6))
            return emergencias(p, c, entero(seg[3]), entero(seg[4]), socio);
        if (p.get() && r.startsWith("api/cartilla/buscarfavoritos/") && seg.length == 4) {
            if (!seg[3].equals(socio.get("IdPersona").getAsString()))
                return rechazoError("La persona no corresponde al usuario autenticado.");
            return ok(favoritos(p, c, socio));
        }
        if (p.post() && (r.equals("api/cartilla/agregarfavorito") || r.equals("api/cartilla/quitarfavorito")))
            return cambiarFavorito(c, socio, p.formulario(), r.endsWith("agregarfavorito"));
        return null;
    }

    // --- Búsquedas ---

    /**
     * RadioN: in the locality, or within Radio km of its centre; paged (PaginaActual from 1). With a
     * radius the reply carries Distancia (at least 0.1: the app reads 0 as "no distance" and shows
     * the locality instead).
     */
    private static Respuesta porLocalidad(Peticion p, JsonObject c, boolean instituciones, Map<String, String> q, JsonObject socio) {
        JsonObject localidad = localidad(p, entero(q.get("IdLocalidad")));
        if (localidad == null) return rechazo("La localidad no existe.");
        int radio = entero(q.get("Radio"));
        double lat = localidad.get("Latitud").getAsDouble(), lon = localidad.get("Longitud").getAsDouble();
        List<JsonObject> hallados = new ArrayList<>();
        for (JsonObject pr : filtrados(c, instituciones, q)) {
            JsonObject modelo = null;
            for (JsonObject d : domicilios(pr, instituciones)) {
                double km = km(lat, lon, d);
                boolean dentro = radio > 0 ? km <= radio || d.get("IdLocalidad").getAsInt() == localidad.get("Id").getAsInt()
                        : d.get("IdLocalidad").getAsInt() == localidad.get("Id").getAsInt();
                if (dentro) modelo = modelo(p, c, pr, instituciones, radio > 0 ? Math.max(redondear(km), 0.1) : 0, socio, modelo, d);
            }
            if (modelo != null) hallados.add(modelo);
        }
        hallados.sort(Comparator.comparing(o -> o.get("Nombre").getAsString()));
        int pagina = Math.max(1, entero(q.get("PaginaActual"))), tamanio = Math.max(1, entero(q.get("TamanioPagina")));
        JsonArray r = new JsonArray();
        for (int i = (pagina - 1) * tamanio; i < Math.min(hallados.size(), pagina * tamanio); i++) r.add(hallados.get(i));
        return ok(r);
    }

    /** CercaDeMi: the nearest CantidadPrestadores within Radio km of the user (list or map markers). */
    private static Respuesta cercaDeMi(Peticion p, JsonObject c, boolean instituciones, Map<String, String> q, JsonObject socio, boolean mapa) {
        double lat = decimal(q.get("LatitudUsuario")), lon = decimal(q.get("LongitudUsuario"));
        int radio = entero(q.get("Radio")), cantidad = entero(q.get("CantidadPrestadores"));
        List<JsonObject> hallados = new ArrayList<>();
        for (JsonObject pr : filtrados(c, instituciones, q)) {
            JsonObject modelo = null;
            double minimo = Double.MAX_VALUE;
            for (JsonObject d : domicilios(pr, instituciones)) {
                double km = km(lat, lon, d);
                if (km > radio) continue;
                minimo = Math.min(minimo, km);
                if (mapa) hallados.add(marcador(p, c, pr, instituciones, d, km, socio));
                else modelo = modelo(p, c, pr, instituciones, Math.max(redondear(km), 0.1), socio, modelo, d);
            }
            if (modelo != null) {
                modelo.addProperty("_km", minimo);
                hallados.add(modelo);
            }
        }
        hallados.sort(Comparator.comparingDouble(o -> mapa ? o.getAsJsonObject("Domicilio").get("Distancia").getAsDouble() : o.get("_km").getAsDouble()));
        JsonArray r = new JsonArray();
        for (int i = 0; i < hallados.size() && (cantidad <= 0 || i < cantidad); i++) {
            hallados.get(i).remove("_km");
            r.add(hallados.get(i));
        }
        return ok(r);
    }

    /** By type or specialty (0 = all), name (contains, any case) and the 24 h flag. */
    private static List<JsonObject> filtrados(JsonObject c, boolean instituciones, Map<String, String> q) {
        int tipo = entero(q.get(instituciones ? "IdTipoInstitucion" : "IdEspecialidadMedica"));
        String nombre = q.get("Nombre") == null ? "" : q.get("Nombre").trim().toUpperCase();
        boolean solo24 = "true".equalsIgnoreCase(q.get("Solo24Horas"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : lista(c, instituciones ? "Instituciones" : "Profesionales")) {
            JsonObject pr = e.getAsJsonObject();
            if (tipo != 0 && (instituciones ? pr.get("IdTipoInstitucion").getAsInt() != tipo : !contiene(pr.getAsJsonArray("Especialidades"), tipo))) continue;
            if (!nombre.isEmpty() && !pr.get("Nombre").getAsString().toUpperCase().contains(nombre)) continue;
            if (instituciones && solo24 && !pr.get("Atiende24Horas").getAsBoolean()) continue;
            r.add(pr);
        }
        return r;
    }

    private static List<JsonObject> domicilios(JsonObject pr, boolean institucion) {
        List<JsonObject> r = new ArrayList<>();
        if (institucion) r.add(pr.getAsJsonObject("Domicilio"));
        else for (JsonElement d : pr.getAsJsonArray("Domicilios")) r.add(d.getAsJsonObject());
        return r;
    }

    /**
     * The list model: an institution with its address; a professional with the found address added
     * to its locality group (modelo: the one being built, or null).
     */
    private static JsonObject modelo(Peticion p, JsonObject c, JsonObject pr, boolean institucion, double km, JsonObject socio, JsonObject modelo, JsonObject d) {
        if (institucion) {
            JsonObject m = base(pr, institucion, socio, c);
            m.add("Telefono", pr.get("Telefono").deepCopy());
            m.add("Domicilio", domicilio(p, d, km));
            return m;
        }
        if (modelo == null) {
            modelo = base(pr, false, socio, c);
            modelo.add("Especialidad", especialidades(p, pr));
            modelo.add("MotivoBajaProfesionalJs", motivoBaja(pr));
            modelo.add("LocalidadDomicilio", new JsonArray());
        }
        String nombreLocalidad = nombreLocalidad(p, d);
        JsonObject grupo = null;
        for (JsonElement g : modelo.getAsJsonArray("LocalidadDomicilio"))
            if (g.getAsJsonObject().get("Localidad").getAsString().equals(nombreLocalidad)) grupo = g.getAsJsonObject();
        if (grupo == null) {
            grupo = new JsonObject();
            grupo.addProperty("Localidad", nombreLocalidad);
            grupo.add("Domicilio", new JsonArray());
            modelo.getAsJsonArray("LocalidadDomicilio").add(grupo);
        }
        grupo.getAsJsonArray("Domicilio").add(domicilio(p, d, km));
        return modelo;
    }

    private static JsonObject base(JsonObject pr, boolean institucion, JsonObject socio, JsonObject c) {
        JsonObject m = new JsonObject();
        m.add("Id", pr.get("Id"));
        m.add("Nombre", pr.get("Nombre"));
        m.addProperty("EsFavorito", socio != null && contiene(favoritosDe(c, socio, institucion ? "Instituciones" : "Profesionales"), pr.get("Id").getAsInt()));
        return m;
    }

    /** One map marker (DomicilioPrestadorMapaModel) for one address. */
    private static JsonObject marcador(Peticion p, JsonObject c, JsonObject pr, boolean institucion, JsonObject d, double km, JsonObject socio) {
        JsonObject m = new JsonObject();
        m.addProperty("EsInstitucion", institucion);
        m.add("Domicilio", domicilio(p, d, redondear(km)));
        JsonObject dato = base(pr, institucion, socio, c);
        dato.add("Telefono", (institucion ? pr.get("Telefono") : d.get("Telefono")).deepCopy());
        dato.add("MotivoBajaProfesionalJs", motivoBaja(pr));
        JsonArray datos = new JsonArray();
        datos.add(dato);
        m.add("DatoComplementario", datos);
        return m;
    }

    private static JsonObject domicilio(Peticion p, JsonObject d, double km) {
        JsonObject m = new JsonObject();
        m.add("Direccion", d.get("Direccion"));
        m.addProperty("Localidad", nombreLocalidad(p, d));
        m.addProperty("Distancia", km);
        m.add("Telefono", d.has("Telefono") ? d.get("Telefono").deepCopy() : new JsonArray());
        m.add("Latitud", d.get("Latitud"));
        m.add("Longitud", d.get("Longitud"));
        return m;
    }

    private static JsonArray especialidades(Peticion p, JsonObject pr) {
        JsonArray r = new JsonArray();
        for (JsonElement id : pr.getAsJsonArray("Especialidades")) {
            JsonObject e = new JsonObject();
            e.add("Id", id);
            e.addProperty("Nombre", nombreCatalogo(p, "EspecialidadesMedicas", id.getAsInt()));
            r.add(e);
        }
        return r;
    }

    private static JsonObject motivoBaja(JsonObject pr) {
        if (pr.has("MotivoBaja")) return pr.getAsJsonObject("MotivoBaja").deepCopy();
        JsonObject m = new JsonObject();
        m.addProperty("Id", 0);
        m.add("Descripcion", null);
        return m;
    }

    // --- Emergencias ---

    /** Services of the locality (radio 0) or of the localities within radio km of it. */
    private static Respuesta emergencias(Peticion p, JsonObject c, int idLocalidad, int radio, JsonObject socio) {
        JsonObject centro = localidad(p, idLocalidad);
        if (centro == null) return rechazo("La localidad no existe.");
        List<JsonObject> hallados = new ArrayList<>();
        for (JsonElement e : lista(c, "Emergencias")) {
            JsonObject em = e.getAsJsonObject();
            JsonObject l = localidad(p, em.get("IdLocalidad").getAsInt());
            if (em.get("IdLocalidad").getAsInt() != idLocalidad && (radio <= 0 || l == null
                    || km(centro.get("Latitud").getAsDouble(), centro.get("Longitud").getAsDouble(), l) > radio)) continue;
            hallados.add(emergencia(em, l, socio != null && contiene(favoritosDe(c, socio, "Emergencias"), em.get("Id").getAsInt())));
        }
        JsonArray r = new JsonArray();
        hallados.forEach(r::add);
        return ok(r);
    }

    private static JsonObject emergencia(JsonObject em, JsonObject localidad, boolean favorito) {
        JsonObject m = new JsonObject();
        m.add("Id", em.get("Id"));
        m.add("Nombre", em.get("Nombre"));
        m.addProperty("Localidad", localidad == null ? "" : localidad.get("Nombre").getAsString());
        m.add("Telefono", em.get("Telefono").deepCopy());
        m.addProperty("EsFavorito", favorito);
        return m;
    }

    // --- Favoritos ---

    /** PrestadorFavoritoModel: the member's favourite professionals, institutions and emergency services. */
    private static JsonObject favoritos(Peticion p, JsonObject c, JsonObject socio) {
        JsonObject r = new JsonObject();
        JsonArray profesionales = new JsonArray(), instituciones = new JsonArray(), emergencias = new JsonArray();
        for (JsonElement id : favoritosDe(c, socio, "Profesionales")) {
            JsonObject pr = buscar(c, "Profesionales", id.getAsInt());
            if (pr == null) continue;
            JsonObject m = null;
            for (JsonObject d : domicilios(pr, false)) m = modelo(p, c, pr, false, 0, null, m, d);
            m.remove("EsFavorito");
            profesionales.add(m);
        }
        for (JsonElement id : favoritosDe(c, socio, "Instituciones")) {
            JsonObject pr = buscar(c, "Instituciones", id.getAsInt());
            if (pr == null) continue;
            JsonObject m = new JsonObject();
            m.add("Id", pr.get("Id"));
            m.add("Nombre", pr.get("Nombre"));
            m.add("TipoAtencion", pr.get("TipoAtencion"));
            m.add("Domicilio", domicilio(p, pr.getAsJsonObject("Domicilio"), 0));
            m.add("Telefono", pr.get("Telefono").deepCopy());
            JsonObject tipo = new JsonObject();
            tipo.add("Id", pr.get("IdTipoInstitucion"));
            tipo.addProperty("Nombre", nombreCatalogo(p, "TiposInstitucion", pr.get("IdTipoInstitucion").getAsInt()));
            m.add("TipoInstitucion", tipo);
            instituciones.add(m);
        }
        for (JsonElement id : favoritosDe(c, socio, "Emergencias")) {
            JsonObject em = buscar(c, "Emergencias", id.getAsInt());
            if (em == null) continue;
            JsonObject m = emergencia(em, localidad(p, em.get("IdLocalidad").getAsInt()), true);
            m.remove("EsFavorito");
            emergencias.add(m);
        }
        r.add("Profesionales", profesionales);
        r.add("Instituciones", instituciones);
        r.add("Emergencias", emergencias);
        return r;
    }

    /**
     * Form IdPersona, IdFavorito, EsProfesional. A non-professional id is an institution or an
     * emergency service (their ids don't collide) and is filed under its own list.
     */
    private static Respuesta cambiarFavorito(JsonObject c, JsonObject socio, Map<String, String> f, boolean agregar) {
        if (!socio.get("IdPersona").getAsString().equals(f.get("IdPersona")))
            return rechazo("La persona no corresponde al usuario autenticado.");
        int id = entero(f.get("IdFavorito"));
        String lista = "true".equalsIgnoreCase(f.get("EsProfesional")) ? "Profesionales"
                : buscar(c, "Instituciones", id) != null ? "Instituciones" : buscar(c, "Emergencias", id) != null ? "Emergencias" : null;
        if (lista == null || buscar(c, lista, id) == null)
            return rechazo("El prestador no existe.");
        JsonArray ids = favoritosDe(c, socio, lista);
        for (int i = ids.size() - 1; i >= 0; i--)
            if (ids.get(i).getAsInt() == id) ids.remove(i);
        if (agregar) ids.add(id);
        return ok(null);
    }

    /** The member's ids of one kind, under "Favoritos" by IdPersona (created on first use). */
    private static JsonArray favoritosDe(JsonObject c, JsonObject socio, String lista) {
        if (!c.has("Favoritos")) c.add("Favoritos", new JsonObject());
        JsonObject todos = c.getAsJsonObject("Favoritos");
        String clave = socio.get("IdPersona").getAsString();
        if (!todos.has(clave)) todos.add(clave, new JsonObject());
        JsonObject f = todos.getAsJsonObject(clave);
        if (!f.has(lista)) f.add(lista, new JsonArray());
        return f.getAsJsonArray(lista);
    }

    // --- Utilidades ---

    private static JsonArray lista(JsonObject c, String nombre) {
        return c.has(nombre) ? c.getAsJsonArray(nombre) : new JsonArray();
    }

    private static JsonObject buscar(JsonObject c, String lista, int id) {
        for (JsonElement e : lista(c, lista))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject localidad(Peticion p, int id) {
        JsonObject g = p.datos().raiz.getAsJsonObject("Geografia");
        if (g != null && g.has("Localidades"))
            for (JsonElement e : g.getAsJsonArray("Localidades"))
                if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static String nombreLocalidad(Peticion p, JsonObject d) {
        JsonObject l = localidad(p, d.get("IdLocalidad").getAsInt());
        return l == null ? "" : l.get("Nombre").getAsString();
    }

    private static String nombreCatalogo(Peticion p, String catalogo, int id) {
        JsonObject cat = p.datos().raiz.getAsJsonObject("Catalogos");
        if (cat != null && cat.has(catalogo))
            for (JsonElement e : cat.getAsJsonArray(catalogo))
                if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject().get("Nombre").getAsString();
        return "";
    }

    private static boolean contiene(JsonArray ids, int id) {
        if (ids != null)
            for (JsonElement e : ids)
                if (e.getAsInt() == id) return true;
        return false;
    }

    /** Great-circle distance in km from the point to the place's Latitud/Longitud. */
    private static double km(double lat, double lon, JsonObject lugar) {
        double lat2 = lugar.get("Latitud").getAsDouble(), lon2 = lugar.get("Longitud").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double redondear(double km) {
        return Math.round(km * 10) / 10.0;
    }

    private static int entero(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
