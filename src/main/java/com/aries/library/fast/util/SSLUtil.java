/*
 * Hands out the platform's default TLS socket factory for HTTPS clients.
 */
package com.aries.library.fast.util;

import javax.net.ssl.SSLSocketFactory;

public class SSLUtil {

    public static SSLSocketFactory getSslSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
