/*
 * Parses a JSON config into a timestamp, a version and a payload string; these stay at -1, -1 and
 * empty when no values are read. When the root object has one marker key, it reads an array of
 * certificate strings and builds an X.509 certificate from the first. It then takes the three
 * values from a JSON object embedded in one of that certificate's extensions. Otherwise it reads
 * the three values straight from the root object. Certificate or JSON failures surface as the
 * declared checked exceptions, and a missing extension surfaces as a coded error from SdkErrors.
 */
package com.dalveren.shpssdk.core.ipc;

import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignedConfig {

    private static final String extensionKey =
            HexXorCodec.decodeHexXor("261801100558241A0110052500153D120C381A131019", "uwuuwvwuu");

    public static final String primaryKey =
            HexXorCodec.decodeHexXor("0500142A1C100C", "uuvuwuuuv");
    public static final String timestampKey =
            HexXorCodec.decodeHexXor("1519021B031207", "vvwuwwuwu");
    public static final String payloadKey =
            HexXorCodec.decodeHexXor("1507002A1E12", "vwuuwvwuv");
    public static final String versionKey =
            HexXorCodec.decodeHexXor("001E11", "uwuvuuuvw");
    public static final String secondaryKey =
            HexXorCodec.decodeHexXor("1510040205", "vuvvvwwvv");

    private long timestamp = -1;
    private int version = -1;
    private String payload = "";

    /**
     * Certificate strings from the JSON array; left null on the direct-JSON path.
     */
    private ArrayList<String> certChain = null;

    public SignedConfig(String rawJson, String signature)
            throws CertificateException, JSONException {

        JSONObject root = new JSONObject(rawJson);
        String primaryKey = HexXorCodec.decodeHexXor("1612070105", "uwuuvuuuv");
        if (root.has(primaryKey)) {
            String secondaryKey = HexXorCodec.decodeHexXor("1613050204", "uvwvwuuwv");
            JSONArray certs = root.optJSONArray(secondaryKey);
            certChain = new ArrayList<>();
            for (int i = 0; i < certs.length(); ++i) {
                certChain.add(certs.getString(i));
            }
            CertificateFactory factory = CertificateFactory.getInstance(HexXorCodec.decodeHexXor("2E5940464F", "vwuvvwwvu"));

            // Only the first entry is decoded, and its string bytes must hold a certificate the
            // factory accepts, such as PEM text.
            X509Certificate cert = (X509Certificate) factory.generateCertificate
                    (new ByteArrayInputStream(certChain.get(0).getBytes()));

            parseCertificateExtension(cert);
        } else {
            String primaryKey2 = HexXorCodec.decodeHexXor("151A0018021004", "vuuvvuvvw");
            String secondaryKey2 = HexXorCodec.decodeHexXor("021E11", "wwuwuwuwv");
            String payload = HexXorCodec.decodeHexXor("150500291E11", "vuuvwuwww");
            // optLong, optInt and optString return 0, 0 and empty when a key is absent, so missing
            // fields overwrite the -1 defaults.
            this.timestamp = root.optLong(primaryKey2);
            this.version = root.optInt(secondaryKey2);
            this.payload = root.optString(payload);
        }
    }

    // Reads the JSON enclosed between two marker bytes in a certificate extension
    private void parseCertificateExtension(X509Certificate cert) throws JSONException {
        byte[] extVal = cert.getExtensionValue(
                HexXorCodec.decodeHexXor("445B455B415B465B425B4458444644454C58475B475B4642",
                "uuvuwuwuv")
        );

        if (extVal == null || extVal.length == 0)
            SdkErrors.throwCode(SdkErrors.ERR_MISSING_CERT_EXTENSION);

        byte startMarker = HexXorCodec.decodeHexXor("0D", "vvvuvwuwv").getBytes()[0];
        byte endMarker = HexXorCodec.decodeHexXor("0A", "wvuuvuwvu").getBytes()[0];
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < extVal.length; ++i) {
            byte current = extVal[i];
            // startIndex keeps the first start marker, but each end marker overwrites endIndex, so
            // the span runs to the last end marker.
            if (current == startMarker && startIndex == 0) {
                startIndex = i;
            } else if (current == endMarker) {
                endIndex = i;
            }
        }

        // startIndex > 0 requires a byte before the marker, so a marker at index 0 counts as not
        // found. If no span is found, all three values keep their defaults.
        if (startIndex > 0 && startIndex < endIndex) {
            byte seqByte = extVal[startIndex - 1];
            // The span is inclusive: markers at 3 and 9 copy 7 bytes, both markers included.
            byte[] fieldData = new byte[endIndex - startIndex + 1];
            System.arraycopy(extVal, startIndex, fieldData, 0, fieldData.length);
            String jsonStr = new String(fieldData);

            JSONObject json = new JSONObject(jsonStr);
            this.timestamp = json.optLong(timestampKey);
            this.version = json.optInt(versionKey);
            this.payload = json.optString(payloadKey);
        }
    }

    public String getPayload() {
        return payload;
    }

    public int getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
