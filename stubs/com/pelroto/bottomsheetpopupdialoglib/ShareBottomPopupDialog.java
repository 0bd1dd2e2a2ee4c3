// Stand-in for the pelroto bottom-sheet popup library: a PopupWindow that shows a content view
// across the bottom of the screen.
package com.pelroto.bottomsheetpopupdialoglib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds one PopupWindow, full width and as tall as the content. A touch outside it closes it.
 * It is not focusable unless the caller makes it so through {@link #getmPopupWindow()}, which
 * an EditText in the content needs.
 */
public class ShareBottomPopupDialog {
    private final PopupWindow mPopupWindow;

    public ShareBottomPopupDialog(Context context, View contentView) {
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss a PopupWindow only when it has a background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Shows the content at the bottom of anchor's window. */
    public void showPopup(View anchor) {
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** Closes the popup if it shows. */
    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }
}
