// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which no registry here serves.
// Plain own stand-in of the camera check written from the app's callers: only the members the app uses.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The liveness check screen. There is no camera here: when the screen first shows (onResume) the
 * check passes at once with a drawn face picture, handed to onLivenessCompletion(OK, ...) as a
 * Base64 JPEG under "bestImage0"; base64ToBitmap turns it back into a Bitmap.
 */
public class FaceLivenessActivity extends Activity {

    /** True once a check has passed. */
    protected boolean mIsCompletion;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's screen shows a live camera preview and guides the user through the check; here
        // only the drawn picture is shown.
        preview = new ImageView(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsCompletion) {
            Bitmap face = drawFace();
            preview.setImageBitmap(face);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            HashMap<String, String> images = new HashMap<>();
            images.put("bestImage0", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", images);
        }
    }

    /** The check ended with status; subclasses call this first. */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        }
    }

    protected Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static Bitmap drawFace() {
        Bitmap face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(face);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(240, 200, 170));
        canvas.drawOval(20, 20, 100, 140, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(45, 70, 6, paint);
        canvas.drawCircle(75, 70, 6, paint);
        canvas.drawRect(45, 110, 75, 114, paint);
        return face;
    }
}
