package com.dalveren.shpssdk.util.security.cert;

import android.util.Pair;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts of an X.509 certificate that the native side reads one by one through
 * ShpsNativeBridge.queryInfo: subject, issuer, serial number, signature algorithm, whether it is
 * valid now, and named attributes as pairs 1 to 15.
 */
public final class TaskInfo {
    private final String label;
    private final String subLabel;
    private final String detail;
    private final String extra;
    private final boolean enabled;
    private final List<Pair<String, String>> pairs = new ArrayList<>();

    private TaskInfo(X509Certificate cert) {
        label = cert.getSubjectX500Principal().getName();
        subLabel = cert.getIssuerX500Principal().getName();
        detail = cert.getSerialNumber().toString(16);
        extra = cert.getSigAlgName();
        boolean valid;
        try {
            cert.checkValidity();
            valid = true;
        } catch (CertificateException e) {
            valid = false;
        }
        enabled = valid;
        pairs.add(new Pair<>("version", String.valueOf(cert.getVersion())));
        pairs.add(new Pair<>("notBefore", String.valueOf(cert.getNotBefore().getTime())));
        pairs.add(new Pair<>("notAfter", String.valueOf(cert.getNotAfter().getTime())));
        pairs.add(new Pair<>("sigAlgOid", cert.getSigAlgOID()));
        pairs.add(new Pair<>("keyAlgorithm", cert.getPublicKey().getAlgorithm()));
        pairs.add(new Pair<>("keyFormat", cert.getPublicKey().getFormat()));
        pairs.add(new Pair<>("basicConstraints", String.valueOf(cert.getBasicConstraints())));
        pairs.add(new Pair<>("type", cert.getType()));
    }

    public static TaskInfo fromCertificate(X509Certificate cert) {
        return new TaskInfo(cert);
    }

    private Pair<String, String> pair(int number) {
        return number <= pairs.size() ? pairs.get(number - 1) : null;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Pair<String, String> getPair1() {
        return pair(1);
    }

    public Pair<String, String> getPair2() {
        return pair(2);
    }

    public Pair<String, String> getPair3() {
        return pair(3);
    }

    public Pair<String, String> getPair4() {
        return pair(4);
    }

    public Pair<String, String> getPair5() {
        return pair(5);
    }

    public Pair<String, String> getPair6() {
        return pair(6);
    }

    public Pair<String, String> getPair7() {
        return pair(7);
    }

    public Pair<String, String> getPair8() {
        return pair(8);
    }

    public Pair<String, String> getPair9() {
        return pair(9);
    }

    public Pair<String, String> getPair10() {
        return pair(10);
    }

    public Pair<String, String> getPair11() {
        return pair(11);
    }

    public Pair<String, String> getPair12() {
        return pair(12);
    }

    public Pair<String, String> getPair13() {
        return pair(13);
    }

    public Pair<String, String> getPair14() {
        return pair(14);
    }

    public Pair<String, String> getPair15() {
        return pair(15);
    }
}
