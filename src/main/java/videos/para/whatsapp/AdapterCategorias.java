/*
 * Adapts a list of ItemCategoria to one TextView row layout and varies only the typeface by item
 * type.
 */
package videos.para.whatsapp;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Category list: the view type is the item's type, 0 for a section header (bold title) and 1 for
 * a category row. Taps are handled by FragmentCategorias through getItem.
 */
public class AdapterCategorias extends RecyclerView.Adapter<AdapterCategorias.ViewHolder> {
    /**
     * Held by reference, not copied, so changes to the list show only after the usual RecyclerView
     * notify calls.
     */
    private final ArrayList<ItemCategoria> categorias;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nome;

        ViewHolder(View itemView) {
            super(itemView);
            nome = itemView.findViewById(R.id.chave);
        }
    }

    public AdapterCategorias(ArrayList<ItemCategoria> categorias) {
        this.categorias = categorias;
    }

    public ItemCategoria getItem(int position) {
        return categorias.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type value other than 0 gets the normal-weight row style.
        return categorias.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item_list_chave layout.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chave, parent, false));
        // Bold is set once, when the holder is created. RecyclerView recycles holders only within
        // a view type, so header holders stay bold and row holders never turn bold.
        if (viewType == 0) {
            holder.nome.setTypeface(null, Typeface.BOLD);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding changes only the text, so the typeface chosen at creation stays.
        holder.nome.setText(categorias.get(position).getNome());
    }

    @Override
    public int getItemCount() {
        return categorias.size();
    }
}
