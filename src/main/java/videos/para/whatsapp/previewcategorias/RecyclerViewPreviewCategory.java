/*
 * Shows one row per category preview and routes each tap. The adapter binds each
 * `ItemPreviewCategory`'s name into a text view. Clicking a row maps the category key to a numeric
 * key id and a localized name, then opens `ActivityAbrirChave` with both as extras. The key
 * `mais_categorias` instead selects the bottom navigation item `R.id.chave`. The context, list and
 * navigation view are passed in through the constructor, and the holder uses them through the
 * outer adapter instance.
 */
package videos.para.whatsapp.previewcategorias;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import videos.para.whatsapp.ActivityAbrirChave;
import videos.para.whatsapp.R;

public class RecyclerViewPreviewCategory extends RecyclerView.Adapter<RecyclerViewPreviewCategory.ViewHolder> {

    /**
     * An inner, non-static class, so each holder can reach the adapter's context, items and bottom
     * navigation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewCategoria);
            // When the holder is created the row is not yet attached, so the text view's root view
            // is the inflated row, and a tap anywhere on the row triggers the click.
            textView.getRootView().setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view){
            // A holder whose item was removed or is not yet laid out reports `NO_POSITION`, and
            // its clicks are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION){
                Intent intent = new Intent(context, ActivityAbrirChave.class);
                // Defaults used when the key matches no branch below. An unknown key still opens
                // the activity with id 17 and the `ola` string.
                Integer idChave = 17;
                String nomeChave = context.getString(R.string.ola);

                // The list is raw, so an element of any other type throws `ClassCastException`
                // here and also in `onBindViewHolder`.
                ItemPreviewCategory itemPreviewCategory = (ItemPreviewCategory) items.get(position);

                // Keys are compared exactly and case-sensitively. A null key throws
                // `NullPointerException` on the first comparison. For example, "domingo" sets id
                // 47 and the `domingo` string, and the activity then receives "47".
                if (itemPreviewCategory.getCategoryKey().equals("boa_tarde")){
                    idChave = 34;
                    nomeChave = context.getString(R.string.boa_tarde);
                } else if (itemPreviewCategory.getCategoryKey().equals("boa_noite")) {
                    idChave = 25;
                    nomeChave = context.getString(R.string.boa_noite);
                } else if (itemPreviewCategory.getCategoryKey().equals("domingo")) {
                    idChave = 47;
                    nomeChave = context.getString(R.string.domingo);
                } else if (itemPreviewCategory.getCategoryKey().equals("segunda_feira")) {
                    idChave = 49;
                    nomeChave = context.getString(R.string.segunda_feira);
                } else if (itemPreviewCategory.getCategoryKey().equals("terca_feira")) {
                    idChave = 50;
                    nomeChave = context.getString(R.string.terca_feira);
                }  else if (itemPreviewCategory.getCategoryKey().equals("quarta_feira")) {
                    idChave = 53;
                    nomeChave = context.getString(R.string.quarta_feira);
                }  else if (itemPreviewCategory.getCategoryKey().equals("quinta_feira")) {
                    idChave = 19;
                    nomeChave = context.getString(R.string.quinta_feira);
                } else if (itemPreviewCategory.getCategoryKey().equals("sexta_feira")) {
                    idChave = 40;
                    nomeChave = context.getString(R.string.sexta_feira);
                } else if (itemPreviewCategory.getCategoryKey().equals("sabado")) {
                    idChave = 61;
                    nomeChave = context.getString(R.string.sabado);
                } else if (itemPreviewCategory.getCategoryKey().equals("deus")) {
                    idChave = 5;
                    nomeChave = context.getString(R.string.desus);
                } else if (itemPreviewCategory.getCategoryKey().equals("aniversario")) {
                    idChave = 161;
                    nomeChave = context.getString(R.string.aniversario);
                } else if (itemPreviewCategory.getCategoryKey().equals("amor")) {
                    idChave = 1;
                    nomeChave = context.getString(R.string.amor);
                } else if (itemPreviewCategory.getCategoryKey().equals("amizade")) {
                    idChave = 4;
                    nomeChave = context.getString(R.string.amizade);
                } else if (itemPreviewCategory.getCategoryKey().equals("flores")) {
                    idChave = 31;
                    nomeChave = context.getString(R.string.flores);
                } else if (itemPreviewCategory.getCategoryKey().equals("motivacao")) {
                    idChave = 30;
                    nomeChave = context.getString(R.string.motivacao);
                } else if (itemPreviewCategory.getCategoryKey().equals("carinho")) {
                    idChave = 7;
                    nomeChave = context.getString(R.string.carinho);
                } else if (itemPreviewCategory.getCategoryKey().equals("mais_categorias")) {
                    // Returns before `startActivity`, so this entry only switches the bottom
                    // navigation tab and opens no activity.
                    bottomNavigation.setSelectedItemId(R.id.chave);
                    return;
                }

                // The id is sent as a String extra, not an int, so the receiver must read it as a
                // string.
                intent.putExtra("idChave", idChave.toString());
                intent.putExtra("nomeChave", nomeChave);
                context.startActivity(intent);
            }
        }
    }


    private BottomNavigationView bottomNavigation;

    private Context context;
    /**
     * A raw list shared by reference with the caller. Changes made to it outside must be followed
     * by an adapter notify call, or `getItemCount` and the views fall out of step.
     */
    private List items;

    public RecyclerViewPreviewCategory(Context context, List items, BottomNavigationView bottomNavigation){
        this.context = context;
        this.items = items;
        this.bottomNavigation = bottomNavigation;
    }

    @NonNull
    @Override
    public RecyclerViewPreviewCategory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_view_preview_categoria, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewPreviewCategory.ViewHolder holder, int position) {
        ItemPreviewCategory itemPreviewCategory = (ItemPreviewCategory) items.get(position);
        holder.textView.setText(itemPreviewCategory.getCategoryName());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and a null list throws `NullPointerException` here.
        return items.size();
    }
}
