/*
 * Toggles a row between shown and hidden details. On each tap it picks the arrow image from the
 * current state, then a 100 ms FrecciaTimer inserts or removes the details and flips the flag.
 */
package it.bridaren.calrezo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FrecciaClickListener implements View.OnClickListener {

    /**
     * Shared with FrecciaTimer, which reads and flips it. False means the details are not inserted
     * yet, so the next tap inserts them.
     */
    boolean show;
    private final View view;
    private final ImageView freccia;
    private final LinearLayout container;

    FrecciaClickListener(ImageView i, View v, LinearLayout c) {
        freccia = i;
        view = v;
        container = c;
        show = false;
    }

    @Override
    public void onClick(View v) {
        if (!show) {
            freccia.setImageResource(R.drawable.frecciabassa);
        } else {
            freccia.setImageResource(R.drawable.giocate);
        }

        new FrecciaTimer(this, 100, 100, view, container).start();
    }
}
