/*
 * Builds SSL socket factories and contexts. Static helpers create an SSLContext from a keystore
 * file for key and trust material. A process-wide default factory wraps the platform default in
 * TlsEnablingSocketFactory and is created lazily. initSocketFactory can instead install a
 * per-instance factory whose CertificateTrustManager accepts a server only if its subject and hash
 * match a configured entry. getSocketFactory returns the instance factory when set and otherwise
 * the shared default.
 */
package com.dalveren.shpssdk.network.http.connection;

import android.text.TextUtils;

import com.dalveren.shpssdk.util.CryptoUtils;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SslSocketFactory生成
 */

public final class SslSocketFactoryProvider {

    /**
     * Shared across all instances and only touched inside the synchronized
     * getDefaultSocketFactory.
     */
    private static SSLSocketFactory sharedSocketFactory;

    public static final String secureConfigKey = HexXorCodec.decodeHexXor("253D38263032283F222225242927323D323522", "vuwvuwwwv");
    /**
     * Type passed to KeyStore.getInstance in loadKeyStore.
     */
    public static final String keyStoreType = HexXorCodec.decodeHexXor("3F3E24", "uuwvwvvvv");
    /**
     * Protocol name used by both createSslContext and initSocketFactory for
     * SSLContext.getInstance.
     */
    public static final String sslProtocol = HexXorCodec.decodeHexXor("223A24", "vvwvuuuuw");
    public static final String storeConfigKey = HexXorCodec.decodeHexXor("2F5943454E", "wwvuwuwww");
    public static final String sslContextName = HexXorCodec.decodeHexXor("263E365B454041", "uvwvwuwww");

    /***
     * create a sslcontext from a keystore file
     *
     * @param keyStorePassword keystore password, also used as the key password
     * @param keyStore         keystore file path
     * @param trustStore       password for loading the keystore file as trust store
     */
    public static SSLContext createSslContext(String keyStorePassword, String keyStore, String trustStore) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        //创建默认的X509密钥库算法KeyManagerFactory
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        //加载密钥库文件
        KeyStore store = loadKeyStore(keyStore, keyStorePassword);
        //初始化密钥管理器
        kmf.init(store, keyStorePassword.toCharArray());
        //创建默认的X509信任库算法TrustManagerFactory
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust material comes from the same file as the key material, opened with the trustStore
        // string as its password.
        tmf.init(loadKeyStore(keyStore, trustStore));
        // Create and initialize the SSLContext with key material
        SSLContext ctx = SSLContext.getInstance(sslProtocol);
        // A null SecureRandom makes the context use its default source of randomness.
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /***
     * loadKeyStore
     *
     * @param fileName     keystore belonging file path
     * @param keyStorePass keystore password
     */
    public static KeyStore loadKeyStore(String fileName, String keyStorePass) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        //获取密钥库实例
        KeyStore keystore = KeyStore.getInstance(keyStoreType);
        //以FileInputStream类型加载密钥库文件
        FileInputStream in = new FileInputStream(fileName);
        // The finally block closes the file even when load fails on a wrong password or bad
        // format.
        try {
            //加载该密钥库并设置密钥库密码。
            keystore.load(in, keyStorePass.toCharArray());
        } finally {
            in.close();
        }
        return keystore;
    }

    private static synchronized SSLSocketFactory getDefaultSocketFactory() {
        // Created on first request and then reused; the method's lock keeps concurrent callers
        // from building two.
        if (null == sharedSocketFactory) {
            sharedSocketFactory = new TlsEnablingSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
        return sharedSocketFactory;
    }

    private SSLSocketFactory socketFactory;

    public SSLSocketFactory getSocketFactory() {
        // Falls back to the shared default until initSocketFactory or setSocketFactory sets a
        // factory.
        return null == socketFactory ? getDefaultSocketFactory() : socketFactory;
    }

    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * The certificates map goes from a subject substring to an expected certificate hash. On any
     * failure the error is swallowed and socketFactory keeps its previous value, so
     * getSocketFactory falls back as before.
     */
    public void initSocketFactory(HashMap<String, String> certificates, KeyManager[] keyManagers) {
        try {
            SSLContext sc = SSLContext.getInstance(sslProtocol);
            sc.init(keyManagers, new TrustManager[]{new CertificateTrustManager(certificates)},
                    new SecureRandom());
            socketFactory = new TlsEnablingSocketFactory(sc.getSocketFactory());
        } catch (Throwable t) {
            printStackTrace(t);
        }
    }

    public static void printStackTrace(Throwable e) {
    }

    /**
     * Pinning trust manager: entries with a non-empty hash switch pinning on, and then the leaf
     * certificate must match one of them; with no such entries the platform trust manager decides.
     */
    public static class CertificateTrustManager implements X509TrustManager {

        public class TrustEntry {
            
            String subjectPattern;

            String expectedHash;
        }

        private List<TrustEntry> trustEntries = new ArrayList<>();

        /**
         * A null or empty map leaves no entries, so every server check goes to the platform trust
         * manager.
         */
        public CertificateTrustManager(HashMap<String, String> certificates) {
            if (null != certificates && certificates.size() > 0) {
                for (Map.Entry<String, String> entry : certificates.entrySet()) {
                    TrustEntry trustEntry = new TrustEntry();
                    trustEntry.subjectPattern = entry.getKey();
                    trustEntry.expectedHash = entry.getValue();
                    trustEntries.add(trustEntry);
                }
            }
        }

        public static void printStackTrace(Throwable e) {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // certificateError means at least one pinning entry exists; trusted means the leaf
            // certificate matched one of them.
            boolean certificateError = false;
            boolean trusted = false;
            try {
                // Only the first certificate in the chain, the server's own, is compared; an
                // exception here is caught and the flags keep their values.
                String subjectName = chain[0].getSubjectDN().getName();
                String certificateHash = CryptoUtils.getCertificateHash(chain[0]);
                for (TrustEntry excepitonalCertificate : trustEntries) {
                    // Entries without an expected hash are skipped and do not turn pinning on.
                    if (TextUtils.isEmpty(excepitonalCertificate.expectedHash)) continue;
                    certificateError = true;
                    // Matching ignores case. For example, subject "CN=api.Example.com" with hash
                    // "AB12" matches entry ("example", "ab12").
                    if (!TextUtils.isEmpty(subjectName)
                            && !TextUtils.isEmpty(excepitonalCertificate.subjectPattern)
                            && subjectName.toLowerCase().contains(excepitonalCertificate.subjectPattern.toLowerCase())
                            && !TextUtils.isEmpty(certificateHash)
                            && !TextUtils.isEmpty(excepitonalCertificate.expectedHash)
                            && TextUtils.equals(certificateHash.toLowerCase(), excepitonalCertificate.expectedHash.toLowerCase())) {
                        trusted = true;
                        break;
                    }
                }
            } catch (Throwable t) {
                printStackTrace(t);
            }
            // Pinning entries exist but none matched, so the chain is rejected.
            if (certificateError && !trusted) {
                throw new CertificateException(HexXorCodec.decodeHexXor("1F1800141B1E1156071307031004039ACAEF253E392532322A3E212226252A25323F333622", "vvvuwwuvu"));
            }
            // The platform check runs only when no pinning entry exists; a matched pin skips it.
            if (!certificateError) {
                platformTrustManager().checkServerTrusted(chain, authType);
            }
        }

        /**
         * Builds a fresh default trust manager factory on each call; a null KeyStore makes it use
         * the system trust store. It returns the first X509TrustManager found and throws
         * CertificateException if there is none.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException();
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // No issuers are advertised.
            return new X509Certificate[0];
        }

    }

}
