// Stand-in of the app's server: the document manager's file store. An upload (multipart, part
// "file") is stored under "GestorDocumentos"."Archivos" with the member and document type, and its
// stored name comes back as the reply's reason phrase (the app reads response.message()); the
// preview route serves a stored file back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class GestorDocumentos {
    private GestorDocumentos() {}

    static Respuesta atender(Peticion p) {
        if (!p.ruta().startsWith("api/gestordocumentos/")) return null;
        String[] seg = p.seg();
        if (p.post() && seg.length == 4 && seg[2].equalsIgnoreCase("subirArchivo")) {
            if (p.socio() == null) return Respuesta.noAutorizado();
            Peticion.Parte parte = p.parte("file");
            if (parte == null || parte.contenido().length == 0) return Respuesta.mensaje(400, "No se recibió el archivo.");
            String original = parte.archivo() != null ? parte.archivo() : "file";
            String tipo = parte.tipo() != null ? parte.tipo() : "application/octet-stream";
            JsonObject datos = p.datos().raiz.getAsJsonObject("GestorDocumentos");
            JsonArray archivos = datos.getAsJsonArray("Archivos");
            String nombre = "GD" + (archivos.size() + 1) + "_" + seg[3] + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject a = new JsonObject();
            a.addProperty("Nombre", nombre);
            a.addProperty("NombreOriginal", original);
            a.addProperty("IdTipoDocumentacion", Integer.parseInt(seg[3]));
            a.add("IdPersona", p.socio().get("IdPersona"));
            a.addProperty("Tipo", tipo);
            a.addProperty("Tamanio", parte.contenido().length);
            a.addProperty("Fecha", Datos.ahoraIso());
            a.addProperty("Contenido", Base64.getEncoder().encodeToString(parte.contenido()));
            archivos.add(a);
            // The app reads the stored name from the reply's reason phrase (response.message()).
            return Respuesta.conRazon(nombre, nombre.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
        if (p.get() && seg.length >= 4 && seg[2].equalsIgnoreCase("preview")) {
            for (JsonElement e : p.datos().raiz.getAsJsonObject("GestorDocumentos").getAsJsonArray("Archivos")) {
                JsonObject a = e.getAsJsonObject();
                if (Datos.txt(a, "Nombre").equals(seg[3]))
                    return Respuesta.archivo(Base64.getDecoder().decode(Datos.txt(a, "Contenido")), Datos.txt(a, "Tipo"));
            }
            return Respuesta.mensaje(404, "El archivo no existe.");
        }
        return null;
    }
}
