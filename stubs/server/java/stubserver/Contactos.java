// Stand-in of the app's server, contact part: the plan's contact points (head office, branches,
// delegations), kept under "Contactos" in servidor.json. GET api/Contactos/ObtenerContactos/{lat}/{lon}/
// gives each contact with its establishments nearest first to the given point (0/0, the app's
// default without a location: by Prioridad). Public route: the app sends it without a token.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Contactos {
    private Contactos() {}

    static Respuesta atender(Peticion p) {
        String[] seg = p.seg();
        if (!p.get() || !p.ruta().startsWith("api/contactos/obtenercontactos/") || seg.length != 5) return null;
        JsonObject c = p.datos().raiz.getAsJsonObject("Contactos");
        if (c == null) return null;
        double lat, lon;
        try {
            lat = Double.parseDouble(seg[3]);
            lon = Double.parseDouble(seg[4]);
        } catch (NumberFormatException e) {
            return mensaje(400, "Coordenadas no válidas.");
        }
        boolean sinUbicacion = lat == 0 && lon == 0;
        JsonArray r = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("Contactos")) {
            JsonObject contacto = e.getAsJsonObject().deepCopy();
            List<JsonObject> lista = new ArrayList<>();
            for (JsonElement x : contacto.getAsJsonArray("Establemiento")) lista.add(x.getAsJsonObject());
            lista.sort(sinUbicacion ? Comparator.comparingInt(o -> o.get("Prioridad").getAsInt())
                    : Comparator.comparingDouble(o -> km(lat, lon, o)));
            JsonArray ordenados = new JsonArray();
            lista.forEach(ordenados::add);
            contacto.add("Establemiento", ordenados);
            r.add(contacto);
        }
        return ok(r);
    }

    /** Great-circle distance in km from the point to the establishment. */
    private static double km(double lat, double lon, JsonObject e) {
        double la = Math.toRadians(Double.parseDouble(e.get("Latitud").getAsString())), lo = Math.toRadians(Double.parseDouble(e.get("Longitud").getAsString()));
        double dLa = la - Math.toRadians(lat), dLo = lo - Math.toRadians(lon);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(la) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
