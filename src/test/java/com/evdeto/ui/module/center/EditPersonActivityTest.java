/*
 * Covers the profile screen under Robolectric: the sex sheet and the two avatar paths, album pick
 * and camera, each ending in a crop screen whose result is uploaded. Pictures supplies the album,
 * camera and crop results and reads the image bytes. assertAvatarSaved is the shared check that
 * the upload reached the server, UserSession and preferences, and that the saved address serves
 * the cropped bytes. The failure tests either log the server session out or make the upload fail,
 * then check that nothing local changed and no dialog was left showing.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.Pictures.crop;
import static com.evdeto.ui.module.center.Pictures.download;
import static com.evdeto.ui.module.center.Pictures.installCamera;
import static com.evdeto.ui.module.center.Pictures.pickAndCrop;
import static com.evdeto.ui.module.center.Pictures.read;
import static com.evdeto.ui.module.center.Pictures.takePhoto;
import static com.evdeto.ui.module.center.PersonCenterActivityTest.id;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.buluolive.live.R;
import com.evdeto.TestSupport;
import com.evdeto.data.session.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile: sex through the sheet, the avatar from the album or the camera. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonActivityTest {

    /**
     * Returns the server's record of the user, looked up by id through the admin helper.
     */
    static Map<String, Object> serverUser(Map<String, Object> user) {
        return TestSupport.admin("user", "userId", String.valueOf(id(user)));
    }

    /**
     * The avatar the user chose is everywhere it should be: the server keeps the uploaded path, the
     * session and the preferences an address that serves the cropped picture.
     */
    static void assertAvatarSaved(Map<String, Object> user, String oldAvatar, Intent cropped) {
        // Waits for the session avatar to change first, because the upload and its reply are
        // asynchronous.
        await("the session avatar", () -> !oldAvatar.equals(UserSession.getAvatar()));
        await("the server to keep the new avatar",
                () -> UserSession.getAvatar().endsWith((String) serverUser(user).get("avatar")));
        assertEquals(UserSession.getAvatar(), TestSupport.settings().getString("avatar", null));
        // The bytes of the cropped picture, read from the path in the bitmap extra, must equal
        // what the new address serves.
        assertArrayEquals(read(cropped.getStringExtra("bitmap")), download(UserSession.getAvatar()));
    }

    // ---------------------------------------------------------------- the screen

    private static TextView option(int id) {
        // The latest dialog is the sheet the last tap opened; it must be showing before an option
        // is taken from it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return (TextView) sheet.findViewById(id);
    }

    private static EditPersonActivity open() {
        return Robolectric.buildActivity(EditPersonActivity.class).setup().get();
    }

    @Test
    public void choosingASexSavesItOnTheServerAndInTheSession() {
        Map<String, Object> me = TestSupport.newUser("sexy");
        TestSupport.signIn(me);

        EditPersonActivity screen = open();
        TextView sex = (TextView) screen.findViewById(R.id.tv_sex);
        // A new user starts with 男; the refused-change test below shows this is stored as 1.
        assertEquals("男", sex.getText().toString());
        screen.findViewById(R.id.sex_container).performClick();
        // The sex sheet uses the photo sheet's ids, so its first option, tv_take_photo, reads 女.
        TextView female = option(R.id.tv_take_photo);
        assertEquals("女", female.getText().toString());
        female.performClick();
        // The label changes at once; the server, session and preference follow asynchronously,
        // each storing 2.
        assertEquals("女", sex.getText().toString());
        await("the server", () -> ((Number) serverUser(me).get("sex")).intValue() == 2);
        await("the session", () -> UserSession.getSex() == 2);
        assertEquals(2, TestSupport.settings().getInt("sex", 0));
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndBecomesTheAvatarWhileTheNameStays() {
        Map<String, Object> me = TestSupport.newUser("pictured");
        TestSupport.signIn(me);
        Pictures.albumWithOnePicture();
        String oldAvatar = UserSession.getAvatar();

        EditPersonActivity screen = open();
        screen.findViewById(R.id.head_container).performClick();
        TextView album = option(R.id.tv_take_ablum);
        assertEquals("相册中选择", album.getText().toString());
        album.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The album is opened with request code 3.
        assertEquals(3, picker.requestCode);
        Intent cropped = pickAndCrop(picker.intent);
        // pickAndCrop returns the crop screen's result directly, so it is delivered to the album
        // request with result code 4.
        shadowOf(screen).receiveResult(picker.intent, 4, cropped);

        assertAvatarSaved(me, oldAvatar, cropped);
        SimpleDraweeView head = (SimpleDraweeView) screen.findViewById(R.id.sdv_head);
        // The drawee's controller names the address it loads, which must be the new session
        // avatar.
        assertTrue(head.getController().toString().contains(UserSession.getAvatar()));
        // These name checks show that saving the avatar leaves the username as it was.
        assertEquals("pictured", UserSession.getUsername());
        assertEquals("pictured", TestSupport.settings().getString("username", null));
        assertEquals("pictured", serverUser(me).get("username"));
    }

    @Test
    public void aCameraPhotoIsCroppedUploadedAndBecomesTheAvatar() {
        Map<String, Object> me = TestSupport.newUser("snapped");
        TestSupport.signIn(me);
        installCamera();
        String oldAvatar = UserSession.getAvatar();

        EditPersonActivity screen = open();
        // a cancelled camera opens no crop screen and leaves no file behind
        screen.findViewById(R.id.head_container).performClick();
        option(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult cancelled = shadowOf(screen).getNextStartedActivityForResult();
        // leaveEmpty returns the file the camera intent points at; after a cancel, the screen must
        // delete it.
        File unused = Pictures.leaveEmpty(cancelled.intent);
        shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        // No crop request follows a cancelled camera.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(unused.exists());

        screen.findViewById(R.id.head_container).performClick();
        option(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The camera uses request code 1. A RESULT_OK with no data leaves the photo in the file
        // the intent named, and the screen then starts the crop with code 3.
        assertEquals(1, camera.requestCode);
        takePhoto(camera.intent);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult clip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3, clip.requestCode);
        Intent cropped = crop(clip.intent);
        shadowOf(screen).receiveResult(clip.intent, 4, cropped);

        assertAvatarSaved(me, oldAvatar, cropped);
        assertEquals("snapped", UserSession.getUsername());
    }

    @Test
    public void aFailedUploadIsToldAndLeavesTheAvatarAndNoSpinner() {
        TestSupport.signIn(TestSupport.newUser("offline"));
        Pictures.albumWithOnePicture();
        String oldAvatar = UserSession.getAvatar();

        EditPersonActivity screen = open();
        screen.findViewById(R.id.head_container).performClick();
        option(R.id.tv_take_ablum).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        Intent cropped = pickAndCrop(picker.intent);
        // The failing upload is driven by Pictures.uploadFails; afterwards the session avatar must
        // still be the old one.
        Pictures.uploadFails(screen, picker.intent, cropped);
        assertEquals(oldAvatar, UserSession.getAvatar());
    }

    @Test
    public void aRefusedSexChangeIsToldAndLeavesTheSessionAndNoSpinner() {
        Map<String, Object> me = TestSupport.newUser("refused");
        TestSupport.signIn(me);
        // The sid is logged out on the server, so the sex change fails as not logged in.
        TestSupport.api("user/Logout.html", (String) me.get("sid"));

        EditPersonActivity screen = open();
        screen.findViewById(R.id.sex_container).performClick();
        // The sheet is kept to compare with the latest dialog at the end: either no new dialog
        // appeared, or the newest one is closed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        option(R.id.tv_take_photo).performClick();
        await("the refusal", () -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        // A short run after the toast lets any late change land before the checks.
        TestSupport.runFor(200);
        // The session and the server both keep 1, the value a new user starts with.
        assertEquals(1, UserSession.getSex());
        assertEquals(1, ((Number) serverUser(me).get("sex")).intValue());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("no dialog left open", latest == sheet || !latest.isShowing());
    }
}
