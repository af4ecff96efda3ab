/*
 * A dialog pinned to the top of the window that shows a percentage. The constructor inflates the
 * progress layout, binds its views and sets it as the content; callers then update it through
 * setProgress.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

public class VideoDialog extends Dialog {

    @Bind(R.id.process)
    TextView tvProcess;
    @Bind(R.id.progress_container)
    RelativeLayout progressContainer;

    private Context context;

    public VideoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        init();
    }

    private void  init(){
        Window window=getWindow();
        // Top gravity places the dialog window at the top of the screen instead of centred.
        window.setGravity(Gravity.TOP);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_video_progress, null);
        // Binding must happen before setProgress is used, since tvProcess is null until then.
        ButterKnife.bind(this,view);

        setContentView(view);
    }
    public VideoDialog setProgress(int progress) {
        // The value is shown as given with no clamping; for example 42 shows "42%" and 150 shows
        // "150%".
        tvProcess.setText(progress+"%");
        return this;
    }
}
