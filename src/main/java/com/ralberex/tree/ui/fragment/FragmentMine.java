/*
 * Shows the user's profile page and a menu of entry rows. On every resume it copies the shared
 * token from MyApplication: if the token is empty it shows a login prompt with the launcher icon,
 * otherwise it requests the profile through InternetConnectUtils.Me, and messageBack fills in the
 * avatar and name. Clicks on rows open other activities, and most of them require a non-empty
 * token. The tree row also checks a flag saved in preferences and shows an action sheet until a
 * tree has been chosen once. A failed profile request with a JSON body clears the token in the
 * fragment, in MyApplication and in preferences.
 */
package com.ralberex.tree.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.FragmentBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityAboutUs;
import com.ralberex.tree.ui.activity.ActivityContactUs;
import com.ralberex.tree.ui.activity.ActivityMyTree;
import com.ralberex.tree.ui.activity.integral.ActivityMyIntegral;
import com.ralberex.tree.ui.activity.login.ActivityLogin;
import com.ralberex.tree.ui.activity.message.ActivityMessage;
import com.ralberex.tree.ui.activity.order.ActivityMyOrder;
import com.ralberex.tree.ui.activity.person.ActivityPerson;
import com.ralberex.tree.ui.activity.shoppingcart.ActivityMyShoppingCart;
import com.ralberex.tree.ui.activity.store.ActivityMyCompanyBusiness;
import com.ralberex.tree.util.Util;
import com.ralberex.tree.widget.ActionSheet;
import com.ralberex.tree.widget.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMine extends FragmentBase implements View.OnClickListener,
        ActionSheet.ActionSheetListener {
    private LinearLayout ll_user_detail;
    private LinearLayout ll_my_integral, ll_shopping_cart, ll_my_order,
            ll_company_buy, ll_contact_us, ll_about_us, ll_my_tree;
    private CircularImage iv_poster;
    private ImageLoaderConfiguration config;
    private ImageView iv_message;
    private TextView tv_name;
    /**
     * Local copy of MyApplication.token, refreshed in onResume; an empty string means signed out,
     * and every login check in onClick reads this copy.
     */
    private String token = "";
    /**
     * Built in onCreateView, before any profile request can return, so messageBack always has
     * options to display the avatar with.
     */
    private DisplayImageOptions defaultOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // An empty or failing avatar URL falls back to the launcher icon, and loaded avatars are
        // cached in memory and on disk so later resumes reuse them.
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // Views must be bound here because onResume, which runs after this, writes straight into
        // tv_name and iv_poster.
        initView(view);
        return view;
    }

    /**
     * Binds each menu row and registers this fragment as its click listener; iv_poster and tv_name
     * get no listener because the surrounding ll_user_detail row takes the tap.
     */
    private void initView(View view) {
        ll_user_detail = (LinearLayout) view.findViewById(R.id.ll_user_detail);
        ll_user_detail.setOnClickListener(this);

        ll_my_integral = (LinearLayout) view.findViewById(R.id.ll_my_integral);
        ll_my_integral.setOnClickListener(this);

        ll_shopping_cart = (LinearLayout) view
                .findViewById(R.id.ll_shopping_cart);
        ll_shopping_cart.setOnClickListener(this);

        ll_my_order = (LinearLayout) view.findViewById(R.id.ll_my_order);
        ll_my_order.setOnClickListener(this);

        ll_company_buy = (LinearLayout) view.findViewById(R.id.ll_company_buy);
        ll_company_buy.setOnClickListener(this);

        iv_poster = (CircularImage) view.findViewById(R.id.iv_poster);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        ll_contact_us = (LinearLayout) view.findViewById(R.id.ll_contact_us);
        ll_contact_us.setOnClickListener(this);

        ll_about_us = (LinearLayout) view.findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(this);

        ll_my_tree = (LinearLayout) view.findViewById(R.id.ll_my_tree);
        ll_my_tree.setOnClickListener(this);

        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on each resume so a login or logout done in another activity shows up when the
        // user returns here.
        token = MyApplication.token;

        if (token.equals("")) {
            tv_name.setText("请登录");
            iv_poster.setImageResource(R.drawable.ic_launcher);
        } else {
            // The dialog is opened before the request, and both onSuccess and onFailure close it.
            showLoadingDialog();
            InternetConnectUtils.getInstance(getActivity()).Me(token,
                    messageBack);
        }
    }

    AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // Expects a JSON object; optString returns "" for a missing key, so a profile
                // without "avatar" shows the launcher icon through defaultOptions.
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                ImageLoader.getInstance().displayImage(
                        jsonObject.optString("avatar"), iv_poster,
                        defaultOptions);
                tv_name.setText(jsonObject.optString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                Throwable error) {
            hideLoadingDialog();
            JSONObject jsonObject = null;
            // A null body leaves the token untouched, and so does a body that is not valid JSON,
            // because the clearing lines come after the parse.
            if (responseBody != null) {
                try {
                    jsonObject = new JSONObject(new String(responseBody));
                    Util.Log("ltf",
                            " httpEx.getResult()========="
                                    + jsonObject.optInt("status_code"));
                    // Shows the server's own "message" text to the user.
                    Util.Tip(getActivity(), jsonObject.optString("message"));
                    // The stored login is cleared when the request fails
                    MyApplication.token = "";
                    token = "";
                    MyApplication.getInstance().getSpUtil().setMyToken("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_message:
            //我的消息
            startA(ActivityMessage.class, false, true);
            break;
        case R.id.ll_user_detail:// 头像、用户名
            // A signed-out tap on the header opens the login screen; a signed-in tap opens the
            // profile screen.
            if (token.equals("")) {
                startA(ActivityLogin.class, false, true);
            } else {
                startA(ActivityPerson.class, false, true);
            }
            break;
        case R.id.ll_my_tree:// 我的小树
            if (token.equals("")) {
                Util.Tip(getActivity(), "请先登录用户");
            } else if (!MyApplication.getInstance().getSpUtil().getTREE_SELECT()) {
                showActionSheet();
            } else {
                startA(ActivityMyTree.class, false, true);
            }
            break;
        case R.id.ll_my_order:// 我的订单
            if (token.equals("")) {
                Util.Tip(getActivity(), "请先登录用户");
            } else {
                startA(ActivityMyOrder.class, false, true);
            }
            break;
        case R.id.ll_shopping_cart:// 购物车
            if (token.equals("")) {
                Util.Tip(getActivity(), "请先登录用户");
            } else {
                startA(ActivityMyShoppingCart.class, false, true);
            }
            break;
        case R.id.ll_company_buy:// 企业采购
            if (token.equals("")) {
                Util.Tip(getActivity(), "请先登录用户");
            } else {
                startA(ActivityMyCompanyBusiness.class, false, true);
            }
            break;
        // Points, contact and about open without any token check.
        case R.id.ll_my_integral:// 我的积分
            startA(ActivityMyIntegral.class, false, true);
            break;
        case R.id.ll_contact_us:// 联系我们
            startA(ActivityContactUs.class, false, true);
            break;
        case R.id.ll_about_us:// 关于我们
            startA(ActivityAboutUs.class, false, true);
            break;
        default:
            break;
        }
    }

    // 操作弹出菜单
    public void showActionSheet() {
        ActionSheet
                .createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("公司树", "发财树", "摇钱树", "松树", "白杨树")
                .setOtherButtonTitlesColor("#1E82FF", "#1E82FF", "#1E82FF",
                        "#1E82FF", "#1E82FF").setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * A cancel or dismiss leaves the tree flag false, so the next tap on the tree row shows the
     * sheet again.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // All five indexes are handled the same way: only the flag is saved, not which tree was
        // picked, and then the tree screen opens.
        switch (index) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            MyApplication.getInstance().getSpUtil().setTREE_SELECT(true);
            startA(ActivityMyTree.class, false, true);
            break;
        default:
            break;
        }
    }
}
