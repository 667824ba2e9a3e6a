/*
 * On each tap, starts its own 500 ms ScommessaTimer for the bound Scommessa, which then opens that
 * match's details.
 */
package it.bridaren.calrezo;

import android.view.View;

class ScommessaClickListener implements View.OnClickListener {

    private final Scommessa scommessa;

    ScommessaClickListener(Scommessa cur) {
        scommessa = cur;
    }

    @Override
    public void onClick(View v) {
        new ScommessaTimer(500, 100, scommessa).start();
    }
}
