package com.pellazo.maskparkxiaoquan.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;

public class CommentsActivity extends BaseActivity {


    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    private String id;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        setTitle("评论");
        rvComments.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }
}
