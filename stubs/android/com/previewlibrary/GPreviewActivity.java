// Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.previewlibrary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one a page, from a start page; a tap closes it. The images come as
 * the extras KEY_IMAGES (ArrayList of String paths or URLs) and KEY_POSITION (int), and are drawn
 * by the loader given to ZoomMediaLoader. The pages go into the first androidx ViewPager of the
 * layout from setContentLayout(), or into a pager of its own when there is none.
 */
public class GPreviewActivity extends AppCompatActivity {

    public static final String KEY_IMAGES = "imagePaths";
    public static final String KEY_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = setContentLayout();
        ViewPager pager = null;
        if (layout != 0) {
            setContentView(layout);
            pager = findPager(findViewById(android.R.id.content));
        }
        if (pager == null) {
            pager = new ViewPager(this);
            addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        List<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        final List<String> paths = images == null ? new ArrayList<String>() : images;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A plain ImageView: it cannot be pinch-zoomed and opens without
                // ZoomPreviewPicture's animation out of the thumbnail.
                ImageView image = new ImageView(GPreviewActivity.this);
                image.setOnClickListener(v -> finish());
                ZoomMediaLoader.getInstance().getLoader().displayImage(GPreviewActivity.this, paths.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0), false);
    }

    /** The screen's layout; 0 shows just the pager. */
    public int setContentLayout() {
        return 0;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
