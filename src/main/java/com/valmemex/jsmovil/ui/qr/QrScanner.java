package com.valmemex.jsmovil.ui.qr;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Starts a QR scan through the ZXing scanner screen and reads its result back in onActivityResult.
 */
public class QrScanner {

    private final IntentIntegrator integrator;

    public QrScanner(Activity activity) {
        integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
    }

    public void startScan() {
        integrator.initiateScan();
    }

    /**
     * Returns null when the result does not belong to a scan started here.
     */
    public static QrScanResult parseResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        return result == null ? null : new QrScanResult(result.getContents());
    }
}
