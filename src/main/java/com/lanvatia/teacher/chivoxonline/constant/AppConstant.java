/*
 * The app's fixed values. Every server host derives from one setting: the base URL in the system
 * property "teacher.server" (for example http://127.0.0.1:8080/), set before the app starts; the
 * default is a placeholder host that leads nowhere. API groups, resources, the AI stream and the
 * web pages all live on that host; see the trailing-slash rule of each constant.
 */
package com.lanvatia.teacher.chivoxonline.constant;

public class AppConstant {

    public static final ServerType serverType = new ServerType(System.getProperty("teacher.server", "https://api.example/"));

    /** Files named by relative paths from the server; ends with "/". */
    public static final String RESOURCE_URL = serverType.getUrl() + "res/";
    /** Host of the AI analysis streams; no trailing "/", callers append "/api/...". */
    public static final String AI_RESOURCE_URL = serverType.getUrlNoEnd();
    /** Hosts of the web pages; no trailing "/", callers append "/static/app/...". */
    public static final String WEB_URL_FRONT_ZY = serverType.getUrlNoEnd();
    public static final String WEB_URL_BACK_ZY = serverType.getUrlNoEnd();
    public static final String WEB_URL_BACK_CP = serverType.getUrlNoEnd();
    public static final String POLICY_URL = WEB_URL_FRONT_ZY + "/static/app/policy/index.html";
    public static final String AGREEMENT_URL = WEB_URL_FRONT_ZY + "/static/app/agreement/index.html";
    public static final String CANCELLATION_URL = WEB_URL_FRONT_ZY + "/static/app/cancellation/index.html";

    /** Value of the "from" extra when customer service is opened from the registration screen. */
    public static final String SOBOT_FROM_REGISTER = "register";

    /**
     * The API server's base URL, with and without its trailing "/".
     */
    public static class ServerType {
        private final String url;

        ServerType(String url) {
            this.url = url.endsWith("/") ? url : url + "/";
        }

        public String getUrl() {
            return url;
        }

        public String getUrlNoEnd() {
            return url.substring(0, url.length() - 1);
        }
    }
}
