/*
 * The five trade modes; their lowercase names serve as preference key prefixes in FavoriteStore
 * and AtySet.
 */
package com.quarilia.mit_atrade.trapattern;

/**
 * 交易模式
 */
public enum TradeMode {
    JQ, OTC, TZP, NFXG, SALE
}
