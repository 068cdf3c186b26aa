// Stand-in of the app's server: the file store (api/documentos/...). Files are kept under
// "Documentos"."Archivos" in the data, keyed by their stored name, with their type, size in bytes
// and content (Base64). An upload answers the stored name as plain text; a file is fetched by name
// without a token (the screens load thumbnails that way).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

final class Documentos {
    private Documentos() {
    }

    static Respuesta atender(Peticion p) {
        if (p.get() && p.seg().length == 4 && p.ruta().startsWith("api/documentos/obtener/"))
            return obtener(p.datos(), p.seg()[3]);
        if (p.post() && p.ruta().equals("api/documentos/subirarchivo"))
            return p.socio() == null ? Respuesta.noAutorizado() : subir(p);
        return null;
    }

    /** The stored files, by name. */
    static JsonObject archivos(Datos datos) {
        JsonObject raiz = datos.raiz;
        if (!raiz.has("Documentos") || !raiz.get("Documentos").isJsonObject()) raiz.add("Documentos", new JsonObject());
        JsonObject d = raiz.getAsJsonObject("Documentos");
        if (!d.has("Archivos") || !d.get("Archivos").isJsonObject()) d.add("Archivos", new JsonObject());
        return d.getAsJsonObject("Archivos");
    }

    /** The stored file of that name, or null. */
    static JsonObject archivo(Datos datos, String nombre) {
        JsonObject a = archivos(datos);
        return nombre != null && a.has(nombre) ? a.getAsJsonObject(nombre) : null;
    }

    private static Respuesta obtener(Datos datos, String nombre) {
        JsonObject a = archivo(datos, nombre);
        if (a == null)
            return new Respuesta(204, null, new byte[0], "text/plain");
        return Respuesta.archivo(Base64.getDecoder().decode(Datos.txt(a, "Contenido")), Datos.txt(a, "Tipo"));
    }

    /** multipart/form-data with the part "file": stores it under a new name and answers that name. */
    private static Respuesta subir(Peticion p) {
        Peticion.Parte parte = p.parte("file");
        if (parte == null)
            return texto(400, "Falta el archivo.");
        String original = parte.archivo();
        String tipo = parte.tipo();
        byte[] contenido = parte.contenido();
        if (contenido.length == 0)
            return texto(400, "El archivo está vacío.");
        String extension = original != null && original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.')).toLowerCase() : "";
        String nombre = UUID.randomUUID().toString().replace("-", "") + extension;
        JsonObject a = new JsonObject();
        a.addProperty("Nombre", original);
        a.addProperty("Tipo", tipo == null || tipo.isBlank() ? tipoPorExtension(extension) : tipo.trim());
        a.addProperty("Tamanio", contenido.length);
        a.addProperty("IdPersona", p.socio().get("IdPersona").getAsInt());
        a.addProperty("Fecha", Datos.ahoraIso());
        a.addProperty("Contenido", Base64.getEncoder().encodeToString(contenido));
        archivos(p.datos()).add(nombre, a);
        return texto(200, nombre);
    }

    private static String tipoPorExtension(String extension) {
        switch (extension) {
            case ".pdf": return "application/pdf";
            case ".png": return "image/png";
            case ".jpg": case ".jpeg": return "image/jpeg";
            case ".mp3": return "audio/mpeg";
            default: return "application/octet-stream";
        }
    }

    private static Respuesta texto(int estado, String texto) {
        return new Respuesta(estado, null, texto.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }
}
