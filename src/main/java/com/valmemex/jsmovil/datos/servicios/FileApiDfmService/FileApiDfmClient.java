/*
 * Builds a Retrofit client for the file service and exposes its IHistoriaClinica implementation in
 * a public field. Each constructor sets up a lenient Gson with a date format, stores the context,
 * then calls ConfigurarServicios. ConfigurarServicios wires an OkHttp client with a header
 * interceptor and 30-second timeouts. The interceptor reads the mutable access token on every
 * request, so setAccesstoken affects later calls even on the already-created service.
 */
package com.valmemex.jsmovil.datos.servicios.FileApiDfmService;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valmemex.jsmovil.datos.servicios.FileApiDfmService.Controllers.IHistoriaClinica;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileApiDfmClient {


    private String accesstoken;

    private Context contexto;

    /**
     * Read once at class load: the jsmovil.server system property if set, otherwise the fixed
     * default. Retrofit rejects a base URL whose path does not end in a slash.
     */
    private final static String BASEURL =  System.getProperty("jsmovil.server") != null ? System.getProperty("jsmovil.server") : "https://api.example/";

    private Gson gson;

    private Retrofit retrofit; // Retrofit adapter --> se utiliza para crear la IMPLEMENTACIÓN de las interfaces

    private ProgressListener progressListener;

    public IHistoriaClinica HistoriaClinica;

    /**
     * Adds a bearer Authorization header only when the token is non-null and non-empty, then a
     * js-uuid header. If building the device header fails with anything other than IOException,
     * the request is sent without it.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = null;
            if(accesstoken != null && accesstoken.length()>0) {
                Request.Builder b = chain.request().newBuilder();
                b.addHeader("Authorization", "Bearer " + accesstoken);
                request = b.build();
            }else{
                Request.Builder b = chain.request().newBuilder();
                request = b.build();
            }
            try {
                // cabecera con el identificador del dispositivo y la versión de la app
                int vCode = contexto.getPackageManager().getPackageInfo(contexto.getPackageName(),0).versionCode;
                String Id = Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID);
                Request.Builder b = request.newBuilder();
                // The fields are joined with '*' in this order: Android ID, app version code, OS
                // release, manufacturer, model.
                String uuid = Id + "*" + String.valueOf(vCode) + "*" +  Build.VERSION.RELEASE + "*" + Build.MANUFACTURER + "*" + Build.MODEL ;
                b.addHeader("js-uuid", uuid);
                request = b.build();
                return chain.proceed(request);
            }catch (IOException e){
                throw e;
            }catch (Exception e){
                return chain.proceed(request);
            }
        }
    };

    public FileApiDfmClient(Context context){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss");//formatea la fecha
        gsonBuilder.setLenient();
        gson = gsonBuilder.create();
        contexto = context;
        ConfigurarServicios();
    }

    /**
     * gson must already be set, because the converter factory is built from it.
     */
    private void ConfigurarServicios() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.interceptors().add(interceptor); //pasamos el interceptor para que se agreguen los headers
        clientBuilder.readTimeout(30, TimeUnit.SECONDS); //30 segundos
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS); //30 segundos
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(BASEURL);//base url
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));//parser
        retrofitBuilder.client(client);//okhttp3

        retrofit = retrofitBuilder.build();
        HistoriaClinica = retrofit.create(IHistoriaClinica.class);
    }

    /**
     * Same as the first constructor, but Gson uses the caller's date pattern.
     */
    public FileApiDfmClient(Context context, String sFormatoFecha) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        gsonBuilder.setDateFormat(sFormatoFecha);
        gson = gsonBuilder.create();
        contexto = context;
        ConfigurarServicios();
    }

    /**
     * No rebuild is needed after changing the token, since the interceptor reads this field at
     * request time.
     */
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }


}
