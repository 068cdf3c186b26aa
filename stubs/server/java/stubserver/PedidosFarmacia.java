// Stand-in of the app's server, pharmacy orders part (api/pedidosFarmacia/*): the initial data of an
// order (the members of the requester's group and the enabled pharmacies), the search of medicines
// and other articles a pharmacy stocks, sending an order and the tray of the group's orders. Data
// under "PedidosFarmacia" in servidor.json: "Farmacias", "Articulos" (Categoria 2 medicine,
// 1 perfumery; "Almacenes" lists the pharmacies that stock it), "Estados" and "Pedidos" (each with
// its Estado, lines and files). A refused order answers HTTP 400, which the app shows as an error.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class PedidosFarmacia {
    private PedidosFarmacia() {}

    private static final int MEDICAMENTO = 2;
    private static final int PERFUMERIA = 1;
    private static final int ESTADO_INICIADO = 1;

    static Respuesta atender(Peticion p) {
        if (!p.ruta().startsWith("api/pedidosfarmacia/")) return null;
        String accion = p.seg().length > 2 ? p.seg()[2].toLowerCase(Locale.ROOT) : "";
        if (!(accion.equals("datosinicialespedidosfarmacia") || accion.equals("obtenerpedidos")
                || accion.equals("buscarmedicamentos") || accion.equals("buscararticulos")
                || accion.equals("enviarpedido"))) return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject datos = p.datos().raiz.getAsJsonObject("PedidosFarmacia");

        if (p.get() && accion.equals("datosinicialespedidosfarmacia")) {
            JsonObject modelo = new JsonObject();
            JsonArray socios = new JsonArray();
            for (JsonObject s : grupo(p)) {
                JsonObject r = new JsonObject();
                r.add("IdPersona", s.get("IdPersona"));
                r.add("NumeroSocio", s.get("NumeroSocio"));
                r.add("OrdenSocio", s.get("OrdenSocio"));
                r.add("ApellidoNombre", s.get("ApellidoNombre"));
                socios.add(r);
            }
            JsonArray farmacias = new JsonArray();
            for (JsonElement e : datos.getAsJsonArray("Farmacias")) {
                JsonObject f = e.getAsJsonObject();
                if (!f.get("Habilitada").getAsBoolean()) continue;
                JsonObject r = new JsonObject();
                r.add("Id", f.get("Id"));
                r.add("Descripcion", f.get("Descripcion"));
                farmacias.add(r);
            }
            modelo.add("Socios", socios);
            modelo.add("FarmaciasHabilitadas", farmacias);
            return ok(modelo);
        }
        if (p.get() && (accion.equals("buscarmedicamentos") || accion.equals("buscararticulos")) && p.seg().length > 4) {
            int categoria = accion.equals("buscarmedicamentos") ? MEDICAMENTO : PERFUMERIA;
            int almacen;
            try {
                almacen = Integer.parseInt(p.seg()[3].trim());
            } catch (NumberFormatException e) {
                return mensaje(400, "La farmacia no es válida.");
            }
            String texto = p.seg()[4].trim().toLowerCase(Locale.ROOT);
            JsonArray encontrados = new JsonArray();
            for (JsonElement e : datos.getAsJsonArray("Articulos")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("Categoria").getAsInt() != categoria || !stock(a, almacen)) continue;
                if (Datos.txt(a, "Nombre").toLowerCase(Locale.ROOT).contains(texto)) encontrados.add(articulo(a));
            }
            return ok(encontrados);
        }
        if (p.get() && accion.equals("obtenerpedidos")) {
            JsonArray lista = new JsonArray();
            int numero = p.socio().get("NumeroSocio").getAsInt();
            for (JsonElement e : datos.getAsJsonArray("Pedidos"))
                if (e.getAsJsonObject().get("NumeroSocioDestinatario").getAsInt() == numero) lista.add(e.deepCopy());
            return ok(lista);
        }
        if (p.post() && accion.equals("enviarpedido")) return enviar(p, datos);
        return null;
    }

    /** The requester and the members of the same group (NumeroSocio), in order. */
    private static java.util.List<JsonObject> grupo(Peticion p) {
        java.util.List<JsonObject> r = new java.util.ArrayList<>();
        int numero = p.socio().get("NumeroSocio").getAsInt();
        for (JsonElement e : p.datos().socios())
            if (e.getAsJsonObject().get("NumeroSocio").getAsInt() == numero) r.add(e.getAsJsonObject());
        r.sort(java.util.Comparator.comparingInt(s -> s.get("OrdenSocio").getAsInt()));
        return r;
    }

    private static boolean stock(JsonObject articulo, int almacen) {
        for (JsonElement e : articulo.getAsJsonArray("Almacenes"))
            if (e.getAsInt() == almacen) return true;
        return false;
    }

    /** An article as the app reads it; the final price is the list price less the coverage. */
    private static JsonObject articulo(JsonObject a) {
        JsonObject r = new JsonObject();
        r.add("Id", a.get("Id"));
        r.add("Nombre", a.get("Nombre"));
        float lista = a.get("PrecioLista").getAsFloat(), descuento = a.get("PorcentajeDescuentoOS").getAsFloat();
        r.addProperty("PrecioLista", lista);
        r.addProperty("PorcentajeDescuentoOS", descuento);
        r.addProperty("PrecioFinal", Math.round(lista * (1 - descuento) * 100) / 100f);
        return r;
    }

    private static Respuesta enviar(Peticion p, JsonObject datos) {
        JsonElement j = p.json();
        if (j == null || !j.isJsonObject()) return mensaje(400, "El pedido no es válido.");
        JsonObject c = j.getAsJsonObject();
        Integer orden = entero(c, "OrdenSocioDestinatario"), almacen = entero(c, "IdAlmacen");
        if (orden == null || almacen == null) return mensaje(400, "Indique el destinatario y la farmacia.");
        JsonObject destinatario = null;
        for (JsonObject s : grupo(p))
            if (s.get("OrdenSocio").getAsInt() == orden) destinatario = s;
        if (destinatario == null) return mensaje(400, "El destinatario no pertenece al grupo del socio.");
        JsonObject farmacia = null;
        for (JsonElement e : datos.getAsJsonArray("Farmacias"))
            if (e.getAsJsonObject().get("Id").getAsInt() == almacen && e.getAsJsonObject().get("Habilitada").getAsBoolean())
                farmacia = e.getAsJsonObject();
        if (farmacia == null) return mensaje(400, "La farmacia no está habilitada.");

        JsonArray detalle = new JsonArray();
        JsonArray lineas = c.has("DetallePedidoFarmaciaOnline") && c.get("DetallePedidoFarmaciaOnline").isJsonArray()
                ? c.getAsJsonArray("DetallePedidoFarmaciaOnline") : new JsonArray();
        for (JsonElement e : lineas) {
            JsonObject l = e.getAsJsonObject();
            Integer id = entero(l, "IdArticulo"), cantidad = entero(l, "Cantidad");
            JsonObject art = null;
            for (JsonElement a : datos.getAsJsonArray("Articulos"))
                if (id != null && a.getAsJsonObject().get("Id").getAsInt() == id) art = a.getAsJsonObject();
            if (art == null || !stock(art, almacen)) return mensaje(400, "Un artículo no está disponible en la farmacia.");
            if (cantidad == null || cantidad < 1 || cantidad > 99) return mensaje(400, "La cantidad no es válida.");
            JsonObject d = new JsonObject();
            d.addProperty("Id", detalle.size() + 1);
            d.addProperty("Cantidad", cantidad);
            d.add("Articulo", articulo(art));
            detalle.add(d);
        }
        JsonArray archivos = new JsonArray();
        if (c.has("ArchivosPedidoFarmaciaOnline") && c.get("ArchivosPedidoFarmaciaOnline").isJsonArray())
            for (JsonElement e : c.getAsJsonArray("ArchivosPedidoFarmaciaOnline")) {
                String nombre = Datos.txt(e.getAsJsonObject(), "Nombre");
                if (nombre == null || nombre.isBlank()) continue;
                JsonObject a = new JsonObject();
                a.addProperty("Id", archivos.size() + 1);
                a.addProperty("Nombre", nombre);
                a.addProperty("ServicioDescarga", "preview");
                archivos.add(a);
            }
        if (detalle.size() == 0 && archivos.size() == 0) return mensaje(400, "El pedido no tiene artículos ni recetas.");

        JsonArray pedidos = datos.getAsJsonArray("Pedidos");
        int id = 1;
        for (JsonElement e : pedidos) id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt() + 1);
        JsonObject n = new JsonObject();
        n.addProperty("Id", id);
        n.add("ApellidoNombreDestinatario", destinatario.get("ApellidoNombre"));
        n.add("DetallePedidoFarmaciaOnline", detalle);
        n.addProperty("FechaIngreso", Datos.ahoraIso());
        n.add("EstadoPedidoFarmaciaOnline", estado(datos, ESTADO_INICIADO));
        n.add("NumeroSocioDestinatario", destinatario.get("NumeroSocio"));
        n.add("OrdenSocioDestinatario", destinatario.get("OrdenSocio"));
        n.add("ArchivosMedicamentosPfo", archivos);
        // Kept beside what the tray reads: who sent it and the rest of the request.
        n.add("IdPersonaSolicitante", p.socio().get("IdPersona"));
        n.addProperty("IdAlmacen", almacen);
        n.add("IdFtp", c.get("IdFtp"));
        n.add("IdTipoPedidoFarmacia", c.get("IdTipoPedidoFarmacia"));
        n.add("NotaPedido", c.get("NotaPedido"));
        n.add("MarcaPreferida", c.get("MarcaPreferida"));
        pedidos.add(n);
        return ok(null);
    }

    private static JsonObject estado(JsonObject datos, int idEstado) {
        for (JsonElement e : datos.getAsJsonArray("Estados"))
            if (e.getAsJsonObject().get("IdEstado").getAsInt() == idEstado) return e.getAsJsonObject().deepCopy();
        return null;
    }

    private static Integer entero(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
