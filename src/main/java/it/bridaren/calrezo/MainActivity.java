/*
 * Main screen of a football results and betting-slip app: it shows fixtures and scores for a
 * chosen day or competition, the user's saved slips, statistics charts and settings. loadMain runs
 * a MyThread that fetches matches through Global.p.getMatches into the shared Global.campionati,
 * then loadHome builds rows and posts them to the UI thread; while posizione stays 0 the same
 * thread polls every 30 seconds through Update and aggiornaCelle, which match cells by their
 * "home:away" tag. Saved slips are read from DbAdapter by the static loadSchedine into
 * listaSchedine, reloaded every 10 seconds by uppart, and drawn by loadViewSchedine with expand,
 * delete and popup actions. The static mk points to the latest instance, so onCreate sets it
 * before anything else, and all the static methods and background threads reach views and the
 * context through it.
 */
package it.bridaren.calrezo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ikimuhendis.ldrawer.ActionBarDrawerToggle;
import com.ikimuhendis.ldrawer.DrawerArrowDrawable;
import com.indris.material.RippleViewLayout;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import it.rss.RssItem;
import it.rss.RssReader;
import it.calrezo.IO.SchedineDB;
import it.calrezo.IO.Setting;
import it.calrezo.database.DbAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.charts.StackedBarChart;
import org.eazegraph.lib.communication.IOnBarClickedListener;
import org.eazegraph.lib.models.BarModel;
import org.eazegraph.lib.models.PieModel;
import org.eazegraph.lib.models.StackedBarModel;

public class MainActivity extends Activity implements ExpandableListView.OnChildClickListener {

    private static final String TAG = "MainFragment";
    /**
     * mDrawerLayout and mDrawerList come from drawer_navigation, which loadNewMenu replaces by
     * calling setContentView again; the drawer the user sees afterwards is mDrawerLayout2 with its
     * ExpandableListView.
     */
    protected DrawerLayout mDrawerLayout;
    protected DrawerLayout mDrawerLayout2;
    private ListView mList;
    private ExpandableListView mDrawerList2;
    private ActionBarDrawerToggle mDrawerToggle2;
    /**
     * Shared by both drawer toggles; onCreate builds it before loadNewMenu passes it to
     * mDrawerToggle2.
     */
    static DrawerArrowDrawable drawerArrow;
    private ProgressDialog progressDialog;
    /**
     * Thread of the latest loadMain. loadMain sets the previous one's run flag to false before
     * replacing it, and onDestroy does the same, so only the newest load keeps polling.
     */
    MyThread upThread;
    /**
     * Static so that a new instance's onCreate can reach the reloader started by the previous
     * instance and stop it before starting its own.
     */
    static UpThread uppart;
    int giorno = 0;
    /**
     * Label format for the date bar: abbreviated weekday, day of month without padding and
     * abbreviated month, in the device locale.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("E d MMM");

    /**
     * groupItem and groupImage are parallel: entry i is the label and the drawable id, as a
     * decimal string, of drawer group i. Both are filled once by setGroupDataPronostici.
     */
    ArrayList<String> groupItem = new ArrayList<String>();
    ArrayList<String> groupImage = new ArrayList<String>();
    ArrayList<String> urlcamp= new ArrayList<String>();

    /**
     * One ArrayList<String> of child labels per group, in groupItem order; NewAdapter reads labels
     * from here while childClick reads the matching Camp from link.
     */
    ArrayList<Object> childItem = new ArrayList<Object>();

    /**
     * Same shape as childItem: link.get(g).get(c) is the Camp for group g, child c. Only groups 1
     * to 5 are read, by childClick.
     */
    LinkedList<LinkedList<Camp>> link=new LinkedList<LinkedList<Camp>>();

    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Holds the last counter WebView so the next setstat can destroy it before creating a new one.
     */
    static WebView wbhit;

    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    /**
     * Written only by the two drawer toggles' open and close callbacks; the Menu key and the
     * action-bar label read it to decide whether to open or close mDrawerLayout2.
     */
    boolean open;

    /**
     * loadHome sets it to 0, and loadMain's polling loop runs only while it is 0; nothing shown
     * sets another value.
     */
    int posizione;

    int[] titoli;
    private String[] menuItemsData;

    /**
     * Result cells of the page built by loadCampionato; SingleCampUpdate passes it to
     * aggiornaCelle. It is appended to and not cleared.
     */
    LinkedList<TextView> singCamp = new LinkedList<TextView>();

    /**
     * Parallel lists: index i holds the result, home-team and away-team TextViews of one match
     * row, each tagged "home:away". loadHome replaces all three at the start of each load, and
     * Goal relies on the indices staying aligned.
     */
    LinkedList<TextView> txtList = new LinkedList<TextView>();
    LinkedList<TextView> txtcasaList = new LinkedList<TextView>();
    LinkedList<TextView> txtospiteList = new LinkedList<TextView>();

    /**
     * Counts the leagues added since the last in-list banner in loadHome. It is a field, so the
     * spacing continues across reloads instead of restarting.
     */
    int count_banner = 0;
    NsMenuAdapter adapter;
    /**
     * Parallel lists filled by GetRssFeed: entry i holds the image URL, title and link of feed
     * item i.
     */
    LinkedList<String> img = new LinkedList<String>();
    LinkedList<String> txt = new LinkedList<String>();
    LinkedList<String> rslink = new LinkedList<String>();
    /**
     * current is the date (yyyy-MM-dd) or section path the last load asked for, reused by Update
     * so polls fetch the same page; currentViewText is the text shown in the date bar.
     */
    String current,currentViewText;
    /**
     * Shared by loadSchedine and loadStatistiche, which replace all three on each call; both
     * methods are static synchronized, so one cannot swap them while the other is reading.
     */
    static DbAdapter dbHelper;
    static Cursor c, scom;
    /**
     * Replaced as a whole by each loadSchedine call (onCreate, uppart, upschedLive); readers see
     * whichever collection was assigned last.
     */
    public static RaccoltaSchedine listaSchedine;
    /**
     * The day the home page shows. getNext and getPrev move it by one day; selectItem case 0 and
     * childClick case 0 reset it to now.
     */
    static Calendar calendar;
    /**
     * Incremented once per upschedLive reload.
     */
    static int iterazioni = 0;
    static int iterazioniLettura = 0;
    // ricarica periodicamente le schedine salvate mentre sono visualizzate
    static Thread upschedLive = new Thread() {

        @Override
        public void run() {

            while (true) {

                // Loops for the life of the process with no exit flag; each pass reloads through
                // mk, so it follows whichever instance is current. An interrupted sleep is only
                // printed and the loop continues.
                listaSchedine = loadSchedine(mk);
                iterazioni++;
                try {
                    sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // aggiorna ogni 5 secondi i pallini e le scommesse aperte della lista schedine
    static ScheduleRefresher scheduleRefresher = new ScheduleRefresher();

    /**
     * Statistics collection from loadStatistiche, used by the report screen and loadStato.
     */
    RaccoltaSchedine LS;
    String today;

    /**
     * Set by loadViewSchedine to the slips container of the page it built last.
     */
    static LinearLayout containerViewRefresh;
    static View toVis;


    /**
     * Every preview row built by loadViewSchedine is appended here; rebuilding the page adds new
     * rows without clearing the old ones.
     */
    static LinkedList<View> viewSched = new LinkedList<View>();
    /**
     * Detail cards currently open: loadGlobale adds each card it builds, and rimSchedina removes a
     * card when it collapses it.
     */
    static LinkedList<View> toRefresh = new LinkedList<View>();

    /**
     * The latest instance, set first thing in onCreate. Static methods and background threads use
     * it as the Context and for runOnUiThread.
     */
    public static MainActivity mk;

    /**
     * Logs the visit through setstat, then asks the package manager whether the app package named
     * in the call is installed. getPackageInfo throws NameNotFoundException when it is not, so the
     * catch returns a browser intent for the web page instead of the app-scheme intent.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        setstat(mk, "AproFacebook");
        try {
            context.getPackageManager().getPackageInfo(
                    "com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri
                    .parse("fb://page/" + "000000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplepage"));
        }
    }

    /**
     * Records a usage hit by loading the counter URL with pos in a new hidden WebView, destroying
     * the previous one. It creates a WebView, so it must be called on the UI thread. pos is
     * appended without encoding.
     */
    public static void setstat(Context cnt, String pos) {

        // Only one counter WebView lives at a time: the previous one is destroyed before it is
        // replaced.
        if (wbhit != null) wbhit.destroy();
        wbhit = new WebView(cnt);
        // JavaScript is turned on so that any script in the counter page runs when it loads.
        wbhit.getSettings().setJavaScriptEnabled(true);
        // An empty WebViewClient keeps the load inside this hidden WebView instead of handing the
        // URL to a browser activity.
        wbhit.setWebViewClient(new WebViewClient() {
        });
        wbhit.loadUrl("http://hits.example/counter/hit.php?pos=" + pos);

    }

    /**
     * Menu and Back are consumed, other keys (such as volume) go to the system. Menu toggles the
     * drawer from the open flag, and Back closes the activity even when the drawer is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (!open) {

                mDrawerLayout2.openDrawer(mDrawerList2);

            } else {

                mDrawerLayout2.closeDrawer(mDrawerList2);

            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }


        return keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Switches the content view to activity_drawer_layout_test and wires its expandable drawer.
     * After this, findViewById(R.id.content_frame) resolves inside this layout. Group and child
     * data are appended to the fields without clearing them, so it expects one call per instance.
     */
    private void loadNewMenu() {

        setContentView(R.layout.activity_drawer_layout_test);

        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout2 = (DrawerLayout) findViewById(R.id.drawer_layout);


        // The callbacks keep the open flag in step with the drawer and invalidate the options menu
        // on each change.
        mDrawerToggle2 = new ActionBarDrawerToggle(mk, mDrawerLayout2, drawerArrow, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                MainActivity.this.invalidateOptionsMenu();
                MainActivity.this.open = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MainActivity.this.invalidateOptionsMenu();
                MainActivity.this.open = true;
            }
        };
        mDrawerLayout2.setDrawerListener(mDrawerToggle2);

        mDrawerList2 = (ExpandableListView) findViewById(R.id.left_drawer);
        // Child taps go to onChildClick of this activity, which forwards them to childClick.
        mDrawerList2.setOnChildClickListener(this);
        // Passing null removes the default expand/collapse arrow from the group rows.
        mDrawerList2.setGroupIndicator(null);

        int[] icons = {
                R.drawable.italia,
                R.drawable.italia,
                R.drawable.francia,
                R.drawable.spagna,
                R.drawable.inghilterra,
                R.drawable.germania

        };

        int[] labels = {
                R.string.seriea,
                R.string.serieb,
                R.string.ligue1,
                R.string.liga,
                R.string.premierleague,
                R.string.bundesliga

        };

        // Groups first, then children: NewAdapter takes groupItem, childItem and groupImage
        // together, and all three must have the same group order.
        setGroupDataPronostici();
        setChildGroupDataPronostici();

        mDrawerList2.setAdapter(new NewAdapter(this, groupItem, childItem,groupImage,mk));

        // Group 0 opens at start and the collapse listener below reopens it, so its six sections
        // stay visible.
        mDrawerList2.expandGroup(0);

        mDrawerList2.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

                // il gruppo principale resta sempre aperto
                if (groupPosition == 0) {

                    mDrawerList2.expandGroup(0);

                }

            }
        });


        // With home enabled, a tap on the action-bar icon reaches onOptionsItemSelected, where
        // mDrawerToggle2 opens or closes the drawer.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

    }

