/*
 * Activity that shows the Schedina named by the "num" extra and lets the user rename it, add
 * matches, and edit or delete its bets. State lives in static fields so the static helpers and the
 * dialog and menu callbacks can reach the activity, the outer layout and the shown view. onCreate
 * must run first to set mk, num and container, because update, editname and showmenu depend on
 * them. After each change, loadGlobale rebuilds the view from MainActivity.listaSchedine and
 * update swaps it into place.
 */
package it.bridaren.calrezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import it.calrezo.IO.SchedineDB;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class ModificaScommessa extends Activity {

    /**
     * Set in onCreate. Static methods and anonymous callbacks use it as their Context and to start
     * activities.
     */
    static ModificaScommessa mk;

    /**
     * Name used to find the Schedina. editname changes sc.numero but not this value, so the header
     * still shows the old name.
     */
    static String num;

    static LinearLayout container;

    static View globale;

    /**
     * The Schedina currently shown, assigned by loadGlobale. editname and the delete menu item
     * change it in place.
     */
    static Schedina sc = null;

    static Schedina original = null;

    RaccoltaSchedine listaSchedine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mk = this;
        MainActivity.setstat(mk, "Mod-Una-Schedina");
        // Refreshes MainActivity.listaSchedine before loadGlobale searches it below.
        MainActivity.listaSchedine = MainActivity.loadSchedine(mk);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bar));
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // getExtras() is null when the intent carries no extras, so callers must pass "num".
        num = getIntent().getExtras().getString("num");
        System.out.println("Schedina numero " + num);

        View sup = getLayoutInflater().inflate(R.layout.editbar, null);


        TextView txt = (TextView) sup.findViewById(R.id.titsched);
        txt.setText("Schedina " + num);


        ScrollView scroll = new ScrollView(mk);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setHorizontalScrollBarEnabled(false);

        LinearLayout ll = new LinearLayout(mk);
        // Kept static so update can swap globale inside it. Child 0 is the edit bar, and globale
        // is appended after it.
        container = ll;
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(sup);

        globale = loadGlobale(num, mk);
        ll.addView(globale);


        scroll.addView(ll);
        setContentView(scroll);

    }

    /**
     * Reads a serialized RaccoltaSchedine from the app-private file schedine.dat. Any failure,
     * such as a missing file or an unexpected class, yields an empty collection instead of an
     * exception.
     */
    public static RaccoltaSchedine loadSchedine(Context cn) {
        RaccoltaSchedine schedine;
        try (FileInputStream fis = cn.openFileInput("schedine.dat")) {
            ObjectInputStream is = new ObjectInputStream(fis);
            schedine = (RaccoltaSchedine) is.readObject();
            is.close();
        } catch (Exception e) {
            schedine = new RaccoltaSchedine();
        }
        return schedine;
    }

    /**
     * Cancels the notification with the given id through the system NotificationManager.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    /**
     * globale is the last child of container, so removing it and appending the rebuilt view puts
     * it back in the same place.
     */
    public static void update() {
        container.removeView(globale);
        globale = loadGlobale(num, mk);
        container.addView(globale);
    }

    /**
     * Opens a dialog that asks for a new name. On OK, a valid name is stored in sc, the Schedina's
     * fields are written through SchedineDB, and both this screen and MainActivity's list are
     * refreshed.
     */
    public static void editname(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mk);
        builder.setTitle("Inserisci il nome della schedina");
        final EditText input = new EditText(mk);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            String nome = "";

            @Override
            public void onClick(DialogInterface dialog, int which) {

                nome = input.getText().toString();

                // Only the empty string and a single space are rejected; two spaces, for example,
                // pass.
                if (!nome.equals("") && !nome.equals(" ")) {
                    // Single quotes become hyphens and double quotes are dropped. For example,
                    // It's "x" becomes It-s x.
                    nome = nome.replaceAll("'", "-").replaceAll("\"", "");
                    sc.numero = nome;
                    SchedineDB.updateSchedina(mk, sc.id_schedina, sc.data, sc.numero, sc.importoScommesso, sc.vincita, sc.notificata);
                    try {
                        // The database write has already happened, so a failure while rebuilding
                        // views is only printed.
                        update();
                        MainActivity.loadViewSchedine();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                else
                    Toast.makeText(mk, "Nome non valido", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Builds a live_layout for the Schedina whose numero equals numero, with a title and one
     * editscommessa row per bet. If several entries match, the last one wins, and sc is set as a
     * side effect. With no match, sc keeps its previous value. On a first call that leaves sc
     * null, the title line throws and the method returns an empty TextView.
     */
    public static View loadGlobale(String numero, Activity cnt) {
        System.out.println("numero " + numero);

        View view;
        try {
            for (int i = 0; i < MainActivity.listaSchedine.lista.size(); i++) {
                if (MainActivity.listaSchedine.lista.get(i).numero.equals(numero))
                    sc = MainActivity.listaSchedine.lista.get(i);
            }

            view = cnt.getLayoutInflater().inflate(R.layout.live_layout, null);

            // The tag is the name string, not the Schedina object.
            view.setTag(numero);

            TextView titbar = (TextView) view.findViewById(R.id.titbar);

            LinearLayout cont = (LinearLayout) view.findViewById(R.id.contenitore);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relativeLayout1);


            titbar.setText("Schedina numero " + sc.numero);

            for(int i = 0; i < sc.scommesse.size(); i++)
            {
                View ris = cnt.getLayoutInflater().inflate(R.layout.editscommessa, null);
                // Both the icon and the row carry the Scommessa. showmenu reads it from whichever
                // view it is given.
                ris.findViewById(R.id.imageView1).setTag(sc.scommesse.get(i));
                Scommessa scom = sc.scommesse.get(i);
                ris.setTag(sc.scommesse.get(i));
                TextView squadre = (TextView) ris.findViewById(R.id.textView1);
                TextView scommessa = (TextView) ris.findViewById(R.id.textView3);

                // Rows alternate grey (#ececec) and white, starting with grey at index 0.
                if (i % 2 == 0)
                    ris.setBackgroundColor(Color.parseColor("#ececec"));
                else
                    ris.setBackgroundColor(Color.parseColor("#ffffff"));

                squadre.setText(scom.partita.casa + " - " + scom.partita.ospite);
                scommessa.setText(Html.fromHtml(scom.tipoScommessa + ": <b>" + scom.scommessa+"</b>"));

                RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
                RelativeLayout mainrl = (RelativeLayout) view.findViewById(R.id.resLayout);

                // This runs inside the loop, so relativeLayout1 goes away with the first row. With
                // no bets it stays.
                mainrl.removeView(rl1);

                LinearLayout conttmp = (LinearLayout) view.findViewById(R.id.contenitore);
                // Anchors the bet list to the top-left of its RelativeLayout, filling the width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.BELOW, 3);
                conttmp.setLayoutParams(params);

                cont.addView(ris);
            }
        } catch (Exception e) {
            // The fallback view uses mk as its Context, not cnt.
            view = new TextView(mk);
        }
        return view;
    }

    /**
     * Takes a View so it can act as a click handler. It marks SelezionaCampionati as modifying the
     * current sc and opens it.
     */
    public void addpartita(View v)
    {
        SelezionaCampionati.modifica = true;
        SelezionaCampionati.schedina = sc;
        Intent i = new Intent(mk, SelezionaCampionati.class);
        startActivity(i);
    }

    /**
     * Shows the popup menu for the Scommessa tagged on v. Edit opens SelezionaScommessa in edit
     * mode for that bet, and delete removes the bet from sc and from the database.
     */
    public static void showmenu(final View v)
    {
        PopupMenu popup = new PopupMenu(mk, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.edit) {
                    SelezionaScommessa.editMode = true;
                    SelezionaCampionati.schedina = sc;
                    SelezionaCampionati.sAtt = (Scommessa) v.getTag();
                    Intent i = new Intent(mk, SelezionaScommessa.class);
                    mk.startActivity(i);
                    return true;
                } else if (item.getItemId() == R.id.del) {
                    // Removed from the in-memory Schedina first, so the size check below sees the
                    // new count.
                    sc.scommesse.remove((Scommessa) v.getTag());
                    SchedineDB.removeScommessa(mk, ((Scommessa) v.getTag()).id_scommessa);
                    // Deleting the last bet also deletes the whole Schedina and finishes this
                    // activity. The refresh below still runs.
                    if (sc.scommesse.size() == 0)
                    {
                        SchedineDB.removeSchedina(mk, sc.id_schedina);
                        mk.finish();
                    }
                    // A failed reload is ignored, which keeps the previous list.
                    try { MainActivity.listaSchedine = MainActivity.loadSchedine(MainActivity.mk); } catch (Exception e) { }
                    update();
                    MainActivity.loadViewSchedine();
                    return true;
                }

                return false;
            }
        });

        popup.inflate(R.menu.popup);
        popup.show();


    }
}
