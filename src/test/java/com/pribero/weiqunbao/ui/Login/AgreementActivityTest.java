/*
 * Opens the agreement screen from the registration screen and checks that its WebView loads the
 * protocol HTML exactly as the server's store holds it.
 */
package com.pribero.weiqunbao.ui.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;

import org.junit.Test;

public class AgreementActivityTest extends AppTest {

    @Test
    public void showsTheProtocolTheServerHolds() {
        // nanoTime makes the text unique to this run, so a match shows the page came from the
        // store and not from a cached or bundled copy.
        server.store.protocolText = "<p>协议第" + System.nanoTime() + "版</p>";
        RegisterActivity register = start(RegisterActivity.class);
        register.findViewById(R.id.tv_agreement).performClick();
        AgreementActivity agreement = next(AgreementActivity.class);
        WebView web = agreement.findViewById(R.id.wv_handbook);
        // The page is loaded with loadDataWithBaseURL once the server answers, so the test waits
        // for that call.
        idleUntil("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(server.store.protocolText, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
