/*
 * Pairs one page of viewers with the room's total, so the total can be larger than the list's
 * size.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of room/ViewerList.html: one page of viewers and their total.
 */
public class ViewerListParser extends SuperParser {

    private List<ViewerParser> viewerParserList;
    /**
     * An int that reads as 0 when the reply has no totalCount.
     */
    private int totalCount;

    public List<ViewerParser> getViewerParserList() {
        return viewerParserList;
    }

    public void setViewerParserList(List<ViewerParser> viewerParserList) {
        this.viewerParserList = viewerParserList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
