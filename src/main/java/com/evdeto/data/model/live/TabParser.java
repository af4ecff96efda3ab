/*
 * One selectable tag: the id and text from the reply, plus a selection flag kept by the screen.
 */
package com.evdeto.data.model.live;

/**
 * One tag: its id and its text (shown as "#" + content). selected is the list's own flag, not sent
 * by the server.
 */
public class TabParser {

    private String tagId;
    private String content;
    /**
     * transient keeps the flag out of Java serialization; it starts false for every new tag.
     */
    private transient boolean selected;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
