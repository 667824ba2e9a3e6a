/*
 * Provides the top banner slot; getTopBanner returns an empty View whatever arguments it gets.
 */
package it.bridaren.calrezo;

import android.content.Context;
import android.view.View;

public class Banner {

				static public int X = 6;
		
		
		static public View getTopBanner(Context mk, String googleUnitId, int punti){
			

			return new View(mk);
		}
}
