/*
 * Drives MainActivity under Robolectric against a shadow package manager, checking the app list,
 * ticking, select-all, sorting, search, the uninstall and share buttons, the drawer items, back
 * and resume. setUp installs six packages with known sizes and install times, then creates, starts
 * and resumes the activity. The helpers idle the main looper before they read the RecyclerView, so
 * queued list work has run, and they read only rows that are laid out. Every expected order below
 * follows from the numbers in setUp, and launched screens are read back one at a time from the
 * shadow activity's queue of started intents.
 */
package com.apps.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the apk files; each test gets a fresh folder, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The three listed packages give three orders: by install time 3000, 2000, 1000 ms (newest
        // first), by size 12, 3, 1 MB, and by label the initials U, W, x. The last three installs
        // exist only to be left out.
        install("com.tencent.mm", "WeChat", 3, 3000, 0);
        install("cn.xender", "xender", 12, 1000, 0);
        install("com.ucmobile.intl", "UC Browser", 1, 2000, 0);
        install("com.tencent.ig", "System app", 5, 4000, ApplicationInfo.FLAG_SYSTEM);
        install("com.android.chrome", "Android app", 5, 4000, 0);
        install("org.example.other", "Unlisted", 5, 4000, 0);
        // setup() ends in resume, and the last test shows that resume clears the selection, so
        // each test starts with nothing ticked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The apk is a file of exactly mb mebibytes at sourceDir, which is how the row for 12 comes to
     * read 12 MB; the version name is v followed by the same number.
     */
    private void install(String name, String label, int mb, long installed, int flags) throws Exception {
        File apk = dir.newFile(name + ".apk");
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            f.setLength(mb * 1024L * 1024L);
        }
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.versionName = "v" + mb;
        p.firstInstallTime = installed;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM marks a package that the list must leave out.
        p.applicationInfo.flags = flags;
        p.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    private RecyclerView list() {
        // Idling first lets queued main-thread work, such as a reload after a click or a new
        // query, finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.my_recycler_view);
    }

    private List<String> labels() {
        List<String> out = new ArrayList<>();
        RecyclerView list = list();
        // getChildCount counts only laid-out rows, which here are all of them because so few apps
        // are listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return out;
    }

    /**
     * Row numbers are view children, and they match list positions only while the list is
     * unscrolled.
     */
    private CheckBox tick(int row) {
        return list().getChildAt(row).findViewById(R.id.app_check);
    }

    private TextView uninstall() {
        return activity.findViewById(R.id.uninstall);
    }

    /**
     * Runs the item's action directly, as a tap would, without opening the drawer.
     */
    private void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private Intent started() {
        // Each call takes one intent off the queue of started activities; null means none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsListedAppsNewestFirst() {
        // The first StartApp log line comes from init, so this checks that the SDK is set up with
        // the app id during creation.
        assertTrue(ShadowLog.getLogsForTag("StartApp").get(0).msg.contains("YOUR_STARTAPP_APP_ID"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).getActionView() instanceof SearchView);
        assertEquals("UnInstall", uninstall().getText().toString());
        // System, com.android.*, unlisted and this app's packages are left out; the list matches
        // package names case-insensitively (com.UCMobile.intl).
        assertEquals(Arrays.asList("WeChat", "UC Browser", "xender"), labels());
        // Position 2 is the oldest listed package, installed at 1000 ms with 12 MB, so its row
        // reads v12, 12 MB and that date in the default style.
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(2);
        assertEquals("v12", ((TextView) row.itemView.findViewById(R.id.app_version)).getText().toString());
        assertEquals("12 MB", ((TextView) row.itemView.findViewById(R.id.app_size)).getText().toString());
        assertEquals(DateFormat.getDateInstance().format(new Date(1000)),
                ((TextView) row.itemView.findViewById(R.id.app_date)).getText().toString());
        assertFalse(tick(2).isChecked());
    }

    @Test
    public void tickingRowsCountsTheSelection() {
        tick(0).performClick();
        tick(2).performClick();
        assertEquals("UnInstall(2)", uninstall().getText().toString());
        // The label is bold while at least one app is ticked.
        assertEquals(Typeface.BOLD, uninstall().getTypeface().getStyle());
        // Comparing with a List requires the selection itself to be a List that keeps tick order:
        // the first row, then the third.
        assertEquals(Arrays.asList("com.tencent.mm", "cn.xender"), MainActivity.allPackagesSelected);
        // Rebinding shows the kept ticks and changes nothing.
        list().getAdapter().notifyDataSetChanged();
        assertTrue(tick(0).isChecked() && !tick(1).isChecked() && tick(2).isChecked());
        assertEquals("UnInstall(2)", uninstall().getText().toString());
        // Unticking steps the count back from 2 to 1, then to the plain label at zero with the
        // selection empty.
        tick(0).performClick();
        assertEquals("UnInstall(1)", uninstall().getText().toString());
        tick(2).performClick();
        assertEquals("UnInstall", uninstall().getText().toString());
        assertTrue(MainActivity.allPackagesSelected.isEmpty());
    }

    @Test
    public void selectAllTicksEveryRowAndUntickingClearsThem() {
        CheckBox all = activity.findViewById(R.id.checkbox);
        all.performClick();
        assertTrue(tick(0).isChecked() && tick(1).isChecked() && tick(2).isChecked());
        assertEquals("UnInstall(3)", uninstall().getText().toString());
        tick(1).performClick();
        assertEquals("UnInstall(2)", uninstall().getText().toString());
        // A reload with the box ticked selects every listed app once.
        drawer(R.id.userapp);
        // Three rather than 2 + 3: the reload rebuilds the selection instead of adding to the two
        // kept ticks, and the middle row is ticked again.
        assertEquals("UnInstall(3)", uninstall().getText().toString());
        assertEquals(3, MainActivity.allPackagesSelected.size());
        all.performClick();
        assertFalse(tick(0).isChecked() || tick(1).isChecked() || tick(2).isChecked());
        assertEquals("UnInstall", uninstall().getText().toString());
        assertTrue(MainActivity.allPackagesSelected.isEmpty());
    }

    @Test
    public void uninstallStartsOneDeleteScreenPerSelectedApp() {
        // With nothing ticked, the click only shows a toast and starts no screen.
        uninstall().performClick();
        assertEquals("No app to uninstall", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        tick(0).performClick();
        tick(1).performClick();
        // Clearing drops the init line logged during setUp, so the first StartApp line afterwards
        // is the ad requested by the uninstall click.
        ShadowLog.clear();
        uninstall().performClick();
        assertEquals("ad asked for", ShadowLog.getLogsForTag("StartApp").get(0).msg);
        Set<String> screens = new HashSet<>();
        // Every started intent is drained, one ACTION_DELETE per ticked package; a set is used
        // because the test does not fix their order.
        for (Intent screen = started(); screen != null; screen = started()) {
            assertEquals(Intent.ACTION_DELETE, screen.getAction());
            screens.add(screen.getDataString());
        }
        assertEquals(new HashSet<>(Arrays.asList("package:com.tencent.mm", "package:com.ucmobile.intl")), screens);
    }

    @Test
    public void sortCyclesSizeNameDateAndItsIcon() {
        ImageButton sort = activity.findViewById(R.id.sort);
        // Entry i holds the icon and order after click i + 1: size (12, 3, 1 MB), then name, then
        // date newest first; the fourth click wraps back to size.
        int[] icons = {R.drawable.sortbysizeable, R.drawable.sortbyname, R.drawable.sortbydate};
        List<List<String>> orders = Arrays.asList(Arrays.asList("xender", "WeChat", "UC Browser"),
                Arrays.asList("UC Browser", "WeChat", "xender"), Arrays.asList("WeChat", "UC Browser", "xender"));
        // Before any click, the button shows the date icon, which matches the newest-first order
        // at start.
        assertEquals(R.drawable.sortbydate, shadowOf(sort.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 4; i++) {
            sort.performClick();
            assertEquals(orders.get(i % 3), labels());
            assertEquals(icons[i % 3], shadowOf(sort.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void searchFiltersLabelsCaseInsensitively() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // setQuery with submit false still fires the text-change listener, and that listener
        // drives the filter.
        search.setQuery("wECH", false);
        assertEquals(Arrays.asList("WeChat"), labels());
        // This query matches a listed package name but no label, so the empty result shows that
        // only labels are searched.
        search.setQuery("tencent", false);
        assertEquals(Arrays.asList(), labels());
        // An empty query brings back all three rows.
        search.setQuery("", false);
        assertEquals(3, labels().size());
    }

    @Test
    public void shareButtonOpensChooser() {
        activity.findViewById(R.id.sharebtn).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must carry the app's own store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://link.example/app"));
    }

    @Test
    public void drawerUserAppsReloadsTheList() throws Exception {
        // The new package has the latest install time, 5000 ms, so it heads the reloaded list.
        install("com.zzkko", "Shop", 2, 5000, 0);
        drawer(R.id.userapp);
        assertEquals(Arrays.asList("Shop", "WeChat", "UC Browser", "xender"), labels());
        assertEquals("User APPs", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRateUsAndMoreAppsOpenTheirLinks() {
        // Both items open a view intent on their own link; only the first intent's action is
        // checked.
        drawer(R.id.rateus);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://link.example/app", rate.getDataString());
        drawer(R.id.moreapp);
        assertEquals("https://link.example/more", started().getDataString());
    }

    @Test
    public void drawerShareThisAppSendsText() {
        drawer(R.id.sharethisapp);
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://link.example/app"));
    }

    @Test
    public void drawerFeedbackMailsWithThePackageAsSubject() {
        drawer(R.id.feedback);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject is the app's own package name, carried in the query of the mail URI.
        assertEquals("mailto:feedback@mail.example?subject=com.apps.manager", mail.getDataString());
    }

    @Test
    public void drawerQuitFinishesAndEndsTheProcess() {
        final int[] status = {-1};
        // System.exit would end the test JVM, so a security manager records the exit code and
        // throws instead. checkPermission is overridden empty so that setting the manager and
        // later clearing it is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        // The SecurityException from checkExit rises out of the drawer action and is expected
        // here; finally restores the normal exit behaviour for later tests.
        try {
            drawer(R.id.quit);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        // The status is 0 rather than -1, which shows that exit was called with code 0.
        assertEquals(0, status[0]);
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The closing slide advances on a draw pass, which Robolectric does not make.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll does the step that a draw pass would, and the next idle runs whatever the
        // finished slide leaves queued.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; the second, with the drawer closed, finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeRebuildsTheListAndClearsTheSelection() {
        tick(0).performClick();
        shadowOf(activity.getPackageManager()).deletePackage("com.tencent.mm");
        // Pause then resume rebuilds the list from the package manager, and the deleted package is
        // gone from it.
        controller.pause().resume();
        assertEquals(Arrays.asList("UC Browser", "xender"), labels());
        // The selection and the count label are reset by the resume rather than kept for the
        // removed package.
        assertTrue(MainActivity.allPackagesSelected.isEmpty());
        assertEquals("UnInstall", uninstall().getText().toString());
        // With every listed app gone, no selection is left behind.
        tick(0).performClick();
        shadowOf(activity.getPackageManager()).deletePackage("com.ucmobile.intl");
        shadowOf(activity.getPackageManager()).deletePackage("cn.xender");
        controller.pause().resume();
        assertEquals(Arrays.asList(), labels());
        assertTrue(MainActivity.allPackagesSelected.isEmpty());
        assertEquals("UnInstall", uninstall().getText().toString());
    }
}
