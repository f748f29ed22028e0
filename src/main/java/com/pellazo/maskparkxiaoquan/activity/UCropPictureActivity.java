/*
 * Loads the image named by the EXTRA_INPUT_URI extra into a UCropView and, on confirm, crops and
 * saves it to the EXTRA_OUTPUT_URI target. The output Uri is kept from onCreate so the crop
 * callback can return it as the result with RESULT_OK. A load failure closes the screen without
 * setting a result. A crop failure only shows a toast, so the user can confirm again.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.UCropView;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback.BitmapCropCallback;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.callback.BitmapLoadCallback;
import com.pellazo.maskparkxiaoquan.base.AppActivity;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.utils.UCrop;

/**
 * Crops the image of UCrop.EXTRA_INPUT_URI into the file of UCrop.EXTRA_OUTPUT_URI and answers that Uri.
 */
public class UCropPictureActivity extends AppActivity {
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ucrop)
    UCropView mUCropView;

    /**
     * Read once in onCreate; handed to the view as the save target and echoed back in the result
     * intent.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucrop_picture);
        ButterKnife.bind(this);
        Uri inputUri = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        outputUri = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        mUCropView.setImageUri(inputUri, outputUri, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(@NonNull Bitmap bitmap) {
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                ToastUtil.toast("图片加载失败");
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    void onClick(View view) {
        mUCropView.cropAndSaveImage(new BitmapCropCallback() {
            @Override
            public void onBitmapCropped() {
                // The result carries the same Uri the caller supplied, so the caller reads the
                // cropped file from where it asked it to go.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
                finish();
            }

            @Override
            public void onCropFailure(@NonNull Exception e) {
                // The screen stays open, so confirm can be tapped again.
                ToastUtil.toast("裁剪失败");
            }
        });
    }
}
