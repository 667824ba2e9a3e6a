package it.bridaren.calrezo;

class ViewRefresher implements java.lang.Runnable {
    private final int pos;
    private final int index;

    ViewRefresher(int pos, int index) {
        this.pos = pos;
        this.index = index;
    }

    /**
     * Removes and re-adds at the same index so the rebuilt view keeps its place. Errors are
     * ignored.
     */
    public void run() {
        try {
            MainActivity.containerViewRefresh.removeViewAt(pos);
            MainActivity.containerViewRefresh.addView(MainActivity.loadGlobale(MainActivity.toRefresh.get(index).getTag().toString(), MainActivity.mk), pos);
        } catch (Exception e) {
        }
    }
}
