// Stand-in of the app's server, personal-data part: each member's addresses, phones, contact
// e-mails and photos (kept under "DatosPersonales" -> "Personas" by IdPersona in servidor.json, photos
// in memory once uploaded), the streets per locality that address verification offers
// ("DatosPersonales" -> "Calles"), the account e-mail change and the personal-data message flag.
// The profile (api/PerfilSocio/{n}/{o}) shows the same data through completarPerfil.
package stubserver;

import static stubserver.Respuesta.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.Locale;

final class DatosPersonales {
    private DatosPersonales() {}

    static Respuesta atender(Peticion p) {
        String r = p.ruta();
        String[] seg = p.seg();
        boolean mia = r.startsWith("api/datospersonales/") && !r.equals("api/datospersonales/categoriasdomicilio")
                && !r.startsWith("api/datospersonales/tipos")
                || r.startsWith("api/perfilsocio/agregareditarfoto/") || r.startsWith("api/perfilsocio/borrarfoto/")
                || r.startsWith("api/perfilsocio/marcarmensajedatospersonalesleido/");
        if (!mia) return null;
        if (p.socio() == null) return noAutorizado();
        Datos d = p.datos();
        if (p.get() && r.startsWith("api/datospersonales/getresumendatospersonales/") && seg.length == 5)
            return resumen(p, persona(p, seg[3]));
        if (p.get() && r.startsWith("api/datospersonales/telefonos/") && seg.length == 4)
            return lista(persona(p, seg[3]), "Telefonos");
        if (p.get() && r.startsWith("api/datospersonales/domicilios/") && seg.length == 4)
            return lista(persona(p, seg[3]), "Domicilios");
        if (p.get() && r.startsWith("api/datospersonales/mails/") && seg.length == 6)
            return mails(p.datos(), persona(p, seg[3]), Integer.parseInt(seg[5]));
        if (p.get() && r.startsWith("api/datospersonales/opcionesmerlin/") && seg.length == 7)
            return ok(opciones(d, seg[3], seg[4], seg[5], seg[6]));
        if (p.post() && r.equals("api/datospersonales/actualizartelefonos"))
            return reemplazar(p, "Telefonos", "Telefonos", "Id");
        if (p.post() && r.equals("api/datospersonales/actualizaremails"))
            return reemplazar(p, "Mails", "Emails", "Id");
        if (p.post() && r.equals("api/datospersonales/actualizardomicilios"))
            return reemplazar(p, "Domicilios", "Domicilios", "IdDomicilio");
        if (p.post() && r.equals("api/datospersonales/actualizardomicilio"))
            return actualizarDomicilio(p);
        if (p.post() && r.equals("api/datospersonales/cambiarmailregistro"))
            return cambiarMailRegistro(p);
        if (p.post() && r.startsWith("api/perfilsocio/agregareditarfoto/") && seg.length == 5)
            return foto(p, seg[3], seg[4], p.json());
        if (p.get() && r.startsWith("api/perfilsocio/borrarfoto/") && seg.length == 5)
            return foto(p, seg[3], seg[4], JsonNull.INSTANCE);
        if (p.get() && r.startsWith("api/perfilsocio/marcarmensajedatospersonalesleido/") && seg.length == 4) {
            JsonObject s = socioDelGrupo(p, seg[3]);
            if (s == null) return rechazoError("La persona no corresponde al usuario autenticado.");
            s.getAsJsonObject("Perfil").addProperty("MensajeDatosPersonales", false);
            return ok(null);
        }
        return mensaje(404, "No HTTP resource was found that matches the request URI.");
    }

