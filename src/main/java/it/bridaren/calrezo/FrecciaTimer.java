/*
 * Finishes a FrecciaClickListener tap once its countdown ends. It reads the Schedina tagged on the
 * row view and asks MainActivity either to insert it into the container or to remove it. It then
 * sets the listener's show flag to match.
 */
package it.bridaren.calrezo;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

class FrecciaTimer extends CountDownTimer {
    private final FrecciaClickListener listener;
    private final View view;
    private final LinearLayout container;

    FrecciaTimer(FrecciaClickListener listener, long millisInFuture, long countDownInterval, View v, LinearLayout c) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        view = v;
        container = c;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The flag is read at finish, not at tap time. Two taps within 100 ms therefore both see
        // the same value and both insert, or both remove.
        if (!listener.show) {
            MainActivity.insSchedina((Schedina) view.getTag(), container, view);
            listener.show = true;
        } else {
            MainActivity.rimSchedina((Schedina) view.getTag(), container, view);
            listener.show = false;
        }
    }
}
