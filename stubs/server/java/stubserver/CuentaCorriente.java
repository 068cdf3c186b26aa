// Stand-in of the app's server: the current account (monthly statements, their vouchers' PDFs, the
// online-payment hand-over and the yearly health-expense report). Data under "CuentaCorriente" in
// servidor.json: "Resumenes" keyed by IdPersona (the statements that member sees, each with a row per
// person of the group), "SolicitudesTodoPago" (the payment requests received). PDFs are built here
// from the stored statements.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CuentaCorriente {
    private static final String[] MESES = {"ENERO", "FEBRERO", "MARZO", "ABRIL", "MAYO", "JUNIO", "JULIO", "AGOSTO",
            "SETIEMBRE", "OCTUBRE", "NOVIEMBRE", "DICIEMBRE"};

    private CuentaCorriente() {
    }

    static Respuesta atender(Peticion p) {
        String[] s = p.seg();
        String r = p.ruta();
        if (p.get() && s.length == 3 && r.startsWith("todopago/pagar/"))
            return pagina(p, s[2]);
        if (!p.get() || !r.startsWith("api/cuentacorriente/")) return null;
        boolean mia = (s.length == 3 && s[2].matches("\\d+"))
                || (s.length == 4 && (r.startsWith("api/cuentacorriente/descargarresumen/") || r.startsWith("api/cuentacorriente/descargarpredescuento/")))
                || (s.length == 5 && r.startsWith("api/cuentacorriente/descargargastosdesalud/"))
                || (s.length == 7 && r.startsWith("api/cuentacorriente/botontodopago/"));
        if (!mia) return null;
        if (p.socio() == null) return noAutorizado();
        if (s.length == 3) return resumenes(p, s[2]);
        if (s.length == 4) return comprobante(p, s[3], r.startsWith("api/cuentacorriente/descargarresumen/"));
        if (s.length == 5) return gastosDeSalud(p, s[3], s[4]);
        return botonTodoPago(p, s[3], s[4], s[5], s[6]);
    }

    private static JsonObject raiz(Datos d) {
        if (!d.raiz.has("CuentaCorriente")) d.raiz.add("CuentaCorriente", new JsonObject());
        return d.raiz.getAsJsonObject("CuentaCorriente");
    }

    /** The statements the member sees (an empty list when the server holds none). */
    private static JsonArray deSocio(Datos d, JsonObject socio) {
        JsonObject porPersona = raiz(d).has("Resumenes") ? raiz(d).getAsJsonObject("Resumenes") : new JsonObject();
        JsonElement l = porPersona.get(socio.get("IdPersona").getAsString());
        return l != null && l.isJsonArray() ? l.getAsJsonArray() : new JsonArray();
    }

    // GET api/CuentaCorriente/{idPersona}
    private static Respuesta resumenes(Peticion p, String idPersona) {
        if (!idPersona.equals(p.socio().get("IdPersona").getAsString()))
            return rechazo("La persona no corresponde al usuario autenticado.");
        JsonArray copia = deSocio(p.datos(), p.socio()).deepCopy();
        for (JsonElement c : copia)
            for (JsonElement persona : c.getAsJsonObject().getAsJsonArray("CuentasPersonas")) {
                persona.getAsJsonObject().remove("ArchivoDisponible");
                persona.getAsJsonObject().remove("FechaPago");
            }
        return ok(copia);
    }

    /** The voucher's row and its statement among the member's, or null. */
    private static JsonObject[] buscar(Datos d, JsonObject socio, String idComprobante) {
        for (JsonElement c : deSocio(d, socio))
            for (JsonElement persona : c.getAsJsonObject().getAsJsonArray("CuentasPersonas"))
                if (idComprobante.equals(Datos.txt(persona.getAsJsonObject(), "IdComprobante")))
                    return new JsonObject[]{c.getAsJsonObject(), persona.getAsJsonObject()};
        return null;
    }

    // GET api/CuentaCorriente/descargarResumen/{id} and descargarPredescuento/{id}
    private static Respuesta comprobante(Peticion p, String id, boolean resumen) {
        JsonObject[] e = buscar(p.datos(), p.socio(), id);
        if (e == null || e[1].get("EsResumen").getAsBoolean() != resumen)
            return mensaje(404, "El comprobante no corresponde al socio.");
        JsonObject cuenta = e[0], persona = e[1];
        if (!persona.get("ComprobanteImpreso").getAsBoolean()
                || (persona.has("ArchivoDisponible") && !persona.get("ArchivoDisponible").getAsBoolean()))
            return sinContenido();
        List<String> l = new ArrayList<>();
        l.add((resumen ? "Resumen de cuenta" : "Predescuento") + " - comprobante " + id);
        l.add("Periodo: " + Datos.txt(cuenta, "Mes") + " / " + Datos.txt(cuenta, "Anio"));
        l.add("Socio: " + Datos.txt(p.socio(), "NumeroSocio") + " - " + Datos.txt(persona, "NombreApellido"));
        l.add("Forma de pago: " + Datos.txt(cuenta, "FormaPago"));
        l.add("Vencimiento: " + fecha(Datos.txt(persona, "FechaVencimiento")));
        l.add("Importe: $" + importe(persona.get("Importe").getAsDouble()));
        l.add("Estado: " + Datos.txt(persona, "Estado"));
        if (Datos.txt(persona, "CodigoBarra") != null && !Datos.txt(persona, "CodigoBarra").isEmpty())
            l.add("Codigo de pago: " + Datos.txt(persona, "CodigoBarra"));
        return archivo(Pdf.de(l), "application/pdf");
    }

    // GET api/CuentaCorriente/descargarGastosDeSalud/{numeroSocio}/{anio}: the group's payments of that year
    private static Respuesta gastosDeSalud(Peticion p, String numeroSocio, String anio) {
        if (!numeroSocio.equals(p.socio().get("NumeroSocio").getAsString()))
            return mensaje(404, "El socio no corresponde al usuario autenticado.");
        List<String> l = new ArrayList<>();
        l.add("Informe de pagos " + anio);
        l.add("Socio: " + numeroSocio + " - " + Datos.txt(p.socio(), "ApellidoNombre"));
        double total = 0;
        List<String> vistos = new ArrayList<>();
        for (JsonElement c : deSocio(p.datos(), p.socio()))
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("CuentasPersonas")) {
                JsonObject persona = e.getAsJsonObject();
                String pago = Datos.txt(persona, "FechaPago");
                if (!persona.get("Saldado").getAsBoolean() || pago == null || !pago.startsWith(anio + "-")
                        || vistos.contains(Datos.txt(persona, "IdComprobante"))) continue;
                vistos.add(Datos.txt(persona, "IdComprobante"));
                total += persona.get("Importe").getAsDouble();
                l.add(fecha(pago) + "  " + Datos.txt(c.getAsJsonObject(), "Mes") + " " + Datos.txt(c.getAsJsonObject(), "Anio")
                        + "  " + Datos.txt(persona, "NombreApellido") + "  $" + importe(persona.get("Importe").getAsDouble()));
            }
        if (vistos.isEmpty()) return sinContenido();
        l.add("Total abonado: $" + importe(total));
        return archivo(Pdf.de(l), "application/pdf");
    }

    // GET api/CuentaCorriente/BotonTodoPago/{idPersona}/{idComprobante}/{mes}/{anio}: records the request and
    // answers the address of the page that hands the member over to the payment service.
    private static Respuesta botonTodoPago(Peticion p, String idPersona, String idComprobante, String mes, String anio) {
        if (!idPersona.equals(p.socio().get("IdPersona").getAsString()))
            return rechazo("La persona no corresponde al usuario autenticado.");
        JsonObject[] e = buscar(p.datos(), p.socio(), idComprobante);
        if (e == null || !mes.matches("\\d+") || Integer.parseInt(mes) < 1 || Integer.parseInt(mes) > 12
                || !MESES[Integer.parseInt(mes) - 1].equalsIgnoreCase(Datos.txt(e[0], "Mes")) || !anio.equals(Datos.txt(e[0], "Anio")))
            return rechazo("No encontramos el comprobante del período indicado.");
        if (e[0].get("Saldado").getAsBoolean() || !e[0].get("MostrarBotonTodoPago").getAsBoolean())
            return rechazo("El período no admite pago en línea.");
        JsonObject raiz = raiz(p.datos());
        if (!raiz.has("SolicitudesTodoPago")) raiz.add("SolicitudesTodoPago", new JsonArray());
        JsonArray solicitudes = raiz.getAsJsonArray("SolicitudesTodoPago");
        JsonObject s = new JsonObject();
        s.addProperty("IdSolicitud", solicitudes.size() + 1);
        s.addProperty("IdPersona", Integer.parseInt(idPersona));
        s.addProperty("IdComprobante", Integer.parseInt(idComprobante));
        s.addProperty("Mes", Integer.parseInt(mes));
        s.addProperty("Anio", Integer.parseInt(anio));
        s.addProperty("Importe", e[0].get("Importe").getAsDouble());
        s.addProperty("Fecha", Datos.ahoraIso());
        s.addProperty("Estado", "Pendiente");
        solicitudes.add(s);
        e[0].addProperty("EstadoTodoPago", 1);
        JsonObject modelo = new JsonObject();
        modelo.addProperty("Url", "http://" + p.cabeceras().getFirst("Host") + "/TodoPago/Pagar/" + s.get("IdSolicitud").getAsString());
        return ok(modelo);
    }

    // GET TodoPago/Pagar/{idSolicitud}: the page the app shows; from here the outside service takes over.
    private static Respuesta pagina(Peticion p, String id) {
        JsonArray solicitudes = raiz(p.datos()).has("SolicitudesTodoPago") ? raiz(p.datos()).getAsJsonArray("SolicitudesTodoPago") : new JsonArray();
        for (JsonElement e : solicitudes)
            if (id.equals(Datos.txt(e.getAsJsonObject(), "IdSolicitud"))) {
                JsonObject s = e.getAsJsonObject();
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pago en línea</title></head><body>"
                        + "<h3>Pago en línea</h3><p>Comprobante " + Datos.txt(s, "IdComprobante") + " - período " + Datos.txt(s, "Mes") + "/" + Datos.txt(s, "Anio")
                        + "</p><p>Importe: $" + importe(s.get("Importe").getAsDouble()) + "</p>"
                        + "<button onclick=\"Android.test()\">Volver a la cuenta corriente</button></body></html>";
                return archivo(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        return mensaje(404, "La solicitud de pago no existe.");
    }

    private static Respuesta sinContenido() {
        return new Respuesta(204, null, new byte[0], "application/pdf");
    }

    private static String fecha(String iso) {
        return iso == null || iso.length() < 10 ? "-" : iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
    }

    private static String importe(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
