/*
 * Activity with no behaviour of its own: onCreate only defers to BaseActivity and sets no layout.
 */
package com.evdeto.ui.module.video;

import android.os.Bundle;

import com.evdeto.ui.base.BaseActivity;

public class VideoShareActivity extends BaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