    /** Sets the profile's DomicilioPrincipal, TelefonoPrincipal, MailPrincipal and Foto from the stored data. */
    static void completarPerfil(Datos d, JsonObject socio, JsonObject perfil) {
        JsonObject dp = datosDe(d, socio.get("IdPersona").getAsString());
        if (dp == null) return;
        JsonObject dom = principal(dp.getAsJsonArray("Domicilios"), "EnvioCorreo");
        JsonObject dpp = null;
        if (dom != null) {
            dpp = new JsonObject();
            dpp.addProperty("Numero", numero(Datos.txt(dom, "Numero")));
            dpp.add("Calle", dom.get("Calle"));
            dpp.add("Departamento", dom.get("Departamento"));
            dpp.add("Edificio", dom.get("Edificio"));
            dpp.add("Piso", dom.get("Piso"));
            dpp.addProperty("Localidad", nombre(dom, "Localidad"));
            dpp.addProperty("Provincia", nombre(dom, "Provincia"));
        }
        perfil.add("DomicilioPrincipal", dpp);
        JsonObject tel = principal(dp.getAsJsonArray("Telefonos"), "EsPrincipal");
        JsonObject tp = null;
        if (tel != null) {
            tp = new JsonObject();
            tp.add("Id", tel.get("Id"));
            tp.addProperty("Numero", telefono(tel));
        }
        perfil.add("TelefonoPrincipal", tp);
        JsonObject mail = principal(dp.getAsJsonArray("Mails"), "EsPrincipal");
        JsonObject mp = null;
        if (mail != null) {
            mp = new JsonObject();
            mp.add("Id", mail.get("Id"));
            mp.add("Descripcion", mail.get("Descripcion"));
        }
        perfil.add("MailPrincipal", mp);
        perfil.add("Foto", fotos(dp).get("1"));
    }

    // --- Lecturas ---

    private static Respuesta resumen(Peticion p, JsonObject dp) {
        if (dp == null) return rechazoError("No se encontraron los datos personales del socio.");
        JsonObject socio = p.datos().socio(dp.get("IdPersona").getAsInt());
        JsonObject m = new JsonObject();
        JsonArray domicilios = new JsonArray();
        for (JsonElement e : dp.getAsJsonArray("Domicilios")) {
            JsonObject dom = e.getAsJsonObject(), o = new JsonObject();
            o.add("Id", dom.get("IdDomicilio"));
            o.add("EnvioCorrespondencia", dom.get("EnvioCorreo"));
            String piso = Datos.txt(dom, "Piso"), depto = Datos.txt(dom, "Departamento");
            o.addProperty("DescripcionDomicilio", Datos.txt(dom, "Calle") + " " + Datos.txt(dom, "Numero")
                    + (vacio(piso) ? "" : " Piso " + piso) + (vacio(depto) ? "" : " Dpto. " + depto));
            o.addProperty("DescripcionLocalidad", nombre(dom, "Localidad") + " (CP: " + codigoPostal(dom) + "), " + nombre(dom, "Provincia"));
            o.addProperty("CodigoPostal", codigoPostal(dom));
            o.add("Calle", dom.get("Calle"));
            o.add("Numero", dom.get("Numero"));
            o.addProperty("Localidad", nombre(dom, "Localidad"));
            o.addProperty("Geolocalizado", !vacio(Datos.txt(dom, "Latitud")) && !vacio(Datos.txt(dom, "Longitud")));
            domicilios.add(o);
        }
        JsonArray telefonos = new JsonArray();
        for (JsonElement e : dp.getAsJsonArray("Telefonos")) {
            JsonObject o = new JsonObject();
            o.addProperty("Telefono", telefono(e.getAsJsonObject()));
            o.add("Preferido", e.getAsJsonObject().get("EsPrincipal"));
            telefonos.add(o);
        }
        JsonArray mails = new JsonArray();
        for (JsonElement e : dp.getAsJsonArray("Mails")) {
            JsonObject o = new JsonObject();
            o.add("Mail", e.getAsJsonObject().get("Descripcion"));
            o.add("Preferido", e.getAsJsonObject().get("EsPrincipal"));
            o.addProperty("Usuario", false);
            mails.add(o);
        }
        JsonObject cuenta = Datos.cuenta(socio);
        if (cuenta != null) {
            JsonObject o = new JsonObject();
            o.add("Mail", cuenta.get("Email"));
            o.addProperty("Preferido", false);
            o.addProperty("Usuario", true);
            mails.add(o);
        }
        m.add("Mails", mails);
        m.add("Telefonos", telefonos);
        m.add("Domicilios", domicilios);
        return ok(m);
    }

    private static Respuesta lista(JsonObject dp, String nombre) {
        if (dp == null) return rechazoError("No se encontraron los datos personales del socio.");
        return ok(dp.getAsJsonArray(nombre).deepCopy());
    }

