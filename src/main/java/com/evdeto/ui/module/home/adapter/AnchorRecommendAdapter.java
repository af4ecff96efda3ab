/*
 * RecyclerView adapter that shows recommended anchors with an avatar, a name and a check mark, and
 * lets the user toggle which ones are chosen. The chosen state lives on each AnchorParser, not in
 * the adapter, so binding reads it and clicks write it. Until the first tap, binding also marks
 * the first three rows as chosen. getSelectedUserIds later collects the chosen user ids into one
 * comma-joined string. SpacingDecoration is a separate item decoration that adds fixed bottom and
 * left gaps converted from dp.
 */
package com.evdeto.ui.module.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeto.data.model.person.AnchorParser;
import com.evdeto.utils.DensityUtils;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AnchorParser> anchors;
    /**
     * Starts true and is only ever set to false, by the first tap on any row. While it is true,
     * binding forces rows 0 to 2 to chosen.
     */
    private boolean autoSelect = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AnchorViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public AnchorRecommendAdapter(Context context, List<AnchorParser> anchors) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (anchors == null)
            this.anchors = new ArrayList<>();
        else
            this.anchors = anchors;
        // Fresco is initialised on every construction so the SimpleDraweeView avatars can load
        // images.
        Fresco.initialize(context);
    }

    /**
     * Only the list reference is swapped. Choice flags travel with the new AnchorParser objects,
     * and autoSelect keeps its current value.
     */
    public void setAnchors(List<AnchorParser> anchors) {
        this.anchors = anchors;
        notifyDataSetChanged();
    }


    public AnchorViewHolder createHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so the layout's root layout parameters are not
        // applied from a parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_recommend, null);
        return new AnchorViewHolder(view);
    }

    public void bindItem(AnchorViewHolder item, final int i) {
        final AnchorParser anchor = anchors.get(i);
        boolean chosen = anchor.ischoose();
        String avatar = anchor.getAvatar();
        String username = anchor.getUsername();
        if (chosen) {
            item.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so rows do not shift when
            // toggled.
            item.checkView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(avatar)) {
            item.avatarView.setImageURI(Uri.parse(avatar));
        } else {
            // Uri.EMPTY clears an avatar left over from the recycled row when this anchor has
            // none.
            item.avatarView.setImageURI(Uri.EMPTY);
        }
        // the first three anchors are selected until the user taps one
        if (autoSelect && i < 3) {
            // The flag is written into the model, not just the view. Rows 0 to 2 therefore count
            // as chosen in getSelectedUserIds even if they were never tapped.
            anchor.setIschoose(true);
            item.checkView.setVisibility(View.VISIBLE);
        }

        item.nameView.setText(username);
        item.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing autoSelect first means the refresh below no longer forces rows 0 to 2
                // on. Auto-chosen rows keep their flag, because it was already stored on the
                // model, so a tap on row 1 unchecks only row 1.
                autoSelect = false;
                if (anchor.ischoose()) {
                    anchor.setIschoose(false);
                } else {
                    anchor.setIschoose(true);
                }
                // The whole list is redrawn because turning autoSelect off can change how every
                // row binds.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    /**
     * Ids are prepended, so they come out in reverse list order. Every chosen id except the first
     * one gets a trailing comma. With items a,b,c all chosen the result is "c,b,a".
     */
    public String getSelectedUserIds() {
        // When no anchor is chosen the loop adds nothing and the result is an empty string.
        String uids = "";
        for (AnchorParser thisAnchor : anchors) {
            boolean choose = thisAnchor.ischoose();
            if (choose) {
                String userId = thisAnchor.getUserId();
                if (!uids.isEmpty()) {
                    userId = userId + ",";
                }
                uids = userId + uids;
            }
        }
        return uids;
    }

    /**
     * Caches the four child views of one row so binding does not search the view tree again.
     */
    class AnchorViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        SimpleDraweeView avatarView;
        ImageView checkView;
        RelativeLayout containerView;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_recommend);
            containerView = (RelativeLayout) itemView.findViewById(R.id.sdv_container);
            checkView = (ImageView) itemView.findViewById(R.id.iv_circle);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Item decoration that gives every item the same bottom and left offset. Both values are
     * passed in dp and converted to pixels once, in the constructor.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpacing;
        private int leftSpacing;
        private Context context;

        public SpacingDecoration(Context context, int bottomSpacing, int leftSpacing) {
            this.context = context;
            this.bottomSpacing = DensityUtils.dp2px(context, bottomSpacing);
            this.leftSpacing = DensityUtils.dp2px(context, leftSpacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // The base call zeroes the rect, so top and right stay 0. Every item, including the
            // first and last, gets the same bottom and left gap.
            outRect.bottom = bottomSpacing;
            outRect.left = leftSpacing;
        }
    }

}
