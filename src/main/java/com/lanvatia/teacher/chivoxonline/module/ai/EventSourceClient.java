/*
 * One server-sent-events stream over OkHttp, opened by EventSourceFactory. It reads the answer
 * line by line ("data:", "id:", "event:", "retry:", ":" comments, a blank line ends an event)
 * on OkHttp's thread and tells the listener; close() cancels the call and silences the listener.
 * The two AI screens implement the listener under two sets of names (onMessage/onEvent,
 * onRetryError/onFailure ...), so each happening is told under both and the screens override the
 * ones they use.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

public class EventSourceClient {
    /**
     * Each happening is told under both names, in a fixed order: onOpen with the response, onOpen
     * without it, then onResponse; onMessage then onEvent; onRetryTime then onRetry; onRetryError
     * then onFailure; onClosed without a message, then with one. Every method runs on OkHttp's
     * thread, not the main thread.
     */
    public interface EventSourceListener {
        default void onOpen(EventSourceClient sse, Response response) {
        }

        default void onOpen(EventSourceClient sse) {
        }

        default void onResponse(EventSourceClient sse, Response response) {
        }

        default void onMessage(EventSourceClient sse, String id, String eventName, String data) {
        }

        default void onEvent(EventSourceClient sse, String id, String type, String data) {
        }

        default void onComment(EventSourceClient sse, String rawCommentText) {
        }

        /** A "retry:" field; true lets the stream use that time for a reconnect. */
        default boolean onRetryTime(EventSourceClient sse, long retryMillis) {
            return false;
        }

        default boolean onRetry(EventSourceClient sse, long retryMillis) {
            return false;
        }

        /** The call failed (response may be null); true asks for a reconnect. */
        default boolean onRetryError(EventSourceClient sse, Throwable t, Response response) {
            return false;
        }

        default boolean onFailure(EventSourceClient sse, Throwable t, Response response) {
            return false;
        }

        /** Before a reconnect: the request to send, or null for the same one again. */
        default Request onPreRetry(EventSourceClient sse, Request request) {
            return null;
        }

        default Request onRequest(EventSourceClient sse, Request request) {
            return null;
        }

        default void onClosed(EventSourceClient sse) {
        }

        default void onClosed(EventSourceClient sse, String message) {
        }
    }

    private final OkHttpClient client;
    private final EventSourceListener listener;
    /**
     * Not final because failed() may replace it with the request a listener returns before a
     * reconnect, and every later connect() then sends that one.
     */
    private Request request;
    /**
     * Volatile because close() is called from the UI thread while OkHttp's thread reads these
     * fields. call is replaced on each reconnect, so close() always cancels the newest one.
     */
    private volatile Call call;
    private volatile boolean closed;
    /**
     * Wait before each reconnect. It starts at 1000 ms and changes only when a "retry:" line is
     * accepted by the listener.
     */
    private long retryMillis = 1000;

    EventSourceClient(OkHttpClient client, Request request, EventSourceListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }

    /**
     * Each call starts a fresh OkHttp call whose answer arrives asynchronously, so the listener is
     * called off the main thread.
     */
    void connect() {
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failed(e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the response on every way out, including after
                // failed() has handled a non-2xx code with the response still open.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        failed(new IOException("HTTP " + r.code()), r);
                        return;
                    }
                    // If close() came before the answer, the open callbacks are not called.
                    if (closed) return;
                    listener.onOpen(EventSourceClient.this, r);
                    listener.onOpen(EventSourceClient.this);
                    listener.onResponse(EventSourceClient.this, r);
                    read(r.body().source());
                    // read() returns either because close() set closed or because the server ended
                    // the body. Only the second case is reported, once, with the message "end of
                    // stream".
                    if (!closed) {
                        closed = true;
                        listener.onClosed(EventSourceClient.this);
                        listener.onClosed(EventSourceClient.this, "end of stream");
                    }
                } catch (IOException e) {
                    // Also reached when close() cancels the call mid-read. failed() then returns
                    // at once, because closed is already set.
                    failed(e, null);
                }
            }
        });
    }

    private void read(BufferedSource source) throws IOException {
        StringBuilder data = new StringBuilder();
        String id = null, event = null;
        // Stops at the end of the body, or as soon as closed is seen between lines.
        for (String line; !closed && (line = source.readUtf8Line()) != null; ) {
            if (line.isEmpty()) {
                if (data.length() > 0) {
                    // Every data line added a '\n', so the last one is dropped. For example,
                    // "data: a", "data: b" and then "" give the text "a\nb".
                    String text = data.substring(0, data.length() - 1);
                    listener.onMessage(this, id, event, text);
                    // A close() made inside onMessage keeps onEvent from running.
                    if (!closed) listener.onEvent(this, id, event, text);
                }
                // The event name resets after each event but the id does not, so later events
                // carry the last id seen.
                data.setLength(0);
                event = null;
            } else if (line.startsWith(":")) {
                listener.onComment(this, line.substring(1).trim());
            } else {
                int colon = line.indexOf(':');
                String field = colon < 0 ? line : line.substring(0, colon);
                // A line without a colon is a field with an empty value. One space after the colon
                // is dropped, so "data: x" and "data:x" both give "x".
                String value = colon < 0 ? "" : line.substring(colon + 1).replaceFirst("^ ", "");
                if (field.equals("data")) data.append(value).append('\n');
                else if (field.equals("id")) id = value;
                else if (field.equals("event")) event = value;
                else if (field.equals("retry") && value.matches("\\d+")) {
                    long ms = Long.parseLong(value);
                    // The single | calls both listener methods. If either returns true, "retry:
                    // 3000" sets retryMillis to 3000.
                    if (listener.onRetryTime(this, ms) | listener.onRetry(this, ms)) retryMillis = ms;
                }
            }
        }
    }

    private void failed(Throwable t, Response response) {
        if (closed) return;
        // The single | asks both failure methods; either one returning true starts a reconnect.
        if (listener.onRetryError(this, t, response) | listener.onFailure(this, t, response)) {
            // onPreRetry's request wins. onRequest is asked only when onPreRetry gives null, and
            // null from both keeps the current request.
            Request next = listener.onPreRetry(this, request);
            if (next == null) next = listener.onRequest(this, request);
            if (next != null) request = next;
            try {
                // The wait happens on the OkHttp callback thread before the reconnect.
                Thread.sleep(retryMillis);
            } catch (InterruptedException e) {
                return;
            }
            // A close() during the wait stops the reconnect.
            if (!closed) connect();
            return;
        }
        // No reconnect was wanted, so the stream closes with the failure's message, which may be
        // null.
        closed = true;
        listener.onClosed(this);
        listener.onClosed(this, t.getMessage());
    }

    public void close() {
        // closed is set before cancel() so that the IOException the cancellation raises in the
        // callback is ignored by failed().
        closed = true;
        if (call != null) call.cancel();
    }
}
