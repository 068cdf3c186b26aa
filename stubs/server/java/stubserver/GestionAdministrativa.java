// Stand-in of the app's server: administrative requests. The initial data (request types, the members
// of the caller's group, GET api/gestionAdministrativa/datosInicialesGestionAdministrativa), a request
// with its documents (POST .../guardarGestionAdministrativa), the CBU lookup (the bank from the CBU's
// first three digits, its branches, and the branch itself when digits 4 to 7 match one), the payment
// options (account types and cards) and the new payment method by CBU or card. Data under
// "GestionAdministrativa" in servidor.json: requests are kept under "Solicitudes", payment methods
// under "MediosPago" and CBU lookups received under "ConsultasCbu", each with the caller's IdPersona.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.Locale;

final class GestionAdministrativa {
    private GestionAdministrativa() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        if (!r.startsWith("api/gestionadministrativa/") && !r.startsWith("api/formadepago/")) return null;
        String accion = p.seg().length > 2 ? p.seg()[2].toLowerCase(Locale.ROOT) : "";
        boolean nuestra = r.startsWith("api/gestionadministrativa/")
                ? (p.get() && accion.equals("datosinicialesgestionadministrativa")) || (p.post() && accion.equals("guardargestionadministrativa"))
                : (p.get() && (accion.equals("consultacbu") || accion.equals("obtenermediospago")))
                  || (p.post() && (accion.equals("guardarmediopagocbu") || accion.equals("guardarmediopagotarjeta")));
        if (!nuestra) return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject datos = p.datos().raiz.getAsJsonObject("GestionAdministrativa");
        switch (accion) {
            case "datosinicialesgestionadministrativa": return datosIniciales(p, datos);
            case "guardargestionadministrativa": return guardarGestion(p, datos);
            case "consultacbu": return consultarCbu(p, datos);
            case "obtenermediospago": {
                JsonObject m = new JsonObject();
                m.add("TipoCuentaBancaria", datos.getAsJsonArray("TiposCuentaBancaria").deepCopy());
                m.add("TarjetaCredito", datos.getAsJsonArray("TarjetasCredito").deepCopy());
                return ok(m);
            }
            case "guardarmediopagocbu": return guardarCbu(p, datos);
            default: return guardarTarjeta(p, datos);
        }
    }

    /** The request types and the members of the caller's group (same NumeroSocio). */
    private static Respuesta datosIniciales(Peticion p, JsonObject datos) {
        JsonArray socios = new JsonArray();
        String grupo = p.socio().get("NumeroSocio").getAsString();
        for (JsonElement e : p.datos().socios()) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("NumeroSocio").getAsString().equals(grupo)) continue;
            JsonObject m = new JsonObject();
            m.add("OrdenSocio", s.get("OrdenSocio"));
            m.add("ApellidoNombre", s.get("ApellidoNombre"));
            socios.add(m);
        }
        JsonObject modelo = new JsonObject();
        modelo.add("Socios", socios);
        modelo.add("Gestiones", datos.getAsJsonArray("Gestiones").deepCopy());
        return ok(modelo);
    }

    /** A text field of the body, "" when absent. */
    private static String t(JsonObject o, String k) {
        String v = Datos.txt(o, k);
        return v == null ? "" : v;
    }

    private static JsonObject gestion(JsonObject datos, int id) {
        for (JsonElement e : datos.getAsJsonArray("Gestiones"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Null when every name is a file the document manager holds; otherwise the refusal. */
    private static Respuesta documentosRecibidos(Peticion p, JsonElement nombres) {
        if (nombres == null || !nombres.isJsonArray() || nombres.getAsJsonArray().isEmpty())
            return rechazo("Adjunte al menos un documento.");
        JsonArray archivos = p.datos().raiz.getAsJsonObject("GestorDocumentos").getAsJsonArray("Archivos");
        for (JsonElement n : nombres.getAsJsonArray()) {
            boolean esta = false;
            for (JsonElement a : archivos) esta |= t(a.getAsJsonObject(), "Nombre").equals(n.getAsString());
            if (!esta) return rechazo("No se recibió el documento " + n.getAsString() + ".");
        }
        return null;
    }

    private static JsonObject nuevo(Peticion p, JsonArray destino) {
        JsonObject n = new JsonObject();
        n.addProperty("Id", destino.size() + 1);
        n.add("IdPersona", p.socio().get("IdPersona"));
        n.add("NumeroSocio", p.socio().get("NumeroSocio"));
        n.addProperty("Fecha", Datos.ahoraIso());
        return n;
    }

    private static Respuesta guardarGestion(Peticion p, JsonObject datos) {
        JsonElement j = p.json();
        if (j == null || !j.isJsonObject()) return rechazo("Solicitud inválida.");
        JsonObject c = j.getAsJsonObject();
        JsonObject tipo = c.has("IdGestionAdministrativa") && !c.get("IdGestionAdministrativa").isJsonNull()
                ? gestion(datos, c.get("IdGestionAdministrativa").getAsInt()) : null;
        if (tipo == null) return rechazo("Seleccione una gestión.");
        Respuesta falta = documentosRecibidos(p, c.get("RutaDocumento"));
        if (falta != null) return falta;
        boolean nuevoEmpleador = c.has("NuevoEmpleador") && !c.get("NuevoEmpleador").isJsonNull() && c.get("NuevoEmpleador").getAsBoolean();
        if (nuevoEmpleador) {
            if (t(c, "NombreRazonSocial").trim().length() < 2) return rechazo("Ingrese el nombre del empleador.");
            if (!t(c, "Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return rechazo("El email del empleador no es válido.");
            if (t(c, "Telefono").replaceAll("\\D", "").length() < 5) return rechazo("El teléfono debe tener al menos 5 dígitos.");
        }
        JsonArray solicitudes = datos.getAsJsonArray("Solicitudes");
        JsonObject n = nuevo(p, solicitudes);
        n.add("IdGestionAdministrativa", tipo.get("Id"));
        n.add("Gestion", tipo.get("Nombre"));
        n.addProperty("ApellidoNombre", t(c, "ApellidoNombre"));
        n.add("IdEmpleadorDatosComplementarios", c.get("IdEmpleadorDatosComplementarios"));
        n.add("RutaDocumento", c.get("RutaDocumento").deepCopy());
        n.addProperty("Observacion", t(c, "Observacion"));
        n.addProperty("NuevoEmpleador", nuevoEmpleador);
        n.addProperty("NombreRazonSocial", t(c, "NombreRazonSocial"));
        n.addProperty("Telefono", t(c, "Telefono"));
        n.addProperty("Email", t(c, "Email"));
        n.addProperty("Estado", "Pendiente");
        solicitudes.add(n);
        return ok(null);
    }

    private static JsonObject banco(JsonObject datos, String cbu) {
        if (cbu == null || !cbu.matches("\\d{22}")) return null;
        for (JsonElement e : datos.getAsJsonArray("Bancos"))
            if (t(e.getAsJsonObject(), "CodigoBanco").equals(cbu.substring(0, 3))) return e.getAsJsonObject();
        return null;
    }

    /** An unknown bank comes back as success with no model (the screen says the CBU could not be validated). */
    private static Respuesta consultarCbu(Peticion p, JsonObject datos) {
        if (p.seg().length < 4) return rechazo("Ingrese el CBU.");
        String cbu = p.seg()[3].trim();
        JsonObject consulta = new JsonObject();
        consulta.add("IdPersona", p.socio().get("IdPersona"));
        consulta.addProperty("Cbu", cbu);
        consulta.addProperty("Fecha", Datos.ahoraIso());
        datos.getAsJsonArray("ConsultasCbu").add(consulta);
        if (!cbu.matches("\\d{22}")) return rechazo("El CBU debe tener 22 dígitos.");
        JsonObject b = banco(datos, cbu);
        if (b == null) return ok(null);
        JsonObject m = new JsonObject();
        m.add("Id", b.get("Id"));
        m.add("Nombre", b.get("Nombre"));
        m.add("CodigoBanco", b.get("CodigoBanco"));
        m.add("TipoEntidad", b.get("TipoEntidad").deepCopy());
        m.add("SucursalesEntidad", b.getAsJsonArray("Sucursales").deepCopy());
        int codigoSucursal = Integer.parseInt(cbu.substring(3, 7));
        for (JsonElement s : b.getAsJsonArray("Sucursales"))
            if (s.getAsJsonObject().get("CodigoSucursalBancaria").getAsInt() == codigoSucursal) m.add("Sucursal", s.deepCopy());
        return ok(m);
    }

    private static JsonObject porId(JsonArray lista, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonElement e : lista)
            if (e.getAsJsonObject().get("Id").getAsString().equals(id.getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static Respuesta guardarCbu(Peticion p, JsonObject datos) {
        JsonElement j = p.json();
        if (j == null || !j.isJsonObject()) return rechazo("Solicitud inválida.");
        JsonObject c = j.getAsJsonObject();
        String cbu = t(c, "Cbu");
        JsonObject b = banco(datos, cbu);
        if (b == null) return rechazo("No se pudo validar el CBU.");
        if (!b.get("Id").getAsString().equals(t(c, "IdEntidad"))) return rechazo("La entidad no corresponde al CBU.");
        JsonObject sucursal = porId(b.getAsJsonArray("Sucursales"), c.get("IdSucursal"));
        if (sucursal == null) return rechazo("Seleccione una sucursal de la entidad.");
        JsonObject tipoCuenta = porId(datos.getAsJsonArray("TiposCuentaBancaria"), c.get("IdTipoCuenta"));
        if (tipoCuenta == null) return rechazo("Seleccione un tipo de cuenta.");
        if (!c.has("IdFechaDebito") || c.get("IdFechaDebito").isJsonNull()) return rechazo("Seleccione la fecha de débito.");
        JsonArray medios = datos.getAsJsonArray("MediosPago");
        JsonObject n = nuevo(p, medios);
        n.addProperty("Tipo", "CBU");
        n.addProperty("Cbu", cbu);
        n.add("IdEntidad", b.get("Id"));
        n.add("NombreEntidad", b.get("Nombre"));
        n.add("IdSucursal", sucursal.get("Id"));
        n.add("NombreSucursal", sucursal.get("Nombre"));
        n.add("IdTipoCuenta", tipoCuenta.get("Id"));
        n.add("NombreTipoCuenta", tipoCuenta.get("Descripcion"));
        n.add("IdFechaDebito", c.get("IdFechaDebito"));
        n.addProperty("FechaDebito", t(c, "FechaDebito"));
        n.addProperty("Observaciones", t(c, "Observaciones"));
        n.addProperty("ApellidoNombre", t(c, "ApellidoNombre"));
        n.addProperty("Email", t(c, "Email"));
        medios.add(n);
        return ok(null);
    }

    private static boolean luhn(String numero) {
        int suma = 0;
        for (int i = 0; i < numero.length(); i++) {
            int d = numero.charAt(numero.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            suma += d;
        }
        return suma % 10 == 0;
    }

    /** FechaVencimiento comes as month/year (e.g. "3/2030"). */
    private static Respuesta guardarTarjeta(Peticion p, JsonObject datos) {
        JsonElement j = p.json();
        if (j == null || !j.isJsonObject()) return rechazo("Solicitud inválida.");
        JsonObject c = j.getAsJsonObject();
        JsonObject tarjeta = porId(datos.getAsJsonArray("TarjetasCredito"), c.get("IdTarjeta"));
        if (tarjeta == null) return rechazo("Seleccione una tarjeta.");
        String numero = t(c, "NumeroTarjeta").replaceAll("\\s", "");
        if (!numero.matches("\\d{13,19}") || !luhn(numero)) return rechazo("El número de tarjeta no es válido.");
        String[] mesAnio = t(c, "FechaVencimiento").split("/");
        try {
            if (mesAnio.length != 2 || YearMonth.of(Integer.parseInt(mesAnio[1].trim()), Integer.parseInt(mesAnio[0].trim())).isBefore(YearMonth.now()))
                return rechazo("Verifique la fecha de vencimiento.");
        } catch (RuntimeException e) {
            return rechazo("Verifique la fecha de vencimiento.");
        }
        Respuesta falta = documentosRecibidos(p, c.get("Imagenes"));
        if (falta != null) return falta;
        JsonArray medios = datos.getAsJsonArray("MediosPago");
        JsonObject n = nuevo(p, medios);
        n.addProperty("Tipo", "Tarjeta");
        n.add("IdTarjeta", tarjeta.get("Id"));
        n.add("NombreTarjeta", tarjeta.get("Nombre"));
        n.addProperty("NumeroTarjeta", "************" + numero.substring(numero.length() - 4));
        n.addProperty("FechaVencimiento", t(c, "FechaVencimiento"));
        n.add("Imagenes", c.get("Imagenes").deepCopy());
        n.addProperty("Observaciones", t(c, "Observaciones"));
        n.addProperty("ApellidoNombre", t(c, "ApellidoNombre"));
        n.addProperty("Email", t(c, "Email"));
        medios.add(n);
        return ok(null);
    }
}
