/*
 * Base class for dialog fragments that report their lifecycle and button presses as DialogEvent
 * messages on the shared bus. Each event carries the fragment, its tag, an event scope and an
 * optional data Bundle. A subclass builds the dialog in createDialog; onCreateDialog then makes it
 * non-cancelable and publishes CREATED each time it is shown. The show overloads record the tag so
 * events can name the dialog, and positive, negative and neutral clicks, dismiss and cancel each
 * publish one event. Data can be set as a whole or added key by key, and it is read when each
 * event fires.
 */
package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.io.Serializable;

import org.brooth.jeta.eventbus.BaseMessage;

public abstract class BaseDialogFragment
        extends ChinaDialogFragment
        implements DialogInterface.OnClickListener {

    protected Logger       logger;
    protected String       tag;
    protected Bundle       data;
    /**
     * Every event uses -1 as its scope until setEventScope changes it.
     */
    protected int          eventScope = -1;

    public abstract Dialog createDialog(Bundle savedInstanceState);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is called before the subclass builds the dialog, so back presses and outside
        // touches cannot cancel this fragment's dialog.
        setCancelable(false);
        Dialog dlg = createDialog(savedInstanceState);

        if (dlg == null) {
            // A null dialog is logged but still returned, and no CREATED listener is attached to
            // it.
            logger.e(getClass().getCanonicalName() + ".onCreateDialog() returned null");
        } else {
            dlg.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The show listener runs on every show of the dialog, so CREATED is published
                    // when the dialog appears, not when it is built.
                    fireEvent(DialogEventType.CREATED);
                }
            });
        }

        return dlg;
    }

    @Deprecated
    @Override
    public void show(FragmentManager manager, String tag) {
        // we need the tag, set it before showing
        this.tag = tag;
        // The tag is stored before showing so that events fired during show carry it; if the
        // fragment is shown some other way, tag stays null.
        super.show(manager, tag);
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // we need the tag, set it before showing
        this.tag = tag;
        return super.show(transaction, tag);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other value of which, such as a list item position, publishes nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                fireEvent(DialogEventType.POSITIVE_BUTTON);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                fireEvent(DialogEventType.NEGATIVE_BUTTON);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                fireEvent(DialogEventType.NEUTRAL_BUTTON);
                break;
        }
    }

    protected void fireEvent(DialogEventType type) {
        // getData() is read when the event fires, so data added with putData after showing appears
        // in later events.
        DialogEvent ev = new DialogEvent(this, eventScope, tag, type, getData());
        MetaHelper.bus().publish(ev);
    }

    public int getEventScope() {
        return eventScope;
    }

    public BaseDialogFragment setEventScope(int eventScope) {
        this.eventScope = eventScope;
        return this;
    }

    public abstract class OnOneClickAdapter implements DialogInterface.OnClickListener {

        /**
         * Starting at -500 makes elapsedRealtime() minus this value at least 500 on the first
         * click, so that click always passes.
         */
        private volatile long mLastClickTime = -500;

        public abstract void onOneClick(DialogInterface dialog, int which);

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Example: clicks at 1000 ms and 1300 ms differ by 300, so the second is ignored; a
            // click at 1600 ms passes (600). The window is measured from the last accepted click,
            // because ignored clicks never update mLastClickTime.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                logger.w(OnOneClickAdapter.class.getSimpleName(), "ignore double click");
                return;
            }

            mLastClickTime = SystemClock.elapsedRealtime();
            onOneClick(dialog, which);
        }
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }

    public void putData(String key, String data) {
        if (this.data == null) {
            // The Bundle is created on the first put; the other two putData overloads do the same.
            this.setData(this.data = new Bundle());
        }
        this.data.putString(key, data);
    }

    public void putData(String key, int data) {
        if (this.data == null) {
            this.setData(this.data = new Bundle());
        }
        this.data.putInt(key, data);
    }

    public void putData(String key, Serializable data) {
        if (this.data == null) {
            this.setData(this.data = new Bundle());
        }
        this.data.putSerializable(key, data);
    }

    public static class DialogEvent extends BaseMessage {

        private BaseDialogFragment dialog;
        private String             tag;
        private DialogEventType    type;
        private Bundle             data;

        private DialogEvent(BaseDialogFragment dialog, int scope,
                            String tag, DialogEventType type, Bundle data) {
            // The scope and tag go to the base message and are also kept on this event.
            super(scope, tag);

            this.dialog = dialog;
            this.tag = tag;
            this.type = type;
            this.data = data;
        }

        public DialogEventType getType() {
            return type;
        }

        public Bundle getData() {
            return data;
        }

        public BaseDialogFragment getDialogFragment() {
            return dialog;
        }

        public AlertDialog getDialog() {
            // The cast assumes createDialog produced an AlertDialog; DialogFragment.getDialog()
            // returns null when the fragment has no dialog.
            return (AlertDialog) dialog.getDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        super.onDismiss(arg0);
        // super runs first, then DISMISS is published on each dismiss callback.
        fireEvent(DialogEventType.DISMISS);
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        super.onCancel(arg0);
        // Each cancel callback publishes CANCEL after the superclass has handled it.
        fireEvent(DialogEventType.CANCEL);
    }
}
