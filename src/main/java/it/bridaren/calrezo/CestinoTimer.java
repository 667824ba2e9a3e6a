/*
 * One-shot countdown whose ticks do nothing. When it finishes, it opens MainActivity.showMenu for
 * the stored icon and view, then sets the icon to pallinineri, the same image the listener set.
 */
package it.bridaren.calrezo;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

class CestinoTimer extends CountDownTimer {
    private final View view;
    private final ImageView cestino;

    CestinoTimer(long millisInFuture, long countDownInterval, ImageView cst, View v) {
        super(millisInFuture, countDownInterval);
        cestino = cst;
        view = v;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        MainActivity.showMenu(cestino, view);
        cestino.setImageResource(R.drawable.pallinineri);
    }
}
