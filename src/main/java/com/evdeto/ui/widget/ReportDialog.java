/*
 * A dialog that shows report text in a scroll view with cancel and confirm buttons. The
 * constructor inflates dialog_report, binds the fields against that inflated view and installs
 * both click handlers. setContent fills the text and returns the dialog, and confirm is forwarded
 * to a ConfirmListener supplied by the caller.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

public class ReportDialog extends Dialog {

    @Bind(R.id.app_update_title)
    TextView appUpdateTitle;
    @Bind(R.id.tv_report_content)
    TextView tvReportContent;
    @Bind(R.id.sv_report)
    ScrollView svReport;
    @Bind(R.id.app_update_progress)
    DonutProgressView appUpdateProgress;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.app_update_btn_divider)
    View appUpdateBtnDivider;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    private Context context;

    public ReportDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        // Binding against the inflated view, rather than the dialog, makes the fields available
        // before setContentView runs.
        ButterKnife.bind(this, view);
        setContentView(view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel dismisses the dialog and also notifies any registered cancel
                // listener.
                cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open after confirm, so closing it is up to the listener.
                confirmListener.onConfirm();
            }
        });


    }

    public ReportDialog setContent(String content) {
        tvReportContent.setText(content);

        return this;
    }

    /**
     * Assigned only through setConfirmListener, which has to be called before the confirm button
     * is tapped.
     */
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
