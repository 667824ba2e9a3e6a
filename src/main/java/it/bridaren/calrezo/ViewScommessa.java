package it.bridaren.calrezo;

import android.view.View;

/**
 * Plain holder for three views; the fields are package-private and start null.
 */
public class ViewScommessa extends Object {
		
	View v;
	View v2;
	View v3;
	
};
