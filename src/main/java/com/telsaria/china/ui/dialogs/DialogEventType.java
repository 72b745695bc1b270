package com.telsaria.china.ui.dialogs;

/**
 * What happened to a BaseDialogFragment, as carried by its DialogEvent.
 */
public enum DialogEventType {
    CREATED,
    POSITIVE_BUTTON,
    NEGATIVE_BUTTON,
    NEUTRAL_BUTTON,
    /**
     * DISMISS and CANCEL are separate types.
     */
    DISMISS,
    CANCEL
}
