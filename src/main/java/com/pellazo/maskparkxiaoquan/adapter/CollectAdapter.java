/*
 * Adapter for collected user profiles. Each row shows an avatar, nickname, pictures text, city
 * name, age, job, relative last-online time and a like icon. A click on the icon is forwarded to a
 * CollectListener together with the row position. City names come from a list parsed from the
 * stored area JSON inside setCollectListener. That method must therefore run before rows are
 * bound, because convert iterates that list.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.CityBean;
import com.pellazo.maskparkxiaoquan.bean.CollectBean;
import com.pellazo.maskparkxiaoquan.utils.GetTimeAgo;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    private RequestOptions mRequestOptions = RequestOptions.circleCropTransform();
    private CollectListener collectListener;
    private Context context;
    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
        // Parses the "citys" array of the stored area JSON into CityBean objects. On a JSON error
        // the stack trace is printed and the list keeps its previous value.
        try {
            JSONObject object=new JSONObject(PrefUtils.getArea());
            String citys=object.getString("citys");
            cityBeanList=new Gson().fromJson(citys,new TypeToken<List<CityBean>>(){}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public interface CollectListener {
        void cancleCollect(CollectBean item, int position);
    }
    private List<CityBean> cityBeanList;
    public CollectAdapter(Context context) {
        super(R.layout.item_collect, null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        Glide.with(context).load("http://img5.example/" +item.getHeadimg()).apply(mRequestOptions).into(((ImageView) helper.getView(R.id.ivPic)));
        helper.setText(R.id.tvName,item.getNickname());
        helper.setText(R.id.pic,item.getPics());
        String city=null;
        // The scan compares each city id with the row's city string parsed as an int. The last
        // match wins, and the label stays null when nothing matches.
        for (int i=0;i<cityBeanList.size();i++){
            if (cityBeanList.get(i).getId()==Integer.parseInt(item.getCity())){
                city=cityBeanList.get(i).getName();
            }
        }
        helper.setText(R.id.tvCity,city);
        helper.setText(R.id.tvAge,"·"+ item.getAge() + "岁");
        helper.setText(R.id.tvWork,"·"+ item.getJob());
        // login_time must be a numeric string, because it is parsed as a long before being turned
        // into relative text.
        helper.setText(R.id.tvOnlineTime,   GetTimeAgo.getTimeAgo(Long.parseLong(item.getLogin_time())));
        // The value "1" shows the filled love icon, and any other value shows the empty one.
        if (item.getIsLike().equals("1")) {
            helper.getView(R.id.collect).setBackgroundResource(R.mipmap.love);
        } else {
            helper.getView(R.id.collect).setBackgroundResource(R.mipmap.nolove);
        }
        helper.getView(R.id.collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener!=null){
                    // The position is read when the click happens, so it reflects any inserts or
                    // removals made since binding.
                    collectListener.cancleCollect(item,helper.getAdapterPosition());
                }
            }
        });
    }
}
