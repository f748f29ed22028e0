/*
 * Profile-editing screen that loads the user's current data from the server, lets them change it,
 * and posts the result back. On start it parses a cached PersonInfo from preferences, builds
 * tappable interest tags, and requests the "center/info" record, whose non-empty fields fill the
 * views on the UI thread. Taps open PersonInfoWindow pickers, a city screen, or an image chooser;
 * a chosen image is cropped with UCrop and then uploaded. The OK button collects every view's text
 * into a "center/update" request. Network callbacks run off the UI thread, so each view change is
 * posted through runOnUiThread.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.AutoBreakViewGroup;
import com.pellazo.maskparkxiaoquan.activity.view.PersonInfoWindow;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.PersonBan;
import com.pellazo.maskparkxiaoquan.bean.PersonInfo;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.FileUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;
import com.pellazo.maskparkxiaoquan.utils.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Explain:我的资料 --女生
 **/
public class WoManMessageActivity extends BaseActivity {

    /**
     * File name for the cropped avatar; it is joined with the image cache directory to form
     * mDestinationUri, the fixed place the crop step writes to.
     */
    public String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";
    /**
     * Request code for the city screen; onActivityResult reads the "city_result" extra when this
     * code returns.
     */
    public static final int INTENT_KEY_CITY_RESULT = 101;//城市
    /**
     * Request code for the system image chooser; its result is handed to the cropper, not uploaded
     * directly.
     */
    public static final int MAP_DEPORT_REQUEST_CODE = 205;//获取图片
    @BindView(R.id.editWeichat)
    EditText editWeichat;
    @BindView(R.id.editWeight)
    TextView editWeight;
    @BindView(R.id.editCity)
    TextView editCity;
    @BindView(R.id.editFirst)
    TextView editFirst;
    @BindView(R.id.editFriend)
    TextView editFriend;
    @BindView(R.id.editShengao)
    TextView editShengao;
    @BindView(R.id.editJob)
    TextView editJob;
    @BindView(R.id.editDuixiang)
    TextView editDuixiang;
    @BindView(R.id.editWaimiao)
    TextView editWaimiao;
    @BindView(R.id.editAge)
    TextView editAge;
    @BindView(R.id.editNicheng)
    EditText editNicheng;
    @BindView(R.id.editXingzuo)
    TextView editXingzuo;
    @BindView(R.id.editPerson)
    EditText editPerson;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.personImg)
    ImageView personImg;
    @BindView(R.id.xingzuo)
    TextView xingzuo;
    @BindView(R.id.waimao)
    TextView waimao;
    @BindView(R.id.nicheng)
    TextView nicheng;
    @BindView(R.id.weichat)
    TextView weichat;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.shengao)
    TextView shengao;
    @BindView(R.id.duixiang)
    TextView duixiang;
    @BindView(R.id.okBtn)
    Button okBtn;
    @BindView(R.id.groupLayout)
    AutoBreakViewGroup groupLayout;

    /**
     * Profile returned by reqCenterInfo. It stays null until that request succeeds; uploadImage
     * only updates it when it is set.
     */
    private PersonBan personBan;
    private String mFirend, mDuiXiang, mWxNo, mAbout, mName, mAge, mJob, mWeight, mHeight, mRange, mWaiMao, mWaimao = "";

    /**
     * Crop output target, fixed once in initView and reused for every crop.
     */
    private Uri mDestinationUri;
    private Intent intent;

    private PersonInfoWindow personInfoWindow;
    /**
     * Sub-list position chosen in the first job picker. showPopupWindow passes it to every window
     * it opens, and onItemSelectJob overwrites it.
     */
    private int selection;
    private String img;
    /**
     * Position of the chosen "first" item inside personInfo.getMeet(). It is sent as the "meet"
     * parameter, and 0 is sent when nothing was picked or loaded.
     */
    private int firstIndex = 0;
    private PersonInfo personInfo;
    /**
     * Checked tag boxes in the order they were checked. That order sets the order of the tags in
     * the about text.
     */
    private List<CheckBox> checkBoxSparseArray;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_woman_message;
    }

    @Override
    protected void initView() {
        // The list must exist before any tag box can fire its check listener.
        checkBoxSparseArray = new ArrayList<>();
        // Binding must run before any view field is touched below.
        ButterKnife.bind(this);
        setTitle("完善资料");
        Gson gson = new Gson();
        Type type = new TypeToken<PersonInfo>() {
        }.getType();
        // PersonInfo is parsed from preferences before groupTitleLayout, which reads its label
        // list, and before the profile response, which reads its meet list.
        personInfo = gson.fromJson(PrefUtils.getPersonMsg(), type);
        // Asynchronous call; views filled here or below may later be overwritten by the server
        // values.
        reqCenterInfo();
        mDestinationUri = Uri.fromFile(new File(FileUtils.getImageCacehPath().getAbsolutePath(), SAMPLE_CROPPED_IMAGE_NAME));
        // Shows the about text last saved by a successful update. Checking any tag later replaces
        // this text completely.
        editPerson.setText(PrefUtils.getPersonStr());
        groupTitleLayout();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personMessage();
            }
        });
    }
    /**
     * Shared text of all checked tags, rebuilt from empty on every check change.
     */
    String ediTtitle = "";
    private void groupTitleLayout() {

        // When PersonInfo is present, the fixed tags below are appended to the list returned by
        // getMaleLabels() after its own entries. When it is absent, only the fixed tags are shown.
        List<String> mGroups = personInfo == null ? new ArrayList<String>() : personInfo.getMaleLabels();
        mGroups.add("爱旅行");
        mGroups.add("麻将");
        mGroups.add("美食控");
        mGroups.add("耳机控");
        mGroups.add("小众艺术");
        mGroups.add("咖啡控");
        mGroups.add("爱自拍");
        mGroups.add("垂数码技术控");
        mGroups.add("小资生活");
        mGroups.add("球类运动");
        mGroups.add("家里蹲");
        mGroups.add("抓娃娃");
        mGroups.add("轰趴");
        mGroups.add("剧本杀");
        mGroups.add("桌游");
        mGroups.add("汉服控");
        mGroups.add("穿搭");
        mGroups.add("盲盒玩家");
        mGroups.add("爱猫");
        mGroups.add("探店");
        mGroups.add("中古");
        mGroups.add("老哥");
        mGroups.add("livehouse");
        mGroups.add("夜店");
        mGroups.add("电音");
        mGroups.add("粤语歌");
        mGroups.add("玩乐队");
        mGroups.add("吉他");
        mGroups.add("纯音乐");
        mGroups.add("爵士乐");
        mGroups.add("朋克青年");
        mGroups.add("古典音乐");
        mGroups.add("追剧");
        mGroups.add("老片");
        mGroups.add("美剧");
        mGroups.add("王者");
        mGroups.add("吃鸡");
        mGroups.add("PS4");
        mGroups.add("国漫");
        mGroups.add("逛夜店");
        mGroups.add("追番");

        // Each label becomes a CheckBox whose selector background shows the checked state. The
        // text doubles as the value written into the about field.
        for (int i = 0; i < mGroups.size(); i++) {
            //添加布局
            CheckBox checkBox = new CheckBox(this);
            checkBox.setTag(mGroups.get(i));
            checkBox.setText(mGroups.get(i));
            // Removing the button drawable leaves only the background, so each tag looks like a
            // chip and not a checkbox.
            checkBox.setButtonDrawable(null);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            checkBox.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(lp);
            checkBox.setBackgroundResource(R.drawable.selector_group_item);
            checkBox.setPadding(40, 10, 40, 10);
            checkBox.setGravity(Gravity.CENTER);
            groupLayout.addView(checkBox);
            // The listener keeps checkBoxSparseArray in step with the boxes. Unchecking removes
            // only that box, so the others keep their relative order.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The text is rebuilt from the whole list, not patched. For example, checking
                    // "麻将" and then "桌游" gives "  麻将  桌游"; unchecking "麻将" then gives "  桌游".
                    ediTtitle = "";
                    if (isChecked) {
                        checkBoxSparseArray.add(checkBox);
                    } else {
                        checkBoxSparseArray.remove(checkBox);
                    }

                    for (int m = 0; m < checkBoxSparseArray.size(); m++) {
                        String title = checkBoxSparseArray.get(m).getText().toString();
                        ediTtitle = ediTtitle + "  " +  title;

                    }
                    // Moving the cursor to the end keeps further typing after the tags.
                    // personMessage trims the leading spaces before sending.
                    editPerson.setText(ediTtitle);
                    editPerson.setSelection(ediTtitle.length());
                }
            });
        }
        groupLayout.setSpacing(30, 30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ids not listed here never reach this method. editNicheng and editWeichat are listed but do
     * nothing, so those fields stay plainly editable.
     */
    @OnClick({R.id.personImg, R.id.editNicheng, R.id.editCity, R.id.editFirst, R.id.editFriend, R.id.editDuixiang, R.id.editJob, R.id.editXingzuo, R.id.editAge, R.id.editShengao, R.id.editWeight, R.id.editWaimiao, R.id.editWeichat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personImg://上传头像
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The result comes back in onActivityResult as a content Uri, which is then passed
                // to the cropper.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.personal_select_picture)), MAP_DEPORT_REQUEST_CODE);
                break;
            case R.id.editNicheng:
                break;
            case R.id.editCity:
                // The city screen is expected to return its value in the "city_result" extra.
                intent = new Intent(this, UpdateCiryActivity.class);
                startActivityForResult(intent, INTENT_KEY_CITY_RESULT);
                break;
            case R.id.editFirst:
                showPopupWindow(PersonInfoWindow.FIRST_INDEX);
                break;
            case R.id.editFriend:
                showPopupWindow(PersonInfoWindow.FRIEND_INDEX);
                break;
            case R.id.editDuixiang:
                showPopupWindow(PersonInfoWindow.DUIXIANG_INDEX);
                break;
            case R.id.editJob:
                showPopupWindow(PersonInfoWindow.JOB_INDEX);
                break;
            case R.id.editXingzuo:
                showPopupWindow(PersonInfoWindow.XINGZUO_INDEX);
                break;
            case R.id.editAge:
                showPopupWindow(PersonInfoWindow.AGE_INDEX);
                break;
            case R.id.editShengao:
                showPopupWindow(PersonInfoWindow.SHENGAO_INDEX);
                break;
            case R.id.editWeight:
                showPopupWindow(PersonInfoWindow.WEIGHT_INDEX);
                break;
            case R.id.editWaimiao:
                showPopupWindow(PersonInfoWindow.WAIMAO_INDEX);
                break;
        }
    }

    /**
     * Reads every view into the m-fields and posts a "center/update" request. If nickname, age,
     * weight or height is empty, it returns at once with no message. Job, city and the other
     * fields may be empty.
     */
    private void personMessage() {

        mName = editNicheng.getText().toString();
        if (TextUtils.isEmpty(mName))
            return;
        mAge = editAge.getText().toString();
        if (TextUtils.isEmpty(mAge))
            return;
        mJob = editJob.getText().toString();
        mWeight = editWeight.getText().toString();
        if (TextUtils.isEmpty(mWeight))
            return;
        mHeight = editShengao.getText().toString();
        if (TextUtils.isEmpty(mHeight))
            return;
        mWxNo = editWeichat.getText().toString().trim();
        mFirend = editFriend.getText().toString();
        mDuiXiang = editDuixiang.getText().toString();
        mRange = editCity.getText().toString().trim();
        // The display adds "★" after the score when loading, so stripping it sends back only the
        // value the server supplied.
        mWaiMao = editWaimiao.getText().toString().replace("★", "").trim();
        mAbout = editPerson.getText().toString().trim();
        // Timestamp in seconds, sent as "time".
        long time = System.currentTimeMillis() / 1000;

        // LinkedHashMap keeps the parameters in insertion order, which is the order NetUtils
        // receives them in.
        final Map<String, String> params = new LinkedHashMap<>();

        params.put("c", "center");
        params.put("m", "update");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("sex", AccountManager.getInstance().getAccount().getSex());
        params.put("name", mName);
        params.put("age", mAge);
        params.put("job", mJob);
        params.put("range", mRange);
        params.put("wxno", mWxNo);
        params.put("weight", mWeight);
        params.put("height", mHeight);
        // These keys are always sent empty because this screen has no views for them.
        params.put("bust", "");
        params.put("dress", "");
        params.put("lang", "");
        params.put("feling", "");
        params.put("jiem", mFirend);
        params.put("iff", mDuiXiang);
        params.put("score", mWaiMao);
        params.put("about", mAbout);
        params.put("star", editXingzuo.getText().toString());
        // Sends the index into the meet list, not the text shown in editFirst.
        params.put("meet", firstIndex + "");
        params.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the "rs" code is read. Any value other than NET_SUCCESS shows the
                    // failure toast, and a JSON error is caught and only logged.
                    int code = jsonObject.getInt("rs");
                    switch (code) {
                        case NetUtils.NET_SUCCESS:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The about text is cached only after the server accepts it,
                                    // so initView shows the last accepted text next time.
                                    PrefUtils.savePersonStr(mAbout);
                                    ToastUtil.toast("修改个人资料成功");
                                    finish();
                                }
                            });
                            break;
                        default:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast("修改个人资料失败");
                                }
                            });
                            break;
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

    /**
     * Opens a new PersonInfoWindow, centred on the decor view, for the list chosen by type, and
     * sends its selection back into the matching view. Every call creates a fresh window, and the
     * job pick takes two windows in turn.
     */
    private void showPopupWindow(int type) {
        personInfoWindow = new PersonInfoWindow(this);
        personInfoWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // selection matters only for the second job window, which uses the index chosen in the
        // first.
        personInfoWindow.setData(type, selection);
        personInfoWindow.setPersonListener(new PersonInfoWindow.PersonListener() {
            @Override
            public void onItemSelect(String title, int type) {
                switch (type) {
                    case PersonInfoWindow.WAIMAO_INDEX:
                        mWaimao = title;
                        editWaimiao.setText(title);
                        break;
                    case PersonInfoWindow.AGE_INDEX:
                        editAge.setText(title);
                        break;
                    case PersonInfoWindow.SHENGAO_INDEX:
                        editShengao.setText(title);
                        break;
                    case PersonInfoWindow.WEIGHT_INDEX:
                        editWeight.setText(title);
                        break;
                    case PersonInfoWindow.XINGZUO_INDEX:
                        editXingzuo.setText(title);
                        break;
                    case PersonInfoWindow.FRIEND_INDEX:
                        editFriend.setText(title);
                        break;
                    case PersonInfoWindow.DUIXIANG_INDEX:
                        editDuixiang.setText(title);
                        break;
                    case PersonInfoWindow.FIRST_INDEX:
                        // Maps the chosen text back to its position in personInfo.getMeet(). If
                        // the text appears more than once, the last match wins; if it is absent,
                        // firstIndex keeps its old value.
                        for (int m = 0; m < personInfo.getMeet().size(); m++) {
                            if (title.equals(personInfo.getMeet().get(m))) {
                                firstIndex = m;
                            }
                        }
                        editFirst.setText(title);
                        break;
                    // Only the second-level job window writes the job view. A pick in the first
                    // level goes through onItemSelectJob.
                    case PersonInfoWindow.JOB_INDEX_SECOND:
                        editJob.setText(title);
                        break;
                }
            }

            // First job level picked: the index is saved and a second window for JOB_INDEX_SECOND
            // opens on top.
            @Override
            public void onItemSelectJob(int index, int type) {
                selection = index;
                showPopupWindow(PersonInfoWindow.JOB_INDEX_SECOND);
            }
        });
    }

    /**
     * Routes the results of three flows: chooser to cropper, cropper to upload, and city screen to
     * the city view. Results with other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MAP_DEPORT_REQUEST_CODE) {
            // A cancelled chooser returns null data, so no crop starts.
            if (data == null) {
                return;
            } else if (data.getData() != null) {
                // The crop screen is expected to report back under UCrop.REQUEST_CROP with the
                // output at mDestinationUri.
                UCrop.intiUCrop(this, data.getData(), mDestinationUri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // resultCode is not checked here. uploadImage exits when UCrop.getOutput gives no Uri.
            uploadImage(requestCode, data);
        } else if (requestCode == INTENT_KEY_CITY_RESULT) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            // Takes the city text from the extras bundle of the returned Intent.
            String city = bundle.getString("city_result");
            editCity.setText(city);
        }
    }

    /**
     * Uploads the cropped avatar as a one-file multipart post named "1.png". On success it records
     * the returned image name, shows it, and broadcasts it.
     */
    public void uploadImage(int requestCode, Intent data) {
        List<File> files = new ArrayList<>();
        Uri imgUrl = UCrop.getOutput(data);
        // If the crop produced no output Uri, nothing is uploaded.
        if (null == imgUrl || data == null) {
            return;
        }
        File file = new File(imgUrl.getPath());
        files.add(file);
        String uid = AccountManager.getInstance().getAccount().getId();
        long time = System.currentTimeMillis() / 1000;
        JSONParams jsonParams = new JSONParams();
        jsonParams.put("c", "users");
        jsonParams.put("m", "uphead");
        jsonParams.put("uid", uid);
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "uphead");
        params.put("uid", uid);
        params.put("time", String.valueOf(time));
        // The signature covers only c, m and uid held in JSONParams; the same seconds timestamp is
        // passed to the signer and sent as "time".
        String sign = ThreeDES.desSign(jsonParams.toString(), String.valueOf(time));
        params.put("sign", sign);

        // This upload uses a plain OkHttp Callback, so the body is read and decrypted here and not
        // inside NetUtils. Failures are ignored.
        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), files, "1.png", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The response body is AES-decrypted before JSON parsing. Any decrypt or parse
                    // error falls into the catch and is only logged.
                    JSONObject jsonObject = new JSONObject(AESUtils.decrypt(response.body().string()));
                    int code = jsonObject.getInt("rs");
                    switch (code) {
                        case NetUtils.NET_SUCCESS:
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            img = dataObject.getString("img");
                            // Keeps the loaded profile in step with the new image when the info
                            // request has already finished.
                            if (personBan != null) {
                                personBan.setTmpimg(img);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(WoManMessageActivity.this).load("http://images.example/" + img).into(personImg);
                                }
                            });
                            // Broadcasts the "person_head" action with the new image name in the
                            // "image" extra, so other screens listening for that action can
                            // update.
                            Intent intent = new Intent();
                            intent.setAction("person_head");
                            intent.putExtra("image", img);
                            sendBroadcast(intent);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //我的页面的数据
    private void reqCenterInfo() {
        // Requests "center/info" for the current uid, with a seconds timestamp. On success it
        // parses "data" into personBan and fills the views.
        long time = System.currentTimeMillis() / 1000;
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "info");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
            }

            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    //解析网络数据(解析头部公共参数字段)
                    Log.d("responseEncode", response);
                    // The raw response is logged and then parsed directly as JSON. Only
                    // NET_SUCCESS is handled; other codes leave the views as they are.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    switch (code) {
                        case NetUtils.NET_SUCCESS:
                            Type type = new TypeToken<PersonBan>() {
                            }.getType();
                            // Assigned on the network thread; the Runnable below reads it later on
                            // the UI thread.
                            personBan = new Gson().fromJson(jsonObject.getString("data"), type);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(WoManMessageActivity.this).load("http://images.example/" + personBan.getTmpimg()).into(personImg);
                                    if (personBan != null) {
                                        // Each view is overwritten only when the server value is
                                        // non-empty, so earlier text or hints survive missing
                                        // fields.
                                        if (!TextUtils.isEmpty(personBan.getNickname())) {
                                            editNicheng.setText(personBan.getNickname());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getScore())) {
                                            // "★" marks the score for display and is removed again
                                            // in personMessage before the update is sent.
                                            editWaimiao.setText(personBan.getScore() + "★");
                                        }
                                        if (!TextUtils.isEmpty(personBan.getAge())) {
                                            editAge.setText(personBan.getAge());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getHeight())) {
                                            editShengao.setText(personBan.getHeight());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getWeight())) {
                                            editWeight.setText(personBan.getWeight());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getYh_range())) {
                                            editCity.setText(personBan.getYh_range());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getJob())) {
                                            editJob.setText(personBan.getJob());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getYh_job())) {
                                            editFriend.setText(personBan.getYh_job());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getYh_conditions())) {
                                            editDuixiang.setText(personBan.getYh_conditions());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getStar())) {
                                            editXingzuo.setText(personBan.getStar());
                                        }
                                        if (!TextUtils.isEmpty(personBan.getWxno())) {
                                            editWeichat.setText(personBan.getWxno());
                                        }
                                        // The server stores meet as a numeric index. For example,
                                        // meet "2" sets firstIndex to 2 and shows
                                        // getMeet().get(2). A non-numeric value throws inside the
                                        // Runnable, and an index past the list's end matches
                                        // nothing.
                                        for (int n = 0; n < personInfo.getMeet().size(); n++) {
                                            if (!TextUtils.isEmpty(personBan.getMeet())) {
                                                if (Integer.parseInt(personBan.getMeet()) == n) {
                                                    firstIndex = n;
                                                    editFirst.setText(personInfo.getMeet().get(n));
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
