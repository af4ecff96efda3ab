/*
 * Hosts the home screen, where a bottom bar switches between a live fragment and a center fragment
 * shown in one container, and a live button opens a pop menu over the content. onCreate injects
 * dependencies and binds views. init then starts an update check, IM login, the push alias and
 * recorder authorization, and builds the pop menu; initFragments shows the live fragment and
 * initListeners wires the clicks. Menu choices come back through choose, which either checks the
 * live permission through RoomApi and routes by its status, or opens the video recorder. The
 * recorder's result arrives in onActivityResult and leads to the publish screen. The menuOpen
 * flag, the two animators and ibLive's enabled state are shared between toggleLive and the menu
 * callbacks.
 */
package com.evdeto.ui.module.home;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdeto.AppContext;
import com.evdeto.RequestCodes;
import com.evdeto.data.api.RoomApi;
import com.evdeto.data.api.SystemApi;
import com.evdeto.data.im.ImManager;
import com.evdeto.data.model.live.LivePermitParser;
import com.evdeto.data.model.other.UpdateInfoParser;
import com.evdeto.data.rx.ApiTransformers;
import com.evdeto.data.rx.CallbackSubscriber;
import com.evdeto.data.session.UserSession;
import com.evdeto.ui.base.BaseActivity;
import com.evdeto.ui.misc.Navigator;
import com.evdeto.ui.widget.AppUpdateDialog;
import com.evdeto.ui.widget.popmenu.PopMenu;
import com.evdeto.ui.widget.popmenu.PopMenuView;
import com.evdeto.ui.widget.popmenu.ScalableTextView;
import com.evdeto.utils.AppManager;
import com.evdeto.utils.AppUtils;
import com.evdeto.utils.DeviceInfo;
import com.evdeto.utils.ImageUtils;
import com.evdeto.utils.QupaiHelper;
import com.buluolive.live.R;
import com.duanqu.qupai.auth.QupaiAuthListener;
import com.duanqu.qupai.sdk.android.QupaiManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        PopMenu.PopMenuCallback, PopMenuView.HideListener {
    @Bind(R.id.ib_live)
    ImageButton ibLive;
    @Bind(R.id.btn_center)
    Button btnCenter;
    @Bind(R.id.btn_train)
    Button btnTrain;
    @Bind(R.id.pop_content_container)
    LinearLayout popContentContainer;
    @Bind(R.id.bottom_container)
    RelativeLayout bottomContainer;
    @Bind(R.id.home_content_container)
    FrameLayout homeContentContainer;

    Navigator navigator;
    RoomApi liveApi;
    private PopMenu popMenu;

    /**
     * Each animates a value over 400 ms: openAnimator from 0 to 45 and closeAnimator the reverse.
     * toggleLive starts openAnimator when the menu opens and closeAnimator when it closes.
     */
    protected ValueAnimator openAnimator;
    protected ValueAnimator closeAnimator;
    /**
     * Holds liveFragment at index 0 and centerFragment at index 1. Only index 0 is read, for the
     * first replace in initFragments.
     */
    private List<Fragment> fragments;
    private Fragment centerFragment;
    private Fragment liveFragment;
    /**
     * The fragment now shown in home_content_container. switchFragment compares against it and
     * updates it, so it must match what the last transaction made visible.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * True while the pop menu is open or opening. toggleLive flips it on each call, so successive
     * calls alternate between opening and closing.
     */
    private boolean menuOpen = false;
    private Dialog dialog = null;
    /**
     * Copied from the launching intent's "focusTag" extra. Only the exact text "true" has an
     * effect; LiveFragment.onResume reads this public field to open its second page.
     */
    public String focusTag;
    SystemApi updateApi;
    /**
     * Time in ms of the last back press that showed the exit hint. The starting value of 0 makes
     * the first press always show the hint.
     */
    private long lastBackPressTime = 0;
    private boolean firstFlag = true;
    private boolean secondFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound and dependencies injected before init,
        // which uses popContentContainer, btnCenter and updateApi. initListeners must follow
        // init, which creates popMenu.
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        init();
        requestStoragePermission();
        initFragments();
        initListeners();
    }


    /**
     * Starts background work first (update check, IM login, push alias, recorder authorization),
     * then builds the animators and the pop menu. The menu view is added to fill
     * popContentContainer. The bottom bar starts with the train tab selected, matching the live
     * fragment that initFragments shows.
     */
    private void init() {
        checkAppUpdate();
        // IM login is skipped when no token is stored.
        if (!TextUtils.isEmpty(UserSession.getImToken())) {
            ImManager.getInstance().login(UserSession.getImToken());
        }

        // Registers the user id as the push alias, and the callback only logs the returned
        // message. getUserId must not be null here, or toString fails.
        JPushInterface.setAlias(this, UserSession.getUserId().toString(), new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Timber.d(s);
            }
        });

        QupaiHelper.getInstance(this).authorize(getBaseContext(), "YOUR_QUPAI_APP_KEY", "YOUR_QUPAI_APP_SECRET");
        openAnimator = ValueAnimator.ofFloat(0f, 45f);
        openAnimator.setDuration(400);
        closeAnimator = ValueAnimator.ofFloat(45f, 0f);
        closeAnimator.setDuration(400);
        popMenu = new PopMenuView(this, this);
        popContentContainer.addView(popMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btnCenter.setSelected(false);
        btnTrain.setSelected(true);
    }

    /**
     * Hides the action bar and shows liveFragment using replace, which removes whatever the
     * container held. currentFragment is set to match so that later switchFragment calls hide it.
     */
    private void initFragments() {
        getActionBarLayout().setVisibility(View.GONE);
        fragments = new ArrayList<Fragment>();
        liveFragment = new LiveFragment();
        centerFragment = new CenterFragment();
        fragments.add(liveFragment);
        fragments.add(centerFragment);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.home_content_container, fragments.get(0));
        transaction.commit();
        currentFragment = liveFragment;
        focusTag = getIntent().getStringExtra("focusTag");
        if (!TextUtils.isEmpty(focusTag) && focusTag.equals("true")) {
            switchFragment(currentFragment, liveFragment);
        }
    }

    /**
     * Requests write access to external storage. Only when access is granted does it pick
     * AppContext.storageRoot and make sure the video and image folders exist; when access is
     * denied nothing is changed.
     */
    private void requestStoragePermission() {
        RxPermissions.getInstance(this)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isGranted) {
                        super.onNext(isGranted);
                        onPermissionResult(isGranted);
                    }

                    protected void onPermissionResult(Boolean isGranted) {
                        if (isGranted) {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                AppContext.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                            } else {
                                //SD卡未挂载时使用私有目录
                                AppContext.storageRoot = getFilesDir().getAbsolutePath();
                            }
                            // These folders are created only after storageRoot has been assigned
                            // above. mkdirs also creates any missing parent folders.
                            File videoDir = new File(AppContext.getVideoDir());
                            if (!videoDir.exists()) videoDir.mkdirs();
                            File imageDir = new File(AppContext.getImageDir());
                            if (!imageDir.exists()) imageDir.mkdirs();
                        }
                    }
                });
    }

    /**
     * setHideListener makes this activity the menu's HideListener, which receives onMenuHidden,
     * and setMainView hands the menu this activity as well.
     */
    private void initListeners() {
        btnTrain.setOnClickListener(this);
        btnCenter.setOnClickListener(this);
        popMenu.setMainView(this);
        ibLive.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);
        popMenu.setHideListener(this);
        ibLive.setOnClickListener(this);
    }


    /**
     * The train and center taps keep exactly one bottom tab selected and swap the visible
     * fragment. The live button toggles the pop menu with animation, and ids not listed here are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_train:
                btnCenter.setSelected(false);
                btnTrain.setSelected(true);
                switchFragment(currentFragment, liveFragment);
                break;
            case R.id.btn_center:
                btnCenter.setSelected(true);
                btnTrain.setSelected(false);
                switchFragment(currentFragment, centerFragment);
                break;
            case R.id.ib_live://开播Popup
                toggleLive(true);
                break;
        }
    }

    /**
     * Gives the pop menu its origin point. x comes from ScalableTextView.locate for ibLive, and y
     * is replaced by popContentContainer's current height, which is 0 before layout.
     */
    public PointF getPopOrigin() {
        PointF pointF = ScalableTextView.locate(ibLive);
        pointF.y = popContentContainer.getHeight();
        return pointF;
    }

    /**
     * Hides from and shows to, adding to on its first use; the guard makes a switch to the
     * fragment already current do nothing. Example: a first tap on center hides liveFragment and
     * adds centerFragment. Tapping train then hides centerFragment and shows liveFragment, which
     * the replace in initFragments already added. from must be the fragment currently shown, which
     * callers pass as currentFragment.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.home_content_container, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }


    /**
     * Runs when the menu finishes hiding, or directly from toggleLive when closing without
     * animation. It hides the overlay container, restores the status bar colour on API 21+, and
     * re-enables ibLive.
     */
    @Override
    public void onMenuHidden() {
        popContentContainer.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//状态栏同款色背景
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.status_mybar), true);
        }
        ibLive.setEnabled(true);
        popMenu.setInterceptor(false);
    }

    /**
     * Both end-of-transition callbacks clear the menu's interceptor and re-enable ibLive, so the
     * button works again whichever way the transition ended.
     */
    @Override
    public void onMenuOpened() {
        ibLive.setEnabled(true);
        popMenu.setInterceptor(false);
    }

    /**
     * Lets the menu request a toggle itself. animate is passed through, so false closes at once
     * through onMenuHidden.
     */
    @Override
    public void onLiveToggle(boolean animate) {
        toggleLive(animate);
    }

    public void toggleLive(boolean animate) {
        // ibLive stays disabled until onMenuHidden or onMenuOpened enables it again, which
        // blocks repeat taps during the transition.
        menuOpen = !menuOpen;
        ibLive.setEnabled(false);
        // When opening, the container is made visible before popMenu.open so the menu can be seen
        // while it opens. On API 21+ the status bar gets a fixed overlay colour.
        if (menuOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, Color.parseColor("#882f2e2e"), true);
            }
            openAnimator.start();
            popContentContainer.setVisibility(View.VISIBLE);
            popMenu.open();
        } else {
            // When closing with animate, the menu runs its own close; otherwise onMenuHidden hides
            // the overlay immediately.
            closeAnimator.start();
            if (animate) popMenu.close();
            else onMenuHidden();
        }
    }


    /**
     * Called by the pop menu with the tapped item. The live item goes through the permission check
     * and the video item opens the recorder; other ids do nothing.
     */
    @Override
    public void choose(View view) {
        switch (view.getId()) {
            case R.id.ib_live:
                checkLivePermission();
                break;
            case R.id.ib_video:
                openRecorder(this);
                break;
        }
    }

    /**
     * Every activity result is routed to the recorder handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleRecordResult(requestCode, resultCode, data);
    }

    /**
     * Acts only on a successful RECORD_VIDEO result. MediaResult reads the file path, thumbnails
     * and duration from data, and these go to the navigator as extras before the publish screen
     * opens. Cancelled recordings and other request codes are ignored.
     */
    private void handleRecordResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.RECORD_VIDEO && resultCode == Activity.RESULT_OK) {
            //拍摄数据的解析
            final ImageUtils.MediaResult mr = new ImageUtils.MediaResult(data);
            navigator.withString("videoFile", mr.getVideoFile());
            navigator.withStringArray("thums", mr.getThumbs());
            navigator.withLong("duration", mr.getDuration());
            navigator.goToVideoPublish();
        }
    }


    /**
     * Shows the recorder page for RECORD_VIDEO, authorizing first when QupaiHelper.token is empty.
     * In that case the page opens only from onAuthComplte, and a failed authorization shows a
     * toast instead. context must be an Activity because it is cast for showRecordPage; choose
     * passes this activity.
     */
    private void openRecorder(final Context context) {
        if (TextUtils.isEmpty(QupaiHelper.token)) {
            QupaiHelper.getInstance(this).authorize(context, "YOUR_QUPAI_APP_KEY", "YOUR_QUPAI_APP_SECRET", new QupaiAuthListener() {

                @Override
                public void onAuthError(int i, String s) {
                    Toast.makeText(HomeActivity.this, "鉴权失败,请稍后尝试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAuthComplte(int i, String s) {
                    QupaiManager.getQupaiService(context).showRecordPage((Activity) context, RequestCodes.RECORD_VIDEO, false);
                }

            });
        } else {
            QupaiManager.getQupaiService(context).showRecordPage((Activity) context, RequestCodes.RECORD_VIDEO, false);
        }
    }

    /**
     * Asks RoomApi whether the user may go live. The call runs on the io scheduler and results
     * arrive on the main thread for navigation and toasts. The transformers add error handling and
     * a loading indicator, and the subscriber unsubscribes itself on completion or error.
     */
    private void checkLivePermission() {
        liveApi.livePermit()
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber<LivePermitParser>() {
                    @Override
                    public void onNext(LivePermitParser livePermitParser) {
                        super.onNext(livePermitParser);
                        // Routing by status: -1 and 1 both open the become-anchor screen, 2 opens
                        // tag selection, and 0 and 3 only show a toast. Any other value does
                        // nothing.
                        int status = livePermitParser.getStatus();
                        if (status == -1) {
                            navigator.goToBecomeAnchor();
                        } else if (status == 2) {
                            navigator.goToChooseTag();
                        } else if (status == 0) {//申请审核中
                            Toast.makeText(HomeActivity.this, "权限已申请,请等待审核通过", Toast.LENGTH_SHORT).show();
                        } else if (status == 1) {
                            navigator.goToBecomeAnchor();
                        } else if (status == 3) {//禁播状态
                            Toast.makeText(HomeActivity.this, "您已被禁播,请联系客服", Toast.LENGTH_SHORT).show();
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


    /**
     * Sends the package name, device model, SDK level and this build's version code, all as
     * strings. Shows an update dialog when the reply carries a newer build number.
     */
    private void checkAppUpdate() {
        updateApi.checkUpdate(getPackageName(), DeviceInfo.deviceModel.toString(), String.valueOf(Build.VERSION.SDK_INT), AppUtils.getVersionCode(this).toString())
                .cache()
                .subscribeOn(Schedulers.io())
                .compose(ApiTransformers.errorTransformer())
                .compose(ApiTransformers.loadingTransformer())
                .subscribe(new CallbackSubscriber<UpdateInfoParser>() {


                    @Override
                    public void onNext(UpdateInfoParser updateInfoParser) {
                        super.onNext(updateInfoParser);
                        handleUpdateInfo(updateInfoParser);
                    }

                    private void handleUpdateInfo(UpdateInfoParser updateInfoParser) {
                        // Example: a buildVersion of 12 against an installed versionCode of 10
                        // shows the dialog, while 10 or lower shows nothing. The dialog is forced
                        // when getForceUpdate equals DeviceInfo.FORCE_UPDATE. The download file
                        // name joins the app name and version with no separator.
                        int buildVersion = updateInfoParser.getBuildVersion();
                        int versionCode = AppUtils.getVersionCode(getApplicationContext());
                        if (buildVersion > versionCode) {
                            AppUpdateDialog.create(HomeActivity.this)
                                    .setTitleText(updateInfoParser.getTitle())
                                    .setContentText(updateInfoParser.getContent())
                                    .setFileName(updateInfoParser.getAppName() + updateInfoParser.getAppVersion())
                                    .setDownloadUrl(updateInfoParser.getDownloadUrl())
                                    .setForced(updateInfoParser.getForceUpdate().equals(DeviceInfo.FORCE_UPDATE))
                                    .show();
                        }
                        // Unsubscribes after handling, whether or not a dialog was shown.
                        unsubscribe();
                    }
                });
    }

    /**
     * Exiting takes two presses within one second. Example: a press at 5000 ms with
     * lastBackPressTime 0 differs by 5000, so the hint shows and 5000 is stored. A press at 5600
     * then differs by 600, so AppManager.exitApp runs and the process ends; a press more than 1000
     * ms later just shows the hint again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 1000) {
            Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            AppManager.exitApp();
            System.exit(0);
        }
    }

}
