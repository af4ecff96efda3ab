/*
 * Tests the summary shown after a broadcast. A room goes on air for a new anchor, two new users
 * enter it through room/Enter.html, about a second passes, and the anchor ends the room.
 * LiveEndActivity is then opened with the room id and shows the viewer count and duration. A
 * second test checks that the screen closes at once when no id is given.
 */
package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary after a room: room/End.html's viewer count and duration. */
@RunWith(RobolectricTestRunner.class)
public class LiveEndActivityTest {

    /**
     * A null room id leaves the liveRoomId extra out altogether, which the second test relies on.
     */
    private static Intent summary(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveEndActivity.class);
        return roomId == null ? intent : intent.putExtra("liveRoomId", roomId);
    }

    @Test
    public void theSummaryShowsTheRoomsViewersAndDuration() {
        Map<String, Object> anchor = LiveTestSupport.anchor("ender");
        String roomId = LiveTestSupport.roomOnAir(anchor);
        for (int i = 0; i < 2; i++) {
            TestSupport.api("room/Enter.html", (String) TestSupport.newUser("guest").get("sid"), "roomId", roomId);
        }
        // Keeps the room on air for just over a second, so the duration shown is at least one
        // second.
        TestSupport.runFor(1100);
        LiveTestSupport.anchorEnds(anchor, roomId);
        TestSupport.signIn(anchor);

        LiveEndActivity screen = Robolectric.buildActivity(LiveEndActivity.class, summary(roomId)).setup().get();
        TextView viewers = (TextView) screen.findViewById(R.id.tv_view_num);
        TextView time = (TextView) screen.findViewById(R.id.tv_time);
        await("the numbers", () -> "2".equals(viewers.getText().toString()));
        // A range, 1 to 9 seconds in the spaced hours, minutes, seconds form, since the exact
        // running time may vary.
        assertTrue(time.getText().toString(), time.getText().toString().matches("00 : 00 : 0[1-9]"));

        screen.findViewById(R.id.btn_back_home).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutARoomIdTheSummaryClosesAtOnce() {
        TestSupport.signIn(TestSupport.newUser("lost"));
        // Built with no liveRoomId extra, the screen is already finishing once setup returns.
        LiveEndActivity screen = Robolectric.buildActivity(LiveEndActivity.class, summary(null)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
