/*
 * Shows the detail of one shop item and lets the user narrow it by service category and by region,
 * then buy it or add it to the cart. The "type" extra picks the item kind: home service, package,
 * or "more" service. onCreate measures the screen, initView wires the views and the right-side
 * drawer, and initData reads the intent and calls initDetail, whose handler fills the header views
 * and the top-level category and region lists. The drawer's two grids render the shared lists
 * shoppingServices and shoppingAddresses, which the category and area handlers replace with deeper
 * levels. A final pick stores service_id or address_id and calls initDetail again, and buying
 * reads the last parsed detail.
 */
package com.ralberex.tree.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.bean.ShoppingAddress;
import com.ralberex.tree.bean.ShoppingService;
import com.ralberex.tree.bean.ShoppingServiceDetail;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityConsultation;
import com.ralberex.tree.ui.activity.order.ActivityOrderConfirm;
import com.ralberex.tree.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShoppingDetail extends ActivityBase {
    private RelativeLayout rl_back;
    private DrawerLayout my_drawerLayout;
    private LinearLayout right;
    private GridView gv_service, gv_address;
    private ImageView iv_shopping, iv_service_arrow;
    private LinearLayout ll_category, ll_address, ll_order;
    private TextView tv_title, tv_money, tv_address, tv_intro, tv_buy, tv_add_cart, tv_consultation;
    private ServiceAdapter serviceAdapter;
    private AddressAdapter addressAdapter;
    /**
     * The "home" default is overwritten in initData from the intent extra "type". The value
     * selects the request in initDetail, the JSON key read in messageBack, and the product type
     * sent when buying.
     */
    private String type = "home";
    /**
     * Item id from the intent extra "id", 0 if absent. It is passed to every detail request; a
     * "home" item with id 10 makes the category grid two-level.
     */
    private int id = 0;
    /**
     * Empty for the first request. Each detail response sets it to the parsed item id, and a final
     * category tap overwrites it. It is sent with detail and area requests, handed to the deal
     * record screen, and used to highlight category rows.
     */
    private String service_id = "";
    /**
     * Stays empty until a region whose status is not "0" is tapped in AddressAdapter.
     */
    private String address_id = "";
    /**
     * edge starts at 150 but onCreate replaces it with two thirds of the screen width before
     * initView reads it, e.g. 1080 px wide gives 720.
     */
    private int ScreenWidth, edge = 150;
    // Empty (no address id) until the detail arrives, so buying before then asks for a choice.
    private ShoppingServiceDetail shoppingServiceDetail = new ShoppingServiceDetail();
    /**
     * shoppingServices is what the category grid shows. shoppingTopServices keeps the first-level
     * list from the detail response, so each drawer opening can restore it after a deeper level
     * has replaced the shown list.
     */
    private List<ShoppingService> shoppingServices = new ArrayList<ShoppingService>();
    private List<ShoppingService> shoppingTopServices = new ArrayList<ShoppingService>();
    /**
     * Same split for regions: shoppingTopAddresses holds the "province" list from the detail
     * response, and shoppingAddresses holds whatever level is currently displayed.
     */
    private List<ShoppingAddress> shoppingAddresses = new ArrayList<ShoppingAddress>();
    private List<ShoppingAddress> shoppingTopAddresses = new ArrayList<ShoppingAddress>();
    //选择项：service表示服务类型，address表示地区类型
    private String conditionType = "service";
    /**
     * sid is only updated from sid_select when a final category is chosen. A first-level tap in
     * two-level mode therefore stays pending until a child is picked.
     */
    private String sid = "1";//默认选择1作为上次选择后的结果
    private String sid_select = "1";//默认选择1作为选择的结果
    private int serviceLevel = 1;//默认选1级类型。2级类型点1级类型，2不关闭
    /**
     * aids holds the confirmed region id per level, indexes 0 to 2 for levels "1" to "3".
     * aids_select collects taps while drilling down and is copied into aids only on a final pick,
     * so highlights show the last confirmed path.
     */
    private String aids[] = {"", "", ""}, aids_select[] = {"", "", ""};
    /**
     * Built as names joined by "-" while drilling down, and restarted whenever a level "1" region
     * is tapped.
     */
    private String addressName = "";//用户选中的地区名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_detail);

        // The screen width is measured first because initView sizes the drawer panel from it and
        // changeSlidEdge reads edge.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ScreenWidth = metric.widthPixels;
        edge = ScreenWidth * 2 / 3;

        // initView must run before initData, which toggles the grids and the arrow that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        my_drawerLayout = (DrawerLayout) findViewById(R.id.my_drawerLayout);
        // Widens the right drawer's swipe-to-open area to edge pixels before the listener is
        // attached.
        changeSlidEdge();
        // On every opening, the grid matching conditionType is reset to its stored top-level list,
        // discarding any deeper level left from the previous opening.
        my_drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (conditionType.equals("address")) {
                    gv_service.setVisibility(View.GONE);
                    shoppingAddresses.clear();
                    shoppingAddresses.addAll(shoppingTopAddresses);
                    addressAdapter.notifyDataSetChanged();
                    gv_address.setVisibility(View.VISIBLE);
                } else {
                    // Resetting to level 1 makes a first-level tap in two-level mode request
                    // children again instead of finishing the choice.
                    serviceLevel = 1;//每次打开要恢复成默认的条件
                    gv_address.setVisibility(View.GONE);
                    shoppingServices.clear();
                    shoppingServices.addAll(shoppingTopServices);
                    serviceAdapter.notifyDataSetChanged();
                    gv_service.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_shopping = (ImageView) findViewById(R.id.iv_shopping);
        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_category.setOnClickListener(this);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_service_arrow = (ImageView) findViewById(R.id.iv_service_arrow);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_add_cart.setOnClickListener(this);
        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        tv_consultation.setOnClickListener(this);


        right = (LinearLayout) findViewById(R.id.right);
        // The drawer panel is set to two thirds of the screen width, the same fraction used for
        // the drag edge in onCreate.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) right.getLayoutParams();
        params.width = ScreenWidth * 2 / 3;
        right.setLayoutParams(params);

        // Both adapters read the shared lists, which stay empty until messageBack fills them.
        gv_service = (GridView) findViewById(R.id.gv_service);
        serviceAdapter = new ServiceAdapter();
        gv_service.setAdapter(serviceAdapter);

        gv_address = (GridView) findViewById(R.id.gv_address);
        addressAdapter = new AddressAdapter();
        gv_address.setAdapter(addressAdapter);

    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        // "more" items offer no category choice, so only the region grid is shown and the category
        // arrow is hidden; the ll_category click also ignores them.
        if (type.equals("more")) {
            conditionType = "address";
            gv_service.setVisibility(View.GONE);
            gv_address.setVisibility(View.VISIBLE);
            iv_service_arrow.setVisibility(View.GONE);
        } else {
            conditionType = "service";
            gv_service.setVisibility(View.VISIBLE);
            gv_address.setVisibility(View.GONE);
            iv_service_arrow.setVisibility(View.VISIBLE);
        }
        id = getIntent().getIntExtra("id", 0);

        // The first request goes out with empty service_id and address_id.
        initDetail();
    }

    //请求信息详情，可能是添加了条件的请求，也可以是直接的请求
    private void initDetail() {
        // Without a network nothing is sent and no dialog appears. "home" and "package" send both
        // filters, "more" sends only the region, and any other type sends nothing. The loading
        // dialog is hidden by messageBack.
        if (Util.isNetworkAvailable(mContext)) {
            showLoadingDialog("");
            if (type.equals("home")) {
                InternetConnectUtils.getInstance(mContext).Service_home(id, service_id, address_id, messageBack);
            } else if (type.equals("package")) {
                InternetConnectUtils.getInstance(mContext).PackageDetail(id, service_id, address_id, messageBack);
            } else if (type.equals("more")) {
                InternetConnectUtils.getInstance(mContext).ServiceDetail(id, address_id, messageBack);
            }
        }
    }

    //通过反射放大右侧抽屉的滑动触发边缘
    private void changeSlidEdge() {
        // Looks up DrawerLayout's private field "mRightDragger" by name, then sets the private
        // "mEdgeSize" of that ViewDragHelper to edge, so this depends on those field names in the
        // linked support library.
        Field mDragger = null;
        try {
            mDragger = my_drawerLayout.getClass().getDeclaredField(
                    "mRightDragger");//mRightDragger for right obviously
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        mDragger.setAccessible(true);
        ViewDragHelper draggerObj = null;
        try {
            draggerObj = (ViewDragHelper) mDragger.get(my_drawerLayout);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Field mEdgeSize = null;
        try {
            mEdgeSize = draggerObj.getClass().getDeclaredField(
                    "mEdgeSize");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mEdgeSize.setAccessible(true);
        try {
            mEdgeSize.setInt(draggerObj, edge);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int productionId;
        String productionType;
        // One listener serves every clickable view registered in initView, and it switches on the
        // view id.
        switch (v.getId()) {
            case R.id.tv_consultation://在线咨询
                startA(ActivityConsultation.class, false, true);
                break;
            case R.id.tv_buy://立即购买
                // Packages are identified by their package address id; everything else by the
                // service address id.
                if (type.equals("package")) {
                    productionId = shoppingServiceDetail.getPackage_address_id();
                    productionType = "package";
                } else {
                    productionId = shoppingServiceDetail.getService_address_id();
                    productionType = "service";
                }
                // A zero id, which is what the initial empty detail holds, is treated as an
                // incomplete selection and only produces a tip.
                if (productionId == 0) {
                    Util.Tip(mContext, "请先选择完整信息");
                } else {
                    // The price is compared as text, so exactly "-1.00" from the server marks a
                    // negotiated-price item, which can be neither bought nor carted.
                    if (shoppingServiceDetail.getShop_money().equals("-1.00")) {
                        Util.Tip(mContext, "该商品为面议商品，无法加入购物车");
                    } else {
                        // The order screen receives a list holding one bean with quantity "1", the
                        // shop money string as price, and "from" set to "shop".
                        ArrayList<ProductionBean> productionBeans = new ArrayList<>();
                        ProductionBean productionBean = new ProductionBean();
                        productionBean.setProduction_id(productionId + "");
                        productionBean.setProduction_type(productionType);
                        productionBean.setPrice(shoppingServiceDetail.getShop_money());
                        productionBean.setQuantity("1");
                        productionBean.setProduction_name(shoppingServiceDetail.getTitle());
                        productionBeans.add(productionBean);

                        Intent intent = new Intent();
                        intent.setClass(mContext, ActivityOrderConfirm.class);
                        intent.putExtra("productionBeans", productionBeans);
                        intent.putExtra("from", "shop");
                        intent.putExtra("title", productionBean.getProduction_name());
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
                break;
            case R.id.rl_back://返回
                finishA(true);
                break;
            case R.id.ll_address://选择地区
                // conditionType must be set before openDrawer, because onDrawerOpened reads it to
                // choose the grid.
                conditionType = "address";
                my_drawerLayout.openDrawer(right);
                break;
            case R.id.tv_add_cart://加入购物车
                if (type.equals("package")) {
                    productionId = shoppingServiceDetail.getPackage_address_id();
                    productionType = "package";
                } else {
                    productionId = shoppingServiceDetail.getService_address_id();
                    productionType = "service";
                }
                if (productionId == 0) {
                    Util.Tip(mContext, "请先选择完整信息");
                } else {
                    if (shoppingServiceDetail.getShop_money().equals("-1.00")) {
                        Util.Tip(mContext, "该商品为面议商品，无法加入购物车");
                    } else {
                        // Sends the token, id, title, quantity "1", price and type; addCartBack
                        // reports the result and hides the dialog.
                        showLoadingDialog("");
                        InternetConnectUtils.getInstance(mContext).AddCart(MyApplication.token, productionId + "", shoppingServiceDetail.getTitle(), "1", shoppingServiceDetail.getShop_money(), productionType, addCartBack);
                    }
                }
                break;
            case R.id.ll_category://选择服务类型
                // "more" items have no category filter, so the tap does nothing for them.
                if (!type.equals("more")) {
                    conditionType = "service";
                    my_drawerLayout.openDrawer(right);
                }
                break;
            case R.id.ll_order://交易记录
                // The deal record screen gets the current service_id, either the parsed detail id
                // or the last chosen category, plus "package" or "service".
                Bundle bundle = new Bundle();
                bundle.putString("id", service_id);
                if (type.equals("package")) {
                    bundle.putString("type", "package");
                } else {
                    bundle.putString("type", "service");
                }
                startA(ActivityShoppingDealRecord.class, bundle, false, true, false);
                break;
            case R.id.iv_right_back://关闭条件选择
                my_drawerLayout.closeDrawers();
                break;
        }
    }

    //详情请求回调
    AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is hidden before parsing, so it closes even if the body is not valid
            // JSON.
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                // A fresh detail replaces the old one, so buy and cart always use the latest
                // response. Packages read the "package" object; other types read "service".
                shoppingServiceDetail = new ShoppingServiceDetail();
                if (type.equals("package")) {
                    shoppingServiceDetail.parseJSON(jsonObject.getJSONObject("package"));
                } else {
                    shoppingServiceDetail.parseJSON(jsonObject.getJSONObject("service"));
                }
                // Overwriting service_id here changes the highlighted row in ServiceAdapter and
                // the id sent with later area and detail requests.
                service_id = shoppingServiceDetail.getId() + "";
                ImageLoader.getInstance().displayImage("http://shop.example/" + shoppingServiceDetail.getImg(), iv_shopping);
                tv_title.setText(shoppingServiceDetail.getTitle());
                tv_money.setText(shoppingServiceDetail.getShop_money());
                // The intro is server HTML rendered through Html.fromHtml.
                tv_intro.setText(Html.fromHtml(shoppingServiceDetail.getIntro()));

                // "all_service" is optional: when the key is absent, the category lists from
                // earlier responses stay as they are.
                if (jsonObject.has("all_service")) {
                    shoppingTopServices.clear();
                    shoppingServices.clear();
                    JSONArray serviceArray = jsonObject.getJSONArray("all_service");
                    if (serviceArray != null && serviceArray.length() > 0) {
                        for (int i = 0; i < serviceArray.length(); i++) {
                            ShoppingService shoppingService = new ShoppingService();
                            shoppingService.parseJSON(serviceArray.getJSONObject(i));
                            shoppingTopServices.add(shoppingService);
                        }
                        shoppingServices.addAll(shoppingTopServices);
                        serviceAdapter.notifyDataSetChanged();
                    }
                }

                // "province" is read unconditionally; if it is missing, getJSONArray throws and
                // the catch only logs, after both address lists have been cleared.
                shoppingTopAddresses.clear();
                shoppingAddresses.clear();
                JSONArray addressArray = jsonObject.getJSONArray("province");
                if (addressArray != null && addressArray.length() > 0) {
                    for (int i = 0; i < addressArray.length(); i++) {
                        ShoppingAddress shoppingAddress = new ShoppingAddress();
                        shoppingAddress.parseJSON(addressArray.getJSONObject(i));
                        shoppingTopAddresses.add(shoppingAddress);
                    }
                    shoppingAddresses.addAll(shoppingTopAddresses);
                    addressAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable e) {
            // A JSON error body shows its "message" field, which optString turns into an empty
            // string when absent. A null body shows a fixed tip, and a non-JSON body shows
            // nothing.
            hideLoadingDialog();
            try {
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取信息失败!");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };

    //加入购物车回调
    AsyncHttpResponseHandler addCartBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // The body is parsed only for logging; a body that is not JSON skips the success
                // tip.
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                Util.Tip(mContext, "加入购物车成功!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable e) {
            // Same failure pattern as messageBack, with a cart-specific fallback tip.
            hideLoadingDialog();
            try {
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "添加购物车失败");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };

    //下一级服务类型请求回调
    AsyncHttpResponseHandler serviceCateBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);

                // A non-empty "services" array replaces the shown list with the second level, and
                // the next tap becomes final. An empty array leaves the first level shown at level
                // 1.
                JSONArray serviceArray = jsonObject.getJSONArray("services");
                if (serviceArray != null && serviceArray.length() > 0) {
                    shoppingServices.clear();
                    for (int i = 0; i < serviceArray.length(); i++) {
                        ShoppingService shoppingService = new ShoppingService();
                        shoppingService.parseJSON(serviceArray.getJSONObject(i));
                        shoppingServices.add(shoppingService);
                    }
                    serviceLevel = 2;//二级类型置为2，点击后不关闭
                    serviceAdapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable e) {
            // Same failure pattern as the other handlers, with a service fallback tip.
            hideLoadingDialog();
            try {
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取服务失败");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };

    //选择地区请求
    AsyncHttpResponseHandler addressBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // This response is a bare array, unlike the object bodies of the other handlers. A
                // non-empty array replaces the shown list with the next region level; an empty one
                // leaves the current list.
                JSONArray addressArray = new JSONArray(new String(responseBody));
                Util.Log("ltf", "addressArray==============" + addressArray);

                if (addressArray != null && addressArray.length() > 0) {
                    shoppingAddresses.clear();
                    for (int i = 0; i < addressArray.length(); i++) {
                        ShoppingAddress shoppingAddress = new ShoppingAddress();
                        shoppingAddress.parseJSON(addressArray.getJSONObject(i));
                        shoppingAddresses.add(shoppingAddress);
                    }
                    addressAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable e) {
            // Same failure pattern as the other handlers, with a region fallback tip.
            hideLoadingDialog();
            try {
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取地址失败");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };

    /**
     * Renders whichever category level shoppingServices currently holds, and turns taps into
     * either a child request or a final choice.
     */
    private class ServiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shoppingServices != null ? shoppingServices.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return shoppingServices != null ? shoppingServices.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through the tag holder, so every bind must reset both the background
            // and the check icon.
            ViewHolder localViewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                localViewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_select_condition_detail, null);
                localViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                localViewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(localViewHolder);
            } else {
                localViewHolder = (ViewHolder) convertView.getTag();
            }

            final ShoppingService shopService = shoppingServices.get(position);
            localViewHolder.tv_name.setText(shopService.getTitle());
            // Ids are compared as strings. A row is highlighted when it matches the committed
            // first-level id sid or the current service_id; e.g. the default sid "1" highlights an
            // item with id "1".
            if (sid.equals(shopService.getId()) || service_id.equals(shopService.getId())) {
                localViewHolder.tv_name.setBackgroundResource(R.drawable.condition_select_bg);
                localViewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                localViewHolder.tv_name.setBackgroundResource(R.drawable.edit_bg);
                localViewHolder.iv_select.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so that it captures the item now shown in a
            // reused row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首页id为10的服务，一级类型点击后要请求下一级
                    if (type.equals("home") && id == 10 && serviceLevel == 1) {
                        // This is the only two-level case. The tap records a pending sid_select
                        // and requests the children while the drawer stays open.
                        if (Util.isNetworkAvailable(mContext)) {
                            sid_select = shopService.getId();
                            showLoadingDialog("");
                            InternetConnectUtils.getInstance(mContext).Service_Home_Cate(sid_select, serviceCateBack);
                        }
                    } else {
                        // A final choice commits service_id, promotes sid_select to sid, closes
                        // the drawer and reloads the detail with the new category and the
                        // unchanged address_id.
                        service_id = shopService.getId();
                        sid = sid_select;

                        my_drawerLayout.closeDrawers();
                        initDetail();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tv_name;
            private ImageView iv_select;
        }
    }

    /**
     * Renders whichever region level shoppingAddresses holds. Each item carries its own level "1"
     * to "3" and a status that says whether deeper levels exist.
     */
    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shoppingAddresses != null ? shoppingAddresses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return shoppingAddresses != null ? shoppingAddresses.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder localViewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                localViewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_select_condition_detail, null);
                localViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                localViewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(localViewHolder);
            } else {
                localViewHolder = (ViewHolder) convertView.getTag();
            }

            final ShoppingAddress shoppingAddress = shoppingAddresses.get(position);
            localViewHolder.tv_name.setText(shoppingAddress.getName());
            final String status = shoppingAddress.getStatus();
            final String level = shoppingAddress.getLevel();
            // A row is highlighted only when its id matches the confirmed aids entry for its own
            // level, so pending taps in aids_select are not highlighted.
            if ((level.equals("1") && aids[0].equals(shoppingAddress.getId())) || (level.equals("2") && aids[1].equals(shoppingAddress.getId())) || (level.equals("3") && aids[2].equals(shoppingAddress.getId()))) {
                localViewHolder.tv_name.setBackgroundResource(R.drawable.condition_select_bg);
                localViewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                localViewHolder.tv_name.setBackgroundResource(R.drawable.edit_bg);
                localViewHolder.iv_select.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the pending pick at the tapped level and extends the name; e.g.
                    // tapping "A" at level 1, then "B", then "C" yields "A-B-C".
                    if (level.equals("1")) {
                        aids_select[0] = shoppingAddress.getId();
                        addressName = shoppingAddress.getName();
                    } else if (level.equals("2")) {
                        aids_select[1] = shoppingAddress.getId();
                        addressName += ("-" + shoppingAddress.getName());
                    } else if (level.equals("3")) {
                        aids_select[2] = shoppingAddress.getId();
                        addressName += ("-" + shoppingAddress.getName());
                    }

                    // Status "0" means the region has children: they are fetched with the current
                    // service_id and the tapped id, and the drawer stays open.
                    if (status.equals("0")) {
                        if (Util.isNetworkAvailable(mContext)) {
                            showLoadingDialog("");
                            InternetConnectUtils.getInstance(mContext).Service_Choose_Area(service_id, shoppingAddress.getId(), addressBack);
                        }
                    } else {//选定地区，保存选择并刷新详情
                        // A final pick confirms the region id and copies all three pending ids
                        // into aids, so the highlights match the path just chosen.
                        address_id = shoppingAddress.getId();
                        aids[0] = aids_select[0];
                        aids[1] = aids_select[1];
                        aids[2] = aids_select[2];
                        my_drawerLayout.closeDrawers();
                        // The label shows the built path, and the detail is reloaded with the new
                        // address_id and the current service_id.
                        tv_address.setText(addressName);
                        initDetail();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tv_name;
            private ImageView iv_select;
        }
    }
}
