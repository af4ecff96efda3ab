// Stand-in for the photo-picker library's com.example.lijie.photopicker.PhotoPickerActivity. It
// lists the images of the folder named by the Java system property stub.photopicker.dir (its
// .jpg/.jpeg/.png/.gif/.webp/.bmp files by name) or, when that is unset, the MediaStore images
// (newest first). A tap selects an image (up to extra "max_num", default 9; with one allowed a tap
// replaces the selection), the confirm button returns. Extra "select_mode" 0 (single): the chosen
// image goes to ClipPictureActivity and its answer (result code 4, String extra "bitmap" = path of
// the square crop) is handed back unchanged. Other modes: RESULT_OK with the chosen paths in the
// ArrayList<String> extra "picker_result". Extra "is_show_camera" is accepted and not used.
// A stand-in written from the app's callers, not the library's code.
package com.example.lijie.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.buluolive.live.R;
import com.example.lijie.photopicker.clippicture.ClipPictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "is_show_camera";
    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_RESULT = "picker_result";
    public static final int MODE_SINGLE = 0;

    private static final int REQUEST_CLIP = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxNum;
    private int selectMode;
    private Button confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_activity);
        maxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUM, 9));
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
        loadImages();

        GridView grid = (GridView) findViewById(R.id.photopicker_grid);
        findViewById(R.id.photopicker_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        confirm = (Button) findViewById(R.id.photopicker_confirm);
        confirm.setEnabled(false);
        adapter = new BaseAdapter() {
            @Override public int getCount() {
                return images.size();
            }

            @Override public Object getItem(int position) {
                return images.get(position);
            }

            @Override public long getItemId(int position) {
                return position;
            }

            @Override public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PhotoPickerActivity.this);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(6, 6, 6, 6);
                String path = images.get(position);
                view.setImageBitmap(decodeThumbnail(path, size));
                view.setBackgroundColor(selected.contains(path) ? Color.rgb(0x33, 0x99, 0xff) : Color.TRANSPARENT);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxNum == 1) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() < maxNum) {
            selected.add(path);
        }
        confirm.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void confirmSelection() {
        if (selected.isEmpty()) return;
        if (selectMode == MODE_SINGLE) {
            ArrayList<String> one = new ArrayList<>();
            one.add(selected.get(0));
            Intent clip = new Intent(this, ClipPictureActivity.class);
            clip.putStringArrayListExtra(EXTRA_RESULT, one);
            startActivityForResult(clip, REQUEST_CLIP);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, selected);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CLIP && resultCode == ClipPictureActivity.RESULT_CLIPPED) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void loadImages() {
        String dir = System.getProperty("stub.photopicker.dir");
        if (dir != null && dir.length() > 0) {
            File[] files = new File(dir).listFiles();
            if (files == null) return;
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"))) {
                    images.add(f.getAbsolutePath());
                }
            }
            return;
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) images.add(path);
            }
        } catch (RuntimeException ignored) {
            // no readable media store: the list stays empty
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (size > 0 && bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) sample *= 2;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
