/*
 * Reads one trade mode's favourites string from the default preferences, under the lowercase mode
 * name plus "Favorites": OTC reads "otcFavorites". Null means nothing has been saved.
 */
package com.quarilia.mit_atrade.trapattern;

import android.content.Context;

import com.quarilia.mit_atrade.commons.util.preference.PreferenceUtils;

/**
 * 某一交易模式的自选，行情页面保存在默认SharedPreferences中，如"jqFavorites"
 */
public class FavoriteStore {

    private final Context context;
    private final String key;

    public FavoriteStore(Context context, TradeMode mode) {
        this.context = context;
        this.key = mode.name().toLowerCase() + "Favorites";
    }

    public String getFavorites() {
        return PreferenceUtils.getString(context, key, null);
    }
}
