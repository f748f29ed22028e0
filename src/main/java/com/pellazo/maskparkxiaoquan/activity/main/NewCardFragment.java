/*
 * Shows the user's ad-click earnings screen. On setup it wires the toolbar buttons to the invite
 * and cash-out screens and requests the card info from the server. The reply is parsed in the
 * network callback, turned into a CardInfoBean with Gson, and handed to bindView on the UI thread.
 * bindView copies code, aliacc and money into the shared AccountManager account and builds a
 * five-column grid of ad images. Tapping an image sends a click request only while clickNum, taken
 * from canHits, is above zero; each successful reply updates the shown money and lowers clickNum
 * by one.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.ConvertCashActivity;
import com.pellazo.maskparkxiaoquan.activity.view.InviteFriendActivity;
import com.pellazo.maskparkxiaoquan.adapter.AdPicAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.bean.CardInfoBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCardFragment extends BaseMainFragment {
    @BindView(R.id.tvTodayAd)
    TextView tvTodayAd;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.llInformation)
    LinearLayout llInformation;
    @BindView(R.id.rvAd)
    RecyclerView rvAd;

    /**
     * Clicks left as the code counts them. bindView sets it from canHits before the grid's click
     * listener is attached. It is lowered by one on the UI thread after each successful click
     * reply.
     */
    private int clickNum = 0;

    @Override
    protected void initView(View view) {
        // The right toolbar action opens the invite screen. The left action opens the cash-out
        // screen, and bindView later labels it with the current money.
        setRightText("邀请好友>>");
        ll_action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviteFriendActivity.class);
                startActivity(intent);
            }
        });
        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ConvertCashActivity.class);
                startActivity(intent);
            }
        });
        // Runs once per initView. The screen has no data until the reply arrives, and a failure
        // only writes a log line.
        reqCardCoin();
    }

    private void reqCardCoin() {
        // Unix time in seconds, sent as the time parameter.
        long timestamp = System.currentTimeMillis()/1000;
        // LinkedHashMap keeps insertion order, so NetUtils receives c, m, uid, time in that order.
        Map<String,String> parames = new LinkedHashMap<>();
        parames.put("c","recom");
        parames.put("m","dkinfo");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        parames.put("time",String.valueOf(timestamp));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String responseBody) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // getInt throws if rs is missing. The catch below swallows that and any other
                    // parse error, so the screen stays unchanged.
                    int returnCode = jsonObject.getInt("rs");
                    if(returnCode== NetUtils.NET_SUCCESS){
                        JSONObject data=jsonObject.getJSONObject("data");
                        Gson gson=new Gson();
                        CardInfoBean cardInfo= gson.fromJson(data.toString(),CardInfoBean.class);
                        // Views may only be touched on the UI thread, so binding is posted to the
                        // activity rather than done in the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindView(cardInfo);
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", e.toString());
            }
        });
    }

    private void bindView(CardInfoBean cardInfo){
        // The reply is stored in the shared account object first, so other code reading
        // AccountManager sees the latest code, aliacc and money.
        AccountManager.getInstance().getAccount().setCode(cardInfo.getCode());
        AccountManager.getInstance().getAccount().setAliAccountBean(cardInfo.getAliacc());
        AccountManager.getInstance().getAccount().setMoney(cardInfo.getMoney());

        setLeftText("兑换"+cardInfo.getMoney()+"元");
        tvTodayAd.setText("今日点击广告已赚"+cardInfo.getMoney()+"元");
        tvRecommend.setText("你当前成功推荐"+cardInfo.getTotal()+"名认证用户,每天可以点击1次广告赚1元");
        List<String> list=new ArrayList<>();
        // Builds one image URL per ad by appending a 1-based index and ".jpg" to adUrl. For
        // example, adSize "3" with adUrl "base/ad" gives base/ad1.jpg, base/ad2.jpg and
        // base/ad3.jpg. A count of zero or less leaves the grid empty.
        for(int i=0;i< CommonUtils.stringToInt(cardInfo.getAdSize());i++){
            list.add(cardInfo.getAdUrl()+(i+1)+".jpg");
        }
        AdPicAdapter adapter=new AdPicAdapter(list);
        // Five images per row.
        rvAd.setLayoutManager(new GridLayoutManager(getContext(),5));
        // Set before the listener is attached, so the first tap already sees the server's count.
        clickNum=CommonUtils.stringToInt(cardInfo.getCanHits());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This check is only local. The server's reply to reqClickAd supplies the new
                // money, and clickNum drops only when that reply succeeds.
                if(clickNum>0){
                    reqClickAd();
                }else {
                    ToastUtil.toast("当前次数已用完，明天再来或邀请更多用户");
                }

            }
        });
        rvAd.setAdapter(adapter);
    }

    /**
     * Reports one ad click using the same parameter layout as reqCardCoin but with m=click. On
     * success, the reply's data.money becomes the shown total and one click is used up.
     */
    private void reqClickAd() {
        long timestamp = System.currentTimeMillis()/1000;
        Map<String,String> parames = new LinkedHashMap<>();
        parames.put("c","recom");
        parames.put("m","click");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        parames.put("time",String.valueOf(timestamp));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String responseBody) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int returnCode = jsonObject.getInt("rs");
                    if(returnCode== NetUtils.NET_SUCCESS){
                        JSONObject data=jsonObject.getJSONObject("data");
                        // optString does not throw when money is absent, unlike getInt for rs
                        // above.
                        String money=data.optString("money");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLeftText("兑换"+money+"元");
                                tvTodayAd.setText("今日点击广告已赚"+money+"元");
                                // Lowered only here, after a success code, so rejected or failed
                                // requests leave the local count untouched.
                                clickNum--;
                                ToastUtil.toast("已赚10元");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", e.toString());
            }
        });
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_new_card;
    }

    @Override
    public String getToolBarTitle() {
        return "最新打卡";
    }
}
