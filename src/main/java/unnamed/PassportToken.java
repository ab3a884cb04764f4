/*
 * Log-in token; the Authorization header is "<tokenType> <accessToken>".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A log-in token as Gson reads it; the type is filled from either key, tokenType or type, and
 * getType returns the same field as getTokenType.
 */
public class PassportToken {
    private String accessToken;
    @SerializedName(value = "tokenType", alternate = {"type"})
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getType() {
        return tokenType;
    }
}
