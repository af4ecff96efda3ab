/*
 * Acts as a pass-through entry point. It reads the livingRoomId and networkAnchorId extras and
 * opens LivePlayActivity only when both are non-empty. It finishes itself either way, so it does
 * not stay on screen.
 */
package com.evdeto.ui.module.live;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public class OpenLivePlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String roomId = getIntent().getStringExtra("livingRoomId");
        String userId = getIntent().getStringExtra("networkAnchorId");
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId)) {
            LivePlayActivity.startLive(this, roomId, userId);
        }

        finish();
    }
}
