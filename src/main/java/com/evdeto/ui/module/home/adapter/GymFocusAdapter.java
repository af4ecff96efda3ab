/*
 * BaseAdapter for home feed rows. A type 1 row is a live stream; type 2 is a short video that
 * plays inline in a square view. getView reuses a holder per row view, resets its visibility for
 * the row type, loads the images and attaches new listeners bound to that row's holder and parser.
 * A play click swaps the cover for the video view and sets its URI. The prepared listener starts
 * playback and reports the play through videoApi. Completion or any touch on the video restores
 * the cover. The share button fetches a share link and fills one ShareDialog shared by all rows.
 */
package com.evdeto.ui.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeto.data.Injector;
import com.evdeto.data.api.VideoApi;
import com.evdeto.data.model.ShareParser;
import com.evdeto.data.model.SuperParser;
import com.evdeto.data.model.live.HomeListParser;
import com.evdeto.data.model.live.HomeParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.module.live.LivePlayActivity;
import com.evdeto.ui.module.video.VideoShareParams;
import com.evdeto.ui.widget.MyCustomVideoView;
import com.evdeto.ui.widget.ShareDialog;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.TagFormatter;
import com.evdeto.utils.TimeUtils;
import com.evdeto.utils.codec.ByteCodec;
import com.buluolive.live.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页列表框adapter
 * 
 */
public class GymFocusAdapter extends BaseAdapter{

	private Context context;
	private List<HomeParser> items;
	/**
	 * Width of the display in pixels, used as both width and height of the video and picture area.
	 */
	private int screenWidth = 0;
	private boolean playingFlag = false;

	@Inject Navigator navigator;
	@Inject
	VideoApi videoApi;
	@Inject
	ApiTransformers transformers;
	/**
	 * One dialog per adapter, reused by every share click.
	 */
	private ShareDialog shareDialog = null;
	
	public GymFocusAdapter(Context context,List<HomeParser> items) {
		this.context = context;
		this.items = items;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		// The context is cast to Activity, so this adapter must be built with an Activity context
		// or construction throws ClassCastException.
		shareDialog = new ShareDialog((Activity) context,R.style.dialog_no_bg);
		Fresco.initialize(context);
		// Injection is the last step, so navigator, videoApi and transformers are still null
		// during the lines above.
		Injector.getActivityComponent(context).inject(this);
	}

    public void setItems(List<HomeParser> items) {
		// A null list is ignored and the current rows stay on screen.
		if (items == null)
			return ;
		this.items = items;
		notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Rows never go through getItem or getItemId; getView reads items directly by position.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		GymFocusViewHolder item = null;
		// The standard ListView recycling pattern: inflate and tag a holder once, then reuse it
		// through the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_gym_focus,null);
			item = new GymFocusViewHolder(view);
			view.setTag(item);
		} else {
			item = (GymFocusViewHolder) view.getTag();
		}
		
