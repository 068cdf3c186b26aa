/*
 * Builds one Retrofit client and exposes its interface proxies as public fields, so callers write
 * calls such as api.Cuenta.Token(fields). The constructor picks a Gson date pattern and then calls
 * ConfigurarServicios. That method wires an OkHttp client with a single interceptor and creates
 * every proxy against the same base URL. The interceptor reads the access token field on each
 * request, so a setAccesstoken call made after construction still applies to every later call
 * through any proxy. Every request also carries a header describing the device and app build.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IAplicacion;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IAyudasEconomicas;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ICartilla;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IComercios;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IComprasComercios;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IConsumos;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IContactos;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ICredenciales;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ICuenta;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ICuentaCorriente;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ICupones;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IDatosPersonales;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IHistoriaClinica;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ILocalidades;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IPaises;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IPerfilSocio;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IPracticasLiberadas;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IProvincias;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IReclamos;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.IReintegros;
import com.valmemex.jsmovil.datos.servicios.ApiService.Controllers.ISugerencias;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    private Gson gson;
    private Retrofit retrofit;
    private ProgressListener progressListener;

    private Context contexto;

    /**
     * Read by the interceptor each time a request is sent, not captured at construction. Null or
     * empty means no Authorization header is added.
     */
    private String accesstoken;

    public void setAccesstoken(String accesstoken)
    {
        this.accesstoken = accesstoken;
    }


    /**
     * Each of these is assigned once in ConfigurarServicios. All share one OkHttp client, so they
     * share its interceptor, timeouts and Gson converter.
     */
    public ICuenta Cuenta;
    public IAyudasEconomicas AyudasEconomicas;
    public IComercios Comercios;
    public IComprasComercios ComprasComercios;
    public IConsumos Consumos;
    public IDatosPersonales DatosPersonales;
    public ICuentaCorriente CuentaCorriente;
    public IPaises Paises;
    public IProvincias Provincias;
    public ILocalidades Localidades;
    public ICartilla Cartilla;
    public IPerfilSocio PerfilSocio;
    public ICupones Cupones;
    public ICredenciales Credenciales;
    public IAplicacion Aplicacion;
    public IHistoriaClinica HistoriaClinica;
    public IContactos Contactos;
    public ISugerencias Sugerencias;
    public IReclamos Reclamos;
    public IReintegros Reintegros;
    public IPracticasLiberadas PracticasLiberadas;


    /**
     * The default pattern has no time-zone field, so Date values are written and read without one.
     */
    public ApiClient(Context contexto) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss");
        this.gson = gsonBuilder.create();
        this.contexto = contexto;
        this.ConfigurarServicios();
    }

    /**
     * Same as the one-argument constructor, except the caller chooses the Gson date pattern used
     * by every proxy's converter.
     */
    public ApiClient(Context contexto, String dateFormat) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat(dateFormat);
        this.gson = gsonBuilder.create();
        this.contexto = contexto;
        this.ConfigurarServicios();
    }

    public String getBaseURL() {
        return BASEURL;
    }
    
    /**
     * Built once when the class loads, so setting the system property later has no effect. The
     * property value is joined directly to "v14/": a value X becomes X + "v14/", so X must end
     * with its own path separator.
     */
    private static final String BASEURL = System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") + "v14/" : "https://api.service.example/v14/";


    /**
     * Field initializers run before any constructor body, so this interceptor already exists when
     * ConfigurarServicios adds it to the client.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response=null;

            Request request = chain.request();
            Request.Builder ab = null;
            //Si el access token guardado es diferente de vacio, lo agrego como header a todo request.
            if (accesstoken != null && accesstoken.length() > 0) {
                ab = request.newBuilder();
                ab.addHeader("Authorization", "Bearer " + accesstoken);
                request = ab.build();
            }else{
              // Without a token the request is still rebuilt unchanged, so the next step always
              // starts from a builder-made copy.
              request= chain.request().newBuilder().build();
            }
            // If reading the package info or the settings value throws, the empty catch drops only
            // the js-uuid header. The request still proceeds, keeping any Authorization header
            // already added.
            try {
                // Identifica el dispositivo: android_id*versionCode*release*fabricante*modelo
                PackageInfo pInfo =  contexto.getPackageManager().getPackageInfo(contexto.getPackageName(), 0);
                int VersionCode = pInfo.versionCode ;
                String str_android_id = Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID);
                ab = request.newBuilder();
                // Fields are joined with '*'. For example, id "abc" and versionCode 7 give
                // "abc*7*" followed by the release, manufacturer and model.
                ab.addHeader("js-uuid", str_android_id + "*" + String.valueOf(VersionCode) + "*" + android.os.Build.VERSION.RELEASE + "*" + Build.MANUFACTURER + "*" + Build.MODEL);

                request = ab.build();
            }catch (Exception e){
            }
            // Exceptions from proceed are not caught here; they surface from the Retrofit call
            // that triggered the request.
            response = chain.proceed(request);
            return response;
        }
    };


    /**
     * Order matters: the interceptor must be added before the OkHttp client is built, and the
     * client must exist before Retrofit is built with it.
     */
    private void ConfigurarServicios() {

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.interceptors().add(interceptor);

        // Both limits are 50 seconds; the write timeout keeps the OkHttp default.
        okClient.readTimeout(50, TimeUnit.SECONDS);
        okClient.connectTimeout(50, TimeUnit.SECONDS);
        OkHttpClient cliente = okClient.build();

        // The converter uses this.gson, so the date pattern chosen by the constructor applies to
        // request and response bodies of every proxy.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BASEURL).addConverterFactory(GsonConverterFactory.create(this.gson)).client(cliente);
        //Se ejecuta para agregar las interfaces
        this.retrofit = builder.build();


        // create only returns a proxy that turns interface calls into requests; no network traffic
        // happens during configuration.
        IAplicacion app = this.retrofit.create(IAplicacion.class);
        this.Aplicacion = app;

        IAyudasEconomicas ayudasEconomicas = this.retrofit.create(IAyudasEconomicas.class);
        this.AyudasEconomicas = ayudasEconomicas;

        ICartilla Cartilla = this.retrofit.create(ICartilla.class);
        this.Cartilla = Cartilla;

        IComercios Comercios = this.retrofit.create(IComercios.class);
        this.Comercios = Comercios;

        IComprasComercios ComprasComercios = this.retrofit.create(IComprasComercios.class);
        this.ComprasComercios = ComprasComercios;

        IConsumos Consumos = this.retrofit.create(IConsumos.class);
        this.Consumos = Consumos;

        IContactos Contactos = this.retrofit.create(IContactos.class);
        this.Contactos = Contactos;

        ICredenciales Credenciales = this.retrofit.create(ICredenciales.class);
        this.Credenciales = Credenciales;

        ICuenta Cuenta = this.retrofit.create(ICuenta.class);
        this.Cuenta = Cuenta;

        ICuentaCorriente CuentaCorriente = this.retrofit.create(ICuentaCorriente.class);
        this.CuentaCorriente = CuentaCorriente;

        ICupones Cupones = this.retrofit.create(ICupones.class);
        this.Cupones = Cupones;

        IDatosPersonales DatosPersonales = this.retrofit.create(IDatosPersonales.class);
        this.DatosPersonales = DatosPersonales;

        IHistoriaClinica HistoriaClinica = this.retrofit.create(IHistoriaClinica.class);
        this.HistoriaClinica = HistoriaClinica;

        ILocalidades Localidades = this.retrofit.create(ILocalidades.class);
        this.Localidades = Localidades;

        IPaises Paises = this.retrofit.create(IPaises.class);
        this.Paises = Paises;

        IPerfilSocio PerfilSocio = this.retrofit.create(IPerfilSocio.class);
        this.PerfilSocio = PerfilSocio;

        IPracticasLiberadas PracticasLiberadas = this.retrofit.create(IPracticasLiberadas.class);
        this.PracticasLiberadas = PracticasLiberadas;

        IProvincias Provincias = this.retrofit.create(IProvincias.class);
        this.Provincias = Provincias;

        IReclamos Reclamos = this.retrofit.create(IReclamos.class);
        this.Reclamos = Reclamos;

        IReintegros Reintegros = this.retrofit.create(IReintegros.class);
        this.Reintegros = Reintegros;

        ISugerencias Sugerencias = this.retrofit.create(ISugerencias.class);
        this.Sugerencias = Sugerencias;
    }


}
