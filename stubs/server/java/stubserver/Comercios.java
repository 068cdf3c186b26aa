// Stand-in of the app's server, part "Comercios": the shop directory (shops adhering to the purchase
// credential). Shops by category, locality and name, paged, with the shops of nearby localities within a
// radius of the locality's centre (api/Comercios/RadioN); shops near the member's position within a
// radius, nearest first (api/Comercios/CercaMio), and their addresses for the map, one per place with the
// shops found there (api/Comercios/CercaMio/Mapa). The category list (api/Comercios/Rubros) is one of
// StubServer's catalogues. Data under "Comercios" in servidor.json; each search received is recorded
// under "Busquedas" (route, parameters, member, ids found).
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Comercios {
    private Comercios() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!p.get() || !(r.equals("api/comercios/radion") || r.equals("api/comercios/cercamio") || r.equals("api/comercios/cercamio/mapa")))
            return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject raiz = p.datos().raiz.getAsJsonObject("Comercios");
        Map<String, String> q = new LinkedHashMap<>();
        p.parametros().forEach((k, v) -> q.put(k.toLowerCase(Locale.ROOT), v));
        if (r.equals("api/comercios/radion")) return radio(p, raiz, q);
        return cercaMio(p, raiz, q, r.endsWith("/mapa"));
    }

    /** A shop's address found by a search, and how far it is from the search's centre. */
    private record Hallado(JsonObject comercio, JsonObject domicilio, double distancia) {}

    // --- By locality ---

    private static Respuesta radio(Peticion p, JsonObject raiz, Map<String, String> q) {
        Integer idLocalidad = entero(q.get("idlocalidad"));
        if (idLocalidad == null) return rechazoError("Indicá la localidad.");
        int idRubro = valor(entero(q.get("idrubro")), 0);
        double radio = valor(decimal(q.get("radio")), 0.0);
        int tamanio = Math.max(1, valor(entero(q.get("tamaniopagina")), 20));
        int pagina = Math.max(1, valor(entero(q.get("paginaactual")), 1));
        JsonObject localidad = localidad(p, idLocalidad);
        double[] centro = localidad == null ? null
                : new double[] {localidad.get("Latitud").getAsDouble(), localidad.get("Longitud").getAsDouble()};

        Map<JsonObject, List<Hallado>> porComercio = new LinkedHashMap<>();
        for (JsonObject c : elegibles(raiz, idRubro, q.get("nombre"))) {
            for (JsonElement e : c.getAsJsonArray("Domicilios")) {
                JsonObject d = e.getAsJsonObject();
                double dist = centro == null ? 0 : km(centro[0], centro[1], d.get("Latitud").getAsDouble(), d.get("Longitud").getAsDouble());
                boolean enLocalidad = !d.get("IdLocalidad").isJsonNull() && d.get("IdLocalidad").getAsInt() == idLocalidad;
                if (enLocalidad || (radio > 0 && centro != null && dist <= radio))
                    porComercio.computeIfAbsent(c, k -> new ArrayList<>()).add(new Hallado(c, d, dist));
            }
        }
        Collator col = Collator.getInstance(new Locale("es", "AR"));
        List<JsonObject> orden = new ArrayList<>(porComercio.keySet());
        orden.sort(Comparator.<JsonObject, String>comparing(c -> Datos.txt(c, "Nombre"), col).thenComparingInt(c -> c.get("Id").getAsInt()));
        JsonArray modelo = new JsonArray();
        for (int i = (pagina - 1) * tamanio; i < Math.min(orden.size(), pagina * tamanio); i++)
            modelo.add(comercio(p, orden.get(i), porComercio.get(orden.get(i))));
        registrar(p, raiz, "RadioN", q, modelo, orden.size());
        return ok(modelo);
    }

    // --- Near the member ---

    private static Respuesta cercaMio(Peticion p, JsonObject raiz, Map<String, String> q, boolean mapa) {
        Double lat = decimal(q.get("latitudusuario"));
        Double lon = decimal(q.get("longitudusuario"));
        if (lat == null || lon == null) return rechazoError("No fue posible obtener su ubicación.");
        int idRubro = valor(entero(q.get("idrubro")), 0);
        double radio = valor(decimal(q.get("radio")), 0.0);
        int cantidad = Math.max(1, valor(entero(q.get("cantidadcomercios")), 50));

        List<Hallado> hallados = new ArrayList<>();
        for (JsonObject c : elegibles(raiz, idRubro, q.get("nombre")))
            for (JsonElement e : c.getAsJsonArray("Domicilios")) {
                JsonObject d = e.getAsJsonObject();
                double dist = km(lat, lon, d.get("Latitud").getAsDouble(), d.get("Longitud").getAsDouble());
                if (dist <= radio) hallados.add(new Hallado(c, d, dist));
            }
        hallados.sort(Comparator.comparingDouble(Hallado::distancia));

        JsonArray modelo = new JsonArray();
        if (mapa) {
            // One entry per place (same coordinates), with the shops found there.
            Map<String, List<Hallado>> lugares = new LinkedHashMap<>();
            for (Hallado h : hallados)
                lugares.computeIfAbsent(h.domicilio().get("Latitud").getAsString() + "," + h.domicilio().get("Longitud").getAsString(),
                        k -> new ArrayList<>()).add(h);
            for (List<Hallado> lugar : lugares.values()) {
                if (modelo.size() == cantidad) break;
                JsonObject o = new JsonObject();
                o.add("Domicilio", domicilio(p, lugar.get(0)));
                JsonArray datos = new JsonArray();
                for (Hallado h : lugar) {
                    JsonObject dc = new JsonObject();
                    dc.add("Nombre", h.comercio().get("Nombre"));
                    dc.add("Telefono", h.domicilio().get("Telefonos").deepCopy());
                    dc.add("Id", h.comercio().get("Id"));
                    dc.add("Observacion", h.comercio().get("Observacion"));
                    datos.add(dc);
                }
                o.add("DatoComplementario", datos);
                modelo.add(o);
            }
            registrar(p, raiz, "CercaMio/Mapa", q, modelo, lugares.size());
        } else {
            Map<JsonObject, List<Hallado>> porComercio = new LinkedHashMap<>();
            for (Hallado h : hallados) porComercio.computeIfAbsent(h.comercio(), k -> new ArrayList<>()).add(h);
            for (Map.Entry<JsonObject, List<Hallado>> e : porComercio.entrySet()) {
                if (modelo.size() == cantidad) break;
                modelo.add(comercio(p, e.getKey(), e.getValue()));
            }
            registrar(p, raiz, "CercaMio", q, modelo, porComercio.size());
        }
        return ok(modelo);
    }

    // --- Helpers ---

    /** Shops of the category (0: any) whose name holds the given text (blank: any). */
    private static List<JsonObject> elegibles(JsonObject raiz, int idRubro, String nombre) {
        String texto = nombre == null ? "" : nombre.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : raiz.getAsJsonArray("Comercios")) {
            JsonObject c = e.getAsJsonObject();
            boolean rubro = idRubro == 0;
            for (JsonElement id : c.getAsJsonArray("Rubros")) rubro |= id.getAsInt() == idRubro;
            if (rubro && Datos.txt(c, "Nombre").toLowerCase(Locale.ROOT).contains(texto)) r.add(c);
        }
        return r;
    }

    /** ComercioModel: the shop with the addresses found, grouped by locality. */
    private static JsonObject comercio(Peticion p, JsonObject c, List<Hallado> domicilios) {
        JsonObject o = new JsonObject();
        o.add("Id", c.get("Id"));
        o.add("Nombre", c.get("Nombre"));
        o.add("Mail", c.get("Mail"));
        o.add("PaginaWeb", c.get("PaginaWeb"));
        o.add("Observacion", c.get("Observacion"));
        JsonArray rubros = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("Rubros"))
            for (JsonElement r : p.datos().raiz.getAsJsonObject("Catalogos").getAsJsonArray("Rubros"))
                if (r.getAsJsonObject().get("Id").getAsInt() == id.getAsInt()) rubros.add(r.deepCopy());
        o.add("Rubro", rubros);
        Map<String, JsonArray> porLocalidad = new LinkedHashMap<>();
        for (Hallado h : domicilios) {
            JsonObject d = domicilio(p, h);
            porLocalidad.computeIfAbsent(Datos.txt(d, "Localidad"), k -> new JsonArray()).add(d);
        }
        JsonArray localidades = new JsonArray();
        porLocalidad.forEach((nombre, lista) -> {
            JsonObject l = new JsonObject();
            l.addProperty("Localidad", nombre);
            l.add("Domicilio", lista);
            localidades.add(l);
        });
        o.add("LocalidadDomicilio", localidades);
        return o;
    }

    /** DomicilioComercioModel, with the distance in km from the search's centre. */
    private static JsonObject domicilio(Peticion p, Hallado h) {
        JsonObject d = h.domicilio();
        JsonObject o = new JsonObject();
        o.add("Direccion", d.get("Direccion"));
        JsonObject loc = d.get("IdLocalidad").isJsonNull() ? null : localidad(p, d.get("IdLocalidad").getAsInt());
        o.addProperty("Localidad", loc != null ? Datos.txt(loc, "Nombre") : Datos.txt(d, "Localidad"));
        o.add("Latitud", d.get("Latitud"));
        o.add("Longitud", d.get("Longitud"));
        o.addProperty("Distancia", Math.round(h.distancia() * 100) / 100.0);
        o.add("Telefono", d.get("Telefonos").deepCopy());
        return o;
    }

    private static JsonObject localidad(Peticion p, int id) {
        JsonObject g = p.datos().raiz.getAsJsonObject("Geografia");
        if (g == null || !g.has("Localidades")) return null;
        for (JsonElement e : g.getAsJsonArray("Localidades"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static void registrar(Peticion p, JsonObject raiz, String ruta, Map<String, String> q, JsonArray modelo, int total) {
        JsonObject b = new JsonObject();
        b.add("IdPersona", p.socio().get("IdPersona"));
        b.addProperty("Ruta", ruta);
        JsonObject par = new JsonObject();
        p.parametros().forEach(par::addProperty);
        b.add("Parametros", par);
        JsonArray ids = new JsonArray();
        for (JsonElement e : modelo) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("Id")) ids.add(o.get("Id"));
            else for (JsonElement dc : o.getAsJsonArray("DatoComplementario")) ids.add(dc.getAsJsonObject().get("Id"));
        }
        b.add("Ids", ids);
        b.addProperty("Total", total);
        b.addProperty("Fecha", Datos.ahoraIso());
        raiz.getAsJsonArray("Busquedas").add(b);
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Integer entero(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double decimal(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static <T> T valor(T v, T siNulo) {
        return v == null ? siNulo : v;
    }
}
