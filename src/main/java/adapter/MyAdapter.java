/*
 * Binds AppInfo rows into RecyclerView rows and, when a box changes, keeps three things in step:
 * the row's own selected flag, the static allPackagesSelected and appCounter on MainActivity, and
 * the uninstall label redrawn through setTextForUninstallerCounterApp. The tick shown on bind
 * always comes from the AppInfo and never from the view, so a recycled row shows its new app's
 * state.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.manager.MainActivity;
import com.apps.manager.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Rows of the app list. Ticking a row's box adds its package to MainActivity's selection and
 * counter, unticking takes it out again; binding only shows the tick kept in each AppInfo.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is held, not copied, so a change to it shows only after the adapter is
     * notified.
     */
    private ArrayList<AppInfo> apps;

    public MyAdapter(Context context, ArrayList<AppInfo> apps, boolean checked) {
        this.context = context;
        this.apps = apps;
        // With select-all on, loadApp has put every listed package in the selection; a row
        // unticked since then stays clear.
        if (checked) {
            for (AppInfo app : apps) {
                app.setSelected(MainActivity.allPackagesSelected.contains(app.getPackageName()));
            }
        }
    }

    /**
     * Each row view is looked up once, when its row is inflated, so binding a recycled row does no
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView version;
        TextView size;
        TextView date;
        CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.app_icon);
            name = v.findViewById(R.id.app_name);
            version = v.findViewById(R.id.app_version);
            size = v.findViewById(R.id.app_size);
            date = v.findViewById(R.id.app_date);
            checkBox = v.findViewById(R.id.app_check);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View v = LayoutInflater.from(context).inflate(R.layout.app_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getAppName());
        holder.version.setText(app.getVersionName());
        // Bytes become whole mebibytes by integer division: 12,582,912 / 1024 / 1024 gives 12, and
        // anything under 1 MiB shows as 0 MB.
        holder.size.setText(app.getSize() / 1024 / 1024 + " MB");
        // The first-install date is formatted in the default locale's date style.
        holder.date.setText(DateFormat.getDateInstance().format(new Date(app.getDateInstalled())));
        // The old listener is dropped first, so showing a recycled row's tick changes nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(app.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeping the flag in AppInfo lets a later bind of this app show the same tick.
                app.setSelected(isChecked);
                if (isChecked) {
                    MainActivity.allPackagesSelected.add(app.getPackageName());
                    // The counter steps with each add and remove, and the call below redraws the
                    // label from it straight away.
                    MainActivity.appCounter++;
                } else {
                    MainActivity.allPackagesSelected.remove(app.getPackageName());
                    MainActivity.appCounter--;
                }
                MainActivity.setTextForUninstallerCounterApp(MainActivity.appCounter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
