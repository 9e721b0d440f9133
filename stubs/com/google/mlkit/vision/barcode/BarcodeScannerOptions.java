/*
 * Stand-in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), whose detector is a
 * native library that runs on no JVM: the part that the app calls, reading the codes with the
 * served ZXing library (com.google.zxing:core). See README.md, "Stand-ins".
 */
package com.google.mlkit.vision.barcode;

/** The formats that a scanner reads: a sum of Barcode's format numbers, 0 for all. */
public class BarcodeScannerOptions {
    final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format) {
            formats = format;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
