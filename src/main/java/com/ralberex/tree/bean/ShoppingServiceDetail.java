/*
 * Holds the detail of a service or package read from JSON: parseJSON fills seven fields and
 * returns this, and the getters only read them. The price field shop_money is kept as text, while
 * the id and both area ids are ints.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * The detail of a service or package with its chosen area ids (0 when none is chosen).
 */
public class ShoppingServiceDetail extends BaseBean {
    private int id;
    private String img;
    private String title;
    private String shop_money;
    private String intro;
    private int service_address_id;
    private int package_address_id;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        id = jsonObj.optInt("id");
        img = jsonObj.optString("img");
        title = jsonObj.optString("title");
        shop_money = jsonObj.optString("shop_money");
        intro = jsonObj.optString("intro");
        // optInt gives 0 when the key is missing, null or not a number, which is the same 0 that
        // marks no chosen area, so both cases read as nothing chosen.
        service_address_id = jsonObj.optInt("service_address_id");
        package_address_id = jsonObj.optInt("package_address_id");
        return this;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getShop_money() {
        return shop_money;
    }

    public String getIntro() {
        return intro;
    }

    public int getService_address_id() {
        return service_address_id;
    }

    public int getPackage_address_id() {
        return package_address_id;
    }
}
