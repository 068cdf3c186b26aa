package com.valmemex.jsmovil.datos.servicios.Utils.Progresos;

import android.content.Context;

import com.squareup.picasso.Downloader;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picasso downloader over OkHttp with a disk cache of maxSize bytes in the app's cache folder.
 */
public class OkHttp3PicassoDownloader implements Downloader {

    private final OkHttpClient client;

    public OkHttp3PicassoDownloader(Context context, long maxSize) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        client = new OkHttpClient.Builder().cache(new Cache(cacheDir, maxSize)).build();
    }

    @Override
    public Response load(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    @Override
    public void shutdown() {
        try {
            client.cache().close();
        } catch (IOException ignored) {
        }
    }
}
