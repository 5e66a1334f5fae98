/*
 * Collects an application to sell a company and submits it. initData requests the selectable
 * options and keeps the raw reply in conditions. Each picker row launches a chooser with that
 * text, a type key and a title under its own request code. onActivityResult stores the chosen id
 * in an int field and shows the chosen title on screen and in companySellBean. The commit button
 * reads the typed fields and stops at the first missing value with a tip. Otherwise it sends every
 * id as text through ApplyCompanySell. addBack then hands the bean, which holds display text, to
 * the success screen and closes this form.
 */
package com.ralberex.tree.ui.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.CompanySellBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc：申请卖店
 */
public class ActivityCompanySell extends ActivityBase {
    private EditText edt_name;// 姓名
    private EditText edt_company_name;// 公司名称
    private EditText edt_phone;// 联系电话
    private TextView tv_address;// 地址
    private TextView tv_years;// 成立年份
    private TextView tv_capital;// 注册资金
    private TextView tv_category;// 转让方式
    private TextView tv_industry;// 行业
    private TextView tv_rate_paying;// 纳税类型
    private EditText edt_introduce;// 公司简介
    private Button btn_commit;// 提交

    /**
     * Each id stays 0 until a picker returns a choice, and the commit checks treat 0 as not
     * chosen.
     */
    private int province;// 省
    private int city;// 市
    private int years;// 所开年份
    private int capital;// 注册资金
    private int category_id;// 转让id
    private int industry;// 行业
    private int ratepaying = 0;// 纳税类型

    private String company;// 公司
    private String username;// 姓名
    private String telephone;// 电话
    private String intro = "";// 简介

    /**
     * The request codes run from 1 to 6 (address 1, years 2, capital 3, category 4, industry 5,
     * tax type 6). onActivityResult switches on them to tell which picker answered.
     */
    private static final int ADDRESS_CODE = 1;
    private static final int YEARS_CODE = ADDRESS_CODE + 1;
    private static final int CAPITAL_CODE = YEARS_CODE + 1;
    private static final int CATEGORY_CODE = CAPITAL_CODE + 1;
    private static final int INDUSTRY_CODE = CATEGORY_CODE + 1;
    private static final int RATE_PAYING_CODE = INDUSTRY_CODE + 1;
    /**
     * Holds the raw body of the options request and stays empty until messageBack succeeds. Every
     * chooser except the address one receives it.
     */
    private String conditions = "";

