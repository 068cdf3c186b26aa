// Stand-in of the app's server: one reply, in the app's envelope (JSON) or as a file's bytes.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

record Respuesta(int estado, JsonElement cuerpo, byte[] bytes, String tipo, String razon) {
    Respuesta(int estado, JsonElement cuerpo, byte[] bytes, String tipo) {
        this(estado, cuerpo, bytes, tipo, null);
    }

    Respuesta(int estado, JsonElement cuerpo) {
        this(estado, cuerpo, null, "application/json; charset=utf-8");
    }

    /** A file the app downloads (PDF, image). */
    static Respuesta archivo(byte[] contenido, String tipo) {
        return new Respuesta(200, null, contenido, tipo);
    }

    /** A reply whose status line carries its own reason phrase, which the app reads as a value. */
    static Respuesta conRazon(String razon, byte[] contenido, String tipo) {
        return new Respuesta(200, null, contenido, tipo, razon);
    }

    /** What the server answers a protected route called without a valid token. */
    static Respuesta noAutorizado() {
        return mensaje(401, "Authorization has been denied for this request.");
    }

    /** The app's envelope; tipo is the NotificationType code (0 Exito, 1 Error, 2 Advertencia, 3 Informacion). */
    static JsonObject sobre(boolean exito, String mensaje, String notificacion, int tipo, JsonElement modelo) {
        JsonObject o = new JsonObject();
        o.addProperty("Exito", exito);
        o.addProperty("Mensaje", mensaje);
        if (notificacion == null) {
            o.add("Notificacion", null);
        } else {
            JsonObject n = new JsonObject();
            n.addProperty("Mensaje", notificacion);
            n.addProperty("TipoNotificacion", String.valueOf(tipo));
            o.add("Notificacion", n);
        }
        o.add("Modelo", modelo);
        return o;
    }

    static Respuesta ok(JsonElement modelo) {
        return new Respuesta(200, sobre(true, null, null, 0, modelo));
    }

    /** A refusal the screens show: accepted call carrying a warning notification. */
    static Respuesta aviso(String texto) {
        return new Respuesta(200, sobre(true, null, texto, 2, null));
    }

    static Respuesta rechazo(String texto) {
        return new Respuesta(200, sobre(false, texto, texto, 2, null));
    }

    static Respuesta rechazoError(String texto) {
        return new Respuesta(200, sobre(false, texto, texto, 1, null));
    }

    static Respuesta mensaje(int estado, String texto) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", texto);
        return new Respuesta(estado, o);
    }

}
