package com.quarilia.mit_atrade.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.TestSupport;
import com.quarilia.mit_atrade.commons.exception.ApiException;
import com.quarilia.mit_atrade.trapattern.TradeMode;
import com.quarilia.mit_atrade.trapattern.common.activity.OpenAccountAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdapterLayerTest extends TestSupport {

    private static final String PATH = "commonAdapter.action?";

    private static Map params(String adapter) {
        Map params = new HashMap();
        params.put("ADAPTER", adapter);
        return params;
    }

    @Test
    public void replyWithoutStateRaisesAndAdapterBaseGivesAnEmptyMap() {
        assertThrows(ApiException.class, () -> AdapterClient.call(PATH, params("MT2002")));
        assertTrue(new ApiClient().requestWithOptions(null, "MT2002", false, false).isEmpty());
        String page = ATradeApp.adapterAddress + "/MIS-Adapter/terms.html";
        assertThrows(ApiException.class, () -> AdapterClient.callMulti(page, null, false));
    }

    @Test
    public void headerRowNamesEachRowsFields() {
        List<Map> rows = (List<Map>) new ApiClient().getStaticData().get("DATAS");
        assertEquals(3, rows.size());
        assertEquals("CERTIFICATE", rows.get(0).get("TYPE"));
        assertEquals("居民身份证", rows.get(0).get("NAME"));
        assertEquals("CCB", rows.get(2).get("ID"));
    }

    @Test
    public void quoteSegmentsAreMergedWithoutUnpricedRows() {
        List<Map> rows = (List<Map>) new ApiClient().requestWithOptions(null, "MT2002", true, true).get("DATAS");
        List<Object> codes = new ArrayList<Object>();
        for (Map row : rows) {
            codes.add(row.get("CODE"));
        }
        assertEquals(Arrays.asList("JQ001", "XS001", "OTC001"), codes);
    }

    @Test
    public void modeFollowsTheTradeMode() throws ApiException {
        Map params = params("MT1006");
        AdapterClient.call(PATH, params);
        assertEquals("JQ", params.get("MODE"));
        ATradeApp.tradeMode = TradeMode.SALE;
        AdapterClient.call(PATH, params);
        assertEquals("XS", params.get("MODE"));
        ATradeApp.tradeMode = TradeMode.NFXG;
        AdapterClient.call(PATH, params);
        assertEquals("NFXG", params.get("MODE"));
        params = params("MT2001");
        AdapterClient.callWithRefresh(PATH, params, false, false);
        assertEquals("JQ", params.get("MODE"));
    }

    @Test
    public void openAccountStepsReturnTheServersReply() {
        Map card = new HashMap();
        card.put("BANKCARDNUMBER", "4111111111111111");
        assertEquals("0", new OpenAccountAdapter().openAccountStep5(card).get("STATE"));
        Map reply = new OpenAccountAdapter().openAccountStep1(null);
        assertEquals("1", reply.get("STATE"));
        assertEquals("未知的功能号：OPENACCOUNT001", reply.get("MSG"));
    }
}
