/*
 * Base adapter for one distribution channel. The lifecycle hooks are empty for subclasses to
 * override. The default do* operations either report success at once (init, login, login with
 * parameters, logout) or do nothing (pay, report), so a channel without its own SDK still produces
 * init, login and logout results. The static on*Result methods build result objects and pass their
 * toJOString output to SDKManager. Pay and logout use status 0 for success and 1 for failure, and
 * pay uses 2 for cancel. Init and login failures given only a message get error code 9.
 */
package com.caltebex.sdk.manager.core;

import android.content.Intent;
import android.content.res.Configuration;

import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.LoginResult;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;

import org.json.JSONObject;

public class SDKChannel extends SDKAPI {

    public void onInit() {
    }

    public void onTerminate() {
    }

    public void onCreate() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed() {
    }

    public void doInit() {
        onInitResultSuccess();
    }

    public void doLogin() {
        onLoginResultSuccess();
    }

    public void doLoginEx(LoginParam loginParam) {
        onLoginResultSuccess();
    }

    public void doLogout() {
        onLogoutResultSuccess();
    }

    /**
     * This default sends no pay result at all, so a caller hears back only when a subclass
     * overrides it and calls an onPayResult method.
     */
    public void doPay(PayParam payParam) {
    }

    public void doReport(ComData comData) {
    }

    public void doExit() {
        finalExit();
    }

    /**
     * The activity is finished first, then System.exit(0) ends the process. Because exit does not
     * return, any code placed after this call never runs.
     */
    public void finalExit() {
        getActivity().finish();
        System.exit(0);
    }

    //region 渠道回调Unity

    /**
     * sdk初始化返回结果
     *
     * @param initResult 初始化结果
     */
    public static void onInitResult(InitResult initResult) {
        // SDKManager receives the JSON string from toJOString, not the InitResult object.
        SDKManager.getInstance().onInitResult(initResult.toJOString());
    }

    public static void onInitResultSuccess() {
        onInitResult(InitResult.getSuccess());
    }

    public static void onInitResultFailure() {
        onInitResult(InitResult.getFailure());
    }

    /**
     * Error code 9 is used whenever only a message is supplied.
     */
    public static void onInitResultFailure(String message) {
        onInitResult(InitResult.getFailure(9, message));
    }

    /**
     * Only a code is supplied, so the message is the empty string.
     */
    public static void onInitResultFailure(int errorCode) {
        onInitResult(InitResult.getFailure(errorCode, ""));
    }

    public static void onInitResultFailure(String message, int errorCode) {
        onInitResult(InitResult.getFailure(errorCode, message));
    }

    /**
     * sdk登录返回结果
     *
     * @param loginResult 登录结果
     */
    public static void onLoginResult(LoginResult loginResult) {
        SDKManager.getInstance().onLoginResult(loginResult.toJOString());
    }

    public static void onLoginResultSuccess() {
        onLoginResult(LoginResult.getSuccess());
    }

    public static void onLoginResultSuccess(String userId, String token, JSONObject joExtra) {
        // The success result is built first and then filled in. A null joExtra leaves the extra
        // info exactly as getSuccess created it.
        LoginResult loginResult = LoginResult.getSuccess();
        loginResult.setUserId(userId);
        loginResult.setToken(token);
        if (joExtra != null) {
            loginResult.setExtraInfo(joExtra);
        }
        onLoginResult(loginResult);
    }

    public static void onLoginResultFailure() {
        onLoginResult(LoginResult.getFailure());
    }

    public static void onLoginResultFailure(String message) {
        // Mirrors the init overloads, giving code 9 to a message-only failure.
        onLoginResult(LoginResult.getFailure(9, message));
    }

    public static void onLoginResultFailure(int errorCode) {
        onLoginResult(LoginResult.getFailure(errorCode, ""));
    }

    public static void onLoginResultFailure(String message, int errorCode) {
        onLoginResult(LoginResult.getFailure(errorCode, message));
    }

    public static void onLoginResultCancel() {
        onLoginResult(LoginResult.getCancel());
    }

    /**
     * sdk支付回调结果
     *
     * @param payResult 支付结果
     */
    public static void onPayResult(PayResult payResult) {
        SDKManager.getInstance().onPayResult(payResult.toJOString());
    }

    public static void onPayResult(int status, String message) {
        onPayResult(new PayResult(status, message));
    }

    public static void onPayResultSuccess(String orderNo, JSONObject joExtra) {
        // Status 0 with a fixed message. orderNo is stored as given, so an empty string from the
        // UC handler passes through unchanged.
        PayResult payResult = new PayResult(0, "支付成功");
        payResult.setOrderNo(orderNo);
        if (joExtra != null) {
            payResult.setExtraInfo(joExtra);
        }
        onPayResult(payResult);
    }

    public static void onPayResultSuccess(String orderNo) {
        onPayResultSuccess(orderNo, null);
    }

    public static void onPayResultFailure() {
        onPayResult(1, "支付失败");
    }

    public static void onPayResultFailure(String message) {
        // Failure overloads prefix a fixed text to the detail. For example,
        // onPayResultFailure("timeout", 3) sends status 1 with "支付失败，错误信息：timeout(3)".
        onPayResult(1, "支付失败，错误信息：" + message);
    }

    public static void onPayResultFailure(int errorCode) {
        onPayResult(1, "支付失败，错误编码：" + errorCode);
    }

    public static void onPayResultFailure(String message, int errorCode) {
        onPayResult(1, "支付失败，错误信息：" + message + "(" + errorCode + ")");
    }

    public static void onPayResultCancel() {
        // Status 2 marks a cancel and is distinct from the failure status 1.
        onPayResult(2, "支付取消");
    }

    /**
     * sdk注销回调结果
     *
     * @param logoutResult 注销结果
     */
    public static void onLogoutResult(LogoutResult logoutResult) {
        SDKManager.getInstance().onLogoutResult(logoutResult.toJOString());
    }

    public static void onLogoutResult(int status, String message) {
        onLogoutResult(new LogoutResult(status, message));
    }

    public static void onLogoutResultSuccess() {
        // The no-argument success uses a fixed message. The String overload sends the caller's
        // message as it is, while the failure overloads add a prefix.
        onLogoutResult(0, "注销成功");
    }

    public static void onLogoutResultSuccess(String message) {
        onLogoutResult(0, message);
    }

    public static void onLogoutResultFailure() {
        onLogoutResult(1, "注销失败");
    }

    public static void onLogoutResultFailure(String message) {
        onLogoutResult(1, "注销失败，错误信息：" + message);
    }

    public static void onLogoutResultFailure(int errorCode) {
        onLogoutResult(1, "注销失败，错误编码：" + errorCode);
    }

    public static void onLogoutResultFailure(String message, int errorCode) {
        onLogoutResult(1, "注销失败，错误信息：" + message + "(" + errorCode + ")");
    }
    //endregion
}
