/*
 * Holds the notice text from the reply; it is null until the reply sets it.
 */
package com.evdeto.data.model.other;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of sys/SysNews.html: the notice shown in the chat room.
 */
public class SystemNewsParser extends SuperParser {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
