/*
 * A non-cancelable dialog that plays a countdown on its LiveProgress. An Rx interval starts in the
 * constructor and ticks on the main thread after 100 ms, then every second. Ticks 0 to 4 become
 * progress 0 to 4, and tick 5, about 5.1 s in, dismisses the dialog and unsubscribes.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.buluolive.live.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class LiveProgressDialog extends Dialog {
    @Bind(R.id.live_progress)
    LiveProgress liveProgress;
    private Context context;

    public LiveProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_live_progress, null);
        // Binding against the inflated view rather than the dialog lets it happen before
        // setContentView.
        ButterKnife.bind(this, dialogLayout);
        setContentView(dialogLayout);
        setCancelable(false);
        subscription = Observable
                .interval(100L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticker);
    }



    Subscription subscription = null;
    /**
     * Field initializers run before the constructor body, so ticker already exists when initView
     * subscribes with it.
     */
    Action1<Long> ticker = new Action1<Long>() {

        public void call(Long tick) {
            if (tick < 5L) {
                liveProgress.setProgress(tick.intValue());  //调用进度条的发放
            } else {
                if (isShowing())
                    dismiss();
                // The null check covers a tick that arrives before the subscription field has been
                // assigned.
                if (subscription != null && !subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        }
    };
}
