/*
 * Helpers that play the outside parts of the avatar flow in tests. They write real PNG files,
 * point the photo picker at a temporary album through a system property, and register a camera app
 * with the shadow package manager. They also drive the library's picker and crop activities to
 * produce the intents the app would receive. pickAndCrop calls crop itself, so one picker request
 * yields a cropped answer in a single step. uploadFails swaps the live.server property for a
 * closed port around one result delivery, and download and read fetch bytes from the server or
 * from disk so tests can compare stored pictures.
 */
package com.evdeto.ui.module.center;

import static com.evdeto.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.buluolive.live.R;
import com.evdeto.AndroidApplication;
import com.example.lijie.photopicker.PhotoPickerActivity;
import com.example.lijie.photopicker.clippicture.ClipPictureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pictures for tests: files, the photo picker and crop stand-ins, a camera app, downloads. */
public final class Pictures {

    /**
     * Only static helpers; the private constructor prevents instances.
     */
    private Pictures() {
    }

    /** Writes a small picture (a real PNG) to the file. */
    public static void writePicture(File file) {
        try {
            file.getParentFile().mkdirs();
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            // Because * binds tighter than <<, red is x*6 (0 to 234) and blue is y*8 (0 to 232),
            // so the picture is a gradient rather than a blank image.
            for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, x * 6 << 16 | y * 8);
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            // An IO failure becomes an AssertionError, so callers need no throws clause and the
            // test fails at once.
            throw new AssertionError(e);
        }
    }

    /** A picture folder with one picture for the photo picker stand-in. */
    public static void albumWithOnePicture() {
        try {
            // A fresh temporary directory on each call, so pictures from an earlier test never
            // appear in the grid.
            File dir = Files.createTempDirectory("album").toFile();
            writePicture(new File(dir, "holiday.png"));
            // The picker is expected to read its folder from this property, so it must be set
            // before the picker activity is built.
            System.setProperty("stub.photopicker.dir", dir.getAbsolutePath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A camera app the image-capture intent resolves to. */
    public static void installCamera() {
        // Registering this ResolveInfo gives the capture intent an activity to resolve to.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "Camera";
        shadowOf(AndroidApplication.instance.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /** Confirms the crop screen the request opens; returns its answer. */
    public static Intent crop(Intent clipRequest) {
        assertEquals(ClipPictureActivity.class.getName(), clipRequest.getComponent().getClassName());
        // Builds the crop screen from the very request intent the app started, so every extra the
        // app passed reaches it.
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, clipRequest).setup().get();
        clip.findViewById(R.id.photopicker_clip_confirm).performClick();
        // The crop screen must answer with result code 4, the same code the tests pass on to the
        // app's screens.
        assertEquals(4, shadowOf(clip).getResultCode());
        return shadowOf(clip).getResultIntent();
    }

    /** Picks the album's picture in the picker the request opens and crops it; returns the picker's answer. */
    public static Intent pickAndCrop(Intent pickerRequest) {
        assertEquals(PhotoPickerActivity.class.getName(), pickerRequest.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickerRequest).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.photopicker_grid);
        // Clicks grid item 0, the album's only picture, using a view taken from the adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.photopicker_confirm).performClick();
        // Confirming makes the picker start the crop screen for a result; feeding crop's answer
        // back with code 4 lets the picker finish with its own result.
        Intent clipRequest = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(clipRequest, 4, crop(clipRequest));
        assertEquals(4, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Acts as the camera app for the capture request: writes a photo where it was asked to. */
    public static void takePhoto(Intent captureRequest) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, captureRequest.getAction());
        // The app picks the output file and passes it in EXTRA_OUTPUT; a photo is written at that
        // path, as a camera app would.
        Uri output = captureRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
    }

    /** The camera app was closed without a photo: the file it was asked to write is left empty. */
    public static File leaveEmpty(Intent captureRequest) {
        // mkdirs covers a parent folder that does not exist yet, and the file is created empty so
        // the caller can see whether the app deletes it.
        File file = new File(((Uri) captureRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Hands the cropped picture back to the screen while uploads go to a port where no server
     * listens: the user is told and no spinner stays.
     */
    public static void uploadFails(Activity screen, Intent request, Intent cropped) {
        // Keeps the current address so that finally can restore it, even when the await below
        // fails.
        String server = System.getProperty("live.server");
        // Binding port 0 takes a free port, and closing it at once leaves a port where nothing
        // listens, so uploads are refused rather than left hanging.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("live.server", "http://127.0.0.1:" + closed.getLocalPort() + "/live-server/webapp/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        try {
            shadowOf(screen).receiveResult(request, 4, cropped);
            await("the failure", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("live.server", server);
        }
        // The progress dialog must have been dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    public static byte[] download(String url) {
        // try-with-resources closes the response; a status other than 200 fails with the url as
        // the message.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /**
     * Reads a whole local file, for example to compare a picture on disk with one downloaded from
     * the server.
     */
    public static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
