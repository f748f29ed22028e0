// Stand-in for Transferee (com.hitomi.tilibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the images of a TransferConfig full screen (a dialog with a pager of ImageViews), from
 * the configured page. A tap closes it; so does a drag down when drag-close is on.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    private int current;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        final TransferConfig c = config;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (c.indexIndicator != null) {
            c.indexIndicator.attach(root);
        }
        // Loads of pages made beside the shown one, held back until their page shows.
        final SparseArray<Runnable> waiting = new SparseArray<>();
        current = c.nowThumbnailIndex;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return c.sourceImageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(context);
                final ImageView image = new ImageView(context);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                final View spinner = c.progressIndicator == null ? null : c.progressIndicator.attach(page);
                final String url = c.sourceImageList.get(position);
                image.setOnClickListener(v -> dialog.dismiss());
                if (c.longClickListener != null) {
                    image.setOnLongClickListener(v -> {
                        c.longClickListener.onLongClick(image, url, position);
                        return true;
                    });
                }
                if (c.dragClose) {
                    image.setOnTouchListener(new DragClose(dialog));
                }
                // The bound grid only lends this placeholder picture; Transferee proper also uses
                // it to animate each image out of its thumbnail on opening and back into it on
                // closing, which this stub never does.
                final Drawable thumbnail = thumbnail(position);
                Runnable load = () -> c.imageLoader.loadImage(url, image, thumbnail, () -> {
                    if (spinner != null) {
                        spinner.setVisibility(View.GONE);
                    }
                });
                if (c.justLoadHitImage && position != current) {
                    waiting.put(position, load);
                } else {
                    load.run();
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                waiting.remove(position);
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                if (c.indexIndicator != null) {
                    c.indexIndicator.onShow(position, c.sourceImageList.size());
                }
                Runnable load = waiting.get(position);
                if (load != null) {
                    waiting.remove(position);
                    load.run();
                }
            }
        });
        pager.setCurrentItem(current, false);
        if (c.indexIndicator != null) {
            c.indexIndicator.onShow(current, c.sourceImageList.size());
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /** The picture the bound grid shows for position, if that row is on screen. */
    private Drawable thumbnail(int position) {
        if (config.recyclerView == null || config.recyclerView.getLayoutManager() == null) {
            return null;
        }
        View row = config.recyclerView.getLayoutManager().findViewByPosition(position);
        View image = row == null ? null : row.findViewById(config.imageId);
        return image instanceof ImageView ? ((ImageView) image).getDrawable() : null;
    }

    /** Moves the image with a downward drag; past a quarter of its height the viewer closes. */
    private static class DragClose implements View.OnTouchListener {

        private final Dialog dialog;
        private float downY;

        DragClose(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            float dy = e.getRawY() - downY;
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationY(Math.max(0, dy));
                    break;
                case MotionEvent.ACTION_UP:
                    v.setTranslationY(0);
                    if (dy > slop && dy > v.getHeight() / 4f) {
                        dialog.dismiss();
                        return true;
                    }
                    // A drag that fell short is no tap.
                    return Math.abs(dy) > slop;
                case MotionEvent.ACTION_CANCEL:
                    v.setTranslationY(0);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /** A long press on a page: its ImageView, image URL and page number. */
    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, String imageUri, int pos);
    }
}
