/*
 * Background thread that, every 5 seconds, takes each row in MainActivity.viewSched, finds the
 * Schedina with the same numero and posts a PallinoUpdater with its Vincente value. It then posts
 * a ViewRefresher for each view in MainActivity.toRefresh. Views change only through
 * runOnUiThread, while this thread reads the shared lists directly.
 */
package it.bridaren.calrezo;

import android.widget.LinearLayout;

class ScheduleRefresher extends Thread {
    // stato del pallino di ogni schedina
    // 0: Giallo
    // 1: Rosso
    // 2: Verde
    @Override
    public void run() {
        // Runs forever. An exception aborts the rest of the current pass, is printed, and the next
        // pass runs after the sleep. An interrupt is also only printed.
        while (true) {

            try {
                for (int t = 0; t < MainActivity.viewSched.size(); t++) {
                    // Sentinel kept when no Schedina matches the row's numero; PallinoUpdater
                    // ignores it.
                    int vincente = 999999;
                    for (int p = 0; p < MainActivity.listaSchedine.lista.size(); p++) {
                        if (MainActivity.listaSchedine.lista.get(p).numero.equals(((Schedina) MainActivity.viewSched.get(t).getTag()).numero)) {
                            vincente = MainActivity.listaSchedine.lista.get(p).Vincente();
                        }
                    }

                    MainActivity.mk.runOnUiThread(new PallinoUpdater(t, vincente));
                }
                LinearLayout vistarefresh = MainActivity.containerViewRefresh;
                for (int i = 0; i < MainActivity.toRefresh.size(); i++) {
                    // The child's current position is sent along with the list index, because
                    // ViewRefresher replaces the old view by position.
                    int pos = vistarefresh.indexOfChild(MainActivity.toRefresh.get(i));
                    MainActivity.mk.runOnUiThread(new ViewRefresher(pos, i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("erroreee");
            }
            try {
                sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
