/*
 * Full-screen pager for browsing a list of pictures handed in by intent, starting at a given
 * index. The user can flip a picture's type flag with a checkbox or delete the picture, each
 * through a server request. onCreate reads the list and start index, binds views, builds one
 * fragment page per picture and keeps selection in step with the visible page. Both requests post
 * the user id, the picture id and a timestamp in seconds, and only a success code changes state.
 * On exit the activity returns either a delete result or a read result carrying the list and the
 * toggled indexes.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.PhotoViewPager;
import com.pellazo.maskparkxiaoquan.bean.PersonBan;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.fragment.PhotoViewFragment;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoViewActivity extends FragmentActivity {
    @BindView(R.id.photoViewPager)
    PhotoViewPager photoViewPager;
    /**
     * 照片集合
     */
    private List<PersonBan.PicsBean> beanList = new ArrayList<>();
    /**
     * 开始查看照片的起始position
     */
    private int position;
    /**
     * Extra keys used both to read the launch intent and to build the result intent.
     */
    public static String PHOTO_LIST = "photo_list";
    public static String POSITION = "position";
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.delete)
    TextView delete;
    /**
     * Index of the page currently shown. It changes on every page selection and is read by both
     * requests.
     */
    private int selection;
    public static String SELECTPOSITION = "selection_postion";
    public static String SELETIONLIST = "selection_list";
    public static String INTENTTYPE = "intent_type";
    /**
     * Set once a delete succeeds, so that finish keeps the delete result instead of replacing it
     * with a read result.
     */
    private boolean deleteStatu;
    /**
     * Index of each picture whose flag the server confirmed as flipped, in order of confirmation.
     * A picture toggled twice appears twice.
     */
    private List<Integer> toggledIndexes = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_photo);
        // The list arrives as a Serializable extra, and the cast is unchecked, so the caller must
        // put a List of PicsBean under PHOTO_LIST.
        beanList = (List<PersonBan.PicsBean>) getIntent().getSerializableExtra(PHOTO_LIST);
        position = getIntent().getExtras().getInt(POSITION);
        selection = position;
        // Binding has to follow setContentView, because the binding searches the window's decor
        // view. It also has to come before the checkbox use below, since that field is null until
        // bind runs.
        ButterKnife.bind(this);

        // The checkbox starts checked when the starting picture's type is "1" and unchecked for
        // any other value.
        if (beanList.get(position).getTpe().equals("1")) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Each page is a new fragment built from the picture's src appended to a fixed
                // host prefix. The state adapter may destroy such fragments and create them again
                // as pages leave and re-enter the kept range.
                return PhotoViewFragment.newInstance("http://img5.example/"+beanList.get(i).getSrc());
            }

            @Override
            public int getCount() {
                return beanList.size()-1;
            }
        };

        photoViewPager.setAdapter(adapter);
        int currentItem = position >= 0 && position < beanList.size() ? position : 0;
        photoViewPager.setCurrentItem(currentItem);
        // Keeps two pages on each side of the current one alive, so nearby images need not be
        // rebuilt when swiping back.
        photoViewPager.setOffscreenPageLimit(2);
        photoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // selection follows the visible page. When the new picture's type is empty, the
                // checkbox keeps whatever state the previous page left it in.
                selection = i;
                PersonBan.PicsBean pic = beanList.get(selection);
                if (!TextUtils.isEmpty(pic.getTpe())) {
                    if (pic.getTpe().equals("1")) {
                        checkbox.setChecked(true);
                    } else {
                        checkbox.setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A CheckBox flips its own checked state on click, before this listener runs. The list
        // entry changes only later, if the server accepts the request.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRead();
            }
        });

        // This listener replaces the one the binding set on the same view during bind. A click on
        // delete therefore calls deletePhoto rather than onClick.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto();
            }
        });
    }


    private void deletePhoto() {
        // Milliseconds are divided by 1000 and truncated to whole seconds; for example, 1234567 ms
        // gives 1234.
        long timeStamp = System.currentTimeMillis()/1000;//获取当前时间戳
        // The index is captured now because the user may swipe to another page before the response
        // arrives. The result must refer to the picture the request was about.
        final int sent = selection;

        // LinkedHashMap keeps the parameters in insertion order: c, m, uid, pid, time.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "delpic");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("pid",beanList.get(selection).getId());
        params.put("time",String.valueOf(timeStamp));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.e("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        // The result and finish run through runOnUiThread. deleteStatu is set
                        // first so that the overridden finish leaves this delete result in place.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteStatu = true;
                                Intent intent = new Intent();
                                intent.putExtra(SELECTPOSITION, sent);
                                intent.putExtra(PHOTO_LIST, (Serializable)beanList);
                                intent.putExtra(INTENTTYPE, "delete");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any JSON error, including a missing rs key, is only printed. No result is
                    // set and the screen stays open.
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, leaving the screen and the list unchanged.
            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void isRead() {
        long timeStamp = System.currentTimeMillis()/1000;//获取当前时间戳
        final int sent = selection;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "fire");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("pid",beanList.get(selection).getId());
        params.put("time",String.valueOf(timeStamp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.e("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        // On success the captured picture's flag flips between "0" and "1". Any
                        // other value is left as it is, but its index is still recorded.
                        if (beanList.get(sent).getTpe().equals("0")) {
                            beanList.get(sent).setTpe("1");
                        } else if (beanList.get(sent).getTpe().equals("1")) {
                            beanList.get(sent).setTpe("0");
                        }
                        toggledIndexes.add(sent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    @Override
    public void finish() {
        // When a delete has already set its result, that result is kept. Otherwise the current
        // page, the toggled indexes and the possibly modified list are returned with type "read",
        // so the caller also gets a result on back press.
        if (!deleteStatu) {
            Intent intent = new Intent();
            intent.putExtra(SELECTPOSITION, selection);
            intent.putExtra(SELETIONLIST, (Serializable) toggledIndexes);
            intent.putExtra(PHOTO_LIST, (Serializable)beanList);
            intent.putExtra(INTENTTYPE, "read");
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @OnClick(R.id.delete)
    public void onClick(View v) {
        v.getId();
    }
}
