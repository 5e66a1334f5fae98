/*
 * Shows one company that is listed for sale and lets the user ask to buy it. onCreate binds the
 * views, and initData then fills the name, price, address and industry from the CompanyBuyBean
 * passed in the intent and requests the full record. messageBack merges that reply into the same
 * bean and adds the image and introduction. Tapping the buy button opens a confirmation dialog,
 * and its OK button sends the purchase request. buyBack closes the screen once that reply parses
 * as JSON. Every handler hides the loading dialog first, and on failure it shows the server's
 * message or a fixed fallback tip.
 */
package com.ralberex.tree.ui.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.CompanyBuyBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityConsultation;
import com.ralberex.tree.util.Util;
import com.ralberex.tree.widget.dialog.InfoMsgHint;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc：买店详情
 */
public class ActivityCompanyBuyDetail extends ActivityBase {
    private RelativeLayout rl_back;
    private ImageView iv_shopping;
    private TextView tv_money;
    private TextView tv_company;
    private TextView tv_address;
    private TextView tv_industry;
    private TextView tv_intro;
    private TextView tv_buy;
    private TextView tv_consultation;// 购买前咨询

    /**
     * The bean arrives through the intent and messageBack updates it in place, so the buy request
     * uses the same id that the calling screen passed in.
     */
    private CompanyBuyBean companyBuyBean;
    /**
     * A new dialog is built on each buy tap. Its listeners read this field to dismiss the dialog
     * they belong to.
     */
    private InfoMsgHint msgHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_buy_detail);
        // initView must run before initData, because initData writes into the text views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        iv_shopping = (ImageView) findViewById(R.id.iv_shopping);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_intro = (TextView) findViewById(R.id.tv_intro);

        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);

        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        tv_consultation.setOnClickListener(this);
    }

    private void initData() {
        companyBuyBean = (CompanyBuyBean) getIntent().getSerializableExtra("companyBuyBean");
        tv_company.setText(companyBuyBean.getCompany());
        tv_money.setText(companyBuyBean.getMoney());
        // A Java null and the literal text "null" both count as no city. With province "P" and
        // city "C" the line reads "P-C"; with no city it reads just "P".
        if (companyBuyBean.getCity() != null && !companyBuyBean.getCity().equals("null")) {
            tv_address.setText(companyBuyBean.getProvince() + "-" + companyBuyBean.getCity());
        } else {
            tv_address.setText(companyBuyBean.getProvince());
        }
        tv_industry.setText(companyBuyBean.getIndustry());
        // The loading dialog stays up until messageBack hides it in either callback.
        showLoadingDialog();
        InternetConnectUtils.getInstance(mContext).CompanyBuyDetail(MyApplication.token, companyBuyBean.getId(), messageBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_consultation:
                startA(ActivityConsultation.class, false, true);
                break;
            case R.id.tv_buy:
                // Cancel only dismisses the dialog. OK dismisses it and then submits the purchase,
                // so nothing is sent without confirmation.
                msgHint = new InfoMsgHint(mContext, R.style.MyDialog1);
                msgHint.setContent("您的信息即将提交到后台，请确认是否购买该公司？");
                msgHint.setBtnContent("确认");
                msgHint.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgHint.dismiss();
                    }
                });
                msgHint.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgHint.dismiss();
                        showLoadingDialog("");
                        // The id is turned into text for this call, while the detail request in
                        // initData passes it unchanged.
                        InternetConnectUtils.getInstance(mContext).ApplyCompanyBuy(
                                MyApplication.token, companyBuyBean.getId() + "", buyBack);
                    }
                });
                msgHint.show();
                break;
            case R.id.rl_back:
                finishA(true);
                break;
        }
    }

    AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // If the body is not JSON or parseJSON throws NetRequestException, the error is
                // only printed. The image and introduction then stay empty, while the fields set
                // in initData remain.
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject===========" + jsonObject);
                companyBuyBean.parseJSON(jsonObject);
                ImageLoader.getInstance().displayImage(companyBuyBean.getImg(), iv_shopping);
                tv_intro.setText(companyBuyBean.getIntro());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            try {
                // A null body gets a fixed tip. Otherwise the server's "message" field is shown,
                // and a body that is not JSON shows no tip at all.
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

    AsyncHttpResponseHandler buyBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // The reply is parsed only as a check. If it is not JSON, no success tip appears
                // and the screen stays open.
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject===========" + jsonObject);
                Util.Tip(mContext, "提交购买成功，请耐心等待客服联系");
                finishA(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            try {
                // Failures are handled the same way as in messageBack, with a purchase-specific
                // fallback tip.
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "==="
                            + jsonObject.optString("message"));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "提交购买失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
}
