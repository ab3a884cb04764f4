/*
 * WeChat binding lookup: success = bound; data holds the account to log in with.
 */
package unnamed;

public class WxDetailResponse {
    private boolean success;
    private boolean expired;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isExpired() {
        return expired;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String numberId;
        private String password;

        public String getNumberId() {
            return numberId;
        }

        public String getPassword() {
            return password;
        }
    }
}
