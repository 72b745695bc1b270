package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;

import org.brooth.jeta.log.Log;

/**
 * A panel laid over a password form: either the choice of how to get a new password (by text
 * message or by a call), or the message that one was sent. Closing it gives the form's field the
 * focus and the keyboard back. The form finds an open panel by the tag
 * {@link #REQUEST_PASSWORD_METHOD_LAYOUT_TAG}.
 */
public class RequestPasswordMethodLayout extends FrameLayout {

    /**
     * dismissLayout clears this tag as soon as the fade-out starts, so a panel on its way out is
     * no longer found by it.
     */
    public static final String REQUEST_PASSWORD_METHOD_LAYOUT_TAG = "REQUEST_PASSWORD_METHOD_LAYOUT";

    private static final long ANIMATION_DURATION = 200L;

    public interface RequestPasswordMethodCallbacks {
        void onResendPasswordClick();

        void onRequestCallClick();
    }

    @Log
    protected Logger logger;

    private EditText focusEditText;

    /**
     * createLoggers fills the logger before any click can log. Being clickable, the panel takes
     * the touches so they do not reach the form beneath.
     */
    public RequestPasswordMethodLayout(Context context) {
        super(context);
        MetaHelper.createLoggers(this);
        setTag(REQUEST_PASSWORD_METHOD_LAYOUT_TAG);
        setClickable(true);
        setBackgroundResource(R.color.request_password_method_layout_bg);
    }

    /**
     * Lays the choice of password methods over {@code parent}; either choice closes the panel
     * before reaching the callbacks.
     */
    public void addMethodLayout(ViewGroup parent, EditText editText, final RequestPasswordMethodCallbacks callbacks) {
        // Each instance is shown once: a second add would inflate into it again, and adding it to
        // a parent while it still has one throws IllegalStateException.
        inflate(getContext(), R.layout.view__request_password_method, this);
        findViewById(R.id.requestPasswordMethodLayout_resendPasswordButton).setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Resend password click");
                // The panel starts fading before the callback runs. Focus and the keyboard return
                // to the field only when the 200 ms fade ends.
                dismissLayout();
                callbacks.onResendPasswordClick();
            }
        });
        findViewById(R.id.requestPasswordMethodLayout_requestCallButton).setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Request call click");
                dismissLayout();
                callbacks.onRequestCallClick();
            }
        });
        findViewById(R.id.requestPasswordMethodLayout_cancelButton).setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Cancel click");
                dismissLayout();
            }
        });
        show(parent, editText);
    }

    /**
     * Lays over {@code parent} a message about the password sent to {@code phone}.
     */
    public void addMessageLayout(ViewGroup parent, EditText editText, String message, String phone) {
        inflate(getContext(), R.layout.view__request_password_message, this);
        ((TextView) findViewById(R.id.requestPasswordMethodLayout_messageTextView)).setText(message);
        ((TextView) findViewById(R.id.requestPasswordMethodLayout_phoneTextView)).setText(phone);
        findViewById(R.id.requestPasswordMethodLayout_okButton).setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("OK click");
                dismissLayout();
            }
        });
        show(parent, editText);
    }

    /**
     * The field is kept so that closing can give it back the focus. The panel starts fully
     * transparent and fades in over 200 ms.
     */
    private void show(ViewGroup parent, EditText editText) {
        focusEditText = editText;
        UiHelper.hideKeyboard(editText);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setAlpha(0f);
        animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
    }

    public void dismissLayout() {
        // Does nothing when the panel was never added or is already removed. The parent is held
        // here because the end action still needs it.
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        setTag(null);
        animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Removal waits for the end of the fade; until then the panel stays in place and
                // still takes touches.
                parent.removeView(RequestPasswordMethodLayout.this);
                if (focusEditText != null) {
                    focusEditText.requestFocus();
                    UiHelper.showKeyboard(focusEditText);
                }
            }
        }).start();
    }
}
