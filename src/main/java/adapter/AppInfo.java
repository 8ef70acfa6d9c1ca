/*
 * Holds what one list row shows for an installed app: label, package name, version name, icon,
 * size in bytes and first-install time, all set once in the constructor. Only the selected flag
 * changes later, through setSelected, which MyAdapter calls when a row's box is ticked or when
 * select-all is on.
 */
package adapter;

import android.graphics.drawable.Drawable;

/**
 * One installed app as a row of the list. The selected flag keeps the tick its row shows; the
 * version code is not shown.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private String versionName;
    private Drawable icon;
    /**
     * Bytes; MyAdapter unboxes this to show whole mebibytes, so it must not be null by the time
     * the row is bound.
     */
    private Long size;
    private Long dateInstalled;
    private boolean selected;

    public AppInfo(String appName, String packageName, String versionName, int versionCode, Drawable icon, Long size, long firstInstallTime, boolean selected) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.icon = icon;
        this.size = size;
        // Milliseconds since the epoch, the unit that MyAdapter passes to java.util.Date when it
        // formats the row's date.
        this.dateInstalled = firstInstallTime;
        this.selected = selected;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Long getSize() {
        return size;
    }

    public Long getDateInstalled() {
        return dateInstalled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
