/*
 * Holds the session id of the newly registered user, as a string.
 */
package com.evdeto.data.model.person;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of user/Register.html: the new session.
 */
public class RegisterParser extends SuperParser {

    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
