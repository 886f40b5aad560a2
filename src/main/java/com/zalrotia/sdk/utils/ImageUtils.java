/*
 * Shows a placeholder at once, then downloads and decodes the avatar on a background LvgAsyncTask
 * and posts the result back to the view's UI thread.
 */
package com.zalrotia.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalrotia.sdk.async.LvgAsyncTask;

import restmodule.models.profile.UserProfile;

import java.io.InputStream;
import java.net.URL;

public class ImageUtils {
    public static void loadSmallUserAvatar(ImageView imageView, UserProfile profile, int placeholderRes, int errorRes) {
        imageView.setImageResource(placeholderRes);
        // A null or empty avatar URL leaves the placeholder in place.
        if (!TextUtils.isEmpty(profile.getAvatarUrl())) {
            new LvgAsyncTask<>(() -> {
                try (InputStream in = new URL(profile.getAvatarUrl()).openStream()) {
                    Bitmap avatar = BitmapFactory.decodeStream(in);
                    // Returned only because the task is a Callable. Image updates must run on the
                    // UI thread, hence post.
                    return imageView.post(() -> {
                        if (avatar != null) {
                            imageView.setImageBitmap(avatar);
                        } else {
                            // Data that cannot be decoded shows the error image. A network
                            // exception is only logged by LvgAsyncTask, and the placeholder stays.
                            imageView.setImageResource(errorRes);
                        }
                    });
                }
            }).execute();
        }
    }
}
