/*
 * Implements g41 with an empty a and a b that registers a client-backed OkHttpModelFactory for l41
 * to InputStream. The client comes from a fresh g12.b with two 20-second settings. Unlike
 * ProgressAppGlideModule, it does not start from HttpClientProvider's shared client.
 */
package com.lanvatia.teacher.chivoxonline.util;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import unnamed.a41;
import unnamed.g12;
import unnamed.g41;
import unnamed.l41;
import unnamed.z31;

public class OkHttpGlideModule implements g41 {

    @Override
    public void a(Context context, a41 glideBuilder) {
    }

    @Override
    public void b(Context context, z31 glide, Registry registry) {
        X509TrustManager xtm = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm},
                    new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Create all-trusting host name verifier
        HostnameVerifier allHostsValid = new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };

        // The builder starts from its own defaults rather than from a shared client, so only the
        // two values set here differ.
        g12.b builder = new g12.b();
        builder.e(20, TimeUnit.SECONDS);
        builder.o(20, TimeUnit.SECONDS);

        // c() runs on every call to b, so each registration gets a separate client.
        registry.r(l41.class, InputStream.class, new NetworkLoaders.OkHttpModelFactory(builder.c()));
    }
}
