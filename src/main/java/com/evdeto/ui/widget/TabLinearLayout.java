/*
 * A horizontal, centred row that shows a comma-separated tag string as white "#tag" labels
 * separated by thin white divider views. The constructor fixes the orientation, gravity and a
 * shared divider size once, and setTags then appends the labels. setTags never removes existing
 * children, so calling it twice shows both sets.
 */
package com.evdeto.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeto.utils.DensityUtils;
import com.buluolive.live.R;

/**
 * tag linearlayout
 */
public class TabLinearLayout extends LinearLayout {

    private LinearLayout.LayoutParams dividerParams;
    private Context context;

    public TabLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(params);

        // The divider is 2 px wide and 12 dp tall with 6 dp on each side; this single params
        // object is reused by every divider.
        dividerParams = new LinearLayout.LayoutParams(
                2, DensityUtils.dp2px(context, 12));
        dividerParams.leftMargin = DensityUtils.dp2px(context, 6);
        dividerParams.rightMargin = DensityUtils.dp2px(context, 6);
    }

    public void setTags(String tags) {
        // An empty string adds nothing; a single tag such as "run" is shown alone.
        if (TextUtils.isEmpty(tags)) return;
        // Empty pieces inside the string survive the split, so "a,,b" shows "#a", "#" and "#b";
        // trailing commas are dropped.
        String[] split = tags.split(",");

        for (int i = 0; i < split.length; i++) {
            String tag = "#" + split[i];
            TextView tv = new TextView(context);
            tv.setText(tag);
            // getDimension returns pixels while setTextSize expects sp, hence the conversion.
            tv.setTextSize(DensityUtils.px2sp(context, getResources().getDimension(R.dimen.xx_size12)));
            tv.setTextColor(Color.parseColor("#ffffff"));
            addView(tv);
            // No divider follows the last tag, so n tags give n-1 dividers; for example "a,b,c"
            // gives three labels and two dividers.
            if (i == split.length - 1) continue;
            View divideView = new View(context);
            divideView.setLayoutParams(dividerParams);
            divideView.setBackgroundColor(Color.parseColor("#ffffff"));
            addView(divideView);

        }
    }

}
