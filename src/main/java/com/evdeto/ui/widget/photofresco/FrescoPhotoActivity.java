/*
 * Full-screen viewer for a single picture: start packs a Uri into the intent under EXTRA_URI, and
 * onCreate reads it back and hands it to the SimpleDraweeView, which loads and shows it. A click
 * on the container finishes the activity.
 */
package com.evdeto.ui.widget.photofresco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows one picture full screen (fit inside); a tap anywhere closes it.
 */
public class FrescoPhotoActivity extends Activity {
    public static final String EXTRA_URI = "uri";

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, FrescoPhotoActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresco_photo);
        SimpleDraweeView photo = (SimpleDraweeView) findViewById(R.id.sdv_photo);
        // Reads the same key that start wrote; the Uri travels in the intent as a Parcelable.
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        photo.setImageURI(uri);
        findViewById(R.id.photo_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
