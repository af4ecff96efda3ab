/*
 * Uploads one local file to UpYun through its block API on an AsyncTask and reports the stored
 * path or an exception to optional callbacks on the main thread. upload() starts the task,
 * uploadFile() builds the signed parameters and hands the file with both listeners to the
 * uploader, and completeListener parses the reply. Any failure reaches reportError(), whether it
 * is thrown while preparing the upload or reported by the uploader.
 */
package com.evdeto.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evdeto.AppContext;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpYunUploader {
	private ErrorCallback errorCallback;
	private SuccessCallback successCallback;
	private Context context;
	/**
	 * Replaced by each upload() call; completeListener cancels whichever task is current when a
	 * result arrives.
	 */
	private UploadTask uploadTask;
	// The upload blocks its worker thread and calls back there; callers touch views, so the
	// callbacks are posted to the main thread.
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	com.upyun.block.api.listener.ProgressListener progressListener = new com.upyun.block.api.listener.ProgressListener() {
		@Override
		public void transferred(long transferred, long total) {
		}
	};
	com.upyun.block.api.listener.CompleteListener completeListener = new com.upyun.block.api.listener.CompleteListener() {
		@Override
		public void result(boolean isComplete, String result, String error) {
			Log.e("UpYun", "isComplete:" + isComplete + ";result:" + result + ";error:" + error);

			try {
				// A failed or empty result is thrown as JSONException so it joins the parse
				// failures in one error path, with the error text kept in the message.
				if (!isComplete || result == null) {
					throw new JSONException("upload failed: " + error);
				}
				// The reply must be JSON with an args object holding a path string; a missing key
				// also throws JSONException.
				JSONObject response = new JSONObject(result);
				JSONObject args = response.getJSONObject("args");
				final String path = args.getString("path");
				// The callbacks are read on the main thread: upload() starts the task before the
				// caller sets them.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (successCallback != null)
							successCallback.onSuccess(path);
					}
				});
				uploadTask.cancel(true);
			} catch (JSONException e) {
				e.printStackTrace();
				reportError(e);
			}
		}
	};

	private UpYunUploader(Context context) {
		this.context = context;
	}

	public static UpYunUploader newInstance(Context context) {
		return new UpYunUploader(context);
	}

	public UpYunUploader upload(String imagePath) {
		uploadTask = new UploadTask();
		uploadTask.execute(new String[]{imagePath});
		return this;
	}

	public UpYunUploader setSuccessCallback(SuccessCallback successCallback) {
		this.successCallback = successCallback;
		return this;
	}

	public UpYunUploader setErrorCallback(ErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
		return this;
	}

	private void reportError(final Exception e) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (errorCallback != null)
					errorCallback.onError(e);
			}
		});
	}

	public interface SuccessCallback {
		void onSuccess(String path);
	}

	public interface ErrorCallback {
		void onError(Exception e);
	}

	public class UploadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] objects) {
			// Always returns null; the outcome travels only through the listeners and callbacks.
			return uploadFile((String[]) objects);
		}

		protected String uploadFile(String... imagePath) {
			try {
				File file = new File(imagePath[0]);
				com.upyun.block.api.main.UploaderManager uploader = com.upyun.block.api.main.UploaderManager.getInstance("YOUR_UPYUN_BUCKET");
				uploader.setConnectTimeout(60);
				uploader.setResponseTimeout(60);

				// The file info, AppContext.getSignParams() and a fixed return_url make up the map
				// from which both policy and signature are computed, so any added entry must be
				// put before those calls.
				Map<String, Object> paramsMap = uploader.fetchFileInfoDictionaryWith(file, AppContext.getSignParams());
				paramsMap.put("return_url", "http://httpbin.org/get");
				uploader.upload(com.upyun.block.api.utils.UpYunUtils.getPolicy(paramsMap), com.upyun.block.api.utils.UpYunUtils.getSignature(paramsMap, "YOUR_UPYUN_FORM_API_KEY"), file, progressListener, completeListener);

			} catch (Exception e) {
				e.printStackTrace();
				// Reported from the worker thread, which is why reportError() posts to the main
				// handler.
				reportError(e);
			}
			return null;
		}
	}
}
