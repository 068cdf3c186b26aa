// Stand-in of the app's server for local runs and tests: a JDK HTTP server on 127.0.0.1 that
// answers the routes the app calls, computing each reply from the data it holds (Datos) and the
// request. Paths may carry the "v14/" prefix and match case-insensitively.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Reference lists: route (lower case, without "v14/") to the list name under "Catalogos". */
    private static final Map<String, String> CATALOGOS = Map.of(
            "api/cartilla/especialidadesmedicas", "EspecialidadesMedicas",
            "api/cartilla/tiposinstitucion", "TiposInstitucion",
            "api/datospersonales/categoriasdomicilio", "CategoriasDomicilio",
            "api/datospersonales/tiposcontactostelefono", "TiposContactosTelefono",
            "api/datospersonales/tiposmails", "TiposMails",
            "api/datospersonales/tipostelefonos", "TiposTelefonos",
            "api/comercios/rubros", "Rubros");

    private final HttpServer http;
    private final ExecutorService hilos;
    private final Datos datos;

    private StubServer(HttpServer http, ExecutorService hilos, Datos datos) {
        this.http = http;
        this.hilos = hilos;
        this.datos = datos;
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        Datos datos = Datos.cargar(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService hilos = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(http, hilos, datos);
        http.createContext("/", s::atender);
        http.setExecutor(hilos);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        hilos.shutdownNow();
    }

    /** The live in-memory data (members, accounts, profiles, app record, lists, stored requests). */
    public JsonObject data() {
        return datos.raiz;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path archivo = Path.of(args.length > 1 ? args[1] : "stubs/server/data/servidor.json");
        System.out.println(start(port, archivo).baseUrl());
    }

    private void atender(HttpExchange ex) throws IOException {
        try {
            Respuesta r;
            try {
                synchronized (datos) {
                    r = rutear(ex);
                }
            } catch (RuntimeException e) {
                r = mensaje(500, "Error: " + e);
            }
            byte[] b = r.bytes() != null ? r.bytes() : GSON.toJson(r.cuerpo()).getBytes(StandardCharsets.UTF_8);
            if (r.razon() != null) {
                escribirConRazon(ex, r, b);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", r.tipo());
            ex.sendResponseHeaders(r.estado(), b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    /**
     * The JDK server writes its own reason phrase ("OK"); a reply that carries a value there writes
     * its status line and headers itself on the connection's raw stream, then the connection closes.
     */
    private static void escribirConRazon(HttpExchange ex, Respuesta r, byte[] b) throws IOException {
        OutputStream crudo;
        try {
            crudo = (OutputStream) campoInterno(campoInterno(ex, "impl"), "ros");
        } catch (ReflectiveOperationException e) {
            throw new IOException("No se pudo escribir la línea de estado", e);
        }
        String cabecera = "HTTP/1.1 " + r.estado() + " " + r.razon().replaceAll("[\\r\\n]", "") + "\r\n"
                + "Content-Type: " + r.tipo() + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n";
        crudo.write(cabecera.getBytes(StandardCharsets.UTF_8));
        crudo.write(b);
        crudo.flush();
    }

    /** A field of the JDK server's exchange (its package is not open to reflection: read through Unsafe). */
    private static Object campoInterno(Object o, String nombre) throws ReflectiveOperationException {
        Class<?> unsafe = Class.forName("sun.misc.Unsafe");
        Field instancia = unsafe.getDeclaredField("theUnsafe");
        instancia.setAccessible(true);
        Object u = instancia.get(null);
        long desplazamiento = (long) unsafe.getMethod("objectFieldOffset", Field.class).invoke(u, o.getClass().getDeclaredField(nombre));
        return unsafe.getMethod("getObject", Object.class, long.class).invoke(u, o, desplazamiento);
    }

    private Respuesta rutear(HttpExchange ex) throws IOException {
        String crudo = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        if (crudo.regionMatches(true, 0, "v14/", 0, 4)) crudo = crudo.substring(4);
        String[] seg = crudo.split("/");
        for (int i = 0; i < seg.length; i++)
            seg[i] = URLDecoder.decode(seg[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        String ruta = crudo.toLowerCase();
        String metodo = ex.getRequestMethod().toUpperCase();
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String cuerpo = new String(bytes, StandardCharsets.UTF_8);
        JsonObject socio = datos.socioDeToken(ex.getRequestHeaders().getFirst("Authorization"));
        boolean get = metodo.equals("GET"), post = metodo.equals("POST");
        Peticion p = new Peticion(metodo, ruta, seg, cuerpo, bytes, socio, ex.getRequestHeaders(), datos, ex.getRequestURI().getRawQuery());

        if (get && ruta.equals("api/aplicacion"))
            return ok(datos.raiz.get("Aplicacion").deepCopy());
        if (get && CATALOGOS.containsKey(ruta))
            return ok(datos.raiz.getAsJsonObject("Catalogos").get(CATALOGOS.get(ruta)).deepCopy());
        if (post && ruta.equals("token"))
            return token(p.formulario());
        if (post && ruta.equals("api/cuenta/registrosocioorden"))
            return registro(p.formulario());
        if (post && ruta.equals("api/cuenta/restablecercontrasenia"))
            return restablecer(p.formulario());
        if (post && ruta.equals("api/cuenta/cambiarcontrasenia"))
            return cambiarContrasenia(JsonParser.parseString(cuerpo.isBlank() ? "{}" : cuerpo).getAsJsonObject());
        if (post && ruta.equals("api/cuenta/nosocios"))
            return noSocios(p.formulario());

        // Each part keeps its routes in its own class and answers null for a route not its own.
        // One line per part: if ((parte = Part.atender(p)) != null) return parte;
        Respuesta parte = null;
        if ((parte = Notificaciones.atender(p)) != null) return parte;
        if ((parte = PedidosFarmacia.atender(p)) != null) return parte;
        if ((parte = Autorizaciones.atender(p)) != null) return parte;
        if ((parte = GestionAdministrativa.atender(p)) != null) return parte;
        if ((parte = Comercios.atender(p)) != null) return parte;
        if ((parte = Contactos.atender(p)) != null) return parte;
        if ((parte = Sugerencias.atender(p)) != null) return parte;
        if ((parte = ComprasComercios.atender(p)) != null) return parte;
        if ((parte = Cartilla.atender(p)) != null) return parte;
        if ((parte = Geografia.atender(p)) != null) return parte;
        if ((parte = Credenciales.atender(p)) != null) return parte;
        if ((parte = Consumos.atender(p)) != null) return parte;
        if ((parte = Reclamos.atender(p)) != null) return parte;
        if ((parte = Reintegros.atender(p)) != null) return parte;
        if ((parte = CuentaCorriente.atender(p)) != null) return parte;
        if ((parte = AyudasEconomicas.atender(p)) != null) return parte;
        if ((parte = DatosPersonales.atender(p)) != null) return parte;
        if ((parte = HistorialSalud.atender(p)) != null) return parte;
        if ((parte = Documentos.atender(p)) != null) return parte;
        if ((parte = PracticasLiberadas.atender(p)) != null) return parte;
        if ((parte = GestorDocumentos.atender(p)) != null) return parte;

        boolean protegida = (post && (ruta.equals("api/cuenta/registrogcm") || ruta.equals("api/perfilsocio/guardarterminosycondiciones")))
                || (get && seg.length == 4 && ruta.startsWith("api/cuenta/eliminarregistrogcm/"))
                || (get && seg.length == 4 && ruta.startsWith("api/perfilsocio/") && seg[2].matches("\\d+") && seg[3].matches("\\d+"));
        if (!protegida)
            return mensaje(404, "No HTTP resource was found that matches the request URI.");
        if (socio == null)
            return mensaje(401, "Authorization has been denied for this request.");
        if (ruta.equals("api/cuenta/registrogcm"))
            return registroGcm(socio, p.formulario());
        if (ruta.startsWith("api/cuenta/eliminarregistrogcm/"))
            return eliminarGcm(socio, seg[3]);
        if (ruta.equals("api/perfilsocio/guardarterminosycondiciones"))
            return terminos(socio, cuerpo);
        return perfil(socio, Integer.parseInt(seg[2]), Integer.parseInt(seg[3]));
    }

    // --- Cuenta ---

    private Respuesta token(Map<String, String> f) {
        if (!"password".equals(f.get("grant_type")))
            return errorToken("unsupported_grant_type", "grant_type no soportado.");
        List<JsonObject> candidatos = datos.porLogin(f.get("username"));
        if (candidatos.size() > 1)
            return errorToken("invalid_grant", "Existe más de un usuario para el email ingresado. Por favor iniciá sesión con tu número de documento y contraseña.");
        JsonObject socio = candidatos.isEmpty() ? null : candidatos.get(0);
        JsonObject c = socio == null ? null : Datos.cuenta(socio);
        if (c == null || f.get("password") == null || !f.get("password").equals(Datos.txt(c, "Contrasenia")))
            return errorToken("invalid_grant", "El usuario o la contraseña son incorrectos.");
        if (c.has("CuentaHabilitada") && !c.get("CuentaHabilitada").getAsBoolean())
            return errorToken("invalid_grant", "La cuenta no está habilitada.");
        return new Respuesta(200, datos.emitirToken(socio));
    }

    private Respuesta registroGcm(JsonObject socio, Map<String, String> f) {
        String id = f.get("RegistrationId");
        if (id == null || id.isBlank())
            return rechazo("Falta el identificador de registro del dispositivo.");
        if (!socio.get("IdPersona").getAsString().equals(f.get("IdPersona")))
            return rechazo("La persona no corresponde al usuario autenticado.");
        JsonArray registros = registrosGcm(socio);
        quitarRegistro(registros, id);
        JsonObject r = new JsonObject();
        f.forEach(r::addProperty);
        r.addProperty("Fecha", Datos.ahoraIso());
        registros.add(r);
        return ok(null);
    }

    private Respuesta eliminarGcm(JsonObject socio, String id) {
        return quitarRegistro(registrosGcm(socio), id) ? ok(null) : rechazo("El dispositivo no está registrado.");
    }

    private static JsonArray registrosGcm(JsonObject socio) {
        JsonObject c = Datos.cuenta(socio);
        if (!c.has("RegistrosGcm") || !c.get("RegistrosGcm").isJsonArray()) c.add("RegistrosGcm", new JsonArray());
        return c.getAsJsonArray("RegistrosGcm");
    }

    private static boolean quitarRegistro(JsonArray registros, String id) {
        for (int i = 0; i < registros.size(); i++)
            if (id.equals(Datos.txt(registros.get(i).getAsJsonObject(), "RegistrationId"))) {
                registros.remove(i);
                return true;
            }
        return false;
    }

    private Respuesta registro(Map<String, String> f) {
        for (String campo : new String[]{"Usuario", "NumeroDocumento", "Orden", "Email", "Contrasenia", "ContraseniaConfirmacion"})
            if (vacio(f.get(campo))) return aviso("Completá todos los datos solicitados.");
        if (!f.get("Contrasenia").equals(f.get("ContraseniaConfirmacion")))
            return aviso("La contraseña y su confirmación no coinciden.");
        JsonObject socio = null;
        for (JsonElement e : datos.socios()) {
            JsonObject s = e.getAsJsonObject();
            if (f.get("Usuario").trim().equals(Datos.txt(s, "NumeroSocio")) && f.get("NumeroDocumento").trim().equals(Datos.txt(s, "NumeroDocumento")) && f.get("Orden").trim().matches("\\d+")
                    && Integer.parseInt(f.get("Orden").trim()) == s.get("OrdenSocio").getAsInt()) socio = s;
        }
        if (socio == null)
            return new Respuesta(200, sobre(true, "No encontramos un socio con el número, el orden y el documento ingresados. Revisá los datos o contactanos.", null, 0, null));
        if (Datos.cuenta(socio) != null)
            return aviso("El socio ya tiene una cuenta registrada. Iniciá sesión o restablecé tu contraseña.");
        String usuario = f.get("NumeroDocumento").trim();
        for (JsonElement e : datos.socios())
            if (usuario.equalsIgnoreCase(Datos.txt(Datos.cuenta(e.getAsJsonObject()), "Usuario")))
                return aviso("El nombre de usuario ya está en uso.");
        JsonObject c = new JsonObject();
        c.addProperty("Usuario", usuario);
        c.addProperty("Contrasenia", f.get("Contrasenia"));
        c.addProperty("Email", f.get("Email").trim());
        c.addProperty("CuentaHabilitada", true);
        c.addProperty("RequiereCambioContrasenia", false);
        c.addProperty("FechaNacimientoIngresada", f.get("FechaNacimiento"));
        c.addProperty("FechaAlta", Datos.ahoraIso());
        c.add("RegistrosGcm", new JsonArray());
        socio.add("Cuenta", c);
        JsonObject u = new JsonObject();
        u.addProperty("ApellidoNombre", Datos.txt(socio, "ApellidoNombre"));
        u.addProperty("CuentaHabilitada", true);
        u.addProperty("Usuario", usuario);
        u.addProperty("Email", Datos.txt(c, "Email"));
        return ok(u);
    }

    private Respuesta restablecer(Map<String, String> f) {
        if (vacio(f.get("NumeroDocumento")) || vacio(f.get("Email")))
            return aviso("Tenés que ingresar DNI y e-mail.");
        for (JsonElement e : datos.socios()) {
            JsonObject s = e.getAsJsonObject(), c = Datos.cuenta(s);
            if (c != null && f.get("NumeroDocumento").trim().equals(Datos.txt(s, "NumeroDocumento"))
                    && f.get("Email").trim().equalsIgnoreCase(Datos.txt(c, "Email"))) {
                String provisoria = Datos.codigoProvisorio();
                c.addProperty("Contrasenia", provisoria);
                c.addProperty("ContraseniaProvisoria", provisoria);
                c.addProperty("RequiereCambioContrasenia", true);
                return ok(null);
            }
        }
        return aviso("Los datos ingresados no corresponden a un usuario registrado.");
    }

    private Respuesta cambiarContrasenia(JsonObject m) {
        List<JsonObject> candidatos = datos.porLogin(Datos.txt(m, "NumeroDocumento"));
        if (candidatos.size() != 1)
            return aviso("Los datos ingresados no corresponden a un usuario registrado.");
        JsonObject c = Datos.cuenta(candidatos.get(0));
        String nueva = Datos.txt(m, "ContraseniaNueva");
        if (!Datos.txt(c, "Contrasenia").equals(Datos.txt(m, "ContraseniaAnterior")))
            return aviso("La contraseña actual no es correcta.");
        if (vacio(nueva) || !nueva.equals(Datos.txt(m, "ContraseniaNuevaConfirmacion")))
            return aviso("La nueva contraseña y su confirmación no coinciden.");
        c.addProperty("Contrasenia", nueva);
        c.remove("ContraseniaProvisoria");
        c.addProperty("RequiereCambioContrasenia", false);
        return ok(null);
    }

    private Respuesta noSocios(Map<String, String> f) {
        for (String campo : new String[]{"ApellidoNombre", "Documento", "Telefono"})
            if (vacio(f.get(campo)) || f.get(campo).trim().equals("-"))
                return new Respuesta(200, sobre(false, "El campo " + campo + " es obligatorio.", "El campo " + campo + " es obligatorio.", 2, null));
        JsonObject s = new JsonObject();
        f.forEach(s::addProperty);
        s.addProperty("Fecha", Datos.ahoraIso());
        datos.lista("SolicitudesNoSocios").add(s);
        return ok(null);
    }

    // --- Perfil del socio ---

    private Respuesta perfil(JsonObject socio, int numero, int orden) {
        JsonObject buscado = null;
        for (JsonElement e : datos.socios()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("NumeroSocio").getAsInt() == numero && s.get("OrdenSocio").getAsInt() == orden) buscado = s;
        }
        if (buscado == null || socio.get("NumeroSocio").getAsInt() != numero)
            return rechazoError("No se encontró el socio solicitado.");
        JsonObject p = buscado.getAsJsonObject("Perfil").deepCopy();
        p.add("IdPersona", buscado.get("IdPersona"));
        p.add("Numero", buscado.get("NumeroSocio"));
        p.add("Orden", buscado.get("OrdenSocio"));
        p.add("ApellidoNombre", buscado.get("ApellidoNombre"));
        p.addProperty("MailRegistro", Datos.txt(Datos.cuenta(buscado), "Email"));
        DatosPersonales.completarPerfil(datos, buscado, p);
        JsonArray participantes = new JsonArray();
        for (JsonElement e : datos.socios()) {
            JsonObject s = e.getAsJsonObject();
            if (orden == 0 && s != buscado && s.get("NumeroSocio").getAsInt() == numero) {
                JsonObject sp = new JsonObject();
                sp.add("IdPersona", s.get("IdPersona"));
                sp.add("ApellidoNombre", s.get("ApellidoNombre"));
                sp.add("Orden", s.get("OrdenSocio"));
                sp.add("Numero", s.get("NumeroSocio"));
                sp.add("Plan", s.getAsJsonObject("Perfil").get("Plan"));
                participantes.add(sp);
            }
        }
        p.add("SocioParticipante", participantes);
        return ok(p);
    }

    private Respuesta terminos(JsonObject socio, String cuerpo) {
        JsonElement id = JsonParser.parseString(cuerpo.isBlank() ? "null" : cuerpo);
        if (!id.isJsonPrimitive() || !id.getAsString().equals(socio.get("IdPersona").getAsString()))
            return rechazoError("La persona no corresponde al usuario autenticado.");
        JsonObject p = socio.getAsJsonObject("Perfil");
        p.addProperty("MostrarTerminosCondiciones", false);
        p.addProperty("TerminosYCondicionesActivo", true);
        socio.addProperty("FechaAceptacionTerminos", Datos.ahoraIso());
        return ok(null);
    }

    // --- Sobres y utilidades ---

    private static Respuesta errorToken(String error, String descripcion) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", descripcion);
        return new Respuesta(400, o);
    }

    private static boolean vacio(String s) {
        return s == null || s.isBlank();
    }
}
