/*
 * On tap, starts a 500 ms ViewTimer for the view given at construction, not for the tapped view.
 */
package it.bridaren.calrezo;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    private final View view;

    ViewClickListener(View v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        new ViewTimer(500, 100, view).start();
    }
}
