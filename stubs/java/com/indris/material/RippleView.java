// Stand-in for com.indris.material.RippleView (a material ripple button library, not served by
// any registry): a plain Button, without the ripple.
package com.indris.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RippleView extends Button {

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
