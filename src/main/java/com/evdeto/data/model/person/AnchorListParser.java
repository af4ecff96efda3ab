/*
 * Wraps the recommended anchors; the list stays null unless the reply fills it.
 */
package com.evdeto.data.model.person;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of relation/Recommend.html: the recommended anchors.
 */
public class AnchorListParser extends SuperParser {

    private List<AnchorParser> userList;

    public List<AnchorParser> getUserList() {
        return userList;
    }

    public void setUserList(List<AnchorParser> userList) {
        this.userList = userList;
    }

}
