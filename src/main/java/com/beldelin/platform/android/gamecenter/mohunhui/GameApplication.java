/*
 * Application class built on ArchlySdkApplication. When the base context is attached it installs
 * MultiDex through reflection, and it builds the Archly app id and key map from manifest metadata
 * read through BeldelinUtil.
 */
package com.beldelin.platform.android.gamecenter.mohunhui;

import android.content.Context;
import android.text.TextUtils;

import com.archly.asdk.sdk.ArchlySdkApplication;
import com.beldelin.platform.android.BeldelinUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class GameApplication extends ArchlySdkApplication {
    Context context;

    @Override
    public void onCreate() {

        super.onCreate();
        context = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
        //具体的方法名路径：androidx.multidex.MultiDex    install
        try {
            // Looked up by reflection, so the build has no compile-time dependency on MultiDex. If
            // the class or method is missing, the exception is only logged and startup continues.
            Class multiDexClass = Class.forName("androidx.multidex.MultiDex");
            Method instanceMethod = multiDexClass.getDeclaredMethod("install", Context.class);
            // install is static, so the target argument passed to invoke is ignored.
            instanceMethod.invoke(multiDexClass, base);
        } catch (Exception e) {
            BeldelinUtil.logd("GameApplication", e.getMessage());
        }
    }


    public Map<String, Object> getAppParam() {
        String appid = BeldelinUtil.getMetadata(this, "Beldelin.Archly.appid");
        String key = BeldelinUtil.getMetadata(this, "Beldelin.Archly.appkey");

        Map<String, Object> param = new HashMap<String, Object>();
        // app_id is parsed as an int; a non-numeric value throws NumberFormatException out of this
        // method. Empty values are left out, so the map can be empty.
        if (!TextUtils.isEmpty(appid)) param.put("app_id", Integer.parseInt(appid));
        if (!TextUtils.isEmpty(key))
            param.put("app_key", key);

        return param;
    }


}
