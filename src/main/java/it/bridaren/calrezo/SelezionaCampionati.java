/*
 * Lets the user pick a league from an expandable side drawer, download that league's matches, and
 * show them in one of two modes chosen in onCreate from the "tipo" extra. In slip mode, tapping a
 * match opens SelezionaScommessa to add a bet, and saving writes the slip to SchedineDB, to a
 * stats copy and to a serialized file. In "pronostici" mode, match pairs are sent to a remote page
 * and the returned statistics open as panels under each match row. The whole flow runs in a fixed
 * order: a drawer click goes to loadMain, which fetches on a worker thread, then loadHome or
 * loadPronostici build views off the UI thread and attach them through runOnUiThread. Static
 * fields (mk, schedina, sAtt, vAtt, cont, scommesse, pronostici) carry state between this
 * activity's static builders and the other screens, so mk must be set before any of them runs.
 */
package it.bridaren.calrezo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikimuhendis.ldrawer.ActionBarDrawerToggle;
import com.indris.material.RippleViewLayout;

import it.calrezo.IO.SchedineDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

/**
 * Implements OnChildClickListener so that taps on drawer children reach onChildClick, where a
 * group and child index is turned into a league to load.
 */
public class SelezionaCampionati extends Activity implements ExpandableListView.OnChildClickListener {
	protected DrawerLayout mDrawerLayout;
	private ExpandableListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private ProgressDialog progressDialog;
	/**
	 * Replaced with a new list on every load, then filled in place by Global.p.getMatches on the
	 * worker thread in loadMain.
	 */
	static LinkedList<Campionato> campionati;
	/**
	 * Kept parallel to childItem: link.get(g).get(c) is the Camp behind the label childItem(g)(c).
	 * The child builders append both in the same order so the indices from onChildClick line up.
	 */
	LinkedList<LinkedList<Camp>> link=new LinkedList<LinkedList<Camp>>();
	/**
	 * Group labels and their icons are parallel lists; groupImage holds drawable resource ids
	 * turned into strings, for example Integer.toString(R.drawable.italia).
	 */
	ArrayList<String> groupItem = new ArrayList<String>();  
	ArrayList<String> groupImage = new ArrayList<String>(); 
	/**
	 * Bet summary view from SelezionaScommessa.loadGlobale, appended under the league cards;
	 * updateScommesse swaps it in place.
	 */
	static View scommesse; 
	private CharSequence mDrawerTitle;
	ArrayList<String> urlcamp=new ArrayList<String>();
	private String[] menuItemsData;
    ArrayList<Object> childItem = new ArrayList<Object>();  
	private CharSequence mTitle;
	/**
	 * Mirrors the drawer's state through the toggle callbacks; the menu key and the action-bar
	 * title use it to pick between opening and closing the drawer.
	 */
	boolean open=true;
	/**
	 * True only when the starting intent carries "tipo" equal to "pronostici"; it decides which
	 * menu, which position table and which view builder are used.
	 */
	static boolean pronostici;
	/**
	 * The live instance, set first in onCreate; the static builders and the callbacks reach views,
	 * the inflater and the UI thread through it.
	 */
	static SelezionaCampionati mk;
	/**
	 * Number of league cards added by the last loadHome or loadPronostici; zero triggers the "no
	 * valid matches" toast.
	 */
	int inserite=0;
	/**
	 * When true, answering No to the back-key dialog drops the in-memory slip and reloads
	 * MainActivity.listaSchedine from storage instead of keeping the edits.
	 */
	static boolean modifica=false;
	/**
	 * Container of the current slip-mode page, kept static so updateScommesse can replace the
	 * summary view after a bet changes.
	 */
	static LinearLayout cont;
	/**
	 * Title of the last league card drawn, set on the UI thread during a build.
	 */
	String id;
	
