package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.dto.paypal.PayPalFeedbackDto;

import org.brooth.jeta.log.Log;

import java.util.HashMap;

/**
 * Shows PayPal's approval pages of a new PayPal account. When PayPal sends the customer back to
 * the server's PayPal return page, the parameters of that address go back to the caller as the
 * PAYPAL_FEEDBACK extra, with which the server completes the account.
 */
public class PayPalRedirectActivity extends RedirectActivity {

    @Log
    protected Logger logger;

    private boolean feedbackReceived = false;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The check runs when the page starts, so the return page is stopped before the web view
        // loads it.
        if (isPayPalReturnUrl(url)) {
            view.stopLoading();
            onPayPalFeedback(Uri.parse(url));
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    private static boolean isPayPalReturnUrl(String url) {
        // A null address never counts as the return page.
        return url != null && url.contains("paypal/feedback");
    }

    private void onPayPalFeedback(Uri uri) {
        // The return address can start loading more than once. Only the first time sets the result
        // and finishes.
        if (feedbackReceived) {
            return;
        }
        feedbackReceived = true;
        dismissProgressDialog();

        PayPalFeedbackDto feedback = new PayPalFeedbackDto();
        feedback.params = new HashMap<>();
        // For a repeated name only the first value is kept, since getQueryParameter returns the
        // first. For ?a=1&a=2 the map holds a=1.
        for (String name : uri.getQueryParameterNames()) {
            feedback.params.put(name, uri.getQueryParameter(name));
        }
        logger.i("PayPal feedback received: back with result - OK");
        Intent intent = new Intent();
        intent.putExtra("PAYPAL_FEEDBACK", feedback);
        setResult(RESULT_OK, intent);
        finish();
    }
}
