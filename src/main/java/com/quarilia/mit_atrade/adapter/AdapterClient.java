/*
 * Static helpers that send form requests to the adapter server through HttpClient and turn the
 * JSON replies into maps. Most entry points first update the session's last-active time, set MODE
 * from the current trade mode and add a signature. They then parse a reply that must carry STATE.
 * DATAS comes in two shapes: an array of JSON objects (parseResponse) or a table whose first row
 * holds the column names (parseDatas and parseRows). The table form can drop rows without a usable
 * NEWPRICE. callMulti merges three such tables from the JQ, XS and OTC sections of one reply.
 */
package com.quarilia.mit_atrade.adapter;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.ApiException;
import com.quarilia.mit_atrade.commons.base.api.ApiBase;
import com.quarilia.mit_atrade.commons.base.log.AppLog;
import com.quarilia.mit_atrade.commons.util.http.HttpClient;
import com.quarilia.mit_atrade.commons.util.json.JsonUtil;
import com.quarilia.mit_atrade.commons.util.collection.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.trapattern.TradeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdapterClient extends ApiBase {

    private static final String logTag = AppLog.makeTag(AdapterClient.class);

    
	/**
	 * 逻辑
	 * 1、处理整个HTTP的请求过程
	 * 2、接收服务器响应信息客户端解析Json
	 * 3、数据初步处理成Map，并判断有错误的对象
	 * 4、返回Map对象给总调用处
	 */
    //请求调用地址地址
    private static final String adapterUrl = ATradeApp.adapterAddress + "/MIS-Adapter/";


    public static Map call(String adapterPath, Map params) throws ApiException {

        if (params == null) params = new HashMap();

        String adapter = (String) params.get("ADAPTER");
        // These four adapter codes do not count as user activity. Other codes update the
        // last-active time only when the current trade mode has a logged-in user id.
        if (!"MT2005".equals(adapter) && !"MTXHFS1013".equals(adapter) && !"MTXHFS1005".equals(adapter) && !"MTXHFS1017".equals(adapter) && ATradeApp.session.getLoginInfo(ATradeApp.tradeMode).getUserId() != null){
            ATradeApp.session.setLastActiveTime(System.currentTimeMillis());
        }

        // Requires ADAPTER in params, since it is cast and read. In NFXG mode, codes starting with
        // MT2 and code MT1007 are sent as JQ. SALE mode is sent as XS, and every other mode is
        // sent under its own name.
        if (TradeMode.NFXG == ATradeApp.tradeMode && (((String) params.get("ADAPTER")).startsWith("MT2") || "MT1007".equals(params.get("ADAPTER")))) {
            params.put("MODE", TradeMode.JQ.toString());
        } else if (TradeMode.SALE == ATradeApp.tradeMode) {
            params.put("MODE", "XS");
        } else {
            params.put("MODE", ATradeApp.tradeMode.toString());
        }

        // SIGNATURE is added only when the session has one.
        if(ATradeApp.session.getSignature() != null) {
            params.put("SIGNATURE", ATradeApp.session.getSignature());
        }
        String response = HttpClient.request(adapterUrl + adapterPath, params);
        // Expects DATAS as an array of JSON objects, not as a header table.
        return parseResponse(response);
    }

    public static Map callFiltered(String adapterPath, Map params, Boolean filter) throws ApiException {
        if (params == null) params = new HashMap();
        String adapter = (String) params.get("ADAPTER");
        if (!"MT2005".equals(adapter) && !"MTXHFS1013".equals(adapter) && !"MTXHFS1005".equals(adapter) && !"MTXHFS1017".equals(adapter) && ATradeApp.session.getLoginInfo(ATradeApp.tradeMode).getUserId() != null){
            ATradeApp.session.setLastActiveTime(System.currentTimeMillis());
        }

        if (TradeMode.NFXG == ATradeApp.tradeMode && (((String) params.get("ADAPTER")).startsWith("MT2") || "MT1007".equals(params.get("ADAPTER")))) {
            params.put("MODE", TradeMode.JQ.toString());
        } else if (TradeMode.SALE == ATradeApp.tradeMode) {
            params.put("MODE", "XS");
        } else {
            params.put("MODE", ATradeApp.tradeMode.toString());
        }

        // SIGNATURE is put even when the session value is null.
        params.put("SIGNATURE", ATradeApp.session.getSignature());

        String response = HttpClient.request(adapterUrl + adapterPath, params);
        // Parses DATAS as a header table and drops price-less rows when filter is true. filter is
        // unboxed, so it must not be null.
        return parseDatas(response, filter);
    }

    public static Map callWithRefresh(String adapterPath, Map params, Boolean refresh, Boolean filter) throws ApiException {
        if (params == null) params = new HashMap();

        // Here the refresh flag, not the adapter code, decides whether the last-active time is
        // updated.
        if (refresh && ATradeApp.session.getLoginInfo(ATradeApp.tradeMode).getUserId() != null){
            ATradeApp.session.setLastActiveTime(System.currentTimeMillis());
        }

        if (TradeMode.NFXG == ATradeApp.tradeMode && (((String) params.get("ADAPTER")).startsWith("MT2") || "MT1007".equals(params.get("ADAPTER")))) {
            params.put("MODE", TradeMode.JQ.toString());
        } else if (TradeMode.SALE == ATradeApp.tradeMode) {
            params.put("MODE", "XS");
        } else {
            params.put("MODE", ATradeApp.tradeMode.toString());
        }

        params.put("SIGNATURE", ATradeApp.session.getSignature());

        String response = HttpClient.request(adapterUrl + adapterPath, params);
        return parseDatas(response, filter);
    }

    /**
     * 消除结构没有表头的解析
     */
    private static List parseList(String str) throws ApiException {
        // Blank input gives an empty list. Otherwise each element is turned into a map through its
        // string form, so [{"A":"1"},{"A":"2"}] gives two maps. Any failure becomes a
        // CODE_PARSE_ERROR ApiException.
        List list = new ArrayList();

        if (!StringUtil.isBlank(str)) {
            //解析json是否合法
            try {
                JSONArray jarray = new JSONArray(str);

                for (int i = 0; i < jarray.length(); i++) {
                    list.add(JsonUtil.toMap(jarray.get(i).toString()));
                }

            }catch (Exception e){
                e.printStackTrace();
                AppLog.log(logTag, "非法JSON数组字符串======>" + str);
                throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
            }
        }

        return list;
    }

    private static Map parseResponse(String str) throws ApiException {
        Map map = new HashMap();
        Map rsp = JsonUtil.toMap(str);

        // A reply without STATE is rejected. STATE's value is copied through unchecked, so callers
        // must test it themselves.
        if (MapUtil.isEmpty(rsp) || !rsp.containsKey("STATE")){
            AppLog.log(logTag, "非按约定传递的json数据========>" + str);
            throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
        }

        map.putAll(rsp);
        // Rows are read from DATAS or, when DATAS has no value, from DATES. They are always stored
        // under DATAS, with an empty list when neither key has a value.
        if (MapUtil.hasValue(rsp, "DATAS")) {
            map.put("DATAS", parseList(rsp.get("DATAS").toString()));
        }else if (MapUtil.hasValue(rsp, "DATES")){
            map.put("DATAS", parseList(rsp.get("DATES").toString()));
        }else{
            map.put("DATAS", new ArrayList());
        }

        return map;
    }

    private static Map parseDatas(String str, Boolean filter) throws ApiException {
        Map map = new HashMap();
        Map rsp = JsonUtil.toMap(str);

        if (MapUtil.isEmpty(rsp) || !rsp.containsKey("STATE")){
            AppLog.log(logTag, "非按约定传递的json数据========>" + str);
            throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
        }

        map.putAll(rsp);
        if (MapUtil.hasValue(rsp, "DATAS")) {
            map.put("DATAS", parseRows(rsp.get("DATAS").toString(), filter));
        }else{
            map.put("DATAS", new ArrayList());
        }

        return map;
    }

    /**
     * Turns a table such as [["CODE","NEWPRICE"],["A","1.2"],["B","--"]] into one map per data
     * row, keyed by header name, with every value as a string. With filterBlankPrice this yields
     * only {CODE=A, NEWPRICE=1.2}. A table holding only a header gives an empty list.
     */
    private static List parseRows(String rows, boolean filterBlankPrice) {
        List datas = new ArrayList();

        try {
            //首行为表头
            JSONArray jArray = new JSONArray(rows);
            //除表头外还有数据行
            if (jArray.length() > 1) {

                JSONArray titles = new JSONArray(jArray.get(0).toString());
                if (titles.length() > 0) {
                    for (int i = 1; i < jArray.length(); i++) {
                        Map data = new HashMap();

                        JSONArray values = new JSONArray(jArray.get(i).toString());
                        // Loops over the row's values, so a short row leaves later columns absent.
                        // A row longer than the header throws, which ends parsing.
                        for(int j=0; j< values.length(); j++) {
                            data.put(titles.get(j).toString(), values.get(j).toString());
                        }

                        if(filterBlankPrice) {
                            //过滤非标准数据
                            if(!"--".equals(data.get("NEWPRICE")) && !"0".equals(data.get("NEWPRICE"))) {
                                datas.add(data);
                            } else {
                                AppLog.warn(logTag, "过滤了非标准JSON数据中的======》" + data);
                            }
                        } else {
                            datas.add(data);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Errors are printed and swallowed, so unlike parseList this returns the rows
            // collected so far instead of throwing.
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * CSP接口调用
     */
    public static Map callCsp(String adapterPath, Map params) throws ApiException {

        if (params == null) params = new HashMap();

        // Updates the last-active time for any logged-in user. It adds no MODE and uses a fixed
        // signature constant instead of the session's.
        if (ATradeApp.session.getLoginInfo(ATradeApp.tradeMode).getUserId() != null){
            ATradeApp.session.setLastActiveTime(System.currentTimeMillis());
        }

        params.put("SIGNATURE", "YOUR_CSP_SIGNATURE");
        String url = "http://csp.example:81" + "/" + "portal" + "/" + "CSP-Adapter" + "/" + adapterPath;
        String response = HttpClient.request(url, params);
        // Parsed like call, with DATAS as an array of objects.
        return parseResponse(response);
    }

    //分别解析JQ、XS、OTC三段数据并合并
    public static Map callMulti(String adapterUrl, Map params, Boolean filter) throws ApiException {
        if(null == params) params = new HashMap();
        // No MODE, SIGNATURE or last-active update is applied here. The caller supplies the full
        // URL and any signature.
        String jsonStr = HttpClient.request(adapterUrl, params);
        Map tempMap = new HashMap();
        Map resultMap = new HashMap();
        Map rspMap = JsonUtil.toMap(jsonStr);
        if (MapUtil.isEmpty(rspMap)){
            AppLog.log(logTag, "非按约定传递的json数据========>" + jsonStr);
            throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
        }
        List alllist = new ArrayList();

        //JQ分区
        if (rspMap.containsKey("JQ")) {
            if (rspMap.get("JQ") != null) {
                // The section value is cast to String and parsed a second time.
                tempMap = JsonUtil.toMap((String) rspMap.get("JQ"));

                // A section that is present but lacks STATE fails the whole call, even if other
                // sections were valid.
                if (MapUtil.isEmpty(tempMap) || !tempMap.containsKey("STATE")){
                    AppLog.log(logTag, "非按约定传递的json数据========>" + jsonStr);
                    throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
                }

                resultMap.putAll(tempMap);

                if (MapUtil.hasValue(tempMap, "DATAS")) {
                    alllist.addAll(parseRows(tempMap.get("DATAS").toString(), filter));
                }else{
                    // This empty DATAS placeholder is replaced at the end by the combined list.
                    resultMap.put("DATAS", new ArrayList());
                }
            }
        }

        //XS分区
        if (rspMap.containsKey("XS")) {
            if (rspMap.get("XS") != null) {
                tempMap = JsonUtil.toMap((String) rspMap.get("XS"));

                if (MapUtil.isEmpty(tempMap) || !tempMap.containsKey("STATE")){
                    AppLog.log(logTag, "非按约定传递的json数据========>" + jsonStr);
                    throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
                }

                resultMap.putAll(tempMap);

                if (MapUtil.hasValue(tempMap, "DATAS")) {
                    alllist.addAll(parseRows(tempMap.get("DATAS").toString(), filter));
                }else{
                    resultMap.put("DATAS", new ArrayList());
                }
            }
        }

        //OTC分区
        if (rspMap.containsKey("OTC")) {
            if (rspMap.get("OTC") != null) {
                tempMap = JsonUtil.toMap((String) rspMap.get("OTC"));

                if (MapUtil.isEmpty(tempMap) || !tempMap.containsKey("STATE")){
                    AppLog.log(logTag, "非按约定传递的json数据========>" + jsonStr);
                    throw new ApiException(ApiException.CODE_PARSE_ERROR, ApiException.MSG_PARSE_ERROR);
                }

                resultMap.putAll(tempMap);

                if (MapUtil.hasValue(tempMap, "DATAS")) {
                    alllist.addAll(parseRows(tempMap.get("DATAS").toString(), filter));
                }else{
                    resultMap.put("DATAS",  new ArrayList());
                }
            }
        }

        // The combined list is empty when no section is present or none has rows.
        resultMap.put("DATAS", alllist);

        return resultMap;
    }
}
