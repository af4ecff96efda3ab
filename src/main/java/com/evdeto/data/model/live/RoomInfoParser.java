/*
 * Holds the current room state. It is boxed, so it is null when absent and must be checked before
 * unboxing.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of room/RoomInfo.html: the room state (0 live, 1 paused, 2 ended).
 */
public class RoomInfoParser extends SuperParser {

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
