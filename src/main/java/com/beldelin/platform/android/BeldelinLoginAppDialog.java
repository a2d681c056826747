/*
 * Builds its forms in code from a vertical LinearLayout through the form, field and button
 * helpers. The account form sends the two fields through Beldelin.request, stores the user with
 * Beldelin.keepUser and answers the LoginListener. The real-name form posts the current user's uid
 * and token with the entered name and id number. It updates the stored user's indulge, then
 * answers a DialogListener.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * The platform's account form (user name and password, log in or register) and its real-name form
 * (name and id number). Each field and button carries a tag naming it.
 */
public class BeldelinLoginAppDialog extends Dialog {
	private static final String TAG = "BeldelinLoginAppDialog";
	/** Set by the channels that open the dialog for the real-name form alone. */
	public boolean isFromPurchase;
	private final Activity activity;

	public BeldelinLoginAppDialog(Activity activity, final Beldelin.LoginListener listener) {
		super(activity);
		this.activity = activity;
		// A null listener leaves the dialog without content; showRealName fills it afterwards.
		if (listener == null) {
			return;
		}
		final LinearLayout form = form();
		final EditText uname = field(form, "uname", "用户名", InputType.TYPE_CLASS_TEXT);
		final EditText password = field(form, "password", "密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// One handler serves both buttons; the tag of the clicked button is used as the act. For
		// example, the register button sends act "user.register".
		View.OnClickListener send = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle params = new Bundle();
				params.putString("uname", uname.getText().toString());
				params.putString("password", password.getText().toString());
				Beldelin.request((String) v.getTag(), params, new Beldelin.ReplyListener() {
					@Override
					public void onReply(int code, String msg, JSONObject data) {
						// On failure the form stays open and shows the server's message as a
						// toast, so the user can try again.
						if (code != 0) {
							BeldelinToastUtil.showMessage(getContext(), msg);
							return;
						}
						// The cancel listener is removed so that a cancel of this dialog later on
						// cannot report -1 after the success.
						setOnCancelListener(null);
						dismiss();
						listener.onComplete(0, msg, Beldelin.keepUser(data));
					}
				});
			}
		};
		button(form, "user.login", "登录", send);
		button(form, "user.register", "注册", send);
		setTitle("登录");
		setContentView(form);
		// Back or a touch outside cancels the dialog and reports -1 with no user.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onComplete(-1, "取消登录", null);
			}
		});
	}

	/**
	 * The real-name form of the current user: 0 when the server verifies it, the server's code
	 * and message when it refuses, -1 when the user closes the form.
	 */
	public void showRealName(final Beldelin.DialogListener listener) {
		LinearLayout form = form();
		final EditText name = field(form, "name", "真实姓名", InputType.TYPE_CLASS_TEXT);
		final EditText idcard = field(form, "idcard", "身份证号", InputType.TYPE_CLASS_TEXT);
		button(form, "submit", "提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle params = new Bundle();
				// The token comes from the last login; with no login both uid and token are sent
				// as "".
				params.putString("uid", Beldelin.getUserId());
				params.putString("token", Beldelin.getUserEntity() == null ? "" : Beldelin.getUserEntity().token);
				params.putString("name", name.getText().toString());
				params.putString("idcard", idcard.getText().toString());
				Beldelin.request("user.realname", params, new Beldelin.ReplyListener() {
					@Override
					public void onReply(int code, String msg, JSONObject data) {
						BeldelinUtil.logd(TAG, "realname " + code + " " + msg);
						// With code 0 but no stored user, nothing is updated, yet the listener
						// still hears 0.
						if (code == 0 && Beldelin.getUserEntity() != null) {
							Beldelin.getUserEntity().indulge = data.optString("indulge");
						} else if (code != 0) {
							BeldelinToastUtil.showMessage(getContext(), msg);
						}
						listener.onComplete(code, msg);
					}
				});
			}
		});
		// Close only reports -1 and never dismisses the dialog; closing it is left to whoever owns
		// the listener.
		button(form, "close", "关闭", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onComplete(-1, "关闭实名认证");
			}
		});
		setTitle("实名认证");
		// This replaces whatever content the dialog had, so it also works on a dialog that is
		// already showing.
		setContentView(form);
	}

	private LinearLayout form() {
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		return form;
	}

	private EditText field(LinearLayout form, String tag, String hint, int type) {
		EditText field = new EditText(activity);
		field.setTag(tag);
		field.setHint(hint);
		field.setInputType(type);
		form.addView(field);
		return field;
	}

	private void button(LinearLayout form, String tag, String text, View.OnClickListener listener) {
		Button button = new Button(activity);
		button.setTag(tag);
		button.setText(text);
		button.setOnClickListener(listener);
		form.addView(button);
	}
}
