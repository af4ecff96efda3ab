/*
 * Binds ChatRoomFragment's list, chat button and container fields to their views in source, and
 * clears the fields on unbind. The chat button also gets a click listener that calls
 * target.onClick.
 */
package com.evdeto.ui.widget.live.chatroom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.buluolive.live.R;

public class ChatRoomFragment$$ViewBinder<T extends com.evdeto.ui.widget.live.chatroom.ChatRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_chat_room_list, "field 'imChatRoomList'");
    target.imChatRoomList = finder.castView(view, R.id.im_chat_room_list, "field 'imChatRoomList'");
    view = finder.findRequiredView(source, R.id.im_chat_room_chat, "field 'imChatRoomChat' and method 'onClick'");
    target.imChatRoomChat = finder.castView(view, R.id.im_chat_room_chat, "field 'imChatRoomChat'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap opens one send dialog. The listener is set on the view, and unbind clears only the
    // fields, not this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.im_chat_room_view, "field 'imChatRoomView'");
    target.imChatRoomView = finder.castView(view, R.id.im_chat_room_view, "field 'imChatRoomView'");
  }

  @Override
  public void unbind(T target) {
    target.imChatRoomList = null;
    target.imChatRoomChat = null;
    target.imChatRoomView = null;
  }
}
