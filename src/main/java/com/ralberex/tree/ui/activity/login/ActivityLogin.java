/*
 * Logs in with a phone number and password: the button checks both fields and the network, then
 * sends a Login request with "local" as its first argument. On success the response's token goes
 * both into preferences and into MyApplication.token, which other screens read for logged-in
 * requests and shop pages, and the screen closes with the back slide. Register and forgot-password
 * open on top without closing this screen.
 */
package com.ralberex.tree.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.password.ActivityForgetPwd1;
import com.ralberex.tree.ui.activity.register.ActivityRegister;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号和密码登录，成功后保存 token 并关闭
 */
public class ActivityLogin extends ActivityBase {
    private EditText edt_phone, edt_pwd;
    private Button btn_login;
    private TextView tv_register, tv_forget_pwd;

    /**
     * Hold the last trimmed input; both are refreshed on each login click.
     */
    private String phone = "";
    private String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishA(true);
                break;
            case R.id.btn_login:
                // Because of the trim, a password of only spaces counts as empty and gets the
                // password tip.
                phone = String.valueOf(edt_phone.getText()).trim();
                pwd = String.valueOf(edt_pwd.getText()).trim();

                // Checks run in order and stop at the first problem, so only one tip shows per
                // click.
                if (!Util.checkMobile(phone)) {
                    Util.Tip(this, "请输入正确的手机号");
                } else if (pwd.equals("")) {
                    Util.Tip(this, "请输入密码");
                } else if (Util.isNetworkAvailable(this)) {
                    showLoadingDialog("登录中");
                    InternetConnectUtils.getInstance(this).Login("local", phone, pwd, loginBack);
                }
                break;
            case R.id.tv_register:
                // false keeps the login screen beneath the new one, so back returns here.
                startA(ActivityRegister.class, false, true);
                break;
            case R.id.tv_forget_pwd:
                startA(ActivityForgetPwd1.class, false, true);
                break;
        }
    }

    /********* back ************/
    AsyncHttpResponseHandler loginBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                // optString gives "" when the response has no token; that "" is then stored, which
                // MyApplication treats as logged out.
                String token = jsonObject.optString("token");
                // Saved to preferences and to the static field; the field is what requests and
                // shopPage read straight away.
                spUtil.setMyToken(token);
                MyApplication.token = token;
                Util.Tip(ActivityLogin.this, "登录成功");
                // Closes with the reverse slide, showing again the screen that opened login.
                finishA(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            try {
                // With no body the fixed tip shows; a body that is not JSON throws and shows no
                // tip, and a JSON body without "message" shows an empty tip.
                if (responseBody == null) {
                    Util.Tip(ActivityLogin.this, "登录失败");
                } else {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(ActivityLogin.this, jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
