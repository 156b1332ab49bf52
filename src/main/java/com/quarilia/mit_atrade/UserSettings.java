/*
 * Write-only holder for per-mode preference values: a default start page and default order kinds
 * for each of the five trade modes, set as option codes in string form such as "1" or "2".
 */
package com.quarilia.mit_atrade;

/**
 * 用户设置：默认启动页面（1其他 2自选）与默认下单品种（1其他 2自选）
 */
public class UserSettings {

    /**
     * Each start-page field carries a mode prefix, as do the preference keys AtySet reads, for
     * example "jqDefaultStartPage".
     */
    private String jqDefaultStartPage;
    private String otcDefaultStartPage;
    private String tzpDefaultStartPage;
    private String nfxgDefaultStartPage;
    private String saleDefaultStartPage;
    /**
     * The JQ order-kinds field has no prefix. This matches the "defaultOrderKinds" preference key
     * that AtySet reads for JQ, while the other modes use their lowercase mode name as a prefix.
     */
    private String defaultOrderKinds;
    private String otcDefaultOrderKinds;
    private String tzpDefaultOrderKinds;
    private String nfxgDefaultOrderKinds;
    private String saleDefaultOrderKinds;

    public void setJqDefaultStartPage(String jqDefaultStartPage) {
        this.jqDefaultStartPage = jqDefaultStartPage;
    }

    public void setOtcDefaultStartPage(String otcDefaultStartPage) {
        this.otcDefaultStartPage = otcDefaultStartPage;
    }

    public void setTzpDefaultStartPage(String tzpDefaultStartPage) {
        this.tzpDefaultStartPage = tzpDefaultStartPage;
    }

    public void setNfxgDefaultStartPage(String nfxgDefaultStartPage) {
        this.nfxgDefaultStartPage = nfxgDefaultStartPage;
    }

    public void setSaleDefaultStartPage(String saleDefaultStartPage) {
        this.saleDefaultStartPage = saleDefaultStartPage;
    }

    public void setDefaultOrderKinds(String defaultOrderKinds) {
        this.defaultOrderKinds = defaultOrderKinds;
    }

    public void setOtcDefaultOrderKinds(String otcDefaultOrderKinds) {
        this.otcDefaultOrderKinds = otcDefaultOrderKinds;
    }

    public void setTzpDefaultOrderKinds(String tzpDefaultOrderKinds) {
        this.tzpDefaultOrderKinds = tzpDefaultOrderKinds;
    }

    public void setNfxgDefaultOrderKinds(String nfxgDefaultOrderKinds) {
        this.nfxgDefaultOrderKinds = nfxgDefaultOrderKinds;
    }

    public void setSaleDefaultOrderKinds(String saleDefaultOrderKinds) {
        this.saleDefaultOrderKinds = saleDefaultOrderKinds;
    }
}
