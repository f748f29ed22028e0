// Stand-in for Transferee's Glide image loader (com.vansz.glideimageloader), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.vansz.glideimageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Loads the image viewer's pictures with Glide. */
public class GlideImageLoader {

    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    /** Loads url into view, showing placeholder meanwhile; done runs when the load ends either way. */
    public void loadImage(String url, ImageView view, @Nullable Drawable placeholder, final Runnable done) {
        Glide.with(context).load(url).placeholder(placeholder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                done.run();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                done.run();
                return false;
            }
        }).into(view);
    }
}
