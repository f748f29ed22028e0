/*
 * Builds a full-screen black dialog around a ViewPager. Its adapter creates one ImageView per URL
 * on demand, loads it with Glide, and closes the dialog when any page is tapped.
 */
package com.pellazo.maskparkxiaoquan.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Dialogs shared by the screens.
 */
public class DialogUtil {

    /**
     * Shows the pictures full screen, one a page; a tap closes the dialog.
     */
    public static void showCommonPhotoDialog(Context context, final List<String> urls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        // The adapter reads urls live in getCount and instantiateItem, with no copy, so each page
        // reflects the list as it stands at the moment the pager asks for it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(container.getContext()).load(urls.get(position)).into(image);
                // The view is added to the container before it is returned, as PagerAdapter
                // requires; destroyItem undoes exactly this add.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dialog.setContentView(pager);
        dialog.show();
    }
}