    /**
     * Adds the six group labels with their icon ids; the trailing numbers are group indices. The
     * order must match the blocks in setChildGroupDataPronostici, since childClick uses the same
     * index to pick from link.
     */
    public void setGroupDataPronostici() {

        groupItem.add("Principale");// 0
        groupImage.add(Integer.toString(R.drawable.home));
        groupItem.add("Italia");// 1
        groupImage.add(Integer.toString(R.drawable.italia));
        groupItem.add("Francia");// 2
        groupImage.add(Integer.toString(R.drawable.francia));
        groupItem.add("Spagna");// 3
        groupImage.add(Integer.toString(R.drawable.spagna));
        groupItem.add("Inghilterra");// 4
        groupImage.add(Integer.toString(R.drawable.inghilterra));
        groupItem.add("Germania");// 5
        groupImage.add(Integer.toString(R.drawable.germania));


    }


    /**
     * Builds, for each group in order, a list of child labels and a matching list of Camp entries,
     * then appends both to childItem and link. Each Camp carries the path fragment that loadMain
     * receives as its date argument, a display name and a country string.
     */
    public void setChildGroupDataPronostici() {



        LinkedList<Camp> ltmp=new LinkedList<Camp>();
        ArrayList<String> child = new ArrayList<String>();


        child.add("Home");
        // The Camp entries of group 0 are not read: childClick handles group 0 with a switch. They
        // keep link.get(1) lined up with group 1, and so on.
        ltmp.add(new Camp("italy/serie-a/fixtures/7-days","Seria A","Italy"));
        child.add("Live");
        ltmp.add(new Camp("italy/serie-b/fixtures/7-days","Seria B","Italy"));
        child.add("Le mie schedine");
        ltmp.add(new Camp("italy/lega-pro-group-a/fixtures/7-days/","Lega pro A","Italy"));
        child.add("Pronostici");
        ltmp.add(new Camp("italy/lega-pro-group-b/fixtures/7-days/","Lega pro B","Italy"));
        child.add("Statistiche");
        ltmp.add(new Camp("italy/lega-pro-group-b/fixtures/7-days/","Lega pro B","Italy"));
        child.add("Impostazioni");
        ltmp.add(new Camp("italy/lega-pro-group-b/fixtures/7-days/","Lega pro B","Italy"));

        childItem.add(child);
        link.add(ltmp);



        LinkedList<Camp> ltmp1=new LinkedList<Camp>();
        ArrayList<String> child1 = new ArrayList<String>();


        child1.add("Serie A");
        ltmp1.add(new Camp("italy/serie-a/fixtures/7-days","Seria A","Italy"));
        child1.add("Serie B");
        ltmp1.add(new Camp("italy/serie-b/fixtures/7-days","Seria B","Italy"));
        child1.add("Lega Pro A");
        ltmp1.add(new Camp("italy/lega-pro-group-a/fixtures/7-days/","Lega pro A","Italy"));
        child1.add("Lega Pro B");
        ltmp1.add(new Camp("italy/lega-pro-group-b/fixtures/7-days/","Lega pro B","Italy"));
        child1.add("Lega Pro C");
        ltmp1.add(new Camp("italy/lega-pro-group-c/fixtures/7-days/","Lega pro C","Italy"));
        // Worked example: tapping group 1, child 5 makes childClick call
        // loadMain("italy/coppa-italia/fixtures/7-days/", "Coppa Italia", "Italy", true) and log
        // "Vis-Coppa Italia".
        child1.add("Coppa Italia");
        ltmp1.add(new Camp("italy/coppa-italia/fixtures/7-days/","Coppa Italia","Italy"));

        childItem.add(child1);
        link.add(ltmp1);



        LinkedList<Camp> ltmp2=new LinkedList<Camp>();
        ArrayList<String> child2 = new ArrayList<String>();

        child2.add("Ligue 1");
        ltmp2.add(new Camp("france/ligue-1/fixtures/7-days","Ligue 1","Francia"));
        child2.add("Ligue 2");
        ltmp2.add(new Camp("france/ligue-2/fixtures/7-days/","Ligue 2","Francia"));
        child2.add("National");
        ltmp2.add(new Camp("france/championnat-national/fixtures/7-days/","National","Francia"));
        child2.add("Cup");
        ltmp2.add(new Camp("france/fa-cup/fixtures/7-days/","Cup","Francia"));

        childItem.add(child2);
        link.add(ltmp2);



        LinkedList<Camp> ltmp3=new LinkedList<Camp>();
        ArrayList<String> child3 = new ArrayList<String>();

        child3.add("Liga BBVA");
        ltmp3.add(new Camp("spain/primera-division/fixtures/7-days","Liga","Spagna"));
        child3.add("Liga Adelante");
        ltmp3.add(new Camp("spain/segunda-division/fixtures/7-days/","Liga Adelante","Spagna"));
        child3.add("Copa del Rey");
        ltmp3.add(new Camp("spain/copa-del-rey/fixtures/7-days/","Copa del Rey","Spagna"));

        childItem.add(child3);
        link.add(ltmp3);


        LinkedList<Camp> ltmp4=new LinkedList<Camp>();
        ArrayList<String> child4 = new ArrayList<String>();


        child4.add("Premier League");
        ltmp4.add(new Camp("england/premier-league/fixtures/7-days","Premier League","Inghilterra"));
        child4.add("Championship");
        ltmp4.add(new Camp("england/championship/fixtures/7-days/","Champions Ship","Inghilterra"));
        child4.add("League 1");
        ltmp4.add(new Camp("england/league-1/fixtures/7-days/","League 1","Inghilterra"));
        child4.add("League 2");
        ltmp4.add(new Camp("england/league-2/fixtures/7-days/","League 2","Inghilterra"));

        childItem.add(child4);
        link.add(ltmp4);




        LinkedList<Camp> ltmp5=new LinkedList<Camp>();
        ArrayList<String> child5 = new ArrayList<String>();


        child5.add("Bundesliga");
        ltmp5.add(new Camp("germany/bundesliga/fixtures/7-days","Bundesliga","Germania"));
        child5.add("2nd Bundesliga");
        ltmp5.add(new Camp("germany/2-bundesliga/fixtures/7-days/","2 Bundesliga","Germania"));
        child5.add("3rd Liga");
        ltmp5.add(new Camp("germany/3-liga/fixtures/7-days/","3 Bundesliga","Germania"));

        childItem.add(child5);
        link.add(ltmp5);



        // Prints 6, one Camp list per group.
        System.out.println("Link size "+link.size());



    }

    /**
     * Creates the CalreZo folder on external storage that the .ser files use.
     */
    private void checkFirstStart() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/CalreZo/");

