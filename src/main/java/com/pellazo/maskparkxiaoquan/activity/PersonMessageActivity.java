/*
 * Shows and edits the signed-in user's profile: it restores locally saved profile data, fetches
 * the server copy and fills the form with it, lets the user pick values from popup lists and a
 * city screen, and posts the edited fields back to the server. The avatar follows its own path: a
 * system picker returns an image, UCrop crops it to a cache file, and the cropped file is uploaded
 * with a signed request. Tag check boxes built from a label list rebuild the self-introduction
 * text each time one is ticked or cleared. Network callbacks come back through runOnUiThread
 * before touching views, and the fields personInfo, selection and firstIndex are shared between
 * the popups, the fetch and the submit.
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
import com.pellazo.maskparkxiaoquan.bean.UserBean;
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
 * 个人信息
 */
public class PersonMessageActivity extends BaseActivity {

    /**
     * Request code for the city screen; onActivityResult reads its "city_result" extra.
     */
    public static final int INTENT_KEY_CITY_RESULT = 101;
    /**
     * File name of the cropped avatar inside the image cache directory; mDestinationUri is built
     * from it in initView.
     */
    public String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";
    /**
     * Request code for the image chooser; its result starts the crop instead of being used
     * directly.
     */
    public static final int MAP_DEPORT_REQUEST_CODE = 205;
    /**
     * Target file UCrop writes the cropped avatar to. Set in initView and used when a picked image
     * arrives.
     */
    private Uri mDestinationUri;
    /**
     * Reused for both the city-screen and image-chooser launches, so it only holds the most recent
     * one.
     */
    private Intent intent;
    /**
     * Self-introduction text built from the ticked tags. Cleared and rebuilt in full on every
     * check change.
     */
    String ediTtitle = "";

    private PersonInfoWindow personInfoWindow;
    /**
     * Level-one index chosen in the job popup, passed to setData so the level-two popup lists the
     * matching entries.
     */
    private int selection;//第几项
    /**
     * Option lists restored from preferences; the meet list gives the labels for the index sent as
     * "meet".
     */
    private PersonInfo personInfo;

