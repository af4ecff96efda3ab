/*
 * Shows a list of users in a pull-to-refresh list, with one row per RelationParser holding an
 * avatar, a name and a follow toggle. setRelations swaps in a new list and redraws it. getView
 * reuses rows through RelationViewHolder and binds two clicks: the avatar opens that user's person
 * center, and the button reports the current relation to the FollowListener and flips it locally.
 * The injection call in the constructor sets navigator before any click can use it.
 */
package com.evdeto.ui.module.center.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeto.data.Injector;
import com.evdeto.data.model.person.RelationParser;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.center.FollowListener;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RelationListAdapter extends BaseAdapter {
    /**
     * Package-private so RelationListAdapterMembersInjector can assign it; it stays null until the
     * constructor's inject call runs.
     */
    Navigator navigator;

    private Context context;
    private List<RelationParser> relations;
    private PullToRefreshListView listView;
    private FollowListener followManager;

    public RelationListAdapter(Context context, PullToRefreshListView listView, FollowListener
	    followManager) {
        this.context = context;
        this.listView = listView;
        this.followManager = followManager;

        // Starts empty, so getCount returns 0 until setRelations supplies data.
        relations = new ArrayList<RelationParser>();

        // Fresco is initialized here, before any row containing a SimpleDraweeView is inflated.
        Fresco.initialize(context);
        Injector.getActivityComponent(context)
                .inject(this);
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0; getView reads relations by
     * position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelationViewHolder holder;
        // The inflated row keeps its holder in its tag, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_relation, null);
            holder = new RelationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RelationViewHolder) convertView.getTag();
        }

        final RelationParser parser = relations.get(position);

        String avatar = parser.getAvatar();
        final int relation = parser.getRelation();
        final long userId = parser.getUserId();
        String userName = parser.getUsername();

        holder.username.setText(userName);
        // Relation 0 shows the add icon and 1 shows the followed icon; any other value keeps
        // whatever icon the recycled row last had.
        if (relation == 0) {
            holder.followButton.setImageResource(R.drawable.icon_add_focus);
        } else if (relation == 1) {
            holder.followButton.setImageResource(R.drawable.icon_have_focus);
        }

        if (!TextUtils.isEmpty(avatar)) {
            holder.avatar.setImageURI(Uri.parse(avatar));
        } else {
            // Uri.EMPTY clears an avatar left over from the row's previous user.
            holder.avatar.setImageURI(Uri.EMPTY);
        }

        // The session user's own row has no follow button.
        if (userId == UserSession.getUserId()
                .longValue()) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            // recycled rows may still have the button hidden
            holder.followButton.setVisibility(View.VISIBLE);
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.withLong("userId", userId);
                navigator.goToPersonCenter();
            }
        });

        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the relation from before the toggle. For example, with 0 it is
                // called with update(userId, 0), the parser becomes 1, and the redraw shows the
                // followed icon.
                followManager.update(userId, relation);

                if (relation == 0) {
                    parser.setRelation(1);
                } else if (relation == 1) {
                    parser.setRelation(0);
                }

                // The redraw rebinds the row, so the listener captures the new relation for the
                // next click.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * A null list is ignored; otherwise the given list object itself is kept and shown.
     */
    public void setRelations(List<RelationParser> relations) {
        if (relations != null) {
            this.relations = relations;

            notifyDataSetChanged();
        }
    }

    public class RelationViewHolder {
        SimpleDraweeView avatar;
        TextView username;
        ImageButton followButton;

        public RelationViewHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_item_relation_head);
            username = (TextView) view.findViewById(R.id.tv_item_name);
            followButton = (ImageButton) view.findViewById(R.id.ib_select);
        }
    }

}
