/*
 * Sends the app's HTTP requests, through one shared asynchronous client, to a shop REST API and to
 * the WeChat OAuth endpoints. A caller gets the instance from getInstance and then calls an
 * endpoint method. Most endpoint methods build a HashMap of fields and hand it to PostConnect,
 * GetConnect or DeleteConnect, which copy the map into RequestParams through setParams and
 * dispatch the request. UpdateMePoster (file field) and MakeOrder (raw JSON body) build their
 * requests directly. Every endpoint method returns void, so results reach the caller only through
 * the AsyncHttpResponseHandler it passes in. Authenticated calls carry the token either as an
 * ordinary field or appended to the URL as "?token=".
 */
package com.ralberex.tree.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InternetConnectUtils {
	/**
	 * Holds the single instance, created lazily by the first getInstance call and reused
	 * afterwards.
	 */
	private static InternetConnectUtils netUtils;
	/**
	 * Static client shared by every request, so the timeouts set in the constructor apply to all
	 * of them.
	 */
	private static AsyncHttpClient client;
	/**
	 * Replaced on every getInstance call, so it holds the Context from the most recent caller.
	 */
	private static Context context;
	/**
	 * Private, so instances come only from getInstance; constructing one replaces the static
	 * client.
	 */
	private InternetConnectUtils(){
		// Both timeouts are 1000*30 = 30,000 ms, i.e. 30 seconds to connect and 30 seconds to wait
		// for the response.
		client = new AsyncHttpClient();
		// 客户端超时时间
		client.setResponseTimeout(1000*30);
	
		// 建立连接时间
		client.setConnectTimeout(1000*30);
	}
	public static InternetConnectUtils getInstance(Context context){
		// Only the first call creates the instance; later calls return the same object and client.
		if(netUtils == null){
			netUtils = new InternetConnectUtils();
		}
		// Runs even when the instance already exists, overwriting the previously stored Context.
		InternetConnectUtils.context=context;
		return netUtils;
	}
	
	/**
	 * Sends the fields as a POST form body; the request goes out only when hashMap is non-null,
	 * and every caller in this class passes a freshly built map.
	 */
	private void PostConnect(String url,HashMap<String, Object> hashMap,AsyncHttpResponseHandler callBack){
		RequestParams params = new RequestParams();
		if(null!=hashMap){
			setParams(params, hashMap);
			client.post(url, params, callBack);
		}
	}
	
	/**
	 * For GET, AsyncHttpClient appends the params to the URL as a query string.
	 */
	private void GetConnect(String url,HashMap<String, Object> hashMap,AsyncHttpResponseHandler callBack){
		RequestParams params = new RequestParams();
		if(null!=hashMap){
			setParams(params, hashMap);
			client.get(url, params, callBack);
		}
	}
	/**
	 * Same pattern as the other helpers but issues an HTTP DELETE with the given params.
	 */
	private void DeleteConnect(String url,HashMap<String, Object> hashMap,AsyncHttpResponseHandler callBack){
		RequestParams params = new RequestParams();
		if(null!=hashMap){
			setParams(params, hashMap);
			client.delete(url, params, callBack);
		}
	}
	
	/**
	 * HashMap keys are unique, so no field is sent twice, but iteration order is unspecified, so
	 * fields may not appear in the order they were put.
	 */
	private void  setParams(RequestParams params,HashMap<String, Object> hashMap){
		Set<Map.Entry<String, Object>> entrySet = hashMap.entrySet();
		for (Map.Entry<String, Object> entry : entrySet) {
			// The value's static type is Object, so the put(String, Object) overload is used; ints
			// arrive boxed as Integer and arrays stay arrays for RequestParams to encode.
			params.put(entry.getKey(), entry.getValue());
		}
	}
	/***********************************登陆注册--****************************************/
	/**
	 * 登录
	 * 
	 * @param auth_name
	 * @param phone
	 * @param password
	 * 
	 */
	public void Login(String auth_name,String phone,String password,
			AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("auth_name", auth_name);
		hashMap.put("phone", phone);
		hashMap.put("password", password);
		// Shares this URL with OtherLogin; the two differ only in the fields sent (phone and
		// password here, oauth_id and oauth_name there).
		PostConnect("http://api.shop.example/api/v2/login", hashMap, callBack);
	}
	/**
	 * 第三方登录
	 * 
	 */
	public void OtherLogin(String auth_name,String oauth_id,String oauth_name,
			AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("auth_name", auth_name);
		hashMap.put("oauth_id", oauth_id);
		hashMap.put("oauth_name", oauth_name);
		PostConnect("http://api.shop.example/api/v2/login", hashMap, callBack);
	}
	/**
	 * 	微信第一步要调用的接口
	 * 
	 */
	public void WeChatMessage(String appid,String secret,String code,
			AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("appid", appid);
		hashMap.put("secret", secret);
		hashMap.put("code", code);
		// grant_type is fixed to authorization_code, the WeChat OAuth exchange that turns a
		// one-time code, plus appid and secret, into an access token.
		hashMap.put("grant_type", "authorization_code");
		// Sent as GET, so appid, secret and code travel as query parameters.
		GetConnect("https://api.weixin.qq.com/sns/oauth2/access_token", hashMap, callBack);
	}
	/**
	 * 	微信第2步要调用的接口
	 * 
	 */
	public void WeChatPersonMessage(String access_token,String openid,
			AsyncHttpResponseHandler callBack) {
		// Second step of the WeChat flow: takes the access_token and openid returned by the first
		// step and asks for the user's profile.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("access_token", access_token);
		hashMap.put("openid", openid);
		GetConnect("https://api.weixin.qq.com/sns/userinfo", hashMap, callBack);
	}
	/**
	 * 发送手机验证码
	 * @param phone
	 */
	public void getSms(String phone,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("phone", phone);
		// Sent as GET, so the phone number becomes a query parameter.
		GetConnect("http://api.shop.example/api/v2/sms", hashMap, callBack);
	}
	/**
	 * 注册接口
	 * 
	 */
	public void Register(String auth_name,String phone,String code,String password,
			AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("auth_name", auth_name);
		hashMap.put("code", code);
		hashMap.put("phone", phone);
		hashMap.put("password", password);
		// Posts to the same register URL as OtherRegister; this variant sends the SMS code and
		// password instead of OAuth fields.
		PostConnect("http://api.shop.example/api/v2/register", hashMap, callBack);
	}
	
	
	/**
	 * 第三方登录注册
	 * 
	 */
	public void OtherRegister(String auth_name,String oauth_id,String oauth_name,String oauth_access_token,
			String oauth_expires,String img,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("auth_name", auth_name);
		hashMap.put("oauth_id", oauth_id);
		hashMap.put("oauth_name", oauth_name);
		hashMap.put("oauth_access_token", oauth_access_token);
		hashMap.put("oauth_expires", oauth_expires);
		hashMap.put("img", img);
		// All six OAuth and profile fields go in the form body; img is sent as a plain string
		// field, not as a file.
		PostConnect("http://api.shop.example/api/v2/register", hashMap, callBack);
	}
	
	/**
	 * 验证第三方登录是否绑定
	 */
	public void VerifyAuth(String id,String auth_name,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The auth_name argument is sent under the key "oauth_name".
		hashMap.put("oauth_name", auth_name);
		// id goes into the path, e.g. id "42" gives ".../verifyauth/42".
		GetConnect("http://api.shop.example/api/v2/verifyauth/"+id, hashMap, callBack);
	}
	/**
	 * 忘记密码
	 * 
	 */
	public void ForgetPass(String phone,String password,String code,
			AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("phone", phone);
		hashMap.put("password", password);
		hashMap.put("code", code);
		// phone, password and the SMS code are posted together in one request.
		PostConnect("http://api.shop.example/api/v2/forgetpass", hashMap, callBack);
	}
	/***********************************登陆注册--****************************************/

	/**
	 *用户信息
	 * @param token
	 * @param callBack
	 */
	public void Me(String token,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		// token is the only field and is sent as a query parameter.
		GetConnect("http://api.shop.example/api/v2/me", hashMap, callBack);
	}
	
	/**
	 * 用户认证信息
	 */
	public void CheckMe(String token,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		// Same single-token GET pattern as Me, on a different path.
		GetConnect("http://api.shop.example/api/v2/checkme", hashMap, callBack);
	}
	
	/**
	 * 更新用户信息
	 * 
	 */
	public void UpdateMe(String token,String key,String value,
			AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Sends one field whose name is chosen by the caller, e.g. key "nickname" with value "Tom"
		// posts nickname=Tom.
		hashMap.put(key, value);
		// token goes in the URL query, not in the form body.
		PostConnect("http://api.shop.example/api/v2/updateme?token="+token, hashMap, callBack);
	}
	
	/**
	 * 上传头像
	 */
	public void UpdateMePoster(String token,String key,File value,
			AsyncHttpResponseHandler callBack) {
		try {
			String url = "http://api.shop.example/api/v2/updateme?token="+token;
			RequestParams params = new RequestParams();
			// put(String, File) throws FileNotFoundException when the file does not exist; no
			// request is sent, the stack trace is printed and callBack is never called. A File
			// value makes RequestParams send a multipart body.
			params.put(key, value);
			client.post(url, params, callBack);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	/** 
	 * 查询地址是否可用
	 */
	public void CheckAddress(int id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The int id is boxed to Integer before being added.
		hashMap.put("id", id);
		GetConnect("http://api.shop.example/api/v2/checkaddress", hashMap, callBack);
	}
	/**
	 * 广告滚动条
	 */
	public void Advices(String category_id ,String keyword,int page,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("category_id", category_id);
		hashMap.put("keyword", keyword);
		hashMap.put("page", page);
		// page is an int; category_id and keyword are strings sent as given.
		GetConnect("http://api.shop.example/api/v2/advices", hashMap, callBack);
	}
	
	/**
	 * 注销
	 */
	public void Logout(String token,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		
		// Logout is a GET with the token as a query parameter.
		GetConnect("http://api.shop.example/api/v2/logout", hashMap, callBack);
	}
	
	/**
	 * 添加购物车
	 */
	public void AddCart(String token,String production_id,String production_name,String quantity
			,String price,String production_type,AsyncHttpResponseHandler callBack) {
		// All product fields are strings, so quantity and price are sent exactly as the caller
		// formats them.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("production_id", production_id);
		hashMap.put("production_name", production_name);
		hashMap.put("quantity", quantity);
		hashMap.put("price", price);
		hashMap.put("production_type", production_type);
		
		// The token is appended to the URL, while the product fields go in the POST body.
		PostConnect("http://api.shop.example/api/v2/cart?token="+token, hashMap, callBack);
	}
	
	/**
	 * 购物车列表
	 */
	public void Cart(String token,String page,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("page", page);
		
		// Unlike AddCart, the cart list sends the token as a query field.
		GetConnect("http://api.shop.example/api/v2/cart", hashMap, callBack);
	}
	
	/**
	 * 购物车列表删除
	 */
	public void CartBatch(String token,String[] ids,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		// The whole String[] is stored as one value; how it is encoded as ids is left to
		// RequestParams.
		hashMap.put("ids", ids);
		
		// Uses DELETE on the batch path with token and ids as parameters.
		DeleteConnect("http://api.shop.example/api/v2/cart/batch", hashMap, callBack);
	}
	
	/**
	 * 创建订单
	 */
	public void MakeOrder(Context context,String token,String bodyAsJson,AsyncHttpResponseHandler callBack) {
		try {
			// UTF-8 support is guaranteed by the Java platform, so the
			// UnsupportedEncodingException branch is not reached in practice.
			ByteArrayEntity entity = new ByteArrayEntity(  bodyAsJson.getBytes("UTF-8"));
			// Uses the context parameter, not the stored static field, ties the request to that
			// Context, and sends the bytes unchanged with content type application/json.
			client.post(context, "http://api.shop.example/api/v2/order?token="+token, entity, "application/json", callBack);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 订单列表
	 */
	public void Order(String token,int page,int type,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("page", page);
		hashMap.put("type", type);
		
		// page and type are ints, boxed before being sent as query parameters.
		GetConnect("http://api.shop.example/api/v2/order", hashMap, callBack);
	}
	
	/**
	 * 公司出售分类
	 */
	public void Category(String token,String type,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("type", type);
		
		// Both token and type are sent as query parameters.
		GetConnect("http://api.shop.example/api/v2/companybuy/category", hashMap, callBack);
	}
	
	/**
	 * 公司列表
	 */
	public void CompanyBuy(String token,int page,int year,int capital,int industry,int taxpayer,int pricerange,int cat,AsyncHttpResponseHandler callBack) {
		// Seven int filters plus the token are sent; each int is boxed and sent as given.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("page", page);
		hashMap.put("year", year);
		hashMap.put("capital", capital);
		hashMap.put("industry", industry);
		hashMap.put("taxpayer", taxpayer);
		hashMap.put("pricerange", pricerange);
		hashMap.put("cat", cat);
		
		GetConnect("http://api.shop.example/api/v2/companybuy", hashMap, callBack);
	}
	
	/**
	 * 申请出售公司
	 */
	public void ApplyCompanySell(String token,String company,String username,String telephone,String intro,String province,String city,
			String years,String capital,String category_id,
			String industry,String ratepaying,
							AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("company", company);
		hashMap.put("username", username);
		hashMap.put("telephone", telephone);
		hashMap.put("intro", intro);
		hashMap.put("province", province);
		hashMap.put("city", city);
		hashMap.put("years", years);
		hashMap.put("capital", capital);
		hashMap.put("category_id", category_id);
		hashMap.put("industry", industry);
		hashMap.put("ratepaying", ratepaying);
		// Eleven string fields go in the POST body while the token rides in the URL.
		PostConnect("http://api.shop.example/api/v2/companybuy?token="+token, hashMap, callBack);
	}
	/**
	 * 购买公司
	 */
	public void ApplyCompanyBuy(String token,String id,
							AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("id", id);
		// Only the company id is in the body; the token is in the URL.
		PostConnect("http://api.shop.example/api/v2/companybuy/buy?token="+token, hashMap, callBack);
	}
	
	/**
	 * 公司详情
	 */
	public void CompanyBuyDetail(String token,int id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		
		// The int id becomes part of the path, e.g. 7 gives ".../companybuy/7"; the token is a
		// query field.
		GetConnect("http://api.shop.example/api/v2/companybuy/"+id, hashMap, callBack);
	}
	
	/**
	 * 取消订单
	 */
	public void DeleteOrder(String token,String orderSn,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		
		// orderSn is appended to the path and the order is removed with DELETE.
		DeleteConnect("http://api.shop.example/api/v2/order/"+orderSn, hashMap, callBack);
	}
	
	/**
	 * 支付订单
	 */
	public void SurePay(String token,String channel,String order_no,String production_title,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("channel", channel);
		hashMap.put("order_no", order_no);
		hashMap.put("production_title", production_title);
		
		// channel, order_no and production_title are posted; the token is in the URL.
		PostConnect("http://api.shop.example/api/v2/order/surepay?token="+token, hashMap, callBack);
	}
	
	/**
	 * 订单进度
	 */
	public void OrderProgress(String token,int id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		
		// Same path-id pattern as CompanyBuyDetail, under orderprogress.
		GetConnect("http://api.shop.example/api/v2/orderprogress/"+id, hashMap, callBack);
	}
	
	/**
	 * 套餐列表
	 */
	public void Packages(int page,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("page", page);
		
		// No token is sent; only the page number.
		GetConnect("http://api.shop.example/api/v2/package", hashMap, callBack);
	}
	
	/**
	 * 在线客服
	 */
	public void CustomerService(String token,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		
		// The single token field is sent as a GET query parameter.
		GetConnect("http://api.shop.example/api/v2/customerservice", hashMap, callBack);
	}
	
	/**
	 * 公司估值
	 */
	public void CompanyValue(int year,int profit,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("year", year);
		hashMap.put("profit", profit);
		
		// year and profit are ints and are sent without a token.
		GetConnect("http://api.shop.example/api/v2/companyvalue", hashMap, callBack);
	}
	/**
	 * 服务
	 */
	public void Service_home(int category_id,String service_id,String address_id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("category_id", category_id);
		hashMap.put("service_id", service_id);
		hashMap.put("address_id", address_id);
		
		// category_id is an int; service_id and address_id are strings passed through unchanged.
		GetConnect("http://api.shop.example/api/v2/service_home", hashMap, callBack);
	}
	
	/**
	 * 服务详情
	 */
	public void ServiceDetail(int id,String address_id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("id", id);
		hashMap.put("address_id", address_id);
		
		// Sends the service id together with address_id; no token is included.
		GetConnect("http://api.shop.example/api/v2/servicedetail", hashMap, callBack);
	}
	
	/**
	 * 套餐详情
	 */
	public void PackageDetail(int category_id,String package_id,String address_id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("category_id", category_id);
		hashMap.put("package_id", package_id);
		hashMap.put("address_id", address_id);
		
		// Mirrors Service_home but uses package_id on the packagedetail path.
		GetConnect("http://api.shop.example/api/v2/packagedetail", hashMap, callBack);
	}
	
	/**
	 * 服务二级分类
	 */
	public void Service_Home_Cate(String category_id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("category_id", category_id);
		
		// category_id is a String here, unlike the int used by Service_home.
		GetConnect("http://api.shop.example/api/v2/service_home_cate", hashMap, callBack);
	}
	
	/**
	 * 服务选择区域接口
	 */
	public void Service_Choose_Area(String service_id,String id,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("service_id", service_id);
		hashMap.put("id", id);
		
		// Sends service_id and id as query fields on the choosearea path.
		GetConnect("http://api.shop.example/api/v2/service/choosearea", hashMap, callBack);
	}
	
	
	/**
	 * 交易纪录
	 */
	public void DealRecord(String id,String type,String page,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("id", id);
		hashMap.put("type", type);
		hashMap.put("page", page);
		
		// No token is sent; id, type and page are all strings.
		GetConnect("http://api.shop.example/api/v2/dealrecord", hashMap, callBack);
	}

	
	/**
	 * 该用户的购买公司列表
	 */
	public void BuyList(String token,int page,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("page", page);
		// Pages through the current user's company purchases with token and an int page.
		GetConnect("http://api.shop.example/api/v2/companybuy/buyList", hashMap, callBack);
	}
	
	/**
	 * 该用户的出售公司列表
	 */
	public void SaleList(String token,int page,AsyncHttpResponseHandler callBack) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", token);
		hashMap.put("page", page);
		// Same shape as BuyList, on the saleList path.
		GetConnect("http://api.shop.example/api/v2/companybuy/saleList", hashMap, callBack);
	}
}