	/**
	 * Bet currently being chosen, handed to SelezionaScommessa through this static field;
	 * selectScommessa sets it.
	 */
	static Scommessa sAtt;
	/**
	 * Slip under construction. It survives finish() because it is static, so reopening the
	 * activity continues the same slip until SAVE sets it to null or the No-with-modifica path
	 * discards it.
	 */
	static Schedina schedina;
	/**
	 * Holds the row and the result text of the last tapped match, so the bet screen can reach the
	 * views that show that match.
	 */
	static ViewScommessa vAtt = new ViewScommessa();
	/**
	 * Stores the current slip. It fills date, number, stake and win from the info form, inserts
	 * the slip and then its bets into SchedineDB, writes a second copy to the stats tables,
	 * appends it to stat.dat, broadcasts to ControlloreSchedine and closes. Called after the 500
	 * ms delay set up in salvaSchedina.
	 */
	public void SAVE(View v){
		
		Calendar c = Calendar.getInstance();
		Date data=c.getTime();
		SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
		EditText nome=(EditText)findViewById(R.id.editText1);
		EditText scommesso=(EditText)findViewById(R.id.editText2);
		EditText vincita=(EditText)findViewById(R.id.editText3);
		String nm=nome.getText().toString();
		String imsc=scommesso.getText().toString();
		String vnc=vincita.getText().toString();
		// Runs before any field is changed or any row is written, so it acts on the slip as it was
		// when the form was confirmed.
		MainActivity.cancellaDefinitivamente(schedina);
		System.out.println("La schedina \ufffd "+schedina.scommesse.size());
			String datast=dt.format(data);
			// The default number comes from MainActivity.listaSchedine.getNextNumber(); a
			// non-empty name typed in the form replaces it.
			String numero=Integer.toString(MainActivity.listaSchedine.getNextNumber());
			schedina.data=datast;
			schedina.numero=numero;
			// Each blank field leaves the slip's existing value, so a blank stake keeps whatever
			// importoScommesso already held.
			if(!nm.equals("")){
				schedina.numero=nm;
			}
			if(!imsc.equals("")){
				schedina.importoScommesso=imsc;
			}
			if (!vnc.equals("")) {
				schedina.vincita=vnc;
			}
			System.out.println("La schedina \ufffd "+schedina.scommesse.size());
			MainActivity.listaSchedine.lista.add(schedina);
		
			// The slip row must be inserted before its bets: getLastID reads back the generated
			// key, and every bet row below stores it as id_schedina.
			SchedineDB.creaSchedina(mk, schedina.data, schedina.numero, schedina.importoScommesso, schedina.vincita,schedina.notificata);
			String ultimoID=SchedineDB.getLastID(mk);
			schedina.id_schedina=ultimoID;
			
			// For each bet, the slip id is stamped on the object, its row is inserted, and the
			// generated bet key is read back into id_scommessa. That keeps the in-memory slip
			// matching the database after it joins listaSchedine.
			for (int i = 0; i < schedina.scommesse.size(); i++) {
				schedina.scommesse.get(i).id_schedina=schedina.id_schedina;
				SchedineDB.creaScommessa(mk, schedina.scommesse.get(i).campionato, schedina.scommesse.get(i).tipoScommessa, schedina.scommesse.get(i).scommessa, schedina.scommesse.get(i).data, schedina.scommesse.get(i).risultato, schedina.scommesse.get(i).time, schedina.scommesse.get(i).risprimotempo, Integer.toString(schedina.scommesse.get(i).valida), schedina.scommesse.get(i).partita.orario, schedina.scommesse.get(i).partita.casa, schedina.scommesse.get(i).partita.ospite, schedina.scommesse.get(i).partita.retiC, schedina.scommesse.get(i).partita.retiO, schedina.scommesse.get(i).partita.detLink,schedina.scommesse.get(i).id_schedina);
				String IDscommessa=SchedineDB.getLastIDScommesse(mk);
				schedina.scommesse.get(i).id_scommessa=IDscommessa;
			}
			//----------------------------------------------------------------------------stats--------------------------------------------------
			SchedineDB.creaSchedinaStats(mk, schedina.data, schedina.numero, schedina.importoScommesso, schedina.vincita,schedina.notificata);
			String ultimoIDStats=SchedineDB.getLastIDStats(mk);
			
			for (int i = 0; i < schedina.scommesse.size(); i++) {
				SchedineDB.creaScommessaStats(mk, schedina.scommesse.get(i).campionato, schedina.scommesse.get(i).tipoScommessa, schedina.scommesse.get(i).scommessa, schedina.scommesse.get(i).data, schedina.scommesse.get(i).risultato, schedina.scommesse.get(i).time, schedina.scommesse.get(i).risprimotempo, Integer.toString(schedina.scommesse.get(i).valida), schedina.scommesse.get(i).partita.orario, schedina.scommesse.get(i).partita.casa, schedina.scommesse.get(i).partita.ospite, schedina.scommesse.get(i).partita.retiC, schedina.scommesse.get(i).partita.retiO, schedina.scommesse.get(i).partita.detLink,ultimoIDStats);
				SchedineDB.getLastIDScommesseStats(mk);
			}
			//----------------------------------------------------------------------------endstats-----------------------------------------------
			
		
		
		Schedina salvata=schedina;
		// Clearing the static slip marks it as saved: the delayed save in salvaSchedina checks for
		// null, and Sez_Schedine starts a fresh slip next time.
		schedina=null;
		
MainActivity.setstat(SelezionaCampionati.mk, "Sched-Creata");
toast("Schedina salvata");

//avvio l'intent in in broadcast
Intent intent = new Intent(mk,ControlloreSchedine.class);
// The broadcast PendingIntent is sent at once, so ControlloreSchedine receives the intent now
// rather than at a scheduled time.
PendingIntent pi=PendingIntent.getBroadcast(mk, 0 , intent, 0);
try {
	pi.send(mk, 0, intent);}
catch (PendingIntent.CanceledException e) {e.printStackTrace();

}
// Other screens are refreshed from the updated list; any exception here is only printed and does
// not stop the save.
try{
	MainActivity.loadViewSchedine();
	ModificaScommessa.update();
}catch (Exception e){e.printStackTrace();}
		// loadFileStat returns an empty collection when the file is absent and null when reading
		// fails. Skipping the write on null keeps an unreadable stat.dat from being overwritten
		// with a file holding just this slip.
		RaccoltaSchedine stat = loadFileStat();
		if (stat != null) {
			stat.lista.add(salvata);
			salvaStatistiche(stat);
		}
		finish();
		
			
	}
	/**
	 * Always shows through mk, so it works from callbacks that are not bound to this instance.
	 */
	public void toast(String s) {
		Toast.makeText(mk,s,Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * Serializes the whole collection to CalreZo/stat.dat on external storage, creating the folder
	 * if needed and replacing the previous file; every failure is printed and ignored.
	 */
	public void salvaStatistiche(RaccoltaSchedine lista) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString()+"/CalreZo/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f1 = new File(Environment.getExternalStorageDirectory().toString()+"/CalreZo/stat.dat");
			// try-with-resources closes the file stream, and closing the ObjectOutputStream first
			// flushes the serialized bytes into it.
			try (FileOutputStream fos = new FileOutputStream(f1)) {
				ObjectOutputStream os = new ObjectOutputStream(fos);
				os.writeObject(lista);
				os.close();
			}
		} catch (Exception e) {e.printStackTrace();}
		
	}
	/**
	 * Reads CalreZo/stat.dat back. It returns a new empty RaccoltaSchedine if the file is missing,
	 * the stored object if deserialization succeeds, and null on any exception, including a
	 * rejected class or a wrong top-level type.
	 */
	public RaccoltaSchedine loadFileStat(){
		RaccoltaSchedine schedine=null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + "/CalreZo/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f1 = new File(Environment.getExternalStorageDirectory().toString()+"/CalreZo/stat.dat");
			if (!f1.exists()) {
				return new RaccoltaSchedine();
			}
			try (FileInputStream fis = new FileInputStream(f1)) {
				// resolveClass is overridden so that every class named in the stream is checked by
				// classeAmmessa before it is loaded; a refused name ends the read with
				// InvalidClassException.
				ObjectInputStream is = new ObjectInputStream(fis) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!classeAmmessa(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "Classe non ammessa");
						}
						return super.resolveClass(desc);
					}
				};
				// A stored object of another type throws ClassCastException here; it is caught
				// below and the method returns null.
				schedine = (RaccoltaSchedine) is.readObject();
				is.close();
			}
		} catch (Exception ex) {ex.printStackTrace();}
		return schedine;
	}
	/**
	 * Decides from a class name whether the deserializer may load it. Array prefixes are stripped,
	 * primitive element codes pass, and an "L...;" element descriptor is unwrapped. For example,
	 * "[Lit.bridaren.calrezo.Schedina;" becomes "it.bridaren.calrezo.Schedina", which passes
	 * because it starts with this package plus a dot, and "[I" becomes "I", which passes as a
	 * primitive.
	 */
	private static boolean classeAmmessa(String nome) {
		String n = nome;
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.length() == 1) {
			return true;
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		// The trailing dot makes each rule a package prefix, so only names under this class's
		// package, java.lang or java.util are accepted; for example, names under it.calrezo.IO are
		// refused.
		return n.startsWith(SelezionaCampionati.class.getPackage().getName() + ".")
				|| n.startsWith("java.lang.")
				|| n.startsWith("java.util.");
	}
	/**
	 * Replaces the drawer screen with the infoschedina form. Its button triggers SAVE after 500
	 * ms, and the action-bar save icon is hidden so it cannot be pressed again from here.
	 */
	private void salvaSchedina() {
		
		System.out.println("La schedina \ufffd "+schedina.scommesse.size());
		setContentView(R.layout.infoschedina);
		Button btn=(Button)findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View v) {
				// The CountDownTimer is used only for its onFinish, which runs once after 500 ms;
				// onTick does nothing.
				new CountDownTimer(500,100){
					public void onFinish() {
						// a second tap within the delay finds the slip already saved
						if(schedina!=null) SAVE(v);
						
					}

					public void onTick(long millisUntilFinished) {
						
					}
				}.start();
				
			}
		});
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#388E3C")));
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		((TextView)findViewById(R.id.txtmenu)).setText("Informazioni aggiuntive");
		// Hiding the save icon stops the custom action bar from calling salvaSchedina again while
		// the form is shown.
		ImageView imgsave =  ((ImageView)findViewById(R.id.imgsave));
		imgsave.setVisibility(View.INVISIBLE);
		
		
	}

	/**
	 * Handles the hardware keys. Menu toggles the drawer according to open. Back either finishes,
	 * or asks whether to save when a slip in slip mode holds at least one bet.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!open) {
				mDrawerLayout.openDrawer(mDrawerList);
			} else {
				mDrawerLayout.closeDrawer(mDrawerList);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        // Yes moves to the info form and clears modifica. No finishes, and first drops
			        // the slip and reloads the saved list when modifica is set; otherwise the
			        // static slip is kept for the next opening.
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	//Yes button clicked
			        	salvaSchedina();
			        	modifica=false;
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			            //No button clicked
			        	if(modifica){
			        	schedina=null;
			        	modifica=false;
			        	MainActivity.listaSchedine=MainActivity.loadSchedine(mk);
			        	ModificaScommessa.update();
			        	
			        	}
			        	finish();
			            break;
			        }
			    }
			};
			// Predictions mode is tested first because schedina is never created there, so reading
			// schedina.scommesse in that mode would fail.
			if(!pronostici){
			if(schedina.scommesse.size()>0){
			AlertDialog.Builder builder = new AlertDialog.Builder(mk);
			builder.setMessage("Salvare la schedina prima di uscire?").setPositiveButton("Si", dialogClickListener)
			    .setNegativeButton("No", dialogClickListener).show();}
			else{
				finish();
			}
			}
			else{
				finish();
			}

		}
		
		
		// Returning true for menu and back consumes them, so the default back behaviour does not
		// finish the activity while the dialog is still asking.
		return keyCode==KeyEvent.KEYCODE_MENU || keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Prepares slip mode. It creates the slip if none survives from an earlier opening, and
	 * installs a custom action bar whose title toggles the drawer and whose save icon opens the
	 * info form when at least one bet exists.
	 */
	private void Sez_Schedine() {
		if(schedina==null){
			
			schedina = new Schedina();
		}

		
		
		LayoutInflater inflater = (LayoutInflater) getActionBar()
				.getThemedContext().getSystemService(
						LAYOUT_INFLATER_SERVICE);
		View customActionBarView = inflater.inflate(
				R.layout.actionbar_custom, null);
		ActionBar actionBar = getActionBar();
		// The mask limits the change to these three flags: custom view on, home and title off, so
		// the inflated actionbar_custom fills the bar.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(customActionBarView,
				new ActionBar.LayoutParams(
						ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.FILL_PARENT));
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bar));
		
		getActionBar().setTitle("Seleziona campionato");

		TextView txt = (TextView) customActionBarView.findViewById(R.id.txtmenu);
		txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!open) {
					mDrawerLayout.openDrawer(mDrawerList);
				} else {
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}
		});
		final ImageView img = (ImageView) customActionBarView
				.findViewById(R.id.imgsave);
		// The icon shows the pressed image for 100 ms, then goes back to normal and checks the bet
		// count. An empty slip gets a long toast instead of the form.
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img.setImageResource(R.drawable.savep2);
				new CountDownTimer(100, 100) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						img.setImageResource(R.drawable.savep);

						if (schedina.scommesse.size() > 0) {
							salvaSchedina();
						} else {
							Toast.makeText(
									mk,
									"Impossibile salvare, nessuna scommessa inserita",
									Toast.LENGTH_LONG).show();
						}
					}
				}.start();
			}
		});
		
		
	}
	/**
	 * Builds the predictions screen. The drawer layout, a toggle that keeps open in step, and the
	 * five-country menu are set up; the drawer starts open.
	 */
	private void loadMenuPronostici() {
		setContentView(R.layout.activity_drawer_layout_test);
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(mk,
				mDrawerLayout, /* DrawerLayout object */
				MainActivity.drawerArrow, 				/* nav drawer image to replace 'Up' caret */
				R.string.drawer_open, /*
										 * "open drawer" description for
										 * accessibility
										 */
				R.string.drawer_close /*
													 * "close drawer" description
													 * for accessibility
													 */
		) {
			// Both drawer callbacks update open, so the menu key and the title tap always choose
			// the opposite of the current state.
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				open = false;
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				open = true;

			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer);
		mDrawerList.setOnChildClickListener(this);
		mDrawerList.setGroupIndicator(null);
        //icons and titles
        int[] icons = { 
			R.drawable.italia,
			R.drawable.italia,
			R.drawable.francia,
			R.drawable.spagna,
			R.drawable.inghilterra,
			R.drawable.germania
			};
        
        int[] titles={
        		R.string.seriea,
        		R.string.serieb,
        		R.string.ligue1,
        		R.string.liga,
        		R.string.premierleague,
        		R.string.bundesliga};
       
        // Groups and children must be built in this order and only once per activity: both methods
        // append to the instance lists, and the adapter and onChildClick depend on matching
        // indices.
        setGroupDataPronostici();  
		setChildGroupDataPronostici();
		System.out.println("Fuck fuck");
		mDrawerList.setAdapter(new NewAdapter(this, groupItem, childItem,groupImage, mk));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// Opening the drawer at start matches the initial open=true and shows the choices before
		// anything is loaded.
		mDrawerLayout.openDrawer(mDrawerList);
	}
	 /**
	  * Five country groups; their count and order must match the five child groups in
	  * setChildGroupDataPronostici.
	  */
	 public void setGroupDataPronostici() {  
	        groupItem.add("Italia");  
	        groupImage.add(Integer.toString(R.drawable.italia));
	        groupItem.add("Francia");
	        groupImage.add(Integer.toString(R.drawable.francia));	
	        groupItem.add("Spagna");
	        groupImage.add(Integer.toString(R.drawable.spagna));	  
	        groupItem.add("Inghilterra");
	        groupImage.add(Integer.toString(R.drawable.inghilterra));	
	        groupItem.add("Germania");
	        groupImage.add(Integer.toString(R.drawable.germania));	
	    }
	/**
	 * Seven groups: the five countries plus Europa and "Altri campionati", matching the seven
	 * child groups of setChildGroupDataSchedine.
	 */
	public void setGroupDataSchedine(){
	 groupItem.add("Italia");  
     groupImage.add(Integer.toString(R.drawable.italia));
     
     groupItem.add("Francia");
     groupImage.add(Integer.toString(R.drawable.francia));	
     
     groupItem.add("Spagna");
     groupImage.add(Integer.toString(R.drawable.spagna));	 
     
     groupItem.add("Inghilterra");
     groupImage.add(Integer.toString(R.drawable.inghilterra));	
     
     groupItem.add("Germania");
     groupImage.add(Integer.toString(R.drawable.germania));
     
     groupItem.add("Europa");
     groupImage.add(Integer.toString(R.drawable.europa));	
    
     groupItem.add("Altri campionati");
     groupImage.add(Integer.toString(R.drawable.home));
   
		}
	 /**
	  * Builds, for each country, a list of drawer labels and a matching list of Camp entries. The
	  * Camp link, such as "italy/serie-a/fixtures/7-days", is what loadMain passes to
	  * Global.p.getMatches as its first argument.
	  */
	 public void setChildGroupDataPronostici() {
		 
		
		  
	       
	          /* Group 1 - Italia*/  
	        LinkedList<Camp> ltmp=new LinkedList<Camp>();
	        ArrayList<String> child=new ArrayList<String>();
	        child.add("Serie A");
	        ltmp.add(new Camp("italy/serie-a/fixtures/7-days","Seria A","Italy"));
	        
	        child.add("Serie B");
	        ltmp.add(new Camp("italy/serie-b/fixtures/7-days","Seria B","Italy"));
	        
	        child.add("Lega Pro A");
	        ltmp.add(new Camp("italy/lega-pro-group-a/fixtures/7-days/","Lega pro A","Italy"));
	        child.add("Lega Pro B");
	        ltmp.add(new Camp("italy/lega-pro-group-b/fixtures/7-days/","Lega pro B","Italy"));
	        child.add("Lega Pro C");
	        ltmp.add(new Camp("italy/lega-pro-group-c/fixtures/7-days/","Lega pro C","Italy"));
	        
	        child.add("Coppa Italia"); 
	        ltmp.add(new Camp("italy/coppa-italia/fixtures/7-days/","Coppa Italia","Italy"));
	        
	        // Label list and Camp list are appended together so that group g in childItem and
	        // group g in link describe the same country.
	        childItem.add(child);  
	        link.add(ltmp);
	             
	          /* Group 2 - Francia*/  
	        LinkedList<Camp> ltmp1=new LinkedList<Camp>();
	        ArrayList<String> child1=new ArrayList<String>();
	        child1.add("Ligue 1");
	        ltmp1.add(new Camp("france/ligue-1/fixtures/7-days","Ligue 1","Francia"));
	        child1.add("Ligue 2");
	        ltmp1.add(new Camp("france/ligue-2/fixtures/7-days/","Ligue 2","Francia"));
	        child1.add("National");
	        ltmp1.add(new Camp("france/championnat-national/fixtures/7-days/","National","Francia"));
	        child1.add("Cup");  
	        ltmp1.add(new Camp("france/fa-cup/fixtures/7-days/","Cup","Francia"));
	        childItem.add(child1);  
	        link.add(ltmp1);
	        
	          /* Group 3 - Spagna*/  
	        LinkedList<Camp> ltmp2=new LinkedList<Camp>();
	        ArrayList<String> child2=new ArrayList<String>();
	        child2.add("Liga BBVA");
	        ltmp2.add(new Camp("spain/primera-division/fixtures/7-days","Liga","Spagna"));
	        child2.add("Liga Adelante");
	        ltmp2.add(new Camp("spain/segunda-division/fixtures/7-days/","Liga Adelante","Spagna"));
	        child2.add("Copa del Rey");
	        ltmp2.add(new Camp("spain/copa-del-rey/fixtures/7-days/","Copa del Rey","Spagna"));
	        childItem.add(child2);  
	        link.add(ltmp2);
	        
	          /* Group 4 - Inghilterra*/  
	        LinkedList<Camp> ltmp3=new LinkedList<Camp>();
	        ArrayList<String> child3=new ArrayList<String>();
	        child3.add("Premier League");
	        ltmp3.add(new Camp("england/premier-league/fixtures/7-days","Premier League","Inghilterra"));
	        child3.add("Championship");
	        ltmp3.add(new Camp("england/championship/fixtures/7-days/","Champions Ship","Inghilterra"));
	        child3.add("League 1");
	        ltmp3.add(new Camp("england/league-1/fixtures/7-days/","League 1","Inghilterra"));
	        child3.add("League 2");
	        ltmp3.add(new Camp("england/league-2/fixtures/7-days/","League 2","Inghilterra"));
	        childItem.add(child3);  
	        link.add(ltmp3);
	        
	          /* Group 5 - Germania*/  
	        LinkedList<Camp> ltmp4=new LinkedList<Camp>();
	        ArrayList<String> child4=new ArrayList<String>();
	        child4.add("Bundesliga");
	        ltmp4.add(new Camp("germany/bundesliga/fixtures/7-days","Bundesliga","Germania"));
	        child4.add("2nd Bundesliga");
	        ltmp4.add(new Camp("germany/2-bundesliga/fixtures/7-days/","2 Bundesliga","Germania"));
	        child4.add("3rd Liga");
	        ltmp4.add(new Camp("germany/3-liga/fixtures/7-days/","3 Bundesliga","Germania"));
	        childItem.add(child4);
	        link.add(ltmp4);
	       
		 
		 System.out.println("Link size "+link.size());

	 }
	/**
	 * Same five country groups as the predictions menu, followed by two Europa cups and a single
	 * "today's matches" entry.
	 */
	public void setChildGroupDataSchedine () {
		
		
		  
	       
        /* Group 1 - Italia*/  
      LinkedList<Camp> ltmp=new LinkedList<Camp>();
      ArrayList<String> child=new ArrayList<String>();
      child.add("Serie A");
      ltmp.add(new Camp("italy/serie-a/fixtures/7-days","Seria A","Italy"));
      
      child.add("Serie B");
      ltmp.add(new Camp("italy/serie-b/fixtures/7-days","Seria B","Italy"));
      
      child.add("Lega Pro A");
      ltmp.add(new Camp("italy/lega-pro-group-a/fixtures/7-days/","Lega pro A","Italy"));
      child.add("Lega Pro B");
      ltmp.add(new Camp("italy/lega-pro-group-b/fixtures/7-days/","Lega pro B","Italy"));
      child.add("Lega Pro C");
      ltmp.add(new Camp("italy/lega-pro-group-c/fixtures/7-days/","Lega pro C","Italy"));
      
      child.add("Coppa Italia"); 
      ltmp.add(new Camp("italy/coppa-italia/fixtures/7-days/","Coppa Italia","Italy"));
      
      childItem.add(child);  
      link.add(ltmp);
           
        /* Group 2 - Francia*/  
      LinkedList<Camp> ltmp1=new LinkedList<Camp>();
      ArrayList<String> child1=new ArrayList<String>();
      child1.add("Ligue 1");
      ltmp1.add(new Camp("france/ligue-1/fixtures/7-days","Ligue 1","Francia"));
      child1.add("Ligue 2");
      ltmp1.add(new Camp("france/ligue-2/fixtures/7-days/","Ligue 2","Francia"));
      child1.add("National");
      ltmp1.add(new Camp("france/championnat-national/fixtures/7-days/","National","Francia"));
      child1.add("Cup");  
      ltmp1.add(new Camp("france/fa-cup/fixtures/7-days/","Cup","Francia"));
      childItem.add(child1);  
      link.add(ltmp1);
      
        /* Group 3 - Spagna*/  
      LinkedList<Camp> ltmp2=new LinkedList<Camp>();
      ArrayList<String> child2=new ArrayList<String>();
      child2.add("Liga BBVA");
      ltmp2.add(new Camp("spain/primera-division/fixtures/7-days","Liga","Spagna"));
      child2.add("Liga Adelante");
      ltmp2.add(new Camp("spain/segunda-division/fixtures/7-days/","Liga Adelante","Spagna"));
      child2.add("Copa del Rey");
      ltmp2.add(new Camp("spain/copa-del-rey/fixtures/7-days/","Copa del Rey","Spagna"));
      childItem.add(child2);  
      link.add(ltmp2);
      
        /* Group 4 - Inghilterra*/  
      LinkedList<Camp> ltmp3=new LinkedList<Camp>();
      ArrayList<String> child3=new ArrayList<String>();
      child3.add("Premier League");
      ltmp3.add(new Camp("england/premier-league/fixtures/7-days","Premier League","Inghilterra"));
      child3.add("Championship");
      ltmp3.add(new Camp("england/championship/fixtures/7-days/","Champions Ship","Inghilterra"));
      child3.add("League 1");
      ltmp3.add(new Camp("england/league-1/fixtures/7-days/","League 1","Inghilterra"));
      child3.add("League 2");
      ltmp3.add(new Camp("england/league-2/fixtures/7-days/","League 2","Inghilterra"));
      childItem.add(child3);  
      link.add(ltmp3);
      
        /* Group 5 - Germania*/  
      LinkedList<Camp> ltmp4=new LinkedList<Camp>();
      ArrayList<String> child4=new ArrayList<String>();
      child4.add("Bundesliga");
      ltmp4.add(new Camp("germany/bundesliga/fixtures/7-days","Bundesliga","Germania"));
      child4.add("2nd Bundesliga");
      ltmp4.add(new Camp("germany/2-bundesliga/fixtures/7-days/","2 Bundesliga","Germania"));
      child4.add("3rd Liga");
      ltmp4.add(new Camp("germany/3-liga/fixtures/7-days/","3 Bundesliga","Germania"));
      childItem.add(child4);
      link.add(ltmp4);
      
     /*Group 6 - Europa */
      LinkedList<Camp> ltmp5=new LinkedList<Camp>();
      ArrayList<String> child5=new ArrayList<String>();
      child5.add("Champions League");
      // The two cup entries use a bare slug with no fixtures suffix; getMatches receives it
      // unchanged.
      ltmp5.add(new Camp("champions-league","Champions League","Europa"));
      child5.add("Europa League");
      ltmp5.add(new Camp("europa-league","Europa League","Europa"));
      
      childItem.add(child5);
      link.add(ltmp5);
      
    /*Group 7 - Altri campionati */
     
     LinkedList<Camp> ltmp6=new LinkedList<Camp>();
     ArrayList<String> child6=new ArrayList<String>();
     child6.add("Partite di oggi");
     // The "Partite di oggi" entry uses today's date as yyyy-MM-dd in place of a path, with
     // "tutti" and "mondo" as name and country. The date is computed once, when the menu is built.
     Calendar calendar = Calendar.getInstance();    
     Date todaydt = calendar.getTime();
     SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
     String today= sdf.format(todaydt);
     ltmp6.add(new Camp(today,"tutti","mondo"));
     childItem.add(child6);
     link.add(ltmp6);
     

}
	/**
	 * Maps the tapped group and child to its Camp through link, loads it with the bar removed,
	 * records a "Sched-" statistic with the league name, and closes the drawer. Returns true to
	 * mark the click as handled.
	 */
	@Override
	
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		System.out.println("Link "+link.get(groupPosition).get(childPosition).link);
		loadMain(link.get(groupPosition).get(childPosition).link,link.get(groupPosition).get(childPosition).name,link.get(groupPosition).get(childPosition).paese,true);
		MainActivity.setstat(mk, "Sched-"+link.get(groupPosition).get(childPosition).name);
		mDrawerLayout.closeDrawer(mDrawerList);
		return true;
	}
	/**
	 * Converts dp to pixels with the display density and rounds by adding 0.5 before truncating:
	 * 35 dp at density 2.0 gives 70.5, which becomes 70.
	 */
	public int GetPixelFromDips(float dips) {
	    // Get the screen's density scale
	    final float scale = getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (dips * scale + 0.5f);
	}
	/**
	 * Moves the group expansion indicator to the right edge, from 35 dp to 5 dp before the screen
	 * edge. On a 1080-pixel-wide screen at density 3 that is 975 to 1065. Both onCreate paths set
	 * mDrawerList before focus arrives.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

	    super.onWindowFocusChanged(hasFocus);

	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    final int width = metrics.widthPixels;


		    // The relative-bounds call is used from API 18 (JELLY_BEAN_MR2) on; older versions
		    // take the absolute setIndicatorBounds.
		    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
		    	mDrawerList.setIndicatorBounds(width-GetPixelFromDips(35), width-GetPixelFromDips(5));
		    
		    } else {
		    	mDrawerList.setIndicatorBoundsRelative(width-GetPixelFromDips(35), width-GetPixelFromDips(5));
		    }

	}
	/**
	 * Builds the slip-mode drawer with the same toggle as the predictions screen and the
	 * seven-group menu, then opens the drawer. Sez_Schedine must run first, because the custom
	 * action bar and the slip come from there.
	 */
	private void loadMenuSchedine() {
		setContentView(R.layout.activity_drawer_layout_test);
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(mk,
				mDrawerLayout, /* DrawerLayout object */
				MainActivity.drawerArrow, 				/* nav drawer image to replace 'Up' caret */
				R.string.drawer_open, /*
										 * "open drawer" description for
										 * accessibility
										 */
				R.string.drawer_close /*
													 * "close drawer" description
													 * for accessibility
													 */
		) {
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);

				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				open = false;
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				open = true;

			}
		};
		// The data lists are filled before the adapter is created on the next lines, so the
		// adapter sees all seven groups.
		setGroupDataSchedine();
		setChildGroupDataSchedine();
        
		
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer);
		mDrawerList.setGroupIndicator(null);
		mDrawerList.setOnChildClickListener(this);
		
       
        //icons and titles
        int[] icons = {
					
					R.drawable.home,
					R.drawable.italia,
					R.drawable.italia,
					R.drawable.francia,
					R.drawable.spagna,
					R.drawable.inghilterra,
					R.drawable.germania,
					R.drawable.europa,
					R.drawable.europa
					};
        
        int[] titles={
        		R.string.oggi,
        		R.string.seriea,
        		R.string.serieb,
        		R.string.ligue1,
        		R.string.liga,
        		R.string.premierleague,
        		R.string.bundesliga,
        		R.string.championsleague,
        		R.string.europaleague};
		
		new NsMenuAdapter(mk);
        mDrawerList.setAdapter(new NewAdapter(this, groupItem, childItem,groupImage, mk));
        // Flat item positions go to DrawerItemClickListener, which uses the fixed tables in
        // loadSwitchSchedine or loadSwitchPronostici rather than the link lists.
        mDrawerList.setOnItemClickListener( new DrawerItemClickListener());
     // Activate the navigation drawer toggle
 		getActionBar().setDisplayHomeAsUpEnabled(true);
 		getActionBar().setHomeButtonEnabled(true);
 		mDrawerLayout.openDrawer(mDrawerList);
		
		
	}
	private void LoadCampionato(boolean removebar,int i,int o){
		
	}

	/**
	 * Sets mk before anything else, because every builder and callback reaches the activity
	 * through it. A missing extra or a missing "tipo" key throws inside the try and falls back to
	 * slip mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mk=this;
		try{
		pronostici=getIntent().getExtras().getString("tipo").equals("pronostici");
		}catch(Exception e){pronostici=false;}
		if (pronostici) {
			getActionBar().setTitle("Seleziona campionato dal menu a tendina...");
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bar));
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			loadMenuPronostici();
		}else{
			// Sez_Schedine runs before loadMenuSchedine, so the slip exists and the custom action
			// bar is in place before the drawer is built.
			Sez_Schedine();
			loadMenuSchedine();
		}
	}
	/**
	 * Flashes the view blue for 100 ms, then restores the colour read from it through
	 * MainActivity.getBackgroundColor before the change.
	 */
	public void selected(View v){
		final int prev=MainActivity.getBackgroundColor(v);
		v.setBackgroundColor(Color.parseColor("#3399ff"));
		new CountDownTimer(100,100){

			@Override
			public void onFinish() {
				v.setBackgroundColor(prev);
				v.getTag().toString();
				
			}

			@Override
			public void onTick(long millisUntilFinished) {
				
			}
		}.start();
		
	}
	/**
	 * Sends flat drawer positions to the table for the current mode.
	 */
	private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		 @Override
	     public void onItemClick(AdapterView parent, View view, int position, long id) {
			  if (!pronostici) {
					loadSwitchSchedine(position);
				} else {
					loadSwitchPronostici(position);
				}
			 
		 }
    }
	/**
	 * Fixed slip-mode table: position 0 loads today's matches with an empty path, and positions 1
	 * to 8 load one league each and record a stat. Any other position only empties the content
	 * frame and closes the drawer.
	 */
	private void loadSwitchSchedine(int position){
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
			frame.removeAllViews();
			switch(position){
			case 0:
					loadMain("", "Tutti","World",true);
					MainActivity.setstat(mk, "Sched-camp-oggi");
		        	break;
			case 1:
		        	loadMain("italy/serie-a/fixtures/7-days", "Serie A","Italia",true);
		        	MainActivity.setstat(mk, "Sched-serieA");
		        	break;
			case 2:
					loadMain("italy/serie-b/fixtures/7-days", "Serie B","Italia",true);
		        	MainActivity.setstat(mk, "Sched-SerieB");
		        	break;
			case 3:
        			loadMain("france/ligue-1/fixtures/7-days", "Ligue 1","Francia",true);
		        	MainActivity.setstat(mk, "Sched-League1");
		        	break;
			case 4:
					loadMain("spain/primera-division/fixtures/7-days", "Liga","Spagna",true);
		        	MainActivity.setstat(mk, "Sched-Liga");
		        	break;
			case 5:
					loadMain("england/premier-league/fixtures/7-days", "Premier League","Inghilterra",true);
		        	MainActivity.setstat(mk, "Sched-PremierLegue");
		        	break;
			case 6:
					loadMain("germany/bundesliga/fixtures/7-days", "Bundesliga","Germany",true);
		        	MainActivity.setstat(mk, "Sched-Bundesliga");
		        	break;
			case 7:
					loadMain("champions-league","Champions League","Europa", true);
		        	MainActivity.setstat(mk, "Sched-ChampsLeague");
		        	break;
			case 8:
					loadMain("europa-league","Europa League","Europa", true);
		        	MainActivity.setstat(mk, "Sched-EuropaLeague");
		        	break;
			
			}
			mDrawerLayout.closeDrawer(mDrawerList);
	}
	/**
	 * Predictions-mode table: there is no "today" entry, so each league sits one position lower
	 * than in loadSwitchSchedine, covering positions 0 to 7.
	 */
	private void loadSwitchPronostici(int position){
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
			frame.removeAllViews();
			switch(position){
			case 0:
		        	loadMain("italy/serie-a/fixtures/7-days", "Serie A","Italia",true);
		        	MainActivity.setstat(mk, "Sched-serieA");
		        	break;
			case 1:
					loadMain("italy/serie-b/fixtures/7-days", "Serie B","Italia",true);
		        	MainActivity.setstat(mk, "Sched-SerieB");
		        	break;
			case 2:
        		loadMain("france/ligue-1/fixtures/7-days", "Ligue 1","Francia",true);
		        	MainActivity.setstat(mk, "Sched-League1");
		        	break;
			case 3:
					loadMain("spain/primera-division/fixtures/7-days", "Liga","Spagna",true);
		        	MainActivity.setstat(mk, "Sched-Liga");
		        	break;
			case 4:
					loadMain("england/premier-league/fixtures/7-days", "Premier League","Inghilterra",true);
		        	MainActivity.setstat(mk, "Sched-PremierLegue");
		        	break;
			case 5:
					loadMain("germany/bundesliga/fixtures/7-days", "Bundesliga","Germany",true);
		        	MainActivity.setstat(mk, "Sched-Bundesliga");
		        	break;
			case 6:
					loadMain("champions-league","Champions League","Europa", true);
		        	MainActivity.setstat(mk, "Sched-ChampsLeague");
		        	break;
			case 7:
					loadMain("europa-league","Europa League","Europa", true);
		        	MainActivity.setstat(mk, "Sched-EuropaLeague");
		        	break;
			
			}
			mDrawerLayout.closeDrawer(mDrawerList);
	}
	/**
	 * Shows a progress dialog and does the network work on a new thread. The thread fills a fresh
	 * campionati list, then builds either the slip page or the predictions page. Any exception is
	 * printed, and the dialog is still dismissed on the UI thread afterwards.
	 */
	private void loadMain(final String date,final String name,final String paese,final boolean removebar){
		progressDialog = ProgressDialog.show(mk,"", "Caricamento in corso...");
		new Thread() {
			public void run() {
					campionati=new LinkedList<Campionato>();
					try{
					// getMatches fills the list it is given, so campionati holds the leagues and
					// their matches once this returns.
					Global.p.getMatches(date, name, paese,campionati);
					if(!pronostici){
						loadHome(removebar,campionati);
					}else{
						// This local list shadows the static pronostici flag inside this branch;
						// it collects the predictions parsed by processRequest.
						LinkedList<Pronostico> pronostici=new LinkedList<Pronostico>();
						processRequest(campionati,pronostici);
						loadPronostici(removebar,campionati,pronostici);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
									
				}
					mk.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							progressDialog.dismiss();
							
						}});
			}

			// Sends every loaded match to the prediction page in one GET request and turns each
			// returned "partita" element into a Pronostico linked to the local Partita with the
			// same home and away names. Any failure is printed; predictions parsed before it stay
			// in the list.
			private void processRequest(LinkedList<Campionato> campionati,
					LinkedList<Pronostico> pronostici) throws UnsupportedEncodingException {
				int p=0;
				// num is the total number of matches across all leagues, not the number of
				// leagues.
				for(int i=0;i<campionati.size();i++){p=p+campionati.get(i).partite.size();}
				String partite=Integer.toString(p);
				String params="rischio=1&num="+partite;
				int count=0;
				// Teams are numbered in pairs: home goes under key 2k and away under key 2k+1. Two
				// matches A-B and C-D give "rischio=1&num=2&0=A&1=B&2=C&3=D", with each name
				// URL-encoded as UTF-8.
				for(int i=0;i<campionati.size();i++){
					for(int j=0;j<campionati.get(i).partite.size();j++){
						params+="&"+count+"="+URLEncoder.encode(campionati.get(i).partite.get(j).casa,"UTF-8")+"&"+(count+1)+"="+URLEncoder.encode(campionati.get(i).partite.get(j).ospite,"UTF-8");
						count=count+2;
					}
				}
				
				

				
				
				System.out.println("Params "+params);
				HtmlCleaner htmlCleaner = new HtmlCleaner();
				TagNode root;
				try {
					root = htmlCleaner
							.clean(new URL("http://www.pronostici.example/sched/getpron.php?"+params.replaceAll(" ", "%20")));
					TagNode[] node = root.getElementsByAttValue("id", "partita",
							true, false);
					for(int i=0;i<node.length;i++){
						String casa=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","casa",true,false)[0]);
						String ospite=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","ospite",true,false)[0]);
						Partita part = null;
						boolean trovata=false;
						// Only exact string equality of both names matches. trovata stops the
						// inner loop as soon as a match is found, so the first matching Partita
						// wins; if none matches, part stays null.
						for(int u=0;u<campionati.size();u++){
							for(int j=0;j<campionati.get(u).partite.size() && trovata==false;j++){
								if(campionati.get(u).partite.get(j).casa.equals(casa) && campionati.get(u).partite.get(j).ospite.equals(ospite)){
									part=campionati.get(u).partite.get(j);
									trovata=true;
									System.out.println("Lo trovata "+part.casa+"-"+part.ospite);
								}
							}
						}
						// A Pronostico built from a null part can never be found by insPron, which
						// looks up by Partita identity.
						Pronostico pron=new Pronostico(part);
						// Each field is the inner HTML of the first descendant with that id. If an
						// id is missing, indexing [0] throws, the catch below ends the parsing,
						// and only the earlier predictions are kept.
						pron.sq_com=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","squadrecomuni",true,false)[0]);
						pron.casawin=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","casawin",true,false)[0]);
						pron.ospitewin=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","ospitewin",true,false)[0]);
						pron.golftcasa=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","golfatticasa",true,false)[0]);
						pron.golftospite=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","golfattiospite",true,false)[0]);
						pron.goalsubcasa=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","golsubiticasa",true,false)[0]);
						pron.goalsubosp=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","golsubitiospite",true,false)[0]);
						pron.mediagolcasa=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","mediagolfatticasa",true,false)[0]);
						pron.mediagolospite=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","mediagolfattiospite",true,false)[0]);
						pron.unoxdue=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","1x2",true,false)[0]);
						pron.underover=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","underover",true,false)[0]);
						pron.goalnogoal=htmlCleaner.getInnerHtml(node[i].getElementsByAttValue("id","gng",true,false)[0]);
						pronostici.add(pron);
					}
				} catch (Exception e) {
					System.out.println("Provlemi ");
					e.printStackTrace();
				}
				
				
			}
		}.start();
	}
	/**
	 * Builds the slip-mode page from the loaded leagues; it runs on loadMain's worker thread. A
	 * league gets a card only when it has matches and its partValideS count is above zero;
	 * partValideS is raised for every match whose orario is not "Finita", "D.T.S" or "Postp.".
	 * Views are inflated here, but all attaching happens in runOnUiThread.
	 */
	public static void loadHome(boolean removebar,LinkedList<Campionato> campionati){
		mk.inserite=0;
		final FrameLayout frame = (FrameLayout) mk.findViewById(R.id.content_frame);
		View sup = mk.getLayoutInflater().inflate(R.layout.scroll_layout, null);
		LinearLayout container = (LinearLayout) sup.findViewById(R.id.superlayout);
		for(int i=0;i< campionati.size();i++){
			// conta le partite ancora da giocare di ogni campionato
			for (int o = 0; o < campionati.size(); o++) {
				   for(int u=0;u<campionati.get(o).partite.size();u++){
					   if(!campionati.get(o).partite.get(u).orario.equals("Finita") && !campionati.get(o).partite.get(u).orario.equals("D.T.S")&& !campionati.get(o).partite.get(u).orario.equals("Postp.")){
						   campionati.get(o).partValideS++;
					   }
				   }
			   }
			if(campionati.get(i).partite.size()>0 && campionati.get(i).partValideS>0){
				final Campionato c=campionati.get(i);
				// The dots in the pattern match any character, so a prefix such as "Champions
				// League - Group A Group A " is removed from the league title, whatever the group
				// letters.
				c.id=c.id.replaceAll("Champions League - Group . Group . ", "");
				
				c.id=c.id.replaceAll("Europa League - Group . Group . ","");
				final View child = mk.getLayoutInflater().inflate(R.layout.live_layout, null);
				final TextView titbar = (TextView) child.findViewById(R.id.titbar);
				final LinearLayout cont = (LinearLayout) child.findViewById(R.id.contenitore);
				for(int j=0;j<campionati.get(i).partite.size();j++){
					
					System.out.println("Partita "+campionati.get(i).partite.get(j).casa+"-"+campionati.get(i).partite.get(j).ospite+" tempo "+campionati.get(i).partite.get(j).orario);
					
					final RippleViewLayout ris = (RippleViewLayout) mk.getLayoutInflater().inflate(
							R.layout.ris_layout, null);
					final Partita p=campionati.get(i).partite.get(j);
					// The bet's league name is the league id with everything from the first colon
					// removed, so "Serie A: <date>" gives "Serie A". The row's tag holds this new
					// Scommessa until a tap opens the bet screen.
					Scommessa s=new Scommessa(campionati.get(i).id.replaceAll(":.*", ""),campionati.get(i).partite.get(j));
					ris.setTag(s);
					final TextView casa = (TextView) ris
							.findViewById(R.id.txtCasa);
					final TextView ospite = (TextView) ris
							.findViewById(R.id.txtOsp);
					final TextView risultato = (TextView) ris
							.findViewById(R.id.txtRis);
					
					boolean trovata=false;
					Scommessa sc = null;
					try{
					// Looks in the current slip for a bet on the same home and away teams. Any
					// exception, such as a null slip, is swallowed and leaves trovata false.
					for(int k=0;k<schedina.scommesse.size() && !trovata;k++){
						sc=schedina.scommesse.get(k);
						if(sc.partita.casa.equals(p.casa) && sc.partita.ospite.equals(p.ospite)){trovata=true;}
					}
					}catch(Exception e){}
					// An orario containing a colon is a kick-off time. If either score is "-", the
					// row shows "Inizio" and the time; otherwise it shows the score and "Finita".
					// Without a colon, orario is shown as given, under the score.
					if(p.orario.split(":").length>1){
						if(p.retiC.equals("-")||p.retiO.equals("-")){
							risultato.setText(Html.fromHtml("<font color='black'>Inizio<br>"+p.orario+"</font>"));
						}
						else{
							risultato.setText(Html.fromHtml("<font color='black'><b>"+p.retiC+" - "+p.retiO+"</b><br>Finita</font>"));
							}
					}
					else{
						risultato.setText(Html.fromHtml("<b>"+p.retiC+" - "+p.retiO+"</b>"+"<br>"+p.orario));
					
					}
					// A match already on the slip gets a green background, and its result text is
					// replaced by the abbreviated bet type from clean() and the chosen outcome.
					if(trovata){
						ris.setBackgroundColor(Color.parseColor("#C8E6C9"));
						risultato.setText(Html.fromHtml(mk.clean(sc.tipoScommessa)+"<br>"+sc.scommessa));
					}
					// Takes the part of the league id after the colon. The first word gets its
					// English month name replaced with the Italian one, and the label becomes
					// second word plus month. With fewer than two words the label stays "Oggi".
					String data=c.id.split(":")[1].trim();
					String[] tmp=data.split(" ");
					tmp[0]=tmp[0].replaceAll("January", "Gennaio");
					tmp[0]=tmp[0].replaceAll("February", "Febbraio");
					tmp[0]=tmp[0].replaceAll("March", "Marzo");
					tmp[0]=tmp[0].replaceAll("April", "Aprile");
					tmp[0]=tmp[0].replaceAll("May", "Maggio");
					tmp[0]=tmp[0].replaceAll("June", "Giugno");
					tmp[0]=tmp[0].replaceAll("July", "Luglio");
					tmp[0]=tmp[0].replaceAll("August", "Agosto");
					tmp[0]=tmp[0].replaceAll("September", "Settembre");
					tmp[0]=tmp[0].replaceAll("October", "Ottobre");
					tmp[0]=tmp[0].replaceAll("November", "Novembre");
					tmp[0]=tmp[0].replaceAll("December", "Dicembre");
					String dtevo="Oggi";
					try{ dtevo=tmp[1]+" "+tmp[0];}catch(Exception ex){}
					final String dtevento=dtevo;
					// After a 500 ms delay the tap stores this row and its result view in vAtt,
					// then opens the bet screen with the row's Scommessa and the event label.
					ris.setOnClickListener(new View.OnClickListener() {
				
						@Override
						public void onClick(final View v) {
							new CountDownTimer(500,100){

								@Override
								public void onFinish() {
									Scommessa s=(Scommessa) v.getTag();
									vAtt.riga=ris;vAtt.risultato=risultato;
									mk.selectScommessa(s, dtevento);
								}

								@Override
								public void onTick(long millisUntilFinished) {
									
								} 
								
							}.start();
						}
					});
					
					
					
				final Partita par=campionati.get(i).partite.get(j);

					// Each runnable is posted to the UI thread and first empties the frame. Posts
					// run in order, so the final runnable that adds sup runs after all of them and
					// leaves the new page as the only content.
					mk.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							frame.removeAllViews();
							titbar.setText(c.id);
								mk.id=c.id;
							risultato.setTag(p.casa+":"+p.ospite);
							casa.setText(p.casa);
							ospite.setText(p.ospite);
							casa.setTag(p.casa+":"+p.ospite);
							ospite.setTag(p.casa+":"+p.ospite);
							System.out.println("orario vis "+par.orario);
							// Rows for finished, extra-time or postponed matches are built but
							// never attached, so only matches that can still take a bet appear.
							if(!par.orario.equals("Finita") && !par.orario.equals("D.T.S")&& !par.orario.equals("Postp.")){
								System.out.println("Aggiungo la partita "+par.orario);
								cont.addView(ris);
								}
						}
					});
				}
				mk.inserite++;
				container.addView(child);
			}
			
		}
		
		// The bet summary goes under all league cards. The container is kept in the static cont so
		// updateScommesse can replace the summary later.
		scommesse = SelezionaScommessa.loadGlobale(mk);
		cont=container;
		container.addView(scommesse);
		mk.runOnUiThread(new Runnable() {
			public void run() {
				
				// Every caller in this file passes true, so the date bar inside scroll_layout is
				// removed before the page is shown.
				if(removebar){
					RelativeLayout ll = (RelativeLayout) sup.findViewById(R.id.contDate);
					RelativeLayout rl = (RelativeLayout) sup.findViewById(R.id.datebar);
					ll.removeView(rl);
				}
					
				frame.addView(sup);
				if(mk.inserite==0){
					Toast.makeText(mk, "In questo momento non ci sono partite valide da inserire... Scegli un altro campionato.", Toast.LENGTH_LONG).show();
					}
				}
			});
		
		}
	/**
	 * Replaces the summary view at the bottom of the page with a fresh one from loadGlobale.
	 * Errors, such as cont being null before any page was built, are ignored.
	 */
	public static void updateScommesse() {
		try{
		cont.removeView(scommesse);
		scommesse=SelezionaScommessa.loadGlobale(mk);
		cont.addView(scommesse);
		}catch(Exception e){}

	}
	
	/**
	 * Builds the predictions page. Same card logic as loadHome, but only matches with a kick-off
	 * time (a colon in orario) that are not "Intervallo" or finished count or get a row. Each row
	 * carries an arrow that shows or hides the prediction panel just below it.
	 */
	public static void loadPronostici(boolean removebar,LinkedList<Campionato> campionati,LinkedList<Pronostico> pronostici){
		mk.inserite=0;
		final FrameLayout frame = (FrameLayout) mk.findViewById(R.id.content_frame);
		View sup = mk.getLayoutInflater().inflate(R.layout.scroll_layout, null);
		LinearLayout container = (LinearLayout) sup.findViewById(R.id.superlayout);
		for(int i=0;i< campionati.size();i++){
			for (int o = 0; o < campionati.size(); o++) {
				   for(int u=0;u<campionati.get(o).partite.size();u++){
					   if(!campionati.get(o).partite.get(u).orario.equals("Finita") && !campionati.get(o).partite.get(u).orario.equals("D.T.S") && !campionati.get(o).partite.get(u).orario.equals("Intervallo") && campionati.get(o).partite.get(u).orario.split(":").length>1 && !campionati.get(o).partite.get(u).orario.equals("Postp.")){
						   campionati.get(o).partValideS++;
					   }
				   }
			   }
			if(campionati.get(i).partite.size()>0 && campionati.get(i).partValideS>0){
				final Campionato c=campionati.get(i);
				c.id=c.id.replaceAll("Champions League - Group . Group . ", "");
				c.id=c.id.replaceAll("Europa League - Group . Group . ","");
				final View child = mk.getLayoutInflater().inflate(R.layout.live_layout, null);
				final TextView titbar = (TextView) child.findViewById(R.id.titbar);
				final LinearLayout cont = (LinearLayout) child.findViewById(R.id.contenitore);
				for(int j=0;j<campionati.get(i).partite.size();j++){
					
					System.out.println("Partita "+campionati.get(i).partite.get(j).casa+"-"+campionati.get(i).partite.get(j).ospite+" tempo "+campionati.get(i).partite.get(j).orario);
					
					final View ris = mk.getLayoutInflater().inflate(
							R.layout.ant_pronostico, null);
					if(j%2==0){
						ris.setBackgroundColor(Color.parseColor("#ffffff"));
					}else{
						ris.setBackgroundColor(Color.parseColor("#ffffff"));
					}
					final Partita p=campionati.get(i).partite.get(j);
					// The row's tag is the Partita object itself; insPron looks up the matching
					// prediction by that object's identity.
					ris.setTag(p);
					final TextView part = (TextView) ris
							.findViewById(R.id.txtnum);
					final TextView datatxt = (TextView) ris
							.findViewById(R.id.txtdata);
					datatxt.setText("Inizio "+p.orario);
					final ImageView freccia = (ImageView) ris
							.findViewById(R.id.imgfreccia);
					// The arrow keeps a reference to its row, so the row's current index can be
					// found at click time, after panels added above it have shifted the positions.
					freccia.setTag(ris);
					freccia.setOnClickListener(new View.OnClickListener() {
						// Per-row toggle state, kept in this listener instance; it flips only
						// after the delayed insert or remove has run.
						boolean show=false;
						@Override
						public void onClick(final View v) {
							if(!show){
								 freccia.setImageResource(R.drawable.frecciabassa);
							}else{
								freccia.setImageResource(R.drawable.giocate);
								}
							
							new CountDownTimer(100, 100) {
								public void onTick(long millisUntilFinished) {
								}

								public void onFinish() {
									if (!show){
										// pos+1 is the slot just after the row, so the panel
										// always opens directly under its match, and the matching
										// remove takes out that same slot.
										int pos=cont.indexOfChild((View) freccia.getTag());
										insPron(pos+1, cont,(Partita) ((View)freccia.getTag()).getTag(),pronostici);
										show=true;
									}else{
										int pos=cont.indexOfChild((View) freccia.getTag());
										rimPron(pos+1, cont);
										show=false;
									}

								}
							}.start();
						}
					});

					String[] tmp=c.id.split(":")[1].trim().split(" ");
					tmp[0]=tmp[0].replaceAll("January", "Gennaio");
					tmp[0]=tmp[0].replaceAll("February", "Febbraio");
					tmp[0]=tmp[0].replaceAll("March", "Marzo");
					tmp[0]=tmp[0].replaceAll("April", "Aprile");
					tmp[0]=tmp[0].replaceAll("May", "Maggio");
					tmp[0]=tmp[0].replaceAll("June", "Giugno");
					tmp[0]=tmp[0].replaceAll("July", "Luglio");
					tmp[0]=tmp[0].replaceAll("August", "Agosto");
					tmp[0]=tmp[0].replaceAll("September", "Settembre");
					tmp[0]=tmp[0].replaceAll("October", "Ottobre");
					tmp[0]=tmp[0].replaceAll("November", "Novembre");
					tmp[0]=tmp[0].replaceAll("December", "Dicembre");
					String dtevo="Oggi";
					try{ dtevo=tmp[1]+" "+tmp[0];}catch(Exception ex){}
					
					
				final Partita par=campionati.get(i).partite.get(j);

					mk.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							frame.removeAllViews();
							titbar.setText(c.id);
								mk.id=c.id;
							datatxt.setTag(p.casa+":"+p.ospite);
							part.setText(p.casa+" - "+p.ospite);
							part.setTag(p.casa+":"+p.ospite);
							System.out.println("orario vis "+par.orario);
							// The same filter as the counting loop, so only matches that kept the
							// league's card visible get rows.
							if(!par.orario.equals("Finita") && !par.orario.equals("D.T.S") && !par.orario.equals("Intervallo") && par.orario.split(":").length>1 && !par.orario.equals("Postp.")){
								System.out.println("Aggiungo la partita "+par.orario);
								cont.addView(ris);
								}
						}
					});
				}
				mk.inserite++;
				container.addView(child);
			}
			
		}
		
		mk.runOnUiThread(new Runnable() {
			public void run() {
				if(removebar){
					RelativeLayout ll = (RelativeLayout) sup.findViewById(R.id.contDate);
					RelativeLayout rl = (RelativeLayout) sup.findViewById(R.id.datebar);
					ll.removeView(rl);
				}
					
				frame.addView(sup);
				if(mk.inserite==0){
					Toast.makeText(mk, "In questo momento non ci sono partite valide da inserire... Scegli un altro campionato.", Toast.LENGTH_LONG).show();
					}
				}
			});
		
		}

