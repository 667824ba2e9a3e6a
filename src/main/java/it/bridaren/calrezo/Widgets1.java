/*
 * Builds each widget's views whenever the system requests an update. The list's item clicks open
 * AggiungiSchedina through a shared template. The button image starts UpdateWidgetService with
 * BUTTON_ONE_CLICKED and the full id array. The list content comes from WidgetService through a
 * randomly salted data URI. UpdateWidgetService later repeats the button and adapter steps.
 */
package it.bridaren.calrezo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

public class Widgets1 extends AppWidgetProvider {
	/**
	 * Holds only the most recent draw; this class and UpdateWidgetService both overwrite it.
	 */
	static int randomNumber;
	
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
    	super.onUpdate(context, appWidgetManager, appWidgetIds);
        final int count = appWidgetIds.length;
            for (int i = 0; i < count; i++) 
            {
                int awID = appWidgetIds[i];
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);
                Intent startActivityIntent = new Intent(context, AggiungiSchedina.class);
                // Every widget uses request code 0 and an equal intent, so they all share one
                // PendingIntent. setPendingIntentTemplate lets each list item merge its own
                // fill-in intent into it.
                PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, 0,
                                                startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                rv.setPendingIntentTemplate(R.id.listView1, startActivityPendingIntent);
                
                MainActivity.listaSchedine = MainActivity.loadSchedine(context);
              //pulsante
                Intent buttonOneIntent = new Intent(context, UpdateWidgetService.class);
                buttonOneIntent
                    .setAction(UpdateWidgetService.BUTTON_ONE_CLICKED);
                buttonOneIntent.putExtra("widgetId", awID);
                // Passing every id lets a single click rebuild all widgets, not just awID.
                buttonOneIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                               
                // Make this pending intents unique                
                buttonOneIntent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget" + "://buttonone" + "/widgetid"), String.valueOf(awID)));
                PendingIntent buttonOnePendingIntent = PendingIntent.getService(context, 0, buttonOneIntent,
                                                                                PendingIntent.FLAG_UPDATE_CURRENT);               
                
              
                rv.setOnClickPendingIntent(R.id.imageView2, buttonOnePendingIntent);
                
                                
                //Fine pulsante
                
                
                Intent svcIntent=new Intent(context, WidgetService.class);       
                
                svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, awID);
                randomNumber = (int)(Math.random() * 1000 + 1);
                // The salting is the same as in UpdateWidgetService. Id 12 with draw 300 gives
                // content:312, so the adapter intent differs between updates.
                svcIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetIds[i]+randomNumber), null));
                rv.setRemoteAdapter(R.id.listView1, svcIntent);        
                        
                        
                
                
                // Replaces the widget's whole view with rv.
                appWidgetManager.updateAppWidget(awID, rv);
            }
    }
  
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        
        // Nothing extra is cleaned up on deletion.
        super.onDeleted(context, appWidgetIds);
    }  
    
}
