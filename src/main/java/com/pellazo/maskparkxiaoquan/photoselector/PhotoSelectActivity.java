/*
 * Shows the device's images in a four-column grid and answers the PhotoSelector request with the
 * picked paths. onCreate reads the builder's extras, then loads images once read-storage
 * permission is held, asking for it otherwise. Taps go through onImageClick, which picks at once
 * in single mode or else toggles entries of selected, whose order gives the numbers on the badges.
 * pick either answers or sends the image to the crop screen, and onActivityResult completes crop
 * and camera answers. Every answer passes through answer, which sets RESULT_OK and finishes.
 */
package com.pellazo.maskparkxiaoquan.photoselector;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.AppActivity;
import com.pellazo.maskparkxiaoquan.utils.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen PhotoSelector opens: a grid of the device's images, newest first. In single
 * mode a tap picks one image (cropped first when crop is on); otherwise taps mark up to the
 * maximum and "完成" answers with the marked ones in the order they were marked. A photo from
 * the camera tile is answered like a single pick.
 */
public class PhotoSelectActivity extends AppActivity {

    /**
     * Columns in the grid, also used to size each cell's height to the screen width divided by
     * this value.
     */
    private static final int SPAN = 4;
    /**
     * Request codes for this screen's own permission and camera requests, told apart in the two
     * result callbacks.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    private boolean showCamera;
    /**
     * Values of 0 or below mean no limit, since every check tests for a value above 0.
     */
    private int maxSelectCount;
    private boolean single;
    private boolean crop;
    private final List<String> images = new ArrayList<>();
    /**
     * The marked paths in tap order; an ArrayList because it is handed straight to
     * putStringArrayListExtra.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView tvPhotoDone;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(PhotoSelector.EXTRA_SHOW_CAMERA, false);
        maxSelectCount = intent.getIntExtra(PhotoSelector.EXTRA_MAX_SELECT_COUNT, -1);
        single = intent.getBooleanExtra(PhotoSelector.EXTRA_SINGLE, false);
        crop = intent.getBooleanExtra(PhotoSelector.EXTRA_CROP, false);

        tvPhotoDone = findViewById(R.id.tvPhotoDone);
        // Single mode answers on the tap itself, so the done button is hidden.
        tvPhotoDone.setVisibility(single ? View.GONE : View.VISIBLE);
        tvPhotoDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection leaves the screen open instead of answering with no paths.
                if (!selected.isEmpty()) {
                    answer(new Intent(), selected);
                }
            }
        });
        findViewById(R.id.tvPhotoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvPhotoSelect = findViewById(R.id.rvPhotoSelect);
        rvPhotoSelect.setLayoutManager(new GridLayoutManager(this, SPAN));
        adapter = new PhotoGridAdapter();
        rvPhotoSelect.setAdapter(adapter);
        // Shows the zero count before any image has loaded.
        updateDone();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                // Without read access there is nothing to show, so the screen closes with no
                // result set, which the caller receives as a cancel.
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // A refused camera keeps the grid open for picking from storage.
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void takePhoto() {
        // Without the camera permission this asks and returns; a grant comes back through
        // onRequestPermissionsResult, which calls takePhoto again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        try {
            // No output Uri is passed, so the camera returns only a bitmap in the result's "data"
            // extra, which onActivityResult saves.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadImages() {
        // Cleared first, so a second load does not append duplicates.
        images.clear();
        // Only the file path column is read, newest addition first; a null cursor leaves the grid
        // empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so images holds only usable paths.
                if (path != null) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // Example: with a limit of 9 and two images marked, the button reads 完成(2/9); without a
        // limit it reads 完成(2).
        tvPhotoDone.setText(maxSelectCount > 0 ? "完成(" + selected.size() + "/" + maxSelectCount + ")"
                : "完成(" + selected.size() + ")");
    }

    private void onImageClick(String path) {
        if (single) {
            pick(path);
            return;
        }
        // Tapping a marked image unmarks it, and the later ones move up a number. At the limit a
        // new tap only shows the toast: with a limit of 3 and three marked, a fourth tap adds
        // nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            Toast.makeText(this, "最多选择" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        updateDone();
        // The whole grid is refreshed because unmarking changes the badge numbers of other cells.
        adapter.notifyDataSetChanged();
    }

    /**
     * Answers with one image, through the crop screen when crop is on.
     */
    private void pick(String path) {
        if (crop) {
            // A new file name each time, so an earlier crop result in the cache is not
            // overwritten.
            File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            UCrop.intiUCrop(this, Uri.fromFile(new File(path)), Uri.fromFile(output));
        } else {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            answer(new Intent(), result);
        }
    }

    private void answer(Intent data, ArrayList<String> paths) {
        // For a crop the Intent is the one the crop screen returned, so it also carries that
        // screen's extras.
        data.putStringArrayListExtra(PhotoSelector.SELECT_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not tested in this branch; whether an output Uri exists decides what
        // happens.
        if (requestCode == UCrop.REQUEST_CROP) {
            // A cancelled crop leaves the grid open for another pick.
            Uri output = UCrop.getOutput(data);
            if (output != null) {
                ArrayList<String> result = new ArrayList<>();
                result.add(output.getPath());
                answer(data, result);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // Without an output file the camera answers a small bitmap, stored here as a file.
            File photo = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // The bitmap is written as a JPEG at quality 90 into the cache, then goes through pick
            // like a grid tap. Crop therefore applies to it, and any marked images are not part of
            // that answer.
            try (FileOutputStream out = new FileOutputStream(photo)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                pick(photo.getPath());
            } catch (IOException e) {
                // A failed write keeps the grid open and shows a toast.
                Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

        /**
         * 1 when the camera tile takes position 0, so image i sits at position i+1.
         */
        private int offset() {
            return showCamera ? 1 : 0;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PhotoSelectActivity.this).inflate(R.layout.item_photo_select, parent, false);
            // Each cell's height is the screen width divided by SPAN, which makes cells roughly
            // square when the grid fills the width.
            view.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / SPAN;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // Every bind sets all three visibilities, because a recycled holder may have shown the
            // other kind of cell.
            if (position < offset()) {
                holder.image.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.camera.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return;
            }
            // Example: with the camera tile shown, position 5 shows images.get(4).
            final String path = images.get(position - offset());
            holder.camera.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(PhotoSelectActivity.this).load(new File(path)).centerCrop().into(holder.image);
            int index = selected.indexOf(path);
            holder.check.setVisibility(single ? View.GONE : View.VISIBLE);
            // The badge shows the 1-based place in selected, so the second marked image shows 2.
            // The first color marks a selected image and the second an unselected one.
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundColor(index >= 0 ? 0xFFFF4081 : 0x88000000);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size() + offset();
        }

        /**
         * Holds the thumbnail, the badge and the camera label of one cell, looked up once when the
         * cell is created.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView check;
            TextView camera;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.ivPhotoSelect);
                check = itemView.findViewById(R.id.tvPhotoCheck);
                camera = itemView.findViewById(R.id.tvPhotoCamera);
            }
        }
    }
}
