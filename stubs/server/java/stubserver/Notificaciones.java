// Stand-in of the app's server, push notifications part: the acknowledgement of a received push
// (GET api/aplicacion/acusarnotificacion/{idComunicacion}/{socio}, an open route: the app sends no
// bearer, only the NumeroSocio of its stored token), kept under "Notificaciones"."Acuses" in servidor.json.
// The messaging token itself goes through api/cuenta/registrogcm (StubServer).
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Notificaciones {
    private Notificaciones() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!r.startsWith("api/aplicacion/acusarnotificacion/")) return null;
        JsonObject n = p.datos().raiz.getAsJsonObject("Notificaciones");
        if (n == null || !p.get()) return null;
        String[] seg = p.seg();
        if (seg.length != 5 || !seg[3].matches("\\d+") || !seg[4].matches("\\d+"))
            return mensaje(404, "No HTTP resource was found that matches the request URI.");
        boolean existe = false;
        for (JsonElement e : p.datos().socios())
            if (seg[4].equals(Datos.txt(e.getAsJsonObject(), "NumeroSocio"))) existe = true;
        if (!existe) return rechazo("El socio no existe.");
        JsonArray acuses = n.getAsJsonArray("Acuses");
        for (JsonElement e : acuses) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("IdComunicacion").getAsInt() == Integer.parseInt(seg[3]) && seg[4].equals(Datos.txt(a, "NumeroSocio")))
                return ok(null);
        }
        JsonObject a = new JsonObject();
        a.addProperty("IdComunicacion", Integer.parseInt(seg[3]));
        a.addProperty("NumeroSocio", seg[4]);
        a.addProperty("Fecha", Datos.ahoraIso());
        acuses.add(a);
        return ok(null);
    }
}
