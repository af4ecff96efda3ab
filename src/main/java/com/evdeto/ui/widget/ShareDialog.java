/*
 * A bottom-anchored share sheet with QQ, Weibo, WeChat and WeChat Moments buttons that hands the
 * chosen share to a ShareHelper. Callers configure it through chained setters (share mode, image
 * URL, default parameters and optional per-platform maps), often after createAndShow has already
 * displayed it. A button tap picks that platform's map, falling back to the default map, and
 * builds a bitmap. It then sends an image, webpage or webpage-with-image-URL share according to
 * shareMode and imageUrl, and dismisses the dialog. Parameter maps are read for the keys title,
 * url and content.
 */
package com.evdeto.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.ShareHelper;
import com.buluolive.live.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareDialog extends Dialog implements View.OnClickListener {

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

    private Activity activity;

    /**
     * Fallback for any platform whose own map is still null when its button is tapped.
     */
    private Map<String, String> defaultParams;
    private Map<String, String> weixinParams;
    private Map<String, String> qqParams;
    private Map<String, String> wechatCircleParams;
    private Map<String, String> weiboParams;
    /**
     * Created in initWindow from the activity; every share action is built through it.
     */
    private ShareHelper shareManager;
    private LoadingDialog loadingDialog;
    private Bitmap thumbnail = null;
    /**
     * "1" shares a webpage card with the app icon. "3" shares a webpage with imageUrl as its image
     * (with an empty imageUrl, with a capture of the screen). Any other value, including the
     * default "2", shares an image only.
     */
    private String shareMode = "2";
    /**
     * Empty by default. In mode "3", an empty value makes the share fall back to the bitmap
     * webpage path.
     */
    private String imageUrl = "";

    /**
     * initWindow must finish before bindClickListeners, because the button fields stay null until
     * ButterKnife.bind runs inside it.
     */
    public ShareDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        initWindow();
        bindClickListeners();
    }

    /**
     * Makes the window a full-width, content-high sheet at the bottom with the AnimBottom
     * animation, then inflates dialog_share and binds the fields. Zero decor padding lets the
     * MATCH_PARENT width reach the screen edges.
     */
    public void initWindow() {
        shareManager = ShareHelper.newInstance(activity);
        loadingDialog = shareManager.getLoadingDialog();
        Window window = this.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);

        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_share, null));
        ButterKnife.bind(this);
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Only read in mode "3": a non-empty value routes to shareWebpageByUrl, and an empty one to
     * shareWebpage.
     */
    public ShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * The dialog is shown before the caller configures it. Setters chained onto the result still
     * take effect, because their fields are read only when a button is tapped.
     */
    public static ShareDialog createAndShow(Activity activity) {
        ShareDialog shareDialog = new ShareDialog(activity, R.style.dialog_no_bg);
        shareDialog.show();
        return shareDialog;
    }

    /**
     * Compared with TextUtils.equals against "1" and "3"; any other value, null included, leads to
     * an image-only share.
     */
    public ShareDialog setShareMode(String shareMode) {
        this.shareMode = shareMode;
        return this;
    }

    public ShareDialog setDefaultParams(Map<String, String> defaultParams) {
        this.defaultParams = defaultParams;
        return this;
    }

    /**
     * Argument order is WeChat, WeChat Moments, QQ, Weibo; a null argument means that platform
     * uses defaultParams.
     */
    public ShareDialog setPlatformParams(Map<String, String> weixinParams, Map<String, String> weixinCircleParams,
                                         Map<String, String> qqParams, Map<String, String> weiboParams) {

        this.weixinParams = weixinParams;
        this.qqParams = qqParams;
        this.wechatCircleParams = weixinCircleParams;
        this.weiboParams = weiboParams;
        return this;
    }

    public ShareDialog setWeixinParams(Map<String, String> weixinParams) {
        this.weixinParams = weixinParams;
        return this;
    }

    public ShareDialog setQqParams(Map<String, String> qqParams) {
        this.qqParams = qqParams;
        return this;
    }

    public ShareDialog setWechatCircleParams(Map<String, String> wechatCircleParams) {
        this.wechatCircleParams = wechatCircleParams;
        return this;
    }

    public ShareDialog setWeiboParams(Map<String, String> weiboParams) {
        this.weiboParams = weiboParams;
        return this;
    }

    private void bindClickListeners() {
        ibQq.setOnClickListener(this);
        ibWeibo.setOnClickListener(this);
        ibWeixin.setOnClickListener(this);
        ibWechatCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built on every tap, including mode "3" with an image URL, where the chosen branch does
        // not use it. It is the app icon in mode "1" and a screen capture otherwise.
        Bitmap bitmap = createDefaultBitmap();
        switch (v.getId()) {
            case R.id.ib_qq: {
                // && binds tighter than ||, so this reads: mode "1", or mode "3" with an empty
                // imageUrl. Example: mode "3" with imageUrl "" shares a webpage with the screen
                // capture, mode "3" with a URL calls shareWebpageByUrl, and mode "2" shares the
                // capture as an image.
                Map<String, String> map = (qqParams == null) ? defaultParams : qqParams;
                if (TextUtils.equals(shareMode, "1") || TextUtils.equals(shareMode, "3") && TextUtils.isEmpty(imageUrl)) {
                    shareWebpage(SHARE_MEDIA.QQ, bitmap, map);
                } else if (TextUtils.equals(shareMode, "3") && !TextUtils.isEmpty(imageUrl)) {
                    shareWebpageByUrl(SHARE_MEDIA.QQ, imageUrl, map);
                } else {
                    shareImage(SHARE_MEDIA.QQ, bitmap);
                }
            }
            break;
            case R.id.ib_weibo: {
                // Same three-way choice as for QQ, using the Weibo map and SHARE_MEDIA.SINA.
                Map<String, String> map = (weiboParams == null) ? defaultParams : weiboParams;
                if (TextUtils.equals(shareMode, "1") || TextUtils.equals(shareMode, "3") && TextUtils.isEmpty(imageUrl)) {
                    shareWebpage(SHARE_MEDIA.SINA, bitmap, map);
                } else if (TextUtils.equals(shareMode, "3") && !TextUtils.isEmpty(imageUrl)) {
                    shareWebpageByUrl(SHARE_MEDIA.SINA, imageUrl, map);
                } else {
                    shareImage(SHARE_MEDIA.SINA, bitmap);
                }
            }
            break;
            case R.id.ib_weixin: {
                // Same three-way choice, using the WeChat map and SHARE_MEDIA.WEIXIN.
                Map<String, String> map = (weixinParams == null) ? defaultParams : weixinParams;
                if (TextUtils.equals(shareMode, "1") || TextUtils.equals(shareMode, "3") && TextUtils.isEmpty(imageUrl)) {
                    shareWebpage(SHARE_MEDIA.WEIXIN, bitmap, map);
                } else if (TextUtils.equals(shareMode, "3") && !TextUtils.isEmpty(imageUrl)) {
                    shareWebpageByUrl(SHARE_MEDIA.WEIXIN, imageUrl, map);
                } else {
                    shareImage(SHARE_MEDIA.WEIXIN, bitmap);
                }
            }
            break;
            case R.id.ib_wechat_circle: {
                // Same three-way choice, using the Moments map and SHARE_MEDIA.WEIXIN_CIRCLE.
                Map<String, String> map = (wechatCircleParams == null) ? defaultParams : wechatCircleParams;
                if (TextUtils.equals(shareMode, "1") || TextUtils.equals(shareMode, "3") && TextUtils.isEmpty(imageUrl)) {
                    shareWebpage(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, map);
                } else if (TextUtils.equals(shareMode, "3") && !TextUtils.isEmpty(imageUrl)) {
                    shareWebpageByUrl(SHARE_MEDIA.WEIXIN_CIRCLE, imageUrl, map);
                } else {
                    shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                }
            }
            break;
        }
        // Runs after any click, whichever branch was taken.
        dismiss();
    }

    /**
     * Mode "1" uses the app icon as the card thumbnail; other modes use a capture of the screen
     * (ImageUtils.captureScreen).
     */
    private Bitmap createDefaultBitmap() {
        return TextUtils.equals(shareMode, "1") ?
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon) :
                ImageUtils.captureScreen(activity);
    }

    /**
     * Each platform builds with type 6 and the bitmap; only Weibo adds the fixed text "123". A
     * media value other than these four shares nothing.
     */
    public void shareImage(SHARE_MEDIA share_media,Bitmap bitmap){
        if(share_media == SHARE_MEDIA.WEIXIN){
            shareManager.buildShareActionDefault(activity, 6, SHARE_MEDIA.WEIXIN, bitmap).share();
        }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareManager.buildShareActionDefault(activity, 6, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap).share();
        }else if(share_media == SHARE_MEDIA.SINA){
            shareManager.buildShareActionDefault(activity, 6, SHARE_MEDIA.SINA, bitmap).withText("123").share();
        }else if(share_media == SHARE_MEDIA.QQ) {
            shareManager.buildShareActionDefault(activity, 6, SHARE_MEDIA.QQ, bitmap).share();
        }
    }


    /**
     * The map must be non-null, since get is called on it directly; a missing key passes null to
     * the builder. Weibo gets no separate title or link, only title and url concatenated into the
     * text. For example, title "Live" with url "u" gives the text "Liveu".
     */
    public void shareWebpage(SHARE_MEDIA share_media, Bitmap bitmap, Map<String, String> map){
        final String defaultTitle = map.get("title");
        final String defaultUrl = map.get("url");
        final String defaultText = map.get("content");

        if(share_media == SHARE_MEDIA.WEIXIN){
            shareManager.buildShareActionDefault(activity,6, SHARE_MEDIA.WEIXIN, bitmap).withTitle(defaultTitle).
                    withText(defaultText).withTargetUrl(defaultUrl).share();
        }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            shareManager.buildShareActionDefault(activity,6, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap).withTitle(defaultTitle).
                    withText(defaultText).withTargetUrl(defaultUrl).share();
        }else if(share_media == SHARE_MEDIA.SINA){
            shareManager.buildShareActionDefault(activity,6, SHARE_MEDIA.SINA, bitmap).withText(defaultTitle + defaultUrl).share();
        }else if(share_media == SHARE_MEDIA.QQ){
            shareManager.buildShareActionDefault(activity,6, SHARE_MEDIA.QQ, bitmap).withTitle(defaultTitle).
                    withText(defaultText).withTargetUrl(defaultUrl).share();
        }
    }


    /**
     * Mirrors shareWebpage per platform, but builds with type 3 and passes the image URL string
     * instead of a bitmap.
     */
    public void shareWebpageByUrl(SHARE_MEDIA share_media,String imageurl,Map<String,String> map){
        final String defaultTitle = map.get("title");
        final String defaultUrl = map.get("url");
        final String defaultText = map.get("content");
        if(share_media == SHARE_MEDIA.WEIXIN){
            shareManager.buildShareActionDefault(activity,3, SHARE_MEDIA.WEIXIN, imageurl).withTitle(defaultTitle).
                    withText(defaultText).withTargetUrl(defaultUrl).share();
        }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            shareManager.buildShareActionDefault(activity,3, SHARE_MEDIA.WEIXIN_CIRCLE, imageurl).withTitle(defaultTitle).
                    withText(defaultText).withTargetUrl(defaultUrl).share();
        }else if(share_media == SHARE_MEDIA.SINA){
            shareManager.buildShareActionDefault(activity,3, SHARE_MEDIA.SINA, imageurl).withText(defaultTitle + defaultUrl).share();
        }else if(share_media == SHARE_MEDIA.QQ){
            shareManager.buildShareActionDefault(activity,3, SHARE_MEDIA.QQ, imageurl).withTitle(defaultTitle).
                    withText(defaultText).withTargetUrl(defaultUrl).share();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the sheet and consumes the event, so the superclass never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
