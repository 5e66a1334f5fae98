/*
 * Holds one company-for-sale entry read from a JSON object: parseJSON copies nine keys into fields
 * and returns the same instance, and the getters only read them back. Only the opt readers are
 * used, so a missing number key becomes 0 and a missing text key becomes an empty string, and
 * parsing does not throw on absent keys.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * A company for sale, passed between screens as Serializable.
 */
public class CompanyBuyBean extends BaseBean {
    private int id;
    private String img;
    private int prime;
    private String company;
    private String money;
    private String industry;
    private String province;
    private String city;
    private String intro;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        // optInt gives 0 for a missing or non-numeric "id", so 0 can mean either an absent value
        // or a real id of 0.
        id = jsonObj.optInt("id");
        img = jsonObj.optString("img");
        prime = jsonObj.optInt("prime");
        company = jsonObj.optString("company");
        money = jsonObj.optString("money");
        industry = jsonObj.optString("industry");
        province = jsonObj.optString("province");
        city = jsonObj.optString("city");
        intro = jsonObj.optString("intro");
        return this;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getPrime() {
        return prime;
    }

    public String getCompany() {
        return company;
    }

    public String getMoney() {
        return money;
    }

    public String getIndustry() {
        return industry;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIntro() {
        return intro;
    }
}
