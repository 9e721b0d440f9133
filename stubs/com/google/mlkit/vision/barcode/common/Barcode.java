/*
 * Stand-in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), whose detector is a
 * native library that runs on no JVM: the part that the app calls, reading the codes with the
 * served ZXing library (com.google.zxing:core). See README.md, "Stand-ins".
 */
package com.google.mlkit.vision.barcode.common;

import com.google.zxing.Result;

/** A code read in an image: its value and its format's number (256 a QR code, -1 one of no number). */
public class Barcode {
    private final Result result;

    public Barcode(Result result) {
        this.result = result;
    }

    public String getRawValue() {
        return result.getText();
    }

    public int getFormat() {
        return switch (result.getBarcodeFormat()) {
            case CODE_128 -> 1;
            case CODE_39 -> 2;
            case CODE_93 -> 4;
            case CODABAR -> 8;
            case DATA_MATRIX -> 16;
            case EAN_13 -> 32;
            case EAN_8 -> 64;
            case ITF -> 128;
            case QR_CODE -> 256;
            case UPC_A -> 512;
            case UPC_E -> 1024;
            case PDF_417 -> 2048;
            case AZTEC -> 4096;
            default -> -1;
        };
    }
}
