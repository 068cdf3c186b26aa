// Stand-in of the app's server: a request as the parts' routes see it (path in lower case without
// "v14/", its decoded segments, the body, the member of the bearer token or null, the held data,
// the raw query string or null).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

record Peticion(String metodo, String ruta, String[] seg, String cuerpo, byte[] bytes, JsonObject socio, Headers cabeceras, Datos datos, String consulta) {
    boolean get() {
        return metodo.equals("GET");
    }

    boolean post() {
        return metodo.equals("POST");
    }

    /** The JSON body, or null when there is none. */
    JsonElement json() {
        return cuerpo.isBlank() ? null : JsonParser.parseString(cuerpo);
    }

    /** The form body (application/x-www-form-urlencoded). */
    Map<String, String> formulario() {
        return pares(cuerpo);
    }

    /** The query string's parameters (GET ...?a=1&b=2). */
    Map<String, String> parametros() {
        return pares(consulta == null ? "" : consulta);
    }

    private static Map<String, String> pares(String texto) {
        Map<String, String> m = new HashMap<>();
        for (String par : texto.split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? par : par.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