    private static Respuesta mails(Datos d, JsonObject dp, int orden) {
        if (dp == null) return rechazoError("No se encontraron los datos personales del socio.");
        JsonObject m = new JsonObject();
        m.add("PerteneceComunidadDigital", dp.get("PerteneceComunidadDigital"));
        // The contact list belongs to the group's holder (orden 0); other members only change the account e-mail.
        m.add("MailsContacto", orden == 0 ? dp.getAsJsonArray("Mails").deepCopy() : new JsonArray());
        JsonObject registro = new JsonObject();
        registro.add("Id", dp.get("IdPersona"));
        registro.add("IdPersona", dp.get("IdPersona"));
        registro.addProperty("MailNuevo", Datos.txt(Datos.cuenta(socioDe(d, dp)), "Email"));
        m.add("MailRegistro", registro);
        return ok(m);
    }

    /** Streets of the locality (by postal code and name) whose name holds the given one, at the given number. */
    private static JsonArray opciones(Datos d, String calle, String numero, String codigoPostal, String localidad) {
        JsonArray r = new JsonArray();
        JsonObject g = d.raiz.getAsJsonObject("Geografia");
        Integer idLocalidad = null;
        if (g != null && g.has("Localidades"))
            for (JsonElement e : g.getAsJsonArray("Localidades")) {
                JsonObject l = e.getAsJsonObject();
                if (codigoPostal.equals(Datos.txt(l, "CodigoPostal")) && clave(localidad).equals(clave(Datos.txt(l, "Nombre"))))
                    idLocalidad = l.get("Id").getAsInt();
            }
        JsonObject raiz = d.raiz.getAsJsonObject("DatosPersonales");
        if (idLocalidad == null || raiz == null || !raiz.has("Calles")) return r;
        int nro = numero(numero);
        for (JsonElement e : raiz.getAsJsonArray("Calles")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("IdLocalidad").getAsInt() != idLocalidad || clave(calle).isEmpty() || !clave(Datos.txt(c, "Nombre")).contains(clave(calle)))
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", r.size());
            o.addProperty("Latitud", String.format(Locale.US, "%.6f", c.get("Latitud").getAsDouble() + c.get("PasoLatitud").getAsDouble() * nro / 100));
            o.addProperty("Longitud", String.format(Locale.US, "%.6f", c.get("Longitud").getAsDouble() + c.get("PasoLongitud").getAsDouble() * nro / 100));
            o.addProperty("Numero", String.valueOf(nro));
            o.add("Calle", c.get("Nombre"));
            o.add("Piso", JsonNull.INSTANCE);
            o.add("Depto", JsonNull.INSTANCE);
            String[] cruce = {"", ""};
            for (JsonElement t : c.getAsJsonArray("Cruces")) {
                JsonObject x = t.getAsJsonObject();
                if (nro >= x.get("Desde").getAsInt() && nro <= x.get("Hasta").getAsInt())
                    cruce = new String[]{Datos.txt(x, "EntreCalle1"), Datos.txt(x, "EntreCalle2")};
            }
            o.addProperty("EntreCalle1", cruce[0]);
            o.addProperty("EntreCalle2", cruce[1]);
            o.add("Barrio", c.get("Barrio"));
            o.addProperty("Localidad", localidad);
            o.addProperty("CP", codigoPostal);
            r.add(o);
        }
        return r;
    }

    // --- Cambios ---

    /** Replaces the member's list: entries flagged Eliminar go, new ones (key 0) get an Id, one stays principal. */
    private static Respuesta reemplazar(Peticion p, String nombre, String campo, String clave) {
        JsonElement cuerpo = p.json();
        if (cuerpo == null || !cuerpo.isJsonObject()) return rechazo("Datos no válidos.");
        JsonObject m = cuerpo.getAsJsonObject();
        // The member comes from the token; NumeroSocio may carry the login name, so it is not used.
        JsonObject dp = persona(p, Datos.txt(m, "IdPersona"));
        if (dp == null) return rechazoError("La persona no corresponde al usuario autenticado.");
        JsonArray enviados = m.has(campo) && m.get(campo).isJsonArray() ? m.getAsJsonArray(campo) : new JsonArray();
        JsonArray nueva = new JsonArray();
        int siguiente = maximo(p.datos(), nombre, clave) + 1;
        String marca = nombre.equals("Domicilios") ? "EnvioCorreo" : "EsPrincipal";
        for (JsonElement e : enviados) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.has("Eliminar") && o.get("Eliminar").getAsBoolean()) continue;
            o.remove("Eliminar");
            if (o.get(clave) == null || o.get(clave).getAsInt() == 0) o.addProperty(clave, siguiente++);
            if (nombre.equals("Domicilios")) o.add("Id", o.get("IdDomicilio"));
            o.add("IdPersona", dp.get("IdPersona"));
            nueva.add(o);
        }
        if (nueva.isEmpty()) return aviso("Tenés que registrar al menos un dato.");
        boolean hay = false;
        for (JsonElement e : nueva) {
            JsonObject o = e.getAsJsonObject();
            boolean principal = !hay && o.has(marca) && o.get(marca).getAsBoolean();
            o.addProperty(marca, principal);
            hay |= principal;
        }
        if (!hay) nueva.get(0).getAsJsonObject().addProperty(marca, true);
        dp.add(nombre, nueva);
        if (nombre.equals("Mails") && m.has("PerteneceComunidadDigital")) dp.add("PerteneceComunidadDigital", m.get("PerteneceComunidadDigital"));
        return ok(null);
    }

    /** Saves the chosen verified option on one address and marks the personal-data message as read. */
    private static Respuesta actualizarDomicilio(Peticion p) {
        JsonElement cuerpo = p.json();
        if (cuerpo == null || !cuerpo.isJsonObject()) return rechazo("Datos no válidos.");
        JsonObject m = cuerpo.getAsJsonObject();
        JsonObject dp = persona(p, Datos.txt(m, "IdPersona"));
        if (dp == null) return rechazoError("La persona no corresponde al usuario autenticado.");
        for (JsonElement e : m.getAsJsonArray("Domicilios")) {
            JsonObject nuevo = e.getAsJsonObject(), dom = null;
            for (JsonElement x : dp.getAsJsonArray("Domicilios"))
                if (x.getAsJsonObject().get("IdDomicilio").getAsInt() == nuevo.get("IdDomicilio").getAsInt()) dom = x.getAsJsonObject();
            if (dom == null) return rechazo("El domicilio no corresponde al socio.");
            for (String k : new String[]{"Calle", "Numero", "Entrecalle1", "Entrecalle2", "Latitud", "Longitud"})
                if (nuevo.has(k)) dom.add(k, nuevo.get(k));
        }
        socioDe(p.datos(), dp).getAsJsonObject("Perfil").addProperty("MensajeDatosPersonales", false);
        return ok(null);
    }

    private static Respuesta cambiarMailRegistro(Peticion p) {
        JsonElement cuerpo = p.json();
        if (cuerpo == null || !cuerpo.isJsonObject()) return rechazo("Datos no válidos.");
        JsonObject m = cuerpo.getAsJsonObject();
        JsonObject dp = persona(p, Datos.txt(m, "IdPersona"));
        String nuevo = Datos.txt(m, "MailNuevo");
        if (dp == null) return rechazoError("La persona no corresponde al usuario autenticado.");
        JsonObject socio = socioDe(p.datos(), dp), cuenta = Datos.cuenta(socio);
        if (cuenta == null) return aviso("El socio no tiene una cuenta registrada.");
        if (vacio(nuevo) || !nuevo.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return aviso("El e-mail ingresado no es válido.");
        for (JsonElement e : p.datos().socios()) {
            JsonObject c = Datos.cuenta(e.getAsJsonObject());
            if (e.getAsJsonObject() != socio && c != null && nuevo.trim().equalsIgnoreCase(Datos.txt(c, "Email")))
                return aviso("El e-mail ingresado ya está registrado en otra cuenta.");
        }
        cuenta.addProperty("Email", nuevo.trim());
        return ok(null);
    }

    /** Stores (or, with null, removes) the photo of the type: 1 the profile's, 2 the virtual credential's. */
    private static Respuesta foto(Peticion p, String idPersona, String tipo, JsonElement base64) {
        JsonObject dp = persona(p, idPersona);
        if (dp == null) return rechazoError("La persona no corresponde al usuario autenticado.");
        if (!tipo.equals("1") && !tipo.equals("2")) return rechazo("Tipo de foto no válido.");
        if (base64 != null && !base64.isJsonNull()) {
            if (!base64.isJsonPrimitive()) return rechazo("La foto no es válida.");
            String limpio = base64.getAsString().replaceAll("\\s", "");
            byte[] bytes;
            try {
                bytes = java.util.Base64.getDecoder().decode(limpio);
            } catch (IllegalArgumentException ex) {
                return rechazo("La foto no es válida.");
            }
            if (bytes.length == 0) return rechazo("La foto no es válida.");
            if (bytes.length > 100 * 1024) return aviso("La foto supera el tamaño máximo de 100KB.");
            fotos(dp).addProperty(tipo, limpio);
        } else {
            fotos(dp).add(tipo, JsonNull.INSTANCE);
        }
        return ok(null);
    }

    // --- Utilidades ---

    /** The stored data of the person, when it is the token's member or one of the member's group. */
    private static JsonObject persona(Peticion p, String idPersona) {
        JsonObject s = socioDelGrupo(p, idPersona);
        return s == null ? null : datosDe(p.datos(), s.get("IdPersona").getAsString());
    }

    private static JsonObject socioDelGrupo(Peticion p, String idPersona) {
        if (idPersona == null || !idPersona.trim().matches("\\d+")) return null;
        JsonObject s = p.datos().socio(Integer.parseInt(idPersona.trim()));
        if (s == null || s.get("NumeroSocio").getAsInt() != p.socio().get("NumeroSocio").getAsInt()) return null;
        // A member other than the group's holder reaches only its own data.
        if (p.socio().get("OrdenSocio").getAsInt() != 0 && s != p.socio()) return null;
        return s;
    }

    private static JsonObject datosDe(Datos d, String idPersona) {
        JsonObject raiz = d.raiz.getAsJsonObject("DatosPersonales");
        if (raiz == null || !raiz.has("Personas")) return null;
        JsonElement dp = raiz.getAsJsonObject("Personas").get(idPersona);
        if (dp == null || !dp.isJsonObject()) return null;
        JsonObject o = dp.getAsJsonObject();
        o.addProperty("IdPersona", Integer.parseInt(idPersona));
        for (String k : new String[]{"Domicilios", "Telefonos", "Mails"})
            if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        if (!o.has("PerteneceComunidadDigital")) o.addProperty("PerteneceComunidadDigital", false);
        return o;
    }

    private static JsonObject socioDe(Datos d, JsonObject dp) {
        return d.socio(dp.get("IdPersona").getAsInt());
    }

    private static JsonObject fotos(JsonObject dp) {
        if (!dp.has("Fotos") || !dp.get("Fotos").isJsonObject()) dp.add("Fotos", new JsonObject());
        JsonObject f = dp.getAsJsonObject("Fotos");
        for (String k : new String[]{"1", "2"})
            if (!f.has(k)) f.add(k, JsonNull.INSTANCE);
        return f;
    }

    private static int maximo(Datos d, String nombre, String clave) {
        int max = 0;
        JsonObject personas = d.raiz.getAsJsonObject("DatosPersonales").getAsJsonObject("Personas");
        for (String id : personas.keySet()) {
            JsonElement l = personas.getAsJsonObject(id).get(nombre);
            if (l != null && l.isJsonArray())
                for (JsonElement e : l.getAsJsonArray())
                    if (e.getAsJsonObject().has(clave)) max = Math.max(max, e.getAsJsonObject().get(clave).getAsInt());
        }
        return max;
    }

    private static JsonObject principal(JsonArray lista, String marca) {
        if (lista == null || lista.isEmpty()) return null;
        for (JsonElement e : lista)
            if (e.getAsJsonObject().has(marca) && e.getAsJsonObject().get(marca).getAsBoolean()) return e.getAsJsonObject();
        return lista.get(0).getAsJsonObject();
    }

    private static String telefono(JsonObject t) {
        String car = Datos.txt(t, "Caracteristica");
        return (vacio(car) ? "" : car.trim() + " - ") + Datos.txt(t, "Numero");
    }

    private static String nombre(JsonObject dom, String k) {
        JsonElement e = dom.get(k);
        return e == null || !e.isJsonObject() ? "" : String.valueOf(Datos.txt(e.getAsJsonObject(), "Nombre"));
    }

    private static String codigoPostal(JsonObject dom) {
        JsonElement e = dom.get("Localidad");
        return e == null || !e.isJsonObject() ? "" : String.valueOf(Datos.txt(e.getAsJsonObject(), "CodigoPostal"));
    }

    private static int numero(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Lower case without accents nor extra spaces, to compare street and locality names. */
    private static String clave(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
    }

    private static boolean vacio(String s) {
        return s == null || s.isBlank();
    }
}
