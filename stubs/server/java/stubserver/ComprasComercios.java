// Stand-in of the app's server, part "ComprasComercios": the member's purchases with the purchase
// credential (credentials, closing and due dates, limits and what is available, instalments of the
// current and of later periods, statements), the statement PDF, the request to disable the purchase
// credential with its receipt PDF, and the dismissal of the purchases notice of the profile.
// Data under "ComprasComercios" in servidor.json: each purchase is split into its instalments, one per
// period (month of a closing) from its first period; the current period is the month of the next
// closing, earlier periods are billed in the statements.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ComprasComercios {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private ComprasComercios() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        String[] s = p.seg();
        boolean consulta = p.get() && s.length == 3 && r.startsWith("api/comprascomercios/") && s[2].matches("\\d+");
        boolean resumen = p.get() && s.length == 4 && r.startsWith("api/comprascomercios/descargarresumentarjeta/") && s[3].matches("\\d+");
        boolean comprobante = p.get() && s.length == 4 && r.startsWith("api/comprascomercios/descargarcomprobantedeshabilitacion/") && s[3].matches("\\d+");
        boolean deshabilitar = p.post() && r.equals("api/comprascomercios/deshabilitarcredencialescompras");
        boolean mensajeLeido = p.get() && s.length == 4 && r.startsWith("api/perfilsocio/marcarmensajecomprasleido/") && s[3].matches("\\d+");
        if (!(consulta || resumen || comprobante || deshabilitar || mensajeLeido)) return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject raiz = p.datos().raiz.getAsJsonObject("ComprasComercios");
        if (consulta) return consulta(p, raiz, Long.parseLong(s[2]));
        if (resumen) return resumen(p, raiz, s[3]);
        if (comprobante) return comprobante(p, raiz, Long.parseLong(s[3]));
        if (deshabilitar) return deshabilitar(p, raiz);
        return mensajeLeido(p, Long.parseLong(s[3]));
    }

    // --- Consulta ---

    private static Respuesta consulta(Peticion p, JsonObject raiz, long idPersona) {
        if (idPersona != id(p.socio())) return rechazoError("La persona no corresponde al usuario autenticado.");
        JsonObject par = raiz.getAsJsonObject("Parametria");
        int actual = periodo(Datos.txt(par, "FechaCierreProxima"));
        List<JsonObject> cuotas = cuotas(p, raiz);

        JsonArray credenciales = new JsonArray();
        for (JsonElement e : raiz.getAsJsonArray("Credenciales")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject m = p.datos().socio(c.get("IdPersona").getAsInt());
            if (m == null || !visible(p.socio(), m)) continue;
            JsonObject o = new JsonObject();
            o.add("Id", c.get("Id"));
            o.add("NumeroCredencial", c.get("NumeroCredencial"));
            o.addProperty("IdPersona", id(m));
            o.add("ApellidoNombre", m.get("ApellidoNombre"));
            o.add("IdSocio", m.get("NumeroSocio"));
            o.add("OrdenSocio", m.get("OrdenSocio"));
            credenciales.add(o);
        }

        double adeudado = 0;
        Map<Integer, Double> porPeriodo = new TreeMap<>();
        for (JsonObject c : cuotas) {
            int per = c.get("Anio").getAsInt() * 12 + c.get("Mes").getAsInt() - 1;
            if (per < actual) continue;
            adeudado += c.get("Monto").getAsDouble();
            porPeriodo.merge(per, c.get("Monto").getAsDouble(), Double::sum);
        }
        JsonObject limites = raiz.getAsJsonObject("Limites").getAsJsonObject(String.valueOf(p.socio().get("NumeroSocio").getAsInt()));
        JsonObject limite = new JsonObject();
        double tope = limites == null ? 0 : limites.get("Limite").getAsDouble();
        limite.addProperty("Limite", tope);
        limite.addProperty("LimiteMensual", limites == null ? 0 : limites.get("LimiteMensual").getAsDouble());
        limite.addProperty("Disponible", redondear(Math.max(0, tope - adeudado)));
        limite.addProperty("Saldo", redondear(adeudado));
        limite.addProperty("SaldoMensual", redondear(porPeriodo.getOrDefault(actual, 0.0)));

        JsonObject encabezado = new JsonObject();
        encabezado.add("Credenciales", credenciales);
        encabezado.addProperty("CCHabilitada", credenciales.size() > 0);
        encabezado.add("LimiteCredito", limite);
        encabezado.add("ParametriaTarjetaActuales", par.deepCopy());

        JsonArray vencimientos = new JsonArray();
        porPeriodo.forEach((per, monto) -> {
            JsonObject v = new JsonObject();
            v.addProperty("Mes", per % 12 + 1);
            v.addProperty("Anio", per / 12);
            v.addProperty("MontoAPagar", redondear(monto));
            v.addProperty("TotalAPagar", "$ " + importe(monto));
            vencimientos.add(v);
        });

        JsonArray resumenes = new JsonArray();
        for (JsonElement e : raiz.getAsJsonArray("Resumenes")) {
            JsonObject rs = e.getAsJsonObject();
            if (rs.get("IdPersona").getAsInt() != id(p.socio())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", Datos.txt(rs, "Id"));
            o.add("FechaCierreActual", rs.get("FechaCierre"));
            o.add("FechaVencimientoActual", rs.get("FechaVencimiento"));
            o.addProperty("Monto", redondear(montoPeriodo(cuotas, periodo(Datos.txt(rs, "FechaCierre")))));
            resumenes.add(o);
        }

        JsonObject modelo = new JsonObject();
        modelo.add("CredencialEncabezado", encabezado);
        modelo.add("VencimientoCuotas", vencimientos);
        modelo.add("ConsumosActuales", consumos(p, cuotas, actual, actual));
        modelo.add("ConsumosPendientes", consumos(p, cuotas, actual + 1, Integer.MAX_VALUE));
        modelo.add("ReporteResumenTarjeta", resumenes);
        modelo.addProperty("TieneSolicitudBajaEnCurso", solicitud(raiz, id(p.socio())) != null);
        return ok(modelo);
    }

    /** The instalments of the periods from desde to hasta, grouped by buyer and month; null when there are none. */
    private static JsonElement consumos(Peticion p, List<JsonObject> cuotas, int desde, int hasta) {
        Map<Long, JsonArray> porPersona = new TreeMap<>();
        for (JsonObject c : cuotas) {
            int per = c.get("Anio").getAsInt() * 12 + c.get("Mes").getAsInt() - 1;
            if (per >= desde && per <= hasta)
                porPersona.computeIfAbsent((long) per * 100000 + c.get("IdPersonaCompradora").getAsInt(), k -> new JsonArray()).add(c);
        }
        if (porPersona.isEmpty()) return null;
        JsonArray agrupados = new JsonArray();
        porPersona.forEach((clave, lista) -> {
            int idPersona = (int) (clave % 100000);
            JsonObject m = p.datos().socio(idPersona);
            String[] nombre = Datos.txt(m, "ApellidoNombre").split(",", 2);
            double total = 0;
            for (JsonElement e : lista) total += e.getAsJsonObject().get("Monto").getAsDouble();
            JsonObject persona = new JsonObject();
            persona.addProperty("IdPersona", idPersona);
            persona.addProperty("NumeroDocumento", Integer.parseInt(Datos.txt(m, "NumeroDocumento")));
            persona.addProperty("TipoDocumento", "DNI");
            persona.addProperty("Apellido", nombre[0].trim());
            persona.addProperty("Nombre", nombre.length > 1 ? nombre[1].trim() : "");
            JsonObject xMes = new JsonObject();
            xMes.addProperty("IdPersona", idPersona);
            xMes.add("Mes", lista.get(0).getAsJsonObject().get("Mes"));
            xMes.add("Anio", lista.get(0).getAsJsonObject().get("Anio"));
            xMes.addProperty("Monto", redondear(total));
            JsonObject consumosClave = new JsonObject();
            consumosClave.add("CuotaTransaccionXMes", xMes);
            consumosClave.add("PersonaFisicaBusqueda", persona);
            JsonObject g = new JsonObject();
            g.add("ConsumosClave", consumosClave);
            g.add("CuotasTransaccionBasico", lista);
            agrupados.add(g);
        });
        JsonObject c = new JsonObject();
        c.add("ConsumosAgrupados", agrupados);
        c.addProperty("PaginaActual", 1);
        c.addProperty("TotalPaginas", 1);
        c.addProperty("TamanioPagina", agrupados.size());
        c.addProperty("TotalRegistros", agrupados.size());
        return c;
    }

    /** Every instalment of the purchases made with a credential the member sees, in purchase order. */
    private static List<JsonObject> cuotas(Peticion p, JsonObject raiz) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : raiz.getAsJsonArray("Compras")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject m = p.datos().socio(c.get("IdPersonaCompradora").getAsInt());
            if (m == null || !visible(p.socio(), m)) continue;
            int n = c.get("Cuotas").getAsInt();
            int primera = c.get("Anio").getAsInt() * 12 + c.get("Mes").getAsInt() - 1;
            double monto = c.get("Monto").getAsDouble();
            JsonObject t = new JsonObject();
            t.add("Id", c.get("Id"));
            t.add("Comercio", c.get("Comercio"));
            t.add("NumeroTicketVisa", c.get("NumeroTicketVisa"));
            t.addProperty("Cuotas", n);
            t.add("FechaHoraReferenciaVisa", c.get("Fecha"));
            for (int i = 1; i <= n; i++) {
                JsonObject q = new JsonObject();
                q.addProperty("Id", c.get("Id").getAsInt() * 100 + i);
                q.add("IdPersonaCredencial", c.get("IdPersonaCredencial"));
                q.add("IdPersonaCompradora", c.get("IdPersonaCompradora"));
                q.addProperty("NumeroCuota", i);
                q.addProperty("Mes", (primera + i - 1) % 12 + 1);
                q.addProperty("Anio", (primera + i - 1) / 12);
                // The last instalment takes the rounding rest, so the instalments add up to the purchase.
                double cuota = redondear(monto / n);
                q.addProperty("Monto", i < n ? cuota : redondear(monto - cuota * (n - 1)));
                q.addProperty("EsDevolucion", false);
                q.addProperty("CuotaBonificada", false);
                q.add("Transaccion", t);
                r.add(q);
            }
        }
        return r;
    }

    private static double montoPeriodo(List<JsonObject> cuotas, int periodo) {
        double total = 0;
        for (JsonObject c : cuotas)
            if (c.get("Anio").getAsInt() * 12 + c.get("Mes").getAsInt() - 1 == periodo) total += c.get("Monto").getAsDouble();
        return total;
    }

    // --- Resumen ---

    /** The caller's statement as a PDF; 204 when it has no file; another's or unknown: 404. */
    private static Respuesta resumen(Peticion p, JsonObject raiz, String idResumen) {
        for (JsonElement e : raiz.getAsJsonArray("Resumenes")) {
            JsonObject rs = e.getAsJsonObject();
            if (!idResumen.equals(Datos.txt(rs, "Id")) || rs.get("IdPersona").getAsInt() != id(p.socio())) continue;
            if (!rs.get("ConArchivo").getAsBoolean()) return sinArchivo();
            int per = periodo(Datos.txt(rs, "FechaCierre"));
            List<String> lineas = new ArrayList<>(List.of(
                    "RESUMEN DE COMPRAS N " + idResumen,
                    "Socio: " + p.socio().get("NumeroSocio").getAsInt() + " - " + Datos.txt(p.socio(), "ApellidoNombre"),
                    "Cierre: " + fecha(Datos.txt(rs, "FechaCierre")) + "  Vencimiento: " + fecha(Datos.txt(rs, "FechaVencimiento"))));
            for (JsonObject c : cuotas(p, raiz))
                if (c.get("Anio").getAsInt() * 12 + c.get("Mes").getAsInt() - 1 == per) {
                    JsonObject t = c.getAsJsonObject("Transaccion");
                    lineas.add(fecha(Datos.txt(t, "FechaHoraReferenciaVisa")) + " " + Datos.txt(t, "Comercio") + " cupon " + Datos.txt(t, "NumeroTicketVisa")
                            + " cuota " + c.get("NumeroCuota").getAsInt() + "/" + t.get("Cuotas").getAsInt() + " $ " + importe(c.get("Monto").getAsDouble()));
                }
            lineas.add("Total a pagar: $ " + importe(montoPeriodo(cuotas(p, raiz), per)));
            return archivo(Pdf.de(lineas), "application/pdf");
        }
        return mensaje(404, "No existe el resumen solicitado.");
    }

    // --- Baja de la credencial de compras ---

    private static Respuesta deshabilitar(Peticion p, JsonObject raiz) {
        JsonObject b = p.json() != null && p.json().isJsonObject() ? p.json().getAsJsonObject() : new JsonObject();
        if (!b.has("IdPersona") || b.get("IdPersona").getAsLong() != id(p.socio()))
            return conMensaje("La persona no corresponde al usuario autenticado.");
        if (solicitud(raiz, id(p.socio())) != null)
            return conMensaje("Ya hay una solicitud de baja de la credencial de compras en curso.");
        JsonArray ids = new JsonArray();
        for (JsonElement e : raiz.getAsJsonArray("Credenciales"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == id(p.socio())) ids.add(e.getAsJsonObject().get("Id").getAsInt());
        if (ids.isEmpty()) return conMensaje("No tenés una credencial de compras habilitada.");
        JsonArray solicitudes = raiz.getAsJsonArray("SolicitudesBaja");
        JsonObject s = new JsonObject();
        s.addProperty("Id", 600 + solicitudes.size() + 1);
        s.addProperty("IdPersona", id(p.socio()));
        s.addProperty("Fecha", Datos.ahoraIso());
        s.add("Credenciales", ids);
        solicitudes.add(s);
        return ok(null);
    }

    /** The receipt of the member's disable request as a PDF; 204 while there is none. */
    private static Respuesta comprobante(Peticion p, JsonObject raiz, long idPersona) {
        if (idPersona != id(p.socio())) return mensaje(404, "No existe el comprobante solicitado.");
        JsonObject s = solicitud(raiz, id(p.socio()));
        if (s == null) return sinArchivo();
        List<String> lineas = new ArrayList<>(List.of(
                "SOLICITUD DE BAJA DE CREDENCIAL DE COMPRAS N " + s.get("Id").getAsInt(),
                "Socio: " + p.socio().get("NumeroSocio").getAsInt() + "-" + String.format("%02d", p.socio().get("OrdenSocio").getAsInt()),
                "Apellido y nombre: " + Datos.txt(p.socio(), "ApellidoNombre"),
                "Fecha de la solicitud: " + fecha(Datos.txt(s, "Fecha"))));
        for (JsonElement e : raiz.getAsJsonArray("Credenciales"))
            for (JsonElement idc : s.getAsJsonArray("Credenciales"))
                if (e.getAsJsonObject().get("Id").getAsInt() == idc.getAsInt())
                    lineas.add("Credencial: " + Datos.txt(e.getAsJsonObject(), "NumeroCredencial"));
        return archivo(Pdf.de(lineas), "application/pdf");
    }

    private static JsonObject solicitud(JsonObject raiz, int idPersona) {
        for (JsonElement e : raiz.getAsJsonArray("SolicitudesBaja"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        return null;
    }

    // --- Aviso de compras del perfil ---

    private static Respuesta mensajeLeido(Peticion p, long idPersona) {
        if (idPersona != id(p.socio())) return rechazoError("La persona no corresponde al usuario autenticado.");
        p.socio().getAsJsonObject("Perfil").addProperty("MostrarMensajeComprasComercios", false);
        return ok(null);
    }

    // --- Comunes ---

    /** An accepted call whose Mensaje the screen shows as an error toast. */
    private static Respuesta conMensaje(String texto) {
        return new Respuesta(200, sobre(true, texto, texto, 2, null));
    }

    private static Respuesta sinArchivo() {
        return new Respuesta(204, null, new byte[0], "application/pdf");
    }

    private static int id(JsonObject socio) {
        return socio.get("IdPersona").getAsInt();
    }

    /** The holder (orden 0) sees the group; any other member only itself. */
    private static boolean visible(JsonObject usuario, JsonObject m) {
        return id(usuario) == id(m) || (usuario.get("OrdenSocio").getAsInt() == 0
                && usuario.get("NumeroSocio").getAsInt() == m.get("NumeroSocio").getAsInt());
    }

    /** Months since year 0 of an ISO date. */
    private static int periodo(String iso) {
        LocalDate d = LocalDate.parse(iso.substring(0, 10));
        return d.getYear() * 12 + d.getMonthValue() - 1;
    }

    private static String fecha(String iso) {
        return LocalDate.parse(iso.substring(0, 10)).format(DMY);
    }

    private static double redondear(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String importe(double v) {
        return String.format(Locale.forLanguageTag("es-AR"), "%,.2f", v);
    }
}
