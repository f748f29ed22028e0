/*
 * A full-screen popup that shows HelloWindowAdapter items in a grid with spanCount columns. A tap
 * on an item is passed on as its position to the HelloWindowListener, if one is set, and a tap on
 * itemLayout dismisses the popup. The adapter callback reads the listener field when the click
 * happens, so the listener can be set before or after the popup is shown.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.adapter.HelloWindowAdapter;
import com.pellazo.maskparkxiaoquan.adapter.SpacesItemDecoration;

/**
 * The callers must call showAsDropDown or showAtLocation to display it, because the constructor
 * only builds and sizes the content.
 */
public class HelloDialog extends PopupWindow {
    private Context mContext;
    private View view;
    private RecyclerView recyclerView;
    private HelloWindowAdapter helloWindowAdapter;
    private HelloWindowListener helloWindowListener;
    private RelativeLayout itemLayout;
    public void setHelloWindowListener(HelloWindowListener helloWindowListener){
        this.helloWindowListener=helloWindowListener;
    }

    /**
     * spanCount is the grid's column count and must be at least 1, or GridLayoutManager throws.
     */
    public HelloDialog(Context context, int spanCount) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_hello, null);
        setContentView(view);
        recyclerView=view.findViewById(R.id.helloList);
        itemLayout=view.findViewById(R.id.itemLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(context,spanCount));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));//设置item间距
        helloWindowAdapter=new HelloWindowAdapter(context);
        recyclerView.setAdapter(helloWindowAdapter);
        helloWindowAdapter.setClickHelloListener(new HelloWindowAdapter.ClickHelloListener() {
            @Override
            public void onclick(int postion) {
                // When no listener has been set, item taps are ignored.
                if(helloWindowListener!=null){
                    helloWindowListener.onItemClick(postion);
                }
            }
        });

        itemLayout.setOnClickListener(v -> dismiss());

        // MATCH_PARENT for both width and height lets the popup cover the whole window, so taps
        // outside the grid land on its own layout.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

    }

    /**
     * Gets the position that HelloWindowAdapter reports for the tapped item.
     */
    public interface HelloWindowListener{
        public void onItemClick(int postion);
    }

}
