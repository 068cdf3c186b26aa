// Stand-in of the app's server, places part: countries, provinces and localities (with their
// coordinates, to find the locality nearest a point), kept under "Geografia" in servidor.json.
package stubserver;

import static stubserver.Respuesta.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Geografia {
    private Geografia() {}

    static Respuesta atender(Peticion p) {
        if (!p.get()) return null;
        String[] seg = p.seg();
        String r = p.ruta();
        if (r.equals("api/paises")) return ok(campos(lista(p, "Paises")));
        if (r.startsWith("api/provincias/") && seg.length == 3)
            return ok(campos(filtrar(lista(p, "Provincias"), "IdPais", seg[2]), "IdPais"));
        if ((r.startsWith("api/localidades/localidadesxprovincia/") || r.startsWith("api/localidades/localidadesxprovinciasinfiltrar/")) && seg.length == 4)
            return ok(localidades(filtrar(lista(p, "Localidades"), "IdProvincia", seg[3])));
        if (r.startsWith("api/localidades/provincialocalidad/") && seg.length == 5)
            return ok(cercana(p, Double.parseDouble(seg[3].replace(',', '.')), Double.parseDouble(seg[4].replace(',', '.'))));
        return null;
    }

    private static JsonArray lista(Peticion p, String nombre) {
        JsonObject g = p.datos().raiz.getAsJsonObject("Geografia");
        return g == null || !g.has(nombre) ? new JsonArray() : g.getAsJsonArray(nombre);
    }

    private static JsonArray filtrar(JsonArray lista, String clave, String valor) {
        JsonArray r = new JsonArray();
        for (JsonElement e : lista)
            if (e.getAsJsonObject().get(clave).getAsString().equals(valor)) r.add(e);
        return r;
    }

    /** Copies without the keys that only the server uses. */
    private static JsonArray campos(JsonArray lista, String... quitar) {
        JsonArray r = new JsonArray();
        for (JsonElement e : lista) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : quitar) o.remove(k);
            r.add(o);
        }
        return r;
    }

    private static JsonArray localidades(JsonArray lista) {
        JsonArray r = campos(lista, "IdProvincia", "Latitud", "Longitud");
        for (JsonElement e : r) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("NombreCodigoPostal", o.get("Nombre").getAsString() + " (CP: " + o.get("CodigoPostal").getAsString() + ")");
        }
        return r;
    }

    /** The locality nearest the point, and its province. */
    private static JsonObject cercana(Peticion p, double latitud, double longitud) {
        JsonObject mejor = null;
        double distancia = Double.MAX_VALUE;
        for (JsonElement e : lista(p, "Localidades")) {
            JsonObject l = e.getAsJsonObject();
            double dLat = l.get("Latitud").getAsDouble() - latitud, dLon = l.get("Longitud").getAsDouble() - longitud;
            if (dLat * dLat + dLon * dLon < distancia) {
                distancia = dLat * dLat + dLon * dLon;
                mejor = l;
            }
        }
        if (mejor == null) return null;
        JsonObject r = new JsonObject();
        r.add("Localidad", localidades(arreglo(mejor)).get(0));
        r.add("Provincia", campos(filtrar(lista(p, "Provincias"), "Id", mejor.get("IdProvincia").getAsString()), "IdPais").get(0));
        return r;
    }

    private static JsonArray arreglo(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
