// Stand-in of the app's server: the reimbursement routes (api/Reintegros/...). The member's files,
// the required documents, the uploaded files, the queries and the sent documentation live under
// "Reintegros" in the data; every reply is computed from them and from the request.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Reintegros {
    private static final String PREFIJO = "api/reintegros/";
    private static final String EMAIL = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    private Reintegros() {
    }

    static Respuesta atender(Peticion p) {
        if (!p.ruta().startsWith(PREFIJO)) return null;
        String[] s = p.seg();
        String accion = s.length > 2 ? s[2].toLowerCase(Locale.ROOT) : "";
        boolean lista = p.get() && s.length == 5 && numeros(s, 2, 5);
        boolean solicitud = p.get() && s.length == 6 && accion.equals("solicitud") && numeros(s, 3, 6);
        boolean descarga = p.get() && s.length == 7 && numeros(s, 3, 7)
                && (accion.equals("descargareclamo") || accion.equals("descargareintegro") || accion.equals("descargaresumenanual"));
        boolean envio = p.post() && s.length == 3 && (accion.equals("subirarchivo") || accion.equals("enviarsolicitud")
                || accion.equals("enviodocumentacion") || accion.equals("enviarmailconsultareintegro"));
        if (!lista && !solicitud && !descarga && !envio)
            return mensaje(404, "No HTTP resource was found that matches the request URI.");
        JsonObject socio = p.socio();
        if (socio == null)
            return noAutorizado();
        if (lista)
            return lista(p, socio, s);
        if (solicitud)
            return solicitud(p, socio, s);
        if (descarga)
            return descarga(p, socio, accion, s);
        switch (accion) {
            case "subirarchivo":
                return subirArchivo(p, socio);
            case "enviarsolicitud":
                return enviarSolicitud(p, socio);
            case "enviodocumentacion":
                return envioDocumentacion(p, socio);
            default:
                return consulta(p, socio);
        }
    }

    // --- Listado y solicitud ---

    private static Respuesta lista(Peticion p, JsonObject socio, String[] s) {
        if (!esElSocio(socio, s[2], s[3], s[4]))
            return rechazoError("No se encontró el socio solicitado.");
        JsonArray r = new JsonArray();
        for (JsonElement e : expedientes(p.datos()))
            if (visible(e.getAsJsonObject(), socio)) r.add(modelo(e.getAsJsonObject()));
        return ok(r);
    }

    /** The group's members the logged-in member may ask for (the holder: all; another order: self) and the documents asked for. */
    private static Respuesta solicitud(Peticion p, JsonObject socio, String[] s) {
        if (!esElSocio(socio, s[3], s[4], s[5]))
            return rechazoError("No se encontró el socio solicitado.");
        JsonArray socios = new JsonArray();
        for (JsonObject m : miembros(p.datos(), socio)) {
            JsonObject o = new JsonObject();
            o.add("NumeroSocio", m.get("NumeroSocio"));
            o.add("OrdenSocio", m.get("OrdenSocio"));
            o.add("ApellidoNombre", m.get("ApellidoNombre"));
            o.add("IdPersona", m.get("IdPersona"));
            socios.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("Socios", socios);
        r.add("DocumentacionRequerida", raiz(p.datos()).getAsJsonArray("DocumentacionRequerida").deepCopy());
        return ok(r);
    }

    /** Stores one uploaded file (multipart part "file"); the name it is stored under goes in the status line. */
    private static Respuesta subirArchivo(Peticion p, JsonObject socio) {
        Peticion.Parte archivo = null;
        for (Peticion.Parte parte : p.partes())
            if ("file".equals(parte.nombre())) archivo = parte;
        if (archivo == null || archivo.contenido().length == 0)
            return mensaje(400, "No se recibió ningún archivo.");
        JsonArray archivos = arreglo(raiz(p.datos()), "Archivos");
        String original = archivo.archivo() == null ? "archivo" : archivo.archivo();
        int punto = original.lastIndexOf('.');
        String extension = punto < 0 ? "" : original.substring(punto).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
        String nombre = "REI_" + socio.get("IdPersona").getAsString() + "_"
                + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "_" + (archivos.size() + 1) + extension;
        JsonObject a = new JsonObject();
        a.addProperty("Nombre", nombre);
        a.addProperty("NombreOriginal", original);
        a.addProperty("Tipo", archivo.tipo());
        a.addProperty("Tamanio", archivo.contenido().length);
        a.add("IdPersona", socio.get("IdPersona"));
        a.addProperty("Fecha", Datos.ahoraIso());
        a.add("IdExpediente", null);
        archivos.add(a);
        return conRazon(nombre, nombre.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /** A new file from the uploaded documents, received (state 1) now. */
    private static Respuesta enviarSolicitud(Peticion p, JsonObject socio) {
        JsonElement cuerpo = p.json();
        if (cuerpo == null || !cuerpo.isJsonObject())
            return mensaje(400, "Datos no válidos");
        JsonObject m = cuerpo.getAsJsonObject();
        if (entero(m, "NumeroSocio") != socio.get("NumeroSocio").getAsInt() || entero(m, "IdPersona") != socio.get("IdPersona").getAsInt())
            return rechazo("La solicitud no corresponde al socio autenticado.");
        JsonObject elegido = null;
        for (JsonObject s : miembros(p.datos(), socio))
            if (s.get("OrdenSocio").getAsInt() == entero(m, "OrdenSocio")) elegido = s;
        if (elegido == null)
            return rechazo("El socio elegido no pertenece a tu grupo.");
        JsonArray rutas = m.has("RutaDocumento") && m.get("RutaDocumento").isJsonArray() ? m.getAsJsonArray("RutaDocumento") : new JsonArray();
        if (rutas.isEmpty())
            return rechazo("Adjuntá la documentación del reintegro.");
        List<JsonObject> adjuntos = new ArrayList<>();
        for (JsonElement r : rutas) {
            JsonObject a = subida(p.datos(), r.isJsonNull() ? null : r.getAsString(), socio);
            if (a == null)
                return rechazo("No recibimos el archivo " + (r.isJsonNull() ? "" : r.getAsString()) + ". Volvé a adjuntarlo.");
            adjuntos.add(a);
        }
        JsonArray expedientes = expedientes(p.datos());
        int id = 0;
        for (JsonElement e : expedientes) id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt());
        id++;
        JsonObject x = new JsonObject();
        x.addProperty("Id", id);
        x.add("NumeroSocio", elegido.get("NumeroSocio"));
        x.add("OrdenSocio", elegido.get("OrdenSocio"));
        x.add("ApellidoNombrePersonaFisica", elegido.get("ApellidoNombre"));
        x.addProperty("IdModalidadCobro", 0);
        x.addProperty("DescripcionModalidadCobro", "");
        x.addProperty("FechaIngreso", Datos.ahoraIso());
        x.addProperty("Comprobante", adjuntos.size() + " archivo(s) adjunto(s)");
        x.addProperty("Concepto", "Solicitud desde la app");
        x.addProperty("MontoLiquidado", 0);
        x.addProperty("MontoCoseguros", 0);
        x.add("MotivoRechazo", null);
        x.addProperty("Observacion", Datos.txt(m, "Observacion"));
        x.add("PlanillaCorreo", null);
        x.addProperty("Email", Datos.txt(m, "Email"));
        x.add("IdPersonaSolicitante", socio.get("IdPersona"));
        JsonArray documentos = new JsonArray();
        for (JsonObject a : adjuntos) {
            a.addProperty("IdExpediente", id);
            documentos.add(a.get("Nombre"));
        }
        x.add("Documentos", documentos);
        JsonArray estados = new JsonArray();
        estados.add(estado(1, "Recepcionado", ""));
        x.add("EstadoReintegro", estados);
        expedientes.add(x);
        return ok(null);
    }

    /** The missing documents of a file in state 9/10: one part with the JSON of the request; a new state. */
    private static Respuesta envioDocumentacion(Peticion p, JsonObject socio) {
        List<Peticion.Parte> partes = p.partes();
        if (partes.isEmpty())
            return mensaje(400, "Datos no válidos");
        JsonObject m;
        try {
            m = JsonParser.parseString(new String(partes.get(0).contenido(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return mensaje(400, "Datos no válidos");
        }
        if (entero(m, "NumeroSocio") != socio.get("NumeroSocio").getAsInt() || entero(m, "IdPersona") != socio.get("IdPersona").getAsInt())
            return rechazoError("La documentación no corresponde al socio autenticado.");
        JsonObject x = expediente(p.datos(), entero(m, "IdExpediente"), socio);
        if (x == null)
            return rechazoError("No se encontró el expediente " + entero(m, "IdExpediente") + ".");
        if (!documentacionFaltante(x))
            return rechazo("El expediente no tiene documentación pendiente.");
        JsonArray imagenes = m.has("Imagenes") && m.get("Imagenes").isJsonArray() ? m.getAsJsonArray("Imagenes") : new JsonArray();
        JsonArray recibidas = new JsonArray();
        for (JsonElement e : imagenes) {
            JsonObject i = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String contenido = Datos.txt(i, "Contenido");
            byte[] bytes;
            try {
                bytes = contenido == null ? new byte[0] : Base64.getMimeDecoder().decode(contenido);
            } catch (IllegalArgumentException ex) {
                bytes = new byte[0];
            }
            if (Datos.txt(i, "Nombre") == null || bytes.length == 0)
                return rechazo("Cada imagen debe tener nombre y contenido.");
            JsonObject r = new JsonObject();
            r.addProperty("Nombre", Datos.txt(i, "Nombre"));
            r.addProperty("Tamanio", bytes.length);
            recibidas.add(r);
        }
        if (recibidas.isEmpty())
            return rechazo("Debés adjuntar al menos una imagen.");
        JsonObject envio = new JsonObject();
        envio.addProperty("Fecha", Datos.ahoraIso());
        envio.add("IdPersona", socio.get("IdPersona"));
        envio.addProperty("Observaciones", Datos.txt(m, "Observaciones"));
        envio.add("Imagenes", recibidas);
        arreglo(x, "DocumentacionComplementaria").add(envio);
        x.getAsJsonArray("EstadoReintegro").add(estado(1, "Recepcionado", "Documentación complementaria recibida"));
        return ok(null);
    }

    /** A member's question about one of the files; stored with its date. */
    private static Respuesta consulta(Peticion p, JsonObject socio) {
        Map<String, String> f = p.formulario();
        if (!socio.get("IdPersona").getAsString().equals(f.get("IdPersona")) || !socio.get("NumeroSocio").getAsString().equals(f.get("NumeroSocio")))
            return rechazoError("La consulta no corresponde al socio autenticado.");
        int id = f.getOrDefault("IdReintegro", "").matches("\\d+") ? Integer.parseInt(f.get("IdReintegro")) : -1;
        if (expediente(p.datos(), id, socio) == null)
            return rechazoError("No se encontró el expediente " + f.get("IdReintegro") + ".");
        if (f.get("Mensaje") == null || f.get("Mensaje").isBlank())
            return rechazo("Ingresá el mensaje de la consulta.");
        if (f.get("Email") == null || !f.get("Email").matches(EMAIL))
            return rechazo("El e-mail no es válido.");
        JsonObject c = new JsonObject();
        for (String k : new String[]{"IdReintegro", "Usuario", "NumeroSocio", "OrdenSocio", "IdPersona", "Mensaje", "Email"})
            c.addProperty(k, f.get(k));
        c.addProperty("Fecha", Datos.ahoraIso());
        arreglo(raiz(p.datos()), "Consultas").add(c);
        return ok(null);
    }

    // --- Descargas (PDF armado con los datos del expediente) ---

    private static Respuesta descarga(Peticion p, JsonObject socio, String accion, String[] s) {
        if (!esElSocio(socio, s[3], s[4], s[5]))
            return mensaje(400, "Datos no válidos");
        int valor = Integer.parseInt(s[6]);
        if (accion.equals("descargaresumenanual"))
            return resumenAnual(p, socio, valor);
        JsonObject x = expediente(p.datos(), valor, socio);
        if (x == null)
            return mensaje(404, "No se encontró el expediente " + valor + ".");
        JsonObject ultimo = ultimoEstado(x);
        boolean reclamo = accion.equals("descargareclamo");
        if (reclamo != documentacionFaltante(x) || !ultimo.has("PoseePdf") || !ultimo.get("PoseePdf").getAsBoolean())
            return new Respuesta(204, null, new byte[0], "application/pdf");
        List<String> lineas = new ArrayList<>();
        lineas.add(reclamo ? "Reclamo de documentación - Expediente " + valor : "Reintegro - Expediente " + valor);
        lineas.add("Socio: " + Datos.txt(x, "NumeroSocio") + "/" + Datos.txt(x, "OrdenSocio") + " " + Datos.txt(x, "ApellidoNombrePersonaFisica"));
        lineas.add("Concepto: " + Datos.txt(x, "Concepto"));
        lineas.add("Comprobante: " + Datos.txt(x, "Comprobante"));
        lineas.add("Ingreso: " + fecha(Datos.txt(x, "FechaIngreso")));
        lineas.add("Estado: " + Datos.txt(ultimo, "DescripcionExterna") + " (" + fecha(Datos.txt(ultimo, "Fecha")) + ")");
        if (reclamo) {
            lineas.add("Documentación a presentar: " + Datos.txt(ultimo, "ObservacionExterna"));
        } else if (ultimo.get("Id").getAsInt() == 14 || ultimo.get("Id").getAsInt() == 0) {
            lineas.add("Monto liquidado: $" + importe(x.get("MontoLiquidado").getAsDouble()));
            lineas.add("Coseguros: $" + importe(x.get("MontoCoseguros").getAsDouble()));
            lineas.add("Total reintegrado: $" + importe(x.get("MontoLiquidado").getAsDouble() - x.get("MontoCoseguros").getAsDouble()));
            lineas.add("Modalidad: " + Datos.txt(x, "DescripcionModalidadCobro"));
        } else if (Datos.txt(x, "MotivoRechazo") != null) {
            lineas.add("Motivo: " + Datos.txt(x, "MotivoRechazo"));
        }
        return archivo(Pdf.de(lineas), "application/pdf");
    }

    /** The holder's yearly summary: the group's files paid (state 14) in that year; none gives 204. */
    private static Respuesta resumenAnual(Peticion p, JsonObject socio, int anio) {
        if (socio.get("OrdenSocio").getAsInt() != 0)
            return mensaje(400, "Solo el titular puede acceder a los resúmenes.");
        List<String> filas = new ArrayList<>();
        double total = 0;
        for (JsonElement e : expedientes(p.datos())) {
            JsonObject x = e.getAsJsonObject();
            JsonObject ultimo = ultimoEstado(x);
            String liquidacion = Datos.txt(ultimo, "Fecha");
            if (!visible(x, socio) || ultimo.get("Id").getAsInt() != 14 || liquidacion == null || !liquidacion.startsWith(anio + "-"))
                continue;
            double neto = x.get("MontoLiquidado").getAsDouble() - x.get("MontoCoseguros").getAsDouble();
            total += neto;
            filas.add("Expediente " + x.get("Id").getAsInt() + " - " + fecha(liquidacion) + " - " + Datos.txt(x, "ApellidoNombrePersonaFisica")
                    + " - " + Datos.txt(x, "Concepto") + " - $" + importe(neto));
        }
        if (filas.isEmpty())
            return new Respuesta(204, null, new byte[0], "application/pdf");
        List<String> lineas = new ArrayList<>();
        lineas.add("Resumen anual de reintegros liquidados " + anio);
        lineas.add("Socio titular: " + Datos.txt(socio, "NumeroSocio") + " " + Datos.txt(socio, "ApellidoNombre"));
        lineas.addAll(filas);
        lineas.add("Total reintegrado en " + anio + ": $" + importe(total));
        return archivo(Pdf.de(lineas), "application/pdf");
    }

    // --- Datos ---

    private static JsonObject raiz(Datos d) {
        if (!d.raiz.has("Reintegros") || !d.raiz.get("Reintegros").isJsonObject()) d.raiz.add("Reintegros", new JsonObject());
        JsonObject r = d.raiz.getAsJsonObject("Reintegros");
        arreglo(r, "Expedientes");
        arreglo(r, "DocumentacionRequerida");
        return r;
    }

    private static JsonArray expedientes(Datos d) {
        return raiz(d).getAsJsonArray("Expedientes");
    }

    private static JsonArray arreglo(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** The file as the app reads it (only the fields of its model). */
    private static JsonObject modelo(JsonObject x) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"Id", "IdModalidadCobro", "DescripcionModalidadCobro", "FechaIngreso", "DomicilioEnvio", "NumeroSocio", "OrdenSocio",
                "ApellidoNombrePersonaFisica", "Comprobante", "Concepto", "MontoLiquidado", "MotivoRechazo", "MontoCoseguros", "PlanillaCorreo",
                "Observacion", "EstadoReintegro"})
            if (x.has(k)) r.add(k, x.get(k).deepCopy());
        return r;
    }

    private static JsonObject estado(int id, String descripcion, String observacion) {
        JsonObject e = new JsonObject();
        e.addProperty("Id", id);
        e.addProperty("DescripcionExterna", descripcion);
        e.addProperty("ObservacionExterna", observacion);
        e.addProperty("Fecha", Datos.ahoraIso());
        e.addProperty("PoseePdf", false);
        return e;
    }

    private static JsonObject ultimoEstado(JsonObject x) {
        JsonArray e = x.getAsJsonArray("EstadoReintegro");
        return e.get(e.size() - 1).getAsJsonObject();
    }

    private static boolean documentacionFaltante(JsonObject x) {
        int id = ultimoEstado(x).get("Id").getAsInt();
        return id == 9 || id == 10;
    }

    /** The holder sees the whole group's files; any other member only his own. */
    private static boolean visible(JsonObject x, JsonObject socio) {
        return x.get("NumeroSocio").getAsInt() == socio.get("NumeroSocio").getAsInt()
                && (socio.get("OrdenSocio").getAsInt() == 0 || x.get("OrdenSocio").getAsInt() == socio.get("OrdenSocio").getAsInt());
    }

    private static JsonObject expediente(Datos d, int id, JsonObject socio) {
        for (JsonElement e : expedientes(d))
            if (e.getAsJsonObject().get("Id").getAsInt() == id && visible(e.getAsJsonObject(), socio)) return e.getAsJsonObject();
        return null;
    }

    private static List<JsonObject> miembros(Datos d, JsonObject socio) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : d.socios()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("NumeroSocio").getAsInt() == socio.get("NumeroSocio").getAsInt()
                    && (socio.get("OrdenSocio").getAsInt() == 0 || s == socio)) r.add(s);
        }
        return r;
    }

    /** An upload of this person not yet attached to a file. */
    private static JsonObject subida(Datos d, String nombre, JsonObject socio) {
        if (nombre == null) return null;
        for (JsonElement e : arreglo(raiz(d), "Archivos")) {
            JsonObject a = e.getAsJsonObject();
            if (nombre.equals(Datos.txt(a, "Nombre")) && a.get("IdPersona").getAsInt() == socio.get("IdPersona").getAsInt()
                    && (a.get("IdExpediente") == null || a.get("IdExpediente").isJsonNull())) return a;
        }
        return null;
    }

    private static boolean esElSocio(JsonObject socio, String numero, String orden, String idPersona) {
        return socio.get("NumeroSocio").getAsString().equals(numero) && socio.get("OrdenSocio").getAsString().equals(orden)
                && socio.get("IdPersona").getAsString().equals(idPersona);
    }

    private static boolean numeros(String[] s, int desde, int hasta) {
        for (int i = desde; i < hasta; i++)
            if (!s[i].matches("\\d+")) return false;
        return true;
    }

    private static int entero(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? -1 : e.getAsInt();
        } catch (RuntimeException ex) {
            return -1;
        }
    }

    private static String fecha(String iso) {
        return iso == null || iso.length() < 10 ? "" : iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
    }

    private static String importe(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
