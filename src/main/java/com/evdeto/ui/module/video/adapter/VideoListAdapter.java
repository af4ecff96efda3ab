/*
 * Shows a list of VideoParser items as rows that can be swiped sideways to reveal a delete button,
 * and opens a details screen when a row is tapped. getView binds each row and attaches three
 * listeners. SwipeTouchListener snaps the row open or shut when the finger lifts, and marks the
 * video checked when it ends open. ScrollResetTouchListener and ItemClickListener read those
 * checked flags across the whole list, so while any row is open a tap only closes rows. Deleting
 * removes the item from the shared list, reports its id to the VideoRemovedListener and rebinds.
 */
package com.evdeto.ui.module.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeto.data.Injector;
import com.evdeto.data.model.video.VideoParser;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.utils.DensityUtils;
import com.evdeto.utils.TagFormatter;
import com.evdeto.utils.TimeUtils;
import com.buluolive.live.R;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
  Navigator navigator;

  private List<VideoParser> videos;
  private Context context;
  /**
   * Set to true by a delete and back to false by a reset touch; while true, getView closes a
   * recycled open row at once instead of animating it.
   */
  private boolean showDeleteMode = false;
  //screen width in pixels
  private int screenWidth = 0;
  /**
   * May stay null, in which case deletes are applied to the list but not reported.
   */
  VideoRemovedListener removeListener;

  /**
   * The context is cast to Activity to read the display width, so any other Context type throws
   * ClassCastException here; the width is read once. Injection runs last and fills navigator,
   * which ItemClickListener needs before any row is tapped.
   */
  public VideoListAdapter(Context context, List<VideoParser> data) {
    this.context = context;
    this.videos = data;
    //get screen params
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    Injector.getActivityComponent(context).inject(this);
  }

  @Override public int getCount() {
    // videos must be non-null; an empty list yields no rows.
    return videos.size();
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {//create  view
      convertView = LayoutInflater.from(context).inflate(R.layout.item_small_video, null);
      holder = new ViewHolder(convertView);
      // Sizes the content area to the screen width minus 32dp, so it fills the visible row and the
      // delete text sits past its right edge, reachable only by scrolling; on a 1080px screen
      // where 32dp converts to 96px, the width is 984px. This is done only on inflate because
      // recycled rows keep the width.
      holder.containerView.getLayoutParams().width = screenWidth - DensityUtils.dip2px(context, 32);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // read the fields of the current item
    final VideoParser video = videos.get(position);
    String tags = video.getTags();
    long viewerCnt = video.getViewerCnt();
    final long postDuration = video.getPostDuration();
    final long videoId = video.getVideoId();
    //set data
    String tab = TagFormatter.formatTags(tags);
    holder.tabText.setText(tab);
    // Appending to an empty string renders the count as decimal text, for example 1234 as "1234".
    holder.peopleNumText.setText(viewerCnt + "");
    String postedWhenTxt = TimeUtils.formatTimeAgo(postDuration);
    holder.dateText.setText(postedWhenTxt);

    // Listeners are rebuilt on every bind so a recycled row's handlers point at its current holder
    // and video, not at the item it showed before.
    SwipeTouchListener stl = new SwipeTouchListener(holder, video);
    holder.horizontalScroll.setOnTouchListener(stl);

    //set delete listener
    holder.deleteText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The position was captured when this row was bound; notifyDataSetChanged rebinds every
        // visible row, so the handlers pick up the shifted positions of later items. Setting
        // showDeleteMode first makes that rebind close the still-open row without animation.
        showDeleteMode = true;
        videos.remove(position);
        if (removeListener != null) {
          removeListener.onVideoRemoved(videoId);
        }
        VideoListAdapter.this.notifyDataSetChanged();
      }
    });

    //call activity
    ItemClickListener itemClickListener = new ItemClickListener(holder, video);
    holder.containerView.setOnClickListener(itemClickListener);
    ScrollResetTouchListener resetTouch = new ScrollResetTouchListener(holder.horizontalScroll);
    holder.containerView.setOnTouchListener(resetTouch);
    // if the swipe layout is open, scroll it back to its original position
    if (holder.horizontalScroll.getScrollX() != 0) {
      //delete mode, no animation
      if (showDeleteMode) {
        holder.horizontalScroll.scrollTo(0, 0);
      } else {//normal mode, has animation
        holder.horizontalScroll.smoothScrollTo(0, 0);
      }
      clearCheckedItems();
    }

    return convertView;
  }

  /**
   * Replaces the list reference itself; later deletes remove from the list passed here.
   */
  public void setVideos(List<VideoParser> videos) {
    this.videos = videos;
    notifyDataSetChanged();
  }

  //check wether has item is checked  if checked return true
  private boolean hasCheckedItem() {
    // Linear scan over all videos; true as soon as one row has been swiped open.
    for (VideoParser video : videos) {
      if (video.isChecked()) return true;
    }
    return false;
  }

  /**
   * clear  of checked items
   */
  private void clearCheckedItems() {
    for (VideoParser video : videos) {
      video.setChecked(false);
    }
  }

  public void setRemovedListener(VideoRemovedListener l) {
    removeListener = l;
  }

  class ViewHolder {
    private TextView tabText;   //tags
    private TextView dateText;   //posted time
    private TextView peopleNumText;   //viewer count
    private TextView deleteText;    //delete
    private TextView readText;
    private LinearLayout itemContainer;
    private HorizontalScrollView horizontalScroll;
    private RelativeLayout containerView;

    public ViewHolder(View convertView) {
      horizontalScroll = (HorizontalScrollView) convertView.findViewById(R.id.hsv_video);
      itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
      tabText = (TextView) convertView.findViewById(R.id.tv_tab);
      dateText = (TextView) convertView.findViewById(R.id.tv_date);
      readText = (TextView) convertView.findViewById(R.id.tv_read);
      peopleNumText = (TextView) convertView.findViewById(R.id.tv_people_num);
      deleteText = (TextView) convertView.findViewById(R.id.tv_del);
      containerView = (RelativeLayout) convertView.findViewById(R.id.tv_container);
    }
  }

  class SwipeTouchListener implements View.OnTouchListener {
    private ViewHolder holder = null;
    private VideoParser video = null;

    public SwipeTouchListener(ViewHolder holder, VideoParser video) {
      this.holder = holder;
      this.video = video;
    }

    /**
     * Only ACTION_UP is consumed; returning false for down and move lets the HorizontalScrollView
     * drag the row itself. On release the row snaps at half the delete button's width: with a
     * 200px button, scrollX 90 closes it, and 120 opens it to 200 and marks the video checked.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
      boolean isConsumeTouchEvent = true;
      switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
          int scrollX = holder.horizontalScroll.getScrollX();
          int limit = holder.deleteText.getWidth();
          if (scrollX < limit / 2) {
            holder.horizontalScroll.smoothScrollTo(0, 0);
          } else {
            holder.horizontalScroll.smoothScrollTo(limit, 0);
            video.setChecked(true);
          }
          break;
        default:
          isConsumeTouchEvent = false;
          break;
      }
      return isConsumeTouchEvent;
    }
  }

  class ScrollResetTouchListener implements View.OnTouchListener {
    private HorizontalScrollView scrollView;

    public ScrollResetTouchListener(HorizontalScrollView sv) {
      this.scrollView = sv;
    }

    /**
     * While any video is checked, the touch is consumed so the row's click listener never fires,
     * delete mode ends and the list is rebound, which closes open rows. With nothing checked it
     * returns false and the touch goes on to normal click handling.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
      boolean isTouchCommit = false;
      if (hasCheckedItem()) {
        if (scrollView.getScaleX() != 0) {
          scrollView.smoothScrollTo(0, 0);
          clearCheckedItems();
        }
        showDeleteMode = false;
        notifyDataSetChanged();
        isTouchCommit = true;
      }
      return isTouchCommit;
    }
  }

  class ItemClickListener implements View.OnClickListener {
    private ViewHolder holder = null;
    private VideoParser video = null;

    public ItemClickListener(ViewHolder holder, VideoParser sv) {
      this.holder = holder;
      this.video = sv;
    }

    /**
     * A tap while some row is checked only refreshes the list; otherwise the video is attached to
     * the navigator under the "video_paser" key before the details screen is opened.
     */
    @Override public void onClick(View v) {
      if (hasCheckedItem()) {
        VideoListAdapter.this.notifyDataSetChanged();
      } else {
        navigator.withSerializable("video_paser", video);
        navigator.goToVideoDetails();
      }
    }
  }
}
