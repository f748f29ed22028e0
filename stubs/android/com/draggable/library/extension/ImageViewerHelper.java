// Stand-in for DraggableImageViewer (com.draggable.library.extension), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.draggable.library.extension;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** Shows one image full screen (a dialog); a tap closes it. Used as ImageViewerHelper.INSTANCE. */
public final class ImageViewerHelper {

    public static final ImageViewerHelper INSTANCE = new ImageViewerHelper();

    private ImageViewerHelper() {
    }

    /**
     * Shows url, with thumbUrl (when not empty) as its quick first version and the picture of
     * view (the tapped ImageView, may be null) while both load. The app always passes
     * showDownLoadBtn false, so there is no download button.
     */
    public void showSimpleImage(Context context, String url, String thumbUrl, @Nullable View view,
                                boolean showDownLoadBtn) {
        // A plain full-screen dialog, without the library's drag-to-close gesture.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setOnClickListener(v -> dialog.dismiss());
        Drawable placeholder = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(placeholder);
        if (!TextUtils.isEmpty(thumbUrl)) {
            request = request.thumbnail(Glide.with(context).load(thumbUrl));
        }
        request.into(image);
        dialog.setContentView(image);
        dialog.show();
    }
}
