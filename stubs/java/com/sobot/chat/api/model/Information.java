/*
 * Stand-in for the Sobot customer-service SDK: who the customer is, handed to the chat: the
 * customer's id (partnerid), name, nickname, phone, a remark and custom fields.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.Map;

public class Information implements Serializable {
    private String partnerid;
    private String user_name;
    private String user_nick;
    private String user_tels;
    private String remark;
    private Map<String, String> customInfo;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_tels(String user_tels) {
        this.user_tels = user_tels;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }

    /** The customer as the chat screen shows it. */
    @Override
    public String toString() {
        return user_nick + " " + user_name + " " + user_tels + "\n" + remark + "\n" + customInfo;
    }
}
