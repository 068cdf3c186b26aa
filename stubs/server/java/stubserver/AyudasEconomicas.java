// Stand-in of the app's server, economic aid part: each member's aids with their instalments and
// the bank accounts aid is paid into, the request conditions and the banks and branches, kept
// under "AyudasEconomicas" in servidor.json.
package stubserver;

import static stubserver.Respuesta.noAutorizado;
import static stubserver.Respuesta.ok;
import static stubserver.Respuesta.rechazo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class AyudasEconomicas {
    private AyudasEconomicas() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!r.startsWith("api/ayudaseconomicas/")) return null;
        String[] seg = p.seg();
        boolean ruta = p.get() && (r.startsWith("api/ayudaseconomicas/ayudasactivas/") && seg.length == 4
                || r.startsWith("api/ayudaseconomicas/pedidoayuda/") && seg.length == 4
                || r.startsWith("api/ayudaseconomicas/calcularcuotas/") && seg.length == 6
                || r.startsWith("api/ayudaseconomicas/nuevacuentabancaria") && seg.length <= 4)
                || p.post() && (r.equals("api/ayudaseconomicas/solicitarayudainmediata") || r.equals("api/ayudaseconomicas/grabarnuevacuentapagopersona"));
        if (!ruta) return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject datos = p.datos().raiz.getAsJsonObject("AyudasEconomicas");
        if (r.startsWith("api/ayudaseconomicas/ayudasactivas/")) return ok(activas(persona(datos, p.socio())));
        if (r.startsWith("api/ayudaseconomicas/pedidoayuda/")) return ok(condicion(datos, p.socio()));
        if (r.startsWith("api/ayudaseconomicas/calcularcuotas/"))
            return ok(cuotas(Double.parseDouble(seg[3]), Double.parseDouble(seg[4]), Integer.parseInt(seg[5])));
        if (r.equals("api/ayudaseconomicas/nuevacuentabancaria")) {
            JsonObject m = new JsonObject();
            m.add("EntidadBancaria", sin(datos.getAsJsonArray("Entidades"), "Codigo"));
            m.add("TipoCuentaBancaria", datos.get("TiposCuenta").deepCopy());
            return ok(m);
        }
        if (r.startsWith("api/ayudaseconomicas/nuevacuentabancaria/")) return ok(sucursales(datos, Integer.parseInt(seg[3])));
        if (r.equals("api/ayudaseconomicas/grabarnuevacuentapagopersona")) return grabarCuenta(datos, p.socio(), p.formulario());
        return solicitar(datos, p.socio(), p.formulario());
    }

    /** The member's record (aids and accounts), created empty on first use. */
    private static JsonObject persona(JsonObject datos, JsonObject socio) {
        JsonObject personas = datos.getAsJsonObject("Personas");
        String id = socio.get("IdPersona").getAsString();
        if (!personas.has(id)) {
            JsonObject nueva = new JsonObject();
            nueva.add("Ayudas", new JsonArray());
            nueva.add("CuentasPago", new JsonArray());
            personas.add(id, nueva);
        }
        return personas.getAsJsonObject(id);
    }

    /** Aids with an unpaid instalment. */
    private static JsonArray activas(JsonObject persona) {
        JsonArray r = new JsonArray();
        for (JsonElement e : persona.getAsJsonArray("Ayudas"))
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("CuotaAyudaEconomica"))
                if (!c.getAsJsonObject().get("Saldada").getAsBoolean()) {
                    r.add(e.deepCopy());
                    break;
                }
        return r;
    }

    private static JsonObject condicion(JsonObject datos, JsonObject socio) {
        JsonObject persona = persona(datos, socio), reglas = datos.getAsJsonObject("Condicion");
        JsonObject c = new JsonObject();
        c.addProperty("idTipoAyuda", reglas.get("IdTipoAyuda").getAsInt());
        boolean habilitado = !persona.has("Habilitado") || persona.get("Habilitado").getAsBoolean();
        c.addProperty("TiposAyudaHabilitado", habilitado);
        c.addProperty("MensajeAyudaNoHabilitada", habilitado ? null : reglas.get("MensajeNoHabilitada").getAsString());
        c.addProperty("MensajePresentacionAyudas", reglas.get("MensajePresentacion").getAsString());
        c.add("ListaMonto", reglas.get("ListaMonto").deepCopy());
        c.addProperty("MontoMinimo", minimo(reglas.getAsJsonArray("ListaMonto")));
        c.addProperty("MontoMaximo", maximo(reglas.getAsJsonArray("ListaMonto")));
        c.add("Parametro", reglas.get("Parametro").deepCopy());
        c.add("Destinos", reglas.get("Destinos").deepCopy());
        c.add("Reglas", reglas.get("Reglas").deepCopy());
        c.add("Modalidad", reglas.get("Modalidad").deepCopy());
        c.addProperty("PorcentajeSeguro", reglas.get("PorcentajeSeguro").getAsDouble());
        c.addProperty("PrimerVencimiento", primerVencimiento().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        JsonArray cuentas = new JsonArray(), noCumplidas = new JsonArray();
        for (JsonElement e : persona.getAsJsonArray("CuentasPago")) cuentas.add(cuentaPago(datos, e.getAsJsonObject()));
        if (cuentas.isEmpty()) noCumplidas.add(reglas.get("ReglaCuentaPago").getAsString());
        c.add("CuentaPago", cuentas);
        c.add("ReglasNoCumplidas", noCumplidas);
        c.addProperty("PuedeProponerCuentaPago", cuentas.isEmpty());
        c.add("SolicitudAmpliada", null);
        return c;
    }

    private static JsonObject cuentaPago(JsonObject datos, JsonObject cuenta) {
        JsonObject sucursal = buscar(datos.getAsJsonArray("Sucursales"), cuenta.get("IdSucursal").getAsInt());
        JsonObject entidad = buscar(datos.getAsJsonArray("Entidades"), sucursal.get("IdEntidad").getAsInt());
        JsonObject tipo = buscar(datos.getAsJsonArray("TiposCuenta"), cuenta.get("IdTipoCuenta").getAsInt());
        JsonObject c = new JsonObject();
        c.addProperty("Id", cuenta.get("Id").getAsInt());
        c.addProperty("NumeroCuentaPago", cuenta.get("Cbu").getAsString());
        c.addProperty("EntidadNombre", entidad.get("Nombre").getAsString());
        c.addProperty("SucursalNombre", sucursal.get("Nombre").getAsString());
        c.addProperty("TipoCuenta", tipo.get("Descripcion").getAsString());
        return c;
    }

    /** Equal instalments of the French system at the monthly rate in percent. */
    private static double montoCuota(double monto, double interes, int cantidad) {
        double i = interes / 100;
        return i == 0 ? monto / cantidad : monto * i / (1 - Math.pow(1 + i, -cantidad));
    }

    private static JsonArray cuotas(double monto, double interes, int cantidad) {
        JsonArray r = new JsonArray();
        double cuota = Math.round(montoCuota(monto, interes, cantidad) * 100) / 100.0;
        for (int n = 1; n <= cantidad; n++) {
            JsonObject c = new JsonObject();
            c.addProperty("NumeroCuota", n);
            c.addProperty("Monto", cuota);
            r.add(c);
        }
        return r;
    }

    private static JsonArray sucursales(JsonObject datos, int idEntidad) {
        JsonObject entidad = buscar(datos.getAsJsonArray("Entidades"), idEntidad);
        JsonArray r = new JsonArray();
        for (JsonElement e : datos.getAsJsonArray("Sucursales"))
            if (entidad != null && e.getAsJsonObject().get("IdEntidad").getAsInt() == idEntidad) {
                JsonObject s = new JsonObject();
                s.addProperty("Id", e.getAsJsonObject().get("Id").getAsInt());
                s.addProperty("Nombre", e.getAsJsonObject().get("Nombre").getAsString());
                s.addProperty("NombreEntidad", entidad.get("Nombre").getAsString());
                r.add(s);
            }
        return r;
    }

    private static Respuesta grabarCuenta(JsonObject datos, JsonObject socio, Map<String, String> f) {
        if (!socio.get("IdPersona").getAsString().equals(f.get("IdPersona")))
            return rechazo("La persona no corresponde al usuario autenticado.");
        String cbu = f.getOrDefault("Cbu", "");
        if (!cbuValido(cbu)) return rechazo("El CBU ingresado no es válido.");
        JsonObject sucursal = buscar(datos.getAsJsonArray("Sucursales"), Integer.parseInt(f.getOrDefault("IdSucursal", "0")));
        if (sucursal == null) return rechazo("La sucursal no existe.");
        JsonObject entidad = buscar(datos.getAsJsonArray("Entidades"), sucursal.get("IdEntidad").getAsInt());
        if (!cbu.startsWith(entidad.get("Codigo").getAsString()))
            return rechazo("El CBU no corresponde a la entidad seleccionada.");
        if (buscar(datos.getAsJsonArray("TiposCuenta"), Integer.parseInt(f.getOrDefault("IdTipoCuenta", "0"))) == null)
            return rechazo("El tipo de cuenta no existe.");
        JsonArray cuentas = persona(datos, socio).getAsJsonArray("CuentasPago");
        JsonObject cuenta = new JsonObject();
        cuenta.addProperty("Id", siguienteId(datos, "UltimoIdCuenta"));
        cuenta.addProperty("Cbu", cbu);
        cuenta.addProperty("IdSucursal", sucursal.get("Id").getAsInt());
        cuenta.addProperty("IdTipoCuenta", Integer.parseInt(f.get("IdTipoCuenta")));
        cuenta.addProperty("Fecha", Datos.ahoraIso());
        cuentas.add(cuenta);
        return ok(null);
    }

    /** Both check digits of a CBU (bank and branch block, account block). */
    static boolean cbuValido(String cbu) {
        if (!cbu.matches("\\d{22}")) return false;
        return digito(cbu.substring(0, 7), new int[] {7, 1, 3, 9, 7, 1, 3}) == cbu.charAt(7) - '0'
                && digito(cbu.substring(8, 21), new int[] {3, 9, 7, 1, 3, 9, 7, 1, 3, 9, 7, 1, 3}) == cbu.charAt(21) - '0';
    }

    private static int digito(String bloque, int[] pesos) {
        int suma = 0;
        for (int i = 0; i < pesos.length; i++) suma += (bloque.charAt(i) - '0') * pesos[i];
        return (10 - suma % 10) % 10;
    }

    private static Respuesta solicitar(JsonObject datos, JsonObject socio, Map<String, String> f) {
        if (!socio.get("IdPersona").getAsString().equals(f.get("IdPersona")))
            return rechazo("La persona no corresponde al usuario autenticado.");
        if (!socio.get("NumeroDocumento").getAsString().equals(f.get("Dni")))
            return rechazo("El DNI ingresado no corresponde al socio.");
        JsonObject persona = persona(datos, socio), reglas = datos.getAsJsonObject("Condicion");
        if (persona.has("Habilitado") && !persona.get("Habilitado").getAsBoolean())
            return rechazo(reglas.get("MensajeNoHabilitada").getAsString());
        double monto = Double.parseDouble(f.getOrDefault("Monto", "0"));
        int cantidad = Integer.parseInt(f.getOrDefault("CantidadCuotas", "0"));
        JsonObject montoLista = null;
        for (JsonElement e : reglas.getAsJsonArray("ListaMonto"))
            if (e.getAsJsonObject().get("Monto").getAsDouble() == monto) montoLista = e.getAsJsonObject();
        if (montoLista == null) return rechazo("El monto solicitado no está disponible.");
        JsonObject parametro = null;
        for (JsonElement e : reglas.getAsJsonArray("Parametro"))
            if (e.getAsJsonObject().get("CantidadCuotas").getAsInt() == cantidad) parametro = e.getAsJsonObject();
        if (parametro == null || cantidad < montoLista.get("CantidadMinimaCuotas").getAsInt() || cantidad > montoLista.get("CantidadMaximaCuotas").getAsInt())
            return rechazo("La cantidad de cuotas no está disponible para el monto solicitado.");
        boolean cuentaPropia = false;
        for (JsonElement e : persona.getAsJsonArray("CuentasPago"))
            cuentaPropia |= e.getAsJsonObject().get("Id").getAsString().equals(f.get("IdCuentaPago"));
        if (!cuentaPropia) return rechazo("La cuenta de depósito no pertenece al socio.");
        String destino = null;
        for (JsonElement e : reglas.getAsJsonArray("Destinos"))
            if (e.getAsJsonObject().get("Id").getAsString().equals(f.get("IdDestino"))) destino = e.getAsJsonObject().get("Descripcion").getAsString();
        if (destino == null) return rechazo("El destino de la ayuda no es válido.");

        double interes = parametro.get("PorcentajeInteres").getAsDouble(), seguro = reglas.get("PorcentajeSeguro").getAsDouble();
        double cuota = montoCuota(monto, interes, cantidad), saldo = monto;
        JsonArray cuotas = new JsonArray();
        LocalDate vencimiento = primerVencimiento();
        for (int n = 1; n <= cantidad; n++, vencimiento = vencimiento.plusMonths(1)) {
            double montoInteres = saldo * interes / 100;
            saldo -= cuota - montoInteres;
            JsonObject c = new JsonObject();
            c.addProperty("NumeroCuota", n);
            c.addProperty("Mes", vencimiento.getMonthValue());
            c.addProperty("Anio", vencimiento.getYear());
            c.addProperty("Monto", Math.round(cuota * 100) / 100.0);
            c.addProperty("MontoInteres", Math.round(montoInteres * 100) / 100.0);
            c.addProperty("MontoSeguro", Math.round(monto * seguro) / 100.0);
            c.addProperty("Saldada", false);
            cuotas.add(c);
        }
        JsonObject ayuda = new JsonObject();
        ayuda.addProperty("Id", siguienteId(datos, "UltimoIdAyuda"));
        ayuda.addProperty("Fecha", Datos.ahoraIso());
        ayuda.addProperty("Importe", monto);
        ayuda.addProperty("GastoAdministrativo", reglas.get("GastoAdministrativo").getAsDouble());
        ayuda.addProperty("CantidadCuotas", cantidad);
        ayuda.addProperty("TipoAyudaEconomicaDescripcionExterna", reglas.get("TipoAyuda").getAsString() + " - " + destino);
        ayuda.addProperty("FormaPagoNombre", reglas.get("FormaPago").getAsString());
        ayuda.addProperty("TipoCalculoInteresNombre", reglas.get("TipoCalculoInteres").getAsString());
        ayuda.add("CuotaAyudaEconomica", cuotas);
        JsonObject transferencia = new JsonObject();
        transferencia.add("NumeroTransferencia", null);
        ayuda.add("Transferencia", transferencia);
        ayuda.addProperty("PorcentajeIntereses", interes);
        ayuda.addProperty("ProximaCuota", 1);
        ayuda.addProperty("IdCuentaPago", Integer.parseInt(f.get("IdCuentaPago")));
        persona.getAsJsonArray("Ayudas").add(ayuda);
        // The app reads this reply with its default date format, so the stored aid is not sent back.
        return ok(null);
    }

    /** Instalments fall due on the 10th of the month after the request. */
    private static LocalDate primerVencimiento() {
        return LocalDate.now().plusMonths(1).withDayOfMonth(10);
    }

    private static int siguienteId(JsonObject datos, String clave) {
        int id = datos.get(clave).getAsInt() + 1;
        datos.addProperty(clave, id);
        return id;
    }

    private static JsonObject buscar(JsonArray lista, int id) {
        for (JsonElement e : lista)
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray sin(JsonArray lista, String clave) {
        JsonArray r = lista.deepCopy();
        for (JsonElement e : r) e.getAsJsonObject().remove(clave);
        return r;
    }

    private static double minimo(JsonArray montos) {
        double m = Double.MAX_VALUE;
        for (JsonElement e : montos) m = Math.min(m, e.getAsJsonObject().get("Monto").getAsDouble());
        return m;
    }

    private static double maximo(JsonArray montos) {
        double m = 0;
        for (JsonElement e : montos) m = Math.max(m, e.getAsJsonObject().get("Monto").getAsDouble());
        return m;
    }
}
