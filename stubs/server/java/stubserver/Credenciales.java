// Stand-in of the app's server, part "Credenciales": the member's plastic cards and provisional
// certificates (api/Credenciales/{socio}/{orden}), the virtual credential with its QR, generating and
// downloading a provisional certificate (a PDF rendered from the stored certificate) and the report
// of a lost or stolen card. Data under "Credenciales" in servidor.json; card numbers are held in
// clear and encrypted in each reply with the key of the app's class that reads the field.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Credenciales {
    /** Key of Encriptacion.KEY_CREDENCIALVIRTUAL (list's NumeroTarjeta and the QR). */
    static final String CLAVE_CREDENCIAL_VIRTUAL = "REPLACE_WITH_CREDENTIAL_KEY";
    /** Key of AesCrypto.defaultKey() (NumeroTarjeta of common.entity.CredencialVirtualModel). */
    static final String CLAVE_AES = "<secret-key>";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final int DIAS_PROVISORIO = 30;

    private Credenciales() {}

    static Respuesta atender(Peticion p) {
        if (!p.ruta().startsWith("api/credenciales/")) return null;
        String[] s = p.seg();
        String r = p.ruta();
        boolean lista = p.get() && s.length == 4 && s[2].matches("\\d+") && s[3].matches("\\d+");
        boolean virtual = p.get() && s.length == 5 && r.startsWith("api/credenciales/virtual/") && s[3].matches("\\d+") && s[4].matches("\\d+");
        boolean descarga = p.get() && s.length == 5 && r.startsWith("api/credenciales/descargarprovisorio/") && s[3].matches("\\d+") && s[4].matches("\\d+");
        boolean motivos = p.get() && r.equals("api/credenciales/motivocostodenunciacredencial");
        boolean generar = p.post() && r.equals("api/credenciales/generarprovisorio");
        boolean denunciar = p.post() && r.equals("api/credenciales/denunciar");
        if (!(lista || virtual || descarga || motivos || generar || denunciar)) return null;
        if (p.socio() == null) return noAutorizado();
        JsonObject raiz = p.datos().raiz.getAsJsonObject("Credenciales");
        if (lista) return lista(p, raiz, Integer.parseInt(s[2]), Integer.parseInt(s[3]));
        if (virtual) return virtual(p, raiz, Integer.parseInt(s[3]), Integer.parseInt(s[4]));
        if (descarga) return descarga(p, raiz, Integer.parseInt(s[3]), Integer.parseInt(s[4]));
        if (motivos) return ok(raiz.get("MotivoCostoDenuncia").deepCopy());
        if (generar) return generar(p, raiz);
        return denunciar(p, raiz);
    }

    // --- Listado ---

    /** The member's cards and provisionals; the group's for orden 0. */
    private static Respuesta lista(Peticion p, JsonObject raiz, int numero, int orden) {
        JsonObject pedido = socio(p, numero, orden);
        if (pedido == null || !visible(p.socio(), pedido))
            return rechazoError("El socio solicitado no corresponde al usuario.");
        List<JsonObject> socios = new ArrayList<>();
        for (JsonElement e : p.datos().socios()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("NumeroSocio").getAsInt() == numero && (orden == 0 || m.get("OrdenSocio").getAsInt() == orden)) socios.add(m);
        }
        socios.sort((a, b) -> a.get("OrdenSocio").getAsInt() - b.get("OrdenSocio").getAsInt());
        JsonArray credenciales = new JsonArray(), provisorios = new JsonArray();
        for (JsonObject m : socios) {
            for (JsonObject t : tarjetas(raiz, m)) credenciales.add(credencial(m, t));
            for (JsonElement e : raiz.getAsJsonArray("Provisorios")) {
                JsonObject pr = e.getAsJsonObject();
                if (pr.get("IdPersona").getAsInt() == id(m) && vigente(pr)) provisorios.add(provisorio(m, pr));
            }
        }
        JsonObject modelo = new JsonObject();
        modelo.add("Credenciales", credenciales);
        modelo.add("Provisorios", provisorios);
        modelo.addProperty("ObservacionDomicilioEntrega", observacionDomicilio(p.datos(), pedido));
        return ok(modelo);
    }

    private static JsonObject credencial(JsonObject m, JsonObject t) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", t.get("Id").getAsInt());
        c.addProperty("ApellidoNombre", Datos.txt(m, "ApellidoNombre"));
        c.addProperty("NumeroTarjeta", cifrar(Datos.txt(t, "NumeroTarjeta"), CLAVE_CREDENCIAL_VIRTUAL));
        c.addProperty("IdProvisorio", t.get("IdProvisorio").getAsInt());
        c.addProperty("Orden", m.get("OrdenSocio").getAsInt());
        c.addProperty("Socio", m.get("NumeroSocio").getAsInt());
        c.add("FechaActivacion", t.get("FechaActivacion"));
        c.add("Programa", t.get("Programa"));
        c.add("EstadoCredencial", t.get("EstadoCredencial").deepCopy());
        c.add("FechaVencimiento", t.get("FechaVencimiento"));
        c.addProperty("EnUso", t.get("EnUso").getAsBoolean());
        c.addProperty("EnviadaAlSocio", t.get("EnviadaAlSocio").getAsBoolean());
        return c;
    }

    private static JsonObject provisorio(JsonObject m, JsonObject pr) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", pr.get("Id").getAsInt());
        o.addProperty("ApellidoNombre", Datos.txt(m, "ApellidoNombre"));
        o.addProperty("IdPersona", id(m));
        o.addProperty("NumeroSocio", m.get("NumeroSocio").getAsInt());
        o.addProperty("OrdenSocio", m.get("OrdenSocio").getAsInt());
        o.addProperty("Documento", Datos.txt(m, "NumeroDocumento"));
        o.add("FechaActivacion", pr.get("FechaActivacion"));
        o.addProperty("NombrePlan", Datos.txt(m.getAsJsonObject("Perfil"), "Plan"));
        o.add("FechaVencimiento", pr.get("FechaVencimiento"));
        return o;
    }

    /** The profile's mailing address, taken as the profile route takes it (DatosPersonales.completarPerfil). */
    private static String observacionDomicilio(Datos datos, JsonObject m) {
        JsonObject perfil = m.getAsJsonObject("Perfil").deepCopy();
        DatosPersonales.completarPerfil(datos, m, perfil);
        if (!perfil.has("DomicilioPrincipal") || !perfil.get("DomicilioPrincipal").isJsonObject()) return null;
        JsonObject d = perfil.getAsJsonObject("DomicilioPrincipal");
        String piso = Datos.txt(d, "Piso") == null ? "" : ", piso " + Datos.txt(d, "Piso") + (Datos.txt(d, "Departamento") == null ? "" : " " + Datos.txt(d, "Departamento"));
        return "Las credenciales se envían a " + Datos.txt(d, "Calle") + " " + Datos.txt(d, "Numero") + piso + ", "
                + Datos.txt(d, "Localidad") + ". Si el domicilio cambió, actualizalo en Mis datos.";
    }

    // --- Credencial virtual ---

    /** The card in use and valid of the member; else its valid provisional; else no model. */
    private static Respuesta virtual(Peticion p, JsonObject raiz, int numero, int orden) {
        JsonObject m = socio(p, numero, orden);
        if (m == null || !visible(p.socio(), m))
            return rechazoError("El socio solicitado no corresponde al usuario.");
        JsonObject perfil = m.getAsJsonObject("Perfil");
        JsonObject v = new JsonObject();
        v.addProperty("IdPersona", id(m));
        v.addProperty("Socio", numero);
        v.addProperty("Plan", Datos.txt(perfil, "Plan"));
        v.addProperty("Documento", Datos.txt(m, "NumeroDocumento"));
        v.addProperty("ApellidoNombre", Datos.txt(m, "ApellidoNombre"));
        JsonElement foto = raiz.getAsJsonObject("Fotos").get(String.valueOf(id(m)));
        v.add("Foto", foto == null ? null : foto.deepCopy());
        v.addProperty("EsEmpleado", false);
        v.addProperty("TieneOsfe", false);
        v.addProperty("MostrarCuponVirtual", false);
        JsonObject tarjeta = null;
        for (JsonObject t : tarjetas(raiz, m))
            if (t.get("EnUso").getAsBoolean() && vigente(t)) tarjeta = t;
        if (tarjeta != null) {
            String numeroTarjeta = Datos.txt(tarjeta, "NumeroTarjeta");
            v.addProperty("Id", tarjeta.get("Id").getAsInt());
            v.addProperty("Orden", String.format("%02d", orden));
            v.addProperty("NumeroTarjeta", cifrar(numeroTarjeta, CLAVE_AES));
            v.add("FechaActivacion", tarjeta.get("FechaActivacion"));
            v.add("FechaVencimiento", tarjeta.get("FechaVencimiento"));
            v.add("Programa", tarjeta.get("Programa"));
            v.addProperty("QR", cifrar(textoQr(m, numeroTarjeta, Datos.txt(tarjeta, "FechaVencimiento")), CLAVE_CREDENCIAL_VIRTUAL));
            v.add("CredencialProvisoria", null);
            return ok(v);
        }
        for (JsonElement e : raiz.getAsJsonArray("Provisorios")) {
            JsonObject pr = e.getAsJsonObject();
            if (pr.get("IdPersona").getAsInt() == id(m) && vigente(pr)) {
                v.addProperty("Id", pr.get("Id").getAsInt());
                v.add("Orden", null);
                v.add("FechaActivacion", pr.get("FechaActivacion"));
                v.add("FechaVencimiento", pr.get("FechaVencimiento"));
                v.addProperty("QR", cifrar(textoQr(m, "P" + pr.get("Id").getAsInt(), Datos.txt(pr, "FechaVencimiento")), CLAVE_CREDENCIAL_VIRTUAL));
                v.add("CredencialProvisoria", provisorio(m, pr));
            }
        }
        return v.has("QR") ? ok(v) : ok(null);
    }

    /** What the QR holds: member, order, document, card (or provisional) and its expiry. */
    static String textoQr(JsonObject m, String tarjeta, String vencimiento) {
        return m.get("NumeroSocio").getAsInt() + "-" + String.format("%02d", m.get("OrdenSocio").getAsInt()) + "|" + Datos.txt(m, "NumeroDocumento")
                + "|" + Datos.txt(m, "ApellidoNombre") + "|" + tarjeta + "|" + vencimiento.substring(0, 10);
    }

    // --- Certificado provisorio ---

    private static Respuesta generar(Peticion p, JsonObject raiz) {
        JsonObject b = p.json() == null ? new JsonObject() : p.json().getAsJsonObject();
        int numero = b.has("Socio") ? b.get("Socio").getAsInt() : 0, orden = b.has("Orden") ? b.get("Orden").getAsInt() : -1;
        JsonObject m = socio(p, numero, orden);
        if (m == null || !visible(p.socio(), m))
            return rechazo("El socio indicado no corresponde al usuario.");
        JsonObject tarjeta = null;
        for (JsonObject t : tarjetas(raiz, m))
            if (vigente(t) && !(t.get("EnUso").getAsBoolean() && !t.get("EnviadaAlSocio").getAsBoolean()) && t.get("IdProvisorio").getAsInt() == 0) tarjeta = t;
        if (tarjeta == null)
            return rechazo("El socio no tiene una credencial pendiente de entrega para la que generar un certificado provisorio.");
        JsonArray provisorios = raiz.getAsJsonArray("Provisorios");
        int nuevo = 7000;
        for (JsonElement e : provisorios) nuevo = Math.max(nuevo, e.getAsJsonObject().get("Id").getAsInt());
        nuevo++;
        LocalDateTime ahora = LocalDateTime.now().withNano(0);
        LocalDateTime vence = ahora.toLocalDate().plusDays(DIAS_PROVISORIO).atTime(23, 59, 59);
        JsonObject pr = new JsonObject();
        pr.addProperty("Id", nuevo);
        pr.addProperty("IdPersona", id(m));
        pr.addProperty("IdCredencial", tarjeta.get("Id").getAsInt());
        pr.addProperty("IdSolicitante", id(p.socio()));
        pr.addProperty("FechaActivacion", ahora.format(ISO));
        pr.addProperty("FechaVencimiento", vence.format(ISO));
        provisorios.add(pr);
        tarjeta.addProperty("IdProvisorio", nuevo);
        JsonObject r = new JsonObject();
        r.addProperty("Id", nuevo);
        JsonArray mensajes = new JsonArray();
        mensajes.add("Certificado provisorio N° " + nuevo + " de " + Datos.txt(m, "ApellidoNombre") + ", válido hasta el " + vence.format(DMY) + ".");
        r.add("MensajesProvisorios", mensajes);
        r.addProperty("HuboErrores", false);
        return ok(r);
    }

    /** The stored provisional of the member number, rendered as a PDF; unknown id: 404. */
    private static Respuesta descarga(Peticion p, JsonObject raiz, int numero, int idCertificado) {
        for (JsonElement e : raiz.getAsJsonArray("Provisorios")) {
            JsonObject pr = e.getAsJsonObject();
            JsonObject m = p.datos().socio(pr.get("IdPersona").getAsInt());
            if (pr.get("Id").getAsInt() == idCertificado && m != null && m.get("NumeroSocio").getAsInt() == numero && visible(p.socio(), m))
                return archivo(pdf(m, pr), "application/pdf");
        }
        return mensaje(404, "No existe el certificado provisorio solicitado.");
    }

    static byte[] pdf(JsonObject m, JsonObject pr) {
        LocalDate desde = LocalDate.parse(Datos.txt(pr, "FechaActivacion").substring(0, 10));
        LocalDate hasta = LocalDate.parse(Datos.txt(pr, "FechaVencimiento").substring(0, 10));
        String[] lineas = {
                "CERTIFICADO PROVISORIO DE CREDENCIAL N " + pr.get("Id").getAsInt(),
                "Socio: " + m.get("NumeroSocio").getAsInt() + "-" + String.format("%02d", m.get("OrdenSocio").getAsInt()),
                "Apellido y nombre: " + Datos.txt(m, "ApellidoNombre"),
                "Documento: " + Datos.txt(m, "NumeroDocumento"),
                "Plan: " + Datos.txt(m.getAsJsonObject("Perfil"), "Plan"),
                "Valido desde " + desde.format(DMY) + " hasta " + hasta.format(DMY)};
        return Pdf.de(List.of(lineas));
    }

    // --- Denuncia ---

    private static Respuesta denunciar(Peticion p, JsonObject raiz) {
        JsonObject b = p.json() == null ? new JsonObject() : p.json().getAsJsonObject();
        JsonObject motivo = null;
        for (JsonElement e : raiz.getAsJsonObject("MotivoCostoDenuncia").getAsJsonArray("MotivoPedidoCredencial"))
            if (b.has("IdMotivo") && e.getAsJsonObject().get("Id").getAsInt() == b.get("IdMotivo").getAsInt()) motivo = e.getAsJsonObject();
        if (motivo == null) return conErrores("Seleccioná un motivo válido.");
        JsonArray datos = b.has("DatosDenuncia") && b.get("DatosDenuncia").isJsonArray() ? b.getAsJsonArray("DatosDenuncia") : new JsonArray();
        if (datos.isEmpty()) return conErrores("Seleccioná la credencial a denunciar.");
        List<JsonObject> denunciadas = new ArrayList<>();
        for (JsonElement e : datos) {
            JsonObject t = tarjeta(raiz, e.getAsJsonObject().get("IdCredencial").getAsInt());
            JsonObject m = t == null ? null : p.datos().socio(t.get("IdPersona").getAsInt());
            if (m == null || !visible(p.socio(), m))
                return conErrores("La credencial indicada no corresponde al usuario.");
            if (!(t.get("EnUso").getAsBoolean() || t.get("EnviadaAlSocio").getAsBoolean()))
                return conErrores("La credencial de " + Datos.txt(m, "ApellidoNombre") + " no está en uso.");
            denunciadas.add(t);
        }
        String observacion = b.has("Observacion") && !b.get("Observacion").isJsonNull() && !b.get("Observacion").getAsString().isBlank()
                ? b.get("Observacion").getAsString().trim() : null;
        JsonArray denuncias = raiz.getAsJsonArray("Denuncias");
        JsonObject d = new JsonObject();
        d.addProperty("Id", denuncias.size() + 1);
        d.addProperty("Fecha", Datos.ahoraIso());
        d.addProperty("IdPersona", id(p.socio()));
        d.add("Mail", b.get("Mail"));
        d.addProperty("IdMotivo", motivo.get("Id").getAsInt());
        d.addProperty("Motivo", Datos.txt(motivo, "Nombre"));
        d.addProperty("Observacion", observacion);
        JsonArray ids = new JsonArray();
        JsonArray mensajes = new JsonArray();
        for (JsonObject t : denunciadas) {
            ids.add(t.get("Id").getAsInt());
            t.addProperty("EnUso", false);
            t.addProperty("EnviadaAlSocio", false);
            JsonObject estado = new JsonObject();
            estado.addProperty("FechaCambioEstado", Datos.ahoraIso());
            estado.addProperty("Descripcion", "Denunciada por " + Datos.txt(motivo, "Nombre").toLowerCase());
            estado.addProperty("ObservacionEstado", observacion);
            t.getAsJsonArray("EstadoCredencial").add(estado);
            mensajes.add("Se registró la denuncia de la credencial de " + Datos.txt(p.datos().socio(t.get("IdPersona").getAsInt()), "ApellidoNombre") + ".");
        }
        d.add("Credenciales", ids);
        denuncias.add(d);
        JsonObject r = new JsonObject();
        r.addProperty("HuboErrores", false);
        r.add("MensajesProvisorios", mensajes);
        return ok(r);
    }

    /** A report the server does not take: accepted call, HuboErrores and a warning the screen shows. */
    private static Respuesta conErrores(String texto) {
        JsonObject r = new JsonObject();
        r.addProperty("HuboErrores", true);
        r.add("MensajesProvisorios", new JsonArray());
        return new Respuesta(200, sobre(true, null, texto, 2, r));
    }

    // --- Comunes ---

    private static int id(JsonObject socio) {
        return socio.get("IdPersona").getAsInt();
    }

    private static JsonObject socio(Peticion p, int numero, int orden) {
        for (JsonElement e : p.datos().socios()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("NumeroSocio").getAsInt() == numero && m.get("OrdenSocio").getAsInt() == orden) return m;
        }
        return null;
    }

    /** The holder (orden 0) sees the group; any other member only itself. */
    private static boolean visible(JsonObject usuario, JsonObject m) {
        return id(usuario) == id(m) || (usuario.get("OrdenSocio").getAsInt() == 0
                && usuario.get("NumeroSocio").getAsInt() == m.get("NumeroSocio").getAsInt());
    }

    private static List<JsonObject> tarjetas(JsonObject raiz, JsonObject m) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : raiz.getAsJsonArray("Tarjetas"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == id(m)) r.add(e.getAsJsonObject());
        return r;
    }

    private static JsonObject tarjeta(JsonObject raiz, int id) {
        for (JsonElement e : raiz.getAsJsonArray("Tarjetas"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static boolean vigente(JsonObject o) {
        return !LocalDateTime.parse(Datos.txt(o, "FechaVencimiento"), ISO).isBefore(LocalDateTime.now());
    }

    /** AES/CBC/PKCS5, key = the text's first 16 UTF-8 bytes (zero-padded), IV = key, Base64: the app's reading. */
    static String cifrar(String texto, String clave) {
        try {
            byte[] k = new byte[16];
            byte[] kb = clave.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return Base64.getEncoder().encodeToString(c.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
