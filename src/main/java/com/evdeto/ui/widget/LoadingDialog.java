/*
 * A dialog that shows a progress indicator with a text message. The constructor inflates
 * dialog_loading, sets it as content and binds the three view fields, so setMessage works as soon
 * as the object exists. create builds one with the dialog_no_bg theme, and setMessage returns the
 * dialog for chaining.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LoadingDialog extends Dialog {
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.loading_dialog)
    RelativeLayout loadingDialog;
    private Context context;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        // ButterKnife.bind(this) finds the views through the dialog's window, so it has to run
        // after setContentView; before that, none of the ids can be found.
        ButterKnife.bind(this);
    }
    public static LoadingDialog create(Context context){
        return new LoadingDialog(context, R.style.dialog_no_bg);
    }

    public LoadingDialog setMessage(String message) {
        this.message.setText(message);
        return this;
    }

}
