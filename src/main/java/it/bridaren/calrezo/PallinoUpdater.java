/*
 * Runs on the UI thread and sets the imgPal image of row pos in MainActivity.viewSched:
 * pallinogiallo for 0, pallinorosso for 1, pallinoverde for 2. Any other value, such as
 * ScheduleRefresher's 999999, leaves the image unchanged.
 */
package it.bridaren.calrezo;

import android.widget.ImageView;

class PallinoUpdater implements Runnable {
    private final int pos;
    private final int ris;

    PallinoUpdater(int pos, int ris) {
        this.pos = pos;
        this.ris = ris;
    }

    public void run() {
        ImageView pallino = (ImageView) MainActivity.viewSched.get(pos).findViewById(R.id.imgPal);
        if (ris == 0)
            pallino.setImageResource(R.drawable.pallinogiallo);
        else if (ris == 1)
            pallino.setImageResource(R.drawable.pallinorosso);
        else if (ris == 2)
            pallino.setImageResource(R.drawable.pallinoverde);
    }
}
