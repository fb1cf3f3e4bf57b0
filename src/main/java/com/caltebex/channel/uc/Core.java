/*
 * Connects the UC game SDK to the channel framework by extending SDKChannel. The anonymous
 * receiver's handlers are tied to SDK events by the numeric ids in @Subscribe, and each passes its
 * outcome to one of SDKChannel's static reporters, which hand a JSON string to SDKManager. onInit
 * registers the payment environment on the Application, onCreate registers the receiver and
 * onDestroy removes it. doInit, doLogin, doPay and doExit send requests whose results come back
 * through these handlers, except that a throwing call is reported at once from its catch block.
 */
package com.caltebex.channel.uc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;
import cn.uc.paysdk.SDKCore;

import com.caltebex.sdk.manager.core.SDKChannel;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.utils.ConvertUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC渠道SDK接入
 */
public class Core extends SDKChannel {

    private SDKEventReceiver receiver = new SDKEventReceiver() {
        /**
         * 退出
         */
        @Subscribe(event = 15)
        private void onExit(String result) {
            // The result string is not read, so every event 15 ends the process through finalExit.
            finalExit();
        }

        /**
         * 初始化成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            SDKChannel.onInitResultSuccess();
        }

        /**
         * 初始化失败
         */
        @Subscribe(event = 2)
        private void onInitFailed(String initFailMsg) {
            // The single-argument overload reports this message with error code 9.
            SDKChannel.onInitResultFailure(initFailMsg);
        }

        /**
         * 交易取消
         */
        @Subscribe(event = 8)
        private void onPayCancel(String data) {
            // The data string is ignored, and the cancel is reported as pay status 2.
            SDKChannel.onPayResultCancel();
        }

        /**
         * 支付成功
         */
        @Subscribe(event = 7)
        private void onPaySucc(Bundle result) {
            // A null bundle, an empty "response" or unparsable JSON reports nothing to SDKChannel.
            // In the last case only the stack trace is printed.
            if (null != result) {
                String response = result.getString("response");
                if (!TextUtils.isEmpty(response)) {
                    SDKLogger.i("SDKEventReceiver onPaySucc=>" + response);
                    try {
                        JSONObject jsonObjectOrderInfo = new JSONObject(response);
                        // Whatever ATTACH_INFO holds is reported as the order number. doPay sends
                        // payParam's order number as attach_info. optString gives "" when the key
                        // is absent, so a missing key reports an empty order number rather than
                        // failing.
                        String mOrderNo = jsonObjectOrderInfo.optString("ATTACH_INFO");
                        SDKChannel.onPayResultSuccess(mOrderNo);
                        result.putString("result", "00");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * 登录成功
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The user id is reported as "", and the sid is used as the token and is also put in
            // the extra JSON under "sid".
            try {
                JSONObject joExtra = new JSONObject();
                joExtra.put("sid", sid);
                SDKChannel.onLoginResultSuccess("", sid, joExtra);
            } catch (JSONException e) {
                e.printStackTrace();
                SDKChannel.onLoginResultFailure();
            }
        }

        /**
         * 登录失败
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String failMsgString) {
            SDKChannel.onLoginResultFailure(failMsgString);
        }
    };

    public void onInit() {
        SDKCore.registerEnvironment(getApplication());
    }

    public void onCreate() {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    public void onDestroy() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    public void doInit() {
        GameParamInfo gameParamInfo = new GameParamInfo();
        // The app id must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException, which the catch below does not handle because it only catches
        // AliLackActivityException.
        gameParamInfo.setGameId(Integer.parseInt(getAppId()));
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);

        // The launching intent's data URI string is used first, then its "data" extra if that is
        // empty. The value stays null when there is no intent, and it is put into the params even
        // when null.
        String pullup_info = null;
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            pullup_info = intent.getDataString();
            if (TextUtils.isEmpty(pullup_info)) {
                pullup_info = intent.getStringExtra("data");
            }
        }
        sdkParams.put("pullup_info", pullup_info);

        try {
            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
        } catch (AliLackActivityException ex) {
            // Reports failure without a message or error code.
            onInitResultFailure();
            ex.printStackTrace();
        }
    }

    public void doLogin() {
        try {
            SDKParams params = new SDKParams();
            // Online login is requested; any exception is printed and reported as a login failure.
            params.put("offline_login", false);
            UCGameSdk.defaultSdk().login(getActivity(), params);
        } catch (Exception ex) {
            onLoginResultFailure();
            ex.printStackTrace();
        }
    }

    public void doPay(PayParam payParam) {
        SDKParams sdkParams = new SDKParams();
        // The product name is a fixed literal, and the app name comes from SDKManager through
        // SDKAPI.
        sdkParams.put("app_name", getAppName());
        sdkParams.put("product_name", "金币");
        // Goods amount is in cents. For example 650 * 0.01 gives "6.50" and 50 gives "0.50", with a
        // dot in any locale. The value goes through a double, so it is not exact arithmetic.
        String amount = ConvertUtil.formatCurrency(payParam.getGoodsAmount() * 0.01);
        sdkParams.put("order_amount", amount);
        // The same order number goes into both attach_info and cp_order_id.
        sdkParams.put("attach_info", payParam.getOrderNo());
        sdkParams.put("cp_order_id", payParam.getOrderNo());
        try {
            UCGameSdk.defaultSdk().pay(getActivity(), sdkParams);
        } catch (Exception ex) {
            // A throw here is reported as pay status 1 with the generic failure text.
            onPayResultFailure();
            ex.printStackTrace();
        }
    }

    public void doExit() {
        try {
            // If exit throws, finalExit ends the process directly, so an exit request still closes
            // the app.
            UCGameSdk.defaultSdk().exit(getActivity(), null);
        } catch (Exception ex) {
            finalExit();
            ex.printStackTrace();
        }
    }
}
