/*
 * Handles a choice in AtySet's default start page dialog. The favorites quotes option stores "2"
 * and any other option stores "1". The value is written to ATradeApp.userSettings and to a
 * preference key prefixed by the current trade mode. Choosing favorites while that mode's favorite
 * store is empty or blank shows a notice and returns before anything is saved or the label
 * changes.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.preference.PreferenceUtils;
import com.quarilia.mit_atrade.trapattern.TradeMode;

/**
 * 默认启动页面对话框点击监听处理
 */
final class StartPageClickListener implements DialogInterface.OnClickListener {

    /**
     * AtySet类实例
     */
    final AtySet settings;

    /**
     * 构造方法
     *
     * @param paramSet 调用的AtySet实例
     */
    StartPageClickListener(AtySet paramSet) {
        this.settings = paramSet;
    }

    /**
     * 设置默认启动页面
     */
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Dismissed before any branch, so every path closes the dialog.
        paramDialogInterface.dismiss();
        // 设置默认显示页面
        if ("自选行情".equals(this.settings.startPageOptions[paramInt])) {
            if (TradeMode.JQ.equals(ATradeApp.tradeMode)) {
                String favorites = this.settings.jqFavoriteStore.getFavorites();
                // Null or whitespace-only favorites block the choice; a store returning ""
                // triggers showNoFavorites, and the saved start page stays as it was.
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                // The in-memory setting and the preference get the same value.
                ATradeApp.userSettings.setJqDefaultStartPage("2");
                PreferenceUtils.putString(this.settings, "jqDefaultStartPage", "2");
            } else if (TradeMode.OTC.equals(ATradeApp.tradeMode)) {
                // OTC, TZP, NFXG and SALE repeat the JQ check with their own store, setter and
                // key.
                String favorites = this.settings.otcFavoriteStore.getFavorites();
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setOtcDefaultStartPage("2");
                PreferenceUtils.putString(this.settings, "otcDefaultStartPage", "2");
            } else if (TradeMode.TZP.equals(ATradeApp.tradeMode)) {
                String favorites = this.settings.tzpFavoriteStore.getFavorites();
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setTzpDefaultStartPage("2");
                PreferenceUtils.putString(this.settings, "tzpDefaultStartPage", "2");
            } else if (TradeMode.NFXG.equals(ATradeApp.tradeMode)) {
                String favorites = this.settings.nfxgFavoriteStore.getFavorites();
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setNfxgDefaultStartPage("2");
                PreferenceUtils.putString(this.settings, "nfxgDefaultStartPage", "2");
            } else if (TradeMode.SALE.equals(ATradeApp.tradeMode)) {
                String favorites = this.settings.saleFavoriteStore.getFavorites();
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setSaleDefaultStartPage("2");
                PreferenceUtils.putString(this.settings, "saleDefaultStartPage", "2");
            } else {
                // With favorites chosen and an unrecognised mode, the method returns here and the
                // label is not updated.
                return;
            }
        } else {
            // Every other option stores "1" for the current mode.
            if (TradeMode.JQ.equals(ATradeApp.tradeMode)) {
                ATradeApp.userSettings.setJqDefaultStartPage("1");
                PreferenceUtils.putString(this.settings, "jqDefaultStartPage", "1");
            } else if (TradeMode.OTC.equals(ATradeApp.tradeMode)) {
                ATradeApp.userSettings.setOtcDefaultStartPage("1");
                PreferenceUtils.putString(this.settings, "otcDefaultStartPage", "1");
            } else if (TradeMode.TZP.equals(ATradeApp.tradeMode)) {
                ATradeApp.userSettings.setTzpDefaultStartPage("1");
                PreferenceUtils.putString(this.settings, "tzpDefaultStartPage", "1");
            } else if (TradeMode.NFXG.equals(ATradeApp.tradeMode)) {
                ATradeApp.userSettings.setNfxgDefaultStartPage("1");
                PreferenceUtils.putString(this.settings, "nfxgDefaultStartPage", "1");
            } else if (TradeMode.SALE.equals(ATradeApp.tradeMode)) {
                ATradeApp.userSettings.setSaleDefaultStartPage("1");
                PreferenceUtils.putString(this.settings, "saleDefaultStartPage", "1");
            }
        }
        // Reached after a saved favorites choice or after any non-favorites choice. That includes
        // a non-favorites choice under an unrecognised mode, where only the label changes.
        this.settings.startPageText.setText(this.settings.startPageOptions[paramInt]);
    }
}
