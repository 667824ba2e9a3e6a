/*
 * Handles the widget's refresh button. When started with the BUTTON_ONE_CLICKED action, it
 * rebuilds the RemoteViews for every widget id carried in the intent. For each one it re-attaches
 * the same button intent, reloads MainActivity.listaSchedine, and binds a fresh WidgetService
 * adapter to the list. It then pushes the views to AppWidgetManager and stops itself. The intents
 * it builds mirror the ones Widgets1.onUpdate creates, and it writes the static
 * Widgets1.randomNumber that onUpdate also uses.
 */
package it.bridaren.calrezo;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class UpdateWidgetService extends Service {
    private static final String LOG = "widgetService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(LOG, "Called and started");
        // Intents with any other action fall through with no work and without stopSelf.
        if (BUTTON_ONE_CLICKED.equals(intent.getAction())) {
            Toast.makeText(getApplicationContext(), "Schedine aggiornate!", Toast.LENGTH_SHORT).show();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            // The ids come from the extra that Widgets1.onUpdate or an earlier pass of this loop
            // put on the button intent. If the extra is absent, getIntArrayExtra returns null and
            // the length call below throws.
            int[] allWidgetIds = intent
                .getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

            ComponentName thisWidget = new ComponentName(getApplicationContext(),Widgets1.class);
            // Ids read straight from the manager; they are only logged next to the intent's ids
            // for comparison.
            int[] allWidgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget);

            Log.w(LOG, "From Intent" + String.valueOf(allWidgetIds.length));
            Log.w(LOG, "Direct" + String.valueOf(allWidgetIds2.length));

            System.out.println("Tutti i wid "+allWidgetIds);
            for (int widgetId : allWidgetIds) {
                System.out.println("widget  "+widgetId);
                RemoteViews rv = new RemoteViews(getApplicationContext()
                                                     .getPackageName(), R.layout.widget);
                 

                       
                // The click intent is rebuilt exactly as Widgets1 builds it, so the button still
                // works after this update replaces the views.
                Intent buttonOneIntent = new Intent(getApplicationContext(), UpdateWidgetService.class);
                buttonOneIntent
                    .setAction(BUTTON_ONE_CLICKED);
                buttonOneIntent.putExtra("widgetId", widgetId);
                buttonOneIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                               
                // Make this pending intents unique                
                buttonOneIntent.setData(Uri.withAppendedPath(Uri.parse("webcall_widget" + "://buttonone" + "/widgetid"), String.valueOf(widgetId)));
                PendingIntent buttonOnePendingIntent = PendingIntent.getService(getApplicationContext(), 0, buttonOneIntent,
                                                                                PendingIntent.FLAG_UPDATE_CURRENT);               
                
              
                rv.setOnClickPendingIntent(R.id.imageView2, buttonOnePendingIntent);
                
                
                
                // Reassigned once per widget, before that widget's adapter is replaced.
                MainActivity.listaSchedine = MainActivity.loadSchedine(getApplicationContext());
                Intent svcIntent=new Intent(getApplicationContext(), WidgetService.class);
                
                    
                
                svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // Math.random() is in [0,1), so this yields an int from 1 to 1000.
                Widgets1.randomNumber = (int)(Math.random() * 1000 + 1);
                // The salted URI makes the intent differ from the previous one, so the list
                // adapter is set up afresh rather than matched to the earlier one. Widget 7 with
                // draw 42 gives content:49.
                svcIntent.setData(Uri.fromParts("content", String.valueOf(Widgets1.randomNumber+widgetId), null));
                rv.setRemoteAdapter(R.id.listView1, svcIntent);  
                        
                        
                    
                appWidgetManager.updateAppWidget(widgetId, rv);
            }
            // Stops the service only after every widget in the array has been updated.
            stopSelf();

            super.onStart(intent, startId);
        }
    }

    /**
     * Shared with Widgets1, which puts this action on the button intent that leads back here.
     */
    final static String BUTTON_ONE_CLICKED = "com.yourpackage.BUTTON_ONE_CLICKED";
}
