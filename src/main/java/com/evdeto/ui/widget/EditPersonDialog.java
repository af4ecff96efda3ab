/*
 * A dialog offering two text choices that share one pick listener. The constructor inflates the
 * layout, binds the fields and attaches click handlers, and each click hands the tapped view to
 * the listener so the caller can tell the choices apart by that view. Clicks are ignored until a
 * listener is set.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

public class EditPersonDialog extends Dialog {
    private Context context;
    private OnPickListener listener;

    @Bind(R.id.tv_take_ablum)
    TextView tvTakeAblum;
    @Bind(R.id.v_divider)
    View vDivider;
    @Bind(R.id.tv_take_photo)
    TextView tvTakePhoto;

    public EditPersonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_edit_person, null);
        // Content must be installed before binding, because binding the dialog looks its views up
        // in that content.
        setContentView(dialogLayout);
        ButterKnife.bind(this);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onPick(v);
            }
        });
        tvTakeAblum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onPick(v);
            }
        });
    }

    /**
     * The left text goes to tvTakeAblum and the right to tvTakePhoto; returning this lets calls be
     * chained.
     */
    public EditPersonDialog setTexts(String left, String right) {
        tvTakeAblum.setText(left);
        tvTakePhoto.setText(right);
        return this;
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }


    public interface OnPickListener {
        public void onPick(View v);
    }
}
