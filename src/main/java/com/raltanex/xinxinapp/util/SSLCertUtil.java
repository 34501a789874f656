/*
 * Builds an SSLSocketFactory that trusts one certificate only. setCard parses an X.509
 * certificate, stores it as the only entry in an empty key store of the default type, makes trust
 * managers from that store and starts a TLS context with them and no key managers.
 */
package com.raltanex.xinxinapp.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLCertUtil {

    /**
     * A socket factory that trusts the X.509 certificate read from certificate (which is closed),
     * or null if it cannot be read.
     */
    public static SSLSocketFactory setCard(InputStream certificate) {
        try {
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null makes an empty store; setCertificateEntry fails on a store that
            // was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on both the success and the failure path.
                certificate.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
