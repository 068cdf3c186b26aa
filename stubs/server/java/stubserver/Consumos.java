// Stand-in of the app's server, part "Consumos": the member's family group, the consumption each
// member has reported (paged, newest first, with the claim each one carries) and the caps with the
// usage counted from that consumption. Data under "Consumos" in servidor.json; claims under
// "Reclamos" (see Reclamos).
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Consumos {
    private Consumos() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        String[] s = p.seg();
        if (!p.get() || !r.startsWith("api/consumos/")) return null;
        boolean socios = s.length == 5 && r.startsWith("api/consumos/sociosactivos/");
        boolean consumos = s.length == 8 && r.startsWith("api/consumos/consumossocio/");
        boolean topes = s.length == 4 && r.startsWith("api/consumos/topessocio/");
        if (!socios && !consumos && !topes) return null;
        if (p.socio() == null) return noAutorizado();
        try {
            if (socios) return sociosActivos(p, Integer.parseInt(s[3]));
            if (consumos)
                return consumosSocio(p, Integer.parseInt(s[3]), Integer.parseInt(s[4]), Integer.parseInt(s[5]),
                        Integer.parseInt(s[6]), Integer.parseInt(s[7]));
            return topesSocio(p, Integer.parseInt(s[3]));
        } catch (NumberFormatException e) {
            return mensaje(400, "The request is invalid.");
        }
    }

    /** The active members of the group (same member number as the token's member), by order. */
    static List<JsonObject> grupo(Datos d, int numeroSocio) {
        List<JsonObject> g = new ArrayList<>();
        for (JsonElement e : d.socios())
            if (e.getAsJsonObject().get("NumeroSocio").getAsInt() == numeroSocio) g.add(e.getAsJsonObject());
        g.sort(Comparator.comparingInt(o -> o.get("OrdenSocio").getAsInt()));
        return g;
    }

    private static int numero(JsonObject socio) {
        return socio.get("NumeroSocio").getAsInt();
    }

    private static Respuesta sociosActivos(Peticion p, int numeroSocio) {
        if (numeroSocio != numero(p.socio())) return rechazo("El socio no corresponde al usuario autenticado.");
        JsonArray lista = new JsonArray();
        for (JsonObject o : grupo(p.datos(), numeroSocio)) {
            JsonObject m = new JsonObject();
            m.add("IdPersona", o.get("IdPersona"));
            m.add("ApellidoNombre", o.get("ApellidoNombre"));
            m.add("NumeroSocio", o.get("NumeroSocio"));
            m.add("OrdenSocio", o.get("OrdenSocio"));
            lista.add(m);
        }
        return ok(lista);
    }

    /** The stored consumption of a person, newest first, each with its claim (TieneReclamo, Reclamo). */
    static List<JsonObject> consumosDe(Datos d, int idPersona) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject raiz = d.raiz.getAsJsonObject("Consumos");
        JsonElement propios = raiz == null ? null : raiz.getAsJsonObject("PorPersona").get(String.valueOf(idPersona));
        if (propios == null) return l;
        for (JsonElement e : propios.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject reclamo = Reclamos.deConsumo(d, c.get("IdAntecedenteConsumo").getAsInt());
            c.addProperty("TieneReclamo", reclamo != null);
            c.addProperty("Reclamo", reclamo == null ? null : "N° " + reclamo.get("Id").getAsInt() + " - " + Datos.txt(reclamo, "Estado"));
            l.add(c);
        }
        l.sort(Comparator.comparing((JsonObject o) -> Datos.txt(o, "Fecha")).reversed());
        return l;
    }

    private static Respuesta consumosSocio(Peticion p, int idPersona, int numeroSocio, int orden, int tamanio, int pagina) {
        JsonObject yo = p.socio();
        if (idPersona != yo.get("IdPersona").getAsInt() || numeroSocio != numero(yo))
            return rechazo("El socio no corresponde al usuario autenticado.");
        if (tamanio <= 0 || pagina < 0) return mensaje(400, "The request is invalid.");
        JsonObject elegido = null;
        for (JsonObject o : grupo(p.datos(), numeroSocio))
            if (o.get("OrdenSocio").getAsInt() == orden) elegido = o;
        if (elegido == null) return rechazo("El socio no pertenece al grupo familiar.");
        List<JsonObject> todos = consumosDe(p.datos(), elegido.get("IdPersona").getAsInt());
        JsonArray pag = new JsonArray();
        for (int i = pagina * tamanio; i < Math.min(todos.size(), (pagina + 1) * tamanio); i++) pag.add(todos.get(i));
        JsonObject m = new JsonObject();
        m.add("ListaConsumos", pag);
        m.add("NumeroSocio", elegido.get("NumeroSocio"));
        m.add("OrdenSocio", elegido.get("OrdenSocio"));
        m.add("ApellidoNombreSocio", elegido.get("ApellidoNombre"));
        m.addProperty("CantidadRegistros", todos.size());
        m.addProperty("TelefonoContacto", telefono(yo));
        return ok(m);
    }

    /** The contact phone of the member asking: the profile's main phone, digits only. */
    private static String telefono(JsonObject socio) {
        JsonObject perfil = socio.has("Perfil") && socio.get("Perfil").isJsonObject() ? socio.getAsJsonObject("Perfil") : null;
        JsonElement t = perfil == null ? null : perfil.get("TelefonoPrincipal");
        String n = t != null && t.isJsonObject() ? Datos.txt(t.getAsJsonObject(), "Numero") : null;
        return n == null ? "" : n.replaceAll("\\D", "");
    }

    /** Each cap with the quantities of its codes in the person's consumption, and what is left. */
    private static Respuesta topesSocio(Peticion p, int idPersona) {
        JsonObject persona = p.datos().socio(idPersona);
        if (persona == null || numero(persona) != numero(p.socio()))
            return rechazo("El socio no pertenece al grupo familiar.");
        List<JsonObject> consumos = consumosDe(p.datos(), idPersona);
        JsonArray lista = new JsonArray();
        for (JsonElement e : p.datos().raiz.getAsJsonObject("Consumos").getAsJsonArray("Topes")) {
            JsonObject tope = e.getAsJsonObject();
            List<String> codigos = new ArrayList<>();
            for (JsonElement c : tope.getAsJsonArray("Codigos")) codigos.add(c.getAsString());
            int usados = 0;
            JsonArray lineas = new JsonArray();
            for (JsonObject c : consumos)
                for (JsonElement de : c.getAsJsonArray("ListaConsumosDetalle")) {
                    JsonObject det = de.getAsJsonObject();
                    if (!codigos.contains(Datos.txt(det, "Codigo"))) continue;
                    int cantidad = det.get("Cantidad").getAsInt();
                    usados += cantidad;
                    String f = Datos.txt(c, "Fecha");
                    lineas.add(linea(f.substring(8, 10) + "/" + f.substring(5, 7) + "/" + f.substring(0, 4) + " - "
                            + Datos.txt(det, "DescripcionCorta") + " (" + cantidad + ")", false));
                }
            int maximo = tope.get("Cantidad").getAsInt();
            lineas.add(linea("Disponibles: " + Math.max(0, maximo - usados) + " de " + maximo, true));
            JsonObject m = new JsonObject();
            m.add("Titulo", tope.get("Titulo"));
            m.addProperty("Descripcion", "Utilizadas " + usados + " de " + maximo + " " + Datos.txt(tope, "Periodo"));
            m.add("Descripciones", lineas);
            lista.add(m);
        }
        return ok(lista);
    }

    private static JsonObject linea(String texto, boolean pie) {
        JsonObject o = new JsonObject();
        o.addProperty("Descripcion", texto);
        o.addProperty("EsPiePagina", pie);
        return o;
    }
}
