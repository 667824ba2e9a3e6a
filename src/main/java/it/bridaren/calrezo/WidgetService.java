/*
 * Supplies the widget list's adapter by wrapping the application context and the received intent,
 * with its widget id and data URI, in a ListProvider.
 */
package it.bridaren.calrezo;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService 
{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) 
	{
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		return( new ListProvider(this.getApplicationContext(), intent) );
	}
}
