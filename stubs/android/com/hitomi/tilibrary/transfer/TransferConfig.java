// Stand-in for Transferee (com.hitomi.tilibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.hitomi.tilibrary.transfer;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/** What Transferee shows: the image URLs, the first page, and how the viewer looks and acts. */
public class TransferConfig {

    List<String> sourceImageList = new ArrayList<>();
    int nowThumbnailIndex;
    ProgressPieIndicator progressIndicator;
    NumberIndexIndicator indexIndicator;
    GlideImageLoader imageLoader;
    boolean justLoadHitImage;
    boolean dragClose;
    Transferee.OnTransfereeLongClickListener longClickListener;
    RecyclerView recyclerView;
    int imageId;

    public static TransferConfig build() {
        return new TransferConfig();
    }

    public TransferConfig setSourceImageList(List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
        return this;
    }

    /** The page the viewer opens on. */
    public TransferConfig setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
        return this;
    }

    public TransferConfig setProgressIndicator(ProgressPieIndicator progressIndicator) {
        this.progressIndicator = progressIndicator;
        return this;
    }

    public TransferConfig setIndexIndicator(NumberIndexIndicator indexIndicator) {
        this.indexIndicator = indexIndicator;
        return this;
    }

    public TransferConfig setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** When true a page's image loads only once that page is shown. */
    public TransferConfig setJustLoadHitImage(boolean justLoadHitImage) {
        this.justLoadHitImage = justLoadHitImage;
        return this;
    }

    /** When true dragging an image down closes the viewer. */
    public TransferConfig enableDragClose(boolean dragClose) {
        this.dragClose = dragClose;
        return this;
    }

    public TransferConfig setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    /** The grid whose item views (imageId in each row) hold the thumbnails, shown while a page loads. */
    public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
        this.recyclerView = recyclerView;
        this.imageId = imageId;
        return this;
    }
}
