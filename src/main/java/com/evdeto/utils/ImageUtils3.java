package com.evdeto.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evdeto.AppContext;
import com.evdeto.data.session.UserSession;
import com.evdeto.utils.common.Hasher;
import com.buluolive.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;

public class ImageUtils3 {
    public static void loadBlurredMyCover(Hasher bitmapProcessor) {
        loadBlurredAvatar(UserSession.getAvatar(), "my_blur_cover.png", null, bitmapProcessor);
    }

    public static void loadBlurredAvatar(final String mAvatar, final String coverName, final SimpleDraweeView imageView, Hasher bitmapProcessor) {
        // Falls back to the default head image when the user has no avatar
        com.facebook.imagepipeline.l.b_2 request = !TextUtils.isEmpty(UserSession.getAvatar()) ?
                com.facebook.imagepipeline.l.c_2.a(Uri.parse(AppContext.getImageUrl(mAvatar)))
                        .a(new com.facebook.imagepipeline.l.a_2() {
                        })
                        .l() :
                com.facebook.imagepipeline.l.c_2.a(R.drawable.default_circle_head)
                        .a(new com.facebook.imagepipeline.l.a_2() {
                        })
                        .l();

        com.facebook.c.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2>>
                dataSource = com.facebook.drawee.a.a.a_2.c().b(request, null);
        dataSource.a(new com.facebook.c.b_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2>>() {
            @Override
            protected void a(com.facebook.c.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2>> dataSource) {
                com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2> imageReference = dataSource.d();
                if (imageReference != null) {
                    try {
                        com.facebook.imagepipeline.h.b_2 result = imageReference.a();
                        if (result != null && result instanceof com.facebook.imagepipeline.h.c_2) {
                            com.facebook.imagepipeline.h.c_2 cBitmap = (com.facebook.imagepipeline.h.c_2) result;
                            final Bitmap bitmap = cBitmap.e();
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
            protected void b(com.facebook.c.c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.b_2>> dataSource) {

            }
        }, bitmapProcessor);
    }
}
