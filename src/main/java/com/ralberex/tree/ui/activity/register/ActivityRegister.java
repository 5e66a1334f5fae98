/*
 * Registers a phone-number account using an SMS code and a password. Three text watchers make the
 * register button clickable only while all three fields are non-empty. The SMS button checks the
 * number with checkMobile, starts a 60-second countdown and requests a code; the register button
 * checks the number again with Util.checkMobile and sends the form. getSmsBack and registerBack
 * hide the loading dialog and show the outcome, and a successful registration closes the screen.
 */
package com.ralberex.tree.ui.activity.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegister extends ActivityBase {
    private EditText edt_phone, edt_code, edt_pwd;
    private ImageView iv_show_pwd;
    private Button btn_sms, btn_register;
    private LinearLayout ll_to_login;

    /**
     * Cached trimmed field values, refreshed by the watchers and by onClick before each use.
     */
    private String phone = "";
    private String code = "";
    private String pwd = "";
    private boolean pwdShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_code = (EditText) findViewById(R.id.edt_code);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);

        iv_show_pwd = (ImageView) findViewById(R.id.iv_show_pwd);
        iv_show_pwd.setOnClickListener(this);

        btn_sms = (Button) findViewById(R.id.btn_sms);
        btn_sms.setOnClickListener(this);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        // Stays unclickable until every field has text, which the watchers below track.
        btn_register.setClickable(false);

        ll_to_login = (LinearLayout) findViewById(R.id.ll_to_login);
        ll_to_login.setOnClickListener(this);

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only receives its own field's text, so it reads the other two fields
                // itself.
                pwd = String.valueOf(edt_pwd.getText()).trim();
                code = String.valueOf(edt_code.getText()).trim();
                if (s.toString().equals("") || pwd.equals("") || code.equals("")) {
                    btn_register.setClickable(false);
                    btn_register.setBackgroundResource(R.drawable.button_click_unable);
                } else {
                    btn_register.setClickable(true);
                    btn_register.setBackgroundResource(R.drawable.button_click_able);
                }
            }
        });
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, with this field's text taken from s.
                phone = String.valueOf(edt_phone.getText()).trim();
                pwd = String.valueOf(edt_pwd.getText()).trim();

                if (s.toString().equals("") || phone.equals("") || pwd.equals("")) {
                    btn_register.setClickable(false);
                    btn_register.setBackgroundResource(R.drawable.button_click_unable);
                } else {
                    btn_register.setClickable(true);
                    btn_register.setBackgroundResource(R.drawable.button_click_able);
                }
            }
        });
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again, seen from the password field.
                phone = String.valueOf(edt_phone.getText()).trim();
                code = String.valueOf(edt_code.getText()).trim();

                if (s.toString().equals("") || phone.equals("") || code.equals("")) {
                    btn_register.setClickable(false);
                    btn_register.setBackgroundResource(R.drawable.button_click_unable);
                } else {
                    btn_register.setClickable(true);
                    btn_register.setBackgroundResource(R.drawable.button_click_able);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishA(true);
                break;
            case R.id.btn_sms:
                phone = String.valueOf(edt_phone.getText()).trim();
                if (checkMobile(phone)) {
                    // The countdown starts before the request, so the button is disabled even if
                    // the request fails; failures do not reset it.
                    timer.start();
                    showLoadingDialog("");
                    InternetConnectUtils.getInstance(mContext).getSms(phone, getSmsBack);
                } else {
                    Util.Tip(mContext, "请正确输入手机号码！");
                }
                break;
            case R.id.iv_show_pwd:
                if (pwdShow) {
                    pwdShow = false;
                    iv_show_pwd.setImageResource(R.drawable.icon_home2_unselect);
                    // Switches back to masked input; the icon swap mirrors the flag.
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    pwdShow = true;
                    iv_show_pwd.setImageResource(R.drawable.icon_home2_select);
                    edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // The cursor is placed at the end of the text again after the input type changes.
                CharSequence text = edt_pwd.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.btn_register:
                phone = String.valueOf(edt_phone.getText()).trim();
                code = String.valueOf(edt_code.getText()).trim();
                pwd = String.valueOf(edt_pwd.getText()).trim();

                // Checks run in order, and only the first failing field produces a tip.
                if (!Util.checkMobile(phone)) {
                    Util.Tip(this, "请输入正确的手机号");
                } else if (code.equals("")) {
                    Util.Tip(this, "请输入验证码");
                } else if (pwd.equals("")) {
                    Util.Tip(this, "请输入密码");
                } else if (Util.isNetworkAvailable(this)) {
                    showLoadingDialog("注册中");
                    // Sends the fixed string "local" as the first argument along with the trimmed
                    // fields.
                    InternetConnectUtils.getInstance(this).Register("local", phone, code, pwd, registerBack);
                }
                break;
            case R.id.ll_to_login:
                finishA(true);
                break;
        }
    }


    private boolean checkMobile(String mobile) {
        // Pattern.matches needs the whole string to match: an optional "+digits" prefix, then 1, a
        // digit from 2 to 9 and nine more digits, e.g. "13800000000" or "+8613800000000".
        String regex = "(\\+\\d+)?1[23456789]\\d{9}$";
        return Pattern.matches(regex, mobile);
    }

    /********* back ************/
    AsyncHttpResponseHandler registerBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                Util.Tip(ActivityRegister.this, "注册成功");
                // The screen closes once the body parses as JSON; the fields in it are only
                // logged.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            // no body when the request never reached the server
            if (responseBody == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                // The errors field is only logged; the user sees the message field.
                Util.Log("ltf", "errors==============" + jsonObject.optString("errors"));
                Util.Tip(ActivityRegister.this, jsonObject.optString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs for 60000 ms and ticks every 1000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sms.setEnabled(false);
            // Shows whole seconds left; integer division truncates, so 45999 ms shows "45".
            btn_sms.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            btn_sms.setEnabled(true);
            // Enables the button again so a new code can be requested.
            btn_sms.setText("没收到？");
        }
    };

    @Override
    protected void onDestroy() {
        // the countdown ends with the screen
        timer.cancel();
        super.onDestroy();
    }

    AsyncHttpResponseHandler getSmsBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                Util.Tip(ActivityRegister.this, "验证码已发送");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            try {
                // A missing body shows a generic failure tip instead of returning silently.
                if (responseBody == null) {
                    Util.Tip(ActivityRegister.this, "获取验证码失败！");
                } else {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The server's message field is shown; a body that is not JSON is only logged.
                    Util.Tip(ActivityRegister.this, jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
