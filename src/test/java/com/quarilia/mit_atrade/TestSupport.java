package com.quarilia.mit_atrade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarilia.mit_atrade.trapattern.TradeMode;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in in-process and waits for work on real background threads; tests that use
 * the stand-in extend it, and their trade mode is back to JQ after each test.
 */
public abstract class TestSupport {

    @BeforeClass
    public static void startStandIn() throws IOException {
        startServer();
    }

    @After
    public void resetTradeMode() {
        ATradeApp.tradeMode = TradeMode.JQ;
    }

    /** Also sets the address that AtyWelcome would find, before any adapter class loads. */
    public static void startServer() throws IOException {
        StandInServer.start();
        ATradeApp.adapterAddress = "http://127.0.0.1:" + StandInServer.PROTOCOL_PORT;
    }

    /** Delivers main-looper messages until the condition holds, for 15 seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
