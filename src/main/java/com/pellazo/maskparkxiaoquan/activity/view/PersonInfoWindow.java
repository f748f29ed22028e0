/*
 * Shows a full-screen picker popup for editing one profile field at a time. The caller sets a
 * PersonListener, calls setData with one of the type constants, then shows the window. Scrolling
 * fields use loopView, whose listener stores the highlighted index in mSelectionPosition; OK
 * closes the window and reads that index from the list that mType picks. The friend and duixiang
 * types show toggle chips in titleGropu instead, and their joined labels are reported from the
 * dismiss listener. Job and first-meeting options come from person info saved as JSON in
 * preferences, which the constructor parses once.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.loopview.LoopView;
import com.pellazo.maskparkxiaoquan.activity.view.loopview.OnItemSelectedListener;
import com.pellazo.maskparkxiaoquan.bean.PersonInfo;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//弹出窗口（选择个人信息）
public class PersonInfoWindow extends PopupWindow {

    private View view;
    private LoopView loopView;
    private TextView cancel;
    private TextView ok;
    private TextView title;
    private RelativeLayout topLayout;
    private LinearLayout listLayout;
    private AutoBreakViewGroup titleGropu;
    /**
     * Field type set by the last setData call; it decides which list OK reads and whether closing
     * the window reports chips.
     */
    private int mType;
    private PersonListener personListener;


    /**
     * Type ids passed to setData and echoed back as the listener's type argument; each value
     * selects one branch in setData and in the OK handler, so the values must stay distinct.
     */
    public static final int WAIMAO_INDEX = 0;
    public static final int AGE_INDEX = 1;
    public static final int SHENGAO_INDEX = 2;
    public static final int WEIGHT_INDEX = 3;
    public static final int JOB_INDEX = 4;
    public static final int JOB_INDEX_SECOND = 9;
    public static final int XINGZUO_INDEX = 5;
    public static final int FRIEND_INDEX = 6;
    public static final int DUIXIANG_INDEX = 7;
    public static final int FIRST_INDEX = 8;

    /**
     * Picker lists hold strings so loopView can show them and OK can pass the chosen entry
     * straight to onItemSelect.
     */
    private List<String> waimaoList = new ArrayList<>();
    private List<String> ageList = new ArrayList<>();
    private List<String> shengaoList = new ArrayList<>();
    private List<String> weightList = new ArrayList<>();
    private List<String> jobList = new ArrayList<>();
    private List<String> xingzuoList = new ArrayList<>();
    /**
     * Chip labels for FRIEND_INDEX and DUIXIANG_INDEX, shown by groupTitleLayout rather than in
     * loopView.
     */
    private String[]friend={"私人影院","看电影","去唱歌","吃饭","逛街","聊天","去酒吧","娱乐","休息","吃吃喝喝","夜蒲聚会","旅游","玩游戏","运动","陪我购物"};
    private String[]duixiang={"找恋爱","找朋友","找婚姻","找对象"};


    private Context mContext;
    /**
     * Index last reported by loopView's listener; only that listener writes it, and OK reads it as
     * an index into whichever list mType picks.
     */
    private int mSelectionPosition;
    private PersonInfo personInfo;
    /**
     * Job entry chosen by setData for JOB_INDEX_SECOND; OK reads its childs with
     * mSelectionPosition.
     */
    private PersonInfo.ManJobsBean manJobsBean;
    /**
     * Chips that are checked, in the order they were checked; editTitle is rebuilt in this order.
     */
    private List<CheckBox> checkedBoxes = new ArrayList<>();
    /**
     * Null until a chip is toggled; unchecking every chip leaves it as an empty string, which
     * onDismiss still reports.
     */
    private String editTitle;


    public PersonInfoWindow(Context context) {
        this.mContext = context;

        Gson gson = new Gson();
        Type type = new TypeToken<PersonInfo>() {
        }.getType();
        // personInfo is null when nothing usable is saved; each later use of it checks for that
        // first.
        personInfo = gson.fromJson(PrefUtils.getPersonMsg(), type);

        //外貌自评
        for (int i = 3; i < 8; i++) {
            waimaoList.add(i + "");
        }
        //年龄
        for (int i = 18; i < 41; i++) {
            ageList.add(i + "");
        }
        //身高
        for (int i = 150; i < 181; i++) {
            shengaoList.add(i + "");
        }
        //体重
        for (int i = 35; i < 66; i++) {
            weightList.add(i + "");
        }
        //身份
        if (personInfo!=null){
            // Only job names go into jobList, in man_jobs order, so a picker index here is also an
            // index into man_jobs.
            for (int i = 0; i < personInfo.getMan_jobs().size(); i++) {
                jobList.add(personInfo.getMan_jobs().get(i).getName());
            }
        }

        //星座
        xingzuoList.add("白羊座");
        xingzuoList.add("金牛座");
        xingzuoList.add("双子座");
        xingzuoList.add("巨蟹座");
        xingzuoList.add("狮子座");
        xingzuoList.add("处女座");
        xingzuoList.add("天枰座");
        xingzuoList.add("天蝎座");
        xingzuoList.add("射手座");
        xingzuoList.add("摩羯座");
        xingzuoList.add("水瓶座");
        xingzuoList.add("双鱼座");

        // Inflated with no parent, so the root's XML size is not applied; the window size is set
        // explicitly below.
        this.view = LayoutInflater.from(context).inflate(R.layout.popupwindow_person, null);
        this.setContentView(this.view);

        loopView = view.findViewById(R.id.loopView);
        listLayout = view.findViewById(R.id.listLayout);
        titleGropu = view.findViewById(R.id.titleGropu);
        cancel = view.findViewById(R.id.cancel);
        title = view.findViewById(R.id.title);
        topLayout = view.findViewById(R.id.topLayout);
        ok = view.findViewById(R.id.ok);
        // The window fills its parent in both directions; a tap on topLayout closes it.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the switch, so the dismiss listener has already fired. For
                // the chip types, that listener does the reporting and the cases below do nothing.
                dismiss();
                switch (mType) {
                    case WAIMAO_INDEX:
                        if (personListener != null) {
                            personListener.onItemSelect(waimaoList.get(mSelectionPosition), mType);
                        }
                        break;
                    case AGE_INDEX:
                        if (personListener != null) {
                            personListener.onItemSelect(ageList.get(mSelectionPosition), mType);
                        }
                        break;
                    case SHENGAO_INDEX:
                        if (personListener != null) {
                            personListener.onItemSelect(shengaoList.get(mSelectionPosition), mType);
                        }
                        break;
                    case WEIGHT_INDEX:
                        if (personListener != null) {
                            personListener.onItemSelect(weightList.get(mSelectionPosition), mType);
                        }
                        break;
                    case JOB_INDEX:
                        if (personListener != null) {
                            // Reports the index rather than a name, which
                            // setData(JOB_INDEX_SECOND, position) accepts to open that job's
                            // sub-list.
                            personListener.onItemSelectJob(mSelectionPosition, mType);
                        }
                        break;

                    case XINGZUO_INDEX:
                        if (personListener != null) {
                            personListener.onItemSelect(xingzuoList.get(mSelectionPosition), mType);
                        }
                        break;
                    case FRIEND_INDEX:

                        break;
                    case DUIXIANG_INDEX:

                        break;
                    case FIRST_INDEX:
                        // Reads from personInfo; without saved person info the picker is empty.
                        if (personListener != null && personInfo != null) {
                            personListener.onItemSelect(personInfo.getMeet().get(mSelectionPosition), mType);
                        }
                        break;
                    case JOB_INDEX_SECOND:
                        if (personListener != null && manJobsBean!=null) {
                            // Reads the sub-list fixed by the last JOB_INDEX_SECOND setData call.
                            personListener.onItemSelect(manJobsBean.getChilds().get(mSelectionPosition), mType);
                        }
                        break;
                }
            }
        });
        // Keeps mSelectionPosition in step with the wheel, so OK reports the entry that is
        // highlighted when it is tapped.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectionPosition = index;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every way of closing (OK, cancel, topLayout), so chip selections are
                // reported even when cancel is tapped; nothing is reported before a chip is toggled.
                if ((mType == FRIEND_INDEX || mType == DUIXIANG_INDEX) && personListener != null && editTitle != null) {
                    personListener.onItemSelect(editTitle, mType);
                }
            }
        });
    }


    public void setPersonListener(PersonListener personListener) {
        this.personListener = personListener;
    }

    /**
     * Sets up the window for one field type before it is shown; only JOB_INDEX_SECOND uses
     * position. Each list branch shows listLayout and hides titleGropu, and the chip branches do
     * the reverse. A type outside the constants still sets mType but changes nothing on screen.
     */
    public void setData(int type, int position) {
        this.mType = type;
        switch (type) {
            case WAIMAO_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("外貌自评");
                loopView.setItems(waimaoList);
                break;
            case AGE_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("请选择年龄");
                loopView.setItems(ageList);
                break;
            case SHENGAO_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("请选择身高(CM)");
                loopView.setItems(shengaoList);
                break;
            case WEIGHT_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("请选择体重(KG)");
                loopView.setItems(weightList);
                break;
            case JOB_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("请选择身份");
                loopView.setItems(jobList);
                break;
            case XINGZUO_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("请选择星座");
                loopView.setItems(xingzuoList);
                break;
            case FRIEND_INDEX:
                listLayout.setVisibility(View.GONE);
                titleGropu.setVisibility(View.VISIBLE);
                groupTitleLayout(FRIEND_INDEX, friend);
                break;
            case DUIXIANG_INDEX:
                listLayout.setVisibility(View.GONE);
                titleGropu.setVisibility(View.VISIBLE);
                groupTitleLayout(DUIXIANG_INDEX, duixiang);
                break;
            case JOB_INDEX_SECOND:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                // Needs position to be within man_jobs. Kept so OK can read from its childs. Without
                // saved person info it stays null and OK reports nothing.
                if (personInfo != null) {
                    manJobsBean = personInfo.getMan_jobs().get(position);
                    title.setText(manJobsBean.getName());
                    loopView.setItems(manJobsBean.getChilds());
                }
                break;
            case FIRST_INDEX:
                listLayout.setVisibility(View.VISIBLE);
                titleGropu.setVisibility(View.GONE);
                title.setText("首次见面");
                // loopView receives null when there is no saved person info.
                loopView.setItems(personInfo == null ? null : personInfo.getMeet());
                break;
        }
    }

    /**
     * Adds one checkable chip per label to titleGropu. Each toggle rebuilds editTitle.
     */
    private void groupTitleLayout(final int type, String[] list) {
        for (int i = 0; i < list.length; i++) {
            // A CheckBox with its button drawable removed, so the selector background shows the
            // checked state.
            final CheckBox textView = new CheckBox(mContext);
            textView.setTag(list[i]);
            textView.setText(list[i]);
            textView.setButtonDrawable(null);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_aaaaaa));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.selector_group_item);
            // Padding is in raw pixels, while text size is in dp.
            textView.setPadding(40, 10, 40, 10);
            textView.setGravity(Gravity.CENTER);
            titleGropu.addView(textView);
            textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Rebuilds editTitle from scratch on each toggle. Checking "看电影" and then "吃饭"
                    // gives "看电影/吃饭"; unchecking "看电影" afterwards leaves "吃饭".
                    editTitle = "";
                    if (isChecked) {
                        checkedBoxes.add(textView);
                    } else {
                        checkedBoxes.remove(textView);
                    }
                    for (int i = 0; i < checkedBoxes.size(); i++) {
                        String label = checkedBoxes.get(i).getText().toString();
                        if (i == 0) {
                            editTitle = label;
                        } else {
                            editTitle = editTitle + "/" + label;
                        }
                    }
                }
            });
        }
        // Sets the horizontal and vertical gaps between the chips added above.
        titleGropu.setSpacing(30, 30);
    }



    /**
     * 弹出浮窗数据修改得到的数据
     */
    public interface PersonListener {

        /**
         * Receives the chosen text, or for chips the '/'-joined labels, together with the type
         * constant it came from.
         */
        public void onItemSelect(String str, int type);

        /**
         * Receives JOB_INDEX picks as an index into man_jobs.
         */
        public void onItemSelectJob(int position, int type);
    }

}
