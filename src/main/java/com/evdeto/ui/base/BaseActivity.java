/*
 * Base for the app's screens that wraps each subclass layout in a shared frame with a back button,
 * title, menu area and save button. onCreate injects dependencies, builds the activity component,
 * inflates the frame and restores the login session from preferences. It sends the user to
 * LoginActivity when the manifest marks the screen as needing login and no sid is stored.
 * Subclasses then call setContentView with a layout id, which fills the frame's main area and
 * binds their views. One CompositeSubscription is ended in onPause and replaced on resume.
 */
package com.evdeto.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.AndroidApplication;
import com.evdeto.data.session.UserSession;
import com.evdeto.di.component.ActivityComponent;
import com.evdeto.di.component.ActivityComponentBuilder;
import com.evdeto.di.component.AppComponent;
import com.evdeto.di.ActivityModule;
import com.evdeto.di.DataSourceModule;
import com.evdeto.ui.ContentViewProvider;
import com.evdeto.ui.misc.ActivityLifecycleDispatcher;
import com.evdeto.ui.module.home.LoginActivity;
import com.buluolive.live.R;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onResume and cleared in onPause, so it is non-null only while a BaseActivity is
     * resumed; being static, it holds that activity object until then.
     */
    public static Context currentActivity;//当前活动上下文

	SharedPreferences preferences;
	private String loginToken;
	private String sid;

	ActivityLifecycleDispatcher lifecycleHelper;
	ContentViewProvider contentViewFactory;

	/**
	 * Set twice: bindViews looks it up by id after the frame is inflated, and ButterKnife.bind in
	 * setContentView sets it again through the view binder.
	 */
	@Bind(R.id.main_content) ViewGroup content;
	
	ImageButton backButton;
	TextView titleView;
	TextView backTextView;//返回按钮
	TextView saveButton;
	LinearLayout menuLayout;
	LayoutInflater inflater;
	ViewGroup contentView;

	ActivityComponent activityComponent;
	private Bundle savedState;
	private CompositeSubscription subscriptions = new CompositeSubscription();
	RelativeLayout actionBarLayout;

	PopupWindow popupWindow;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;

		inflater = getLayoutInflater();
		// Runs before contentViewFactory and preferences are read below; nothing else in this
		// class assigns them.
		createAppComponent().inject(this);

		// 注入的组件
		initActivityComponent();

        // 设置view
        contentView = contentViewFactory.provideContentView(this);
		// The frame is attached to the content container; bindViews then finds the header views
		// and main_content inside it.
		inflater.inflate(R.layout.activity_main, contentView);
		// 设置沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			com.githang.statusbar.StatusBarCompat.setStatusBarColor(this,this.getResources().getColor(R.color.status_mybar), true);
		}
		
		// just portrait allowed
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 进行顶部实例化
		bindViews();

		// Needs the injected preferences, and must run before the IS_LOGIN check, which reads the
		// sid it loads.
		loadSession();
		
		// 监听器
		this.setupListeners();
		// 设置标题
		setTitleText(getMetaDataString("ACTIVITY_NAME", ""));

		// 进行登录处理如果是必须要登录的话直接返回到登录界面
		if (getMetaDataBoolean("IS_LOGIN",false)) {
			// sid is the stored preference value, so an empty or missing one sends the user to
			// login; onCreate still returns normally, and a subclass goes on with its own onCreate
			// after finish.
			if (TextUtils.isEmpty(sid)) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void loadSession() {
		loginToken = UserSession.getSid();
		sid = preferences.getString("sid", "");
		// Copies the stored profile into UserSession only when memory has no sid but preferences
		// do; missing numbers default to -1 and missing strings to empty.
		if (TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(sid)){
			String sid = preferences.getString("sid","");
			String mobile = preferences.getString("unionId","");
			int sex = preferences.getInt("sex",-1);
			int unionType = preferences.getInt("unionType",-1);
			String avatar = preferences.getString("avatar","");
			long userId = preferences.getLong("userId",-1);
			String imToken = preferences.getString("imToken","");
			String username = preferences.getString("username","");
			UserSession.setSid(sid);
			UserSession.setMobile(mobile);
			UserSession.setSex(sex);
			UserSession.setUnionType(unionType);
			UserSession.setAvatar(avatar);
			UserSession.setUserId(userId);
			UserSession.setImToken(imToken);
			UserSession.setUsername(username);
		}
		
	}

	private void initActivityComponent() {
		activityComponent = ActivityComponentBuilder.builder()
		   .appComponent(createAppComponent())
		   .activityModule(createActivityModule())
		   .dataSourceModule(createSubscriptionModule())
		   .build();
	}
	
	private void bindViews() {
		// Each lookup gives null when activity_main lacks that id; backButton must exist or
		// setupListeners throws a NullPointerException.
		backButton = (ImageButton) contentView.findViewById(R.id.btn_back);
		titleView = (TextView) contentView.findViewById(R.id.content_title);
		backTextView = (TextView) contentView.findViewById(R.id.back_text);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.menu_layout);
		actionBarLayout = (RelativeLayout) contentView.findViewById(R.id.actionbar_layout);
		saveButton = (TextView) contentView.findViewById(R.id.tv_save);
		content = (ViewGroup) contentView.findViewById(R.id.main_content);
	}
	
	void onBackClicked(View v) {
		this.finish();
	}

	private void setupListeners() {
		backButton.setOnClickListener(this::onBackClicked);
	}
	
	/**
	 * Call after super.onCreate: the layout goes inside main_content below the header, not over
	 * the whole window, and ButterKnife then binds subclass fields from the whole frame.
	 */
	@Override public void setContentView(int layoutResID) {
		inflater.inflate(layoutResID, content);
		ButterKnife.bind(this, contentView);

		lifecycleHelper.onActivityCreated(this, savedState);

		// A second call therefore passes null to onActivityCreated and adds another layout into
		// content.
		savedState = null; // Don't keep bundle in memory after injecting.
	}
	
	@Override public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
	@Override public void setTitle(int titleId) {
		titleView.setText(getResources().getString(titleId));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}
	
	public TextView getTitleView(){
		return titleView;
	}
	public TextView getBackTextView() {
		return backTextView;
	}
	public ImageView getBackButton() {
		return backButton;
	}
	public TextView getSaveButton() {
		return saveButton;
	}
	public RelativeLayout getActionBarLayout() {
		return actionBarLayout;
	}
	
	/**
	 * Unlike the resource overload, this replaces the whole window content, so the header frame,
	 * the ButterKnife binding and the lifecycle callback are all skipped.
	 */
	@Override public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override protected void onResume() {
		// onPause unsubscribes the group, and an unsubscribed CompositeSubscription at once
		// unsubscribes anything added later, so a fresh group is made before the screen resumes.
		super.onResume();
		currentActivity = this;
                 //友盟统计  
                //友盟进行统计分析  
                MobclickAgent.onResume(this); 
		// 这里仅仅只是恢复
		if (getSubscriptions() == null || getSubscriptions().isUnsubscribed())
			subscriptions = new CompositeSubscription();
	}
	
	@Override
    protected void onPause() {  
        super.onPause();  
        currentActivity = null;  
          
        //友盟统计  
        MobclickAgent.onPause(this); 
        getSubscriptions().unsubscribe();
    }  

	@Override protected void onStop() {
		super.onStop();
	}

	@Override protected void onDestroy() {
		this.activityComponent = null;
		
		// Dismissing a popup that is still showing, before super.onDestroy, keeps its window from
		// outliving the activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}
	
	
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume, so the group ended in onPause is replaced here
		// for work started while handling the result.
		if (getSubscriptions().isUnsubscribed())
			subscriptions = new CompositeSubscription();
	}

	public ActivityComponent getActivityComponent() {
		return this.activityComponent;
	}
	
	/**
	 * 生成AppComponent
	 */
	protected AppComponent createAppComponent() {
		return AndroidApplication.getAppComponent();
	}

	public CompositeSubscription getSubscriptions() {
		return subscriptions;
	}

	protected ActivityModule createActivityModule() {
		return new ActivityModule(this);
	}

	protected DataSourceModule createSubscriptionModule() {
		return new DataSourceModule(getSubscriptions());
	}

	private String getMetaDataString(String key, String defaultValue) {
		Bundle metaData = getMetaDataBundle(getPackageManager(), getComponentName());

		// Falls back to the default when the activity declares no meta-data or lacks this key;
		// this is how ACTIVITY_NAME yields an empty title.
		if (metaData == null || !metaData.containsKey(key)) {
			return defaultValue;
		} else {
			return metaData.getString(key);
		}
	}

	private boolean getMetaDataBoolean(String key, boolean defaultValue) {
		Bundle metaData = getMetaDataBundle(getPackageManager(), getComponentName());

		if (metaData == null || !metaData.containsKey(key)) {
			return defaultValue;
		} else {
			return metaData.getBoolean(key);
		}
	}

	private Bundle getMetaDataBundle(PackageManager manager, ComponentName componentName) {
		try {
			// GET_META_DATA is needed, otherwise metaData stays null; a missing component is
			// logged and treated as having no meta-data.
			ActivityInfo activityInfo = manager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
			return activityInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Timber.e("getMetaDataBundle " + e.getMessage(), e);
			return null;
		}
	}
	
	  @Override  
	    public boolean dispatchTouchEvent(MotionEvent ev) {  
	        // Only ACTION_DOWN is checked, so a drag that starts inside the field does not hide
	        // the keyboard; the event is always passed on to super.
	        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
	            // 获得当前得到焦点的View ，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）  
	            View v = getCurrentFocus();  
	            if (isTouchOutsideEditText(v, ev)) {  
	            	hideKeyboard(v.getWindowToken());  
	            }  
	        }  
	        return super.dispatchTouchEvent(ev);  
	    }  

	    /**
	     * Returns false for a null focus or a non-EditText. Example: a field at (100, 200) sized
	     * 300 by 50 spans x 100 to 400 and y 200 to 250, so a touch at (150, 220) is inside and
	     * one at (150, 260) is outside; edges count as outside because the comparisons are strict.
	     */
	    public boolean isTouchOutsideEditText(View v, MotionEvent event) {  
	        boolean outside = false;  
	        if (v != null && (v instanceof EditText)) {  
	            int[] location = { 0, 0 };  
	            v.getLocationInWindow(location);  
	            int left = location[0], top = location[1], bottom = top  + v.getHeight(), right = left + v.getWidth();  
	            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)  
	                outside = false;  
	            else  
	                outside = true;  
	        }  
	        return outside;  
	    }  

	    /**
	     * A null token does nothing; HIDE_NOT_ALWAYS leaves a keyboard that was forced open still
	     * showing.
	     */
	    public void hideKeyboard(IBinder token) {  
	        if (token != null) {  
	            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
	            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);  
	        }  
	        
	    }  

	
}
