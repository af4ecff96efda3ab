/*
 * Holds the id of the room just created, kept as a string.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of room/Create.html: the new room.
 */
public class RoomCreateParser extends SuperParser {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
