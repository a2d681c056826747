/*
 * Receives SuperSDK user events and routes them to the stub's Beldelin callbacks. Init results go
 * to initCallback. Login and account switch both store the new SuperSDK identities and exchange
 * them through Beldelin.thirdPartyLogin, while cancel and failure go to loginListener. Logout and
 * exit events notify the game and then resubmit the stored role data with submitType set, so the
 * record carries ext Logout or Exit.
 */
package com.beldelin.platform.android.gamecenter.yunchang;

import com.hutong.libsupersdk.SuperSDK;
import com.hutong.libsupersdk.constants.UserAction;
import com.hutong.libsupersdk.isdk.ISDKListener;
import com.hutong.libsupersdk.model.AppUserInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps SuperSDK user events onto the stub's Beldelin callbacks.
 */
final class UserActionListener implements ISDKListener {
    final BeldelinProxyStubImpl4yunchang stub;
    UserActionListener(BeldelinProxyStubImpl4yunchang stub) {
        this.stub = stub;
    }

    public final void onCallback(int code, String data)
    {
        // Built from the payload for every event, including events that never read it.
        AppUserInfo ui = new AppUserInfo(data);
        switch(UserAction.valueOf(code))
        {

            case INIT_SUCCESS:
                // This is the callback init stored just before calling SuperSDK.init.
                stub.initCallback.onComplete(0, "success");
                BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "init success.");
            break;

            case INIT_FAIL:
                String errorMsg = ui.getErrorMsg();
                stub.initCallback.onComplete(-1, errorMsg);
                BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", (new StringBuilder("init error: ")).append(errorMsg).toString());
            break;

            // Stores the SuperSDK credentials and exchanges them through Beldelin.thirdPartyLogin.
            // loginListener is not called here.
            case LOGIN_SUCCESS:
                stub.superSdkUid = ui.getSuperSDKUid();
                stub.superSdkToken = ui.getSuperSDKToken();
                stub.sdkUid = ui.getSdkUid();
                // The float button is shown at the top left, and only on channels that support it.
                if(SuperSDK.isSupported("showFloatButton"))
                {
                    Map map = new HashMap();
                    map.put("position", "topLeft");
                    SuperSDK.call("showFloatButton", map);
                }
                BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "Beldelin login");
                // Each entry already holds a key, the separator ":" and its value. For example,
                // appId "123" gives the entry app_id":"123, which listToJson then combines.
                List<String> list = new ArrayList<String>();
                list.add((new StringBuilder("app_id\":\"")).append(stub.appId).toString());
                list.add((new StringBuilder("supersdk_token\":\"")).append(stub.superSdkToken).toString());
                list.add((new StringBuilder("supersdk_uid\":\"")).append(stub.superSdkUid).toString());
                list.add((new StringBuilder("sdk_uid\":\"")).append(stub.sdkUid).toString());
                String loginData = BeldelinUtil.listToJson(list);
                // The exchange result goes to ThirdLoginCallback, which receives the stub and the
                // new SuperSDK uid.
                Beldelin.thirdPartyLogin(stub.mActivity, loginData, "yunchang", Beldelin.isDebug(), new 
                        ThirdLoginCallback(stub, stub.superSdkUid));
                break;

            case LOGIN_CANCEL:
                // Cancel reports -1, and failure reports -2 with "login err: " placed before the
                // SDK's message. No user data is passed in either case.
                stub.loginListener.onComplete(-1, "login cancel", null);
            break;

            case LOGIN_FAIL:
                stub.loginListener.onComplete(-2, (new StringBuilder("login err: ")).append(ui.getErrorMsg()).toString(), null);
            break;

        case LOGOUT_SUCCESS:
            // Performs the same steps as the fallback branch of reLogin: notify the logout
            // listener if there is one, then submit the role with submitType logout.
            if(stub.proxy.logoutListener != null)
            {
                stub.proxy.logoutListener.onLogout("success");
            }
            stub.roleData.remove("submitType");
            stub.roleData.putString("submitType", "logout");
            stub.submitRoleInfo(stub.mActivity, stub.roleData);
            break;

        case EXIT_PAGE:
            // The game's exit callback runs before the role data is submitted with submitType
            // exit.
            stub.exitCallback.onComplete();
            stub.roleData.remove("submitType");
            stub.roleData.putString("submitType", "exit");
            stub.submitRoleInfo(stub.mActivity, stub.roleData);
            break;

        case ACCOUNTSWITCH_SUCCESS:
            // Repeats the login steps with the switched account's identities, so Beldelin gets a
            // fresh thirdPartyLogin.
            stub.superSdkUid = ui.getSuperSDKUid();
            stub.superSdkToken = ui.getSuperSDKToken();
            stub.sdkUid = ui.getSdkUid();
            if(SuperSDK.isSupported("showFloatButton"))
            {
                Map map1 = new HashMap();
                map1.put("position", "topLeft");
                SuperSDK.call("showFloatButton", map1);
            }
            BeldelinUtil.logd("KunlunProxyStubImpl4yunchang", "Beldelin login");
            List<String> list1 = new ArrayList<String>();
            list1.add((new StringBuilder("app_id\":\"")).append(stub.appId).toString());
            list1.add((new StringBuilder("supersdk_token\":\"")).append(stub.superSdkToken).toString());
            list1.add((new StringBuilder("supersdk_uid\":\"")).append(stub.superSdkUid).toString());
            list1.add((new StringBuilder("sdk_uid\":\"")).append(stub.sdkUid).toString());
            String switchLoginData = BeldelinUtil.listToJson(list1);
            Beldelin.thirdPartyLogin(stub.mActivity, switchLoginData, "yunchang", Beldelin.isDebug(), new ThirdLoginCallback(stub, stub.superSdkUid));
            break;

        case ACCOUNTSWITCH_FAIL:
            // Reports -1 to loginListener together with the SDK's error message as it stands.
            stub.loginListener.onComplete(-1, ui.getErrorMsg(), null);
            break;

        default:
            break;
        }
    }
}
