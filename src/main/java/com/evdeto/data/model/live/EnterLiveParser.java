/*
 * Holds the room state and the stream id returned on entering a room.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of room/Enter.html: the room state (0 playing, 1 paused, 2 ended) and its stream.
 */
public class EnterLiveParser extends SuperParser {

    /**
     * Boxed, so it is null when the reply has no status, and unboxing it then throws.
     */
    private Integer status;
    private String streamId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

}
