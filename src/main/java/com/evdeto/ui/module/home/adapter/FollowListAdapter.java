/*
 * Displays a list of users as rows with an avatar, a sex icon, a name and a follow toggle.
 * setItems swaps in a new backing list and redraws. getView binds each row through a ViewHolder
 * kept in the recycled view's tag, and it resets every widget so a reused row never keeps the
 * previous user's state. An avatar tap opens that user's page through the injected Navigator. A
 * follow tap flips the row's relation in place and passes the user id and the relation it had
 * before the tap to the OnFollowClickListener.
 */
package com.evdeto.ui.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdeto.data.Injector;
import com.evdeto.data.model.person.SearchParser;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.misc.Navigator;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FollowListAdapter extends BaseAdapter {
    private List<SearchParser> items;
    private OnFollowClickListener listener;
    /**
     * Package-visible so the generated members injector can assign it; it stays null until the
     * constructor's inject call runs.
     */
    @Inject Navigator navigator;
    private Context context;
    private int page = 1;
    private int pageSize = 20;


    public FollowListAdapter(Context context, OnFollowClickListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        // Fresco has to be initialized before any SimpleDraweeView in a row loads an avatar.
        Fresco.initialize(context);
        // Injection has to happen here because the avatar click handlers read navigator.
        Injector.getActivityComponent(context).inject(this);
    }

    @Override public int getCount() {
        return items.size();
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
     * A null list is ignored and the current rows stay. Otherwise the given list is kept by
     * reference, not copied, so later changes to it show up on the next redraw.
     */
    public void setItems(List<SearchParser> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle. Its ViewHolder is
            // stored as the tag so later calls skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchParser parser = items.get(position);
        int sex = parser.getSex();
        String avatar = parser.getAvatar();
        int relation = parser.getRelation();
        String username = parser.getUsername();
        final long userId = parser.getUserId();
        // Sex 1 shows the male icon and 2 the female icon; any other value clears the background
        // so a recycled row loses the old icon.
        if (sex == 1) {
            holder.sexIcon.setBackgroundResource(R.drawable.icon_male);
        } else if (sex == 2) {
            holder.sexIcon.setBackgroundResource(R.drawable.icon_female);
        } else {
            holder.sexIcon.setBackgroundResource(0);
        }

        // A null or empty avatar sets Uri.EMPTY instead of leaving the recycled row's previous
        // picture.
        if (!TextUtils.isEmpty(avatar)) {
            holder.avatar.setImageURI(Uri.parse(avatar));
        } else {
            holder.avatar.setImageURI(Uri.EMPTY);
        }

        if (relation == 0) { //是否关注
            holder.focusButton.setImageResource(R.drawable.icon_add_focus);
        } else {
            holder.focusButton.setImageResource(R.drawable.icon_have_focus);
        }

        // The own row offers no follow button; every other row shows it again after recycling.
        if (userId == UserSession.getUserId())
            holder.focusButton.setVisibility(View.GONE);
        else
            holder.focusButton.setVisibility(View.VISIBLE);

        holder.nameText.setText(username);
        // userId is captured as final, so each listener opens the user of the row it was last
        // bound for.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.withLong("userId", userId);
                navigator.goToPersonCenter();
            }
        });

        holder.focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关注：1-已经关注；0-未关注
                int relation = parser.getRelation();
                long otherUserId = parser.getUserId();
                if (relation == 0) {
                    parser.setRelation(1);
                } else {
                    parser.setRelation(0);
                }
                // params carries the relation from before the flip: a tap on a row with relation 0
                // sets the item to 1 and sends relation "0".
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(otherUserId));
                params.put("relation", String.valueOf(relation));

                // A listener is required here; with none set, the click throws
                // NullPointerException after the item has already been flipped.
                if (listener != null) {
                    listener.onFollowClick(params);
                } else {
                    throw new NullPointerException();
                }
                // Redrawing rebinds the row so the button icon follows the new relation.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the four widget lookups for one inflated row.
     */
    private class ViewHolder {
        SimpleDraweeView avatar;
        ImageView sexIcon;
        ImageButton focusButton;
        TextView nameText;


        public ViewHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_item_head);
            sexIcon = (ImageView) view.findViewById(R.id.ib_sex);
            focusButton = (ImageButton) view.findViewById(R.id.ib_focus);
            nameText = (TextView) view.findViewById(R.id.tv_item_name);
        }
    }

    public interface OnFollowClickListener {
        void onFollowClick(Map<String, String> params);
    }
}
