/*
 * Holds string constants: the Unity object name SDKManager together with one Unity method name per
 * result kind plus DoLog, the meta-data keys listed under the manifest comment, and a game
 * activity class name.
 */
package com.caltebex.sdk.manager.core;

public class SDKConfig {

    //unity调用方法
    public static final String U3D_SDK_MANAGER = "SDKManager";
    /**
     * Each method name matches a result kind reported by SDKChannel: init, login, pay and logout.
     */
    public static final String U3D_INIT_RESULT = "InitResult";
    public static final String U3D_LOGIN_RESULT = "LoginResult";
    public static final String U3D_PAY_RESULT = "PayResult";
    public static final String U3D_LOGOUT_RESULT = "LogoutResult";
    public static final String U3D_DO_LOG = "DoLog";

    //AndroidManifest.xml meta_data关键字
    public static final String CHANNEL_ID = "SDK_CHANNEL_ID";
    /**
     * These keys are literal strings, so they must match the meta-data names in the manifest
     * character for character.
     */
    public static final String CHANNEL_TAG = "SDK_CHANNEL_TAG";
    public static final String VERSION_TYPE = "SDK_VERSION_TYPE";
    public static final String IS_ONLINE = "SDK_IS_ONLINE";
    public static final String OPEN_REPORT = "SDK_OPEN_REPORT";
    public static final String COMPANY_NAME = "SDK_COMPANY_NAME";
    public static final String APP_ID = "SDK_APP_ID";
    public static final String APP_KEY = "SDK_APP_KEY";
    public static final String APP_SECRET = "SDK_APP_SECRET";
    public static final String APP_EXTRA = "SDK_APP_EXTRA";
    public static final String APP_SERVER = "SDK_APP_SERVER";
    public static final String GAME_ACTIVITY = "SDK_GAME_ACTIVITY";

    //配置信息
    public static final String GAME_ACTIVITY_NAME = "com.caltebex.sdk.manager.intf.GameActivity";
}
