/*
 * OkHttp request body that sends a string as UTF-8 bytes in 2048-byte chunks while reporting
 * progress to a ProgressListener. The constructor gives the listener the byte length as its total.
 * writeTo posts updates to the main thread, so the notification is changed from there.
 */
package com.valmemex.jsmovil.datos.servicios.Utils.Progresos;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private String model;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private final ProgressListener listener;

    public ProgressRequestBody(String model, ProgressListener listener){
        this.model = model;
        this.listener = listener;
        // The total must be set before any update, because updateTransferred divides by it.
        this.listener.setTamanio(model.getBytes(Charset.forName("UTF-8")).length);
    }

    @Override
    public long contentLength() throws IOException {
        return model.getBytes("UTF-8").length;
    }

    @Override
    public MediaType contentType() {
        // The declared type is multipart/form-data regardless of the string's content.
        return MediaType.get("multipart/form-data");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = model.getBytes("UTF-8").length;

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        InputStream in = new ByteArrayInputStream(model.getBytes("UTF-8"));
        long uploaded = 0;

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // The first report comes only after a full second; a body written faster than that
            // posts no update at all.
            long updatedTime = System.currentTimeMillis() + 1000;
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                // notifica el progreso como máximo una vez por segundo
                if (System.currentTimeMillis() > updatedTime) {
                    handler.post(new ProgressRequestBody.ProgressUpdater(uploaded, fileLength));
                    updatedTime = System.currentTimeMillis() + 1000;
                }
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    /**
     * mTotal is stored, but run reports only mUploaded, and the listener computes the percentage
     * from its own total.
     */
    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            listener.updateTransferred(mUploaded);
        }
    }
}
