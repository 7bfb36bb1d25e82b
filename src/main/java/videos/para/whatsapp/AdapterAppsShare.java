/*
 * Adapts a list of share targets to rows that show each app's icon and name from its AppShare
 * entry.
 */
package videos.para.whatsapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterAppsShare extends ArrayAdapter<AppShare> {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<AppShare> apps;

    public AdapterAppsShare(Context context, int resourceId, ArrayList<AppShare> apps) {
        super(context, resourceId, apps);
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call without a parent, and convertView is not used; icon
        // and title come from the entry at position.
        View row = this.inflater.inflate(R.layout.app_share, null, true);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(this.apps.get(position).getIcon());
        ((TextView) row.findViewById(R.id.title)).setText(this.apps.get(position).getName());
        return row;
    }
}
