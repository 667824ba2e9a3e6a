// Stand-in for com.indris.material.RippleViewLayout (a material ripple library, not served by
// any registry): a plain RelativeLayout, without the ripple.
package com.indris.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleViewLayout extends RelativeLayout {

    public RippleViewLayout(Context context) {
        super(context);
    }

    public RippleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
