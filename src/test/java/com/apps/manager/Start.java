/*
 * Builds the install records by hand, with no sourceDir and no flags, then prints the uninstall
 * button text and one line per laid-out row, made by walking that row's view tree. Like the tests,
 * it relies on setup() running create, start and resume before the views are read.
 */
package com.apps.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric as Android would: installs each package of -Dapps as a user app,
 * starts MainActivity and prints what its screen shows.
 * Run: mvn -q test -Dtest=Start -Dapps=com.tencent.mm,cn.xender
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // With no -Dapps, the property is empty and split gives one empty string, which is
        // skipped; so are empty names between doubled commas.
        for (String name : System.getProperty("apps", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.versionName = "1.0";
            p.firstInstallTime = System.currentTimeMillis();
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            // The package name is also used as the label, so each row shows the name that was
            // passed in.
            p.applicationInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(((TextView) activity.findViewById(R.id.uninstall)).getText());
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Only laid-out rows are children, so a long list prints just the rows that fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(line((ViewGroup) list.getChildAt(i)));
        }
    }

    /** The texts of a row's views in order, and its tick box as [x] or [ ]. */
    private static String line(ViewGroup row) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // CheckBox is itself a TextView, so it must be tested first, or its text would print
            // instead of the tick.
            if (v instanceof CheckBox) {
                out.append(((CheckBox) v).isChecked() ? "[x]" : "[ ]");
            } else if (v instanceof TextView) {
                out.append(((TextView) v).getText()).append(" | ");
            } else if (v instanceof ViewGroup) {
                // Nested layouts are walked depth-first; views of other kinds, such as the icon,
                // add nothing.
                out.append(line((ViewGroup) v));
            }
        }
        return out.toString();
    }
}
