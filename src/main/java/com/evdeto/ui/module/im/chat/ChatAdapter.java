/*
 * Keeps one chat conversation as a list of Rong messages and draws each one as a row of a
 * pull-to-refresh list. Text and image messages each get their own row layout. A row is drawn on
 * the right when its sender id matches the logged-in user, and on the left otherwise. New messages
 * are appended at the end through addMessage, while history batches are put in front through
 * addMessages. Pulling down publishes the id of the oldest message held on the BehaviorSubject
 * given at construction. The static lastMessageId keeps that id, is shared by every instance and
 * is reset to -1 by each constructor.
 */
package com.evdeto.ui.module.im.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeto.data.session.UserSession;
import com.evdeto.ui.widget.photofresco.FrescoPhotoActivity;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import rx.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is also the list's refresh listener, so the same object that owns the messages
 * decides which id to ask history for.
 */
public class ChatAdapter extends BaseAdapter implements PullToRefreshBase.OnRefreshListener<ListView> {
    private Context context = null;
    /**
     * Kept oldest first: index 0 is the earliest message, because history is inserted at the front
     * and new messages go to the end.
     */
    private List<Message> messages = null;
    private PullToRefreshListView listView = null;
    private SimpleDateFormat timeFormat = null;
    private BehaviorSubject<Integer> loadSubject = null;

    /**
     * Static, so every adapter instance shares it. -1 means no message id is known yet. onRefresh
     * overwrites it with the id at index 0 and republishes it.
     */
    public static int lastMessageId = -1;

    public ChatAdapter(Context context, PullToRefreshListView listView, BehaviorSubject<Integer> loadSubject) {
        this.context = context;
        this.listView = listView;
        this.loadSubject = loadSubject;
        // Without this reset, a new chat screen with an empty list would republish the previous
        // conversation's oldest id on its first pull.
        ChatAdapter.lastMessageId = -1;

        this.messages = new LinkedList<Message>();
        // Runs before any holder inflates a SimpleDraweeView row.
        Fresco.initialize(context);
        // Month/day then 24-hour time. For example, 21:05 on 7 March shows as 03月07日 21:05.
        this.timeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    }

    //add a new message and will show on the newest position
    public void addMessage(Message message) {
        // A null message is ignored and the list is not redrawn.
        if (message != null) {
            messages.add(message);
            notifyDataSetChanged();//把添加的消息更新到adapter
        }
    }

    //add history message on the first of list
    public void addMessages(List<Message> messages) {
        if (messages != null) {
            // The batch keeps its own order and goes before every existing message. For example,
            // holding [m5, m6] and adding [m3, m4] gives [m3, m4, m5, m6], so a batch must itself
            // be oldest first for the list to stay in time order.
            this.messages.addAll(0, messages);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts whenever history is prepended.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Text is type 0, pictures type 1 and any other content (voice, ...) type 2. Values must
        // stay below getViewTypeCount().
        Message message = messages.get(position);
        if (message.getContent() instanceof TextMessage)
            return 0;
        else if (message.getContent() instanceof ImageMessage)
            return 1;
        else
            return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0, 1 and 2), or
        // ListView can hand back a recycled view of the wrong type.
        return 3;
    }

    private String peerName = null;

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    /**
     * Used only for left-side (peer) avatars. When it is null or empty, no avatar image is set on
     * the row.
     */
    private String peerAvatarUrl = null; //聊天对方的头像地址

    public void setPeerAvatarUrl(String url) {
        peerAvatarUrl = url;
    }

    /**
     * A recycled convertView comes from a row of the same view type, which is why the getTag()
     * casts below match the holder class. Each branch sets the visibility of both sides on every
     * call because a recycled row may last have shown the other side.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = messages.get(position);
        if (message.getContent() instanceof TextMessage) {
            TextMessage text = (TextMessage) message.getContent();
            TextViewHolder holder = null;
            if (convertView == null) {
                holder = new TextViewHolder(context);
                convertView = holder.rootView;
                convertView.setTag(holder);
            } else {
                holder = (TextViewHolder) convertView.getTag();
            }

            //message belong to myself or not
            if (message.getSenderUserId().equals(String.valueOf(UserSession.getUserId()))) {
                holder.rightHeadLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);

                // Formatted with timeFormat, so a message sent at 21:05 on 7 March reads 03月07日
                // 21:05.
                holder.timeText.setText(timeFormat.format(message.getSentTime()));
                holder.rightContentText.setText(text.getContent());
                if (!TextUtils.isEmpty(UserSession.getAvatar()))
                    holder.rightHeadImage.setImageURI(Uri.parse(UserSession.getAvatar()));//头像照片加载
            } else {
                holder.rightHeadLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);

                holder.timeText.setText(timeFormat.format(message.getSentTime()));
                holder.leftContentText.setText(text.getContent());
                if (!TextUtils.isEmpty(peerAvatarUrl))
                    holder.leftHeadImage.setImageURI(Uri.parse(peerAvatarUrl));
            }
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            PictureViewHolder holder = null;
            if (convertView == null) {
                holder = new PictureViewHolder(context);
                convertView = holder.rootView;
                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }

            //message belong to myself or not
            if (message.getSenderUserId().equals(String.valueOf(UserSession.getUserId()))) {
                holder.timeText.setText(timeFormat.format(message.getSentTime()));
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightHeadLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(UserSession.getAvatar()))
                    holder.rightHeadImage.setImageURI(Uri.parse(UserSession.getAvatar()));//头像照片加载

                // A local Uri is preferred over the remote one. If both are null, the listener
                // gets a null Uri and clicking does nothing.
                Uri imageUri = null;
                if (image.getLocalUri() != null) {
                    imageUri = image.getLocalUri();
                    holder.rightImage.setImageURI(imageUri);
                } else if (image.getRemoteUri() != null) {
                    imageUri = image.getRemoteUri();
                    holder.rightImage.setImageURI(imageUri);
                }
                holder.rightImage.setOnClickListener(new ImageClickListener(context, imageUri));
            } else {
                holder.timeText.setText(timeFormat.format(message.getSentTime()));
                holder.rightLayout.setVisibility(View.GONE);
                holder.rightHeadLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(peerAvatarUrl))
                    holder.leftHeadImage.setImageURI(Uri.parse(peerAvatarUrl));

                // Peer images use only the remote Uri. When it is null, neither the image nor the
                // click listener is set in this call.
                if (image.getRemoteUri() != null) {
                    holder.leftImage.setImageURI(image.getRemoteUri());
                    holder.leftImage.setOnClickListener(new ImageClickListener(context, image.getRemoteUri()));
                }
            }
        } else if (convertView == null) {
            // Content this list has no row for is an empty row.
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * Caches the view lookups for the text row layout: the left views hold the peer's content and
     * avatar, and the right views hold the user's own.
     */
    class TextViewHolder {
        View rootView = null;
        TextView timeText = null;
        TextView leftContentText = null;
        TextView rightContentText = null;
        SimpleDraweeView leftHeadImage = null;
        SimpleDraweeView rightHeadImage = null;
        LinearLayout leftLayout = null;
        LinearLayout rightLayout = null;
        LinearLayout rightHeadLayout = null;

