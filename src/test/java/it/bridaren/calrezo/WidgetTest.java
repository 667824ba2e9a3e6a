/*
 * Tests the home-screen widget and the single-slip screen, using slips written through
 * MySlipsTest's helpers. The widget is inspected as a launcher would see it. The last RemoteViews
 * the app gave ShadowAppWidgetManager is applied in a host view, and its list rows come from the
 * RemoteViewsAdapter backed by WidgetService. A row tap is replayed by sending the list's
 * PendingIntent template with the row's fill-in intent. The single-slip test watches the static
 * AggiungiSchedina.scroll field to see the screen rebuilt while open and left alone after destroy.
 */
package it.bridaren.calrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.ScrollView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J15 the home-screen widget, J10 one slip on its own screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** The launcher's part: the widget's last RemoteViews applied in an AppWidgetHostView. */
    static View shown(ShadowAppWidgetManager wm, int id) {
        // The shadow's widgetInfos map is read by reflection and looked up by widget id.
        Object info = ((Map<?, ?>) ReflectionHelpers.getField(wm, "widgetInfos")).get(id);
        Application cx = RuntimeEnvironment.getApplication();
        // Each call applies the RemoteViews afresh, so after an update a new view tree has to be
        // fetched.
        return ((RemoteViews) ReflectionHelpers.getField(info, "lastRemoteViews")).apply(cx, new AppWidgetHostView(cx));
    }

    @Test
    public void widget() throws Exception {
        MySlipsTest.slip("1", "5", "20", "Atalanta|Torino|2");
        MySlipsTest.slip("Mia", null, null, "Inter|Roma|0", "Juventus|AC Milan|1");
        Application cx = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(cx));
        int id = wm.createWidget(Widgets1.class, R.layout.widget);
        View w = shown(wm, id);
        ListView lv = w.findViewById(R.id.listView1);
        // Two slips give two rows. Row 0 is Mia, written second, and after the refresh below slip
        // 3 comes first, so the newest slip leads the list.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        // A slip with no stake or win shows Nessuna informazione.
        assertEquals("Mia\nNessuna informazione\n", AppRun.texts(row));
        assertEquals("pallinorosso", MySlipsTest.dot(row));
        row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Schedina 1\nImporto: 5\ufffd - Vincita: 20\ufffd\n", AppRun.texts(row));
        assertEquals("pallinoverde", MySlipsTest.dot(row));

        // a row tap: the list's template completed by the row's fill-in intent opens that slip
        Intent svc = ((RemoteViewsAdapter) lv.getAdapter()).getRemoteViewsServiceIntent();
        // The row is built again from the service's factory so that the applied view holds the
        // row's click data.
        RemoteViews item = Robolectric.setupService(WidgetService.class).onGetViewFactory(svc).getViewAt(0);
        // With the collection-child flag set, applying the row stores its fill-in response as the
        // fillInIntent tag instead of installing a click handler.
        item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        row = item.apply(cx, lv);
        // first is the fill-in intent. Sending the list's template PendingIntent, which applying
        // set as the list's tag, with it merges its extras, so the started activity carries num
        // Mia.
        Intent fill = ((RemoteViews.RemoteResponse) row.getTag(com.android.internal.R.id.fillInIntent)).getLaunchOptions(row).first;
        ((PendingIntent) lv.getTag()).send(cx, 0, fill);
        Intent open = shadowOf(cx).getNextStartedActivity();
        assertEquals(AggiungiSchedina.class.getName(), open.getComponent().getClassName());
        assertEquals("Mia", open.getStringExtra("num"));

        // the refresh button redraws the list from the database
        MySlipsTest.slip("3", "2", null, "Inter|Roma|0");
        w.findViewById(R.id.imageView2).performClick();
        // The click only records a started service, because Robolectric does not run started
        // services. The test builds UpdateWidgetService from that intent and calls onStartCommand
        // itself.
        Robolectric.buildService(UpdateWidgetService.class, shadowOf(cx).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("Schedine aggiornate!", ShadowToast.getTextOfLatestToast());
        // The older w is not updated; only the newest RemoteViews, applied again, shows three
        // rows.
        lv = shown(wm, id).findViewById(R.id.listView1);
        assertEquals(3, lv.getAdapter().getCount());
        // With a stake but no win, the row ends right after the dash.
        assertEquals("Schedina 3\nImporto: 2\ufffd - \n", AppRun.texts(lv.getAdapter().getView(0, null, lv)));
    }

    @Test
    public void oneSlip() throws Exception {
        MySlipsTest.slip("Mia", null, null, "Inter|Roma|0", "Juventus|AC Milan|1");
        // the app has run before (its first start makes the CalreZo folder)
        MySlipsTest.openMySlips();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AggiungiSchedina.class).putExtra("num", "Mia");
        ActivityController<AggiungiSchedina> c = Robolectric.buildActivity(AggiungiSchedina.class, i).setup();
        AggiungiSchedina a = c.get();
        // scroll is a static field the screen sets when it builds its content. It is polled up to
        // 50 × 100 ms of app time.
        for (int t = 0; t < 50 && AggiungiSchedina.scroll == null; t++) AppRun.run(100);
        ScrollView first = AggiungiSchedina.scroll;
        String shown = AppRun.texts(first);
        assertTrue(shown, shown.startsWith("Schedina numero Mia\n") && shown.contains("Inter - Roma") && shown.contains("Juventus - AC Milan"));
        // Waits up to 80 × 100 ms for the screen to swap in a new scroll view, then checks the
        // rebuilt content reads the same.
        for (int t = 0; t < 80 && AggiungiSchedina.scroll == first; t++) AppRun.run(100);
        assertNotSame(first, AggiungiSchedina.scroll);
        assertEquals(shown, AppRun.texts(AggiungiSchedina.scroll));

        // share: the screenshot file, then the chooser over ACTION_SEND
        MySlipsTest.click(a.getActionBar().getCustomView().findViewById(R.id.imgsave));
        // The screenshot is written to CalreZo/tempImg.png under external storage and must not be
        // empty. The share intent points at it as a file URI.
        File f = new File(Environment.getExternalStorageDirectory(), "CalreZo/tempImg.png");
        assertTrue(f.length() > 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("file://" + f, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // left, the screen is rebuilt no more
        c.destroy();
        // The first 1000 ms let pending work settle. The scroll view seen then must still be the
        // current one 6000 ms later.
        AppRun.run(1000);
        ScrollView last = AggiungiSchedina.scroll;
        AppRun.run(6000);
        assertSame(last, AggiungiSchedina.scroll);
    }
}
