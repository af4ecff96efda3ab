/*
 * Lists videos, one row per VideoParser, each with a square cover, an avatar, a name, a viewer
 * count and a relative post time. setVideos swaps in a new list and redraws it. getView reuses
 * rows through VideoViewHolder and makes the cover open video details, passing the whole
 * VideoParser through the navigator. The screen width read in the constructor sizes every cover,
 * and the constructor's inject call sets navigator.
 */
package com.evdeto.ui.module.center.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdeto.data.Injector;
import com.evdeto.data.model.video.VideoParser;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.TimeUtils;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    Navigator navigator;
    private Context context;
    private List<VideoParser> videos;
    /**
     * Width in pixels, read once at construction; later size changes are not picked up.
     */
    private int screenWidth = 0;
    private DisplayMetrics displayMetrics;

    public VideoListAdapter(Context context) {
        this.context = context;

        displayMetrics = context.getResources()
                .getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;

        // Empty until setVideos, so getCount starts at 0.
        videos = new ArrayList<VideoParser>();

        Fresco.initialize(context);
        Injector.getActivityComponent(context)
                .inject(this);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null list is ignored; otherwise the given list object itself is kept.
     */
    public void setVideos(List<VideoParser> videos) {
        if (videos != null) {
            this.videos = videos;

            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VideoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_my_video, null);
            holder = new VideoViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (VideoViewHolder) view.getTag();
        }

        final VideoParser video = videos.get(position);
        long postTime = video.getPostDuration();

        String picture = video.getPicture();
        long viewers = video.getViewerCnt();

        //get user info
        String avatarUrl = video.getAvatar();
        String username = video.getUsername();

        // Width and height are both set to the screen width, so a 1080-pixel-wide screen gets a
        // 1080×1080 cover.
        holder.cover.getLayoutParams().width = screenWidth;
        holder.cover.getLayoutParams().height = screenWidth;

        if (!TextUtils.isEmpty(avatarUrl)) {
            holder.avatar.setImageURI(Uri.parse(avatarUrl));
        } else {
            holder.avatar.setImageURI(Uri.EMPTY);
        }
        // An empty username clears the text left by a recycled row.
        if (!TextUtils.isEmpty(username)) {
            holder.username.setText(username);
        } else {
            holder.username.setText("");
        }

        // Appending "" turns the count into text; 1200 viewers shows as "1200".
        holder.viewerCount.setText(viewers + "");
        if (!TextUtils.isEmpty(picture)) {
            // The cover URL is the picture value with ImageUtils' suffix appended.
            String coverUrl = picture + ImageUtils.getImageSuffix();
            holder.cover.setImageURI(Uri.parse(coverUrl));
        } else {
            holder.cover.setImageURI(Uri.EMPTY);
        }

        //显示帖子多长时间前发布的
        String time = TimeUtils.formatTimeAgo(postTime);
        // The text comes from TimeUtils.formatTimeAgo applied to the post duration.
        holder.postTime.setText(time);

        // The listener is replaced on every bind, so a recycled row opens the video it currently
        // shows.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is spelled "video_paser". The details screen must read the same key, as
                // a Serializable.
                navigator.withSerializable("video_paser", video);
                navigator.goToVideoDetails();
            }
        });

        return view;
    }

    class VideoViewHolder {
        SimpleDraweeView cover;
        TextView viewerCount;
        TextView postTime;
        SimpleDraweeView avatar;
        TextView username;

        public VideoViewHolder(View view) {
            cover = (SimpleDraweeView) view.findViewById(R.id.sdv_show);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_head);
            username = (TextView) view.findViewById(R.id.tv_title);
            postTime = (TextView) view.findViewById(R.id.tv_day);
            viewerCount = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
