/*
 * Carries one page of a user's videos as a list of VideoParser items, on top of the SuperParser
 * fields; videoList stays null until something sets it.
 */
package com.evdeto.data.model.video;

import com.evdeto.data.model.SuperParser;
import java.util.List;

/**
 * Reply of video/VideoList.html: one page of a user's videos.
 */
public class VideoListParser extends SuperParser {

    private List<VideoParser> videoList;

    public List<VideoParser> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoParser> videoList) {
        this.videoList = videoList;
    }

}
