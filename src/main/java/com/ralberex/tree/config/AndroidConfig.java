/*
 * Central table of server locations: the API base and web home URLs, plus the relative endpoint
 * paths requested from the API. All of them are compile-time string constants.
 */
package com.ralberex.tree.config;

public class AndroidConfig {
    /*api地址*/
    public static final String NET_HOST = "https://shop.example/api/v2/";
    /*服务器地址主页*/
    public static final String NET_HOST_WEB = "https://shop.example/";


    /**
     * Endpoint paths have no leading slash and NET_HOST ends with one, so joining base and path by
     * plain concatenation puts a single slash between them.
     */
    public static final String getSms = "sms";
    public static final String UserRegister = "register";
    public static final String UserLogin = "login";
    public static final String Me = "me";

    public static final String Packages = "package";
    public static final String PackageDetail = "packagedetail";
    public static final String ServiceDetail = "servicedetail";
    public static final String Service_home = "service_home";
    public static final String Service_Home_Cate = "service_home_cate";
    /**
     * Paths with an inner slash, such as this one, resolve one level deeper under the API base.
     */
    public static final String Service_Choose_Area = "service/choosearea";
    public static final String Companyvalue = "companyvalue";

    public static final String ApplyCompanyBuy = "companybuy/buy";
    /**
     * ApplyCompanySell, CompanyBuy and CompanyBuyDetail share the same path text, but changing one
     * value does not change the others.
     */
    public static final String ApplyCompanySell = "companybuy";
    public static final String Category = "companybuy/category";
    public static final String SaleList = "companybuy/saleList";
    public static final String BuyList = "companybuy/buyList";
    public static final String CompanyBuy = "companybuy";
    public static final String CompanyBuyDetail = "companybuy";

    public static final String Cart = "cart";
    public static final String CartBatch = "cart/batch";

    /**
     * Cart and AddCart share "cart", and Order, DeleteOrder and MakeOrder share "order". Each is a
     * separate constant, so any path change must be made in every one of them.
     */
    public static final String AddCart = "cart";
    public static final String Order = "order";
    public static final String DeleteOrder = "order";
    public static final String OrderProgress = "orderprogress";
    public static final String MakeOrder = "order";
    public static final String SurePay = "order/surepay";

    public static final String CheckMe = "checkme";
    public static final String UpdateMe = "updateme";
    public static final String UpdatePass = "updatepass";
    public static final String ForgetPass = "forgetpass";
    public static final String VerifyAuth = "verifyauth";
    public static final String DealRecord = "dealrecord";
    public static final String CustomerService = "customerservice";
    public static final String Advices = "advices";

    public static final String CheckAddress = "checkaddress";

    public static final String Logout = "logout";
}
