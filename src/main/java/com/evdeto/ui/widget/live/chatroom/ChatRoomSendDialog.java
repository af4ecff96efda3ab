/*
 * Chat input dialog: create makes it for one room, withText and setListener configure it in
 * chained calls, and show builds the views in onCreate. withText must be called before the first
 * show, because onCreate reads text only once. On Send, non-blank input goes to
 * ImManager.sendMessage for roomId, and the returned message is passed to the listener; if no
 * listener is set, the dialog dismisses itself.
 */
package com.evdeto.ui.widget.live.chatroom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evdeto.data.im.ImManager;
import com.buluolive.live.R;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Input bar of the chat room, shown at the bottom of the screen. Send puts the typed text into the
 * room as the user's chat message (extra "USER") and hands that message to the listener, which then
 * dismisses the dialog.
 */
public class ChatRoomSendDialog extends Dialog {

    /**
     * send calls both methods back to back with the same message, sent first and dismissed second;
     * a tap outside cancels the dialog without calling either of them.
     */
    public interface OnSendListener {
        void onMessageSent(ChatRoomSendDialog dialog, MessageContent msg);

        void onSendDismissed(ChatRoomSendDialog dialog, MessageContent msg);
    }

    private final String roomId;
    private String text;
    private OnSendListener listener;

    private EditText input;

    public static ChatRoomSendDialog create(Context context, String roomId) {
        return new ChatRoomSendDialog(context, roomId);
    }

    private ChatRoomSendDialog(Context context, String roomId) {
        super(context, R.style.dialog_no_bg);
        this.roomId = roomId;
    }

    /**
     * Prefills the input with a mention of the given name ("@name ").
     */
    public ChatRoomSendDialog withText(String text) {
        // For example, withText("host") stores "@host ", and onCreate then places the cursor after
        // the trailing space.
        this.text = "@" + text + " ";
        return this;
    }

    public ChatRoomSendDialog setListener(OnSendListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_room_send);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the soft keyboard to open as soon as the dialog window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        input = (EditText) findViewById(R.id.chat_room_send_input);
        Button sendButton = (Button) findViewById(R.id.chat_room_send_button);
        if (text != null) {
            input.setText(text);
            input.setSelection(text.length());
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = input.getText().toString();
        // Empty or blank text is not sent; the dialog stays open.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        TextMessage message = ImManager.getInstance().sendMessage(roomId, content);
        if (listener != null) {
            listener.onMessageSent(this, message);
            listener.onSendDismissed(this, message);
        } else {
            // With a listener set, closing the dialog is left to it.
            dismiss();
        }
    }
}
