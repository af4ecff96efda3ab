/*
 * Modal dialog that offers an app update, downloads the package and hands it to the installer. The
 * constructor inflates and binds the views, so the chained setters can be called right after
 * create. Confirm swaps the buttons for a DonutProgressView and starts an OkHttpUtils file
 * download into AppContext.downloadDir. Progress fills the ring, an error restores the buttons for
 * another try, and success dismisses the dialog and installs the file. A forced dialog hides
 * cancel, ignores outside touches and swallows key presses.
 */
package com.evdeto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evdeto.AppContext;
import com.evdeto.utils.AppUtils;
import com.buluolive.live.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class AppUpdateDialog extends Dialog {
  private Context context;
  @Bind(R.id.app_update_title) TextView titleTv;
  @Bind(R.id.app_update_content) TextView contentTv;
  @Bind(R.id.app_update_version) TextView versionTv;
  @Bind(R.id.app_update_cancel) TextView cancelBtn;
  @Bind(R.id.app_update_confirm) TextView confirmBtn;
  @Bind(R.id.app_update_progress) DonutProgressView donutProgress;
  @Bind(R.id.app_update_run_in_bg) TextView runInBgBtn;
  @Bind(R.id.app_update_content_scroll) ScrollView contentScrollView;
  @Bind(R.id.app_update_btn_divider) View btnDivider;

  private String downloadUrl;
  private String fileName;
  private boolean forced;

  /**
   * Views are bound here, before any setter runs, because setForced and the text setters write to
   * them directly.
   */
  public AppUpdateDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;

    initViews();
  }

  public static AppUpdateDialog create(Context context) {
    return new AppUpdateDialog(context, R.style.dialog);
  }

  private void initViews() {
    // inflate the dialog layout and bind its views
    setContentView(LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null));
    ButterKnife.bind(this);

    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐藏cancel和confirm按钮,显示运行在后台按钮,显示进度条,隐藏滚动条
        cancelBtn.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
        runInBgBtn.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
        donutProgress.setVisibility(View.VISIBLE);

        // 开启下载
        OkHttpUtils.get().url(downloadUrl).build()
            .execute(new FileCallBack(AppContext.downloadDir, getApkName()) {
              @Override
              public void onError(Call call, Exception e) {
                Toast.makeText(context, R.string.download_fail, Toast.LENGTH_LONG).show();
                // back to the buttons, so that the download can be tried again
                runInBgBtn.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.VISIBLE);
                // Cancel and its divider come back only for a non-forced update, so a forced
                // dialog still offers no way to close.
                if (!forced) {
                  cancelBtn.setVisibility(View.VISIBLE);
                  btnDivider.setVisibility(View.VISIBLE);
                }
              }

              @Override
              public void onResponse(File response) {
                // 关闭dialog,弹出安装界面
                dismiss();
                AppUtils.installApk(context, response);
              }

              @Override
              public void inProgress(float progressVal, long total) {
                // progressVal is a fraction from 0 to 1 and is truncated to a whole percent, so
                // 0.375 shows 37 and "37%"; setting text replaces the ring's own prefix and suffix
                // text.
                donutProgress.setProgress((int) (progressVal * 100));
                donutProgress.setText((int) (progressVal * 100) + "%");
              }
            });
      }
    });
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // 运行在后台按钮暂时没有处理
    runInBgBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }

  public AppUpdateDialog setTitleText(String title) {
    if (!TextUtils.isEmpty(title)) {
      titleTv.setText(title);
    }
    return this;
  }

  public AppUpdateDialog setContentText(String contentStr) {
    if (!TextUtils.isEmpty(contentStr)) {
      contentTv.setText(Html.fromHtml(contentStr));
    }
    return this;
  }

  public AppUpdateDialog setDownloadUrl(String url) {
    this.downloadUrl = url;
    return this;
  }

  /**
   * The flag is also read by onError and onKeyDown. Changing setForced can only hide cancel and
   * its divider, not show them again.
   */
  public AppUpdateDialog setForced(boolean forced) {
    this.forced = forced;
    // forced update: hide the cancel button and don't cancel on touch outside
    setCanceledOnTouchOutside(!forced);
    if (forced) {
      cancelBtn.setVisibility(View.GONE);
      btnDivider.setVisibility(View.GONE);
    }
    return this;
  }

  public AppUpdateDialog setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }

  /**
   * Prefers fileName, else the text after the last slash of the URL, so a URL ending in
   * "/files/app.apk" gives "app.apk". A URL with no slash is used whole, and with neither set the
   * name is "Unknown.apk".
   */
  public String getApkName() {
    String name = "Unknown.apk";
    if (fileName != null) {
      name = fileName;
    } else if (downloadUrl != null) {
      name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    }
    return name;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return forced || super.onKeyDown(keyCode, event);
  }
}
