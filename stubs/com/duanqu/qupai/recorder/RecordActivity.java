// Stand-in for the Qupai recorder SDK's record page. There is no camera here: the "recording" is
// the one the run supplies through Java system properties, and the page answers at once and
// finishes:
//   stub.qupai.video      path of the recorded video (unset or empty -> RESULT_CANCELED, no data)
//   stub.qupai.thumbnail  path of a thumbnail, or several paths separated by commas
//   stub.qupai.duration   length of the video in milliseconds (default 0)
// Result RESULT_OK with the extras EXTRA_PATH ("path", String), EXTRA_THUMBNAIL ("thumbnail",
// String[], empty when unset) and EXTRA_DURATION ("duration", long, in NANOseconds =
// milliseconds x 1 000 000). A stand-in written for the app, not the vendor's code.
package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends Activity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_THUMBNAIL = "thumbnail";
    public static final String EXTRA_DURATION = "duration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String video = System.getProperty("stub.qupai.video");
        if (video == null || video.length() == 0) {
            setResult(RESULT_CANCELED);
        } else {
            List<String> thumbs = new ArrayList<>();
            String thumbProp = System.getProperty("stub.qupai.thumbnail");
            if (thumbProp != null) {
                for (String t : thumbProp.split(",")) {
                    if (t.trim().length() > 0) thumbs.add(t.trim());
                }
            }
            long durationMs = 0;
            try {
                durationMs = Long.parseLong(System.getProperty("stub.qupai.duration", "0").trim());
            } catch (NumberFormatException ignored) {
            }
            Intent data = new Intent();
            data.putExtra(EXTRA_PATH, video);
            data.putExtra(EXTRA_THUMBNAIL, thumbs.toArray(new String[0]));
            data.putExtra(EXTRA_DURATION, durationMs * 1000000L);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
