/*
 * Stand-in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), whose detector is a
 * native library that runs on no JVM: the part that the app calls, reading the codes with the
 * served ZXing library (com.google.zxing:core). See README.md, "Stand-ins".
 */
package com.google.mlkit.vision.barcode;

/** Makes the scanners. */
public class BarcodeScanning {

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
