/*
 * The one OkHttp client the picture loading shares (big pictures with their download progress).
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class HttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
