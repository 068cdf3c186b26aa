/*
 * Retrofit contract for the file service: one call streams a download from a given URL, and the
 * other posts a single multipart part to the document upload endpoint.
 */
package com.valmemex.jsmovil.datos.servicios.FileApiDfmService.Controllers;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IHistoriaClinica {

    @GET
    @Streaming
    Call<ResponseBody> descargarArchivo(@Url String nombre);

    @Multipart
    @POST("api/documentos/subirarchivo")
    Call<ResponseBody> EnviarFotosCarpetaMedica(@Part MultipartBody.Part fileBodypart);
}
