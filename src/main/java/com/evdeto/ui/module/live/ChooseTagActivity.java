/*
 * Screen where the user picks tags and starts a live room. On creation it fills a tag grid and
 * asks for fine-location permission; only if that is granted does it locate the device and keep
 * the city. It also loads the first page of tags into the adapter and starts loading the blurred
 * cover image. The live button joins the selected tag ids into one string, creates a room with the
 * city, which stays "" if no city was found, then opens LivePublishActivity and finishes. The back
 * button only finishes.
 */
package com.evdeto.ui.module.live;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.RoomCreateParser;
import com.evdeto.data.model.live.TabListParser;
import com.evdeto.data.model.live.TabParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.module.home.adapter.AnchorRecommendAdapter.SpacingDecoration;
import com.evdeto.ui.module.live.adapter.TabAdapter;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.LocationHelper;
import com.evdeto.utils.TagFormatter;
import com.evdeto.utils.support.ImageExecutor;
import com.buluolive.live.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChooseTagActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ib_out)
    ImageButton ibOut;
    @Bind(R.id.tv_topic)
    TextView tvTopic;
    @Bind(R.id.rlv_tab)
    RecyclerView rlvTab;
    @Bind(R.id.btn_live)
    Button btnLive;
    @Bind(R.id.choose_container)
    RelativeLayout chooseContainer;
    @Inject
    SystemApi tagApi;
    @Inject
    RoomApi liveApi;
    @Inject
    ApiTransformers rxUtils;
    @Inject
    ImageExecutor imageExecutor;


    private TabAdapter tagAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private SpacingDecoration gridSpacingDecoration;
    /**
     * Starts as the empty list the adapter is built with. A load replaces this reference and
     * passes the new list to the adapter through updateTabs.
     */
    private List<TabParser> tagList;
    /**
     * Never changed in the shown code, so only the first page of 20 tags is requested.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Sent to createRoom as it stands. It stays "" when permission is denied or the location
     * result has no city.
     */
    private String city = "";
    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_chose_tag);
        ButterKnife.bind(this);
        initView();
        initData();
        setupListeners();
    }

    private void initView() {
        locationHelper = LocationHelper.getInstance(this);
        tagList = new ArrayList<>();
        tagAdapter = new TabAdapter(this, tagList);
        // Two spans in a horizontal orientation give two rows of tags that scroll sideways.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        gridSpacingDecoration = new SpacingDecoration(this, 15, 15);
        rlvTab.addItemDecoration(gridSpacingDecoration);
        rlvTab.setLayoutManager(layoutManager);
        rlvTab.setAdapter(tagAdapter);
    }

    private void initData() {
        // Location is requested only after the permission result is true. Not added to
        // getSubscriptions(): the permission prompt pauses this screen, and onPause would drop it.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                        .request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new CallbackSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                onPermissionResult((Boolean) obj);
                            }

                            // The result is true when the permission was granted. Anything else
                            // leaves city at "".
                            public void onPermissionResult(Boolean result) {
                                super.onNext(result);
                                if (result) {
                                    startLocation();
                                }
                            }
                        });

        loadTagList();

        ImageUtils.loadBlurredMyCover(imageExecutor);
    }

    private void startLocation() {
        // This subscription is not added to getSubscriptions(). It unsubscribes itself on
        // completion or error.
        locationHelper.locate().subscribe(new CallbackSubscriber() {
            @Override
            public void onNext(Object obj) {
                onLocationReceived((BDLocation) obj);
            }

            public void onLocationReceived(BDLocation bdLocation) {
                super.onNext(bdLocation);
                // An empty city never overwrites a city already found.
                if (!TextUtils.isEmpty(bdLocation.getCity())) {
                    city = bdLocation.getCity();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                unsubscribe();
            }
        });
    }

    private void setupListeners() {
        btnLive.setOnClickListener(this);
        ibOut.setOnClickListener(this);
    }

    private void loadTagList() {
        tagApi.tagList(String.valueOf(page), String.valueOf(pageSize), "1")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(rxUtils.errorTransformer(new ResultCallback() {
                    @Override
                    public void onResult(SuperParser result) {
                        // no extra handling on failure
                    }

                }))
                .compose(rxUtils.loadingTransformer())
                .subscribe(new CallbackSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onTabListLoaded((TabListParser) obj);
                    }

                    public void onTabListLoaded(TabListParser tagListParser) {
                        super.onNext(tagListParser);
                        // Errors are left to errorTransformer and the base subscriber. On success,
                        // the adapter receives the whole new list in place of the old one.
                        tagList = tagListParser.getTagList();
                        tagAdapter.updateTabs(tagList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_out:
                finish();
                break;
            case R.id.btn_live:
                // The ids come from the adapter's current selection at click time, so tags picked
                // before the load finished are included only if the adapter kept them.
                String tagIds = TagFormatter.joinWithComma(tagAdapter.getSelectedTagIds());
                getSubscriptions().add(liveApi.createRoom(city, tagIds)
                        .cache()
                        .compose(rxUtils.errorTransformer())
                        .compose(rxUtils.loadingTransformer()).subscribe(new CallbackSubscriber() {
                            @Override
                            public void onNext(Object obj) {
                                onRoomCreated((RoomCreateParser) obj);
                            }

                            public void onRoomCreated(RoomCreateParser roomCreateParser) {
                                super.onNext(roomCreateParser);
                                LivePublishActivity.start(ChooseTagActivity.this, roomCreateParser.getRoomId(), roomCreateParser.getRoomId());
                                // Finishing here removes this screen from the back stack, so
                                // returning from the publish screen does not land on tag
                                // selection.
                                finish();
                            }
                        }));

                break;

        }
    }

}
