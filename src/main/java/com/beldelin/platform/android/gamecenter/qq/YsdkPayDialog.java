/*
 * Abstract dialog whose subclass supplies getParam, the request for a number of game coins.
 * onCreate posts ParamErrorTask for a bad price or rate and otherwise sends message 0 to
 * PayDialogHandler, which drives the steps from there. Balance queries and order finishing each
 * run on a new thread, while the handler lives on the main looper. onStop drops whatever is still
 * queued.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.tencent.ysdk.api.YSDKApi;

/**
 * Pays a price (hundredths of a yuan) from the player's game-coin balance, rate coins a yuan. The
 * balance and its token come from the pay host; a short balance is recharged through YSDK first.
 * PayDialogHandler drives it on the main looper.
 */
abstract class YsdkPayDialog extends Dialog {
	/**
	 * Bound to the main looper, so work sent from the worker threads runs on the UI thread, where
	 * the views can be touched.
	 */
	final Handler handler = new PayDialogHandler(this, Looper.getMainLooper());
	/** In hundredths of a yuan. */
	int balance;
	String token = "";
	final int rate;
	final int price;
	final Context context;
	final Beldelin.PurchaseDialogListener listener;
	/**
	 * Kept as fields, unlike the refresh view, so they can still be reached after construction.
	 */
	final TextView balanceText;
	final TextView payButton;

	YsdkPayDialog(Context context, String title, int price, int rate, Beldelin.PurchaseDialogListener listener) {
		super(context);
		this.context = context;
		this.price = price;
		this.rate = rate;
		this.listener = listener;
		setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		balanceText = new TextView(context);
		balanceText.setTag("balance");
		layout.addView(balanceText);
		TextView refresh = new TextView(context);
		refresh.setTag("refresh");
		refresh.setText("刷新余额");
		refresh.setTextColor(Color.parseColor("#0000FF"));
		refresh.setOnClickListener(new BalanceClickListener(this, refresh));
		layout.addView(refresh);
		payButton = new TextView(context);
		payButton.setTag("pay");
		payButton.setText("确认购买");
		payButton.setTextColor(Color.WHITE);
		payButton.setBackgroundColor(Color.parseColor("#FF8C00"));
		payButton.setOnClickListener(new RechargeClickListener(this));
		layout.addView(payButton);
		setContentView(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A price or rate of 0 or below never reaches the pay host; ParamErrorTask is posted in
		// place of message 0.
		if (price <= 0 || rate <= 0) {
			handler.post(new ParamErrorTask(this));
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// No refresh or poll outlives the dialog.
		handler.removeCallbacksAndMessages(null);
	}

	/** The request to the pay host for amount game coins. */
	protected abstract Bundle getParam(int amount);

	/**
	 * Each query starts its own thread and carries retryCount along for the task.
	 */
	void Task_GetBalance(int amount, int retryCount) {
		new Thread(new BalanceQueryTask(this, amount, retryCount)).start();
	}

	void Task_PurchaseFinishOrder(int amount) {
		// The progress dialog is shown on the caller's thread before the worker starts.
		BeldelinToastUtil.showProgressDialog(context, "", "正在购买，请稍后...");
		new Thread(new FinishOrderTask(this, amount)).start();
	}

	/** Buys amount game coins through YSDK; PayResultListener hears how it went. */
	void Task_PayRecharge(int amount) {
		// The Bundle is built on the calling thread; keys missing from it arrive as null or false.
		Bundle param = getParam(amount);
		YSDKApi.recharge(param.getString("zoneId"), param.getString("saveValue"), param.getBoolean("isCanChange"),
				param.getByteArray("resData"), param.getString("ext"), new PayResultListener(this));
	}
}
