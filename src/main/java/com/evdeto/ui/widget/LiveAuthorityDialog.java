/*
 * A dialog that collects a name and a phone number and passes them to a commit listener. The
 * constructor builds the partly coloured tips text, inflates and binds the layout, then shows the
 * tips and wires the cancel and commit buttons. Cancel only dismisses. Commit reads both fields
 * and hands over the raw strings without validating them or closing the dialog, which leaves both
 * jobs to the listener.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

public class LiveAuthorityDialog extends Dialog {
    private Context context;
    private OnCommitListener listener;
    private SpannableString tipsText;

    @Bind(R.id.ib_cancel)
    ImageButton ibCancel;
    @Bind(R.id.edt_name)
    EditTextWithDel edtName;
    @Bind(R.id.edt_phone)
    EditTextWithDel edtPhone;
    @Bind(R.id.tv_contact_name)
    TextView tvContactName;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.dialog_container)
    RelativeLayout dialogContainer;

    public LiveAuthorityDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        tipsText = new SpannableString(context.getResources().getString(R.string.authority_tips));
        // Colours characters 5 through 16 of the tips string, because the end index 17 is
        // exclusive. The string must be at least 17 characters long, or setSpan throws.
        tipsText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_blue)),
                5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_live_authority, null);
        setContentView(dialogLayout);
        // Binding comes after setContentView because the dialog's views are looked up in the
        // installed content.
        ButterKnife.bind(this);
        tvTips.setText(tipsText);
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCommit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = edtName.getText().toString();
                        String phone = edtPhone.getText().toString();
                        // With no listener set, a commit tap does nothing.
                        if (null != listener)
                            listener.onCommit(name,phone);
                    }
                });
    }

    public void setListener(OnCommitListener listener) {
        this.listener = listener;
    }

    public interface OnCommitListener {
        public void onCommit(String name,String phone);
    }
}
