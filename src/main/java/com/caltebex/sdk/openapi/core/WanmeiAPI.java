/*
 * Drives a singleton payment flow that runs through a separate plugin app. doInit posts the app id
 * and SDK version on a background thread and records whether the server accepted them. If that
 * flag is set, doPay starts plugin detection. A code 100 message carrying a boolean, sent through
 * setHandelMessage, then either launches the plugin's ContainerActivity with request code 102 or
 * reports a detection failure. The host must forward onActivityResult so that the pay callback
 * gets the outcome. Context, app id, activity, pay parameters and callbacks are fields shared by
 * these stages, and each doInit or doPay overwrites them.
 */
package com.caltebex.sdk.openapi.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caltebex.sdk.manager.cons.SDKResult;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;
import com.caltebex.sdk.manager.utils.HttpContent;
import com.caltebex.sdk.manager.utils.HttpUtil;
import com.caltebex.sdk.openapi.pay.PayPluginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WanmeiAPI {

    private Context context = null;

    private Activity activity = null;

    private String appId;

    private boolean initSuccess;

    private InitCallback initCallback;

    private PayCallback payCallback;

    private PayParam payParam;

    /**
     * Instance Initialization
     */
    private static class WanmeiAPIHolder {
        /**
         * The holder class is initialized only on the first getInstance call, and class
         * initialization runs once, so a single instance is created without locking.
         */
        private static final WanmeiAPI INSTANCE = new WanmeiAPI();
    }

    private WanmeiAPI() {

    }

    public static final WanmeiAPI getInstance() {
        return WanmeiAPIHolder.INSTANCE;
    }

    /**
     * Initialization method
     *
     * @param context
     * @param appId
     * @param initCallback
     */
    public void doInit(Context context, String appId, InitCallback initCallback) {
        this.setContext(context);
        this.setAppId(appId);
        this.setInitCallback(initCallback);
        //调用后台初始化方法
        new Thread(new Runnable() {
            @Override
            public void run() {
                int resultCode;
                Logger.i("请求服务器初始化=>Begin");
                Logger.i("应用ID=>" + appId);
                Logger.i("SDK版本=>1.0.0");
                String result = HttpUtil.post("https://api.example/sdk/sdkinit", new HttpContent.Builder("appid", appId).append("version", "1.0.0").create().getContent());
                resultCode = getInitResultCode(result);
                getInitCallback().onCallback(InitResult.valueOf(resultCode));
            }
        }).start();
    }

    /**
     * Parsing the initialization results
     *
     * @param result
     * @return
     */
    private int getInitResultCode(String result) {
        // A null response or a body that is not valid JSON keeps SYSTEM_ERROR; otherwise optInt
        // returns 0 when code is absent or not a number, so such a reply also maps to
        // PAY_INIT_SUCCESS.
        int resultCode = SDKResult.SYSTEM_ERROR;
        if (result != null) {
            Logger.i("返回参数=>" + result);
            int code;
            try {
                code = new JSONObject(result).optInt("code");
                if (code == 0) {
                    resultCode = SDKResult.PAY_INIT_SUCCESS;
                } else {
                    resultCode = SDKResult.PAY_INIT_FAILURE;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every completed attempt overwrites the flag, so a failed later init blocks doPay even
        // after an earlier success.
        this.setInitSuccess(resultCode == SDKResult.PAY_INIT_SUCCESS);
        Logger.i("请求服务器初始化=>End");
        return resultCode;
    }

    public void doPayPluginDetect(Activity mActivity) {
        // Detection here uses code 101, not the 100 that doPay uses, and runs on the activity's UI
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayPluginHelper payPluginHelper = new PayPluginHelper(getContext());
                payPluginHelper.detect(101);
            }
        });
    }

    /**
     * 支付调起
     *
     * @param mActivity
     * @param pp
     * @param payCallback
     */
    public void doPay(Activity mActivity, PayParam pp, PayCallback payCallback) {
        this.setActivity(mActivity);
        this.setPayParam(pp);
        this.setPayCallback(payCallback);
        // pp must be non-null; it is stamped with the app id stored by doInit, which is null if
        // doInit never ran.
        this.getPayParam().setAppId(this.getAppId());
        if (!this.isInitSuccess()) {
            // Without a successful init, the pay callback fires at once on the caller's thread
            // with PAY_INIT_FAILURE, and no plugin work starts.
            this.onPayCallback(SDKResult.PAY_INIT_FAILURE);
        } else {
            PayPluginHelper payPluginHelper = new PayPluginHelper(getContext());
            payPluginHelper.detect(100);
        }
    }

    /**
     * 调起支付
     */
    private void startPayActivity() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("fragment", "pay");
                // The order info travels as a JSON string in the orderInfo extra, and request code
                // 102 below is what onActivityResult matches later.
                bundle.putString("orderInfo", getPayParam().toJOString());
                ComponentName componentName = new ComponentName("com.caltebex.sdk.service.pay", "com.caltebex.sdk.payplugin.widget.ContainerActivity");
                try {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.putExtras(bundle);
                    getActivity().startActivityForResult(intent, 102);
                } catch (Exception e) {
                    // A launch failure, such as the plugin activity not being found, is reported
                    // as SYSTEM_ERROR instead of escaping on the UI thread.
                    onPayCallback(SDKResult.SYSTEM_ERROR);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward all of its results here.
        if (requestCode == 102) {
            PayResult payResult = PayResult.valueOf(resultCode);
            // Order fields are read from data only on PAY_SUCCESS, so data must be non-null in
            // that case; other codes pass a result without them.
            if (resultCode == SDKResult.PAY_SUCCESS) {
                payResult.setOrderNo(data.getStringExtra("orderNo"));
                payResult.setTransParam(data.getStringExtra("transParam"));
                payResult.setWmcyOrderNo(data.getStringExtra("wmcyOrderNo"));
            }
            getPayCallback().onCallback(payResult);
        }
    }

    public void setHandelMessage(int msgCode, Object result) {
        Message m = new Message();
        m.what = msgCode;
        m.obj = result;
        // The handler deals with the message later, on its looper's thread, not on the caller's
        // thread.
        getHandler().sendMessage(m);
    }

    private void onPayCallback(int resultCode) {
        this.getPayCallback().onCallback(PayResult.valueOf(resultCode));
    }

    /**
     * new Handler() binds to the looper of the thread that builds the singleton, so the first
     * getInstance call must come from a thread that has a looper, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100://if isPayPluginInstalled
                        // A payload that is not a Boolean throws here, and the catch only prints
                        // it, so no pay callback is sent in that case.
                        boolean b = (boolean) msg.obj;
                        if (b) {
                            startPayActivity();
                        } else {
                            onPayCallback(SDKResult.PAY_DETECT_FAILURE);
                        }
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public void setPayParam(PayParam payParam) {
        this.payParam = payParam;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Receives the init outcome once per doInit call, on the background thread.
     */
    public interface InitCallback {
        void onCallback(InitResult initResult);
    }

    /**
     * Receives each pay outcome, whether it comes from doPay, the handler or onActivityResult.
     */
    public interface PayCallback {
        void onCallback(PayResult payResult);
    }
}
