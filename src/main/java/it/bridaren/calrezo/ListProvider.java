/*
 * Feeds a home-screen collection widget with one row per betting slip from
 * MainActivity.listaSchedine, reloading that shared list when the factory is built. Rows come in
 * reverse list order. getViewAt fills the ant_widget layout with the slip number, the stake and
 * winnings text, and a coloured dot for the slip's state. It then attaches a fill-in intent
 * carrying the slip number.
 */
package it.bridaren.calrezo;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

public class ListProvider implements RemoteViewsService.RemoteViewsFactory {
	private ArrayList listItemList = new ArrayList();
	private Context context = null;
	private int appWidgetId;

	public ListProvider(Context context, Intent intent) {
		this.context = context;
		// Replaces the static list for the whole app, so MainActivity also sees the freshly loaded
		// slips.
		MainActivity.listaSchedine = MainActivity.loadSchedine(context);
		try{
		// Takes the data URI's scheme-specific part minus Widgets1.randomNumber; any parse failure
		// is ignored and appWidgetId stays 0.
		appWidgetId = Integer.valueOf(intent.getData().getSchemeSpecificPart()).intValue()-Widgets1.randomNumber;
		}catch(Exception e){}
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
		
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int getCount() {
		return MainActivity.listaSchedine.lista.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		// Reverses the order: with 5 slips, row 0 shows index 4 and row 4 shows index 0.
		position =  MainActivity.listaSchedine.lista.size()-1-position;
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.ant_widget);
		try{
			// throws if numero is not numeric
			Integer.valueOf(MainActivity.listaSchedine.lista.get(position).numero);
			remoteView.setTextViewText(R.id.txtnum, "Schedina "+MainActivity.listaSchedine.lista.get(position).numero);
		}catch(Exception e)
		{
			remoteView.setTextViewText(R.id.txtnum, MainActivity.listaSchedine.lista.get(position).numero);			
		}
		
		String imp = "";
		try{
			// The literal string "null" and an empty value both mean no stake. A null field throws
			// inside the try, which also leaves imp empty.
			if (!MainActivity.listaSchedine.lista.get(position).importoScommesso.equals("null") && !MainActivity.listaSchedine.lista.get(position).importoScommesso.equals(""))
				imp = "Importo: "+MainActivity.listaSchedine.lista.get(position).importoScommesso+"\ufffd - ";
		} catch(Exception e){}
		
		String vinc = "";
		try{
			if (!MainActivity.listaSchedine.lista.get(position).vincita.equals("null") && !MainActivity.listaSchedine.lista.get(position).vincita.equals(""))
				vinc = "Vincita: "+MainActivity.listaSchedine.lista.get(position).vincita+"\ufffd";
		}catch(Exception e){}

		if (imp.equals("") && vinc.equals(""))
			remoteView.setTextViewText(R.id.txtdata, "Nessuna informazione");
		else
			remoteView.setTextViewText(R.id.txtdata, imp+vinc);
			
		
		// A Vincente value of 1 picks the red dot, 2 the green one, and any other value the yellow
		// one.
		if ( MainActivity.listaSchedine.lista.get(position).Vincente() == 1)
		{
			remoteView.setImageViewResource(R.id.imgPal,R.drawable.pallinorosso);
		}
		else
		if ( MainActivity.listaSchedine.lista.get(position).Vincente() == 2)
		{
			remoteView.setImageViewResource(R.id.imgPal,R.drawable.pallinoverde);
		}
		else
		{
			remoteView.setImageViewResource(R.id.imgPal,R.drawable.pallinogiallo);
		}

		Intent fillInIntent = new Intent();
		// The clicked row's slip number travels under the "num" extra, merged into the widget's
		// pending intent template.
		fillInIntent.putExtra("num", MainActivity.listaSchedine.lista.get(position).numero);		
		remoteView.setOnClickFillInIntent(R.id.relwid, fillInIntent);
		
		return remoteView;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the widget host use its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		// ids are positions, which shift when a slip is added
		return false;
	}

}
