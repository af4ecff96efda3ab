/*
 * Base of every reply model; subclasses add their own fields and inherit the status check.
 */
package com.evdeto.data.model;

/**
 * The part every reply shares: {@code code} (0 = success, any other value = failure, 1001 = already
 * registered) and the server's {@code message}. Replies are flat JSON objects: these two keys sit
 * next to the reply's own fields.
 */
public class SuperParser {

    public static final int SUCCESS = 0;

    private int code;
    private String message;

    public SuperParser() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * code defaults to 0, so a reply without a code key counts as a success; 1001 and every other
     * non-zero value count as failure.
     */
    public boolean isSucceed() {
        return code == SUCCESS;
    }

    public boolean isFail() {
        return !isSucceed();
    }
}
