// Stand-in of the app's server: a request as the parts' routes see it (path in lower case without
// "v14/", its decoded segments, the body, the member of the bearer token or null, the held data,
// the raw query string or null; the parts of a multipart body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

    /** A part of a multipart body: its name, file name and type (null when not given), and content. */
    record Parte(String nombre, String archivo, String tipo, byte[] contenido) {}

    /** The parts of a multipart body; the boundary is taken from the body's first line (one request names none). */
    List<Parte> partes() {
        List<Parte> r = new ArrayList<>();
        int fin = indice(bytes, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (fin < 3 || bytes[0] != '-' || bytes[1] != '-') return r;
        byte[] separador = ("\r\n" + new String(bytes, 0, fin, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int desde = fin + 2;
        while (desde < bytes.length) {
            int finCabeceras = indice(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), desde);
            if (finCabeceras < 0) break;
            String cabeceras = new String(bytes, desde, finCabeceras - desde, StandardCharsets.UTF_8);
            int inicio = finCabeceras + 4;
            int hasta = indice(bytes, separador, inicio);
            if (hasta < 0) break;
            byte[] contenido = new byte[hasta - inicio];
            System.arraycopy(bytes, inicio, contenido, 0, contenido.length);
            String nombre = null, archivo = null, tipo = null;
            for (String linea : cabeceras.split("\r\n")) {
                String l = linea.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    nombre = atributo(linea, "name");
                    archivo = atributo(linea, "filename");
                } else if (l.startsWith("content-type:")) {
                    tipo = linea.substring(13).trim();
                }
            }
            r.add(new Parte(nombre, archivo, tipo, contenido));
            desde = hasta + separador.length;
            if (desde + 1 < bytes.length && bytes[desde] == '-' && bytes[desde + 1] == '-') break;
            desde += 2;
        }
        return r;
    }

    /** The first part of that name, or null. */
    Parte parte(String nombre) {
        for (Parte parte : partes())
            if (nombre.equals(parte.nombre())) return parte;
        return null;
    }

    private static String atributo(String linea, String nombre) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + nombre + "=\"([^\"]*)\"").matcher(linea);
        return m.find() ? m.group(1) : null;
    }

    private static int indice(byte[] b, byte[] buscado, int desde) {
        outer:
        for (int i = Math.max(desde, 0); i <= b.length - buscado.length; i++) {
            for (int j = 0; j < buscado.length; j++)
                if (b[i + j] != buscado[j]) continue outer;
            return i;
        }
        return -1;
    }
}
