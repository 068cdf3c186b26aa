// Stand-in for play-services-gcm (not served): push registration needs Google's servers, which this build
// does not reach. register() hands out a registration id that stays the same for this install and sender.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final SharedPreferences store;

    private GoogleCloudMessaging(Context context) {
        store = context.getApplicationContext().getSharedPreferences("gcm-stand-in", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) throw new IOException("MISSING_SENDER");
        String key = "id:" + String.join(",", senderIds);
        String id = store.getString(key, null);
        if (id == null) {
            id = "gcm-" + UUID.randomUUID();
            store.edit().putString(key, id).apply();
        }
        return id;
    }
}
