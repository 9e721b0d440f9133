/*
 * Stand-in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning), whose detector is a
 * native library that runs on no JVM: the part that the app calls, reading the codes with the
 * served ZXing library (com.google.zxing:core). See README.md, "Stand-ins".
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the codes in images, those of its options' formats. */
public class BarcodeScanner {
    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    /** The codes in the image, each value once; none when it shows no code. */
    public Task<List<Barcode>> process(InputImage image) {
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(image.luminance())), Map.of(DecodeHintType.TRY_HARDER, true));
            for (Result result : results) {
                Barcode barcode = new Barcode(result);
                if (options.formats == 0 || (barcode.getFormat() & options.formats) != 0) {
                    barcodes.add(barcode);
                }
            }
        } catch (NotFoundException e) {
            // no code in the image
        }
        return Tasks.forResult(barcodes);
    }
}
