/*
 * Holds three View references for one bet row; it has no behaviour.
 */
package it.bridaren.calrezo;

import android.view.View;

public class ViewScommessa {
		
	View riga;
	View v2;
	View risultato;
	
}
