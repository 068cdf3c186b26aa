// Stand-in of the app's server for local runs and tests: the data it holds (loaded from
// data/servidor.json, then changed only in memory) and the bearer tokens it has issued.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class Datos {
    private record Sesion(int idPersona, long expiraMs) {}

    private static final SecureRandom AZAR = new SecureRandom();
    final JsonObject raiz;
    private final Map<String, Sesion> tokens = new ConcurrentHashMap<>();

    private Datos(JsonObject raiz) {
        this.raiz = raiz;
    }

    static Datos cargar(Path archivo) throws IOException {
        return new Datos(JsonParser.parseString(Files.readString(archivo, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    JsonArray socios() {
        return raiz.getAsJsonArray("Socios");
    }

    JsonArray lista(String nombre) {
        if (!raiz.has(nombre) || !raiz.get(nombre).isJsonArray()) raiz.add(nombre, new JsonArray());
        return raiz.getAsJsonArray(nombre);
    }

    JsonObject socio(int idPersona) {
        for (JsonElement e : socios())
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        return null;
    }

    static JsonObject cuenta(JsonObject socio) {
        JsonElement c = socio.get("Cuenta");
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : null;
    }

    /** Members with an account whose user name, document number or account e-mail equals the key. */
    List<JsonObject> porLogin(String clave) {
        List<JsonObject> r = new ArrayList<>();
        if (clave == null || clave.isBlank()) return r;
        String k = clave.trim();
        for (JsonElement e : socios()) {
            JsonObject s = e.getAsJsonObject(), c = cuenta(s);
            if (c != null && (k.equalsIgnoreCase(txt(c, "Usuario")) || k.equalsIgnoreCase(txt(s, "NumeroDocumento"))
                    || k.equalsIgnoreCase(txt(c, "Email")))) r.add(s);
        }
        return r;
    }

    /** Issues a bearer token for the member; the reply is the raw token JSON the client stores. */
    JsonObject emitirToken(JsonObject socio) {
        JsonObject c = cuenta(socio);
        JsonObject cfg = raiz.getAsJsonObject("Config");
        long segundos = cfg != null && cfg.has("ExpiraTokenSegundos") ? cfg.get("ExpiraTokenSegundos").getAsLong() : 86400;
        byte[] b = new byte[32];
        AZAR.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        long ahora = System.currentTimeMillis() / 1000 * 1000, expira = ahora + segundos * 1000;
        tokens.put(token, new Sesion(socio.get("IdPersona").getAsInt(), expira));
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        t.addProperty("token_type", "bearer");
        t.addProperty("expires_in", segundos);
        t.addProperty("userName", txt(c, "Usuario"));
        t.addProperty("IdPersona", socio.get("IdPersona").getAsString());
        t.addProperty("NumeroSocio", socio.get("NumeroSocio").getAsString());
        t.addProperty("OrdenSocio", socio.get("OrdenSocio").getAsString());
        t.addProperty("RequiereCambioContrasenia", c.has("RequiereCambioContrasenia") && c.get("RequiereCambioContrasenia").getAsBoolean() ? "True" : "False");
        t.addProperty("ApellidoNombre", txt(socio, "ApellidoNombre"));
        t.addProperty("Email", txt(c, "Email"));
        t.addProperty(".issued", f.format(new Date(ahora)));
        t.addProperty(".expires", f.format(new Date(expira)));
        return t;
    }

    /** The member of an issued, unexpired token given as "Bearer X", or null. */
    JsonObject socioDeToken(String autorizacion) {
        if (autorizacion == null || !autorizacion.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Sesion s = tokens.get(autorizacion.substring(7).trim());
        if (s == null) return null;
        if (s.expiraMs() <= System.currentTimeMillis()) {
            tokens.remove(autorizacion.substring(7).trim());
            return null;
        }
        return socio(s.idPersona());
    }

    static String txt(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String ahoraIso() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static String codigoProvisorio() {
        return String.format("%06d", AZAR.nextInt(1_000_000));
    }
}