		// Final so that the anonymous click listeners below can capture this row's parser, id and
		// userId.
		final HomeParser parser = items.get(i);
		String avatar = parser.getAvatar();
		final long id = parser.getId();
		String picture = parser.getPicture();
		String day = TimeUtils.formatTimeAgo(parser.getPostDuration());
		String city = parser.getCity();
		String tabs = parser.getTags();
		long viewerCnt = parser.getViewerCnt();
		final long userId = parser.getUserId();
		int type = parser.getType();
		String username = parser.getUsername();
		tabs = TagFormatter.formatTagsWithBar(tabs);
		// Both branches set every visibility because a recycled view may last have shown the other
		// type, or a playing video that hid the tag line.
		item.shareButton.setVisibility(View.VISIBLE);
		item.tabsContainer.setVisibility(View.VISIBLE);
		// Only type 1 counts as live here; every other type, including 2, takes the short-video
		// branch.
		if (type == 1) {
			item.liveButton.setText("直播");
			item.watchTextView.setText("在看");
			item.videoView.setVisibility(View.GONE);
			item.playButton.setVisibility(View.GONE);
			item.backgroundView.setVisibility(View.VISIBLE);
			item.progressBar.setVisibility(View.GONE);
			item.shareButton.setVisibility(View.GONE);
			item.locationContainer.setVisibility(View.VISIBLE);
			item.dayContainer.setVisibility(View.GONE);
		} else {
			item.liveButton.setText("小视频");
			item.watchTextView.setText("看过");
			item.videoView.setVisibility(View.GONE);
			item.progressBar.setVisibility(View.GONE);
			item.playButton.setVisibility(View.VISIBLE);
			item.backgroundView.setVisibility(View.VISIBLE);
			item.shareButton.setVisibility(View.VISIBLE);
			item.locationContainer.setVisibility(View.GONE);
			item.dayContainer.setVisibility(View.VISIBLE);
		}
		item.nameView.setText(username);
		// Concatenating with an empty string turns the long count into text, for example 120
		// becomes "120".
		item.watchNumView.setText(viewerCnt+"");
		item.addressView.setText(city);
		item.tabsView.setText(tabs);
		item.dayView.setText(day);
		if (!TextUtils.isEmpty(avatar)) {
			item.headView.setImageURI(Uri.parse(avatar));
		} else {
			item.headView.setImageURI(Uri.EMPTY);
		}
		if (!TextUtils.isEmpty(picture)) {
			// A non-empty picture is applied only for types 1 and 2. A type 2 row gets ImageUtils'
			// thumbnail suffix appended to its URL first.
			if (type == 1) {
				item.backgroundView.setImageURI(Uri.parse(picture));
			} else if (type == 2){
				picture += ImageUtils.getThumbnailSuffix();
				item.backgroundView.setImageURI(Uri.parse(picture));
			}
		} else {
			item.backgroundView.setImageURI(Uri.EMPTY);
		}
		if (type == 2) {
			// Pauses a video the recycled view may still be playing from the row it showed before.
			item.videoView.pause();
		}
		// The video and its container are both forced to a square. On a 1080-pixel-wide screen,
		// for example, each is 1080 by 1080.
		item.videoView.setVideoSize(screenWidth,screenWidth);
		item.picContainer.getLayoutParams().width = screenWidth;
		item.picContainer.getLayoutParams().height = screenWidth;
        // New listeners are made on every bind so they point at this row's holder and parser,
        // replacing those from the row the view showed before.
        VideoCompletionListener listener = new VideoCompletionListener(item);
		VideoPreparedListener preparedListener = new VideoPreparedListener(item, parser);
		item.videoView.setOnPreparedListener(preparedListener);
        item.videoView.setOnCompletionListener(listener);
		PlayClickListener clickListener = new PlayClickListener(item, parser);
		VideoTouchListener touchListener = new VideoTouchListener(item, parser);
		item.backgroundView.setOnClickListener(clickListener);
		item.playButton.setOnClickListener(clickListener);
        item.videoView.setOnTouchListener(touchListener);
		item.headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The extra is set before navigating so the person page receives this row's
				// userId.
				navigator.withLong("userId",userId);
				navigator.goToPersonCenter();
			}
		});
		item.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shareVideo(id);
			}
		});

		// Only short videos open the detail page from the person area; a live row clears the
		// listener a recycled view may still hold.
		if (type == 2) {
			item.personContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					navigator.withSerializable("home_video_paser",parser);
					navigator.goToVideoDetails();
				}
			});
		} else {
			item.personContainer.setOnClickListener(null);
		}
		return view;
	}
	
	private void shareVideo(long id) {
		// The id goes to the API as a decimal string, with the video type fixed to "2".
		String videoId = id + "";
		String videoType = "2";
		// The request runs on the io scheduler and the result is delivered on the main thread.
		// cache() shares the single result, and the two transformers apply error handling and a
		// loading state.
		videoApi.share(videoId,videoType).subscribeOn(Schedulers.io()).cache().observeOn(AndroidSchedulers.mainThread())
				.compose(transformers.<Result<ShareParser>>errorTransformer())
				.compose(transformers.<ShareParser>loadingTransformer())
				.subscribe(new CallbackSubscriber<ShareParser>() {
					@Override
					public void onNext(ShareParser shareParser) {
						super.onNext(shareParser);
						Map<String, String> defaultShareParams = VideoShareParams.buildDefaultShareParams(context);
						Map<String, String> wx_shareParams = VideoShareParams.buildWxShareParams(context);
						Map<String, String> qq_shareParams = VideoShareParams.buildQqShareParams(context);
						Map<String, String> circle_shareParams = VideoShareParams.buildCircleShareParams(context);
						Map<String, String> weibo_shareParams = VideoShareParams.buildWeiboShareParams(context);
                        String originalByte = shareParser.getShareUrl();
						// The share URL arrives encoded and is decoded here. The bytes are turned
						// into a String with the platform's default charset.
						String url  =  new String(ByteCodec.decode(originalByte));
						// All five channel parameter maps get the same decoded URL. Only their
						// base parameters from VideoShareParams differ.
						defaultShareParams.put("url",url);
						wx_shareParams.put("url",url);
						qq_shareParams.put("url",url);
						circle_shareParams.put("url",url);
						weibo_shareParams.put("url",url);

						shareDialog.setDefaultParams(defaultShareParams).setWeixinParams(wx_shareParams).
								setQqParams(qq_shareParams).setWechatCircleParams(circle_shareParams).setWeiboParams(weibo_shareParams)
								.setShareMode("3").setImageUrl(UserSession.getAvatar()).show();
                    }
				});
	}



	public void dismissShareDialog(){
		// Only the dialog's loading dialog is closed, and only when it exists and is showing. The
		// share dialog itself is left as it is.
		if (shareDialog.getLoadingDialog() != null&&shareDialog.getLoadingDialog().isShowing()){
			shareDialog.getLoadingDialog().dismiss();
		}
	}

	/**
	 * Fires when the video view has prepared the source set by PlayClickListener. It hides the
	 * spinner, starts playback, then reports the play for this row's id.
	 */
	class  VideoPreparedListener implements MediaPlayer.OnPreparedListener{

        private GymFocusViewHolder holder = null;
        private HomeParser homeParser = null;

        public  VideoPreparedListener(GymFocusViewHolder holder,HomeParser parser){
            this.holder = holder;
            this.homeParser = parser;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            holder.progressBar.setVisibility(View.GONE);
            holder.videoView.start();
			videoApi.play(homeParser.getId()+"").cache().compose(transformers.<Result<SuperParser>>errorTransformer())
					.compose(transformers.<SuperParser>loadingTransformer())
					.subscribe(new CallbackSubscriber<SuperParser>() {

						@Override
						public void onCompleted() {
							super.onCompleted();
							// The subscriber unsubscribes itself once the play report ends,
							// whether it succeeded or failed.
							unsubscribe();
						}

						@Override
						public void onError(Throwable throwable) {
							super.onError(throwable);
							unsubscribe();
						}
					});

        }
    }

	class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

		private GymFocusViewHolder holder = null;

		public VideoCompletionListener(GymFocusViewHolder holder){
			this.holder = holder;
		}

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Playback finished, so the row goes back to its cover state: the picture, play button
			// and tag line return and the video view hides.
			holder.backgroundView.setVisibility(View.VISIBLE);
			holder.videoView.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.tabsContainer.setVisibility(View.VISIBLE);
		}
	}

	class VideoTouchListener implements View.OnTouchListener{

		private GymFocusViewHolder holder = null;
		private HomeParser homeParser = null;

		public VideoTouchListener(GymFocusViewHolder holder,HomeParser parser){
			this.holder = holder;
			this.homeParser = parser;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Any touch on the playing video pauses it, resets the row to its cover and clears the
			// parser's play flag. Returning true consumes the event.
			homeParser.setPlay(false);
			holder.videoView.pause();
			holder.videoView.setVisibility(View.GONE);
			holder.backgroundView.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.VISIBLE);
			holder.tabsContainer.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			return true;
		}
	}

	class PlayClickListener implements View.OnClickListener{

		private GymFocusViewHolder holder = null;
		private HomeParser homeParser = null;

		public PlayClickListener(GymFocusViewHolder holder,HomeParser parser){
			this.holder = holder;
			this.homeParser = parser;
		}

		@Override
		public void onClick(View v) {
			// The row type decides the action. Type 1 opens the live screen with the id and user
			// id as strings; type 2 plays inline; any other type does nothing.
			int type = homeParser.getType();
			final String videoUrl = homeParser.getVideoUrl();
			if (type == 1) {
				LivePlayActivity.startLive((Activity) context,homeParser
						.getId().toString(),
						homeParser.getUserId().toString());
			} else if (type == 2) {
				homeParser.setPlay(true);
				holder.videoView.setVisibility(View.VISIBLE);
				holder.playButton.setVisibility(View.GONE);
				holder.backgroundView.setVisibility(View.GONE);
				holder.tabsContainer.setVisibility(View.GONE);
				// The suffix is appended before the empty check, but the combined URL is only used
				// when videoUrl is non-empty. Otherwise the view gets Uri.EMPTY.
				String playUrl = videoUrl + ImageUtils.getUrlSuffix();
				if (!TextUtils.isEmpty(videoUrl)) {
					holder.videoView.setVideoURI(Uri.parse(playUrl));
				} else {
					holder.videoView.setVideoURI(Uri.EMPTY);
				}
				// The spinner stays visible until VideoPreparedListener hides it once the video is
				// ready.
				holder.progressBar.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * Holds the views of one feed row. It is stored as the row view's tag so getView can reuse it.
	 */
	class GymFocusViewHolder{
		RelativeLayout personContainer;
        SimpleDraweeView backgroundView,headView;
        TextView nameView;
        TextView addressView,dayView;
        TextView watchNumView,tabsView,watchTextView;
        RelativeLayout detailsContainer,tabsContainer,picContainer,dayContainer,locationContainer;
        Button liveButton;
        ImageButton playButton,shareButton;
        MyCustomVideoView videoView;
        ProgressBar progressBar;


		public GymFocusViewHolder(View itemView){
			personContainer = (RelativeLayout) itemView.findViewById(
					R.id.person_container);
			detailsContainer = (RelativeLayout) itemView.findViewById(R.id.details_container);
			tabsContainer = (RelativeLayout) itemView.findViewById(R.id.tabs_container);
			picContainer = (RelativeLayout) itemView.findViewById(R.id.pic_container);
			dayContainer = (RelativeLayout) itemView.findViewById(R.id.day_container);
			locationContainer = (RelativeLayout) itemView.findViewById(R.id.location_container);
			backgroundView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg);
			headView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			addressView = (TextView) itemView.findViewById(R.id.tv_address);
			watchNumView = (TextView) itemView.findViewById(R.id.tv_watch_num);
			watchTextView = (TextView) itemView.findViewById(R.id.tv_watch_txt);
			dayView = (TextView) itemView.findViewById(R.id.tv_day);
			tabsView = (TextView) itemView.findViewById(R.id.tv_tabs);
			liveButton = (Button) itemView.findViewById(R.id.btn_live_video);
			shareButton = (ImageButton) itemView.findViewById(R.id.ib_share);
			playButton = (ImageButton) itemView.findViewById(R.id.ib_play);
			videoView = (MyCustomVideoView) itemView.findViewById(R.id.video);
			progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
		}
	}
}
