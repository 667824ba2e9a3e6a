/*
 * Static holders for a user's name, photo URL and photo bitmap, shared across the whole process.
 */
package it.calrezo.object;

import android.graphics.Bitmap;

public class User {
	public static String 	username;
	public static String	urlfoto;
	public static Bitmap	foto;
}
