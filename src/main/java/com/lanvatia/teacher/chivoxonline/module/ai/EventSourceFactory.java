/*
 * Opens server-sent-events streams (EventSourceClient) with the given OkHttp client.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EventSourceFactory {
    private final OkHttpClient client;

    public EventSourceFactory(OkHttpClient client) {
        this.client = client;
    }

    /**
     * connect() has already enqueued the call when this returns, so listener callbacks can arrive
     * on OkHttp's thread before the caller has stored the returned client.
     */
    public EventSourceClient newEventSource(Request request, EventSourceClient.EventSourceListener listener) {
        EventSourceClient sse = new EventSourceClient(client, request, listener);
        sse.connect();
        return sse;
    }
}
