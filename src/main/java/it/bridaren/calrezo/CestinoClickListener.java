/*
 * Reacts to a tap by setting the icon to pallinineri and playing the rotation animation once on
 * the tapped view. It then hands the icon and the row view to MainActivity.showMenu through a 100
 * ms CestinoTimer.
 */
package it.bridaren.calrezo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class CestinoClickListener implements View.OnClickListener {

    private final View view;
    private final ImageView cestino;

    CestinoClickListener(ImageView cst, View v) {
        cestino = cst;
        view = v;
    }

    @Override
    public void onClick(View v) {
        cestino.setImageResource(R.drawable.pallinineri);
        Animation rotate = AnimationUtils.loadAnimation(MainActivity.mk, R.anim.rotation);
        rotate.setRepeatCount(0);
        v.startAnimation(rotate);

        // Each tap starts a new one-shot timer, so quick repeated taps each open the menu once
        // their own 100 ms pass.
        new CestinoTimer(100, 100, cestino, view).start();
    }
}
