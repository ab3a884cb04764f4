/*
 * A checked exception whose message is JSON text. getMessage and getSuggestName parse that text
 * again on every call.
 */
package com.aries.library.fast.exception;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重复名称异常
 */
public class RepetitionNameException extends Exception {

    private String message;

    public RepetitionNameException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Returns the top-level info field. Unparsable JSON or a missing key yields an empty
        // string.
        try {
            JSONObject jsonObject = new JSONObject(message);
            return jsonObject.optString("info");
        } catch (JSONException e){
            e.printStackTrace();
        }
        return "";
    }

    public String getSuggestName(){
        try {
            JSONObject jsonObject = new JSONObject(message);
            // suggestName sits inside the data object, and without that object an empty string is
            // returned.
            jsonObject = jsonObject.optJSONObject("data");
            if (null!=jsonObject){
                return jsonObject.optString("suggestName");
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return "";
    }
}
