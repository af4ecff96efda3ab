/*
 * Binds ChatRoomAdapter.ViewHolder's name and content TextViews to the
 * R.id.im_chat_room_customer_name and R.id.im_chat_room_customer_content views of one list row,
 * and nulls both on unbind. Both lookups are required, so a row layout missing either id fails at
 * bind time.
 */
package com.evdeto.ui.widget.live.chatroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.buluolive.live.R;

public class ChatRoomAdapter$ViewHolder$$ViewBinder<T extends ChatRoomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_chat_room_customer_name, "field 'name'");
    target.name = finder.castView(view, R.id.im_chat_room_customer_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.im_chat_room_customer_content, "field 'content'");
    target.content = finder.castView(view, R.id.im_chat_room_customer_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.content = null;
  }
}
