// Stand-in for the photo-picker library's com.example.lijie.photopicker.clippicture.ClipPictureActivity.
// It shows the first path of the ArrayList<String> extra "picker_result"; the confirm button crops
// it to a centred square, saves it as a JPEG in the app's cache folder and answers result code
// RESULT_CLIPPED (4) with the String extra "bitmap" = the saved file's path. Cancel, or an image
// that cannot be read, answers RESULT_CANCELED. (The callers pass no output path, so the stand-in
// picks the file.) A stand-in written from the app's callers, not the library's code.
package com.example.lijie.photopicker.clippicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.buluolive.live.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ClipPictureActivity extends Activity {
    public static final String EXTRA_PICKER_RESULT = "picker_result";
    public static final String EXTRA_BITMAP = "bitmap";
    public static final int RESULT_CLIPPED = 4;

    private static final int MAX_SIDE = 1024;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_clip);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PICKER_RESULT);
        path = paths == null || paths.isEmpty() ? null : paths.get(0);
        Bitmap preview = path == null ? null : decode(path);
        ((ImageView) findViewById(R.id.photopicker_clip_image)).setImageBitmap(preview);
        findViewById(R.id.photopicker_clip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clip();
            }
        });
        findViewById(R.id.photopicker_clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void clip() {
        Bitmap source = path == null ? null : decode(path);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File out = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream stream = new FileOutputStream(out);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_CLIPPED, new Intent().putExtra(EXTRA_BITMAP, out.getAbsolutePath()));
        finish();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
