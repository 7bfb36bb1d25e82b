package videos.para.whatsapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows show ItemCategoria names from the list given to the constructor, or to setItems.
 */
class SearchAdapter extends ArrayAdapter<ItemCategoria> {
    ArrayList items = new ArrayList();


    public SearchAdapter(Context context, ArrayList items) {
        super(context, 0, items);
        this.items = items;
    }


    public void setItems(ArrayList items) {
        this.items = items;
        // The rows come from the ArrayAdapter's own list, which may be this very list.
        ArrayList rows = new ArrayList(items);
        clear();
        addAll(rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ItemCategoria itemCategoria = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view

        if (convertView == null) {
            // The view is inflated with attachToRoot false because the list adds the row itself.
            // The layout must contain R.id.chave.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_chave, parent, false);
        }


        TextView textViewChave = convertView.findViewById(R.id.chave);


        textViewChave.setText(itemCategoria.getNome());


        return convertView;
    }


}
