/*
 * Lists three membership terms and pays for the chosen one through Alipay's PayTask. DAYS and
 * PRICES are parallel lists, so index 1 pairs 90 days with price 68. The adapter's selection
 * callback stores that index in selected, and pay reads both lists at it. The payment runs on a
 * new thread, and its result is handed back to the UI thread.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.adapter.MemberAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Membership: the terms on offer (days and price); the chosen one is paid with Alipay.
 */
public class PersonMemberActivity extends BaseActivity {
    private static final List<String> DAYS = Arrays.asList("30", "90", "365");
    private static final List<String> PRICES = Arrays.asList("30", "68", "198");
    /**
     * Index into DAYS and PRICES; it stays 0, the first term, if the user pays without choosing.
     */
    private int selected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_member;
    }

    @Override
    protected void initView() {
        setTitle("会员中心");
        RecyclerView rvMember = findViewById(R.id.rvMember);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        MemberAdapter adapter = new MemberAdapter(this, DAYS, PRICES);
        adapter.setMemberSelectListener(new MemberAdapter.MemberSelectListener() {
            @Override
            public void selectMember(int size) {
                selected = size;
            }
        });
        rvMember.setAdapter(adapter);
        findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // Order built from uid, days and price at the selected index, e.g. index 2 appends
        // days=365&price=198 after the uid.
        final String order = "uid=" + AccountManager.getInstance().getAccount().getUid()
                + "&days=" + DAYS.get(selected) + "&price=" + PRICES.get(selected);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 returns only when the payment flow ends, so it runs off the UI thread, and
                // the toast and finish go back through runOnUiThread.
                final Map<String, String> result = new PayTask(PersonMemberActivity.this).payV2(order, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" is treated as paid; any other status, or none,
                        // shows the not-complete toast and keeps the screen open.
                        if ("9000".equals(result.get("resultStatus"))) {
                            toast("支付成功");
                            finish();
                        } else {
                            toast("支付未完成");
                        }
                    }
                });
            }
        }).start();
    }
}
