/*
 * Tests choosing tags before going live. open signs the user in, grants fine location, opens
 * ChooseTagActivity and waits for the six tags to load into its RecyclerView. The city comes from
 * the stub.location.city system property, which one test sets and the after step clears. The first
 * test checks the limit of three tags, the room created on the server, the intent to the broadcast
 * screen and the settings kept for it. The second checks a refusal from the server.
 */
package com.evdeto.ui.module.live;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.live.LiveTestSupport.clickInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.buluolive.live.R;
import com.evdeto.AppContext;
import com.evdeto.TestSupport;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Choosing tags and opening a room: location, tag/TagList.html, the tag limit, room/Create.html. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTagActivityTest {

    /**
     * System properties outlive a test in the same JVM, so this clears the city after every test,
     * including failed ones.
     */
    @After
    public void noCity() {
        System.clearProperty("stub.location.city");
    }

    private ChooseTagActivity open(Map<String, Object> user) {
        TestSupport.signIn(user);
        // Granted up front so the screen reads a location instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChooseTagActivity screen = Robolectric.buildActivity(ChooseTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseTagActivity.class)).setup().get();
        RecyclerView tags = (RecyclerView) screen.findViewById(R.id.rlv_tab);
        // the stand-in server's live tags: 健身(1) 瑜伽(2) 跑步(3) 舞蹈(4) 拳击(5) 户外(6)
        await("the tags", () -> tags.getAdapter().getItemCount() == 6);
        return screen;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a pooled bitmap (inBitmap)
    @SuppressWarnings("unchecked")
    public void theRoomIsCreatedWithTheCityAndTheChosenTagsAndTheBroadcastOpens() {
        System.setProperty("stub.location.city", "杭州市");
        Map<String, Object> anchor = LiveTestSupport.anchor("tagger");
        ChooseTagActivity screen = open(anchor);
        RecyclerView tags = (RecyclerView) screen.findViewById(R.id.rlv_tab);

        // Rows 0 to 2 get chosen. The fourth click, on row 3, goes over the limit of three and
        // only shows a toast.
        clickInRow(tags, 0, R.id.btn_tab);
        clickInRow(tags, 1, R.id.btn_tab);
        clickInRow(tags, 2, R.id.btn_tab);
        clickInRow(tags, 3, R.id.btn_tab);
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        clickInRow(tags, 1, R.id.btn_tab); // 瑜伽 off again, which frees a place
        // Rows 0, 2 and 3 are now chosen, and the room's tags below list them in that order,
        // separated by commas.
        clickInRow(tags, 3, R.id.btn_tab);

        screen.findViewById(R.id.btn_live).performClick();
        // The room exists by the time this intent is started, and its LIVE_CHANNEL extra carries
        // the new room's id.
        Intent broadcast = LiveTestSupport.nextStarted(screen);
        assertEquals(LivePublishActivity.class.getName(), broadcast.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Read from the server: the anchor has exactly one room, holding the property's city and
        // the three chosen tags.
        List<Map<String, Object>> rooms = (List<Map<String, Object>>) LiveTestSupport.serverUser(anchor).get("rooms");
        assertEquals(1, rooms.size());
        String roomId = String.valueOf(((Number) rooms.get(0).get("roomId")).longValue());
        assertEquals(roomId, broadcast.getStringExtra("LIVE_CHANNEL"));
        assertEquals("杭州市", rooms.get(0).get("city"));
        assertEquals("健身,跑步,舞蹈", rooms.get(0).get("tags"));
        // The room id and the anchor's id are also kept in settings.
        assertEquals(roomId, TestSupport.settings().getString("livingRoomId", null));
        assertEquals(LiveTestSupport.id(anchor), TestSupport.settings().getString("networkAnchorId", null));
        // the anchor's own avatar, blurred, is kept as the broadcast's cover
        await("the blurred cover", () -> new File(AppContext.getCoverImagePath()).exists());
    }

    @Test
    public void aUserWithoutAPermitGetsTheServersRefusalAndStays() {
        // A plain new user, not made an anchor, so the server refuses to create a room.
        ChooseTagActivity screen = open(TestSupport.newUser("nopermit"));
        clickInRow((RecyclerView) screen.findViewById(R.id.rlv_tab), 0, R.id.btn_tab);

        screen.findViewById(R.id.btn_live).performClick();
        await("the refusal", () -> "no live permit".equals(ShadowToast.getTextOfLatestToast()));
        // Keeps running after the toast so that a late start of the broadcast screen would still
        // be caught.
        TestSupport.runFor(200);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
