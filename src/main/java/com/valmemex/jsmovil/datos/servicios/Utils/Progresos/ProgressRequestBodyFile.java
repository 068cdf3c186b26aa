/*
 * OkHttp request body that streams a file in 2048-byte chunks and reports percentage progress
 * through UploadCallbacks on the main thread. This class calls only onProgressUpdate, never
 * onError or onFinish.
 */
package com.valmemex.jsmovil.datos.servicios.Utils.Progresos;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBodyFile extends RequestBody {
    private File mFile;
    private String mPath;
    private UploadCallbacks mListener;
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
        void onError();
        void onFinish();
    }

    public ProgressRequestBodyFile(final File file,  final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.get("image/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // Opening happens before the try, so if it throws FileNotFoundException there is no stream
        // to close.
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // As with the string body, a file written in under a second posts no progress.
            long updatedTime = System.currentTimeMillis() + 1000;
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                // notifica el progreso como máximo una vez por segundo
                if (System.currentTimeMillis() > updatedTime) {
                    handler.post(new ProgressRequestBodyFile.ProgressUpdater(uploaded, fileLength));
                    updatedTime = System.currentTimeMillis() + 1000;
                }
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // Example: 3,000 of 12,000 bytes gives 100 * 3000 / 12000 = 25. Multiplying first
            // keeps integer precision. An empty file reads no chunk and posts nothing, so it never
            // reaches this division.
            mListener.onProgressUpdate((int)(100 * mUploaded / mTotal));
        }
    }
}
