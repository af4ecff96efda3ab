// Stand-in for the RongCloud IM SDK class io.rong.message.TextMessage (text body with an optional
// extra string). A stand-in written from the app's callers.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Only holds content and extra; the SDK class also encodes both as JSON.
 */
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + (extra != null ? ", extra=" + extra : "") + "}";
    }
}
