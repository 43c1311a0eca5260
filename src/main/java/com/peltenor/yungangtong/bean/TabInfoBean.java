/*
 * Holds one service-list entry as plain strings, each given through its setter and null until set.
 * Flag-like values such as isSpecial and isDelete are strings and not booleans, so any reader
 * compares their text. The same holds for statusKey, which carries the entry's audit state. A
 * holder that binds a row reads the title, the icon, the info, the package address, the app id and
 * these keys from this bean.
 */
package com.peltenor.yungangtong.bean;

/**
 * One entry of the service list (appServiceList): a business mini-program with its audit state.
 */
public class TabInfoBean {

    private String icon;
    private String id;
    private String info;
    private String statusKey;
    /**
     * This is text, not a boolean, so a check must compare the string value.
     */
    private String isSpecial;
    private String isDelete;
    private String loginUrl;
    private String packageUrl;
    private String systemId;
    private String title;
    private String appId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStatusKey() {
        return statusKey;
    }

    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
