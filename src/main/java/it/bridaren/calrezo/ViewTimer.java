/*
 * When its countdown ends, opens AggiungiSchedina for the Schedina tagged on the view, passing its
 * numero as "num". Before starting the activity, it builds that Schedina's view with
 * MainActivity.loadGlobale and stores it in MainActivity.toVis.
 */
package it.bridaren.calrezo;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

class ViewTimer extends CountDownTimer {
    private final View view;

    ViewTimer(long millisInFuture, long countDownInterval, View v) {
        super(millisInFuture, countDownInterval);
        view = v;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Intent i = new Intent(MainActivity.mk, AggiungiSchedina.class);
        // The view's tag must be a Schedina, or this cast throws.
        i.putExtra("num", ((Schedina) view.getTag()).numero);
        MainActivity.toVis = MainActivity.loadGlobale(((Schedina) view.getTag()).numero, MainActivity.mk);
        MainActivity.mk.startActivity(i);
    }
}
