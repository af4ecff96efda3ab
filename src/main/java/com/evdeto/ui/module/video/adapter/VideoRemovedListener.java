/*
 * Callback that receives the id of a video deleted from VideoListAdapter.
 */
package com.evdeto.ui.module.video.adapter;

public interface VideoRemovedListener {
  void onVideoRemoved(long videoId);
}
