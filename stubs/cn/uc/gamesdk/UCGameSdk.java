// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here). It answers each
// call with the event a real SDK would send, on the main thread after the call returns, to the
// @Subscribe methods of the registered receivers. It never takes money: pay answers 8 (not paid)
// unless a test's own call to setPaid(true) lets it answer 7. Pay and exit throw before init.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UCGameSdk {
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<SDKEventReceiver>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The activity that the SDK was initialised with; calls from another one find it uninitialised. */
    private Activity initActivity;
    private boolean paid;
    private SDKParams lastPay;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        GameParamInfo info = (GameParamInfo) params.get("gameParams");
        if (info == null || info.getGameId() <= 0) {
            initActivity = null;
            post(2, "game id is not positive: " + (info == null ? "none" : String.valueOf(info.getGameId())));
        } else {
            initActivity = activity;
            post(1, null);
        }
    }

    public void login(Activity activity, SDKParams params) {
        if (activity == null || activity != initActivity) {
            post(5, "login before init");
        } else {
            post(4, UUID.randomUUID().toString());
        }
    }

    public void pay(Activity activity, SDKParams params) throws JSONException {
        if (activity == null || activity != initActivity) {
            throw new IllegalStateException("pay before init");
        }
        lastPay = params;
        if (paid) {
            Bundle result = new Bundle();
            result.putString("response", new JSONObject().put("ATTACH_INFO", params.get("attach_info")).toString());
            post(7, result);
        } else {
            post(8, "not paid");
        }
    }

    public void exit(Activity activity, SDKParams params) {
        if (activity == null || activity != initActivity) {
            throw new IllegalStateException("exit before init");
        }
        post(15, "exit confirmed");
    }

    /** For tests only: whether pay succeeds. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The parameters of the last pay call. */
    public SDKParams getLastPay() {
        return lastPay;
    }

    private void post(final int event, final Object arg) {
        handler.post(new Runnable() {
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            invoke(receiver, method, arg);
                        }
                    }
                }
            }
        });
    }

    private static void invoke(SDKEventReceiver receiver, Method method, Object arg) {
        method.setAccessible(true);
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(receiver);
            } else {
                method.invoke(receiver, arg);
            }
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
