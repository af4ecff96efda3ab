/*
 * Runs the chat room panel of a live room. onCreateView injects services and binds views.
 * onActivityCreated then creates the adapter, loads the system news as the first row and joins the
 * IM chat room for roomId. The fragment registers for IM messages only after the join succeeds; it
 * then keeps chatroom text messages with known tags and appends them on the UI thread. The chat
 * button and name clicks open ChatRoomSendDialog, sent text messages are appended locally, and
 * onDestroyView unregisters and leaves the room.
 */
package com.evdeto.ui.widget.live.chatroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f2prateek.rx.preferences.Preference;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.im.ImManager.ImMessageListener;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.other.SystemNewsParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.base.BaseFragment;
import com.buluolive.live.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ChatRoomFragment extends BaseFragment
        implements ImMessageListener, ChatRoomAdapter.OnMentionClickListener, ChatRoomSendDialog.OnSendListener {

    /**
     * Created in onActivityCreated, so getAdapter returns null before that point.
     */
    private ChatRoomAdapter adapter;
    private Context context;

    SystemApi chatApi;
    ApiTransformers rxTransformers;
    Preference<String> roomId;

    @Bind(R.id.im_chat_room_list) ListView imChatRoomList;
    @Bind(R.id.im_chat_room_chat) ImageButton imChatRoomChat;
    @Bind(R.id.im_chat_room_view) LinearLayout imChatRoomView;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_chat_room, null);
        // Injection must come before onActivityCreated, which uses chatApi, rxTransformers and
        // roomId.
        getComponent().inject(this);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ChatRoomAdapter();
        adapter.setListener(this);
        imChatRoomList.setAdapter(adapter);

        // The news request ends in a system row. It shows the news content when present, and
        // otherwise the R.string.im_default_system_msg text, which is also used from onError and
        // from the callback given to errorTransformer.
        chatApi.systemNews()
               .cache()
               .compose(rxTransformers.errorTransformer(new ResultCallback(){
                   @Override public void onResult(SuperParser response) {
                       adapter.addMessage(createSystemMessage(context.getResources().getString(R.string.im_default_system_msg)));
                   }
               }))
               .compose(rxTransformers.loadingTransformer())
               .subscribe(new CallbackSubscriber<SystemNewsParser>(){
                   @Override public void onNext(SystemNewsParser news) {
                       super.onNext(news);

                        if(news.getContent() != null) {
                            adapter.addMessage(createSystemMessage(news.getContent()));
                        }
                        else
                        {
                            adapter.addMessage(createSystemMessage(context.getResources().getString(R.string.im_default_system_msg)));
                        }
                   }
                   @Override public void onError(Throwable e) {
                       super.onError(e);
                       adapter.addMessage(createSystemMessage(context.getResources().getString(R.string.im_default_system_msg)));
                   }
               });

        // The listener is added only in onSuccess. After a failed join the fragment receives no IM
        // messages, since onError does nothing.
        ImManager.getInstance().joinChatRoom(roomId.get(), 3, new RongIMClient.OperationCallback() {
            @Override public void onSuccess() {
                ImManager.getInstance().addListener(ChatRoomFragment.this);
            }

            @Override public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 把系统消息当作一条消息来处理
     */
    TextMessage createSystemMessage(String content)
    {
        // The SYSTEM extra makes the adapter colour the row yellow. The UserInfo id "0" carries
        // the same display name that onMentionClick refuses to turn into a mention.
        TextMessage textMessage = TextMessage.obtain(content);
        textMessage.setUserInfo(new UserInfo("0", "系统消息", null));
        textMessage.setExtra("SYSTEM");
        return textMessage;
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        ImManager.getInstance().removeListener(ChatRoomFragment.this);
        // Leaves the room that onActivityCreated joined for the same roomId.
        ImManager.getInstance().leaveChatRoom(roomId.get());
        ButterKnife.unbind(this);
    }


    @Override public boolean onMessageReceived(io.rong.imlib.model.Message message, int left) {
        boolean executed = false;
        if (message.getContent() instanceof TextMessage) {
            if (message.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.CHATROOM) {
                executed = true;
                final TextMessage textMessage = (TextMessage) message.getContent();
                // A null extra is mapped to an empty string because switching on a null String
                // throws NullPointerException; that case then falls to default. Any other tag,
                // LIKE included, still returns true but adds no row.
                switch (textMessage.getExtra() == null ? "" : textMessage.getExtra()){
                    case "USER":
                    case "SYSTEM":
                    case "FOLLOW":
                    case "LIGHTUP":
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override public void run() {
                                adapter.addMessage(textMessage);
                                imChatRoomList.setSelection(adapter.getCount());
                            }
                        });
                        break;
                    default:break;
                }
            }
        }
        return executed;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ImManager.getInstance().removeListener(ChatRoomFragment.this);
    }

    public ChatRoomAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * The dialog is tied to the current roomId and reports back through onMessageSent and
     * onSendDismissed.
     */
    @OnClick(R.id.im_chat_room_chat) public void onClick() {
        ChatRoomSendDialog.create(context, roomId.get()).setListener(ChatRoomFragment.this).show();
    }

    @Override public void onMentionClick(String text) {
        // The send dialog is prefilled with a mention of any sender but the system one.
        if(!text.equals("系统消息")) {
            ChatRoomSendDialog.create(context, roomId.get())
                    .withText(text)
                    .setListener(ChatRoomFragment.this)
                    .show();
        }
    }

    /**
     * Appends the user's own sent text message to the list and scrolls toward it. Other content
     * types are not shown.
     */
    @Override public void onMessageSent(ChatRoomSendDialog dialog, MessageContent msg) {
        if (msg instanceof TextMessage) {
            adapter.addMessage((TextMessage) msg);
            imChatRoomList.setSelection(adapter.getCount());
        }
    }

    /**
     * The fragment closes the dialog itself when the dialog reports that it was dismissed.
     */
    @Override public void onSendDismissed(ChatRoomSendDialog dialog, MessageContent msg) {
        dialog.dismiss();
    }
}
