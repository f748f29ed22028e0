/*
 * Maps error ids from the server to Chinese messages shown to the user, using a fixed table filled
 * once in the static block. Any id not listed, null included, falls back to the generic failure
 * text.
 */
package com.pellazo.maskparkxiaoquan.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The message shown for an error id ("eid") the server answers.
 */
public class ErrorUtils {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        // recom/cash
        MESSAGES.put("c01", "提现金额有误");
        MESSAGES.put("c02", "奖励余额不足");
        MESSAGES.put("c03", "请先编辑支付宝信息");
        // recom/bind
        MESSAGES.put("b01", "邀请码不存在");
        MESSAGES.put("b02", "已经绑定过邀请码");
        MESSAGES.put("b03", "不能绑定自己的邀请码");
    }

    public static String getErrorMessage(String eid) {
        String message = MESSAGES.get(eid);
        return message != null ? message : "操作失败";
    }
}