        public TextViewHolder(Context context) {
            Fresco.initialize(context);
            // Inflated with no parent, so the row is not attached here. The ListView attaches
            // whatever getView returns.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_chat_txt, null);
            timeText = (TextView) rootView.findViewById(R.id.im_chat_time);
            leftContentText = (TextView) rootView.findViewById(R.id.im_chat_content_left);
            rightContentText = (TextView) rootView.findViewById(R.id.im_chat_content_right);
            leftHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.im_chat_head_left);
            rightHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.im_chat_head_right);
            leftLayout = (LinearLayout) rootView.findViewById(R.id.im_chat_left_ll);
            rightLayout = (LinearLayout) rootView.findViewById(R.id.im_chat_right_ll);
            rightHeadLayout = (LinearLayout) rootView.findViewById(R.id.im_chat_head_right_ll);
        }
    }

    /**
     * Same pattern as TextViewHolder for the picture row layout. The image views stand where the
     * text views were.
     */
    class PictureViewHolder {
        View rootView = null;
        TextView timeText = null;
        SimpleDraweeView leftHeadImage = null;
        SimpleDraweeView rightHeadImage = null;
        SimpleDraweeView leftImage = null;
        SimpleDraweeView rightImage = null;
        LinearLayout leftLayout = null;
        LinearLayout rightLayout = null;
        LinearLayout rightHeadLayout = null;

        public PictureViewHolder(Context context) {
            Fresco.initialize(context);
            rootView = LayoutInflater.from(context).inflate(R.layout.item_chat_picture, null);
            timeText = (TextView) rootView.findViewById(R.id.im_chat_time);
            leftHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.im_chat_head_left);
            rightHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.im_chat_head_right);
            leftImage = (SimpleDraweeView) rootView.findViewById(R.id.im_chat_image_left);
            rightImage = (SimpleDraweeView) rootView.findViewById(R.id.im_chat_image_right);
            leftLayout = (LinearLayout) rootView.findViewById(R.id.im_chat_left_ll);
            rightLayout = (LinearLayout) rootView.findViewById(R.id.im_chat_right_ll);
            rightHeadLayout = (LinearLayout) rootView.findViewById(R.id.im_chat_head_right_ll);
        }
    }

    /**
     * Starts FrescoPhotoActivity for one image Uri. If the Uri or the context is null, a click
     * does nothing.
     */
    public static class ImageClickListener implements View.OnClickListener {
        private Uri imageUri = null;
        private Context context = null;

        public ImageClickListener(Context context, Uri imageUri) {
            this.imageUri = imageUri;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (imageUri != null && context != null) {
                FrescoPhotoActivity.start(context, imageUri);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull, release and refreshing labels are set again on every refresh, from string
        // resources.
        listView.getLoadingLayoutProxy().setRefreshingLabel(context.getResources().getString(R.string.list_refreshing));
        listView.getLoadingLayoutProxy().setPullLabel(context.getResources().getString(R.string.list_loading));
        listView.getLoadingLayoutProxy().setReleaseLabel(context.getResources().getString(R.string.list_release_to_refresh));
        // With no messages, lastMessageId keeps its previous value, which is -1 right after
        // construction.
        if (messages.size() > 0) {
            // For a list holding message ids [37, 38, 39], this takes 37, the oldest.
            ChatAdapter.lastMessageId = messages.get(0).getMessageId();
        }
        // A BehaviorSubject also replays this latest id to anyone who subscribes later.
        loadSubject.onNext(ChatAdapter.lastMessageId);
    }

}
