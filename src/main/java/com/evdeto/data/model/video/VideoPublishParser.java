/*
 * Adds to the SuperParser fields only the saved video's id, kept as a String and null until
 * filled.
 */
package com.evdeto.data.model.video;

import com.evdeto.data.model.SuperParser;

/**
 * Reply of video/Save.html: the id of the saved video.
 */
public class VideoPublishParser extends SuperParser {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
