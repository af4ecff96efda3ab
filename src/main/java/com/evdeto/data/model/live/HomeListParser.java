/*
 * Wraps one page of home-list items; the list stays null unless the reply fills it.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of room/HomeList.html: one page of the home list.
 */
public class HomeListParser extends SuperParser {

    private List<HomeParser> homeList;

    public List<HomeParser> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<HomeParser> homeList) {
        this.homeList = homeList;
    }

}
