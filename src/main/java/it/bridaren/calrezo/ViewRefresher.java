package it.bridaren.calrezo;

import android.view.View;

class ViewRefresher implements Runnable {
    private final int pos;
    private final int index;

    ViewRefresher(int pos, int index) {
        this.pos = pos;
        this.index = index;
    }

    /**
     * Rebuilds the view, then removes and re-adds at the same index so it keeps its place. When
     * the rebuild fails the old view stays.
     */
    public void run() {
        try {
            View nuova = MainActivity.loadGlobale(MainActivity.toRefresh.get(index).getTag().toString(), MainActivity.mk);
            MainActivity.containerViewRefresh.removeViewAt(pos);
            MainActivity.containerViewRefresh.addView(nuova, pos);
        } catch (Exception e) {
        }
    }
}
