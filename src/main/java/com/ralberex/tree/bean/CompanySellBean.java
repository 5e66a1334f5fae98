/*
 * Holds the ten text fields of a company sell application. parseJSON fills every field from the
 * JSON key of the same name and returns the same instance, and the setters let a form fill the
 * same fields one by one instead. All values, including years and capital, are kept as strings, so
 * no number check or range check happens here.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * A company sell application, filled by the sell form and passed on as Serializable.
 */
public class CompanySellBean extends BaseBean {
    private String name;
    private String tel;
    private String company;
    private String address;
    private String years;
    private String capital;
    private String category;
    private String industry;
    private String taxation;
    private String intro;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        // Each key is read with optString, so a missing key gives an empty string rather than
        // null; a field set neither by parseJSON nor by its setter stays null.
        name = jsonObj.optString("name");
        tel = jsonObj.optString("tel");
        company = jsonObj.optString("company");
        address = jsonObj.optString("address");
        // years and capital are read as text even when the JSON holds numbers: optString turns a
        // number such as 5 into "5".
        years = jsonObj.optString("years");
        capital = jsonObj.optString("capital");
        category = jsonObj.optString("category");
        industry = jsonObj.optString("industry");
        taxation = jsonObj.optString("taxation");
        intro = jsonObj.optString("intro");
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
