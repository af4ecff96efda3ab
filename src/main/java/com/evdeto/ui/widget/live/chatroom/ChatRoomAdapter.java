/*
 * Backs the chat room list with an in-memory list of TextMessage rows. addMessage appends rows and
 * refreshes the list, and no method removes them. getView reuses rows through a ViewHolder kept in
 * the view tag, shows the sender name, and renders the body as HTML with each @mention coloured.
 * Clicking a name passes the shown text to the OnMentionClickListener given to setListener.
 */
package com.evdeto.ui.widget.live.chatroom;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRoomAdapter extends BaseAdapter {

    private OnMentionClickListener listener;

    class ViewHolder {
        @Bind(R.id.im_chat_room_customer_name) TextView name;
        @Bind(R.id.im_chat_room_customer_content) TextView content;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    interface OnMentionClickListener
    {
        void onMentionClick(String text);
    }

    private List<TextMessage> messages = new ArrayList<>();
    private Pattern mentionPattern = Pattern.compile("@[^,，：:\\s@]+");

    public void addMessage(TextMessage msg) {
        messages.add(msg);
        notifyDataSetChanged();
    }

    public ChatRoomAdapter setListener(OnMentionClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override public int getCount() {
        return messages.size();
    }

    @Override public Object getItem(int position) {
        return messages.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the holder that was stored in its tag when it was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_chat_room_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        TextMessage msg = messages.get(position);

        UserInfo userInfo = msg.getUserInfo();
        // Name and its click handler are set only when the sender has a non-empty name; otherwise a
        // recycled row's are cleared.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getName()))
        {
            holder.name.setText(userInfo.getName());
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    TextView textView = (TextView)view;
                    // The listener receives the name as read back from the clicked TextView, not
                    // from the message object.
                    listener.onMentionClick(textView.getText().toString());
                }
            });
        }
        else
        {
            holder.name.setText("");
            holder.name.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(msg.getContent())) {
            String content = msg.getContent();
            Matcher matcher = mentionPattern.matcher(content);
            StringBuffer contentStr = new StringBuffer();
            int last = 0;
            // escape the message text and wrap each @mention in a colored font tag
            while (matcher.find()) {
                // Each plain and mention segment is HTML-escaped separately, so only the inserted
                // font tags act as markup. For example, "a<b @x" becomes "a&lt;b " followed by the
                // tagged "@x".
                contentStr.append(TextUtils.htmlEncode(content.substring(last, matcher.start())));
                contentStr.append("<font color=\"#2dc9d7\">");
                contentStr.append(TextUtils.htmlEncode(matcher.group()));
                contentStr.append("</font>");
                last = matcher.end();
            }
            contentStr.append(TextUtils.htmlEncode(content.substring(last)));

            // Messages tagged SYSTEM get yellow text and all others white. The colour is set on
            // every call because a recycled row keeps its last colour.
            if (msg.getExtra() != null) {
                if (msg.getExtra().equals("SYSTEM"))
                {
                    holder.content.setTextColor(parent.getContext().getResources().getColor(R.color.txt_yellow));
                }
                else
                {
                    holder.content.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                }
            }
            else
            {
                holder.content.setTextColor(parent.getContext().getResources().getColor(R.color.white));
            }

            // Html.fromHtml turns the escaped entities back into plain characters and the font
            // tags into coloured spans.
            holder.content.setText(Html.fromHtml(contentStr.toString()));
        }
        return convertView;
    }
}
