/*
 * Shows live-room viewers as a row of avatar images and reports taps by user id. setViewers swaps
 * the backing list and rebinds. Each bind loads the avatar URI into the item's drawee and attaches
 * a click handler. That handler passes the viewer's id to the listener registered through
 * setOnViewerClickListener, if one is set.
 */
package com.evdeto.ui.module.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdeto.data.Injector;
import com.evdeto.data.model.live.ViewerParser;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ViewerAdapter extends RecyclerView.Adapter<ViewerAdapter.ViewerViewHolder> {

    public class ViewerViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;

        public ViewerViewHolder(View itemView){
            super(itemView);
            avatarView = (SimpleDraweeView)itemView.findViewById(R.id.sdv_head);
        }
    }

    public interface OnViewerClickListener {
        void onViewerClick(long viewerId);
    }

    private Context context;
    private List<ViewerParser> viewers;
    /**
     * Read at click time, so a listener set after binding still receives taps; while it is null,
     * taps are dropped.
     */
    private OnViewerClickListener listener = null;

    public ViewerAdapter(Context context){
        this.context = context;
        viewers = new ArrayList<>();

        // Fresco has to be initialized before the drawee views in the item layout are inflated, so
        // it runs here, ahead of any onCreateViewHolder call.
        Fresco.initialize(context);
        Injector.getActivityComponent(context).inject(this);
    }

    /**
     * Null leaves the current list in place; otherwise the given list is used by reference.
     */
    public void setViewers(List<ViewerParser> viewerParsers){
        if(viewerParsers != null){
            viewers = viewerParsers;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_head,null);
        ViewerViewHolder viewerViewHolder = new ViewerViewHolder(itemView);
        return viewerViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewerViewHolder holder, int position) {
        ViewerParser viewer = viewers.get(position);
        String avatar = viewer.getAvatar();
        final long userId = viewer.getUserId();

        if(!TextUtils.isEmpty(avatar)){
            holder.avatarView.setImageURI(Uri.parse(avatar));
        }else{
            // An empty URI is set rather than skipping the call, so a recycled holder does not
            // keep the previous viewer's avatar.
            holder.avatarView.setImageURI(Uri.EMPTY);
        }

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onViewerClick(userId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewers.size();
    }

    public void setOnViewerClickListener(OnViewerClickListener listener){
        this.listener = listener;
    }
}
