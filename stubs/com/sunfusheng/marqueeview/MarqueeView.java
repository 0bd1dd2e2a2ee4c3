// Stand-in for the MarqueeView library: a one-line TextView that scrolls its text sideways.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A notice line for XML layouts. {@link #startWithText(String)} shows the text and, when it is
 * wider than the view, scrolls it endlessly.
 */
public class MarqueeView extends TextView {
    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithText(String text) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setText(text);
        // A TextView marquee runs only while the view is selected.
        setSelected(true);
    }
}