    /**
     * Holds the text shown to the user for the success screen, while the request itself sends ids.
     */
    private CompanySellBean companySellBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_sell);
        initView();
        initData();
    }

    private void initView() {
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_company_name = (EditText) findViewById(R.id.edt_company_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        tv_years = (TextView) findViewById(R.id.tv_years);
        tv_years.setOnClickListener(this);
        tv_capital = (TextView) findViewById(R.id.tv_capital);
        tv_capital.setOnClickListener(this);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_category.setOnClickListener(this);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_industry.setOnClickListener(this);
        tv_rate_paying = (TextView) findViewById(R.id.tv_rate_paying);
        tv_rate_paying.setOnClickListener(this);
        edt_introduce = (EditText) findViewById(R.id.edt_introduce);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }

    private void initData() {
        companySellBean = new CompanySellBean();
        // Without a network no request is made, so conditions stays empty for every chooser.
        if (Util.isNetworkAvailable(mContext)) {
            showLoadingDialog("");
            InternetConnectUtils.getInstance(mContext).Category(MyApplication.token, "all", messageBack);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built per tap, and the address case sends it empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finishA(true);
                break;
            case R.id.tv_years:
                bundle.putString("conditions", conditions);
                bundle.putString("type", "years");
                bundle.putString("title", "成立年份");
                startA(ActivityCompanySellCondition.class, bundle, false, true, false, YEARS_CODE);
                break;
            case R.id.tv_capital:
                bundle.putString("conditions", conditions);
                bundle.putString("type", "capital");
                bundle.putString("title", "注册资金");
                startA(ActivityCompanySellCondition.class, bundle, false, true, false, CAPITAL_CODE);
                break;
            case R.id.tv_address:
                // The address picker gets no options text. Its result carries province and city
                // ids plus a display name.
                startA(ActivityCompanySellAddress.class, bundle, false, true, false, ADDRESS_CODE);
                break;
            case R.id.tv_industry:
                bundle.putString("conditions", conditions);
                bundle.putString("type", "industry");
                bundle.putString("title", "公司行业");
                startA(ActivityCompanySellCondition.class, bundle, false, true, false, INDUSTRY_CODE);
                break;
            case R.id.tv_category:
                bundle.putString("conditions", conditions);
                bundle.putString("type", "category_id");
                bundle.putString("title", "转让方式");
                startA(ActivityCompanySellCondition.class, bundle, false, true, false, CATEGORY_CODE);
                break;
            case R.id.tv_rate_paying:
                bundle.putString("conditions", conditions);
                bundle.putString("type", "ratepaying");
                bundle.putString("title", "纳税类型");
                startA(ActivityCompanySellCondition.class, bundle, false, true, false, RATE_PAYING_CODE);
                break;
            case R.id.btn_commit:
                // Text is trimmed first, so input made only of whitespace fails the empty checks
                // below.
                username = String.valueOf(edt_name.getText()).trim();
                company = String.valueOf(edt_company_name.getText()).trim();
                telephone = String.valueOf(edt_phone.getText()).trim();
                intro = String.valueOf(edt_introduce.getText()).trim();
                // The checks run in a fixed order and break out of the switch at the first
                // failure, so only one tip shows. The order is name, phone, company, address,
                // year, capital, category, industry, tax type and introduction.
                if (username.equals("")) {
                    Util.Tip(mContext, "请输入名字");
                    break;
                }
                if (telephone.equals("")) {
                    Util.Tip(mContext, "请输入联系电话");
                    break;
                }
                if (company.equals("")) {
                    Util.Tip(mContext, "请输入公司名称");
                    break;
                }
                // Both ids must be nonzero. Either one read as 0 from the address result blocks
                // submission.
                if (province == 0 || city == 0) {
                    Util.Tip(mContext, "请选择地址");
                    break;
                }
                if (years == 0) {
                    Util.Tip(mContext, "请选择成立年份");
                    break;
                }
                if (capital == 0) {
                    Util.Tip(mContext, "请选择注册资金");
                    break;
                }
                if (category_id == 0) {
                    Util.Tip(mContext, "请选择转让方式");
                    break;
                }
                if (industry == 0) {
                    Util.Tip(mContext, "请选择行业");
                    break;
                }
                if (ratepaying == 0) {
                    Util.Tip(mContext, "请选择纳税类型");
                    break;
                }
                if (intro.equals("")) {
                    Util.Tip(mContext, "请填写公司简介");
                    break;
                }
                // The typed fields reach the bean only here. The picker titles were stored as each
                // result came back.
                companySellBean.setName(username);
                companySellBean.setTel(telephone);
                companySellBean.setCompany(company);
                companySellBean.setIntro(intro);
                showLoadingDialog("");
                // Each int id is sent as text; for example, years 3 goes as "3". The argument
                // order must match the parameters of ApplyCompanySell.
                InternetConnectUtils.getInstance(mContext).ApplyCompanySell(
                        MyApplication.token, company, username, telephone, intro,
                        province + "", city + "", years + "", capital + ""
                        , category_id + "", industry + "", ratepaying + "",
                        addBack);
                break;
        }
    }

    AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            // The body is stored unparsed, and a later successful reply would replace it.
            conditions = new String(responseBody);
            Util.Log("ltf", "conditions==========" + conditions);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            try {
                // A null body gets a fixed tip. Otherwise the server's "message" field is shown,
                // and a body that is not JSON only prints a stack trace.
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "==="
                            + jsonObject.optString("message"));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取信息失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    AsyncHttpResponseHandler addBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // The reply must parse as JSON before moving on. Otherwise the loading dialog is
                // gone, but the user stays on the filled form.
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Bundle bundle = new Bundle();
                bundle.putSerializable("companySellBean",companySellBean);
                startA(ActivityCompanySellSuccess.class, bundle, false, true, false);
                // Finishing after the success screen starts removes this form, so going back from
                // the success screen does not return to it.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            try {
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "==="
                            + jsonObject.optString("message"));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "提交失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result changes anything only with RESULT_OK and non-null data, so a cancelled picker
        // keeps the previous choice.
        switch (requestCode) {
            case ADDRESS_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // getIntExtra falls back to 0 when a key is missing, and the commit checks
                    // then report the address as not chosen.
                    province = data.getIntExtra("province", 0);
                    city = data.getIntExtra("city", 0);
                    tv_address.setText(data.getStringExtra("name"));
                    companySellBean.setAddress(data.getStringExtra("name"));
                }
                break;
            case YEARS_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The condition pickers return an "id" and a "title". The id is what gets
                    // submitted, and the title is shown and also stored in the bean.
                    years = data.getIntExtra("id", 0);
                    tv_years.setText(data.getStringExtra("title"));
                    companySellBean.setYears(data.getStringExtra("title"));
                }
                break;
            case CAPITAL_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    capital = data.getIntExtra("id", 0);
                    tv_capital.setText(data.getStringExtra("title"));
                    companySellBean.setCapital(data.getStringExtra("title"));
                }
                break;
            case CATEGORY_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    category_id = data.getIntExtra("id", 0);
                    tv_category.setText(data.getStringExtra("title"));
                    companySellBean.setCategory(data.getStringExtra("title"));
                }
                break;
            case INDUSTRY_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    industry = data.getIntExtra("id", 0);
                    tv_industry.setText(data.getStringExtra("title"));
                    companySellBean.setIndustry(data.getStringExtra("title"));
                }
                break;
            case RATE_PAYING_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ratepaying = data.getIntExtra("id", 0);
                    tv_rate_paying.setText(data.getStringExtra("title"));
                    companySellBean.setTaxation(data.getStringExtra("title"));
                }
                break;
        }
    }
}