        if (!dir.exists()) {

            dir.mkdirs();

        }

    }

    private void launchADS() {



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops the poller of the last loadMain, so it no longer fetches for this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (upThread != null) upThread.run = false;
    }

    /**
     * Stores today's date, formatted dd-MMM-yyyy, under "lastrun" in the "memory_date"
     * preferences. It writes only when the stored value differs, so there is at most one commit
     * per day.
     */
    private void detectFirstRun() {

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        SharedPreferences settings = getSharedPreferences("memory_date", MODE_PRIVATE);


        // The default is the empty string, so on the very first run the comparison fails and the
        // date is written.
        String lastrun = settings.getString("lastrun", "");

        if (!lastrun.equals(formattedDate)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lastrun", formattedDate);
            editor.commit();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: loadSchedine, setstat, the toggles and the threads all use mk.
        mk = this;

        detectFirstRun();

        checkFirstStart();

        // Loads the slips once on the UI thread, so listaSchedine is filled before any slip screen
        // opens; uppart then keeps reloading it.
        listaSchedine = loadSchedine(mk);
        // isLayoutRtl returns false, so the drawer arrow is always drawn for a left-to-right
        // layout.
        drawerArrow = new DrawerArrowDrawable(this) {
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };


        setstat(mk, "Home");

        // Inflating through the action bar's themed context gives the custom bar the action bar's
        // theme.
        LayoutInflater inflater = (LayoutInflater) getActionBar()
                .getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View customActionBarView = inflater.inflate(
                R.layout.action_bar_facebook, null);

        ActionBar actionBar = getActionBar();
        // setDisplayOptions(value, mask) changes only the masked flags: custom view on, home and
        // title off.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setCustomView(customActionBarView,
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));
        getActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.bar));


        // A transparent icon hides the app icon while the home button stays enabled for the drawer
        // toggle.
        getActionBar().setIcon(
                new ColorDrawable(getResources().getColor(
                        android.R.color.transparent)));

        TextView txt = (TextView) customActionBarView
                .findViewById(R.id.txtmenu);
        // The action-bar label opens or closes mDrawerLayout2, the same as the Menu key.
        txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!open) {

                    mDrawerLayout2.openDrawer(mDrawerList2);

                } else {

                    mDrawerLayout2.closeDrawer(mDrawerList2);

                }
            }
        });

        ImageView img = (ImageView) customActionBarView
                .findViewById(R.id.imgsave);
        // The image opens the page intent from getOpenFacebookIntent, which also logs a stat hit.
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mk.startActivity(getOpenFacebookIntent(mk));
            }
        });

        // aggiorno ogni 10 secondi

        try {
            // On the first launch uppart is null and the NullPointerException is ignored.
            // Otherwise the previous reloader sees run false after its current sleep and stops, so
            // it may still do one more reload.
            uppart.run = false;
        } catch (Exception e) {

        }
        uppart = new UpThread() {

            @Override
            public void run() {

                // The run flag is checked once per pass, so a stop request takes effect within 10
                // seconds.
                while (run) {

                    listaSchedine = loadSchedine(mk);
                    try {
                        sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        uppart.start();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentControllo = new Intent(mk, ControlloreSchedine.class);
        // Request code 0 and an equal intent make getBroadcast with flags 0 return the same
        // PendingIntent on each start.
        PendingIntent pendingControllo = PendingIntent.getBroadcast(mk, 0, intentControllo, 0);
        // setRepeating replaces any alarm already set for the same PendingIntent, so each onCreate
        // moves the schedule instead of adding a second alarm. The first broadcast fires now, then
        // every Setting.getFreq milliseconds (saveSetting stores 30000, 60000 or 120000).
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Setting.getFreq(mk), pendingControllo);

        // This layout only lives until loadNewMenu calls setContentView again a few lines below.
        setContentView(R.layout.drawer_navigation);

        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        mDrawerToggle = new ActionBarDrawerToggle(mk, mDrawerLayout,  drawerArrow,
                R.string.drawer_open,
                R.string.drawer_close){

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                MainActivity.this.invalidateOptionsMenu();
                MainActivity.this.open = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MainActivity.this.invalidateOptionsMenu();
                MainActivity.this.open = true;
            }};
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        int[] menuDataIcons = {
                R.drawable.home,
                R.drawable.live,
                R.drawable.schedine,
                R.drawable.pronostici,
                R.drawable.italia,
                R.drawable.italia,
                R.drawable.italia,
                R.drawable.francia,
                R.drawable.spagna,
                R.drawable.inghilterra,
                R.drawable.germania,
                R.drawable.europa,
                R.drawable.europa

        };

        int[] titoli = {
                R.string.home,
                R.string.live,
                R.string.miesched,
                R.string.pron,
                R.string.seriea,
                R.string.serieb,
                R.string.coppaitalia,
                R.string.ligue1,
                R.string.liga,
                R.string.premierleague,
                R.string.bundesliga,
                R.string.championsleague,
                R.string.europaleague

        };


        // Positions map to selectItem's switch cases 0 to 12.
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());



        // Replaces the layout, so content_frame is looked up in the new layout by everything that
        // follows.
        loadNewMenu();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        calendar = Calendar.getInstance();
        Date todaydt = calendar.getTime();
        // yyyy-MM-dd is the form in which dates reach getMatches and in which today and current
        // are compared in loadHome.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(todaydt);
        current = today;
        currentViewText=sdf2.format(todaydt);

        // Shows the home page for today. The literal strings "null" go as they are into getMatches
        // as league and status, the same values selectItem case 0 and childClick case 0 use.
        loadMain(today, "null", "null", false);

        // primo avvio, mostro la home

    }

    /**
     * Click handler named in the settings layout. After 200 ms it reads the two check boxes and
     * the frequency radios, stores them as strings in a fresh settings row, then starts a new
     * MainActivity and finishes this one. The new instance's onCreate reads Setting.getFreq again
     * and re-registers the alarm with the new interval.
     */
    public void saveSetting(View v) {

        new CountDownTimer(200, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                String not_goal, suonoNotifiche;
                // Booleans are stored as the strings "true" and "false".
                if (((CheckBox) findViewById(R.id.CheckBox01)).isChecked()) {
                    not_goal = "true";
                } else {
                    not_goal = "false";
                }

                if (((CheckBox) findViewById(R.id.checkBox1)).isChecked()) {
                    suonoNotifiche = "true";
                } else {
                    suonoNotifiche = "false";
                }

                // adesso salvo la frequenza delle notifiche

                RadioButton twomin = (RadioButton) findViewById(R.id.radioButton2);
                RadioButton onemin = (RadioButton) findViewById(R.id.radioButton1);
                String freq;
                // The two-minute choice is checked first; if neither the two-minute nor the
                // one-minute radio is checked the value is "30000", which childClick case 5 shows
                // as RadioButton01.
                if (twomin.isChecked()) {
                    freq = "120000";
                } else if (onemin.isChecked()) {
                    freq = "60000";
                } else {
                    freq = "30000";
                }
                // deleteSetting runs first so that only the new row remains. A helper of its own,
                // as the slip reloaders replace and close the shared one.
                DbAdapter dbHelper = new DbAdapter(mk);
                dbHelper.open();
                dbHelper.deleteSetting();
                dbHelper.createSetting(not_goal, suonoNotifiche, freq);
                dbHelper.close();

                Toast.makeText(mk, "Configurazione salvata", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(mk, MainActivity.class);
                startActivity(i);
                finish();

            }
        }.start();

    }

    /**
     * Moves the shared calendar forward one day and returns it as yyyy-MM-dd, updating
     * currentViewText as a side effect. Calendar.add rolls month and year over, so the last day of
     * a month is followed by the first of the next.
     */
    public String getNext() {

        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date dt = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentViewText=sdf2.format(dt);
        String date = sdf.format(dt);


        return date;

    }

    /**
     * Mirror of getNext: one day back on the shared calendar, with the same side effect on
     * currentViewText.
     */
    public String getPrev() {

        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date dt = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentViewText=sdf2.format(dt);
        String date = sdf.format(dt);


        return date;

    }

    /**
     * Click handler for the back arrow: the light green stays for about 100 ms before the dark
     * green is restored, then the previous day loads. Empty strings are passed as league and
     * status here, unlike the "null" strings used for today.
     */
    public void dateDown(View v) {
        final ImageView img = (ImageView) v;

        img.setBackgroundColor(Color.parseColor("#C8E6C9"));
        new CountDownTimer(100, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                img.setBackgroundColor(Color.parseColor("#388E3C"));


                // getPrev updates calendar and currentViewText before loadMain starts, so the new
                // page shows the new label.
                current = getPrev();
                loadMain(current, "", "", false);

                setstat(mk, "Home-" + current);


            }
        }.start();

    }

    /**
     * Click handler for the forward arrow; same flash and flow as dateDown, one day ahead.
     */
    public void dateUp(View v) {
        final ImageView img = (ImageView) v;
        img.setBackgroundColor(Color.parseColor("#C8E6C9"));

        new CountDownTimer(100, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                img.setBackgroundColor(Color.parseColor("#388E3C"));

                current = getNext();
                loadMain(current, "", "", false);

                setstat(mk, "Home-" + current);



            }
        }.start();
    }

    /**
     * Starts a full page load. It must run on the UI thread because it shows a ProgressDialog.
     * date is a yyyy-MM-dd day, "live" or a competition path; lega and stato go to getMatches;
     * removeBar hides the date bar on pages that are not a single day. The thread fetches, builds
     * the page with loadHome, dismisses the dialog and then polls.
     */
    private void loadMain(final String date, final String lega,
                          final String stato, final boolean removeBar) {




        progressDialog = ProgressDialog.show(mk, "",
                "Caricamento in corso...");
        // each load dismisses its own dialog, even when a newer load has replaced the field
        final ProgressDialog shown = progressDialog;

        // The first call finds upThread null and ignores the exception; later calls make the
        // previous thread leave its polling loop after its current sleep.
        try {
            upThread.run = false;
        } catch (Exception e) {

        }

        // Each load runs on its own MyThread, whose run flag is the stop signal.
        upThread = new MyThread() {


            int val;


            @Override
            public void run() {


                // Set from the thread so that Update, running later, fetches the same date or path
                // this load showed.
                current = date;

                val = (int) (Math.random() * 100 + 1);

                // Global.campionati is shared by all loads and polls; initCampionati resets it
                // before getMatches fills it.
                Global.initCampionati();
                System.out.println("Cerco " + date);
                try {

                    Global.p.getMatches(current, lega, stato, Global.campionati);
                    // loadHome builds the views from the same list getMatches just filled.
                    loadHome(removeBar,Global.campionati);


                } catch (Exception e) {
                    // On any failure the toast reports the error and the dialog below is still
                    // dismissed.
                    e.printStackTrace();
                    mk.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(mk, "Connessione assente - serie a errore", Toast.LENGTH_SHORT).show();


                        }
                    });
                }
                // Dismissed in all cases, after the build runnables from loadHome have been
                // queued.
                mk.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        shown.dismiss();

                    }
                });
                // Polls every 30 seconds while posizione is 0 and the run flag holds, so a load
                // replaced by a newer one, or by onDestroy, does not poll. loadHome sets posizione
                // to 0. Each Update starts its own short-lived thread.
                while (posizione == 0 && run) {

                    Update(lega, stato);
                    try {
                        sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        };
        upThread.start();


    }



    /**
     * One-shot refresh: a short-lived thread fetches current again into Global.campionati and
     * pushes the new text into the cells of txtList. Exceptions are ignored, so a failed poll
     * leaves the cells as they were.
     */
    private void Update(final String lega, final String stato) {

        Thread t = new Thread() {

            public void run() {


                Global.initCampionati();
                try {

                    Global.p.getMatches(current, lega, stato, Global.campionati);
                    aggiornaCelle(txtList);

                } catch (Exception e) {
                }

            }

        };
        t.start();
    }

    /**
     * Same as Update but for the single-league cells in singCamp, with a toast when the fetch
     * fails.
     */
    private void SingleCampUpdate(final String lega, final String stato) {

        Thread t = new Thread() {
            public void run() {

                Global.initCampionati();
                try {
                    Global.p.getMatches(current, lega, stato, Global.campionati);
                    aggiornaCelle(singCamp);

                } catch (Exception e) {
                    mk.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(mk, "Connessione assente",
                                    Toast.LENGTH_SHORT).show();


                        }
                    });
                }

            }

        };
        t.start();
    }

    /**
     * For every match of every league it scans every cell in lista and updates those whose tag
     * equals "home:away". An orario containing ':' is a kickoff time: both goal counts other than
     * "-" show the score and "Finita", otherwise "Inizio" and the time. Any other orario is a live
     * status shown under the bold score with animation on. Example: orario "20:45" with retiC "-"
     * gives "Inizio" then "20:45"; orario "67'" gives the score then "67'".
     */
    private void aggiornaCelle(LinkedList<TextView> lista) {

        for (int j = 0; j < Global.campionati.size(); j++) {

            for (int k = 0; k < Global.campionati.get(j).partite.size(); k++) {

                for (int i = 0; i < lista.size(); i++) {

                    Partita p = Global.campionati.get(j).partite.get(k);
                    TextView risultato = lista.get(i);

                    // A cell without a tag throws at getTag().toString(); the catch skips that
                    // cell and the scan goes on.
                    try {
                        if (risultato.getTag().toString().equals(p.casa + ":" + p.ospite)) {

                            if (p.orario.split(":").length > 1) {

                                if (!p.retiC.equals("-") && !p.retiO.equals("-")) {

                                    aggiornaCella(risultato, "<font color='black'><b>"
                                            + p.retiC + " - " + p.retiO + "</b><br>Finita</font>", false);

                                } else {

                                    aggiornaCella(risultato, "<font color='black'>Inizio<br>" + p.orario + "</font>", false);

                                }

                            } else {

                                aggiornaCella(risultato, ("<b>" + p.retiC + " - " + p.retiO + "</b><br>" + p.orario), true);

                            }


                        }
                    } catch (Exception e) {

                    }
                }

            }
        }

    }

    /**
     * Runs the update on the UI thread. It compares the score line before and after to decide
     * whether a goal animation is needed.
     */
    private void aggiornaCella(final TextView txt, final String text, final boolean anim) throws Exception {


        mk.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    String prevText = txt.getText().toString();

                    String riga1 = prevText.split("\n")[0];


                    Spanned newtext = Html.fromHtml(text);

                    String newriga1 = newtext.toString().split("\n")[0];


                    // The new text is set before the old status line is read; if the old text had
                    // only one line, index 1 throws, the catch ends the runnable, and the cell
                    // shows the new text without animation.
                    txt.setText(newtext);
                    String riga2 = prevText.split("\n")[1];
                    // Each split test passes when the old status line does not contain init,
                    // Postp, Interval or inizi; a line with one of these words in the middle
                    // splits into two or more pieces and no goal animation runs.
                    if ((riga2.split("init").length < 2) && (riga2.split("Postp").length < 2) && (riga2.split("Interval").length < 2) && (riga2.split("inizi").length < 2)) {


                        // qua faccio il controllo e faccio l'animazione.
                        if (anim) {
                            if (!riga1.equals(newriga1)) {

                                // il risultato e' cambiato: capisco quale squadra ha segnato

                                String golC, golO, golCn;
                                // The side that scored is found from the home count alone.
                                // Example: "1 - 0" to "1 - 1" keeps home "1", so Goal(txt, false)
                                // highlights the away team; "1 - 0" to "2 - 0" highlights home. A
                                // new score of "0 - 0" never animates.
                                golC = riga1.split("-")[0].trim();
                                golCn = newriga1.split("-")[0].trim();

                                golO = newriga1.split("-")[1].trim();

                                if (golCn.equals("0") && golO.equals("0")) {

                                } else {
                                    if (golC.equals(golCn)) {

                                        Goal(txt, false);

                                    } else {

                                        Goal(txt, true);
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Finds the row whose home and away cells carry the same tag as txt, colors the scoring side's
     * name cell and the result cell light green with "Goal" as the second line, and after 10
     * seconds restores the colors and the earlier text. It relies on txtList, txtcasaList and
     * txtospiteList having the same length and order.
     */
    private void Goal(final TextView txt, final boolean casa) {


        for (int i = 0; i < txtList.size(); i++) {


            if (txtcasaList.get(i).getTag().toString()
                    .equals(txt.getTag().toString())
                    && txtospiteList.get(i).getTag().toString()
                    .equals(txt.getTag().toString())) {

                final TextView cs = txtcasaList.get(i);
                final TextView os = txtospiteList.get(i);


                Thread t = new Thread() {

                    String prevtxt;

                    @Override
                    public void run() {

                        // If the name cell's background is not a ColorDrawable, getBackgroundColor
                        // returns 0, so the restore step sets all three views to color 0, which is
                        // transparent.
                        final int prev = getBackgroundColor(cs);

                        mk.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // prevtxt is captured on the UI thread just before the text is
                                // replaced; the restore step rebuilds the cell from its two lines.
                                if (casa) {
                                    prevtxt = txt.getText().toString();
                                    cs.setBackgroundColor(Color.parseColor("#C8E6C9"));
                                    txt.setBackgroundColor(Color.parseColor("#C8E6C9"));
                                    txt.setText(Html.fromHtml("<b>" + prevtxt.split("\n")[0] + "</b><br>Goal"));

                                } else {

                                    prevtxt = txt.getText().toString();
                                    os.setBackgroundColor(Color.parseColor("#C8E6C9"));
                                    txt.setBackgroundColor(Color.parseColor("#C8E6C9"));

                                    txt.setText(Html.fromHtml("<b>" + prevtxt.split("\n")[0] + "</b><br>Goal"));
                                }


                            }
                        });
                        // The highlight stays for 10 seconds; each goal has its own thread, so
                        // several rows can flash at once.
                        try {
                            sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        mk.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                cs.setBackgroundColor(prev);
                                os.setBackgroundColor(prev);
                                txt.setBackgroundColor(prev);

                                txt.setText(Html.fromHtml("<b>" + prevtxt.split("\n")[0] + "</b><br>" + prevtxt.split("\n")[1]));

                            }
                        });

                    }

                };

                t.start();

            }

        }

    }

    /**
     * Returns the color of v's background when it is a ColorDrawable and 0 otherwise; a null
     * background or another drawable type throws, and the outer catch keeps the 0. Before
     * Honeycomb ColorDrawable has no getColor, so that branch reads the private mState.mUseColor
     * field by reflection.
     */
    public static int getBackgroundColor(View v) {
        int color = 0;
        try {
            ColorDrawable drawable = (ColorDrawable) v.getBackground();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                color = drawable.getColor();
            } else {
                try {
                    Field field = drawable.getClass().getDeclaredField(
                            "mState");
                    field.setAccessible(true);
                    Object object = field.get(drawable);
                    field = object.getClass().getDeclaredField("mUseColor");
                    field.setAccessible(true);
                    color = field.getInt(object);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
        }
        return color;
    }

    /**
     * Called from loadMain's background thread. Views are inflated and filled into container here,
     * but every change to views on screen is posted with runOnUiThread. Each league with matches
     * gets a live_layout card with one ris_layout row per match. Runnables posted from one thread
     * run in the order they were posted, so the final runnable that puts sup into the frame runs
     * after every row runnable.
     */
    private void loadHome(final boolean removeBar,LinkedList<Campionato> camp) {

        // Re-enables loadMain's polling loop for this page.
        posizione = 0;
        // New lists, so later polls and goal checks see only this page's cells; the row runnables
        // fill them on the UI thread.
        txtList = new LinkedList<TextView>();
        txtcasaList = new LinkedList<TextView>();
        txtospiteList = new LinkedList<TextView>();
        // Found in the layout set by loadNewMenu, since onCreate has already replaced
        // drawer_navigation.
        final FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);

        final View sup = getLayoutInflater().inflate(
                R.layout.scroll_layout, null);


        final  LinearLayout container = (LinearLayout) sup.findViewById(R.id.superlayout);

        // Leagues without matches are skipped completely: no card, no banner and no change to
        // count_banner.
        for (int i = 0; i < camp.size(); i++) {

            final int index = i;

            if (camp.get(i).partite.size() > 0) {

                final Campionato c = camp.get(i);
                // '.' stands for any single character, so the group letter is removed along with
                // the prefix: "Champions League - Group B X" becomes "X". Any remaining "Group"
                // becomes "Gruppo".
                c.id = c.id.replaceAll("Champions League - Group . ", "");
                c.id = c.id.replaceAll("Europa League - Group . ", "");
                c.id = c.id.replaceAll("Group", "Gruppo");

                final View child = getLayoutInflater().inflate(R.layout.live_layout, null);


                final TextView titbar = (TextView) child.findViewById(R.id.titbar);
                final LinearLayout cont = (LinearLayout) child.findViewById(R.id.contenitore);
                for (int j = 0; j < camp.get(i).partite.size(); j++) {

                    // The row is tagged with its Partita so that visDetails can read detLink when
                    // the row is tapped.
                    final RippleViewLayout ris = (RippleViewLayout) getLayoutInflater().inflate(R.layout.ris_layout, null);

                    final TextView casa = (TextView) ris.findViewById(R.id.txtCasa);
                    final TextView ospite = (TextView) ris.findViewById(R.id.txtOsp);
                    final TextView risultato = (TextView) ris.findViewById(R.id.txtRis);

                    final Partita p = camp.get(i).partite.get(j);
                    ris.setTag(p);

                    mk.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Every row runnable clears the frame. The old page disappears when
                            // the first one runs; later calls find the frame already empty,
                            // because sup is only added by the final runnable.
                            frame.removeAllViews();
                            titbar.setText(c.id);
                            // "home:away" is the key aggiornaCelle and Goal match on; the name
                            // cells get the same tag below so Goal can find the row.
                            risultato.setTag(p.casa + ":" + p.ospite);

                            casa.setText(p.casa);
                            ospite.setText(p.ospite);


                            if (p.orario.split(":").length > 1) {

                                if (!p.retiC.equals("-") && !p.retiO.equals("-")) {

                                    risultato.setText(Html.fromHtml("<font color='black'><b>"
                                            + p.retiC + " - " + p.retiO + "</b><br>Finita</font>"));

                                } else {
                                    // partita non ancora iniziata
                                    risultato.setText(Html.fromHtml("<font color='black'>Inizio<br>"
                                            + p.orario + "</font>"));
                                }

                            } else {

                                risultato.setText(Html.fromHtml("<b>"
                                                + p.retiC + " - " + p.retiO + "</b><br>"
                                                + p.orario)

                                );

                            }
                            casa.setTag(p.casa + ":" + p.ospite);
                            ospite.setTag(p.casa + ":" + p.ospite);


                            // All three lists are appended in the same runnable, which keeps their
                            // indices aligned.
                            txtList.add(risultato);
                            txtcasaList.add(casa);
                            txtospiteList.add(ospite);


                            cont.addView(ris);


                        }
                    });

                }




                // In this runnable the second entry of camp (index 1) always gets a banner and
                // leaves the count alone. Otherwise count_banner climbs from 0 up to Banner.X with
                // no banner; the next league gets one and resets it, so after a reset one league
                // in every Banner.X + 1 carries a banner.
                mk.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if ((index == 1)) {


                            cont.addView(Banner.getTopBanner(mk, "ca-app-pub-0000000000000000/0000000000", 1));
                        } else {

                            // un banner ogni Banner.X campionati
                            if (count_banner == Banner.X) {

                                cont.addView(Banner.getTopBanner(mk, "ca-app-pub-0000000000000000/0000000000", 0));
                                count_banner = 0;

                            } else {

                                count_banner++;
                            }

                        }

                    }
                });


                // Safe to do off the UI thread only because sup is not attached to a window until
                // the final runnable adds it to the frame.
                container.addView(child);

            }

        }




        mk.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                final TextView txt = (TextView) sup.findViewById(R.id.txtdate);
                try {

                    // The old "Oggi, " prefix is removed before being added again, so repeated
                    // loads of today do not stack it.
                    if (current.equals(today)) {

                        currentViewText="Oggi, "+currentViewText.replaceAll("Oggi, ", "");

                    }
                } catch (Exception e) {

                }
                txt.setText(currentViewText);

                // Pages that are not a single day (live, leagues) drop the date bar with its
                // arrows.
                if (removeBar) {

                    RelativeLayout ll = (RelativeLayout) sup
                            .findViewById(R.id.contDate);
                    RelativeLayout rl = (RelativeLayout) sup
                            .findViewById(R.id.datebar);
                    ll.removeView(rl);
                }
                // also here: a page without matches has no per-match runnable to empty the frame
                frame.removeAllViews();
                frame.addView(sup);


                System.out.println("Ho finito di fare la gui");

            }
        });


    }

    /**
     * For each cell whose text contains '-' and whose lines lack the init and Postp markers,
     * starts a thread that loops forever, making the minute mark blink: the apostrophe is replaced
     * with a space for 300 ms, then restored, then a 1 s pause. Example: "67'" shows "67 " and
     * then "67'" again.
     */
    private void startLampeggiante() {



        for (int i = 0; i < txtList.size(); i++) {

            final TextView txt = txtList.get(i);

            String testoCella = txt.getText().toString();

            String primaRiga, secondaRiga;
            // Each cell is expected to have two lines, score and status, as written by loadHome.
            primaRiga = testoCella.split("\n")[0];
            secondaRiga = testoCella.split("\n")[1];
            if (testoCella.split("-").length > 1) {


                if ((primaRiga.split("init").length < 2)&&(secondaRiga.split("Postp").length < 2)) {

                    Thread t = new Thread() {


                        @Override
                        public void run() {

                            while (true) {


                                String testo = txt.getText().toString();
                                System.out.println("testo " + testo);

                                final String riga1 = testo.split("\n")[0];
                                final String riga2 = testo.split("\n")[1];

                                // The conditions are checked again on every pass, so a cell that
                                // no longer matches, for example after a status change, simply
                                // stops blinking while its thread keeps looping.
                                if ((testo.split("-").length > 1)&&(riga2.split("init").length < 2)&&(riga2.split("Postp").length < 2)) {

                                    mk.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            txt.setText(Html.fromHtml("<b>" + riga1
                                                    + "</b><br>" + riga2.replace("\'", " ")));
                                        }
                                    });
                                    try {
                                        sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    mk.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            txt.setText(Html.fromHtml("<b>" + riga1
                                                    + "</b><br>" + riga2));
                                        }
                                    });
                                    try {
                                        sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        }

                    };
                    t.start();

                }
            }

        }
    }

    /**
     * After 2 seconds it toggles txt once: blank (" \n ") if it is showing anything else,
     * otherwise back to init.
     */
    private void blink(final TextView txt, final String init) {

        // The Handler binds to the calling thread's Looper, so blink must be called from the UI
        // thread, or another thread with a Looper, for the post to reach the views.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            String text = init;

            public void run() {
                try {
                    long timeToBlink = 2000;
                    Thread.sleep(timeToBlink);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    public void run() {
                        if (!txt.getText().toString().equals(" \n ")) {
                            txt.setText(" \n ");
                        } else {
                            txt.setText(text);
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        try {

            mDrawerToggle2.syncState();
        } catch (Exception e) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {

            mDrawerToggle2.onConfigurationChanged(newConfig);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle2.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes obj to tmp_file.ser and returns true only when that file is less than half the
     * size of mainfile. Example: mainfile 10000 bytes, tmp 4999 bytes gives true; 5000 bytes gives
     * false. Any failure returns false, and the temporary file stays on storage.
     */
    public static boolean NewMinorLast(RaccoltaSchedine obj, File mainfile) {
        boolean minore = false;
        // scrivo un file temporaneo e lo confronto con quello esistente

        try {

            File tmp;
            tmp = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/CalreZo/tmp_file.ser");

            FileOutputStream fos = new FileOutputStream(tmp);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(obj);
            os.close();
            System.out.println("File nuovo " + tmp.length() + " filevecchio " + mainfile.length());
            if (tmp.length() < mainfile.length() / 2) {
                minore = true;
            }


        } catch (Exception e) {
        }

        return minore;

    }

    /**
     * Writes stato as a serialized String to stato.ser, replacing the previous content and
     * creating the folder if needed. It is static synchronized on the class, like leggiStato, so a
     * write and a read in this process do not overlap. Failures are silent.
     */
    public static synchronized void salvaStato(Context cn, String stato) {

        try {
            File dir = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/CalreZo/");
            if (!dir.exists()) {
                dir.mkdirs();

            }

            File fileStato;
            fileStato = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/CalreZo/stato.ser");

            FileOutputStream fos = new FileOutputStream(fileStato);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(stato);
            os.close();

        } catch (Exception e) {

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Builds a new collection of every saved slip with its bets from the database, so a reload
     * never changes a collection a reader already holds. It shares the class lock with
     * loadStatistiche, salvaStato and leggiStato.
     */
    public static synchronized RaccoltaSchedine loadSchedine(Context cnt) {

        // A new adapter on each call, closed at the end; saveSetting opens its own so it is not
        // affected when this one is replaced.
        dbHelper = new DbAdapter(cnt);

        RaccoltaSchedine raccolta = new RaccoltaSchedine();

        dbHelper.open();

        c = dbHelper.fetchAllSchedine();
        // read from the end: the list keeps the oldest first, as SAVE appends and the views read it
        c.moveToPosition(c.getCount());

        String ID, data, numero, vincita, importo, notificata;

        // moveToPosition(count) puts the cursor one past the last row, and moveToPrevious then
        // visits count-1 down to 0. Example: 3 rows are visited as 2, 1, 0. With no rows both
        // moves return false and the collection stays empty.
        while (c.moveToPrevious()) {

            ID = c.getString(c.getColumnIndex("_id"));
            data = c.getString(c.getColumnIndex("data"));
            numero = c.getString(c.getColumnIndex("numero"));
            importo = c.getString(c.getColumnIndex("importoScommesso"));
            vincita = c.getString(c.getColumnIndex("vincita"));
            notificata = c.getString(c.getColumnIndex("notificata"));

            Schedina s = new Schedina();
            s.id_schedina = ID;
            s.data = data;
            s.numero = numero;
            s.importoScommesso = importo;
            s.vincita = vincita;
            // Only the exact string "true" gives true; any other text gives false.
            s.notificata = (notificata.equals("true") ? true : false);

            // per ogni schedina aggiungo le scommesse in lista

            scom = dbHelper.fetchScommesseByFilter(s.id_schedina);

            String scom_id, scom_camp, scom_tiposcom, scom_scommessa, scom_data, scom_risultato, scom_time, scom_risprimotempo, scom_valida, scom_orario, scom_casa, scom_ospite, scom_retic, scom_retio, scom_detlink, scom_idschedina;

            while (scom.moveToNext()) {

                scom_id = scom.getString(scom.getColumnIndex("_id"));
                scom_camp = scom.getString(scom.getColumnIndex("campionato"));
                scom_tiposcom = scom.getString(scom.getColumnIndex("tiposcommessa"));
                scom_scommessa = scom.getString(scom.getColumnIndex("scommessa"));
                scom_data = scom.getString(scom.getColumnIndex("data"));
                scom_risultato = scom.getString(scom.getColumnIndex("risultato"));
                scom_time = scom.getString(scom.getColumnIndex("time"));
                scom_risprimotempo = scom.getString(scom.getColumnIndex("risprimotempo"));
                scom_valida = scom.getString(scom.getColumnIndex("valida"));


                scom_orario = scom.getString(scom.getColumnIndex("orario"));
                scom_casa = scom.getString(scom.getColumnIndex("casa"));
                scom_ospite = scom.getString(scom.getColumnIndex("ospite"));
                scom_retic = scom.getString(scom.getColumnIndex("retiC"));
                scom_retio = scom.getString(scom.getColumnIndex("retiO"));
                scom_detlink = scom.getString(scom.getColumnIndex("detLink"));
                scom_idschedina = scom.getString(scom.getColumnIndex("schedina"));


                Scommessa sc = new Scommessa();
                sc.id_scommessa = scom_id;
                sc.campionato = scom_camp;
                sc.tipoScommessa = scom_tiposcom;
                sc.scommessa = scom_scommessa;
                sc.data = scom_data;
                sc.risultato = scom_risultato;
                sc.time = scom_time;
                sc.risprimotempo = scom_risprimotempo;
                // valida is stored as text and parsed to int; loadGlobale maps 0, 1 and 2 to the
                // yellow, red and green dots.
                sc.valida = Integer.valueOf(scom_valida);

                // The Partita is rebuilt from the columns stored with the bet, not from live match
                // data.
                Partita p = new Partita();
                p.orario = scom_orario;
                p.casa = scom_casa;
                p.ospite = scom_ospite;
                p.retiC = scom_retic;
                p.retiO = scom_retio;
                p.detLink = scom_detlink;
                sc.partita = p;

                sc.id_schedina = scom_idschedina;
                s.scommesse.add(sc);

            }

            // Each slip's bet cursor is closed before the next slip is read.
            scom.close();

            raccolta.lista.add(s);

        }
        c.close();
        dbHelper.close();

        return raccolta;
    }

    /**
     * Same mapping as loadSchedine, but through the statistics queries and reading forward, so the
     * slips keep the cursor's order.
     */
    public static synchronized RaccoltaSchedine loadStatistiche(Context cnt) {

        dbHelper = new DbAdapter(cnt);

        RaccoltaSchedine raccolta = new RaccoltaSchedine();

        dbHelper.open();

        c = dbHelper.fetchAllSchedineStats();

        String ID, data, numero, vincita, importo, notificata;

        while (c.moveToNext()) {

            ID = c.getString(c.getColumnIndex("_id"));
            data = c.getString(c.getColumnIndex("data"));
            numero = c.getString(c.getColumnIndex("numero"));
            importo = c.getString(c.getColumnIndex("importoScommesso"));
            vincita = c.getString(c.getColumnIndex("vincita"));
            notificata = c.getString(c.getColumnIndex("notificata"));

            Schedina s = new Schedina();
            s.id_schedina = ID;
            s.data = data;
            s.numero = numero;
            s.importoScommesso = importo;
            s.vincita = vincita;
            s.notificata = (notificata.equals("true") ? true : false);

            // per ogni schedina aggiungo le scommesse in lista

            scom = dbHelper.fetchScommesseByFilterStats(s.id_schedina);

            String scom_id, scom_camp, scom_tiposcom, scom_scommessa, scom_data, scom_risultato, scom_time, scom_risprimotempo, scom_valida, scom_orario, scom_casa, scom_ospite, scom_retic, scom_retio, scom_detlink, scom_idschedina;

            while (scom.moveToNext()) {

                scom_id = scom.getString(scom.getColumnIndex("_id"));
                scom_camp = scom.getString(scom.getColumnIndex("campionato"));
                scom_tiposcom = scom.getString(scom.getColumnIndex("tiposcommessa"));
                scom_scommessa = scom.getString(scom.getColumnIndex("scommessa"));
                scom_data = scom.getString(scom.getColumnIndex("data"));
                scom_risultato = scom.getString(scom.getColumnIndex("risultato"));
                scom_time = scom.getString(scom.getColumnIndex("time"));
                scom_risprimotempo = scom.getString(scom.getColumnIndex("risprimotempo"));
                scom_valida = scom.getString(scom.getColumnIndex("valida"));


                scom_orario = scom.getString(scom.getColumnIndex("orario"));
                scom_casa = scom.getString(scom.getColumnIndex("casa"));
                scom_ospite = scom.getString(scom.getColumnIndex("ospite"));
                scom_retic = scom.getString(scom.getColumnIndex("retiC"));
                scom_retio = scom.getString(scom.getColumnIndex("retiO"));
                scom_detlink = scom.getString(scom.getColumnIndex("detLink"));
                scom_idschedina = scom.getString(scom.getColumnIndex("schedina"));


                Scommessa sc = new Scommessa();
                sc.id_scommessa = scom_id;
                sc.campionato = scom_camp;
                sc.tipoScommessa = scom_tiposcom;
                sc.scommessa = scom_scommessa;
                sc.data = scom_data;
                sc.risultato = scom_risultato;
                sc.time = scom_time;
                sc.risprimotempo = scom_risprimotempo;
                sc.valida = Integer.valueOf(scom_valida);

                Partita p = new Partita();
                p.orario = scom_orario;
                p.casa = scom_casa;
                p.ospite = scom_ospite;
                p.retiC = scom_retic;
                p.retiO = scom_retio;
                p.detLink = scom_detlink;
                sc.partita = p;

                sc.id_schedina = scom_idschedina;
                s.scommesse.add(sc);

            }

            scom.close();

            raccolta.lista.add(s);

        }
        c.close();
        dbHelper.close();

        return raccolta;
    }

    /**
     * Reads the String stored by salvaStato, creating the folder if needed. A missing file, a read
     * error or a stored object of any class other than String makes it return "no".
     */
    public static synchronized String leggiStato(Context cnt) {

        String s;
        try {

            File dir = new File(Environment.getExternalStorageDirectory()
                    + "/CalreZo/");
            if (!dir.exists()) {
                dir.mkdirs();

            }
            File fileStato;
            fileStato = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/CalreZo/stato.ser");

            FileInputStream fis = new FileInputStream(fileStato);
            // resolveClass accepts only java.lang.String, and resolveProxyClass rejects every
            // proxy, so readObject fails with InvalidClassException before any other class is
            // loaded.
            ObjectInputStream ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    if (String.class.getName().equals(desc.getName())) {
                        return super.resolveClass(desc);
                    }
                    throw new InvalidClassException(desc.getName(), "unexpected class");
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy", "unexpected class");
                }
            };
            s = (String) ois.readObject();
            ois.close();
        } catch (Exception e) {
            s = "no";
        }

        return s;
    }

    /**
     * Click handler from a layout: runs the rotation animation once, then after 150 ms opens
     * SelezionaCampionati.
     */
    public void addSchedina(View v) {

        ImageView view1 = (ImageView) v;
        Animation rotation = AnimationUtils.loadAnimation(mk, R.anim.rotation);
        rotation.setRepeatCount(0);
        v.startAnimation(rotation);

        new CountDownTimer(150, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {


                Intent i = new Intent(mk, SelezionaCampionati.class);

                startActivity(i);

            }
        }.start();


    }

    /**
     * Handles taps on the list in drawer_navigation. Positions 0 to 12 follow the order of
     * menuDataIcons and titoli in onCreate; 0 is today's page, 1 live, 2 the slips, 3 only a
     * toast, 4 to 12 competitions. Every case also closes that drawer.
     */
    public void selectItem(int position) {
        mDrawerList.setItemChecked(position, true);

        System.out.println("Hai cliccato " + position);
        switch (position) {
            // The calendar resets to now so the arrows step from today again.
            case 0:

                // setto la data di oggi per visualizzare le partite di oggi.
                calendar = Calendar.getInstance();
                Date todaydt = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                today = sdf.format(todaydt);
                current = today;
                currentViewText = sdf2.format(todaydt);
                loadMain(today, "null", "null", false);

                break;
            case 1:
                loadMain("live", "Live", "World", true);

                setstat(mk, "Vis-Live");
                break;
            case 2:
                loadViewSchedine();
                setstat(mk, "Le-mie-schedine");

                break;

            case 3:
                Toast.makeText(mk, "Sezione in aggiornamento. \nStiamo lavorando alla sezione.", Toast.LENGTH_LONG).show();

                setstat(mk, "Pronostici");
                break;
            case 4:
                loadMain("italy/serie-a", "Serie A", "Italia", true);

                setstat(mk, "Vis-SerieA");
                break;

            case 5:
                loadMain("italy/serie-b", "Serie B", "Italia", true);

                setstat(mk, "Vis-SerieB");
                break;

            case 6:
                loadMain("italy/coppa-italia", "Coppa Italia", "Italia", true);

                setstat(mk, "Vis-Coppa-italia");
                break;

            case 7:
                loadMain("france/ligue-1", "Ligue 1", "Francia", true);

                setstat(mk, "Vis-Ligue1");
                break;

            case 8:
                loadMain("spain/primera-division", "Liga", "Spagna", true);

                setstat(mk, "Liga");
                break;

            case 9:
                loadMain("england/premier-league", "Premier League", "Inghilterra", true);
                setstat(mk, "PremierLeague");
                break;

            case 10:
                loadMain("germany/bundesliga", "Bundesliga", "Germania", true);
                setstat(mk, "Bundesliga");
                break;
            case 11:
                loadMain("champions-league", "Champions League", "Europa", true);

                setstat(mk, "Vis-Champ.League");
                break;

            case 12:
                loadMain("europa-league", "Europa League", "Europa", true);

                setstat(mk, "Vis-Eur.League");
                break;
            default:

                break;
        }

        mDrawerLayout.closeDrawer(mDrawerList);


    }

    /**
     * Same as addSchedina, and also logs the "Add-Schedina" stat.
     */
    public void addPartita(View v) {

        final ImageView img = (ImageView) v;
        Animation rotation = AnimationUtils.loadAnimation(mk, R.anim.rotation);
        rotation.setRepeatCount(0);
        img.startAnimation(rotation);

        new CountDownTimer(150, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {


                Intent i = new Intent(mk, SelezionaCampionati.class);

                startActivity(i);
                setstat(mk, "Add-Schedina");

            }
        }.start();

    }

    /**
     * Rebuilds the slips page in content_frame from the last loaded listaSchedine: a banner, then
     * one preview row per slip, newest first, with a second banner before the fifth row; with no
     * slips it shows add_schedina.
     */
    public static void loadViewSchedine() {

        // A Thread can be started only once: the first call starts both threads, and later calls
        // throw IllegalThreadStateException, which the catch absorbs.
        try {
            upschedLive.start();
            scheduleRefresher.start();
        } catch (Exception e) {

        }
        final FrameLayout frame = (FrameLayout) mk
                .findViewById(R.id.content_frame);
        frame.removeAllViews();


        if (listaSchedine.lista.size() != 0) {

            View sup = mk.getLayoutInflater().inflate(R.layout.schedina,
                    null);
            final LinearLayout container = (LinearLayout) sup
                    .findViewById(R.id.contsched);
            //aggiungo il banner iniziale
            container.addView(Banner.getTopBanner(mk, "ca-app-pub-0000000000000000/1111111111", 1));
            // The list is kept oldest first, so walking from the end puts the newest slip at the
            // top.
            for (int i = listaSchedine.lista.size() - 1; i >= 0; i--) {

                // Example: with 7 slips rows are added for i = 6, 5, 4, 3, and the banner goes in
                // when i == 2, just before the fifth row. With fewer than 5 slips size - 5 is
                // negative and no second banner appears.
                if (i == listaSchedine.lista.size() - 5) {
                    container
                            .addView(Banner.getTopBanner(mk, "ca-app-pub-0000000000000000/1111111111", 0));
                }

                final View view = mk
                        .getLayoutInflater()
                        .inflate(R.layout.anteprima_schedina, null);
                if (i % 2 == 0) {

                    view.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {

                    view.setBackgroundColor(Color.parseColor("#ffffff"));

                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A one-pixel bottom margin leaves a thin gap under each row.
                lp.setMargins(0, 0, 0, 1);

                view.setLayoutParams(lp);

                String imp = "";
                try {
                    // An amount stored as the text "null" or as an empty string is left out; a
                    // null field throws and is caught, leaving imp empty.
                    if ((!listaSchedine.lista.get(i).importoScommesso
                            .equals("null"))
                            && (!listaSchedine.lista.get(i).importoScommesso
                            .equals(""))) {
                        imp = "Importo: "
                                + listaSchedine.lista.get(i).importoScommesso
                                + "\ufffd  ";
                    }
                } catch (Exception e) {

                }

                String vinc = "";
                try {
                    if ((!listaSchedine.lista.get(i).vincita.equals("null"))
                            && (!listaSchedine.lista.get(i).vincita.equals(""))) {
                        vinc = ("Vincita: " + listaSchedine.lista.get(i).vincita)
                                + "\ufffd";
                    }
                } catch (Exception e) {

                }

                TextView txtdata = (TextView) view
                        .findViewById(R.id.txtimpvin);
                // With neither amount present the row says "Nessuna informazione".
                if (imp.equals("") && vinc.equals("")) {
                    txtdata.setText("Nessuna informazione");
                } else {

                    txtdata.setText(imp + vinc);

                }
                TextView txtnum = (TextView) view.findViewById(R.id.txtnum);
                try {
                    // valueOf only tests whether numero is an integer: "12" is shown as "Schedina
                    // 12", while a non-numeric value such as "abc" is shown as it is.
                    Integer.valueOf(listaSchedine.lista.get(i).numero);
                    txtnum.setText("Schedina " + listaSchedine.lista.get(i).numero);
                } catch (Exception e) {
                    txtnum.setText(listaSchedine.lista.get(i).numero);
                }

                view.setTag(listaSchedine.lista.get(i));

                // Vincente maps to the dot: 0 yellow, 1 red, 2 green; any other value keeps the
                // layout's own image.
                int vincente = listaSchedine.lista.get(i).Vincente();

                ImageView pallino = (ImageView) view
                        .findViewById(R.id.imgPal);
                if (vincente == 0) {

                    pallino.setImageResource(R.drawable.pallinogiallo);

                } else {

                    if (vincente == 1) {

                        pallino.setImageResource(R.drawable.pallinorosso);

                    } else {

                        if (vincente == 2) {

                            pallino.setImageResource(R.drawable.pallinoverde);
                        }
                    }
                }

                final ImageView freccia = (ImageView) view
                        .findViewById(R.id.imgfreccia);
                final ImageView cestino = (ImageView) view
                        .findViewById(R.id.imgcestino);

                // Reassigned on each row, always to the same container of this page.
                containerViewRefresh = container;
                freccia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final ImageView img = (ImageView) v;

                        new CountDownTimer(200, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {

                                // The arrow's tag starts as null, and String.valueOf gives "null",
                                // so the first tap expands; the tag then alternates "1" (open) and
                                // "0" (closed).
                                Schedina sc = (Schedina) view.getTag();

                                // apre o chiude il dettaglio della schedina sotto l'anteprima
                                if (!"1".equals(String.valueOf(img.getTag()))) {
                                    insSchedina(sc, container, view);
                                    img.setTag("1");

                                } else {
                                    rimSchedina(sc, container, view);
                                    img.setTag("0");

                                }

                            }
                        }.start();

                    }
                });

                cestino.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new CountDownTimer(150, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {

                                // A row already removed from its container, for example after the
                                // page was rebuilt, has no parent, and the tap is ignored.
                                if (view.getParent() != null) {
                                    Schedina sc = (Schedina) view.getTag();

                                    delSchedina(sc);


                                }

                            }
                        }.start();

                    }

                });

                // A tap on the row opens the edit/delete popup after 150 ms, anchored to the row,
                // which also carries the Schedina tag.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final View anteprima = v;

                        new CountDownTimer(150, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                showMenu(anteprima, anteprima);
                            }
                        }.start();
                    }

                });

                // The row is recorded before it is added to the container.
                viewSched.add(view);

                container.addView(view);

            }

            frame.addView(sup);

        } else {

            // Shown when there are no slips.
            View sup = mk.getLayoutInflater().inflate(R.layout.add_schedina,
                    null);

            frame.addView(sup);
        }

    }

    /**
     * Click handler for a match row: v's tag must be the Partita set by loadHome. After 500 ms
     * DettagliPartita opens with its detLink as the "link" extra.
     */
    public void visDetails(View v) {

        final View ris = v;
        new CountDownTimer(500, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Intent i = new Intent(mk, DettagliPartita.class);
                // The extra key "link" is the same one loadGlobale uses for bet rows.
                i.putExtra("link", ((Partita) ris.getTag()).detLink);
                startActivity(i);

            }
        }.start();

    }

    // modifica o elimina la schedina dal menu a comparsa.

    public static void showMenu(View v, final View anteprima) {
        // Shows the edit/delete popup for a slip row. anteprima must carry a Schedina as its tag.
        PopupMenu popup = new PopupMenu(mk, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only for edit and delete, so other items are left to default
                // handling.
                int id = item.getItemId();

                boolean handled = false;

                if (id == R.id.edit) {

                    // The editor receives the slip's numero, not its database id.
                    Intent i = new Intent(mk, ModificaScommessa.class);
                    i.putExtra("num",
                            ((Schedina) anteprima.getTag()).numero);
                    mk.startActivity(i);

                    handled = true;

                } else if (id == R.id.del) {

                    delSchedina((Schedina) anteprima.getTag());
                    handled = true;
                }

                return handled;

            }
        });

        popup.inflate(R.menu.popup);
        popup.show();
    }

    /**
     * Removes every slip whose numero equals sc.numero, so slips that share a number go together,
     * then rebuilds the page.
     */
    static void cancellaDefinitivamente(Schedina sc) {

        for (int k = 0; k < listaSchedine.lista.size(); k++) {
            if ((listaSchedine.lista.get(k).numero).equals(sc.numero)) {

                SchedineDB
                        .removeSchedina(mk, listaSchedine.lista.get(k).id_schedina);

            }
        }

        loadViewSchedine();
    }

    /**
     * Asks for confirmation; on "Si" it deletes the slip by its database id and rebuilds the page,
     * while "No" only closes the dialog.
     */
    static void delSchedina(final Schedina sc) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        SchedineDB
                                .removeSchedina(mk, sc.id_schedina);
                        loadViewSchedine();

                        break;


                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mk);
        builder.setMessage("Vuoi cancellare la schedina selezionata?")
                .setPositiveButton("Si", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    /**
     * Inserts the detail card directly below the preview row; loadGlobale finds the slip by numero
     * in listaSchedine.
     */
    static void insSchedina(Schedina sc, LinearLayout container, View anteprima) {

        int pos = container.indexOfChild(anteprima) + 1;
        container.addView(loadGlobale(sc.numero, mk), pos);
    }

    /**
     * The child right after the preview is taken to be the card insSchedina inserted there.
     */
    static void rimSchedina(Schedina sc, LinearLayout container, View anteprima) {
        int pos = container.indexOfChild(anteprima) + 1;
        // The card is taken out of toRefresh as well as the layout.
        toRefresh.remove(container.getChildAt(pos));
        container.removeViewAt(pos);
    }

    /**
     * Builds the detail card of the first slip in listaSchedine whose numero matches: a title,
     * then one row per bet with its dot, teams, bet and result or kickoff. If no slip matches, sc
     * stays null, the first use throws, and the catch returns an empty TextView instead.
     */
    public static View loadGlobale(String numero, Activity cnt) {

        View child;
        try {
            Schedina sc = null;
            // The sc == null condition stops the loop at the first match.
            for (int i = 0; (i < listaSchedine.lista.size()) && (sc == null); i++) {

                if (listaSchedine.lista.get(i).numero.equals(numero)) {

                    sc = listaSchedine.lista.get(i);


                }
            }

            child = cnt.getLayoutInflater().inflate(R.layout.live_layout, null);

            child.setTag(numero);

            TextView titbar = (TextView) child.findViewById(R.id.titbar);
            LinearLayout cont = (LinearLayout) child.findViewById(R.id.contenitore);
            cont.setPadding(0, 0, 0, 1);
            RelativeLayout layout = (RelativeLayout) child.findViewById(R.id.relativeLayout1);

            titbar.setText("Schedina numero " + sc.numero);

            for (int i = 0; i < sc.scommesse.size(); i++) {

                final View ris = cnt.getLayoutInflater().inflate(R.layout.layout_part_sched, null);
                final Scommessa scommessaRiga = sc.scommesse.get(i);

                // Each bet row opens DettagliPartita for its own match after 200 ms.
                ris.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new CountDownTimer(200, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {


                            }

                            @Override
                            public void onFinish() {

                                Intent i1 = new Intent(mk, DettagliPartita.class);
                                i1.putExtra("link", scommessaRiga.partita.detLink);
                                mk.startActivity(i1);

                            }
                        }.start();
                    }
                });

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 1);

                ris.setLayoutParams(lp);
                Scommessa scom = sc.scommesse.get(i);
                ris.setTag(sc.scommesse.get(i));

                TextView squadre = (TextView) ris.findViewById(R.id.textView1);
                TextView scommessa = (TextView) ris.findViewById(R.id.textView3);
                TextView risultato = (TextView) ris.findViewById(R.id.textView2);
                risultato.setText("");

                if (i % 2 == 0) {

                    ris.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {

                    ris.setBackgroundColor(Color.parseColor("#ffffff"));

                }

                ImageView pallino = (ImageView) ris.findViewById(R.id.imgPallino);
                // valida outside 0 to 2 keeps the layout's default dot.
                if (scom.valida == 0) {

                    pallino.setImageResource(R.drawable.pallinogiallo);
                } else if (scom.valida == 1) {

                    pallino.setImageResource(R.drawable.pallinorosso);
                } else if (scom.valida == 2) {
                    pallino.setImageResource(R.drawable.pallinoverde);
                }

                squadre.setText(scom.partita.casa + " - " + scom.partita.ospite);


                // An orario without ':' is a live or final status: the bet's stored result is
                // shown bold in red over the status. Otherwise the row shows the bet's date and
                // the kickoff time.
                if (scom.partita.orario.split(":").length < 2) {

                    risultato.setTextColor(Color.parseColor("#cc0000"));
                    risultato.setText(Html.fromHtml("<b>"
                            + scom.risultato + "</b><br>" + scom.partita.orario));

                } else {
                    risultato.setText(sc.scommesse.get(i).data + "\n" + scom.partita.orario);
                }
                scommessa.setText(Html.fromHtml(scom.tipoScommessa + ": "
                        + "<b>" + scom.scommessa + "</b>"));

                // rimuovo il risultato e data per una visualizzazione migliore.

                RelativeLayout rl1 = (RelativeLayout) child.findViewById(R.id.relativeLayout1);
                // Removes the relativeLayout1 header from resLayout and pins contenitore to the
                // top of the card; this runs inside the bet loop.
                RelativeLayout mainrl = (RelativeLayout) child.findViewById(R.id.resLayout);
                mainrl.removeView(rl1);
                LinearLayout conttmp = (LinearLayout) child.findViewById(R.id.contenitore);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.BELOW, 3);
                conttmp.setLayoutParams(params);
                cont.addView(ris);

            }

            // Only cards built without error are added to toRefresh.
            toRefresh.add(child);
            return child;
        } catch (Exception e) {
            child = new TextView(mk);

        }
        return child;
    }

    /**
     * Builds a page for one league from the matches already in Global.campionati, with no fetch;
     * only a league whose id equals campionato exactly is drawn. Each row runnable clears the
     * frame and adds its row and result cell, and the final runnable adds sup. If no league
     * matches, no row runnable runs, and sup is added beside whatever the frame already holds.
     */
    public void loadCampionato(final String campionato) {

        final FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        final View sup = getLayoutInflater().inflate(R.layout.scroll_layout, null);
        LinearLayout container = (LinearLayout) sup.findViewById(R.id.superlayout);
        for (int i = 0; i < Global.campionati.size(); i++) {


            if (Global.campionati.get(i).partite.size() > 0) {
                if (Global.campionati.get(i).id.equals(campionato)) {

                    View child = getLayoutInflater().inflate(R.layout.live_layout, null);


                    final TextView titbar = (TextView) child.findViewById(R.id.titbar);
                    final LinearLayout cont = (LinearLayout) child.findViewById(R.id.contenitore);
                    for (int j = 0; j < Global.campionati.get(i).partite.size(); j++) {

                        final View ris = getLayoutInflater().inflate(R.layout.ris_layout, null);

                        final TextView casa = (TextView) ris.findViewById(R.id.txtCasa);
                        final TextView ospite = (TextView) ris.findViewById(R.id.txtOsp);
                        final TextView risultato = (TextView) ris.findViewById(R.id.txtRis);

                        final Partita p = Global.campionati.get(i).partite.get(j);
                        final Campionato c = Global.campionati.get(i);

                        mk.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                frame.removeAllViews();
                                titbar.setText(c.id);
                                risultato.setTag(p.casa + ":" + p.ospite);

                                casa.setText(p.casa);
                                ospite.setText(p.ospite);

                                if (p.orario.split(":").length > 1) {

                                    if (!p.retiC.equals("-") && !p.retiO.equals("-")) {

                                        risultato.setText(Html.fromHtml("<font color='black'><b>"
                                                + p.retiC + " - " + p.retiO + "</b><br>Finita</font>"));

                                    } else {
                                        // partita non ancora iniziata
                                        risultato.setText(Html.fromHtml("<font color='black'>Inizio<br>"
                                                + p.orario + "</font>"));
                                    }

                                } else {

                                    risultato.setText(Html.fromHtml("<b>"
                                                    + p.retiC + " - " + p.retiO + "</b><br>"
                                                    + p.orario)

                                    );

                                }
                                casa.setTag(p.casa + ":" + p.ospite);
                                ospite.setTag(p.casa + ":" + p.ospite);


                                // The result cell is kept for SingleCampUpdate.
                                singCamp.add(risultato);


                                cont.addView(ris);

                            }
                        });

                    }

                    container.addView(child);

                }
            }

        }

        // Queued after the row runnables, so the page goes in once all its rows exist.
        mk.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                frame.addView(sup);
            }
        });

    }

    public boolean getResponse() {
        return true;
    }

    /**
     * Stop flag for loadMain's polling loop, set to false by the next loadMain and by onDestroy.
     */
    private class MyThread extends Thread {
        boolean run = true;
    }

    /**
     * Stop flag for the 10-second slip reloader started in onCreate.
     */
    private class UpThread extends Thread {
        boolean run = true;

        public UpThread() {
        }
    }

    /**
     * Forwards taps on the list in drawer_navigation to selectItem by position.
     */
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    /**
     * Reads the feed at params[0] in the background into img, txt and rslink. onPostExecute then
     * replaces the content view with a scroll view and loads the images of the first three items;
     * it needs at least three items. Each row is added when its image finishes loading, so the
     * order on screen follows load completion.
     */
    private class GetRssFeed extends AsyncTask<String, Void, Void> {

        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(String... params) {
            try {
                RssReader rssReader = new RssReader(params[0]);

                for (RssItem item : rssReader.getItems()) {
                    img.add(item.getImageUrl());
                    txt.add(item.getTitle());
                    rslink.add(item.getLink());
                }
            } catch (Exception e) {
                Log.v("Error Parsing Data", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            adapter = new NsMenuAdapter(mk);
            final ScrollView scroll = new ScrollView(mk);
            final LinearLayout ll = new LinearLayout(mk);
            scroll.addView(ll);

            setContentView(scroll);
            for (int i = 0; i < 3; i++) {

                final String id_data_title = txt.get(i);
                // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true)

                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                        mk.getApplicationContext()).threadPoolSize(3)

                        .memoryCache(new WeakMemoryCache()).build();

                // The target size is a quarter of the shorter screen side: 480 by 800 gives 120 by
                // 120.
                Display mDisplay = mk.getWindowManager().getDefaultDisplay();
                int width = mDisplay.getWidth();
                int height = mDisplay.getHeight();
                int dim;
                if (width < height)

                    dim = width / 4;

                else {

                    dim = height / 4;
                }

                final ImageSize targetSize = new ImageSize(dim, dim);

                ImageLoader.getInstance().init(config);
                ImageLoader
                        .getInstance()
                        .loadImage(
                                img.get(i),
                                options,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(
                                            String imageUri, View view,
                                            Bitmap loadedImage) {

                                        NsMenuItemModel mi = new NsMenuItemModel(
                                                id_data_title, loadedImage);
                                        RSSLayout rss = new RSSLayout(mk,
                                                id_data_title, loadedImage, 1);
                                        ll.addView(rss.rl);

                                    }
                                });

            }
            mList.setAdapter(adapter);

        }

    }

    /**
     * A drawer entry: link becomes the date argument of loadMain, name its league argument and the
     * stat suffix, and paese its status argument.
     */
    public class Camp{

        String link;
        String name;
        String paese;

        public Camp(String url,String nome,String paese){

            this.link=url;
            this.name=nome;
            this.paese=paese;

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Returns false so the list still does its default handling for the click.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        childClick(groupPosition, childPosition);
        return false;
    }

    /**
     * Group 0 holds the fixed sections, chosen by child index: 0 today, 1 live, 2 slips, 3
     * predictions, 4 statistics, 5 settings. Any other group loads the Camp at
     * link.get(group).get(child). The drawer closes at the end.
     */
    public void childClick(int groupPosition, int childPosition) {

        if (groupPosition == 0) {

            switch (childPosition) {
                case 0:
                    calendar = Calendar.getInstance();
                    Date todaydt = calendar.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    today = sdf.format(todaydt);
                    current = today;
                    currentViewText = sdf2.format(todaydt);
                    loadMain(today, "null", "null", false);
                    break;

                case 1:
                    loadMain("live", "Live", "World", true);

                    setstat(mk, "Vis-Live");
                    break;
                case 2:
                    loadViewSchedine();
                    setstat(mk, "Le-mie-schedine");
                    break;

                case 3:

                    Intent i = new Intent(mk, SelezionaCampionati.class);
                    i.putExtra("tipo", "pronostici");
                    startActivity(i);
                    setstat(mk, "Pronostici");

                    break;

                // Statistics: counts won, lost and open slips, draws a pie of won against lost,
                // and a six-month stacked bar chart of winnings against stakes.
                case 4:

                    final FrameLayout fr = (FrameLayout) findViewById(R.id.content_frame);
                    final View sp = getLayoutInflater()
                            .inflate(R.layout.report, null);
                    int Nv = 0;
                    int INS = 0;
                    int NPerse = 0;

                    // statistiche
                    LS = loadStatistiche(mk);
                    int k = 0;
                    // Vincente 2 counts as won, 1 as lost, 0 as open; open slips are counted but
                    // do not appear in the pie.
                    while (k < LS.lista.size()) {
                        if (LS.lista.get(k).Vincente() == 2)
                            Nv++;
                        else if (LS.lista.get(k).Vincente() == 1)
                            NPerse++;
                        else if (LS.lista.get(k).Vincente() == 0)
                            INS++;
                        k++;
                    }
                    fr.removeAllViews();
                    fr.addView(sp);

                    // Looked up after sp is added to the frame, so findViewById finds the chart
                    // inside the new report layout.
                    PieChart mPieChart = (PieChart) findViewById(R.id.piechart);
                    mPieChart.addPieSlice(new PieModel("Vinte", Nv, Color.parseColor("#8BC34A")));
                    mPieChart.addPieSlice(new PieModel("Perse", NPerse, Color.parseColor("#D32F2F")));

                    mPieChart.startAnimation();

                    Calendar calMese = Calendar.getInstance();
                    StackedBarChart mStackedBarChart = (StackedBarChart) findViewById(R.id.stackedbarchart);
                    SimpleDateFormat format = new SimpleDateFormat("MMM");
                    SimpleDateFormat num = new SimpleDateFormat("MM");
                    // The chart covers six months ending with the current one. calMese starts five
                    // months back, and each block below advances it by one month.
                    calMese.add(Calendar.MONTH, -5);
                    // "MM" gives a two-digit month, the form setWinLose compares with characters 3
                    // and 4 of each slip's date.
                    String mese = num.format(calMese.getTime());

                    int[] dims = {6, 2};

                    // The same as new int[6][2]; kept final so the bar-click listener can show
                    // each month's totals by bar position.
                    final int[][] value = (int[][]) Array.newInstance(int.class, dims);

                    // Each bar stacks the month's winnings in green over its stakes in red, with
                    // the colors used in the pie.
                    int vw[] = setWinLose(mese, LS);
                    value[0][0] = vw[0];
                    value[0][1] = vw[1];

                    StackedBarModel s1 = new StackedBarModel(
                            format.format(calMese.getTime()));
                    s1.addBar(new BarModel(vw[0], 0xFF8BC34A));
                    s1.addBar(new BarModel(vw[1], 0xFFD32F2F));

                    calMese.add(Calendar.MONTH, 1);
                    mese = num.format(calMese.getTime());
                    vw = setWinLose(mese, LS);
                    value[1][0] = vw[0];
                    value[1][1] = vw[1];

                    StackedBarModel s2 = new StackedBarModel(
                            format.format(calMese.getTime()));
                    s2.addBar(new BarModel(vw[0], 0xFF8BC34A));
                    s2.addBar(new BarModel(vw[1], 0xFFD32F2F));

                    calMese.add(Calendar.MONTH, 1);
                    mese = num.format(calMese.getTime());
                    vw = setWinLose(mese, LS);
                    value[2][0] = vw[0];
                    value[2][1] = vw[1];

                    StackedBarModel s3 = new StackedBarModel(
                            format.format(calMese.getTime()));
                    s3.addBar(new BarModel(vw[0], 0xFF8BC34A));
                    s3.addBar(new BarModel(vw[1], 0xFFD32F2F));

                    calMese.add(Calendar.MONTH, 1);
                    mese = num.format(calMese.getTime());
                    vw = setWinLose(mese, LS);
                    value[3][0] = vw[0];
                    value[3][1] = vw[1];

                    StackedBarModel s4 = new StackedBarModel(
                            format.format(calMese.getTime()));
                    s4.addBar(new BarModel(vw[0], 0xFF8BC34A));
                    s4.addBar(new BarModel(vw[1], 0xFFD32F2F));

                    calMese.add(Calendar.MONTH, 1);
                    mese = num.format(calMese.getTime());
                    vw = setWinLose(mese, LS);
                    value[4][0] = vw[0];
                    value[4][1] = vw[1];

                    StackedBarModel s5 = new StackedBarModel(
                            format.format(calMese.getTime()));
                    s5.addBar(new BarModel(vw[0], 0xFF8BC34A));
                    s5.addBar(new BarModel(vw[1], 0xFFD32F2F));

                    calMese.add(Calendar.MONTH, 1);
                    mese = num.format(calMese.getTime());
                    vw = setWinLose(mese, LS);
                    value[5][0] = vw[0];
                    value[5][1] = vw[1];

                    StackedBarModel s6 = new StackedBarModel(
                            format.format(calMese.getTime()));
                    s6.addBar(new BarModel(vw[0], 0xFF8BC34A));
                    s6.addBar(new BarModel(vw[1], 0xFFD32F2F));

                    // Bars go in oldest first, so bar position 0 is five months ago and position 5
                    // the current month.
                    mStackedBarChart.addBar(s1);
                    mStackedBarChart.addBar(s2);
                    mStackedBarChart.addBar(s3);
                    mStackedBarChart.addBar(s4);
                    mStackedBarChart.addBar(s5);
                    mStackedBarChart.addBar(s6);

                    mStackedBarChart
                            .setOnBarClickedListener(new IOnBarClickedListener() {

                                @Override
                                public void onBarClicked(int position) {

                                    // position indexes value directly, in the same oldest-first
                                    // order.
                                    Toast.makeText(
                                            mk,
                                            "In questo mese\nVinti "
                                                    + value[position][0] + " \ufffd"
                                                    + "\nPersi "
                                                    + value[position][1] + " \ufffd", Toast.LENGTH_SHORT).show();
                                }
                            });

                    mStackedBarChart.startAnimation();

                    break;

                case 5:

                    // Settings screen: adds the impostazioni layout, then sets its controls from
                    // the stored values; saveSetting reads the same ids back.
                    final FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);

                    final View sup = getLayoutInflater()
                            .inflate(R.layout.impostazioni, null);
                    frame.removeAllViews();
                    frame.addView(sup);

                    // These views exist only once sup is in the frame, which is why the lookups
                    // come after addView.
                    CheckBox notognigoal = (CheckBox) findViewById(R.id.CheckBox01);
                    notognigoal.setChecked(Setting.notificaOgniGoal(mk));

                    CheckBox suononotifiche = (CheckBox) findViewById(R.id.checkBox1);
                    suononotifiche.setChecked(Setting.suonoNotifiche(mk));
                    RadioButton twomin = (RadioButton) findViewById(R.id.radioButton2);
                    RadioButton onemin = (RadioButton) findViewById(R.id.radioButton1);
                    RadioButton sec30 = (RadioButton) findViewById(R.id.RadioButton01);

                    // A stored frequency other than the three known values leaves every radio
                    // unchecked.
                    if (Setting.getFreq(mk) == 120000L) {
                        twomin.setChecked(true);
                    } else if (Setting.getFreq(mk) == 60000L) {
                        onemin.setChecked(true);
                    } else if (Setting.getFreq(mk) == 30000L) {
                        sec30.setChecked(true);
                    }
                    setstat(mk, "Impostazioni");
                    break;

                default:
                    break;
            }

        } else {

            // Example: group 3, child 2 loads "spain/copa-del-rey/fixtures/7-days/" with league
            // "Copa del Rey" and country "Spagna", and logs "Vis-Copa del Rey".
            loadMain(link.get(groupPosition).get(childPosition).link,link.get(groupPosition).get(childPosition).name,link.get(groupPosition).get(childPosition).paese, true);
            setstat(mk, "Vis-"+link.get(groupPosition).get(childPosition).name);
        }

        // Closes the drawer after both paths.
        mDrawerLayout2.closeDrawer(mDrawerList2);

    }

    /**
     * Sums, for the slips whose date has month mese at characters 3 and 4, the winnings of won
     * slips and the stakes of all of them. The year is not compared. Example: a won slip with
     * vincita "20" and stake "5" and a lost slip with stake "10" give {20, 15}.
     */
    private int[] setWinLose(String mese, RaccoltaSchedine LS) {
        int totali[] = new int[]{0, 0};
        for (int k = 0; k < LS.lista.size(); k++) {

            // totali[0]: vincite delle schedine vinte, totali[1]: importi scommessi nel mese
            try {
                // A short date, or an amount that is not an integer, throws and skips that slip;
                // if a won slip's winnings fail to parse, its stake is not added either.
                if (LS.lista.get(k).data.substring(3, 5).equals(mese)) {

                    if (LS.lista.get(k).Vincente() == 2) {

                        totali[0] = totali[0] + Integer.parseInt(LS.lista.get(k).vincita);
                    }
                    totali[1] = totali[1] + Integer.parseInt(LS.lista.get(k).importoScommesso);
                }
            } catch (Exception e) {

            }

        }
        return totali;
    }

    /**
     * Loads the statistics, shows the total count in a toast, and fills the three TextViews with
     * counts computed from Vincente.
     */
    private void loadStato(TextView vinte, TextView perc, TextView perse) {
        LS = loadStatistiche(mk);
        Toast.makeText(mk,
                "numero di schedine totali " + LS.lista.size(),
                Toast.LENGTH_LONG).show();
        int Nv = 0;
        int NPerse = 0;
        for (int i = 0; i < LS.lista.size(); i++) {
            if (LS.lista.get(i).Vincente() == 2)
                Nv++;
            else if (LS.lista.get(i).Vincente() == 0)
                NPerse++;
        }
        int NP = Nv / LS.lista.size();
        vinte.setText(Integer.toString(Nv));
        perc.setText(Integer.toString(NP));
        perse.setText(Integer.toString(NPerse));
    }



}
