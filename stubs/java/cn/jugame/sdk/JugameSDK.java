// Stand-in for the Jugame SDK (cn.jugame.sdk): init, login, logout and pay without UI, bound to
// the activity it was initialised with; results arrive on the main looper as the real SDK's would.
package cn.jugame.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.jugame.sdk.entity.GameParams;
import cn.jugame.sdk.entity.PayParams;
import cn.jugame.sdk.entity.vo.OrderInfo;

public class JugameSDK {
    private static final JugameSDK instance = new JugameSDK();
    /** Test setting: the status the next login answers (7: the player cancels); 0 signs in. */
    public static int nextLoginStatus = 0;
    /** Test setting: the status the next payment answers (0 pays); unpaid (7, cancelled) by default. */
    public static int nextPayStatus = 7;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private GameParams params;
    private String sid;

    public static JugameSDK getInstance() {
        return instance;
    }

    private <T> void answer(final ISDKCallbackListener<T> cb, final int status, final T data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.callback(status, data);
            }
        });
    }

    public void initSDK(Activity activity, boolean debug, SDKOrientation orientation, GameParams params,
            ISDKCallbackListener<String> cb) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        if (params.cpId <= 0 || params.gameId <= 0) {
            answer(cb, 1, "cpId/gameId 错误");
            return;
        }
        this.activity = activity;
        this.params = params;
        answer(cb, 0, "初始化成功");
    }

    /** 3 unless initialised with this activity, 4 when no player is logged in, else 0. */
    private int state(Activity activity) {
        return activity != this.activity ? 3 : sid == null ? 4 : 0;
    }

    public void login(Activity activity, ISDKCallbackListener<String> cb) {
        int status = activity != this.activity ? 3 : nextLoginStatus;
        nextLoginStatus = 0;
        if (status == 0) {
            sid = "ju" + params.gameId + "_" + Integer.toHexString(System.identityHashCode(activity));
        }
        answer(cb, status, status == 0 ? sid : "登录失败");
    }

    public String getSid() {
        return sid;
    }

    public void logout(Activity activity, ISDKCallbackListener<String> cb) {
        int status = state(activity);
        if (status == 0) {
            sid = null;
        }
        answer(cb, status, "");
    }

    public void pay(Activity activity, PayParams payParams, ISDKCallbackListener<OrderInfo> cb) {
        int status = state(activity) == 0 ? nextPayStatus : state(activity);
        nextPayStatus = 7;
        answer(cb, status, new OrderInfo());
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
