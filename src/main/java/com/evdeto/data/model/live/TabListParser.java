/*
 * Wraps the list of tags; the list stays null unless the reply fills it.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of tag/TagList.html.
 */
public class TabListParser extends SuperParser {

    private List<TabParser> tagList;

    public List<TabParser> getTagList() {
        return tagList;
    }

    public void setTagList(List<TabParser> tagList) {
        this.tagList = tagList;
    }

}
