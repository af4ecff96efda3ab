/*
 * Wraps one page of related users; the list stays null unless the reply fills it.
 */
package com.evdeto.data.model.person;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of relation/RelationList.html: one page of followed users or fans.
 */
public class RelationListParser extends SuperParser {

    private List<RelationParser> userList;

    public List<RelationParser> getUserList() {
        return userList;
    }

    public void setUserList(List<RelationParser> userList) {
        this.userList = userList;
    }

}