/**
 * Shortens bet-type labels for the small result cell. For example, "Doppia chance" becomes "DC",
 * and "Tot. Goal " followed by a value becomes "TG-" followed by that value.
 */
public String clean(String tipo){
	tipo=tipo.replaceAll("1\ufffd Tempo","1T");
	tipo=tipo.replaceAll("2\ufffd Tempo","2T");
	tipo=tipo.replaceAll("Tot. Goal ","TG-");
	tipo=tipo.replaceAll("Som. Goal ","SG-");
	tipo=tipo.replaceAll("Ris. Esatto ","RE-");
	tipo=tipo.replaceAll("Risultato Esatto","R.E");
	tipo=tipo.replaceAll("Doppia chance","DC");
	return tipo;
	}

/**
 * Finds the prediction whose partita is this exact object (compared with ==); the loop keeps the
 * last hit. It then inflates the statistics panel at pos, or a one-line placeholder when there is
 * none, so the arrow's later remove at the same slot still takes out one view.
 */
static void insPron(int pos,LinearLayout cont,Partita partita,LinkedList<Pronostico> pronostici){
	Pronostico p = null;
	for(int k=0;k<pronostici.size();k++){
		if(pronostici.get(k).partita==partita){
			p=pronostici.get(k);
		}
	}
	System.out.println("size "+pronostici.size());
	// No prediction came for this match: a line says so, and the arrow removes it as usual.
	if(p==null){
		TextView nessuno=new TextView(mk);
		nessuno.setText("Pronostico non disponibile");
		cont.addView(nessuno,pos);
		return;
	}
	View sup= mk.getLayoutInflater().inflate(R.layout.relative, null);
	TextView txtsqcom=(TextView) sup.findViewById(R.id.textView1);
	TextView txtvitinfcasa=(TextView)sup.findViewById(R.id.textView2);
	TextView txtvitfcasa=(TextView)sup.findViewById(R.id.TextView01);
	TextView txtvitinfosp=(TextView)sup.findViewById(R.id.TextView02);
	TextView txtvitfosp=(TextView)sup.findViewById(R.id.TextView03);
	TextView txtinfgoalftcasa=(TextView)sup.findViewById(R.id.TextView04);
	TextView txtgoalftcasa=(TextView)sup.findViewById(R.id.TextView05);
	TextView txtinfgoalsubcasa=(TextView)sup.findViewById(R.id.TextView06);
	TextView txtgoalsubcasa=(TextView)sup.findViewById(R.id.TextView07);
	TextView txtinfgoalftosp=(TextView)sup.findViewById(R.id.TextView08);
	TextView txtgoalftosp=(TextView)sup.findViewById(R.id.TextView09);
	TextView txtinfgoalsubosp=(TextView)sup.findViewById(R.id.TextView10);
	TextView txtgoalsubosp=(TextView)sup.findViewById(R.id.TextView11);
	TextView mediagoalcasainf=(TextView)sup.findViewById(R.id.TextView12);
	TextView mediagolcasa=(TextView)sup.findViewById(R.id.TextView13);
	TextView mediagoalospinf=(TextView)sup.findViewById(R.id.TextView14);
	TextView mediagolosp=(TextView)sup.findViewById(R.id.TextView15);
	TextView unoxdue=(TextView)sup.findViewById(R.id.TextView18);
	TextView underover=(TextView)sup.findViewById(R.id.TextView21);
	TextView goalnogoal=(TextView)sup.findViewById(R.id.TextView22);

		txtsqcom.setText(Html.fromHtml("<b>Squadre con cui hanno giocato entrambe</b><br>"+p.sq_com+"<br><b>Statistiche calcolate</b>"));
		txtvitinfcasa.setText("Vittore "+p.partita.casa);
		txtvitfcasa.setText(p.casawin);
		txtvitinfosp.setText("Vittore "+p.partita.ospite);
		txtvitfosp.setText(p.ospitewin);
		txtinfgoalftcasa.setText("Goal fatti "+p.partita.casa);
		txtgoalftcasa.setText(p.golftcasa);
		txtinfgoalsubcasa.setText("Goal subiti "+p.partita.casa);
		txtgoalsubcasa.setText(p.goalsubcasa);
		txtinfgoalftosp.setText("Goal fatti "+p.partita.ospite);
		txtgoalftosp.setText(p.golftospite);
		txtinfgoalsubosp.setText("Goal subiti "+p.partita.ospite);
		txtgoalsubosp.setText(p.goalsubosp);
		mediagoalcasainf.setText("Media goal "+p.partita.casa);
		// Averages are cut to their first three characters, so "1.666" shows as "1.6" (truncated,
		// not rounded). A value shorter than three characters throws and is shown whole.
		try{mediagolcasa.setText(p.mediagolcasa.substring(0, 3));}catch(Exception e){mediagolcasa.setText(p.mediagolcasa);}
		mediagoalospinf.setText("Media goal "+p.partita.ospite);
		try{mediagolosp.setText(p.mediagolospite.substring(0, 3));}catch(Exception e){mediagolosp.setText(p.mediagolospite);}
		unoxdue.setText(p.unoxdue);
		underover.setText(p.underover);
		goalnogoal.setText(p.goalnogoal);
	
	
		
	cont.addView(sup,pos);
	
}
/**
 * Removes whatever child is at pos. It relies on the panel still sitting directly under its row,
 * which holds because panels are only ever inserted at row index plus one.
 */
static void rimPron(int pos,LinearLayout cont){
	cont.removeViewAt(pos);
}
	
	/**
	 * Stores the title and pushes it straight to the action bar.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}
	/**
	 * Passes the bet and its event label through the static sAtt rather than the intent, then
	 * opens SelezionaScommessa on top of this activity.
	 */
	final void selectScommessa(Scommessa s,String data){
		sAtt=s;
		sAtt.data=data;
		Intent i = new Intent(mk, SelezionaScommessa.class);
		startActivity(i);
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		try{mDrawerToggle.syncState();}catch(Exception e){}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		try{mDrawerToggle.onConfigurationChanged(newConfig);}catch(Exception e){}
	}

	/**
	 * The toggle consumes the home-icon tap to open or close the drawer; other items fall through
	 * to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		return super.onOptionsItemSelected(item);
	}
	

/**
 * One drawer entry. link is handed unchanged to Global.p.getMatches as its first argument: a
 * fixtures path, a cup slug, or a date. name and paese are passed with it and used in the stat
 * label.
 */
public class Camp {
	String link;
	String name;
	String paese;
	public Camp(String url, String nome, String paese){
		this.link=url;
		this.name=nome;
		this.paese=paese;
	}
}


}
