package com.ixravia.vbet;

/**
 * A dialog button's answer; value is whatever that dialog hands on, or null.
 */
public interface DialogCallback {
    /**
     * The dialog is passed in so that the listener can dismiss it itself.
     */
    void onClick(BaseDialog dialog, Object value);
}
