/*
 * Carries the customer-care account from the reply: its id, avatar and name, all as strings.
 */
package com.evdeto.data.model.im;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of im/CustomerCare.html: the customer-care account to chat with.
 */
public class CustomerCareParser extends SuperParser {

    /**
     * The id is a string here, not a number like the user ids in other replies.
     */
    private String custId;
    private String avatar;
    private String username;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
