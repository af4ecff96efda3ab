/*
 * Inflates a share panel into itself and turns a tap on one of four platform buttons into a
 * SHARE_MEDIA value for the registered listener. The caller first sets the content through the
 * setters: share type, image url, per-platform or default param maps, and an optional bitmap.
 * Calling share then picks a params map and one of three send paths. Each path hands the content
 * to the ShareHelper builder, together with the host Activity. The view must be created with an
 * Activity context, because init casts getContext().
 */
package com.evdeto.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.ShareHelper;
import com.buluolive.live.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Share panel with WeChat, WeChat Moments, Weibo and QQ buttons. Taps are only reported to the
 * ShareListener; the share method below does the actual sharing.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.ib_weixin)
    ImageButton ibWeixin;
    @Bind(R.id.ib_weibo)
    ImageButton ibWeibo;
    @Bind(R.id.ib_qq)
    ImageButton ibQq;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.ib_wechat_circle)
    ImageButton ibWechatCircle;

    /**
     * Set by the cast in init; any non-Activity context makes construction throw
     * ClassCastException.
     */
    private Activity activity;
    /**
     * Stays null unless setBitmap is called, in which case share falls back to getDefaultBitmap on
     * every call.
     */
    private Bitmap bitmap=null;
    private ShareHelper shareHelper;
    /**
     * Taken from the helper once in init and only exposed through getLoadingDialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Fallback for any platform whose own map is null; the share methods read its "title", "url"
     * and "content" keys.
     */
    private Map<String, String> defaultParams;
    private Map<String, String> weixinParams;
    private Map<String, String> qqParams;
    private Map<String, String> weixinCircleParams;
    private Map<String, String> sinaParams;

    /**
     * "1" shares the image with title, link and text from the params. "3" shares the link from the
     * params with the image url held in imageUrl, or with the app icon if imageUrl is empty. Any other
     * value shares the bare image.
     */
    private String shareType="2";// 1,分享带参数的图片；3，分享链接；2，分享bitmap

    /**
     * Image url of the shared link when shareType is "3".
     */
    private String imageUrl="";
    /**
     * onClick calls this without a null check, so it must be set through setOnShareListener before
     * any button can be tapped.
     */
    private ShareListener listener = null;


    /**
     * Receives the platform of the tapped button; the receiver decides whether to call share.
     */
    public interface ShareListener {
        void onShare(SHARE_MEDIA shareMedia);
    }


    /**
     * init must run before bindClickListeners, because the four buttons are null until ButterKnife
     * binds them.
     */
    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        bindClickListeners();
    }

    /**
     * Inflating with this as root attaches view_share as children of this layout, so the binder
     * finds the ids among them; a second call would inflate the panel again.
     */
    public void init() {
        activity = (Activity) getContext();
        shareHelper = ShareHelper.newInstance(activity);
        loadingDialog = shareHelper.getLoadingDialog();

        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_share, this));
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Chainable, like the param setters below; the url only matters while shareType is "3".
     */
    public ShareView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareView setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareView setDefaultParams(Map<String, String> defaultParams) {
        this.defaultParams = defaultParams;
        return this;
    }

    public ShareView setWeixinParams(Map<String, String> weixinParams) {
        this.weixinParams = weixinParams;
        return this;
    }

    public ShareView setQqParams(Map<String, String> qqParams) {
        this.qqParams = qqParams;
        return this;
    }

    public ShareView setWeixinCircleParams(Map<String, String> weixinCircleParams) {
        this.weixinCircleParams = weixinCircleParams;
        return this;
    }

    public ShareView setSinaParams(Map<String, String> sinaParams) {
        this.sinaParams = sinaParams;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing; passing null restores the default image.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

    }

    /**
     * Only the four platform buttons are clickable here; tvShare and container get no listener.
     */
    private void bindClickListeners() {
        ibQq.setOnClickListener(this);
        ibWeibo.setOnClickListener(this);
        ibWeixin.setOnClickListener(this);
        ibWechatCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id outside these four cases is ignored.
        switch (view.getId()) {
            case R.id.ib_weixin:
                listener.onShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ib_weibo:
                listener.onShare(SHARE_MEDIA.SINA);
                break;
            case R.id.ib_qq:
                listener.onShare(SHARE_MEDIA.QQ);
                break;
            case R.id.ib_wechat_circle:
                listener.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }


    /**
     * The image is the one given to setBitmap, else getDefaultBitmap's. Each platform uses its own
     * params map if set, otherwise defaultParams.
     */
    public void share(SHARE_MEDIA shareMedia) {
        // A local copy keeps the field null, so the fallback image is made fresh on each share,
        // for example a new screen capture.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            bitmap = getDefaultBitmap();
        }
        Map<String,String> params;
        // Any SHARE_MEDIA other than these four falls through and shares nothing.
        switch (shareMedia) {
            case WEIXIN:
                // Since && binds tighter than ||, the test below reads "1" or ("3" with empty
                // imageUrl). Type "2" takes the bare shareBitmap path, and type "3" with a url
                // takes shareUrl. For types "1" and "3" the chosen map must be non-null, because
                // the share methods read from it.
                if(weixinParams==null){
                    params=defaultParams;
                }else{
                    params=weixinParams;
                }
                // Type "3" with empty imageUrl shares the params' link with the default bitmap.
                if (TextUtils.equals(shareType, "1") || TextUtils.equals(shareType, "3") && TextUtils.isEmpty(this.imageUrl))
                    shareBitmapWithParams(SHARE_MEDIA.WEIXIN, bitmap,params);
                else if(TextUtils.equals(shareType,"3") && !TextUtils.isEmpty(this.imageUrl)){
                    // imageUrl goes to the builder as the image of a link share; the link itself
                    // still comes from the params.
                    shareUrl(SHARE_MEDIA.WEIXIN,this.imageUrl,params);
                }
                else
                    shareBitmap(SHARE_MEDIA.WEIXIN, bitmap);
                break;
            // Same choice as WEIXIN, using weixinCircleParams.
            case WEIXIN_CIRCLE:
                if(weixinCircleParams==null){
                    params=defaultParams;
                }else{
                    params=weixinCircleParams;
                }
                if (TextUtils.equals(shareType, "1") || TextUtils.equals(shareType, "3") && TextUtils.isEmpty(this.imageUrl))
                    shareBitmapWithParams(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap,params);
                else if(TextUtils.equals(shareType,"3") && !TextUtils.isEmpty(this.imageUrl)){
                    shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE,this.imageUrl,params);
                }
                else
                    shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                break;
            // Same choice as WEIXIN, using qqParams.
            case QQ:
                if(qqParams==null){
                    params=defaultParams;
                }else{
                    params=qqParams;
                }
                if (TextUtils.equals(shareType, "1") || TextUtils.equals(shareType, "3") && TextUtils.isEmpty(this.imageUrl))
                    shareBitmapWithParams(SHARE_MEDIA.QQ, bitmap,params);
                else if(TextUtils.equals(shareType,"3") && !TextUtils.isEmpty(this.imageUrl)){
                    shareUrl(SHARE_MEDIA.QQ,this.imageUrl,params);
                }
                else
                    shareBitmap(SHARE_MEDIA.QQ, bitmap);
                break;
            // Same choice as WEIXIN, using sinaParams; the Sina branches of the share methods
            // build their text differently.
            case SINA:
                if(sinaParams==null){
                    params=defaultParams;
                }else{
                    params=sinaParams;
                }
                if (TextUtils.equals(shareType, "1") || TextUtils.equals(shareType, "3") && TextUtils.isEmpty(this.imageUrl))
                    shareBitmapWithParams(SHARE_MEDIA.SINA, bitmap,params);
                else if(TextUtils.equals(shareType,"3") && !TextUtils.isEmpty(this.imageUrl)){
                    shareUrl(SHARE_MEDIA.SINA,this.imageUrl,params);
                }
                else
                    shareBitmap(SHARE_MEDIA.SINA, bitmap);
                break;
        }
    }

    /**
     * Type "3" decodes the app icon from resources; this image is only used when imageUrl is
     * empty. Every other type captures the activity's screen through ImageUtils.
     */
    private Bitmap getDefaultBitmap() {

        if(TextUtils.equals(shareType,"3"))
            return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
        return ImageUtils.captureScreen(activity);

    }


    /**
     * 分享图片(bitmap)
     *
     * @param shareMedia
     */
    public void shareBitmap(SHARE_MEDIA shareMedia, Bitmap bitmap) {
        // All four branches build the same bitmap share; only Sina adds a fixed text.
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .share();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .share();
        else if (shareMedia == SHARE_MEDIA.SINA) {
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .withText("123")//分享内容
                    .share();
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .share();
        }
    }

    /**
     * 分享带参数的图片
     *
     * @param shareMedia
     * @param bitmap
     */
    public void shareBitmapWithParams(SHARE_MEDIA shareMedia, Bitmap bitmap, Map<String,String> params) {
        // These "" initial values are overwritten by params.get, so a missing key yields null
        // rather than an empty string.
        String title="";
        String targetUrl="";
        String desn="";

        title=params.get("title");
        targetUrl=params.get("url");
        desn=params.get("content");


        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .withTitle(title)
                    .withText(desn)
                    .withTargetUrl(targetUrl)
                    .share();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .withTitle(title)
                    .withText(desn)
                    .withTargetUrl(targetUrl)
                    .share();
        else if (shareMedia == SHARE_MEDIA.SINA) {
            // Sina gets no separate title or link, so both are joined into the text without a
            // separator. For example, title "Live" and url "/v/1" give "Live/v/1", and a missing
            // title gives "null/v/1".
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .withText(title + targetUrl)//分享内容
                    .share();
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            shareHelper.buildShareActionDefault(activity, 6
                    , shareMedia, bitmap)
                    .withTitle(title)
                    .withText(desn)
                    .withTargetUrl(targetUrl)
                    .share();
        }
    }


    /**
     * Mirrors shareBitmapWithParams, except that the builder receives the url string and 3 in
     * place of the bitmap and 6.
     */
    public void shareUrl(SHARE_MEDIA shareMedia, String url, Map<String,String> params){
        String title="";
        String targetUrl="";
        String desn="";

        title=params.get("title");
        targetUrl=params.get("url");
        desn=params.get("content");

        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            shareHelper.buildShareActionDefault(activity, 3
                    , shareMedia, url)
                    .withTitle(title)
                    .withText(desn)
                    .withTargetUrl(targetUrl)
                    .share();
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
            shareHelper.buildShareActionDefault(activity, 3
                    , shareMedia, url)
                    .withTitle(title)
                    .withText(desn)
                    .withTargetUrl(targetUrl)
                    .share();
        else if (shareMedia == SHARE_MEDIA.SINA) {
            // Same joined title and link text as the Sina branch of shareBitmapWithParams.
            shareHelper.buildShareActionDefault(activity, 3
                    , shareMedia, url)
                    .withText(title + targetUrl)//分享内容
                    .share();
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            shareHelper.buildShareActionDefault(activity, 3
                    , shareMedia, url)
                    .withTitle(title)
                    .withText(desn)
                    .withTargetUrl(targetUrl)
                    .share();
        }
    }



    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnShareListener(ShareListener shareListener) {
        this.listener = shareListener;
    }

}
