package com.evdeto.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evdeto.AppContext;
import com.evdeto.data.session.UserSession;
import com.evdeto.utils.support.Hasher;
import com.buluolive.live.R;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;

public class ImageUtils3 {
    public static void loadBlurredMyCover(Hasher bitmapProcessor) {
        loadBlurredAvatar(UserSession.getAvatar(), "my_blur_cover.png", null, bitmapProcessor);
    }

    public static void loadBlurredAvatar(final String mAvatar, final String coverName, final SimpleDraweeView imageView, Hasher bitmapProcessor) {
        // Falls back to the default head image when there is no avatar
        ImageRequest request = !TextUtils.isEmpty(mAvatar) ?
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppContext.getImageUrl(mAvatar)))
                        .setPostprocessor(new BasePostprocessor() {
                        })
                        .build() :
                ImageRequestBuilder.newBuilderWithResourceId(R.drawable.default_circle_head)
                        .setPostprocessor(new BasePostprocessor() {
                        })
                        .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    try {
                        CloseableImage result = imageReference.get();
                        if (result != null && result instanceof CloseableBitmap) {
                            CloseableBitmap cBitmap = (CloseableBitmap) result;
                            final Bitmap bitmap = cBitmap.getUnderlyingBitmap();
                            BlurUtils.blur(bitmap, 25, true);

                            if (!TextUtils.isEmpty(coverName))
                                try {
                                    BitmapFileUtils.saveBitmap(AppContext.getCacheDirPath(), coverName, bitmap);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            final File coverFile = new File(AppContext.getCacheDirPath() + coverName);
                            if (imageView != null && coverFile.exists())
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageURI(Uri.fromFile(coverFile));
                                    }
                                });
                        }
                    } finally {
                        imageReference.close();
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, bitmapProcessor);
    }
}
