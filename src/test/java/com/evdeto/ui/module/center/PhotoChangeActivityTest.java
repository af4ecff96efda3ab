/*
 * Runs the avatar change screen end to end. Each test signs in, grants or denies the storage or
 * camera permission, opens PhotoChangeActivity and clicks the album or camera button. The outside
 * screens are then played through Pictures, and their answers are fed back with receiveResult. The
 * picker and crop requests are expected under request code 3 and answered with result code 4,
 * matching what Pictures uses; the camera request is expected under code 1 with the ordinary OK
 * and cancelled results. The final checks reuse assertAvatarSaved from EditPersonActivityTest,
 * comparing the result with the avatar read from the session before the change.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static com.evdeto.ui.module.center.EditPersonActivityTest.assertAvatarSaved;
import static com.evdeto.ui.module.center.Pictures.crop;
import static com.evdeto.ui.module.center.Pictures.installCamera;
import static com.evdeto.ui.module.center.Pictures.pickAndCrop;
import static com.evdeto.ui.module.center.Pictures.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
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
import org.robolectric.shadows.ShadowToast;

/** Changing the avatar: permission, album or camera, crop, upload, server, session and preferences. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChangeActivityTest {

    /**
     * setup brings the activity to resumed without any extras.
     */
    private static PhotoChangeActivity open() {
        return Robolectric.buildActivity(PhotoChangeActivity.class).setup().get();
    }

    /**
     * Polls, because the click may start the camera or picker later rather than at once; the
     * one-element array lets the lambda hand back what it found.
     */
    private static ShadowActivity.IntentForResult awaitStarted(PhotoChangeActivity screen) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("a screen to open", () -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void anAlbumPictureBecomesTheAvatar() {
        Map<String, Object> me = TestSupport.newUser("album");
        TestSupport.signIn(me);
        // The picker lists the album folder set up here, and storage permission is granted so that
        // the album button opens the picker instead of refusing.
        Pictures.albumWithOnePicture();
        shadowOf(AndroidApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String oldAvatar = UserSession.getAvatar();

        PhotoChangeActivity screen = open();
        screen.findViewById(R.id.btn_take_album).performClick();
        ShadowActivity.IntentForResult picker = awaitStarted(screen);
        assertEquals(3, picker.requestCode);
        Intent cropped = pickAndCrop(picker.intent);
        // The picker's answer is delivered with result code 4, which the screen must take as a
        // finished crop and upload.
        shadowOf(screen).receiveResult(picker.intent, 4, cropped);

        assertAvatarSaved(me, oldAvatar, cropped);
        SimpleDraweeView photo = (SimpleDraweeView) screen.findViewById(R.id.sdv_photo);
        // The drawee controller's text is expected to contain the new avatar held in the session,
        // showing the view now points at the uploaded picture.
        assertTrue(photo.getController().toString().contains(UserSession.getAvatar()));
        // The username must survive the avatar change untouched.
        assertEquals("album", UserSession.getUsername());
    }

    @Test
    public void aCameraPhotoBecomesTheAvatar() {
        Map<String, Object> me = TestSupport.newUser("camera");
        TestSupport.signIn(me);
        installCamera();
        shadowOf(AndroidApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        String oldAvatar = UserSession.getAvatar();

        PhotoChangeActivity screen = open();
        // a cancelled camera opens no crop screen and leaves no file behind
        screen.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult cancelled = awaitStarted(screen);
        // Creates an empty file where the camera was told to write, so the next lines can check
        // that the cancelled result removes it.
        File unused = Pictures.leaveEmpty(cancelled.intent);
        shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(unused.exists());

        // A second attempt starts a fresh capture request; after the OK result, the screen itself
        // starts the crop screen on the written photo.
        screen.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = awaitStarted(screen);
        assertEquals(1, camera.requestCode);
        takePhoto(camera.intent);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult clip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3, clip.requestCode);
        Intent cropped = crop(clip.intent);
        shadowOf(screen).receiveResult(clip.intent, 4, cropped);

        assertAvatarSaved(me, oldAvatar, cropped);
    }

    @Test
    public void aFailedUploadIsToldAndLeavesTheAvatarAndNoSpinner() {
        TestSupport.signIn(TestSupport.newUser("offline"));
        Pictures.albumWithOnePicture();
        shadowOf(AndroidApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String oldAvatar = UserSession.getAvatar();

        PhotoChangeActivity screen = open();
        screen.findViewById(R.id.btn_take_album).performClick();
        ShadowActivity.IntentForResult picker = awaitStarted(screen);
        Intent cropped = pickAndCrop(picker.intent);
        // uploadFails points uploads at a port with no listener only while the result is
        // delivered, and checks the toast and the dismissed dialog; afterwards the session avatar
        // must still be the old one.
        Pictures.uploadFails(screen, picker.intent, cropped);
        assertEquals(oldAvatar, UserSession.getAvatar());
    }

    @Test
    public void withoutPermissionNothingOpensAndTheUserIsTold() {
        TestSupport.signIn(TestSupport.newUser("denied"));
        installCamera();
        // Both permissions are denied, so each button must refuse.
        shadowOf(AndroidApplication.instance).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        PhotoChangeActivity screen = open();
        screen.findViewById(R.id.btn_take_photo).performClick();
        await("the refusal", () -> "没有权限，请在设置中开启".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.btn_take_album).performClick();
        // Waiting for a count of two toasts proves the album button was refused as well, since
        // both refusals may show the same text.
        await("the second refusal", () -> ShadowToast.shownToastCount() == 2);
        // only the system's permission requests were opened: no camera, no picker
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }
}
