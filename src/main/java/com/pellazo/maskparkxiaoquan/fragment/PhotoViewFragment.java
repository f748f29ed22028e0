/*
 * Shows one image from a url as a full-page ImageView. The url goes in through newInstance's
 * arguments Bundle and is read when the view is made.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the image at a url, fitted into the page.
 */
public class PhotoViewFragment extends Fragment {

    private static final String URL = "url";

    /**
     * The url travels in the arguments rather than a field, so it survives the system recreating
     * the fragment.
     */
    public static PhotoViewFragment newInstance(String url) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the load to the fragment's lifecycle. The fragment must be made by
        // newInstance, because without arguments getArguments returns null.
        Glide.with(this).load(getArguments().getString(URL)).into(imageView);
        return imageView;
    }
}
