// Stand-in of the app's server, part "Reclamos": the questions asked on a consumption claim, the
// claims and queries a member sends (on a consumption, on an extra charge, a generic query), the
// member's list of them and their attached files (built here, as PDF, from the stored claim). Data
// under "Reclamos" in servidor.json; a consumption's claim is read back by Consumos.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Reclamos {
    private Reclamos() {}

    /** The fields of a claim the app reads (ConsultaReclamoModel). */
    private static final String[] CAMPOS = {"Id", "EsConsulta", "Fecha", "FechaFin", "FechaAlta", "Medio", "Categoria",
            "NotaExterna", "Estado", "Archivos", "Notas"};

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        String[] s = p.seg();
        if (!r.startsWith("api/reclamos/")) return null;
        boolean preguntas = p.get() && r.equals("api/reclamos/obtenerpreguntasdereclamos");
        boolean lista = p.get() && s.length == 3 && s[2].matches("\\d+");
        boolean archivo = p.get() && s.length == 6 && r.startsWith("api/reclamos/descargararchivoconsultareclamo/");
        boolean consumo = p.post() && r.equals("api/reclamos/reclamoconsumo");
        boolean cobroPlus = p.post() && r.equals("api/reclamos/reclamocobroplus");
        boolean consulta = p.post() && r.equals("api/reclamos/generarconsultareclamo");
        if (!(preguntas || lista || archivo || consumo || cobroPlus || consulta)) return null;
        if (p.socio() == null) return noAutorizado();
        if (preguntas) return ok(raiz(p.datos()).get("Preguntas").deepCopy());
        if (lista) return lista(p, Integer.parseInt(s[2]));
        if (archivo) {
            try {
                return archivo(p, Integer.parseInt(s[3]), Integer.parseInt(s[4]), Integer.parseInt(s[5]));
            } catch (NumberFormatException e) {
                return mensaje(400, "The request is invalid.");
            }
        }
        JsonElement cuerpo = p.json();
        if (cuerpo == null || !cuerpo.isJsonObject()) return mensaje(400, "The request is invalid.");
        if (consumo) return reclamoConsumo(p, cuerpo.getAsJsonObject());
        if (cobroPlus) return reclamoCobroPlus(p, cuerpo.getAsJsonObject());
        return consulta(p, cuerpo.getAsJsonObject());
    }

    private static JsonObject raiz(Datos d) {
        return d.raiz.getAsJsonObject("Reclamos");
    }

    private static JsonArray reclamos(Datos d) {
        return raiz(d).getAsJsonArray("Lista");
    }

    /** The claim made on a consumption, or null. */
    static JsonObject deConsumo(Datos d, int idAntecedenteConsumo) {
        JsonObject r = d.raiz.getAsJsonObject("Reclamos");
        if (r == null) return null;
        for (JsonElement e : r.getAsJsonArray("Lista")) {
            JsonElement id = e.getAsJsonObject().get("IdAntecedenteConsumo");
            if (id != null && !id.isJsonNull() && id.getAsInt() == idAntecedenteConsumo) return e.getAsJsonObject();
        }
        return null;
    }

    private static Respuesta lista(Peticion p, int idPersona) {
        if (idPersona != p.socio().get("IdPersona").getAsInt())
            return rechazo("La persona no corresponde al usuario autenticado.");
        List<JsonObject> propios = new ArrayList<>();
        for (JsonElement e : reclamos(p.datos()))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) propios.add(e.getAsJsonObject());
        propios.sort(Comparator.comparing((JsonObject o) -> Datos.txt(o, "Fecha")).reversed());
        JsonArray modelo = new JsonArray();
        for (JsonObject o : propios) {
            JsonObject m = new JsonObject();
            for (String k : CAMPOS) m.add(k, o.has(k) ? o.get(k).deepCopy() : null);
            modelo.add(m);
        }
        return ok(modelo);
    }

    /** An attached file of a claim of the member's group, as a PDF written from the claim's data. */
    private static Respuesta archivo(Peticion p, int numeroSocio, int idReclamo, int nroImagen) {
        if (numeroSocio != p.socio().get("NumeroSocio").getAsInt())
            return mensaje(404, "No se encontró el archivo.");
        for (JsonElement e : reclamos(p.datos())) {
            JsonObject r = e.getAsJsonObject();
            JsonObject autor = p.datos().socio(r.get("IdPersona").getAsInt());
            if (r.get("Id").getAsInt() != idReclamo || autor == null || autor.get("NumeroSocio").getAsInt() != numeroSocio)
                continue;
            for (JsonElement a : r.getAsJsonArray("Archivos")) {
                JsonObject arch = a.getAsJsonObject();
                if (arch.get("NroImagen").getAsInt() != nroImagen) continue;
                List<String> lineas = new ArrayList<>();
                lineas.add(Datos.txt(r, "Categoria") + " N° " + idReclamo);
                lineas.add("Socio: " + autor.get("NumeroSocio").getAsInt() + "-" + autor.get("OrdenSocio").getAsInt() + " " + Datos.txt(autor, "ApellidoNombre"));
                lineas.add("Archivo: " + Datos.txt(arch, "Nombre") + " (" + Datos.txt(arch, "Fecha") + ")");
                lineas.add("Estado: " + Datos.txt(r, "Estado"));
                if (Datos.txt(r, "NotaExterna") != null) lineas.add(Datos.txt(r, "NotaExterna"));
                return Respuesta.archivo(Pdf.de(lineas), "application/pdf");
            }
        }
        return mensaje(404, "No se encontró el archivo.");
    }

    private static int proximoId(Datos d) {
        int max = 0;
        for (JsonElement e : reclamos(d)) max = Math.max(max, e.getAsJsonObject().get("Id").getAsInt());
        return max + 1;
    }

    private static boolean vacio(String s) {
        return s == null || s.isBlank();
    }

    private static boolean emailValido(String s) {
        return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A new claim of the member asking, pending, with the message as its first note. */
    private static JsonObject nuevo(Peticion p, String tipo, int esConsulta, String categoria, String nota, String mensaje, String email) {
        JsonObject r = new JsonObject();
        String ahora = Datos.ahoraIso();
        r.addProperty("Id", proximoId(p.datos()));
        r.add("IdPersona", p.socio().get("IdPersona"));
        r.addProperty("Tipo", tipo);
        r.addProperty("EsConsulta", esConsulta);
        r.addProperty("Fecha", ahora);
        r.addProperty("FechaAlta", ahora);
        r.add("FechaFin", null);
        r.addProperty("Medio", "App móvil");
        r.addProperty("Categoria", categoria);
        r.addProperty("NotaExterna", nota);
        r.addProperty("Estado", "Pendiente");
        r.add("Archivos", new JsonArray());
        JsonArray notas = new JsonArray();
        JsonObject n = new JsonObject();
        n.addProperty("Id", 1);
        n.addProperty("Nota", mensaje);
        n.addProperty("esResolucion", false);
        notas.add(n);
        r.add("Notas", notas);
        r.addProperty("EmailSocio", email.trim());
        reclamos(p.datos()).add(r);
        return r;
    }

    private static Respuesta reclamoConsumo(Peticion p, JsonObject b) {
        JsonObject consumo = b.has("consumo") && b.get("consumo").isJsonObject() ? b.getAsJsonObject("consumo") : null;
        JsonObject socio = b.has("socio") && b.get("socio").isJsonObject() ? b.getAsJsonObject("socio") : null;
        if (consumo == null || socio == null) return rechazo("Faltan los datos del consumo.");
        String mensaje = Datos.txt(b, "MensajeReclamo"), email = Datos.txt(b, "EmailSocio"), telefono = Datos.txt(b, "TelefonoContacto");
        if (vacio(mensaje)) return rechazo("Ingrese un mensaje.");
        if (!emailValido(email)) return rechazo("El e-mail tiene un formato incorrecto.");
        if (telefono == null || telefono.replaceAll("\\D", "").length() < 10) return rechazo("Ingrese un teléfono de al menos 10 dígitos.");
        JsonObject persona = p.datos().socio(socio.get("IdPersona").getAsInt());
        if (persona == null || persona.get("NumeroSocio").getAsInt() != p.socio().get("NumeroSocio").getAsInt())
            return rechazo("El socio no pertenece al grupo familiar.");
        int id = consumo.get("IdAntecedenteConsumo").getAsInt();
        JsonObject guardado = null;
        for (JsonObject c : Consumos.consumosDe(p.datos(), persona.get("IdPersona").getAsInt()))
            if (c.get("IdAntecedenteConsumo").getAsInt() == id) guardado = c;
        if (guardado == null) return rechazo("No se encontró el consumo.");
        if (guardado.get("TieneReclamo").getAsBoolean()) return rechazo("El consumo ya tiene un reclamo en trámite.");
        JsonArray detalles = new JsonArray();
        for (JsonElement e : consumo.getAsJsonArray("ListaConsumosDetalle")) {
            String codigo = Datos.txt(e.getAsJsonObject(), "Codigo");
            JsonObject det = null;
            for (JsonElement g : guardado.getAsJsonArray("ListaConsumosDetalle"))
                if (codigo != null && codigo.equals(Datos.txt(g.getAsJsonObject(), "Codigo"))) det = g.getAsJsonObject();
            if (det == null) return rechazo("No se encontró el detalle " + codigo + " del consumo.");
            if (!det.get("PermiteDenuncia").getAsBoolean()) return rechazo("Este consumo no se puede reclamar.");
            detalles.add(codigo);
        }
        if (detalles.isEmpty()) return rechazo("Seleccione un detalle del consumo.");
        List<String> codigos = new ArrayList<>();
        for (JsonElement c : detalles) codigos.add(c.getAsString());
        JsonObject r = nuevo(p, "Consumo", 0, "Reclamo de consumo", "Consumo N° " + id + ": " + String.join(", ", codigos), mensaje, email);
        r.addProperty("IdAntecedenteConsumo", id);
        r.add("IdPersonaSocio", persona.get("IdPersona"));
        r.add("Detalles", detalles);
        r.addProperty("TelefonoContacto", telefono);
        return ok(new JsonPrimitive(r.get("Id").getAsInt()));
    }

    private static Respuesta reclamoCobroPlus(Peticion p, JsonObject b) {
        String mensaje = Datos.txt(b, "MensajeReclamo"), email = Datos.txt(b, "EmailSocio");
        if (vacio(mensaje)) return rechazo("Ingrese un mensaje.");
        if (!emailValido(email)) return rechazo("El e-mail tiene un formato incorrecto.");
        String profesional = Datos.txt(b, "NombreProfesionalEfector");
        JsonObject r = nuevo(p, "CobroPlus", 0, "Reclamo de cobro de plus",
                "Profesional: " + (profesional == null ? "-" : profesional), mensaje, email);
        r.add("TipoReclamoCobroPlus", b.get("TipoReclamoCobroPlus"));
        r.addProperty("NombreProfesionalEfector", profesional);
        r.add("IdProfesionalJs", b.get("IdProfesionalJs"));
        r.add("IdConsumo", b.get("IdConsumo"));
        return ok(new JsonPrimitive(r.get("Id").getAsInt()));
    }

    private static Respuesta consulta(Peticion p, JsonObject b) {
        String mensaje = Datos.txt(b, "Mensaje"), email = Datos.txt(b, "Email");
        JsonObject cuenta = Datos.cuenta(p.socio());
        if (cuenta == null || !Datos.txt(cuenta, "Usuario").equalsIgnoreCase(String.valueOf(Datos.txt(b, "NumeroSocio"))))
            return rechazo("El socio no corresponde al usuario autenticado.");
        if (vacio(mensaje)) return rechazo("Ingrese un mensaje.");
        if (!emailValido(email)) return rechazo("El e-mail tiene un formato incorrecto.");
        int idCategoria = b.has("IdCategoriaConsulta") ? b.get("IdCategoriaConsulta").getAsInt() : 0;
        String categoria = null;
        for (JsonElement e : raiz(p.datos()).getAsJsonArray("CategoriasConsulta"))
            if (e.getAsJsonObject().get("Id").getAsInt() == idCategoria) categoria = Datos.txt(e.getAsJsonObject(), "Descripcion");
        if (categoria == null) return rechazo("La categoría de la consulta no existe.");
        JsonObject r = nuevo(p, "Consulta", 1, categoria, null, mensaje, email);
        r.addProperty("IdCategoriaConsulta", idCategoria);
        return ok(null);
    }
}
