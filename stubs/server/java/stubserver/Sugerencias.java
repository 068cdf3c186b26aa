// Stand-in of the app's server, suggestions part: the reasons (GET api/sugerencias/motivossugerencia)
// and the suggestions received (POST api/sugerencias/sugerencia), kept under "Sugerencias" in
// servidor.json. The post comes form-encoded (the Java screen) or as JSON (the Kotlin section);
// both are stored alike, with the member of the token when one is sent (the app may send none).
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Sugerencias {
    private Sugerencias() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!r.startsWith("api/sugerencias/")) return null;
        JsonObject s = p.datos().raiz.getAsJsonObject("Sugerencias");
        if (s == null) return null;
        if (p.get() && r.equals("api/sugerencias/motivossugerencia"))
            return ok(s.getAsJsonArray("Motivos").deepCopy());
        if (p.post() && r.equals("api/sugerencias/sugerencia"))
            return recibir(p, s, campos(p));
        return null;
    }

    /** The body's fields, whichever way it came. */
    private static Map<String, String> campos(Peticion p) {
        String tipo = p.cabeceras().getFirst("Content-Type");
        if (tipo != null && tipo.toLowerCase().startsWith("application/json") || p.cuerpo().trim().startsWith("{")) {
            Map<String, String> m = new HashMap<>();
            JsonElement j = p.json();
            if (j != null && j.isJsonObject())
                for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet())
                    if (!e.getValue().isJsonNull()) m.put(e.getKey(), e.getValue().getAsString());
            return m;
        }
        return p.formulario();
    }

    private static Respuesta recibir(Peticion p, JsonObject s, Map<String, String> f) {
        String mensaje = f.getOrDefault("Mensaje", "").trim(), email = f.getOrDefault("Email", "").trim();
        if (mensaje.isEmpty()) return rechazo("Ingrese un mensaje.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return rechazo("El email no es válido.");
        JsonObject motivo = null;
        for (JsonElement e : s.getAsJsonArray("Motivos"))
            if (e.getAsJsonObject().get("Id").getAsString().equals(f.getOrDefault("IdMotivo", "").trim())) motivo = e.getAsJsonObject();
        if (motivo == null) return rechazo("El motivo no existe.");
        JsonObject socio = p.socio();
        JsonObject n = new JsonObject();
        n.addProperty("Id", s.getAsJsonArray("Recibidas").size() + 1);
        if (socio != null) n.addProperty("IdPersona", socio.get("IdPersona").getAsInt());
        n.addProperty("NumeroSocio", socio != null ? socio.get("NumeroSocio").getAsString() : f.getOrDefault("NumeroSocio", ""));
        n.addProperty("ApellidoNombre", socio != null ? Datos.txt(socio, "ApellidoNombre") : f.getOrDefault("ApellidoNombre", ""));
        n.addProperty("Email", email);
        n.add("IdMotivo", motivo.get("Id"));
        n.add("Motivo", motivo.get("Nombre"));
        n.addProperty("Mensaje", mensaje);
        n.addProperty("Fecha", Datos.ahoraIso());
        s.getAsJsonArray("Recibidas").add(n);
        return ok(null);
    }
}
