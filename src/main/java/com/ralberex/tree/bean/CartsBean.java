/*
 * Holds one cart entry parsed from a server JSON object, including a nested list of address beans
 * that AddressBean's own parser builds. parseJSON fills the scalar fields first, then the address
 * list, and returns the same instance.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartsBean extends BaseBean {
    private String row_id;
    private String title;
    private String img;
    private String money;
    private int production_id;
    private int production_number;
    private String type;
    /**
     * Starts empty, so getAddressBeans does not return null unless the setter is given null.
     * parseJSON appends to it without clearing, so a second call on the same instance adds the
     * addresses again.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        // The opt accessors return defaults for missing keys instead of throwing, so an absent
        // scalar field never stops parsing; optInt yields 0 for a missing or non-numeric value.
        row_id = jsonObj.optString("row_id");
        title = jsonObj.optString("title");
        img = jsonObj.optString("img");
        money = jsonObj.optString("money");
        production_id = jsonObj.optInt("production_id");
        production_number = jsonObj.optInt("production_number");
        type= jsonObj.optString("type");
        try {
            // getJSONArray throws JSONException when "address" is missing or not an array. The
            // catch below logs it and keeps the fields already set, and any addresses added before
            // a failing element stay in the list.
            JSONArray addressArray = jsonObj.getJSONArray("address");
            if (addressArray != null && addressArray.length() > 0) {
                for (int i=0;i<addressArray.length();i++) {
                    AddressBean addressBean = new AddressBean();
                    addressBean.parseJSON(addressArray.getJSONObject(i));
                    addressBeans.add(addressBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AddressBean> getAddressBeans() {
        return addressBeans;
    }

    public void setAddressBeans(List<AddressBean> addressBeans) {
        this.addressBeans = addressBeans;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getProduction_id() {
        return production_id;
    }

    public void setProduction_id(int production_id) {
        this.production_id = production_id;
    }

    public int getProduction_number() {
        return production_number;
    }

    public void setProduction_number(int production_number) {
        this.production_number = production_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
