/*
 * Creates and checks a cached watermark image: the launcher icon scaled to 96 by 96 pixels with
 * red text along its bottom, saved under the cache directory. hasWatermark() and createWatermark()
 * build the same path, so the directory and file name must change together.
 */
package com.evdeto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.buluolive.live.R;

import java.io.IOException;

public class WatermarkUtils {
	public static boolean hasWatermark(Context context){
		return BitmapFileUtils.exists(context.getCacheDir()+"/watermark/beile_water_mark.png");
	}

	public static String getWatermarkPrefix(Context context){
		return "";
	}

	public static void createWatermark(Context context){
		BitmapDrawable bd = (BitmapDrawable)context.getResources().getDrawable(R.mipmap.ic_launcher);
		Bitmap originalBitmap = bd.getBitmap();

		Bitmap b = drawTextOnBitmap(originalBitmap, "示例gogogo");
		try {
			// A save failure is only printed, so hasWatermark() stays false and the caller gets no
			// signal.
			BitmapFileUtils.saveBitmap(context.getCacheDir()+"/watermark/","beile_water_mark.png",b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Bitmap drawTextOnBitmap(Bitmap bitmap, String text) {
		// Fixed size of the watermark
		int bitmapWidth = 96;
		int bitmapHeight = 96;

		// Create a mutable bitmap
		Bitmap dstBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(dstBitmap);
		Paint paint = new Paint();

		paint.setColor(Color.RED);// Set the text color
		paint.setTextSize(10);// Set the text size
		paint.setAntiAlias(true);// Set the anti alias

		// The icon is scaled into the watermark, whatever the density it was decoded for.
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmapWidth, bitmapHeight), paint);
		// y is the text baseline, so placing it at the bottom edge draws the text along the lower
		// border; size 10 is in pixels.
		canvas.drawText(text, 0, bitmapHeight, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);// Save the canvas
		canvas.restore();// Restore the canvas
		return dstBitmap;// Return the Bitmap
	}
}
