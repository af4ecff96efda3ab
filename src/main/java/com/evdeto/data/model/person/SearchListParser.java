/*
 * Wraps one page of search results; the list stays null unless the reply fills it.
 */
package com.evdeto.data.model.person;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of user/UserSearch.html: one page of users found.
 */
public class SearchListParser extends SuperParser {

    private List<SearchParser> userList;

    public List<SearchParser> getUserList() {
        return userList;
    }

    public void setUserList(List<SearchParser> userList) {
        this.userList = userList;
    }

}
