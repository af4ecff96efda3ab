/*
 * Shows a summary once a live broadcast has ended. The room id comes from the launching intent,
 * and endLive is requested for it. The viewer count and broadcast length from the reply are
 * written into the bound text views. Without a room id the screen closes before any request or
 * listener is set up, and the back button only closes the screen.
 */
package com.evdeto.ui.module.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.RoomApi;
import com.evdeto.data.model.live.EndLiveParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.utils.TimeUtils;
import com.buluolive.live.R;

public class LiveEndActivity extends BaseActivity {

    @Bind(R.id.tv_living_over) TextView tvLivingOver;
    @Bind(R.id.tv_time) TextView tvTime;
    @Bind(R.id.tv_time_txt) TextView tvTimeTxt;
    @Bind(R.id.time_container) RelativeLayout timeContainer;
    @Bind(R.id.tv_view_num) TextView tvViewNum;
    @Bind(R.id.tv_look_txt) TextView tvLookTxt;
    @Bind(R.id.live_num_container) RelativeLayout liveNumContainer;
    @Bind(R.id.tv_video_num) TextView tvVideoNum;
    @Bind(R.id.tv_video_txt) TextView tvVideoTxt;
    @Bind(R.id.video_num_container) RelativeLayout videoNumContainer;
    @Bind(R.id.container) RelativeLayout container;
    @Bind(R.id.btn_back_home) Button btnBackHome;
    @Bind(R.id.living_over_container) RelativeLayout livingOverContainer;

    /**
     * Neither field is assigned in this class; roomApi must already be set by the time initData
     * calls loadEndLiveInfo.
     */
    ApiTransformers rxHelper;
    RoomApi roomApi;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs ahead of everything that uses roomApi.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_live_end);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set, and must precede initData, which sets a listener on btnBackHome.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        final String liveRoomId=getIntent().getStringExtra("liveRoomId");
        // isEmpty treats a missing extra (null) and an empty string alike; the return keeps both
        // the request and the click listener from being set up.
        if (TextUtils.isEmpty(liveRoomId)) {
            this.finish();
            return;
        }
        loadEndLiveInfo(liveRoomId);
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEndActivity.this.finish();
            }
        });

    }

    /**
     * The request runs on an io thread and delivers on the main thread, so onNext may write to the
     * views directly; cache lets later subscribers reuse the one reply.
     */
    private void loadEndLiveInfo(String liveRoomId) {
        roomApi.endLive(liveRoomId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.<EndLiveParser>loadingTransformer())
                .subscribe(new CallbackSubscriber<EndLiveParser>() {
                    @Override
                    public void onNext(EndLiveParser endLiveParser) {
                        showEndInfo(endLiveParser);
                    }

                    public void showEndInfo(EndLiveParser endLiveParser) {
                        super.onNext(endLiveParser);
                        long peoplenum=endLiveParser.getViewerCnt();
                        long time=endLiveParser.getDuration();
                        // getDuration is treated as seconds and scaled to milliseconds for
                        // TimeUtils; 3725 becomes 3725000, passed as the string "3725000".
                        long timeMils = time *1000;
                        long timeday = TimeUtils.getDays(timeMils + "");
                        String timeClock = TimeUtils.formatClock(timeMils + "");
                        // Needs formatClock to return at least three colon-separated parts, or
                        // index 2 throws ArrayIndexOutOfBoundsException; "01:02:05" becomes "01 :
                        // 02 : 05", and a fourth part would be dropped.
                        String finalClock = timeClock.split(":")[0]+" : "+timeClock.split(":")[1]+" : "+timeClock.split(":")[2];
                        tvViewNum.setText(peoplenum+"");
                        // With timeday 0 only the clock is shown; a positive count goes first with
                        // its day label, then a space and the clock.
                        String finalTimeStr=timeday>0?timeday+"天 "+finalClock:finalClock;
                        tvTime.setText(finalTimeStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
