// Plain stand-in for the Alipay payment service (a billing service is not rebuilt here): no payment
// can be made, so every payment answers unpaid (resultStatus "6001", cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order; answers its result, always unpaid here. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored; the real payV2 runs Alipay's payment flow for
        // the order.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        return result;
    }
}
