/*
 * Configuration screen for Widgets1. On creation it reads the widget id from the launch extras,
 * defaulting to INVALID_APPWIDGET_ID when the key is missing. It finishes when there are no extras
 * and keeps an AppWidgetManager. Clicks are ignored.
 */
package it.bridaren.calrezo;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Widgets1Config extends Activity implements View.OnClickListener 
{

	int awID;
	Context c;
	AppWidgetManager awm;
	/**
	 * Static reference to the most recently created instance, set at the start of onCreate.
	 */
	static Widgets1Config mk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    mk = this;
	        
	        setContentView(R.layout.widgets1config);
	    c = this;
	        
	        Intent i = getIntent();
	        Bundle extras = i.getExtras();
	        if (extras != null) 
	        {
	                awID = extras.getInt(
	                        AppWidgetManager.EXTRA_APPWIDGET_ID, 
	                        AppWidgetManager.INVALID_APPWIDGET_ID);
	        } 
	        else 
	        {
	        // finish() does not return from onCreate, so the manager lookup below still runs.
	        finish();
	        }
	        
	        awm = AppWidgetManager.getInstance(c);
	}

	public void onClick(View v) 
	{

	}
}
