/*
 * Holds two long values, a duration and a viewer count, each with a plain getter and setter, on
 * top of SuperParser.
 */
package com.evdeto.data.model.live;

import com.evdeto.data.model.SuperParser;

public class EndLiveParser extends SuperParser {

	private long duration;
	private long viewerCnt;
	
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public long getViewerCnt() {
		return viewerCnt;
	}
	public void setViewerCnt(long viewerCnt) {
		this.viewerCnt = viewerCnt;
	}
	
}