    @BindView(R.id.personImg)
    ImageView personImg;
    @BindView(R.id.nicheng)
    TextView nicheng;
    @BindView(R.id.waimao)
    TextView waimao;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.shengao)
    TextView shengao;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.weichat)
    TextView weichat;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.duixiang)
    TextView duixiang;
    @BindView(R.id.xingzuo)
    TextView xingzuo;
    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.groupLayout)
    AutoBreakViewGroup groupLayout;
    @BindView(R.id.editNicheng)
    EditText editNicheng;
    @BindView(R.id.editWaimiao)
    TextView editWaimiao;
    @BindView(R.id.editAge)
    TextView editAge;
    @BindView(R.id.editShengao)
    TextView editShengao;
    @BindView(R.id.editWeight)
    TextView editWeight;
    @BindView(R.id.editCity)
    TextView editCity;
    @BindView(R.id.editJob)
    TextView editJob;
    @BindView(R.id.editFriend)
    TextView editFriend;
    @BindView(R.id.editDuixiang)
    TextView editDuixiang;
    @BindView(R.id.editXingzuo)
    TextView editXingzuo;
    @BindView(R.id.editWeichat)
    EditText editWeichat;
    @BindView(R.id.editFirst)
    TextView editFirst;
    @BindView(R.id.editPerson)
    EditText editPerson;
    @BindView(R.id.okBtn)
    Button okBtn;
    private PersonBan personBan;

    private String mName;

    private String mAge;

    private String mHeight;

    private String mWeight;

    private String mJob;

    private String mWxNo;

    private String mFirend;

    private String mDuiXiang;

    private String mAbout;

    private String mRange;

    /**
     * Ticked tag boxes in the order they were ticked; that order sets the order of words in the
     * introduction.
     */
    private List<CheckBox> checkBoxSparseArray;

    /**
     * Position of the chosen meet option in personInfo's meet list, sent as "meet". Stays 0 until
     * a popup choice or the server copy sets it.
     */
    private int firstIndex=0;



    @Override
    protected void initView() {
        // Created before any box can be built, because check listeners add to it.
        checkBoxSparseArray=new ArrayList<>();
       // Views must be bound before any of the steps below read or write them.
       ButterKnife.bind(this);
        setTitle("完善资料");
        // Parsed from the stored JSON. Stays null if nothing is stored, and groupTitleLayout
        // checks for that.
        personInfo = new Gson().fromJson(PrefUtils.getPersonMsg(), new TypeToken<PersonInfo>() {
        }.getType());
        // Shows the last saved introduction first. Ticking a tag later replaces this text
        // completely.
        editPerson.setText(PrefUtils.getPersonStr());

        // Asynchronous: the form is shown at once, and the server values overwrite fields only
        // when the reply arrives.
        reqCenterInfo();
        mDestinationUri = Uri.fromFile(new File(FileUtils.getImageCacehPath().getAbsolutePath(), SAMPLE_CROPPED_IMAGE_NAME));

        groupTitleLayout();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personMessage();
            }
        });

    }

    /**
     * Builds one checkable, styled tag view per label in groupLayout. Each one rebuilds the
     * introduction text whenever its state changes.
     */
    private void groupTitleLayout() {
        // When personInfo exists its own label list is used and the fixed labels below are
        // appended to it, so labels already stored appear first.
        final List<String> maleLabels=personInfo==null?new ArrayList<String>():personInfo.getMaleLabels();
        maleLabels.add("爱旅行");
        maleLabels.add("麻将");
        maleLabels.add("美食控");
        maleLabels.add("耳机控");
        maleLabels.add("小众艺术");
        maleLabels.add("咖啡控");
        maleLabels.add("爱自拍");
        maleLabels.add("垂数码技术控");
        maleLabels.add("小资生活");
        maleLabels.add("球类运动");
        maleLabels.add("家里蹲");
        maleLabels.add("抓娃娃");
        maleLabels.add("轰趴");
        maleLabels.add("剧本杀");
        maleLabels.add("桌游");
        maleLabels.add("汉服控");
        maleLabels.add("穿搭");
        maleLabels.add("盲盒玩家");
        maleLabels.add("爱猫");
        maleLabels.add("探店");
        maleLabels.add("中古");
        maleLabels.add("老哥");
        maleLabels.add("livehouse");
        maleLabels.add("夜店");
        maleLabels.add("电音");
        maleLabels.add("粤语歌");
        maleLabels.add("玩乐队");
        maleLabels.add("吉他");
        maleLabels.add("纯音乐");
        maleLabels.add("爵士乐");
        maleLabels.add("朋克青年");
        maleLabels.add("古典音乐");
        maleLabels.add("追剧");
        maleLabels.add("老片");
        maleLabels.add("美剧");
        maleLabels.add("王者");
        maleLabels.add("吃鸡");
        maleLabels.add("PS4");
        maleLabels.add("国漫");
        maleLabels.add("逛夜店");
        maleLabels.add("追番");

        for(int i = 0; i < maleLabels.size(); i++) {
            // A CheckBox with no button drawable, so only the selector background shows whether it
            // is ticked.
            final CheckBox textView = new CheckBox(this);
            textView.setTag(maleLabels.get(i));
            textView.setText(maleLabels.get(i));
            textView.setButtonDrawable(null);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            textView.setBackgroundResource(R.drawable.selector_group_item);
            textView.setPadding(40, 10, 40, 10);
            textView.setGravity(Gravity.CENTER);
            groupLayout.addView(textView);
            textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Rebuilt from scratch so that clearing a box removes its word. Example: tick
                    // A, then B, then clear A gives "  A", then "  A  B", then "  B".
                    ediTtitle="";
                    if (isChecked) {
                        checkBoxSparseArray.add(textView);
                    }else {
                        // Removes by reference, so only this box is taken out even if another box
                        // has the same text.
                        checkBoxSparseArray.remove(textView);
                    }
                    for(int j = 0; j < checkBoxSparseArray.size(); j++) {
                        String text = checkBoxSparseArray.get(j).getText().toString();
                        ediTtitle = ediTtitle + "  " + text;
                    }
                    editPerson.setText(ediTtitle);
                    // Puts the cursor after the last tag so the user can keep typing.
                    editPerson.setSelection(ediTtitle.length());

                }
            });
        }
        // Horizontal and vertical gaps between tags.
        groupLayout.setSpacing(30,30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.person_message;
    }

    @OnClick({R.id.personImg, R.id.editCity, R.id.editNicheng, R.id.editWaimiao, R.id.editAge, R.id.editShengao, R.id.editWeight, R.id.editJob, R.id.editXingzuo, R.id.editFriend, R.id.editDuixiang, R.id.editFirst, R.id.editWeichat})
    public void onViewClicked(View view) {
        // Most fields open the shared popup with their own index. The city field and the avatar
        // start other activities whose answers come back in onActivityResult.
        switch (view.getId()) {
            case R.id.editAge://收集年龄
                showPopupWindow(PersonInfoWindow.AGE_INDEX);
                break;
            case R.id.editCity://收集所在城市
                intent = new Intent(this, UpdateCiryActivity.class);
                startActivityForResult(intent, INTENT_KEY_CITY_RESULT);
                break;
            case R.id.editShengao://收集身高
                showPopupWindow(PersonInfoWindow.SHENGAO_INDEX);
                break;
            case R.id.editDuixiang://择偶对象
                showPopupWindow(PersonInfoWindow.DUIXIANG_INDEX);
                break;
            case R.id.editFirst://初次见面
                showPopupWindow(PersonInfoWindow.FIRST_INDEX);
                break;
            case R.id.editFriend://鉴于相处
                showPopupWindow(PersonInfoWindow.FRIEND_INDEX);
                break;
            case R.id.editJob://职业标签
                showPopupWindow(PersonInfoWindow.JOB_INDEX);
                break;
            case R.id.editWeight://体重
                showPopupWindow(PersonInfoWindow.WEIGHT_INDEX);
                break;
            case R.id.editWaimiao://收集外貌
                showPopupWindow(PersonInfoWindow.WAIMAO_INDEX);
                break;
            case R.id.editNicheng:
                // Typed in place, so a click needs no popup.
                break;
            case R.id.editXingzuo:
                showPopupWindow(PersonInfoWindow.XINGZUO_INDEX);
                break;
            case R.id.personImg://头像
                intent = new Intent();
                intent.setType("image/*");  //选择图片
                intent.setAction(Intent.ACTION_GET_CONTENT);  //Pick an item from the data
                intent.addCategory(Intent.CATEGORY_OPENABLE);  //设置类别为可打开的
                // Wrapped in a chooser so the user picks the app. The picked Uri arrives under
                // MAP_DEPORT_REQUEST_CODE.
                startActivityForResult(Intent.createChooser( intent , getString( R.string.personal_select_picture )) , MAP_DEPORT_REQUEST_CODE);
                break;
        }
    }

    /**
     * 完善个人信息
     */

    private void personMessage() {
        // Checks the required fields in order and returns at the first empty one. Only a missing
        // introduction shows a message, and nothing is sent.
        mName=editNicheng.getText().toString();
        if (TextUtils.isEmpty(mName)){
            return;
        }
        mAge=editAge.getText().toString();
        if (TextUtils.isEmpty(mAge)){
            return;
        }
        mJob=editJob.getText().toString();
        mWeight=editWeight.getText().toString();
        if (TextUtils.isEmpty(mWeight)){
            return;
        }
        mHeight=editShengao.getText().toString();
        if (TextUtils.isEmpty(mHeight)){
            return;
        }
        // The job, friend and target fields may be empty and are sent as they are.
        mWxNo=editWeichat.getText().toString().trim();
        mFirend=editFriend.getText().toString();
        mDuiXiang=editDuixiang.getText().toString();
        mAbout=editPerson.getText().toString().trim();
        if (TextUtils.isEmpty(mAbout)){
            ToastUtil.toast( "请填写个人介绍" );
            return;
        }
        mRange=editCity.getText().toString().trim();
        // Request time in whole seconds, sent as "time".
        long time = System.currentTimeMillis() / 1000;
        // LinkedHashMap keeps the key order the parameters are added in.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "update");
        // Both read from the stored account, so an account must be signed in before submitting.
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("sex", AccountManager.getInstance().getAccount().getSex());
        params.put("name", mName);
        params.put("age", mAge);
        params.put("job", mJob);
        params.put("wxno", mWxNo);
        params.put("about", mAbout);
        params.put("range", mRange);
        params.put("weight", mWeight);
        params.put("height", mHeight);
        params.put("jiem", mFirend);
        params.put("iff", mDuiXiang);
        // Always sent empty.
        params.put("car", "");
        params.put("star", editXingzuo.getText().toString());
        params.put("score", editWaimiao.getText().toString());
        // The list index, not the shown text. Example: picking the third meet option sends "2".
        params.put("meet",  ""+firstIndex);
        params.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "rs" equal to NET_SUCCESS counts as success. It saves the introduction
                    // locally so initView shows it next time, then closes the screen.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PrefUtils.savePersonStr(mAbout);
                                ToastUtil.toast( "修改个人资料成功" );
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast( "修改个人资料失败" );
                            }
                        });

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });


    }


    /**
     * Opens a fresh popup for one field type. The chosen text comes back through onItemSelect with
     * a code, and that code picks the view to update.
     */
    private void showPopupWindow(int index) {
        personInfoWindow = new PersonInfoWindow(PersonMessageActivity.this);
        personInfoWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // selection matters only for the level-two job list. It keeps the last level-one choice
        // across popups.
        personInfoWindow.setData(index, selection);
        personInfoWindow.setPersonListener(new PersonInfoWindow.PersonListener() {
            @Override
            public void onItemSelect(String data, int codeNo) {
                switch (codeNo) {
                    case PersonInfoWindow.WAIMAO_INDEX:
                        editWaimiao.setText(data);
                        break;
                    case PersonInfoWindow.AGE_INDEX:
                        editAge.setText(data);
                        break;
                    case PersonInfoWindow.SHENGAO_INDEX:
                        editShengao.setText(data);
                        break;
                    case PersonInfoWindow.WEIGHT_INDEX:
                        editWeight.setText(data);
                        break;
                    case PersonInfoWindow.XINGZUO_INDEX:
                        editXingzuo.setText(data);
                        break;
                    case PersonInfoWindow.FRIEND_INDEX:
                        editFriend.setText(data);
                        break;
                    case PersonInfoWindow.DUIXIANG_INDEX:
                        editDuixiang.setText(data);
                        break;
                    case PersonInfoWindow.FIRST_INDEX:
                        // Finds the chosen text's position in the meet list; the last match wins.
                        // If nothing matches, firstIndex keeps its old value while the shown text
                        // still changes.
                        for(int i=0;i<personInfo.getMeet().size();i++){
                            if (data.equals(personInfo.getMeet().get(i))){
                                firstIndex=i;
                            }
                        }

                        editFirst.setText(data);
                        break;
                    // The job field is filled only from the level-two list. A level-one choice
                    // goes to onItemSelectJob instead.
                    case PersonInfoWindow.JOB_INDEX_SECOND:
                        editJob.setText(data);
                        break;
                }
            }

            @Override
            public void onItemSelectJob(int firstDex, int secondIndex) {
                selection = firstDex;
                showPopupWindow(PersonInfoWindow.JOB_INDEX_SECOND);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is only handed to the cropper. Upload waits for the crop result.
        if (requestCode == MAP_DEPORT_REQUEST_CODE) {//相册选择图片

            // A cancelled pick returns no data, so nothing happens.
            if (data == null) return;
            if (data.getData() != null) {
                UCrop.intiUCrop(PersonMessageActivity.this, data.getData(), mDestinationUri);
            }


        } else if (requestCode == UCrop.REQUEST_CROP) {
            //图片裁剪完成后，获取裁剪返回的URI，并且显示出来
            uploadImage(requestCode,data);
        } else if (requestCode == INTENT_KEY_CITY_RESULT) {
            if (data == null) return;
            // Expects the city screen to put its answer under "city_result".
            Bundle bundle = data.getExtras();
            String cityResult = bundle.getString("city_result");
            editCity.setText(cityResult);
        }
    }

    /**
     * Uploads the cropped avatar as one file and shows the new image when the server accepts it.
     */
    public void uploadImage(int requestCode, Intent data) {

        List<File> fileList = new ArrayList<>();


        Uri resultUri = UCrop.getOutput(data);


        if (resultUri == null || data == null) {
            return;
        }

        // Uses the file path of the crop output Uri, which is the cache file set in
        // mDestinationUri.
        fileList.add(new File(resultUri.getPath()));

        // Uses getId here, while the profile calls use getUid.
        final String uid = AccountManager.getInstance().getAccount().getId();


        long time = System.currentTimeMillis() / 1000;


        // Sign input: the same c, m and uid as the request but without time. The time value is
        // passed to desSign separately.
        JSONParams jsonParams = new JSONParams();
        jsonParams.put("c", "users");
        jsonParams.put("m", "uphead");
        jsonParams.put("uid", uid);


        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "uphead");
        params.put("uid", uid);
        params.put("time", String.valueOf(time));
        // The sign and time are sent together, so both come from the same value of time.
        String sign = ThreeDES.desSign(jsonParams.toString(), String.valueOf(time));
        params.put("sign", sign);

        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), fileList, "1.png", params, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // 解密
                        JSONObject jsonObject = new JSONObject(AESUtils.decrypt(response.body().string()));
                        if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS ) {

                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            String img=jsonObjectData.getString("img");
                            final UserBean userInfo = AccountManager.getInstance().getAccount();
                            // Saves the returned img path on the shared account object so other
                            // readers of the account see the new avatar.
                            userInfo.setTmpimg(img);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The image path is appended to a fixed host, and the result
                                    // is loaded into the avatar on the main thread.
                                    Glide.with(PersonMessageActivity.this).load("http://img.service-host.example/"+userInfo.getTmpimg()).into(personImg);
                                }
                            });
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
    }

    /**
     * 获取用户信息
     */

    private void reqCenterInfo() {
        // Asks for the stored profile. Only fields the server returns as non-empty replace what
        // the form shows.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "info");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    // Logs the raw reply text.
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {

                        Type type = new TypeToken<PersonBan>() {
                        }.getType();
                        // The whole "data" object is mapped onto PersonBan, and the result is kept
                        // in the field for the UI runnable.
                        personBan = new Gson().fromJson(jsonObject.getString("data"), type);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (personBan != null) {
                                    if (!TextUtils.isEmpty(personBan.getNickname()))
                                        editNicheng.setText(personBan.getNickname());
                                    if (!TextUtils.isEmpty(personBan.getScore()))
                                        editWaimiao.setText(personBan.getScore());
                                    if (!TextUtils.isEmpty(personBan.getAge()))
                                        editAge.setText(personBan.getAge());
                                    if (!TextUtils.isEmpty(personBan.getHeight()))
                                        editShengao.setText(personBan.getHeight());
                                    if (!TextUtils.isEmpty(personBan.getWeight()))
                                        editWeight.setText(personBan.getWeight());
                                    if (!TextUtils.isEmpty(personBan.getYh_range()))
                                        editCity.setText(personBan.getYh_range());
                                    if (!TextUtils.isEmpty(personBan.getJob()))
                                        editJob.setText(personBan.getJob());
                                    if (!TextUtils.isEmpty(personBan.getYh_job()))
                                        editFriend.setText(personBan.getYh_job());
                                    if (!TextUtils.isEmpty(personBan.getYh_conditions()))
                                        editDuixiang.setText(personBan.getYh_conditions());
                                    if (!TextUtils.isEmpty(personBan.getStar()))
                                        editXingzuo.setText(personBan.getStar());
                                    if (!TextUtils.isEmpty(personBan.getWxno()))
                                        editWeichat.setText(personBan.getWxno());
                                    // The server sends meet as an index. It is matched against the
                                    // local meet list to set both firstIndex and the shown label,
                                    // and it is parsed once per list entry.
                                    for(int i=0;i<personInfo.getMeet().size();i++){
                                        if (!TextUtils.isEmpty(personBan.getMeet())&&Integer.parseInt(personBan.getMeet())==i){
                                            firstIndex=i;
                                            editFirst.setText(personInfo.getMeet().get(i));
                                        }
                                    }
                                }


                            }
                        });

                    }
                } catch (Exception exception) {
                    // Parse errors, including a non-numeric meet, are only logged. Fields already
                    // set before the error keep their new values.
                    exception.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }
}
