/*
 * Runs HomeActivity under Robolectric against the test server and checks what it does when it
 * opens and when it is used. The checks cover IM and push sign-in, folder creation, switching
 * tabs, double back to exit, the update offer and its download, how the "+" menu routes by live
 * permit, and the hand-off from recording to publishing. openHome creates and signs in a fresh
 * user, grants storage and builds Home, keeping the user in the me field that myId reads. Tests
 * that change the server's build settings restore them in finally, so later tests see the usual
 * build. Started Intents are read from the shadow's queue, so some tests drain it before the step
 * under test.
 */
package com.evdeto.ui.module.home;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.buluolive.live.R;
import com.duanqu.qupai.recorder.RecordActivity;
import com.evdeto.AppContext;
import com.evdeto.TestSupport;
import com.evdeto.ui.module.live.BecomeAnchorActivity;
import com.evdeto.ui.module.live.ChooseTagActivity;
import com.evdeto.ui.module.video.EditVideoCoverActivity;
import com.evdeto.ui.module.video.VideoPublishActivity;
import com.evdeto.ui.widget.AppUpdateDialog;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home shell: update offer, IM and push sign-in, storage, tabs, back, and the "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by openHome: the server's map for the signed-in user, with userId and sid.
     */
    private Map<String, Object> me;

    private HomeActivity openHome() {
        me = TestSupport.newUser("home");
        TestSupport.signIn(me);
        // Granted before the activity is built, so Home has storage access from its first
        // lifecycle step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume, so Home's opening work has begun when this returns.
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    private static Intent next(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = new Intent[1];
        // A start may follow a background call, so the queue is polled; the array carries the
        // found Intent out of the lambda.
        await("the next screen", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    private long myId() {
        return ((Number) me.get("userId")).longValue();
    }

    @Test
    public void homeSignsInToImAndPushPreparesStorageAndSwitchesBetweenLiveAndMe() {
        HomeActivity home = openHome();

        // IM sign-in finishes asynchronously; the current user id must become the signed-in user's
        // id as a string.
        await("IM sign-in", () -> String.valueOf(myId()).equals(RongIMClient.getInstance().getCurrentUserId()));
        // The push alias is the same id string.
        assertEquals(String.valueOf(myId()), JPushInterface.getAlias());
        await("storage folders", () -> new File(AppContext.getVideoDir()).isDirectory()
                && new File(AppContext.getImageDir()).isDirectory());

        Fragment live = fragment(home, LiveFragment.class);
        assertTrue(live.isVisible());
        assertTrue(home.findViewById(R.id.btn_train).isSelected());
        home.findViewById(R.id.btn_center).performClick();
        // Tab switches are fragment transactions, so they are run now and visibility is read after
        // the change.
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment center = fragment(home, CenterFragment.class);
        assertTrue(center.isVisible());
        assertFalse(live.isVisible());
        assertTrue(home.findViewById(R.id.btn_center).isSelected());
        assertFalse(home.findViewById(R.id.btn_train).isSelected());

        home.findViewById(R.id.btn_train).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(live.isVisible());
        assertFalse(center.isVisible());
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeavesTheApp() {
        HomeActivity home = openHome();
        // The first back only shows the toast and keeps Home open.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The second back calls System.exit. A SecurityManager whose checkExit records the status
        // and throws stops the exit, so the JVM running the tests survives.
        SecurityManager before = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            home.onBackPressed();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Puts the previous manager back whether or not the exit was caught.
            System.setSecurityManager(before);
        }
        // The status stays -1 if exit was never asked for; 0 shows a normal exit was requested,
        // and Home must also be finishing.
        assertEquals(0, exitStatus[0]);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerBuildOnTheServerIsOfferedAndDownloadedWithItsProgress() throws Exception {
        // Publishes build 9; its title is checked on the offer, and its app name and version form
        // the saved file's name.
        TestSupport.admin("setBuild", "buildVersion", "9", "title", "版本九", "appName", "测试应用", "appVersion", "9.0");
        try {
            HomeActivity home = openHome();
            Dialog[] offer = new Dialog[1];
            await("the update offer", () -> (offer[0] = ShadowDialog.getLatestDialog()) instanceof AppUpdateDialog
                    && offer[0].isShowing());
            assertEquals("版本九", ((TextView) offer[0].findViewById(R.id.app_update_title)).getText().toString());

            offer[0].findViewById(R.id.app_update_confirm).performClick();
            View progress = offer[0].findViewById(R.id.app_update_progress);
            assertEquals(View.VISIBLE, progress.getVisibility());
            await("the download", () -> !offer[0].isShowing());

            // Reads the progress view's text by reflection; once the download is done it shows
            // 100%.
            assertEquals("100%", shown(progress, "getText"));
            // The file is named app name followed by app version, "测试应用" plus "9.0" as set above.
            File apk = new File(AppContext.downloadDir, "测试应用9.0");
            // The saved file is compared byte for byte with the server's copy.
            assertArrayEquals(fetch("uploads/app-release-1.1.0.apk"), Files.readAllBytes(apk.toPath()));
            // After the download Home starts a view Intent typed as a package archive.
            Intent install = next(home);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Restores the server's usual build so later tests get no offer.
            TestSupport.admin("setBuild", "buildVersion", "2", "title", "发现新版本", "appName", "示例应用", "appVersion", "1.1.0");
        }
    }

    @Test
    public void aFailedDownloadGivesBackTheButtonsToTryAgain() {
        // Points build 9 at a file the server lacks, so the download fails.
        TestSupport.admin("setBuild", "buildVersion", "9", "file", "/uploads/missing.apk");
        try {
            openHome();
            Dialog[] offer = new Dialog[1];
            await("the update offer", () -> (offer[0] = ShadowDialog.getLatestDialog()) instanceof AppUpdateDialog
                    && offer[0].isShowing());
            offer[0].findViewById(R.id.app_update_confirm).performClick();
            await("the failure", () -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the offer stays open and both buttons show again.
            assertTrue(offer[0].isShowing());
            assertEquals(View.VISIBLE, offer[0].findViewById(R.id.app_update_confirm).getVisibility());
            assertEquals(View.VISIBLE, offer[0].findViewById(R.id.app_update_cancel).getVisibility());
        } finally {
            TestSupport.admin("setBuild", "buildVersion", "2", "file", "/uploads/app-release-1.1.0.apk");
        }
    }

    @Test
    public void noNewerBuildOffersNoUpdate() {
        TestSupport.admin("setBuild", "buildVersion", "1");
        try {
            openHome();
            // Gives Home's update check time to finish before asserting that no offer appeared.
            TestSupport.runFor(1500);
            assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        } finally {
            TestSupport.admin("setBuild", "buildVersion", "2");
        }
    }

    /** Taps "+" and then an item of the menu. */
    private void chooseFromPlusMenu(HomeActivity home, int item) {
        // Home's ib_live opens the menu; the item is then looked up inside the menu view only,
        // since the same id is used there.
        home.findViewById(R.id.ib_live).performClick();
        View menu = home.findViewById(R.id.pop_content_container);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Lets pending work run before the item is tapped.
        TestSupport.runFor(500);
        menu.findViewById(item).performClick();
        // Choosing an item hides the menu.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void goLiveRoutesByTheServersLivePermit() {
        HomeActivity home = openHome();
        String id = String.valueOf(myId());
        String sid = (String) me.get("sid");

        chooseFromPlusMenu(home, R.id.ib_live); // never applied: -1
        // A user who never applied is sent to the application screen.
        assertEquals(BecomeAnchorActivity.class.getName(), next(home).getComponent().getClassName());

        // Applies through the API; the next tap only toasts that review is pending and starts
        // nothing.
        TestSupport.api("user/ApplyLive.html", sid, "realname", "张三", "mobilephone", "13800000000"); // 0
        chooseFromPlusMenu(home, R.id.ib_live);
        await("the review toast", () -> "权限已申请,请等待审核通过".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        // After a refusal the application screen opens again.
        TestSupport.admin("refuse", "userId", id); // 1
        chooseFromPlusMenu(home, R.id.ib_live);
        assertEquals(BecomeAnchorActivity.class.getName(), next(home).getComponent().getClassName());

        // Once approved, the tag choice screen opens.
        TestSupport.admin("approve", "userId", id); // 2
        chooseFromPlusMenu(home, R.id.ib_live);
        assertEquals(ChooseTagActivity.class.getName(), next(home).getComponent().getClassName());

        // Once banned, the tap only toasts and starts nothing.
        TestSupport.admin("ban", "userId", id); // 3
        chooseFromPlusMenu(home, R.id.ib_live);
        await("the ban toast", () -> "您已被禁播,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRecordingOpensThePublishScreenWithItsFileThumbnailsAndDuration() throws Exception {
        // Builds a fake recording: a 3-byte clip and nine 1-byte thumbnails whose paths are joined
        // with commas.
        File dir = Files.createTempDirectory("recording").toFile();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        StringBuilder thumbs = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            File thumb = new File(dir, "thumb" + i + ".png");
            Files.write(thumb.toPath(), new byte[] {(byte) i});
            thumbs.append(i == 0 ? "" : ",").append(thumb.getAbsolutePath());
        }
        // These properties set what the recorder hands back, as the checks on the publish Intent
        // show; finally clears them for other tests.
        System.setProperty("stub.qupai.video", video.getAbsolutePath());
        System.setProperty("stub.qupai.thumbnail", thumbs.toString());
        System.setProperty("stub.qupai.duration", "12500");
        try {
            HomeActivity home = openHome();
            while (shadowOf(home).getNextStartedActivityForResult() != null) {
                // nothing Home started on opening is the recorder
            }
            chooseFromPlusMenu(home, R.id.ib_video);
            ShadowActivity.IntentForResult[] recorder = new ShadowActivity.IntentForResult[1];
            await("the recorder", () -> (recorder[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
            assertEquals(RecordActivity.class.getName(), recorder[0].intent.getComponent().getClassName());

            // Builds the recorder from the captured Intent and passes its result code and Intent
            // back to Home, as the system would when it finishes.
            RecordActivity record = Robolectric.buildActivity(RecordActivity.class, recorder[0].intent).setup().get();
            shadowOf(home).receiveResult(recorder[0].intent, shadowOf(record).getResultCode(),
                    shadowOf(record).getResultIntent());

            Intent publish = next(home);
            assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
            assertEquals(video.getAbsolutePath(), publish.getStringExtra("videoFile"));
            assertEquals(9, publish.getStringArrayExtra("thums").length);
            assertEquals(new File(dir, "thumb0.png").getAbsolutePath(), publish.getStringArrayExtra("thums")[0]);
            // Integer division by one billion truncates, so any extra from 12,000,000,000 to
            // 12,999,999,999 passes.
            assertEquals(12, publish.getLongExtra("duration", 0) / 1000000000);

            VideoPublishActivity screen = Robolectric.buildActivity(VideoPublishActivity.class, publish).setup().get();
            while (shadowOf(screen).getNextStartedActivityForResult() != null) {
                // starts recorded so far (Home's own starts count too)
            }
            // the handler of the "edit cover" tap (ButterKnife's debounced listener is process-wide state)
            screen.editVideoCover();
            Intent cover = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(EditVideoCoverActivity.class.getName(), cover.getComponent().getClassName());
            // The cover editor gets the same thumbnail paths the publish screen received.
            assertArrayEquals(publish.getStringArrayExtra("thums"), cover.getStringArrayExtra("thums"));
        } finally {
            System.clearProperty("stub.qupai.video");
            System.clearProperty("stub.qupai.thumbnail");
            System.clearProperty("stub.qupai.duration");
        }
    }

    private static Fragment fragment(HomeActivity home, Class<?> type) {
        // Returns the first fragment of the type and fails the test if Home holds none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** What the progress ring shows (the view class is not public). */
    private static Object shown(View view, String getter) throws Exception {
        // getMethod returns a public method of a class that is not public, so setAccessible is
        // needed before invoke can call it.
        java.lang.reflect.Method method = view.getClass().getMethod(getter);
        method.setAccessible(true);
        return method.invoke(view);
    }

    private static byte[] fetch(String path) throws Exception {
        // Fetches the server's own copy of a file to compare with what the app saved.
        Request request = new Request.Builder().url(System.getProperty("live.server") + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Reads the whole body; try-with-resources closes the response.
            return response.body().bytes();
        }
    }
}
