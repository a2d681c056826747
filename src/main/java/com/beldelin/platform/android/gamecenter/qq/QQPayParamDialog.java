/*
 * Specializes the pay dialog by building the request Bundle that the balance and finish-order
 * tasks post. It reads the zone, login tokens, app and platform keys from the proxy and from
 * metadata. It packs them as separate fields and also as two JSON strings: ext holds the account
 * and payment fields, and customData holds the Beldelin user, product, server and order ids.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.content.Context;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

final class QQPayParamDialog extends YsdkPayDialog {
	final BeldelinProxyStubImpl4qq proxy;
	
	QQPayParamDialog(BeldelinProxyStubImpl4qq proxy,Context context, String  title, int price, int rate, Beldelin.PurchaseDialogListener listener) {
		super(context, title, price, rate, listener);
		this.proxy = proxy;
	}

	@Override
	protected final Bundle getParam(int amount){
		Bundle param = new Bundle();
		String serviceId;
        if(proxy.beldelinProxy.roleInfo.containsKey("zoneId")){
        	serviceId = String.valueOf(proxy.beldelinProxy.roleInfo.get("zoneId"));
        }else{
        	// The zone defaults to 1 when the role info has no zoneId.
        	serviceId = "1";
        }
        byte[] resData = proxy.resData;
        boolean isCanChange = proxy.beldelinProxy.getMetaData().getBoolean("Beldelin.qq.isCanChange");
        // amount is already in the server's unit (price scaled by rate/100), and it is sent both
        // as saveValue and inside ext as amt.
        String amt = String.valueOf(amount);
        String openKey = "";
        // loginType 0 uses payToken as openKey and sets account_type to qq; any other value uses
        // accessToken and sets wx, with an empty pay_token.
        if (proxy.loginType == 0) {
        	openKey = proxy.payToken;
        } else {
        	openKey = proxy.accessToken;
        }
    	
    	param.putString("zoneId", serviceId);
    	param.putByteArray("resData", resData);
    	param.putBoolean("isCanChange", isCanChange);
    	param.putString("saveValue", amt);
    	param.putString("openKey", openKey);
    	
    	List<String> dataParam = new ArrayList<String>();
        // Each entry joins a key and its value with an embedded quote-colon-quote; for example,
        // amount 60 gives amt":"60.
        dataParam.add("openid\":\""+proxy.openId); 
        dataParam.add("openkey\":\""+openKey); 
        dataParam.add("pay_token\":\""+((proxy.loginType == 0)?proxy.payToken:"")); 
        dataParam.add("account_type\":\""+((proxy.loginType == 0)?"qq":"wx"));
        dataParam.add("appid\":\""+proxy.appId);
        dataParam.add("zoneid\":\""+serviceId); 
        dataParam.add("pf\":\""+proxy.pf);
        dataParam.add("pfkey\":\""+proxy.pfKey); 
        dataParam.add("amt\":\""+amount);
        // Beldelin.qq.payTest set to true in metadata selects the test pay environment.
        dataParam.add("payEvn\":\""+(proxy.beldelinProxy.getMetaData().getBoolean("Beldelin.qq.payTest")?"test":"release"));	
        param.putString("ext", BeldelinUtil.listToJson(dataParam));
        
        List<String> comparam = new ArrayList<String>();
        comparam.add("uid\":\""+(Beldelin.getUserId()));
        comparam.add("uname\":\""+(Beldelin.getUname()));
        comparam.add("pid\":\""+(Beldelin.getProductId()));
        comparam.add("rid\":\""+(Beldelin.getServerId()));
        comparam.add("pay_partners_order_id\":\""+(Beldelin.getPartenersOrderId()));
        param.putString("customData", BeldelinUtil.listToJson(comparam));
        
        return param;
	}
}
