/*
 * Registers with the Glide registry an OkHttpUrlLoader.Factory built on a client derived from
 * HttpClientProvider.getClient, pairing GlideUrl models with InputStream. registerComponents calls
 * buildHttpClient once per registration. If building the derived client throws, the shared client
 * is used unchanged.
 */
package com.lanvatia.teacher.chivoxonline.showpic.glideimageview.progress;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.OkHttpClient;

import unnamed.HttpClientProvider;

public class ProgressAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Keeps the base module's registration ahead of the custom factory added next.
        super.registerComponents(context, glide, registry);
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(buildHttpClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also reading modules declared in the manifest, so only
        // the annotated modules' registrations apply.
        return false;
    }

    public final OkHttpClient buildHttpClient() {
        OkHttpClient okHttpClient = HttpClientProvider.getClient();

        try {
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{ trustManager }, new SecureRandom());

            // A builder is taken from the shared client through newBuilder(). The two calls below each
            // pass 20 seconds, and build() produces the client that is returned.
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when something in the try block threw, so callers then get exactly the
        // client HttpClientProvider handed out.
        return okHttpClient;
    }

}
