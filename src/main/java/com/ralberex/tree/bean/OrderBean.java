/*
 * Holds one order parsed from a server JSON object: identifiers, status codes, totals and
 * timestamps as plain strings or ints, plus the order's goods. Each goods element becomes a
 * ProductionBean through its orderParseJSON mapping rather than parseJSON, and parseJSON returns
 * the finished instance.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean extends BaseBean {
    private String order_sn;
    private int progress_id;
    /**
     * Status and progress values are kept as raw integers, and nothing here interprets them.
     */
    private int order_status;
    private int pay_status;
    private int sum_number;
    private String money_paid;
    private String expiration;
    private String created_at;
    private String updated_at;
    /**
     * Filled only by parseJSON, which appends without clearing, so parsing into the same instance
     * again duplicates the goods.
     */
    private List<ProductionBean> productionBeans = new ArrayList<>();

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        order_sn = jsonObj.optString("order_sn");
        // optInt returns 0 when the key is absent or not numeric, so a missing status cannot be
        // told apart from a status of 0.
        progress_id = jsonObj.optInt("progress_id");
        order_status = jsonObj.optInt("order_status");
        pay_status = jsonObj.optInt("pay_status");
        sum_number = jsonObj.optInt("sum_number");
        money_paid = jsonObj.optString("money_paid");
        // Expiration and both timestamps stay as the server's strings, and no date parsing happens
        // here.
        expiration = jsonObj.optString("expiration");
        created_at = jsonObj.optString("created_at");
        updated_at = jsonObj.optString("updated_at");
        try {
            // Goods arrive under the "goods" key. getJSONArray throws JSONException if that key is
            // missing or is not an array; the catch logs it, the scalar fields stay set, and the
            // list keeps whatever was added before the failure.
            JSONArray jsonArray = jsonObj.getJSONArray("goods");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i=0;i<jsonArray.length();i++) {
                    ProductionBean productionBean = new ProductionBean();
                    // orderParseJSON reads order-specific keys such as goods_price and
                    // production_title, which parseJSON does not read.
                    productionBean.orderParseJSON(jsonArray.getJSONObject(i));
                    productionBeans.add(productionBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public List<ProductionBean> getProductionBeans() {
        return productionBeans;
    }

    public void setProductionBeans(List<ProductionBean> productionBeans) {
        this.productionBeans = productionBeans;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getProgress_id() {
        return progress_id;
    }

    public void setProgress_id(int progress_id) {
        this.progress_id = progress_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getSum_number() {
        return sum_number;
    }

    public void setSum_number(int sum_number) {
        this.sum_number = sum_number;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
