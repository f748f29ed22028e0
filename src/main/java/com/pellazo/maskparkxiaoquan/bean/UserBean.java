/*
 * Holds the logged-in account as Gson maps it. AccountManager saves it as JSON and reads it back,
 * so the field names are also the stored keys, and renaming one loses that value from saved
 * accounts. Setters exist only for uid, ugroup, tmpimg, code, money and the Alipay account, so
 * those can be changed in memory before updateAccount saves the bean again.
 */
package com.pellazo.maskparkxiaoquan.bean;

/**
 * The logged-in account, as users/login answers it.
 */
public class UserBean {
    private String id;
    private String uid;
    private String nickname;
    private String headimg;
    private String sex;
    private String city;
    private String ugroup;
    private String isauth;
    private String yh_range;
    private String tmpimg;
    private String code;
    private String money;
    private AliAccountBean aliacc;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getUgroup() {
        return ugroup;
    }

    public void setUgroup(String ugroup) {
        this.ugroup = ugroup;
    }

    public String getIsauth() {
        return isauth;
    }

    public String getYh_range() {
        return yh_range;
    }

    public String getTmpimg() {
        return tmpimg;
    }

    public void setTmpimg(String tmpimg) {
        this.tmpimg = tmpimg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The accessor names differ from the field. Gson reads and writes the field aliacc, so the
     * JSON key stays aliacc whatever these methods are called.
     */
    public AliAccountBean getAliAccountBean() {
        return aliacc;
    }

    public void setAliAccountBean(AliAccountBean aliAccountBean) {
        this.aliacc = aliAccountBean;
    }
}
