package com.valmemex.jsmovil.ui.qr;

/**
 * Text read by a QR scan; null when the scan was cancelled.
 */
public class QrScanResult {

    private final String contents;

    QrScanResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
