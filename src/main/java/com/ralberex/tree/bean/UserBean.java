/*
 * Holds the user's profile read from JSON: parseJSON fills five fields and returns this. Only name
 * and sex have setters, so those two can be changed on the object without a new parse.
 */
package com.ralberex.tree.bean;

import com.ralberex.tree.exceptiom.NetRequestException;

import org.json.JSONObject;

/**
 * The logged-in user's profile. sex is 0 for male and 1 for female.
 */
public class UserBean extends BaseBean {
    private String name;
    private String avatar;
    private String address;
    private String phone;
    private int sex;

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public Object parseJSON(JSONObject jsonObj) throws NetRequestException {
        name = jsonObj.optString("name");
        avatar = jsonObj.optString("avatar");
        address = jsonObj.optString("address");
        phone = jsonObj.optString("phone");
        // A missing or non-numeric sex becomes 0, which under the rule above reads as male.
        sex = jsonObj.optInt("sex");
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
