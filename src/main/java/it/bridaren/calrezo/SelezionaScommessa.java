/*
 * Lets the user pick a bet for the match held in SelezionaCampionati.sAtt, showing one drawer
 * entry per bet category and, in the content frame, a tappable row per bet value plus a summary
 * card of the bets already in SelezionaCampionati.schedina. Tapping a drawer entry calls load,
 * which rebuilds the frame through loadHome. A highlighted row removes that bet from the slip. Any
 * other row either adds a copy of sAtt to the slip or, while the static editMode flag is set,
 * rewrites matching bets in MainActivity.listaSchedine and saves them through SchedineDB. Both
 * paths finish the activity after a 500 ms timer.
 */
package it.bridaren.calrezo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikimuhendis.ldrawer.ActionBarDrawerToggle;
import com.indris.material.RippleView;

import it.calrezo.IO.SchedineDB;

public class SelezionaScommessa extends Activity {
	
	protected DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] menuItemsData;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Holds this activity so anonymous listeners, timers and runnables can reach it.
	 */
	SelezionaScommessa mk;
	/**
	 * Starts true because onCreate opens the drawer; the toggle callbacks keep it current and
	 * onKeyDown reads it to choose between opening and closing.
	 */
	boolean open = true;
	/**
	 * Static, so it is shared with other classes and outlives the instance; the value-row tap
	 * reads it and sets it back to false after an edit.
	 */
	static boolean editMode=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mk=this;
		// Reads SelezionaCampionati.sAtt.partita, so sAtt and its match must be set before this
		// activity starts.
		getActionBar().setTitle(Html.fromHtml("<b>"+SelezionaCampionati.sAtt.partita.casa+" - "+SelezionaCampionati.sAtt.partita.ospite+"</b>"));
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bar));
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		setContentView(R.layout.drawer_navigation);

		// mDrawerTitle is assigned here but nothing below reads it again.
		mTitle = mDrawerTitle = getTitle();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerToggle = new ActionBarDrawerToggle(mk, mDrawerLayout, MainActivity.drawerArrow, R.string.drawer_open,
				R.string.drawer_close) {
			
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
				open=false;
			}

			
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
				open=true;
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		// The order of these titles is the drawer position that load() switches on, so entry i
		// must match case i; reordering one without the other opens the wrong category.
		int[] titoli={
					  R.string.unox2,
					  R.string.dppchanche,
					  R.string.uo,
					  R.string.gnog,
					  R.string.pd,
					  R.string.segnacasa,
					  R.string.segnaospite,
					  R.string.totg,
					  R.string.goalc,
					  R.string.hand,
					  R.string.combo,
					  R.string.unox2pt,
					  R.string.unox2st,
					  R.string.dppt,
					  R.string.dpst,
					  R.string.uo1t,
					  R.string.uo2t,
					  R.string.gnog1t,
					  R.string.gnog2t,
					  R.string.totg1t,
					  R.string.totg2t,
					  R.string.somg1t,
					  R.string.somg2t,
					  R.string.hand1t,
					  R.string.hand2t,
					  R.string.ris,
					  R.string.ris1t,
					  R.string.ris2t};

		NsMenuAdapter mAdapter = new NsMenuAdapter(mk);
		for (int i = 0; i < titoli.length; i++) {
			int id_data_title = titoli[i];
			// Every entry gets the same icon.
			int id_data_icon = R.drawable.giocate;
			NsMenuItemModel mItem = new NsMenuItemModel(getResources()
					.getString(id_data_title), BitmapFactory.decodeResource(
					getResources(), id_data_icon));
			mAdapter.addItem(mItem);
		}
		mDrawerList.setAdapter(mAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// Shows the "1X2 Finale" list first, which is case 0 of load().
		loadHome(true,new ElencoScommesse("1X2 Finale"));

		mDrawerLayout.openDrawer(mDrawerList);
	}
	
	/**
	 * MENU toggles the drawer according to the open flag and BACK finishes. Other keys (such as
	 * volume) go to the system.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent e) {
		if(keyCode==KeyEvent.KEYCODE_MENU) {
			if(!open)
				mDrawerLayout.openDrawer(mDrawerList);
			else
				mDrawerLayout.closeDrawer(mDrawerList);
		}
		else if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		// Reporting MENU and BACK as handled stops the system from also acting on them; any other
		// key falls through to the default handling.
		return keyCode==KeyEvent.KEYCODE_MENU || keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode,e);
	}

	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			load(position);
		}
	}

	/**
	 * Maps a drawer position to a category name and rebuilds the frame for it. Half-time
	 * categories go through passPrimoTempo first and are skipped when it refuses. The drawer
	 * closes afterwards in every case, including an unmatched position.
	 */
	private void load(int position) {
		FrameLayout layout =  (FrameLayout) findViewById(R.id.content_frame);
		switch(position) {
		case 0:
			loadHome(true,new ElencoScommesse("1X2 Finale"));
		    break;
		case 1:
			loadHome(true,new ElencoScommesse("Doppia chance"));
			break;
		case 2:
			loadHome(true,new ElencoScommesse("Under/Over"));
			break;
		case 3:
			loadHome(true,new ElencoScommesse("Goal/No goal"));
		    break;
		case 4:
			loadHome(true,new ElencoScommesse("Pari/Dispari"));
			break;
		case 5:
			loadHome(true,new ElencoScommesse("Segna Casa"));
			break;
		case 6:
			loadHome(true,new ElencoScommesse("Segna Ospite"));
			break;
		case 7:
			loadHome(true,new ElencoScommesse("Totale goal"));
			break;
		case 8:
			loadHome(true,new ElencoScommesse("Somma goal"));
			break;
		case 9:
			loadHome(true,new ElencoScommesse("Handicap"));
			break;
		case 10:
			loadHome(true,new ElencoScommesse("Combo"));
			break;
		case 11:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("1X2 1\ufffd Tempo"));
			break;
		case 12:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("1X2 2\ufffd Tempo"));
			break;
		case 13:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("DC 1\ufffd Tempo"));
			break;
		case 14:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("DC 2\ufffd Tempo"));
			break;
		case 15:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("U/O 1\ufffd Tempo"));
			break;
		case 16:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("U/O 2\ufffd Tempo"));
			break;
		case 17:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("G/N 1\ufffd Tempo"));
			break;
		case 18:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("G/N 2\ufffd Tempo"));
			break;
		case 19:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Tot. Goal 1\ufffd Tempo"));
			break;
		case 20:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Tot. Goal 2\ufffd Tempo"));
			break;
		case 21:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Som. Goal 1\ufffd Tempo"));
			break;
		case 22:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Som. Goal 2\ufffd Tempo"));
			break;
		case 23:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Hand. 1\ufffd Tempo"));
			break;
		case 24:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Hand. 2\ufffd Tempo"));
			break;
		case 25:
			loadHome(true,new ElencoScommesse("Risultato Esatto"));
			break;
		case 26:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Ris. Esatto 1\ufffd Tempo"));
			break;
		case 27:
			if(passPrimoTempo())
				loadHome(true,new ElencoScommesse("Ris. Esatto 2\ufffd Tempo"));
			break;
		}
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Overrides the activity title so any later title set replaces the match title written in
	 * onCreate.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	/**
	 * Allows half-time bets only while the match time is 45 or less. The apostrophes are stripped
	 * and the rest is parsed, so "30'" passes and "67'" fails. If parsing throws, the bet is
	 * refused when splitting the time on "90" gives more than one piece; for example "90'" gives
	 * two. A refusal also shows a long toast.
	 */
	private boolean passPrimoTempo() {
		boolean ok=true;
		try {
			if(Integer.parseInt(SelezionaCampionati.sAtt.partita.orario.replaceAll("'", ""))>45)
				ok=false;
		} catch(Exception e) { if(SelezionaCampionati.sAtt.partita.orario.split("90").length>1) ok=false;}
		if(!ok) mk.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mk, "I risultati parziali non possono essere inseriti dopo i 45 minuti pi\ufffd intervallo", Toast.LENGTH_LONG).show();
			}
		});
		return ok;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			// syncState lines the toggle indicator up with the drawer state after the activity is
			// restored; any exception it throws is ignored.
			mDrawerToggle.syncState();
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			mDrawerToggle.onConfigurationChanged(newConfig);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true when the toggle handled a home button tap by opening or closing the drawer;
		// other items go to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Scales by densityDpi over the 160 dpi baseline. For example, 40 dp at 320 dpi gives 80 px.
	 * The float result is truncated by the caller's int cast.
	 */
	public static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return  px;
	}
	
	/**
	 * Points to the container of the current page; loadHome sets it, and update() adds the summary
	 * card to it and removes it again.
	 */
	LinearLayout SupCont;
	View globale;

	/**
	 * Inflates a fresh scroll page holding one card with one 40 dp row per value in
	 * elenco.scommesse. A row is green when the slip already holds the same match, category and
	 * value. Since onCreate and the drawer listener run on the UI thread, the runOnUiThread blocks
	 * execute straight away. The last block then removes the date bar and shows the page.
	 */
	private void loadHome(boolean removeBar,final ElencoScommesse elenco) {
	   	final FrameLayout frame =  (FrameLayout) findViewById(R.id.content_frame);
	   	frame.removeAllViews();
		final View sup = getLayoutInflater().inflate(R.layout.scroll_layout, null);
		final LinearLayout container = (LinearLayout) sup.findViewById(R.id.superlayout);
		View child = getLayoutInflater().inflate(R.layout.live_layout, null);
		final TextView titbar=(TextView)child.findViewById(R.id.titbar);
		titbar.setGravity(Gravity.CENTER);
		final LinearLayout cont=(LinearLayout)child.findViewById(R.id.contenitore);
		for(int i=0;i<elenco.scommesse.size();i++)
		{			
			final RippleView ris=new RippleView(mk);
			ris.setTextAppearance(mk, android.R.style.TextAppearance_DeviceDefault_Medium);
			ris.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) convertDpToPixel(40, mk));
			boolean trovata=false;
			int k=0;
			// The loop checks !trovata only after k++, so a hit at k=2 stops with k=3. That is why
			// index below is k-1.
			for(k=0;k<SelezionaCampionati.schedina.scommesse.size() && !trovata;k++)
			{
				Scommessa s=SelezionaCampionati.schedina.scommesse.get(k);
				if(s.partita.casa.equals(SelezionaCampionati.sAtt.partita.casa) && s.partita.ospite.equals(SelezionaCampionati.sAtt.partita.ospite) && s.tipoScommessa.equals(elenco.categoria) && s.scommessa.equals(elenco.scommesse.get(i)))
					trovata=true;
			}
			if(trovata) System.out.println("Ho trovato la scommessa "+SelezionaCampionati.schedina.scommesse.get(k-1).scommessa);
			// Only meaningful when trovata is true; without a hit it points at the slip's last
			// element or at -1, but only the trovata branch reads it.
			final int index=k-1;
			if(i%2==0)
			{
				ris.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else
			{
				ris.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			ris.setText(Html.fromHtml("<b><i>" + elenco.scommesse.get(i) + "</i></b>"));
			ris.setTextColor(Color.BLACK);
			ris.setLayoutParams(lp);
			if(trovata) {
				ris.setBackgroundColor(Color.parseColor("#C8E6C9"));
				ris.setOnClickListener(new View.OnClickListener() {
                    
                    public void onClick(View v) {
                    	// After 500 ms onFinish runs; onTick does nothing. The timer is started
                    	// from the click, so onFinish runs on the main thread.
                    	new CountDownTimer(500, 100) {
							
							public void onTick(long arg) {}
							
							public void onFinish() {
								// A second tap within the delay finds the screen already closing.
								if(mk.isFinishing()) return;
								// Removes by position, so the slip must not change between
								// building the rows and this tap.
								SelezionaCampionati.schedina.scommesse.remove(index);
								SelezionaCampionati.loadHome(true,SelezionaCampionati.campionati);
								mk.runOnUiThread(new Runnable() {
									public void run() {
										update();
										Toast.makeText(mk, "Scommessa rimossa", Toast.LENGTH_SHORT).show();
									}
								});
								mk.finish();
							}
						}.start();
                    }
                });
			}
			else ris.setOnClickListener(new View.OnClickListener() {
				
				// Keep sAtt's type and value from before this tap, so the edit loop can still find
				// bets that match the old choice after sAtt is overwritten.
				String precT,precS;
				
                
                public void onClick(View v) {
					
                	new CountDownTimer(500, 100) {
						
						public void onTick(long arg) {}
						
						public void onFinish() {
							// A second tap within the delay finds the screen already closing.
							if(mk.isFinishing()) return;
							
		                	precT=SelezionaCampionati.sAtt.tipoScommessa;
		                	precS=SelezionaCampionati.sAtt.scommessa;
							SelezionaCampionati.sAtt.tipoScommessa=elenco.categoria;
		                	SelezionaCampionati.sAtt.scommessa=ris.getText().toString();
		                	
							mk.runOnUiThread(new Runnable() {
								
								public void run() {
									try {
										// Marks the row that opened this screen and shows the
										// shortened category over the chosen value; the try
										// swallows any failure, such as vAtt not being set.
										SelezionaCampionati.vAtt.riga.setBackgroundColor(Color.parseColor("#C8E6C9"));
										TextView txt=(TextView)SelezionaCampionati.vAtt.risultato;
										txt.setText(Html.fromHtml(clean(SelezionaCampionati.sAtt.tipoScommessa)+"<br>"+ris.getText().toString()));
									}catch(Exception e) {}
								}
							});
		                	
		                	// Edit mode rewrites every bet of the same match whose type and value
		                	// equal the previous ones (or that is sAtt itself, already changed), in
		                	// each slip of listaSchedine with the same numero, and stores each change
		                	// through SchedineDB.
		                	if(editMode)
		                	{
		                		// Unless the match time contains "Inizi" followed by more text,
		                		// the current score becomes the stored result, as "retiC - retiO".
		                		if(SelezionaCampionati.sAtt.partita.orario.split("Inizi").length<2)
		                			SelezionaCampionati.sAtt.risultato=SelezionaCampionati.sAtt.partita.retiC+" - "+SelezionaCampionati.sAtt.partita.retiO;
		                		for(int k=0;k<MainActivity.listaSchedine.lista.size();k++)
		                		{
		                			if(MainActivity.listaSchedine.lista.get(k).numero.equals(SelezionaCampionati.schedina.numero))
		                			{
		                				for(int j=0;j<MainActivity.listaSchedine.lista.get(k).scommesse.size();j++)
		                				{
		                					Scommessa sc=MainActivity.listaSchedine.lista.get(k).scommesse.get(j);
		                					if(sc.partita.casa.equals(SelezionaCampionati.sAtt.partita.casa) && sc.partita.ospite.equals(SelezionaCampionati.sAtt.partita.ospite) && (sc==SelezionaCampionati.sAtt || sc.tipoScommessa.equals(precT) && sc.scommessa.equals(precS)))
		                					{
		                						sc.tipoScommessa=SelezionaCampionati.sAtt.tipoScommessa;
		                						sc.scommessa=SelezionaCampionati.sAtt.scommessa;
		                						SchedineDB.updateScommessa(mk, sc.id_scommessa,sc.campionato, sc.tipoScommessa,sc.scommessa, sc.data,sc.risultato,sc.time,sc.risprimotempo, Integer.toString(sc.valida),sc.partita.orario,sc.partita.casa,sc.partita.ospite,sc.partita.retiC,sc.partita.retiO,sc.partita.detLink, sc.id_schedina);
		                					}
		                				}
		                			}
		                		}
		        				mk.runOnUiThread(new Runnable() {
		        					
		        					public void run() {
		        						update();
		        						ModificaScommessa.update();
			        	    			try {
											MainActivity.loadViewSchedine();  
										} catch (Exception e) {e.printStackTrace();}
		        					}
		        				});
		                		editMode=false;
		                		// Replaces sAtt with a new bet on the same league and match, so
		                		// the next selection starts without a type or value.
		                		SelezionaCampionati.sAtt=new Scommessa(SelezionaCampionati.sAtt.campionato, SelezionaCampionati.sAtt.partita);
		                		SelezionaCampionati.schedina=null;
		                	}
		                	else
		                	{
		                		Scommessa copia=new Scommessa(SelezionaCampionati.sAtt.campionato,SelezionaCampionati.sAtt.partita);
		                		copia.tipoScommessa=SelezionaCampionati.sAtt.tipoScommessa;
		                		copia.scommessa=SelezionaCampionati.sAtt.scommessa;
		                		copia.data=SelezionaCampionati.sAtt.data;
		                		if(copia.partita.orario.split("Inizi").length<2)
		                			copia.risultato=copia.partita.retiC+" - "+copia.partita.retiO;
	    						SelezionaCampionati.schedina.scommesse.add(copia);
	    						SelezionaCampionati.sAtt=new Scommessa(SelezionaCampionati.sAtt.campionato,SelezionaCampionati.sAtt.partita);
	    						mk.runOnUiThread(new Runnable() {
	    							
	    							public void run() {
	    								update();
										Toast.makeText(mk,"Scommessa inserita",Toast.LENGTH_SHORT).show();
										SelezionaCampionati.updateScommesse();
									}
								});
		                	}

							mk.finish();
						}
						
						// Shortens category names for the small result label through chained regex
						// replacements, so "Doppia chance" becomes "DC" and "Risultato Esatto"
						// becomes "R.E". The dots in patterns such as "Tot. Goal " match any
						// character.
						public String clean(String tipo) {
							return tipo.replaceAll("1\ufffd Tempo", "1T").replaceAll("2\ufffd Tempo", "2T").replaceAll("Tot. Goal ", "TG-").replaceAll("Som. Goal ", "SG-").replaceAll("Ris. Esatto ", "RE-").replaceAll("Risultato Esatto", "R.E").replaceAll("Doppia chance", "DC");
						}
					}.start();
				}
            });
			
			final String cat=elenco.categoria;
			mk.runOnUiThread(new Runnable() {
				
				public void run() {
					// Clears the frame so the old page goes away before the new one is added at
					// the end of loadHome.
					frame.removeAllViews();
					titbar.setText(cat);
					cont.addView(ris);
				}
			});
		}
		container.addView(child);
		
		mk.runOnUiThread(new Runnable() {
			
			public void run() {
				if(removeBar) {
					RelativeLayout ll=(RelativeLayout)sup.findViewById(R.id.contDate);
					RelativeLayout rl=(RelativeLayout)sup.findViewById(R.id.datebar);
					ll.removeView(rl);
				}
				SupCont=container;
				update();
				frame.addView(sup);
			}
		});
	}

	/**
	 * Swaps the summary card: it removes the previous one from SupCont and adds a rebuilt one only
	 * when the slip is not empty. It needs loadHome to have set SupCont and needs a non-null slip.
	 */
	public void update() {
		SupCont.removeView(globale);
		if(SelezionaCampionati.schedina.scommesse.size()>0)
		{
			globale=loadGlobale(mk);
			SupCont.addView(globale);
		}
	}

	/**
	 * Builds a card titled "Scommesse inserite" with one row per bet in the slip. Each row shows
	 * the teams, the date and match time, and "type: value", and carries its Scommessa as the view
	 * tag.
	 */
	public static View loadGlobale(Activity mk) {
		View child = mk.getLayoutInflater().inflate(R.layout.live_layout, null);
		final TextView titbar=(TextView)child.findViewById(R.id.titbar);
		final LinearLayout cont=(LinearLayout)child.findViewById(R.id.contenitore);
		final RelativeLayout layout=(RelativeLayout)child.findViewById(R.id.relativeLayout1);
		titbar.setText("Scommesse inserite");
		for(int i=0;i<SelezionaCampionati.schedina.scommesse.size();i++) 
		{
			View ris = mk.getLayoutInflater().inflate(R.layout.layout_part_sched, null);
			Scommessa sc=SelezionaCampionati.schedina.scommesse.get(i);
			ris.setTag(SelezionaCampionati.schedina.scommesse.get(i));
			TextView squadre=(TextView)ris.findViewById(R.id.textView1);
			TextView scommessa=(TextView)ris.findViewById(R.id.textView3);
			TextView risultato=(TextView)ris.findViewById(R.id.textView2);
			risultato.setText("");
			if(i%2==0)
			{
				ris.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else
			{
				ris.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			squadre.setText(sc.partita.casa+" - "+sc.partita.ospite);
			risultato.setText(sc.data+"\n"+sc.partita.orario);
			scommessa.setText(Html.fromHtml(sc.tipoScommessa+": <b>"+sc.scommessa+"</b>"));
			cont.addView(ris);
		}
		return child;
	}
	
}
