/*
 * Handles a choice in AtySet's default order kinds dialog. For the current ATradeApp.tradeMode,
 * the favorites option stores "2" and any other option stores "1". The value is written both to
 * ATradeApp.userSettings and to a preference key for that mode, and the chosen option text is
 * shown in orderKindsText. Choosing favorites while that mode's favorite store is empty or blank
 * shows a notice and saves nothing.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.preference.PreferenceUtils;
import com.quarilia.mit_atrade.trapattern.TradeMode;

/**
 * 默认设置品种对话框点击监听处理<br/>
 *
 * 摘要：<br/>
 * 1、判断选择的选项<br/>
 *      1.1、设置为\自选品种\<br/>
 *      1.2、设置为其他选项<br/>
 */
final class OrderKindsClickListener implements DialogInterface.OnClickListener {

    /**
     * AtySet类实例
     */
    final AtySet settings;

    /**
     * 构造方法
     * @param paramSet 调用的AtySet实例
     */
    OrderKindsClickListener(AtySet paramSet) {
        // The activity is kept to reach its option list, favorite stores, label and preference
        // context.
        this.settings = paramSet;
    }

    /**
     * 默认设置品种<br/>
     *
     * 摘要：<br/>
     * 1、判断选择的选项<br/>
     * 2、设置默认品种<br/>
     */
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Dismissed first, so the dialog closes even on the paths that return without saving.
        paramDialogInterface.dismiss();
        // 品种设置
        if (TradeMode.JQ.equals(ATradeApp.tradeMode)) {
            String favorites = this.settings.jqFavoriteStore.getFavorites();
            // The choice is recognised by the option's text, not its position: paramInt only picks
            // the entry from orderKindsOptions.
            if ("自选品种".equals(this.settings.orderKindsOptions[paramInt])) {
                // Null or whitespace-only favorites, such as "  ", which trims to "", block the
                // favorites choice.
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                // The in-memory setting and the stored preference get the same value.
                ATradeApp.userSettings.setDefaultOrderKinds("2");
                PreferenceUtils.putString(this.settings, "defaultOrderKinds", "2");
                // The label shows the option text exactly as listed in orderKindsOptions.
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            } else {
                // Any option other than favorites maps to "1".
                ATradeApp.userSettings.setDefaultOrderKinds("1");
                PreferenceUtils.putString(this.settings, "defaultOrderKinds", "1");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            }
        } else if (TradeMode.OTC.equals(ATradeApp.tradeMode)) {
            // OTC repeats the JQ logic with the otc-prefixed setter and key.
            String favorites = this.settings.otcFavoriteStore.getFavorites();
            if ("自选品种".equals(this.settings.orderKindsOptions[paramInt])) {
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setOtcDefaultOrderKinds("2");
                PreferenceUtils.putString(this.settings, "otcDefaultOrderKinds", "2");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            } else {
                ATradeApp.userSettings.setOtcDefaultOrderKinds("1");
                PreferenceUtils.putString(this.settings, "otcDefaultOrderKinds", "1");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            }
        } else if (TradeMode.TZP.equals(ATradeApp.tradeMode)) {
            // TZP repeats the JQ logic with its own store, setter and key.
            String favorites = this.settings.tzpFavoriteStore.getFavorites();
            if ("自选品种".equals(this.settings.orderKindsOptions[paramInt])) {
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setTzpDefaultOrderKinds("2");
                PreferenceUtils.putString(this.settings, "tzpDefaultOrderKinds", "2");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            } else {
                ATradeApp.userSettings.setTzpDefaultOrderKinds("1");
                PreferenceUtils.putString(this.settings, "tzpDefaultOrderKinds", "1");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            }
        } else if (TradeMode.NFXG.equals(ATradeApp.tradeMode)) {
            // NFXG repeats the JQ logic with its own store, setter and key.
            String favorites = this.settings.nfxgFavoriteStore.getFavorites();
            if ("自选品种".equals(this.settings.orderKindsOptions[paramInt])) {
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setNfxgDefaultOrderKinds("2");
                PreferenceUtils.putString(this.settings, "nfxgDefaultOrderKinds", "2");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            } else {
                ATradeApp.userSettings.setNfxgDefaultOrderKinds("1");
                PreferenceUtils.putString(this.settings, "nfxgDefaultOrderKinds", "1");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            }
        } else if (TradeMode.SALE.equals(ATradeApp.tradeMode)) {
            // SALE repeats the JQ logic with its own store, setter and key. A mode that matches
            // none of the five branches saves nothing and leaves the label unchanged.
            String favorites = this.settings.saleFavoriteStore.getFavorites();
            if ("自选品种".equals(this.settings.orderKindsOptions[paramInt])) {
                if (favorites == null || favorites.trim().equals("")) {
                    this.settings.showNoFavorites();
                    return;
                }
                ATradeApp.userSettings.setSaleDefaultOrderKinds("2");
                PreferenceUtils.putString(this.settings, "saleDefaultOrderKinds", "2");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            } else {
                ATradeApp.userSettings.setSaleDefaultOrderKinds("1");
                PreferenceUtils.putString(this.settings, "saleDefaultOrderKinds", "1");
                this.settings.orderKindsText.setText(this.settings.orderKindsOptions[paramInt]);
            }
        }
    }
}
