// Stand-in of the app's server: released practices (plans, the practice catalogue searched by code
// or text, a practice's coverage under a plan, and its voucher as a PDF). Data under
// "PracticasLiberadas" in servidor.json; each search is recorded under "Busquedas" and each voucher
// handed out under "Descargas".
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class PracticasLiberadas {
    private PracticasLiberadas() {}

    static Respuesta atender(Peticion p) {
        if (!p.ruta().startsWith("api/practicasliberadas/")) return null;
        String accion = p.seg().length > 2 ? p.seg()[2].toLowerCase(Locale.ROOT) : "";
        if (!(accion.equals("obtenerplanes") || accion.equals("buscadorpractica")
                || accion.equals("obtenerpractica") || accion.equals("descargarcomprobante"))) return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject datos = p.datos().raiz.getAsJsonObject("PracticasLiberadas");

        if (p.get() && accion.equals("obtenerplanes")) {
            JsonArray planes = new JsonArray();
            for (JsonElement e : datos.getAsJsonArray("Planes"))
                if (e.getAsJsonObject().get("FechaBaja").isJsonNull()) planes.add(e.deepCopy());
            return ok(planes);
        }
        if (p.post() && accion.equals("buscadorpractica")) {
            JsonElement cuerpo = p.json();
            String texto = cuerpo == null ? null : Datos.txt(cuerpo.getAsJsonObject(), "CodigoDescripcion");
            if (texto == null || texto.trim().length() < 3) return rechazo("Ingresá al menos 3 caracteres.");
            JsonObject busqueda = new JsonObject();
            busqueda.add("IdPersona", p.socio().get("IdPersona"));
            busqueda.addProperty("CodigoDescripcion", texto);
            busqueda.addProperty("Fecha", Datos.ahoraIso());
            datos.getAsJsonArray("Busquedas").add(busqueda);
            String t = texto.trim().toLowerCase(Locale.ROOT);
            JsonArray encontradas = new JsonArray();
            for (JsonElement e : datos.getAsJsonArray("Catalogo")) {
                JsonObject pr = e.getAsJsonObject();
                if (pr.get("Baja").getAsBoolean()) continue;
                if (Datos.txt(pr, "Codigo").startsWith(t) || Datos.txt(pr, "DescripcionCorta").toLowerCase(Locale.ROOT).contains(t)) {
                    JsonObject r = new JsonObject();
                    r.add("Codigo", pr.get("Codigo"));
                    r.add("DescripcionCorta", pr.get("DescripcionCorta"));
                    r.add("Baja", pr.get("Baja"));
                    r.add("CodigoInterno", pr.get("CodigoInterno"));
                    encontradas.add(r);
                }
            }
            return ok(encontradas);
        }
        if (p.get() && accion.equals("obtenerpractica") && p.seg().length > 4) {
            JsonObject pr = practica(datos, p.seg()[3]);
            JsonObject plan = plan(datos, p.seg()[4]);
            if (pr == null || plan == null) return mensaje(404, "La práctica o el plan no existen.");
            return ok(detalle(pr, plan));
        }
        if (p.get() && accion.equals("descargarcomprobante") && p.seg().length > 4) {
            JsonObject pr = practica(datos, p.seg()[3]);
            JsonObject plan = plan(datos, p.seg()[4]);
            if (pr == null || plan == null) return mensaje(404, "La práctica o el plan no existen.");
            JsonObject d = detalle(pr, plan);
            JsonObject descarga = new JsonObject();
            descarga.add("IdPersona", p.socio().get("IdPersona"));
            descarga.add("Codigo", pr.get("Codigo"));
            descarga.add("IdPlan", plan.get("Id"));
            descarga.addProperty("Fecha", Datos.ahoraIso());
            datos.getAsJsonArray("Descargas").add(descarga);
            return archivo(Pdf.de(List.of("Practica " + Datos.txt(pr, "Codigo") + " - " + Datos.txt(pr, "DescripcionCorta"),
                    "Plan: " + Datos.txt(plan, "Nombre"),
                    (d.get("EnVademecum").getAsBoolean() ? "En vademecum" : "Fuera de vademecum")
                            + (d.get("EsLiberada").getAsBoolean() ? ", liberada" : "")
                            + (d.get("RequiereAutorizacion").getAsBoolean() ? ", requiere autorizacion" : ""))),
                    "application/pdf");
        }
        return null;
    }

    private static JsonObject practica(JsonObject datos, String codigo) {
        for (JsonElement e : datos.getAsJsonArray("Catalogo"))
            if (Datos.txt(e.getAsJsonObject(), "Codigo").equalsIgnoreCase(codigo.trim())) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject plan(JsonObject datos, String id) {
        for (JsonElement e : datos.getAsJsonArray("Planes"))
            if (Datos.txt(e.getAsJsonObject(), "Id").equals(id.trim())) return e.getAsJsonObject();
        return null;
    }

    /** The practice as the app reads it, with the flags of the plan (outside the vademecum when the plan does not list it). */
    private static JsonObject detalle(JsonObject pr, JsonObject plan) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"Codigo", "Descripcion", "Tope", "PeriodoVigencia", "TipoCoseguro", "InfoCoseguro",
                "InfoPractica", "InfoProgramaMaterno", "CategoriaGrupo", "GrupoTipoCodigo"})
            d.add(k, pr.get(k).deepCopy());
        JsonElement porPlan = pr.getAsJsonObject("Planes").get(Datos.txt(plan, "Id"));
        JsonObject f = porPlan == null ? null : porPlan.getAsJsonObject();
        d.addProperty("RequiereAutorizacion", f != null && f.get("RequiereAutorizacion").getAsBoolean());
        d.addProperty("EsLiberada", f != null && f.get("EsLiberada").getAsBoolean());
        d.addProperty("TieneCoseguro", f != null && f.get("TieneCoseguro").getAsBoolean());
        d.addProperty("EnVademecum", f != null);
        return d;
    }
}
