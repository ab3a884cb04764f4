/*
 * Glide model loading over OkHttp: OkHttpModelFactory builds loaders that fetch a GlideUrl with the
 * given client (a default client when none is given) and hand Glide the response body stream.
 */
package com.lanvatia.teacher.chivoxonline.util;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkLoaders {

    public static class OkHttpModelFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static OkHttpClient defaultClient;
        private final OkHttpClient client;

        public OkHttpModelFactory() {
            this(defaultClient());
        }

        public OkHttpModelFactory(OkHttpClient client) {
            this.client = client;
        }

        private static synchronized OkHttpClient defaultClient() {
            if (defaultClient == null) defaultClient = new OkHttpClient();
            return defaultClient;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                    return new LoadData<>(url, new StreamFetcher(client, url));
                }

                @Override
                public boolean handles(GlideUrl url) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    static final class StreamFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final GlideUrl url;
        private volatile Call call;
        private Response response;

        StreamFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            Request.Builder request = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            call = client.newCall(request.build());
            try {
                response = call.execute();
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                    return;
                }
                callback.onDataReady(response.body().byteStream());
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (response != null) response.close();
        }

        @Override
        public void cancel() {
            if (call != null) call.cancel();
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
