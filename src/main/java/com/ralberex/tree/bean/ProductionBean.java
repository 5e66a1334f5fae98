/*
 * Holds a product line parsed from server JSON in one of two shapes. parseJSON reads the flat
 * product keys and leaves the image and the address list untouched. orderParseJSON reads the keys
 * used inside an order's goods entries, converts numeric values to strings and also builds the
 * nested address list. Both return the same instance.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductionBean extends BaseBean implements Serializable {
    private String production_id;
    private String production_type;
    private String price;
    private String quantity;
    private String production_name;
    private String production_img;
    /**
     * Filled only by orderParseJSON; parseJSON never touches it.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        production_id = jsonObj.optString("production_id");
        production_type = jsonObj.optString("production_type");
        price = jsonObj.optString("price");
        quantity = jsonObj.optString("quantity");
        production_name = jsonObj.optString("production_name");
        return this;
    }

    public Object orderParseJSON(JSONObject jsonObj) throws NetRequestException {
        // The id is read with optInt and turned into text, so 42 becomes "42", the string "42"
        // also becomes "42", and a missing or non-numeric value becomes "0".
        production_id = jsonObj.optInt("production_id") + "";
        production_type = jsonObj.optString("production_type");
        // The order shape carries the price under goods_price, which is stored in the same field
        // that parseJSON fills from price.
        price = jsonObj.optString("goods_price");
        // Quantity comes from production_number in the same way: 3 becomes "3", and an absent
        // value becomes "0".
        quantity = jsonObj.optInt("production_number") + "";
        production_name = jsonObj.optString("production_title");
        production_img = jsonObj.optString("production_img");

        try {
            // Handled as in the cart parser: a missing or non-array "address" throws
            // JSONException, which is logged, and addresses are appended without clearing the list
            // first.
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

    public String getProduction_id() {
        return production_id;
    }

    public void setProduction_id(String production_id) {
        this.production_id = production_id;
    }

    public String getProduction_type() {
        return production_type;
    }

    public void setProduction_type(String production_type) {
        this.production_type = production_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProduction_name() {
        return production_name;
    }

    public void setProduction_name(String production_name) {
        this.production_name = production_name;
    }

    public String getProduction_img() {
        return production_img;
    }

    public void setProduction_img(String production_img) {
        this.production_img = production_img;
    }

    public List<AddressBean> getAddressBeans() {
        return addressBeans;
    }

    public void setAddressBeans(List<AddressBean> addressBeans) {
        this.addressBeans = addressBeans;
    }
}
