/*
 * Shows recommended anchors in a three-column grid and lets the user follow a chosen set of them
 * with the save button. onCreate injects, inflates and binds the views, builds the adapter and
 * action bar, requests the list and hooks up the save button. Loading fetches the list from
 * UserApi and hands it to the adapter. Saving sends the adapter's selected ids in a single
 * batchFollow call; on success it goes to home and finishes.
 */
package com.evdeto.ui.module.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.data.api.UserApi;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.person.AnchorListParser;
import com.evdeto.data.model.person.AnchorParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.rx.ResultCallback;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.home.adapter.AnchorRecommendAdapter;
import com.evdeto.ui.widget.LoadingDialog;
import com.buluolive.live.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnchorRecommendActivity extends BaseActivity {
	/**
	 * These two fields are set by the inject call in onCreate and are null until then.
	 */
	Navigator navigator;
	UserApi anchorService;

	@Bind(R.id.txt_achor_recommend)
	TextView txtAchorRecommend;
	@Bind(R.id.rv_recommend)
	RecyclerView rvRecommend;

	/**
	 * 加载提示
	 */
	private LoadingDialog loadingDialog;

	/**
	 * 主播列表
	 */
	private List<AnchorParser> anchors;

	private RecyclerView.LayoutManager layoutManager;
	private AnchorRecommendAdapter anchorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection comes first so navigator and anchorService are set before loadRecommendList
		// issues a request.
		getActivityComponent().inject(this);
		setContentView(R.layout.activity_anchor_recommend);
		// Binding must follow setContentView, and initViews must follow binding, because it uses
		// rvRecommend.
		ButterKnife.bind(this);

		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		// The adapter starts with an empty list, which loadRecommendList later replaces through
		// setAnchors.
		anchors = new ArrayList<>();
		anchorAdapter = new AnchorRecommendAdapter(this, anchors);

		// The grid has three anchors per row.
		layoutManager = new GridLayoutManager(this, 3);
		rvRecommend.setLayoutManager(layoutManager);
		rvRecommend.addItemDecoration(new AnchorRecommendAdapter.SpacingDecoration(this, 15, 8));
		rvRecommend.setAdapter(anchorAdapter);

		// actionbarlayout
		getActionBarLayout().setVisibility(View.VISIBLE);
		getSaveButton().setVisibility(View.VISIBLE);
		getTitleView().setText("主播推荐");
		getSaveButton().setText("保存");

		// The dialog is built once here and shown only by submitFollows.
		loadingDialog = LoadingDialog.create(this).setMessage("正在加载...");
	}

	private void initData() {
		loadRecommendList();
	}

	private void initListeners() {
		getSaveButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitFollows();
			}
		});
	}

	private void loadRecommendList() {
		// The request runs on the io scheduler and delivers on the main thread, so onNext can
		// touch the adapter. cache() replays the single response to any further subscriber without
		// sending another request.
		anchorService.recommendList().subscribeOn(Schedulers.io()).cache().observeOn(AndroidSchedulers.mainThread()).compose(ApiTransformers.<Result<AnchorListParser>>errorTransformer())
				.compose(ApiTransformers.<AnchorListParser>loadingTransformer()).subscribe(new CallbackSubscriber<AnchorListParser>() {
					@Override
					public void onNext(AnchorListParser parser) {
						super.onNext(parser);
						// The server's list replaces the field, and the adapter receives that same
						// list.
						anchors = parser.getUserList();
						anchorAdapter.setAnchors(anchors);
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						// The subscription is released once the request ends, on both completion
						// and error.
						unsubscribe();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						unsubscribe();
					}
				});
	}

	private void submitFollows() {
		// The adapter's selected ids arrive as one String, which is passed unchanged to
		// batchFollow.
		String userIds = anchorAdapter.getSelectedUserIds();
		loadingDialog.show();
		anchorService.batchFollow(userIds).subscribeOn(Schedulers.io()).cache().observeOn(AndroidSchedulers.mainThread())
				.compose(ApiTransformers.errorTransformer(new ResultCallback() {
					@Override
					public void onResult(SuperParser parser) {
						loadingDialog.dismiss();
						Toast.makeText(AnchorRecommendActivity.this, "加载失败...", Toast.LENGTH_SHORT).show();
					}
				})).compose(ApiTransformers.loadingTransformer()).subscribe(new CallbackSubscriber() {
					@Override
					public void onNext(Object o) {
						// The raw subscriber receives an Object, which is cast to SuperParser for
						// the base handler.
						super.onNext((SuperParser) o);
						loadingDialog.dismiss();
						Toast.makeText(AnchorRecommendActivity.this, "关注列表成功!", Toast.LENGTH_SHORT).show();
						// Home is opened and this activity finishes, so pressing back does not
						// return to the selection screen.
						navigator.goToHome();
						AnchorRecommendActivity.this.finish();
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

}
