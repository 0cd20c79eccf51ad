/*
 * Drives the registration screen, the activation-code screen and the card-payment web view under
 * Robolectric, checking registration, the activation paths and a Play purchase. Each test starts
 * from AppTestSupport.device(). Most tests then go through registered(), which fills in a name,
 * taps the register button and waits until a saved register token exists, so later steps can count
 * on one. Results are read back in three ways: the ClientInfo that ActivationHelper persists, the
 * latest toast Robolectric records, and the Realm store. Anything that depends on a backend answer
 * is polled with waitFor before it is asserted.
 */
package com.torrerio.inter5;

import static com.torrerio.inter5.AppTestSupport.realm;
import static com.torrerio.inter5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.torrerio.inter5.data.ClientInfo;
import com.torrerio.inter5.data.Translation;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.webviews.PaymentWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.device();
    }

    /**
     * Read again at every check, so each assertion sees what the activity had persisted by then.
     */
    private ClientInfo saved() {
        return ActivationHelper.loadClientInfo(app, new Gson());
    }

    private RegisterActivity registered() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etFullname)).setText("Maya Berdiyeva");
        register.findViewById(R.id.btnLogin).performClick();
        // 64 is the full token length: BackendServer's register answer hex-encodes 32 random
        // bytes, two characters per byte. Before registering, the saved token is "" (see
        // aNameShorterThanThreeLettersIsNotSent).
        waitFor("the register answer", () -> saved().registerToken.length() == 64);
        return register;
    }

    private void waitForToast(String what) throws Exception {
        // This waits for any toast at all. A test that has already shown one therefore calls
        // ShadowToast.reset() first, so that the toast it waits for comes from the step under
        // test.
        waitFor(what, () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void registerKeepsTheTokenAndShowsTheActivationOptionsAfterARestart() throws Exception {
        RegisterActivity register = registered();
        assertEquals(View.VISIBLE, register.findViewById(R.id.containerActivationButtons).getVisibility());
        assertEquals(AppTestSupport.DEVICE_ID, saved().deviceId);

        // A second activity built on the same app data acts as a restart. It must hide the
        // registration form and show the kept name, which proves the token and name survived.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.containerRegistration).getVisibility());
        assertTrue(((TextView) again.findViewById(R.id.tvRegisterInfo)).getText().toString().startsWith("Fullname: Maya Berdiyeva"));
    }

    @Test
    public void aNameShorterThanThreeLettersIsNotSent() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText name = (EditText) register.findViewById(R.id.etFullname);
        // " Al " is 4 characters but only 2 once trimmed, so the length check must trim to refuse
        // it. No dialog and an empty token together show the request was never sent.
        name.setText(" Al ");
        register.findViewById(R.id.btnLogin).performClick();
        assertNotNull(name.getError());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", saved().registerToken);
        assertEquals(View.VISIBLE, register.findViewById(R.id.containerRegistration).getVisibility());
    }

    @Test
    public void activationIsRefusedByTheLicenceServer() throws Exception {
        RegisterActivity register = registered();
        register.findViewById(R.id.btnActivate).performClick();
        waitForToast("the activation answer");
        // The text matches the refusal that BackendServer's activato answer carries.
        assertEquals("Activation refused: this copy has no licence", ShadowToast.getTextOfLatestToast());
        // No Translation row and no activation flag show that a refused activation writes nothing.
        assertNull(realm().where(Translation.class).findFirst());
        assertFalse(ActivationHelper.isActivated(app));
        assertFalse(register.isFinishing());
    }

    @Test
    public void activationByKeyTakesA24CharacterCodeAndSendsIt() throws Exception {
        RegisterActivity register = registered();
        register.findViewById(R.id.btnActivateByKey).performClick();
        // Robolectric records startActivityForResult instead of launching it, so the test builds
        // QRCodeActivity from the recorded intent itself.
        Intent scan = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());

        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, scan).setup().get();
        EditText code = (EditText) qr.findViewById(R.id.etTokenString);
        // The wrong codes are an empty one, 9 characters with a dash, and 25 letters (one too
        // many). Each must keep the screen open and show the hint toast.
        for (String wrong : new String[]{"", "ABCD-1234", "ABCDEFGHIJKLMNOPQRSTUVWXY"}) {
            code.setText(wrong);
            qr.findViewById(R.id.btnSendActivationKey).performClick();
            assertFalse(qr.isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter ACTIVATION CODE"));
        }
        // 24 letters with surrounding spaces are accepted, and the spaces are trimmed off in the
        // TOKEN extra.
        code.setText(" ABCDEFGHIJKLMNOPQRSTUVWX ");
        qr.findViewById(R.id.btnSendActivationKey).performClick();
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        Intent result = shadowOf(qr).getResultIntent();
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX", result.getStringExtra("TOKEN"));

        // The reset drops the hint toasts left by the wrong codes, so the toast awaited next is
        // the activation answer. The result is then delivered to RegisterActivity as if
        // QRCodeActivity had returned it.
        ShadowToast.reset();
        shadowOf(register).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX", saved().keyToken);
        waitForToast("the activation answer");
        assertEquals("Activation refused: this copy has no licence", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localCardPaymentOpensTheVendorFormAndReturnsUnpaid() throws Exception {
        RegisterActivity register = registered();
        register.findViewById(R.id.btnActivateLocalCard).performClick();
        Intent pay = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(saved().registerToken, pay.getStringExtra("register_token"));

        PaymentWebview payment = Robolectric.buildActivity(PaymentWebview.class, pay).setup().get();
        WebView web = (WebView) payment.findViewById(R.id.webview1);
        // BackendServer hands out formUrl as baseUrl + "/pay/" + order, with orders numbered
        // 100000 + count + 1. Cutting the prefix therefore recovers the order, e.g.
        // ".../pay/100001" gives "100001".
        String form = AppTestSupport.backend().baseUrl() + "/pay/";
        waitFor("the payment form", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(form));

        String order = shadowOf(web).getLastLoadedUrl().substring(form.length());
        // The shadow WebView runs no page, so the test acts out the redirect to payment-response
        // that the vendor form's Pay button would make.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                AppTestSupport.backend().baseUrl() + "/payment-response?order=" + order);
        waitFor("the payment status", payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals(order, shadowOf(payment).getResultIntent().getStringExtra("order_number"));
        // The default is true, so a missing extra also fails this check.
        assertFalse(shadowOf(payment).getResultIntent().getBooleanExtra("payment_status", true));
        assertEquals("Order " + order + " is not paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePlayPurchaseIsConfirmedWithTheServerWhichAnswersUnpaid() throws Exception {
        RegisterActivity register = registered();
        ShadowToast.reset();
        String purchase = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.torrerio.inter5.test\",\"productId\":\"full_version\","
                + "\"purchaseTime\":1765900000000,\"purchaseState\":0,\"purchaseToken\":\"play-token-1\"}";
        // The billing callback is called directly, because no Play purchase flow runs in the test.
        // Its purchaseToken is what gets saved and sent for confirmation.
        register.onProductPurchased("full_version", new TransactionDetails(new PurchaseInfo(purchase, "signature")));
        assertEquals("play-token-1", saved().purchaseToken);
        waitForToast("the payment confirmation");
        assertEquals("Payment not confirmed: purchase play-token-1 is unpaid", ShadowToast.getTextOfLatestToast());
        assertFalse(ActivationHelper.isActivated(app));
    }
}
