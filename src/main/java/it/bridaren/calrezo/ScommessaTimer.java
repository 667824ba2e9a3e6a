/*
 * Countdown whose ticks do nothing. When it ends, it starts DettagliPartita from MainActivity.mk
 * and passes the bet's match detLink as the "link" extra.
 */
package it.bridaren.calrezo;

import android.content.Intent;
import android.os.CountDownTimer;

class ScommessaTimer extends CountDownTimer {
    private final Scommessa scommessa;

    ScommessaTimer(long millisInFuture, long countDownInterval, Scommessa cur) {
        super(millisInFuture, countDownInterval);
        scommessa = cur;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Intent i = new Intent(MainActivity.mk, DettagliPartita.class);
        i.putExtra("link", scommessa.partita.detLink);
        MainActivity.mk.startActivity(i);
    }
}
