/*
 * Robolectric tests of the welcome screen. With TestSupport's server running, the probes pick its
 * addresses and open login. With the server stopped, an error dialog appears, no activity starts,
 * and confirming the dialog finishes the welcome screen.
 */
package com.quarilia.mit_atrade;

import static com.quarilia.mit_atrade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.quarilia.mit_atrade.E298.R;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AtyWelcomeTest {

    @Test
    public void startProbesTheServersAndOpensLogin() throws Exception {
        TestSupport.startServer();
        // Clears the global first, so the later assertion proves that this run set it.
        ATradeApp.pushAddress = null;
        AtyWelcome aty = Robolectric.setupActivity(AtyWelcome.class);
        // Probes run on pool threads, so the test polls until the activity finishes instead of
        // asserting at once.
        waitFor(aty::isFinishing);
        assertEquals(AtyLogin.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080", ATradeApp.adapterAddress);
        assertEquals("127.0.0.1:18081", ATradeApp.pushAddress);
    }

    @Test
    public void noServerShowsTheErrorAndNoLogin() throws Exception {
        // Stops the server so that no probe can connect.
        StandInServer.stop();
        AtyWelcome aty = Robolectric.setupActivity(AtyWelcome.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(aty.getString(R.string.server_not_available), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(aty).getNextStartedActivity());
        // Pressing the dialog's button must finish the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(aty::isFinishing);
    }
}
