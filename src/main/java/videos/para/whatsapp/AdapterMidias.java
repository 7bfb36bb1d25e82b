/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager from a list of Midia items mixed
 * with null loading placeholders, turning each item's numeric type into one of several holder
 * layouts. getItemViewType maps a position to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it and wires share, copy, favorite, chip and open
 * actions. The filter string and the grid flag are shared state read while typing and binding
 * rows; setFilter and setGridEnabled only store them, while updateSpanCount also changes the
 * column count and rebinds. Most open actions and every category chip go through
 * Anuncios.showInterstitial before starting ActivitySwipePosts or ActivityAbrirChave. Banner and
 * native ad rows build and request a fresh ad on each bind.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import videos.para.whatsapp.swipeposts.ActivitySwipePosts;

/**
 * Typed on the base RecyclerView.ViewHolder because each view type has its own holder class;
 * onBindViewHolder casts the holder by holder.getItemViewType(), so a type's case in
 * onCreateViewHolder and its case in onBindViewHolder must agree on the class, or the cast throws
 * ClassCastException.
 */
public class AdapterMidias extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Used for inflating chips, clipboard access, toasts, interstitials and starting
     * ActivityAbrirChave or the type 10 target, while openSwipePosts and the promotion link start
     * activities from Utilidades.getContext() instead.
     */
    private final Activity activity;

    /**
     * Shared with video, audio and gif Midia objects through setLayoutManager during binding, and
     * read by updateSpanCount and by the grid cell's scale calculation in case 12.
     */
    private final StaggeredGridLayoutManager layoutManager;

    /**
     * Holds Midia objects and nulls. getItemViewType, getItemId and onBindViewHolder read each
     * non-null entry as a Midia.
     */
    private final List<Midia> items;

    /**
     * When true, getItemViewType routes types 1, 2, 7, 8 and 13 to grid cell 12; updateSpanCount
     * copies Confs.gridView into it and setGridEnabled sets it directly.
     */
    private boolean gridEnabled;

    private final String tag;

    /**
     * Starts empty. "texto" makes updateSpanCount do nothing, and "templates" makes
     * getItemViewType return 12 for every non-null item whatever gridEnabled says. A null filter
     * would make those equals calls throw NullPointerException.
     */
    private String filter;

    private boolean adShown;
    private OnAnuncioVisibilityChanged anuncioVisibilityListener;


    /**
     * Starts with an empty list, an empty filter and list mode. The layout manager must be a
     * StaggeredGridLayoutManager attached to the same RecyclerView, because binding casts each
     * row's layout params to StaggeredGridLayoutManager.LayoutParams to set full span.
     */
    public AdapterMidias(StaggeredGridLayoutManager layoutManager, String tag, Activity activity) {
        this.adShown = false;
        this.items = new ArrayList<>();
        this.filter = "";
        gridEnabled = false;
        this.layoutManager = layoutManager;
        this.tag = tag;
        this.activity = activity;
    }

    /**
     * Static accessor for the activity, read by KeywordOpenCallback, which sits in the same
     * package and holds an adapter rather than an Activity.
     */
    static Activity getActivity(AdapterMidias adapter) {
        return adapter.activity;
    }

    /**
     * Entry point without elevation, used by onBindViewHolder for each content type's chip group;
     * isTexto is forwarded unchanged to ActivityAbrirChave as an extra when a chip is tapped.
     */
    public static void addCategoryChips(Activity activity, ArrayList<ItemCategoria> categoriasDestaque, ChipGroup chips, boolean isTexto) {
        addCategoryChipsWithElevation(activity, categoriasDestaque, chips, isTexto, false);
    }

    /**
     * Appends one chip per category in list order and does not clear the group first, so a caller
     * that rebinds a row removes the old chips before calling; an empty list adds nothing. Each
     * chip is inflated with a null parent, so it takes the ChipGroup's default params when added.
     */
    public static void addCategoryChipsWithElevation(Activity activity, ArrayList<ItemCategoria> categoriasDestaque, ChipGroup chips, boolean isTexto, boolean elevate) {
        for (ItemCategoria categoria : categoriasDestaque) {

            // Cria o Chip
            Chip chip = (Chip) activity.getLayoutInflater().inflate(R.layout.category_chip, null, false);

            // Adiciona um "#" no texto
            chip.setText("#" + categoria.getNome());

            // Adiciona elevation apenas quando explicitamente solicitado
            if (elevate) {
                // View.setElevation takes pixels, so 2f is two pixels whatever the screen density.
                chip.setElevation(2f);
            }

            // Adiciona a açao na tag
            chip.setOnClickListener(view -> showAdThenOpenKeyword(activity, categoria, isTexto, view));

            // Adiciona o chip ao seu container
            chips.addView(chip);
        }
    }

    /**
     * Runs as the interstitial completion callback; the boolean receives the ad result and is not
     * read, so the keyword screen opens whether or not an ad was shown.
     */
    private static void openKeywordActivity(
            Activity activity, ItemCategoria categoria, boolean isTexto, boolean ignored) {

        Intent intent = new Intent(activity, ActivityAbrirChave.class);
        // The id travels as a decimal String extra, e.g. category id 42 is stored as "42", not as
        // an int extra.
        intent.putExtra("idChave", Integer.valueOf(categoria.getId()).toString());
        intent.putExtra("nomeChave", categoria.getNome());
        intent.putExtra("isTexto", isTexto);
        activity.startActivity(intent);

        // getLocalClassName gives the class name relative to the app package, so this matches when
        // the current screen is itself ActivityAbrirChave; that screen then finishes after
        // starting the new one, so keyword screens replace each other instead of stacking.
        if (activity.getLocalClassName().equals("ActivityAbrirChave"))
            activity.finish();
    }

    /**
     * Click handler for each chip: shows an interstitial and opens the keyword screen from its
     * completion callback; the clicked view v is not read.
     */
    private static void showAdThenOpenKeyword(
            Activity activity, ItemCategoria categoria, boolean isTexto, View v) {
        // The lambda parameter is the interstitial status that openKeywordActivity receives and
        // ignores.
        Anuncios.showInterstitial(activity, ignored ->
                openKeywordActivity(activity, categoria, isTexto, ignored)
        );
    }

    /**
     * Called from the AdLoader's forNativeAd callback once a native ad arrives, filling the
     * NativeAdView that the bind has already placed in the row's frame, so the ad appears in a
     * view that is already on screen.
     */
    private static void populateNativeAd(NativeAdView adView, NativeAd nativeAd) {

        Anuncios.populateNativeAdViewExtended(nativeAd, adView);

    }

    /**
     * Metodo para resetar a contagem das colunas caso o usuário mude a opçao de colunas
     */

    public void updateSpanCount() {

        // While the "texto" filter is active the column count and grid flag are left as they are,
        // so a settings change has no effect on that list until the filter changes and this runs
        // again.
        if (!filter.equals("texto")) {

            // Confs.gridView true gives two columns and false gives one; the layout manager relays
            // out with the new count.
            layoutManager.setSpanCount(Confs.gridView ? 2 : 1);

            // Must change together with the span count, because getItemViewType reads this flag to
            // choose grid cell 12 for image, video, gif and template items.
            gridEnabled = Confs.gridView;

            // Marks every position as changed, so each row is rebound and RecyclerView asks
            // getItemViewType again; rows whose type flips between their own type and 12 get a
            // holder of the new type. Null placeholders are included in the range.
            notifyItemRangeChanged(0, items.size());
        }

    }

    /**
     * Metodo para retornar o filtro atual
     */

    public String getFilter() {

        return filter;

    }

    /**
     * Metodo para retornar o estado atual da grade
     */

    public boolean isGridEnabled() {

        return gridEnabled;

    }

    @Override
    public int getItemCount() {
        // Counts null loading placeholders as items.
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        // Returns -1 for an empty list, for position -1 (RecyclerView.NO_POSITION) and for a null
        // placeholder; otherwise the Midia id. A position at or past the end still throws from
        // items.get.
        if (items.size() > 0) {

            if (position == -1 || items.get(position) == null)
                return -1;
            else
                return items.get(position).getId();
        } else {

            return -1;

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Itens nulos representam o indicador de carregamento

        if (items.get(position) != null) {

            // Java groups this as (gridEnabled & gridable type) || filter is "templates". E.g.
            // type 0 with the grid on stays 0, type 7 with the grid off stays 7, but with the
            // "templates" filter any non-null item, even type 5 or 10, becomes 12.
            if (gridEnabled & (items.get(position).getType() == 1 || items.get(position).getType() == 2 || items.get(position).getType() == 7 || items.get(position).getType() == 8 || items.get(position).getType() == 13) || filter.equals("templates")) {

                return 12;

            } else {

                // Outside the grid the Midia type is itself the view type, so type numbers must
                // match cases in onCreateViewHolder and onBindViewHolder; an unlisted number gets
                // an image holder from the default case and the bind switch leaves it untouched.
                return items.get(position).getType();

            }
        } else {

            // -1 marks the null loading placeholder, which becomes a ViewHolderLoad bound full
            // span.
            return -1;

        }
    }

    public void addItem(Midia item) {

        // The item may be null, in which case it becomes the loading row.
        items.add(item);

        // Only the appended position is notified, so rows already on screen keep their views.
        notifyItemInserted(items.size() - 1);

    }

    public void insertItem(Midia item, int position) {

        // position must be between 0 and size inclusive, or ArrayList.add throws
        // IndexOutOfBoundsException; later items shift by one and RecyclerView moves their views
        // instead of rebinding them.
        items.add(position, item);

        notifyItemInserted(position);

    }

    /**
     * The loop reads the argument list while addItem writes the field. Each element fires its own
     * insertion notification.
     */
    public void addAllItems(List<Midia> midias) {

        for (int i = 0; i < midias.size(); i++) {

            addItem(midias.get(i));

        }
    }

    public void addNullItem() {

        // Adds the placeholder that getItemViewType reports as -1. removeLastItem drops whatever
        // is last, so it removes this placeholder only if nothing was appended after it.
        addItem(null);

    }

    public void clearItems() {

        // A full data set change because every position disappears at once; any bound view is
        // recycled and getItemCount becomes 0.
        items.clear();

        notifyDataSetChanged();

    }

    public void removeLastItem() {

        // On an empty list this asks for index -1 and ArrayList throws IndexOutOfBoundsException.
        items.remove(items.size() - 1);

        // After the removal size() equals the removed index, e.g. with 10 items the last is index
        // 9, 9 remain, and position 9 is reported removed.
        notifyItemRemoved(items.size());

    }

    public void setFilter(String filter) {

        // Only stores the value; rows already bound keep their old view type until something
        // notifies the adapter, and updateSpanCount reads the new value on its next call.
        this.filter = filter;

    }

    public void setGridEnabled(boolean gridEnabled) {

        // Unlike updateSpanCount, leaves the column count and the rows already bound untouched.
        this.gridEnabled = gridEnabled;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated into parent without attaching it, as RecyclerView attaches the
        // holder's itemView itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder = null;

        // Types 3 and 11 share the audio layout; 1 and any unlisted type get the plain image
        // layout, and 12 is the grid cell used for several item types.
        switch (viewType) {

            case 0:

                View midiaTextoView = inflater.inflate(R.layout.holder_midia_texto, parent, false);
                holder = new ViewHolderMidiaTexto(midiaTextoView);

                break;
            case 9:

                View midiaTextoProprioView = inflater.inflate(R.layout.holder_midia_texto_proprio, parent, false);
                holder = new ViewHolderMidiaTextoProprio(midiaTextoProprioView);

                break;

            case 13:

                View midiaTemplateView = inflater.inflate(R.layout.holder_midia_template, parent, false);
                holder = new ViewHolderMidiaTemplate(midiaTemplateView);

                break;

            case 4:

                View midiaPromocaoView = inflater.inflate(R.layout.holder_midia_promocao, parent, false);
                holder = new ViewHolderMidiaPromocao(midiaPromocaoView);
                break;

            case 2:

                View midiaVideoView = inflater.inflate(R.layout.holder_midia_video, parent, false);
                holder = new ViewHolderMidiaVideo(midiaVideoView);

                break;
            case 12:

                View midiaGrid = inflater.inflate(R.layout.holder_midia_grid, parent, false);
                holder = new ViewHolderMidiaGrid(midiaGrid);
                break;

            case -1:

                View midiaLoadView = inflater.inflate(R.layout.holder_midia_load, parent, false);
                holder = new ViewHolderLoad(midiaLoadView);

                break;
            // No break, so type 3 falls through to the audio holder created for 11.
            case 3:

            case 11:

                View midiaAudioView = inflater.inflate(R.layout.holder_midia_audio, parent, false);
                holder = new ViewHolderMidiaAudio(midiaAudioView);

                break;
            case 1:

                View midiaImagemView = inflater.inflate(R.layout.holder_midia, parent, false);
                holder = new ViewHolderMidiaImagem(midiaImagemView);

                break;
            case 5:

                View midiaAnuncioView = inflater.inflate(R.layout.holder_midia_anuncio, parent, false);
                holder = new ViewHolderMidiaAnuncio(midiaAnuncioView);

                break;
            case 6:

                View midiaAnuncioNativeView = inflater.inflate(R.layout.holder_midia_anuncio_native, parent, false);
                holder = new ViewHolderMidiaAnuncioNativeAds(midiaAnuncioNativeView);

                break;
            case 8:

                View midiaGifsView = inflater.inflate(R.layout.holder_midia_gif_gifs, parent, false);
                holder = new ViewHolderMidiaGifGifs(midiaGifsView);

                break;
            case 7:

                View midiaGifView = inflater.inflate(R.layout.holder_midia_gif, parent, false);
                holder = new ViewHolderMidiaGif(midiaGifView);

                break;
            case 10:

                View midiaButtonView = inflater.inflate(R.layout.holder_midia_button_open_activity, parent, false);
                holder = new ViewHolderMidiaButtonOpenActivity(midiaButtonView);
                break;

            // Unknown view types get an image holder so creation never returns null;
            // onBindViewHolder has no case for them and leaves the holder as inflated.
            default:

                View midiaDefaultView = inflater.inflate(R.layout.holder_midia, parent, false);
                holder = new ViewHolderMidiaImagem(midiaDefaultView);
                break;
        }

        return holder;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // midia is null only for the loading row; cases -1 and 5 and the default case do not read
        // it, while every other case dereferences it.
        final Midia midia = items.get(position);

        // Switches on the holder's view type, not on the item's type, so grid-mapped items land in
        // case 12 even though their Midia type is 1, 2, 7, 8 or 13.
        switch (holder.getItemViewType()) {

            case 9:

                // Own-text rows: title, subtitle and author each show only when non-empty after
                // trimming, and their join feeds the copy button.
                ViewHolderMidiaTextoProprio viewHolderMidiaTextoProprio = (ViewHolderMidiaTextoProprio) holder;


                // Set item views based on your views and data model

                String textoTituloMyText = midia.getTitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                // Trims the same way as the title line above: leading and trailing CR and LF
                // runs go, so "\n|Hi|\r" becomes "|Hi|".
                // Each getter must return non-null.
                String textoSubtituloMyText = midia.getSubtitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                String textoAutorMyText = midia.getAuthor().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");

                // The check below treats an empty join as no copyable text, which hides both the
                // copy and audio buttons.
                String textoConjuntoMyText = Utilidades.joinTextParts(textoTituloMyText,textoSubtituloMyText,textoAutorMyText);

                if (!textoConjuntoMyText.equals("")) {

                    // The listener captures this bind's text, so rebinding a recycled row replaces
                    // it with the new item's text; when the join is empty the button is hidden
                    // instead and its previous listener stays attached.
                    viewHolderMidiaTextoProprio.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("TESTE", textoConjuntoMyText);
                            clipboard.setPrimaryClip(clip);

                            Toasty.normal(activity, activity.getString(R.string.message_copy_sentence), Toast.LENGTH_SHORT).show();

                        }
                    });

                    viewHolderMidiaTextoProprio.copyButton.setVisibility(View.VISIBLE);

                    // The remote config flag audio_enabled controls the audio button, and only
                    // rows with copyable text reach this check.
                    if (Utilidades.getRemoteConfig().getBoolean("audio_enabled")) {

                        viewHolderMidiaTextoProprio.audioButton.setVisibility(View.VISIBLE);

                    } else {

                        viewHolderMidiaTextoProprio.audioButton.setVisibility(View.GONE);

                    }


                } else {

                    // Both buttons are hidden together so a recycled row from a text item does not
                    // keep them visible.
                    viewHolderMidiaTextoProprio.copyButton.setVisibility(View.GONE);

                    viewHolderMidiaTextoProprio.audioButton.setVisibility(View.GONE);
                }


                // Each text view sets its own visibility on both paths, since a recycled holder
                // may carry the previous item's state.
                if (textoTituloMyText.equals("")) {

                    viewHolderMidiaTextoProprio.titleView.setVisibility(View.GONE);


                } else {

                    viewHolderMidiaTextoProprio.titleView.setVisibility(View.VISIBLE);

                    viewHolderMidiaTextoProprio.titleView.setText(textoTituloMyText);

                    // The width is midia.getWidth() truncated to int, e.g. 320.7 becomes 320
                    // pixels.
                    viewHolderMidiaTextoProprio.titleView.getLayoutParams().width = (int) midia.getWidth();

                }

                if (textoSubtituloMyText.equals("")) {

                    viewHolderMidiaTextoProprio.subtitleView.setVisibility(View.GONE);


                } else {

                    viewHolderMidiaTextoProprio.subtitleView.setVisibility(View.VISIBLE);

                    viewHolderMidiaTextoProprio.subtitleView.setText(textoSubtituloMyText);

                    viewHolderMidiaTextoProprio.subtitleView.getLayoutParams().width = (int) midia.getWidth();

                }

                if (textoAutorMyText.equals("")) {

                    viewHolderMidiaTextoProprio.authorView.setVisibility(View.GONE);


                } else {

                    viewHolderMidiaTextoProprio.authorView.setVisibility(View.VISIBLE);

                    viewHolderMidiaTextoProprio.authorView.setText(textoAutorMyText);

                    viewHolderMidiaTextoProprio.authorView.getLayoutParams().width = (int) midia.getWidth();

                }

                // Hides the WhatsApp button only when the remote flag is on and the language code
                // is "en"; there is no else branch, so otherwise the button keeps the visibility
                // it already has.
                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {

                        viewHolderMidiaTextoProprio.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                // The share modes pair with the analytics labels: 0 with whatsapp_direto, 3 with
                // galeria and 4 with geral_direto, the same pairing used by the other share
                // buttons in this switch.
                viewHolderMidiaTextoProprio.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.shareMidiaText(midia, 0, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "whatsapp_direto");

                    }
                });

                // The gallery button is hidden for own-text rows, though a listener is still
                // attached below.
                viewHolderMidiaTextoProprio.galleryButton.setVisibility(View.GONE);

                viewHolderMidiaTextoProprio.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.shareMidiaText(midia, 3, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");

                    }
                });

                // When button_share_novo is false the share icon is swapped for ic_action_share;
                // when true the drawable is not set here.
                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaTextoProprio.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaTextoProprio.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.shareMidiaText(midia, 4, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");

                    }
                });

                // The favorite state is read from the database at click time, so a change made
                // elsewhere since binding is respected; the icon is then updated directly without
                // rebinding the row.
                viewHolderMidiaTextoProprio.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaTextoProprio.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaTextoProprio.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            // The added-to-favorites toast is shown only when adding; removal only
                            // swaps the icon and logs.
                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaTextoProprio.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaTextoProprio.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }


                // Chips from the previous item are removed first because addCategoryChips only
                // appends; the addView calls that follow request a new layout.
                viewHolderMidiaTextoProprio.chipGroup.removeAllViewsInLayout();

                // getCategorias must return a non-null list; an empty list hides the group.
                if (midia.getCategorias().size() > 0) {

                    // Own-text rows are the only ones that pass true as isTexto to their chips;
                    // the other types in this switch pass false.
                    viewHolderMidiaTextoProprio.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaTextoProprio.chipGroup, true);
                } else {
                    viewHolderMidiaTextoProprio.chipGroup.setVisibility(View.GONE);
                }

                break;

            case 0:

                // Plain text rows show getText directly, unlike own-text rows which join title,
                // subtitle and author, and they have no copy or audio button.
                ViewHolderMidiaTexto viewHolderMidiaTexto = (ViewHolderMidiaTexto) holder;

                StaggeredGridLayoutManager.LayoutParams layoutParamsMidiaTexto =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Full span makes the row cover every column in grid mode; the params are written
                // back so the change applies to this view.
                layoutParamsMidiaTexto.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParamsMidiaTexto);

                // Set item views based on your views and data model

                viewHolderMidiaTexto.textView.getLayoutParams().width = (int) midia.getWidth();

                // Type 0 stays in the list layout even with the grid on, since getItemViewType
                // maps it to 12 only under the "templates" filter.
                viewHolderMidiaTexto.textView.setText(midia.getText());

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {

                        viewHolderMidiaTexto.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaTexto.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Type 0 shares through shareMidia with modes 0, 3 and 4, while type 9
                        // uses shareMidiaText.
                        Utilidades.shareMidia(midia, 0, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "whatsapp_direto");

                    }
                });

                // The gallery button is set VISIBLE here because a recycled holder may come from a
                // row that hid it.
                viewHolderMidiaTexto.galleryButton.setVisibility(View.VISIBLE);

                viewHolderMidiaTexto.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.shareMidia(midia, 3, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");

                    }
                });

                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaTexto.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaTexto.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.shareMidia(midia, 4, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");

                    }
                });

                // Same database toggle as the other rows; the toast confirms additions only.
                viewHolderMidiaTexto.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaTexto.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaTexto.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaTexto.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaTexto.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }


                // Clears the previous item's chips before new ones are appended.
                viewHolderMidiaTexto.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaTexto.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaTexto.chipGroup, false);
                } else {
                    viewHolderMidiaTexto.chipGroup.setVisibility(View.GONE);

                }

                break;

            case 13:

                // Template rows have no share buttons and no full span; they show the image,
                // optional text, favorite button and chips.
                ViewHolderMidiaTemplate viewHolderMidiaTemplate = (ViewHolderMidiaTemplate) holder;


                // Set item views based on your views and data model

                Glide.with(viewHolderMidiaTemplate.imageView.getContext()).
                        load(midia.getImageUrl()).into(viewHolderMidiaTemplate.imageView);

                // The image size comes straight from the item, e.g. a 600x900 item gets a 600 by
                // 900 pixel box, unlike grid cells, which are scaled to the column.
                viewHolderMidiaTemplate.imageView.getLayoutParams().width = (int) midia.getWidth();
                viewHolderMidiaTemplate.imageView.getLayoutParams().height = (int) midia.getHeight();


                // getText may be null or empty here; either hides the text view.
                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    viewHolderMidiaTemplate.textView.setText(midia.getText());
                    viewHolderMidiaTemplate.textView.setVisibility(View.VISIBLE);

                    viewHolderMidiaTemplate.textView.getLayoutParams().width = (int) midia.getWidth();

                } else {

                    viewHolderMidiaTemplate.textView.setVisibility(View.GONE);

                }

                // Delegates to toggleFavoriteTemplate, which performs the same add or remove and
                // icon change as the inline listeners.
                viewHolderMidiaTemplate.favoriteButton.setOnClickListener(view -> toggleFavoriteTemplate(midia, viewHolderMidiaTemplate, view));

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaTemplate.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaTemplate.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }


                viewHolderMidiaTemplate.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaTemplate.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaTemplate.chipGroup, false);
                } else {
                    viewHolderMidiaTemplate.chipGroup.setVisibility(View.GONE);
                }

                break;
            case 4:

                // Promotion rows span all columns and may show an image, HTML text, label,
                // indicator and a link on the image.
                ViewHolderMidiaPromocao viewHolderMidiaPromocao = (ViewHolderMidiaPromocao) holder;


                // Full span keeps the promotion across every column in grid mode.
                StaggeredGridLayoutManager.LayoutParams layoutParamsPromocao =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParamsPromocao.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParamsPromocao);

                // Set item views based on your views and data model

                if (midia.hasImage()) {

                    // The image is made VISIBLE explicitly because a recycled holder may have
                    // hidden it for an item without an image.
                    viewHolderMidiaPromocao.imageView.setVisibility(View.VISIBLE);

                    Glide.with(viewHolderMidiaPromocao.imageView.getContext()).
                            load(midia.getImageUrl()).into(viewHolderMidiaPromocao.imageView);

                    viewHolderMidiaPromocao.imageView.getLayoutParams().width = (int) midia.getWidth();
                    viewHolderMidiaPromocao.imageView.getLayoutParams().height = (int) midia.getHeight();

                } else {

                    // Items without an image keep no image box, so only the text and label set the
                    // row's height.
                    viewHolderMidiaPromocao.imageView.setVisibility(View.GONE);

                }

                // Esconder o botao de compartilhar quando desabilitado

                if (midia.isShareDisabled()) {

                    // isShareDisabled hides only the general share button; the WhatsApp button's
                    // visibility is decided separately below.
                    viewHolderMidiaPromocao.shareButton.setVisibility(View.GONE);

                } else {

                    // A view event with the promotion id is logged on each bind, so scrolling a
                    // promotion back into view logs it again.
                    viewHolderMidiaPromocao.shareButton.setVisibility(View.VISIBLE);
                }

                // Registrando no Analytics

                Analytics.logEventWithParam("visualizou", "promocao", Integer.valueOf(midia.getId()).toString());

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {

                        viewHolderMidiaPromocao.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaPromocao.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Promotions share the holder's image through shareImageToApp with only
                        // modes 0 and 4, and log with logEventWithValue carrying the id; there is
                        // no gallery button.
                        Utilidades.shareImageToApp(midia, viewHolderMidiaPromocao, 0);

                        Analytics.logEventWithValue("compartilhou", "promocao", "whatsapp", midia.getId());

                    }
                });

                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaPromocao.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaPromocao.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.shareImageToApp(midia, viewHolderMidiaPromocao, 4);

                        Analytics.logEventWithValue("compartilhou", "promocao", "geral", midia.getId());

                    }
                });

                // getLink() must be non-null. The image becomes a link only when the string is
                // non-empty; otherwise a recycled row's earlier link is dropped.
                if (!midia.getLink().equals("")) {

                    viewHolderMidiaPromocao.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Registrando no Analytics

                            Analytics.logEventWithParam("abriu", "promocao", Integer.valueOf(midia.getId()).toString());

                            // The link is started from the application context, hence
                            // FLAG_ACTIVITY_NEW_TASK; Uri.parse accepts any string, and
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the link.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(midia.getLink()));
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Utilidades.getContext().startActivity(browserIntent);

                        }
                    });


                } else {

                    viewHolderMidiaPromocao.imageView.setOnClickListener(null);

                }

                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    // LinkMovementMethod makes anchors in the text tappable, and Html.fromHtml
                    // turns markup such as bold or anchor tags into spans.
                    viewHolderMidiaPromocao.textView.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolderMidiaPromocao.textView.setText(Html.fromHtml(midia.getText()));
                    viewHolderMidiaPromocao.textView.setVisibility(View.VISIBLE);

                    viewHolderMidiaPromocao.textView.getLayoutParams().width = (int) midia.getWidth();

                } else {

                    viewHolderMidiaPromocao.textView.setVisibility(View.GONE);

                }


                // getLabel must return a non-null string; an empty label hides the label view.
                if (!midia.getLabel().equals("")) {

                    viewHolderMidiaPromocao.labelView.setVisibility(View.VISIBLE);
                    viewHolderMidiaPromocao.labelView.setText(midia.getLabel());

                    viewHolderMidiaPromocao.labelView.getLayoutParams().width = (int) midia.getWidth();

                } else {

                    viewHolderMidiaPromocao.labelView.setVisibility(View.GONE);

                }


                // The indicator view follows isIndicatorVisible on both paths so recycled rows are
                // reset.
                if (midia.isIndicatorVisible()) {

                    viewHolderMidiaPromocao.indicatorView.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaPromocao.indicatorView.setVisibility(View.GONE);

                }


                break;
            case 1:

                // Image rows in list mode; in grid mode type 1 is routed to case 12 instead.
                ViewHolderMidiaImagem viewHolderMidiaImagem = (ViewHolderMidiaImagem) holder;

                // Set item views based on your views and data model

                Glide.with(viewHolderMidiaImagem.imageView.getContext()).
                        load(midia.getImageUrl()).into(viewHolderMidiaImagem.imageView);

                // Width and height both come from the item, so the box keeps the item's own size
                // and aspect ratio.
                viewHolderMidiaImagem.imageView.getLayoutParams().width = (int) midia.getWidth();
                viewHolderMidiaImagem.imageView.getLayoutParams().height = (int) midia.getHeight();

                // getLabel must be non-null; the label is shown only when non-empty.
                if (!midia.getLabel().equals("")) {

                    viewHolderMidiaImagem.labelView.setVisibility(View.VISIBLE);
                    viewHolderMidiaImagem.labelView.setText(midia.getLabel());

                } else {

                    viewHolderMidiaImagem.labelView.setVisibility(View.GONE);

                }

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {

                        viewHolderMidiaImagem.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaImagem.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Images share through loadGifForShare with the image URL, the label and
                        // the id, using modes 0, 3 and 4 like the other rows.
                        Utilidades.loadGifForShare(midia.getImageUrl(), midia.getLabel(), midia.getId(), 0, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "whatsapp_direto");

                    }
                });

                // Made VISIBLE explicitly because recycled holders may come from rows that hid it.
                viewHolderMidiaImagem.galleryButton.setVisibility(View.VISIBLE);

                viewHolderMidiaImagem.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.loadGifForShare(midia.getImageUrl(), midia.getLabel(), midia.getId(), 3, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");

                    }
                });


                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaImagem.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaImagem.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.loadGifForShare(midia.getImageUrl(), midia.getLabel(), midia.getId(), 4, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");

                    }
                });


                // Esconder o botao de copiar a frase caso nao haja texto

                final String textTitleImagemFinal = midia.getTitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                // Same leading and trailing CR and LF trimming as the title, e.g. "\r\nAuthor\n"
                // becomes "Author"; inner line breaks remain.
                final String textSubTitleImagemFinal = midia.getSubtitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                final String textAuthorImagemFinal = midia.getAuthor().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");

                // An empty join hides the copy and audio buttons below.
                final String textoCopiaImagem = Utilidades.joinTextParts(textTitleImagemFinal,textSubTitleImagemFinal,textAuthorImagemFinal);

                if (!textoCopiaImagem.equals("")) {

                    viewHolderMidiaImagem.copyButton.setVisibility(View.VISIBLE);

                    // audio_enabled is consulted only when there is copyable text.
                    if (Utilidades.getRemoteConfig().getBoolean("audio_enabled")) {

                        viewHolderMidiaImagem.audioButton.setVisibility(View.VISIBLE);

                    } else {

                        viewHolderMidiaImagem.audioButton.setVisibility(View.GONE);

                    }

                    // The listener captures this bind's joined text; the clip's label is the copy
                    // message string.
                    viewHolderMidiaImagem.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(activity.getString(R.string.message_copy_sentence), textoCopiaImagem);
                            clipboard.setPrimaryClip(clip);

                            Toasty.normal(activity, activity.getString(R.string.message_copy_sentence)).show();

                        }
                    });


                } else {

                    viewHolderMidiaImagem.copyButton.setVisibility(View.GONE);

                    viewHolderMidiaImagem.audioButton.setVisibility(View.GONE);
                }

                // Visibilidade do selo na thumb da Imagem


                if (midia.hasBadge()) {

                    // The badge follows hasBadge on both paths so a recycled row drops a previous
                    // badge.
                    viewHolderMidiaImagem.badgeIcon.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaImagem.badgeIcon.setVisibility(View.GONE);

                }

                // Definicao do clique da imagem

                viewHolderMidiaImagem.imageView.setOnClickListener(view -> openTypeOneWithAd(midia, view));

                // Text is optional; null or empty hides the view, and its width follows the item
                // width only when shown.
                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    viewHolderMidiaImagem.textView.setText(midia.getText());
                    viewHolderMidiaImagem.textView.setVisibility(View.VISIBLE);

                    viewHolderMidiaImagem.textView.getLayoutParams().width = (int) midia.getWidth();

                } else {

                    viewHolderMidiaImagem.textView.setVisibility(View.GONE);

                }

                // Toggles against the database at click time and updates only this holder's icon.
                viewHolderMidiaImagem.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaImagem.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaImagem.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaImagem.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaImagem.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }


                // Clears chips left from the previous item before appending this item's
                // categories.
                viewHolderMidiaImagem.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaImagem.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaImagem.chipGroup, false);
                } else {
                    viewHolderMidiaImagem.chipGroup.setVisibility(View.GONE);
                }

                break;

            case 2:

                // Video rows in list mode; in grid mode type 2 is routed to case 12.
                ViewHolderMidiaVideo viewHolderMidiaVideo = (ViewHolderMidiaVideo) holder;

                // Set item views based on your views and data model

                Glide.with(viewHolderMidiaVideo.thumbnailView.getContext()).
                        load(midia.getImageUrl()).into(viewHolderMidiaVideo.thumbnailView);

                // The thumbnail box takes the item's width and height in pixels.
                viewHolderMidiaVideo.thumbnailView.getLayoutParams().width = (int) midia.getWidth();
                viewHolderMidiaVideo.thumbnailView.getLayoutParams().height = (int) midia.getHeight();

                // The duration label is rebuilt on every bind from getDuration through
                // Utilidades.formatDuration.
                viewHolderMidiaVideo.durationView.setText(Utilidades.formatDuration(midia.getDuration()));


                // getLabel must be non-null; an empty label hides it.
                if (!midia.getLabel().equals("")) {

                    viewHolderMidiaVideo.labelView.setVisibility(View.VISIBLE);
                    viewHolderMidiaVideo.labelView.setText(midia.getLabel());

                } else {

                    viewHolderMidiaVideo.labelView.setVisibility(View.GONE);

                }

                // The Midia keeps this holder, its bind-time position and the layout manager, so
                // code holding the Midia can reach the row's views; the stored position is not
                // updated when items are inserted or removed before it unless the row is rebound.
                midia.setVideoHolder(viewHolderMidiaVideo);

                midia.setPosition(position);

                midia.setLayoutManager(layoutManager);

                // Tapping the thumbnail shows an interstitial first and opens the swipe screen
                // from its completion callback, whatever the result.
                viewHolderMidiaVideo.thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Anuncios.showInterstitial(activity, new Anuncios.OnIntersticialCompleted() {
                            @Override
                            public void onResult(boolean status) {

                                openTypeTwo(midia);

                            }
                        });

                    }
                });

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    // Hides only for the "en" language code with the remote flag on; otherwise
                    // visibility is left as it is.
                    if (Confs.languageCode.equals("en")) {


                        viewHolderMidiaVideo.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaVideo.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Videos share through downloadVideoWithExecutor with modes 0 and 4; the
                        // gallery button (mode 3) saves through downloadVideoToGallery.
                        Utilidades.downloadVideoWithExecutor(midia.getVideoUrl(), midia.getId(), 0, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "whatsapp_direto");

                    }
                });

                // Gallery is shown for videos because they have a save path through
                // downloadVideoToGallery.
                viewHolderMidiaVideo.galleryButton.setVisibility(View.VISIBLE);

                viewHolderMidiaVideo.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoToGallery(midia.getVideoUrl(), midia.getId(), 3, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");

                    }
                });

                // The share icon is swapped only when button_share_novo is false.
                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaVideo.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaVideo.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoWithExecutor(midia.getVideoUrl(), midia.getId(), 4, activity);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");

                    }
                });

                // Same toggle pattern as the other content rows, against the favorites database.
                viewHolderMidiaVideo.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaVideo.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaVideo.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaVideo.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaVideo.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);
                }

                // Previous chips are removed before appending this item's categories.
                viewHolderMidiaVideo.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaVideo.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags como chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaVideo.chipGroup, false);
                } else {
                    viewHolderMidiaVideo.chipGroup.setVisibility(View.GONE);

                }

                // Esconder o botao de copiar a frase do Video caso o mesmo nao possua texto

                final String textTitleVideoFinal = midia.getTitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                final String textSubTitleVideoFinal = midia.getSubtitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                final String textAuthorVideoFinal = midia.getAuthor().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");

                final String textoCopiaVideo = Utilidades.joinTextParts(textTitleVideoFinal,textSubTitleVideoFinal,textAuthorVideoFinal);

                // Copy and audio buttons appear only when the trimmed join has text.
                if (!textoCopiaVideo.equals("")) {

                    viewHolderMidiaVideo.copyButton.setVisibility(View.VISIBLE);

                    viewHolderMidiaVideo.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(activity.getString(R.string.message_copy_sentence), textoCopiaVideo);
                            clipboard.setPrimaryClip(clip);

                            Toasty.normal(activity, activity.getString(R.string.message_copy_sentence), Toast.LENGTH_SHORT).show();

                        }
                    });


                    // The audio button follows audio_enabled only inside the has-text branch.
                    if (Utilidades.getRemoteConfig().getBoolean("audio_enabled")) {

                        viewHolderMidiaVideo.audioButton.setVisibility(View.VISIBLE);

                    } else {

                        viewHolderMidiaVideo.audioButton.setVisibility(View.GONE);

                    }

                } else {

                    viewHolderMidiaVideo.copyButton.setVisibility(View.GONE);

                    viewHolderMidiaVideo.audioButton.setVisibility(View.GONE);


                }


                // Visibilidade do selo na thumb do Video

                if (midia.hasBadge()) {

                    // The badge overlay follows hasBadge on both paths.
                    viewHolderMidiaVideo.badgeIcon.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaVideo.badgeIcon.setVisibility(View.GONE);

                }

                break;

            case 3:

                // Audio rows with a play button; they span every column and store their holder in
                // the Midia like video rows.
                ViewHolderMidiaAudio viewHolderMidiaAudio = (ViewHolderMidiaAudio) holder;

                // Full span keeps type 3 across both columns, while type 11 below does not set it.
                StaggeredGridLayoutManager.LayoutParams layoutParamsMidiaAudio =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParamsMidiaAudio.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParamsMidiaAudio);

                // The Midia receives the holder, position and layout manager before the views are
                // filled.
                midia.setAudioHolder(viewHolderMidiaAudio);

                midia.setPosition(position);

                midia.setLayoutManager(layoutManager);

                // The width goes on the content layout rather than on a single text view.
                viewHolderMidiaAudio.contentLayout.getLayoutParams().width = (int) midia.getWidth();

                // The file size label comes from getAudioBytes through Utilidades.formatFileSize.
                viewHolderMidiaAudio.fileSizeView.setText(Utilidades.formatFileSize(midia.getAudioBytes()));

                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    viewHolderMidiaAudio.textView.setText(midia.getText());
                    viewHolderMidiaAudio.textView.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaAudio.textView.setVisibility(View.GONE);

                }

                // Play opens the swipe screen after the interstitial; playback itself is not
                // started here.
                viewHolderMidiaAudio.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Anuncios.showInterstitial(activity, new Anuncios.OnIntersticialCompleted() {
                            @Override
                            public void onResult(boolean status) {

                                openTypeThree(midia);

                            }
                        });


                    }
                });

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {

                        viewHolderMidiaAudio.whatsAppButton.setVisibility(View.GONE);


                    }

                }

                viewHolderMidiaAudio.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Audio shares through downloadVideoToShare with the audio URL and a
                        // trailing 3 matching this row type; type 11 passes 11.
                        Utilidades.downloadVideoToShare(midia.getAudioUrl(), midia.getId(), 0, activity, 3);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "whatsapp_direto");

                    }
                });

                // Type 3 hides the gallery button and attaches no gallery listener, while type 11
                // shows it with mode 3.
                viewHolderMidiaAudio.galleryButton.setVisibility(View.GONE);

                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaAudio.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaAudio.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoToShare(midia.getAudioUrl(), midia.getId(), 4, activity, 3);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");

                    }
                });

                // Same favorite toggle as the other rows.
                viewHolderMidiaAudio.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaAudio.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaAudio.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaAudio.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaAudio.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }

                // Chips from the previous item are removed before appending.
                viewHolderMidiaAudio.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaAudio.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaAudio.chipGroup, false);
                } else {
                    viewHolderMidiaAudio.chipGroup.setVisibility(View.GONE);

                }

                break;

            case 11:

                // Type 11 shares its holder class with 3. Unlike 3, this branch sets no play button
                // listener and no full span. It sets up the text, share, favorite and chip views.
                ViewHolderMidiaAudio viewHolderMidiaAudioSolo = (ViewHolderMidiaAudio) holder;

                // Like type 3, the Midia stores the holder, position and layout manager.
                midia.setAudioHolder(viewHolderMidiaAudioSolo);

                midia.setPosition(position);

                midia.setLayoutManager(layoutManager);

                viewHolderMidiaAudioSolo.contentLayout.getLayoutParams().width = (int) midia.getWidth();

                // Size label built the same way as for type 3.
                viewHolderMidiaAudioSolo.fileSizeView.setText(Utilidades.formatFileSize(midia.getAudioBytes()));

                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    viewHolderMidiaAudioSolo.textView.setText(midia.getText());
                    viewHolderMidiaAudioSolo.textView.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaAudioSolo.textView.setVisibility(View.GONE);

                }

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {

                        viewHolderMidiaAudioSolo.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaAudioSolo.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The trailing argument 11 identifies this row type to
                        // downloadVideoToShare, where type 3 passes 3.
                        Utilidades.downloadVideoToShare(midia.getAudioUrl(), midia.getId(), 0, activity, 11);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "whatsapp_direto");

                    }
                });

                // Type 11 shows the gallery button and saves through mode 3.
                viewHolderMidiaAudioSolo.galleryButton.setVisibility(View.VISIBLE);

                viewHolderMidiaAudioSolo.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoToShare(midia.getAudioUrl(), midia.getId(), 3, activity, 11);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");

                    }
                });

                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaAudioSolo.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaAudioSolo.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoToShare(midia.getAudioUrl(), midia.getId(), 4, activity, 11);

                        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");

                    }
                });

                // Same toggle as the other rows.
                viewHolderMidiaAudioSolo.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaAudioSolo.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaAudioSolo.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaAudioSolo.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaAudioSolo.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }

                // Old chips are removed before adding this item's.
                viewHolderMidiaAudioSolo.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaAudioSolo.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaAudioSolo.chipGroup, false);
                } else {
                    viewHolderMidiaAudioSolo.chipGroup.setVisibility(View.GONE);

                }

                break;

            // The loading row spans every column so the progress bar sits below all items; the
            // params are changed in place without calling setLayoutParams.
            case -1:

                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);

                break;

            case 5:

                // Banner ad rows read nothing from the item, which may carry only the type.
                ViewHolderMidiaAnuncio viewHolderMidiaAnuncio = (ViewHolderMidiaAnuncio) holder;

                StaggeredGridLayoutManager.LayoutParams layoutParamsMidiaAnuncio =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParamsMidiaAnuncio.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParamsMidiaAnuncio);

                // Any exception while building the banner is recorded in Crashlytics with the key
                // anuncio set to banner, and the row stays without a new ad.
                try {

                    // With ads disabled the container is left as it is, including any AdView added
                    // by an earlier bind.
                    if (Confs.adsEnabled) {

                        // Each bind destroys and drops any previous AdView from the container and
                        // builds a new one with its own request, so scrolling back to a row
                        // requests again.
                        for (int i = 0; i < viewHolderMidiaAnuncio.adContainer.getChildCount(); i++)
                            if (viewHolderMidiaAnuncio.adContainer.getChildAt(i) instanceof BaseAdView) ((BaseAdView) viewHolderMidiaAnuncio.adContainer.getChildAt(i)).destroy();
                        // The banner width passed next is Utilidades.screenWidthDp truncated to
                        // whole dp, e.g. 411.4 gives 411, and the adaptive size fits that width in
                        // the current orientation.
                        viewHolderMidiaAnuncio.adContainer.removeAllViewsInLayout();

                        // Cria o tamanho do banner
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Utilidades.getContext(), (int) Utilidades.screenWidthDp);

                        // Cria o AdView
                        AdView adView = new AdView(Utilidades.getContext());

                        // Define o id do AdView
                        adView.setAdUnitId(Utilidades.getContext().getString(R.string.admob_midia_holder_banner_ad_unit_id));

                        // Define o tamanho do anúncio
                        adView.setAdSize(adSize);

                        // Cria uma requisiçao para o anúncio
                        AdRequest adRequest = Anuncios.buildAdRequest();

                        // Faz o request do anúncio
                        adView.loadAd(adRequest);

                        // Logs each request, so one log line appears per bind.
                        Log.i("adaa_", "requisitou");

                        // The AdView is added after loadAd; the ad renders into it once the
                        // request completes.
                        viewHolderMidiaAnuncio.adContainer.addView(adView);

                    }

                } catch (Exception e) {

                    // Logged before the exception is sent to Crashlytics.
                    Log.i("adaaa_", "errrooooo_anuncio");

                    FirebaseCrashlytics.getInstance().setCustomKey("anuncio", "banner");
                    FirebaseCrashlytics.getInstance().recordException(e);

                }

                break;

            case 6:

                // Native ad rows use the item only for its width.
                ViewHolderMidiaAnuncioNativeAds viewHolderMidiaAnuncioNativeAds = (ViewHolderMidiaAnuncioNativeAds) holder;
                // Full span keeps the native ad across every column.
                StaggeredGridLayoutManager.LayoutParams layoutParamsMidiaAnuncioNative =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParamsMidiaAnuncioNative.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParamsMidiaAnuncioNative);

                // Any exception while building or placing the native ad goes to Crashlytics with
                // the key anuncio set to native.
                try {

                    // Made VISIBLE at each bind so the row shows even if its view was hidden
                    // earlier.
                    viewHolderMidiaAnuncioNativeAds.itemView.setVisibility(View.VISIBLE);

                    // The frame is looked up by id on each bind and sized to the item width.
                    FrameLayout frameLayout = viewHolderMidiaAnuncioNativeAds.itemView.findViewById(R.id.ads_native_frame_layout);
                    frameLayout.getLayoutParams().width = (int) midia.getWidth();

                    // A fresh NativeAdView is inflated without a parent on every bind, so each
                    // bind gets its own view and ad request.
                    LayoutInflater inflater = (LayoutInflater)
                            Utilidades.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    //isto aqui cuida da recriacao da view de anuncio
                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ad_layout, null);


                    // The loader uses the application context and the native ad unit id; its
                    // callback fills the adView created in this same bind.
                    AdLoader.Builder builder = new AdLoader.Builder(Utilidades.getContext(), Utilidades.getContext().getString(R.string.admob_midia_holder_native_ad_unit_id))

                            .forNativeAd(nativeAd -> {

                                populateNativeAd(adView, nativeAd);
                            });
                    // Video creatives in the native ad start muted.
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();
                    NativeAdOptions adOptions = new
                            NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)

                            .build();
                    // Options must be applied to the builder before build() so the loader uses
                    // them.
                    builder.withNativeAdOptions(adOptions);

                    AdLoader adLoader = builder.build();

                    // A plain AdRequest here, while the banner case uses Anuncios.buildAdRequest.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // loadAd is asynchronous, so the view is placed into the frame below before
                    // any ad arrives and forNativeAd fills it later.
                    adLoader.loadAd(adRequest);

                    // Drops the previous ad view from the frame before adding the new one.
                    frameLayout.removeAllViewsInLayout();

                    // Ajusta o tamanho do MediaView a largura do item
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    // The media view takes the item width, and its height below is 70 percent of
                    // it, e.g. width 400 gives a height of 280.
                    mediaView.getLayoutParams().width = (int) midia.getWidth();
                    mediaView.getLayoutParams().height = (int) (midia.getWidth() * 0.7);

                    // The ad view is added after its media size is set.
                    frameLayout.addView(adView);

                } catch (Exception e) {

                    // The custom key is set before recording so the report shows which ad kind
                    // failed.
                    FirebaseCrashlytics.getInstance().setCustomKey("anuncio", "native");
                    FirebaseCrashlytics.getInstance().recordException(e);

                }

                break;

            case 7:

                // Animated gif rows in list mode; in grid mode type 7 goes to case 12.
                ViewHolderMidiaGif viewHolderMidiaGif = (ViewHolderMidiaGif) holder;

                // Set item views based on your views and data model

                Glide.with(viewHolderMidiaGif.thumbnailView.getContext()).
                        load(midia.getImageUrl()).into(viewHolderMidiaGif.thumbnailView);

                // Thumbnail and animation views get the same box from the item's width and height.
                viewHolderMidiaGif.thumbnailView.getLayoutParams().width = (int) midia.getWidth();
                viewHolderMidiaGif.thumbnailView.getLayoutParams().height = (int) midia.getHeight();

                viewHolderMidiaGif.animationView.getLayoutParams().width = (int) midia.getWidth();
                viewHolderMidiaGif.animationView.getLayoutParams().height = (int) midia.getHeight();

                // Null or empty text hides the text view.
                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    viewHolderMidiaGif.textView.setText(midia.getText());
                    viewHolderMidiaGif.textView.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaGif.textView.setVisibility(View.GONE);

                }

                // Like video and audio rows, the Midia receives this holder; gif rows also call
                // initGif right after the holder is set and before the position and layout
                // manager.
                midia.setGifHolder(viewHolderMidiaGif);

                midia.initGif();

                midia.setPosition(position);

                midia.setLayoutManager(layoutManager);

                // OnTouchListenerController receives touches on the touch area; the override keeps
                // the base onTap through super before showing the interstitial and opening the
                // swipe screen.
                viewHolderMidiaGif.touchArea.setOnTouchListener(new OnTouchListenerController(activity) {

                    @Override
                    public void onTap() {

                        super.onTap();

                        Anuncios.showInterstitial(activity, new Anuncios.OnIntersticialCompleted() {
                            @Override
                            public void onResult(boolean status) {

                                openTypeSeven(midia);

                            }
                        });

                    }

                });

                // The id is captured once at bind and reused by the three share listeners.
                final int idMidiaGif = midia.getId();

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {


                        viewHolderMidiaGif.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaGif.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Gif shares use getGifUrl through downloadVideoWithExecutor with modes 0,
                        // 3 and 4. As in type 8, no share analytics are logged here.
                        Utilidades.downloadVideoWithExecutor(midia.getGifUrl(), idMidiaGif, 0, activity);

                    }
                });

                // The gallery button is made VISIBLE and saves through mode 3.
                viewHolderMidiaGif.galleryButton.setVisibility(View.VISIBLE);

                viewHolderMidiaGif.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoWithExecutor(midia.getGifUrl(), idMidiaGif, 3, activity);

                    }
                });

                // The share icon is swapped only when button_share_novo is false.
                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaGif.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaGif.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.downloadVideoWithExecutor(midia.getGifUrl(), idMidiaGif, 4, activity);

                    }
                });

                // Same favorite toggle as the other rows.
                viewHolderMidiaGif.favoriteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

                            viewHolderMidiaGif.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                            Analytics.logEvent("favoritos", "desfavoritou");

                        } else {

                            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

                            viewHolderMidiaGif.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

                            Analytics.logEvent("favoritos", "favoritou");

                        }
                    }
                });

                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaGif.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaGif.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }

                // Clears chips before appending this item's categories.
                viewHolderMidiaGif.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaGif.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaGif.chipGroup, false);
                } else {
                    viewHolderMidiaGif.chipGroup.setVisibility(View.GONE);
                }

                // Esconder o botao de copiar a frase caso nao haja texto

                final String textTitleGifCanvasFinal = midia.getTitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                // Same trimming as the title for subtitle and author.
                final String textSubTitleGifCanvasFinal = midia.getSubtitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                final String textAuthorGifCanvasFinal = midia.getAuthor().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");

                final String textoConjuntoGifCanvas = Utilidades.joinTextParts(textTitleGifCanvasFinal,textSubTitleGifCanvasFinal,textAuthorGifCanvasFinal);

                // An empty join hides copy and audio together.
                if (!textoConjuntoGifCanvas.equals("")) {

                    viewHolderMidiaGif.copyButton.setVisibility(View.VISIBLE);

                    if (Utilidades.getRemoteConfig().getBoolean("audio_enabled")) {

                        viewHolderMidiaGif.audioButton.setVisibility(View.VISIBLE);

                    } else {

                        viewHolderMidiaGif.audioButton.setVisibility(View.GONE);

                    }

                    // The copy listener captures this bind's joined text.
                    viewHolderMidiaGif.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(activity.getString(R.string.message_copy_sentence), textoConjuntoGifCanvas);
                            clipboard.setPrimaryClip(clip);

                            Toasty.normal(activity, activity.getString(R.string.message_copy_sentence), Toast.LENGTH_SHORT).show();

                        }
                    });


                } else {

                    viewHolderMidiaGif.copyButton.setVisibility(View.GONE);

                    viewHolderMidiaGif.audioButton.setVisibility(View.GONE);
                }

                break;


            case 8:

                // Gifs-type rows: the Glide load below uses Utilidades.getContext() rather than
                // the view's context, which ties the request to the application's lifecycle
                // instead of the activity's.
                ViewHolderMidiaGifGifs viewHolderMidiaGiphy = (ViewHolderMidiaGifGifs) holder;

                // Set item views based on your views and data model

                Glide.with(Utilidades.getContext()).
                        load(midia.getImageUrl()).into(viewHolderMidiaGiphy.imageView);

                // The image box takes the item's width and height in pixels.
                viewHolderMidiaGiphy.imageView.getLayoutParams().width = (int) midia.getWidth();
                viewHolderMidiaGiphy.imageView.getLayoutParams().height = (int) midia.getHeight();


                // Null or empty text hides the text view.
                if (midia.getText() != null && !midia.getText().isEmpty()) {

                    viewHolderMidiaGiphy.textView.setText(midia.getText());
                    viewHolderMidiaGiphy.textView.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaGiphy.textView.setVisibility(View.GONE);

                }

                // Tapping the image shows an interstitial, then opens the swipe screen through
                // openTypeEightWithAd.
                viewHolderMidiaGiphy.imageView.setOnClickListener(view -> openTypeEightWithAd(midia, view));


                // Visibilidade do selo na thumb da Imagem


                if (midia.hasBadge()) {

                    viewHolderMidiaGiphy.badgeIcon.setVisibility(View.VISIBLE);

                } else {

                    viewHolderMidiaGiphy.badgeIcon.setVisibility(View.GONE);

                }

                // Captured once and used by the share listeners below.
                final int idMidiaGiphy = midia.getId();

                // Ocultar o botao de compartilhar no WhatsApp para usando de inglês

                if (Utilidades.getRemoteConfig().getBoolean("daily_quotes_android_remove_button_share_whatsapp_en_language")) {

                    if (Confs.languageCode.equals("en")) {


                        viewHolderMidiaGiphy.whatsAppButton.setVisibility(View.GONE);

                    }

                }

                viewHolderMidiaGiphy.whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Type 8 shares getGifUrl, not the displayed getImageUrl, through
                        // loadImageForShare with modes 0, 3 and 4.
                        Utilidades.loadImageForShare(idMidiaGiphy, midia.getGifUrl(), 0, activity);

                    }
                });

                // Gallery is visible for this type and saves through mode 3.
                viewHolderMidiaGiphy.galleryButton.setVisibility(View.VISIBLE);

                viewHolderMidiaGiphy.galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.loadImageForShare(idMidiaGiphy, midia.getGifUrl(), 3, activity);

                    }
                });

                // The share icon is swapped only when button_share_novo is false.
                if (!Utilidades.getRemoteConfig().getBoolean("button_share_novo")) {

                    viewHolderMidiaGiphy.shareButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_share));

                }

                viewHolderMidiaGiphy.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utilidades.loadImageForShare(idMidiaGiphy, midia.getGifUrl(), 4, activity);

                    }
                });

                // Delegates to toggleFavoriteGif, which updates this holder's icon.
                viewHolderMidiaGiphy.favoriteButton.setOnClickListener(view -> toggleFavoriteGif(midia, viewHolderMidiaGiphy, view));


                // Mudar a imagem do coraçao conforme o favorito

                if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

                    viewHolderMidiaGiphy.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

                } else {

                    viewHolderMidiaGiphy.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

                }

                // Clears chips before appending this item's categories.
                viewHolderMidiaGiphy.chipGroup.removeAllViewsInLayout();

                if (midia.getCategorias().size() > 0) {

                    viewHolderMidiaGiphy.chipGroup.setVisibility(View.VISIBLE);

                    // Adiciona as tags as chips
                    addCategoryChips(this.activity, midia.getCategorias(), viewHolderMidiaGiphy.chipGroup, false);
                } else {
                    viewHolderMidiaGiphy.chipGroup.setVisibility(View.GONE);
                }

                // Esconder o botao de copiar a frase caso nao haja texto

                final String textTitleGifGifsFinal = midia.getTitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                // Subtitle and author are trimmed like the title.
                final String textSubTitleGifGifsFinal = midia.getSubtitle().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");
                final String textAuthorGifGifsFinal = midia.getAuthor().replaceAll("^[\n\r]+", "").replaceAll("[\n\r]+$", "");

                final String textoConjuntoGifGifs = Utilidades.joinTextParts(textTitleGifGifsFinal,textSubTitleGifGifsFinal,textAuthorGifGifsFinal);

                // Copy and audio buttons appear only for a non-empty join.
                if (!textoConjuntoGifGifs.equals("")) {

                    viewHolderMidiaGiphy.copyButton.setVisibility(View.VISIBLE);

                    if (Utilidades.getRemoteConfig().getBoolean("audio_enabled")) {

                        viewHolderMidiaGiphy.audioButton.setVisibility(View.VISIBLE);

                    } else {

                        viewHolderMidiaGiphy.audioButton.setVisibility(View.GONE);

                    }

                    // The copy listener captures this bind's joined text.
                    viewHolderMidiaGiphy.copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(activity.getString(R.string.message_copy_sentence), textoConjuntoGifGifs);
                            clipboard.setPrimaryClip(clip);

                            Toasty.normal(activity, activity.getString(R.string.message_copy_sentence), Toast.LENGTH_SHORT).show();

                        }
                    });


                } else {

                    viewHolderMidiaGiphy.copyButton.setVisibility(View.GONE);

                    viewHolderMidiaGiphy.audioButton.setVisibility(View.GONE);
                }

                break;


            case 10:

                // Button rows open another screen; they span every column.
                ViewHolderMidiaButtonOpenActivity viewHolderMidiaButtonOpenActivity =
                        (ViewHolderMidiaButtonOpenActivity) holder;

                // Full span keeps the button across both columns.
                StaggeredGridLayoutManager.LayoutParams layoutParamsMidiaButtonOpenActivity =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParamsMidiaButtonOpenActivity.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParamsMidiaButtonOpenActivity);

                // Set item views based on your views and data model

                viewHolderMidiaButtonOpenActivity.button.setText(midia.getText());

                // The listener opens the item's screen directly, with no interstitial and no
                // extras.
                viewHolderMidiaButtonOpenActivity.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getActivityClass supplies the target class, started from the adapter's
                        // activity.
                        Intent intent = new Intent(activity, midia.getActivityClass());
                        activity.startActivity(intent);

                        // Logs the name of the screen that launched the target.
                        Log.i("adaaa_", activity.getLocalClassName());

                    }
                });

                break;

            case 12:

                // Grid cells show one scaled thumbnail with overlay icons chosen from the item's
                // own type.
                ViewHolderMidiaGrid viewHolderMidiaGrid = (ViewHolderMidiaGrid) holder;

                // The thumbnail is loaded from getImageUrl whatever the item's type.
                Glide.with(viewHolderMidiaGrid.imageView.getContext()).
                        load(midia.getImageUrl()).into(viewHolderMidiaGrid.imageView);

                // Escala a miniatura para caber na largura de uma coluna

                float scale = Math.min(layoutManager.getWidth() / layoutManager.getSpanCount() - 15.0F, Utilidades.maxGridItemWidth) / midia.getWidth();

                // scale is min(layoutManager.getWidth() / layoutManager.getSpanCount() - 15,
                // Utilidades.maxGridItemWidth) divided by the item
                // width, and both sides are multiplied by it so the aspect ratio holds. E.g. with
                // the min at 300 and a 600x900 item, scale is 0.5 and the cell is 300x450. A zero
                // width gives an infinite scale, which the int casts turn into a width of 0 and a
                // huge height.
                viewHolderMidiaGrid.imageView.getLayoutParams().width = (int) (midia.getWidth() * scale);
                // layoutManager.getWidth() / layoutManager.getSpanCount() is integer division
                // before subtracting 15.0F, e.g. a width of 1081 with 2 spans gives 540, then
                // 525.0.
                viewHolderMidiaGrid.imageView.getLayoutParams().height = (int) (midia.getHeight() * scale);

                // Overlays depend on the type: video icon and duration for 2, gif icon for 7 and
                // 8, template icon for 13. The final branch covers every other type. All start
                // hidden, since a recycled cell still shows its last item's.
                viewHolderMidiaGrid.gifIcon.setVisibility(View.GONE);
                // Video, template, duration and badge overlays are reset together with the gif
                // icon above.
                viewHolderMidiaGrid.videoIcon.setVisibility(View.GONE);
                viewHolderMidiaGrid.templateIcon.setVisibility(View.GONE);
                viewHolderMidiaGrid.durationLayout.setVisibility(View.GONE);
                viewHolderMidiaGrid.badgeIcon.setVisibility(View.GONE);

                // Video cells show the video icon and duration, and the badge follows hasBadge.
                if (midia.getType() == 2) {

                    viewHolderMidiaGrid.videoIcon.setVisibility(View.VISIBLE);
                    viewHolderMidiaGrid.durationLayout.setVisibility(View.VISIBLE);
                    viewHolderMidiaGrid.durationView.setText(Utilidades.formatDuration(midia.getDuration()));

                    // Badge shown only for videos marked with hasBadge.
                    if (midia.hasBadge()) {
                        viewHolderMidiaGrid.badgeIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderMidiaGrid.badgeIcon.setVisibility(View.GONE);
                    }

                } else if (midia.getType() == 7) {

                    viewHolderMidiaGrid.gifIcon.setVisibility(View.VISIBLE);

                } else if (midia.getType() == 8) {

                    // Type 7 shows only the gif icon, while type 8 also follows hasBadge.
                    viewHolderMidiaGrid.gifIcon.setVisibility(View.VISIBLE);

                    if (midia.hasBadge()) {
                        viewHolderMidiaGrid.badgeIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderMidiaGrid.badgeIcon.setVisibility(View.GONE);
                    }

                } else if (midia.getType() == 13) {

                    // Template cells show the badge icon whatever hasBadge says, and the video
                    // icon only when isTemplatePreviewVideo is true.
                    viewHolderMidiaGrid.templateIcon.setVisibility(View.VISIBLE);
                    viewHolderMidiaGrid.badgeIcon.setVisibility(View.VISIBLE);
                    viewHolderMidiaGrid.durationLayout.setVisibility(View.GONE);

                    if (midia.isTemplatePreviewVideo()) {
                        viewHolderMidiaGrid.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderMidiaGrid.videoIcon.setVisibility(View.GONE);
                    }

                } else {

                    // These resets repeat the ones above; only the badge depends on hasBadge here.
                    viewHolderMidiaGrid.gifIcon.setVisibility(View.GONE);
                    viewHolderMidiaGrid.videoIcon.setVisibility(View.GONE);
                    viewHolderMidiaGrid.templateIcon.setVisibility(View.GONE);
                    viewHolderMidiaGrid.durationLayout.setVisibility(View.GONE);

                    if (midia.hasBadge()) {
                        viewHolderMidiaGrid.badgeIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderMidiaGrid.badgeIcon.setVisibility(View.GONE);
                    }

                }

                // Grid cells open without an interstitial; openMidiaByType handles types 1, 2, 3,
                // 7 and 8, so tapping a template cell, or any other type shown under the
                // "templates" filter, does nothing.
                viewHolderMidiaGrid.imageView.setOnClickListener(view -> openMidiaByType(midia, view));

                break;

            // Unknown view types are left as inflated.
            default:

                break;

        }
    }

    /**
     * Each handled type ends in openSwipePosts; types not listed, such as 13, fall out of the
     * switch and nothing opens. The view argument is not read.
     */
    private void openMidiaByType(Midia midia, View view) {

        switch (midia.getType()) {
            case 1: openTypeOne(midia); break;
            case 2: openTypeTwo(midia); break;
            case 3: openTypeThree(midia); break;
            case 7: openTypeSeven(midia); break;
            case 8: openTypeEight(midia); break;
        }

    }

    /**
     * The interstitial result is not read; the item opens once Anuncios reports completion. The
     * view argument is not read.
     */
    private void openTypeOneWithAd(Midia midia, View view) {

        Anuncios.showInterstitial(activity, new Anuncios.OnIntersticialCompleted() {
            @Override
            public void onResult(boolean status) {

                openTypeOne(midia);

            }
        });

    }

    /**
     * Same as openTypeOneWithAd, for type 8 rows.
     */
    private void openTypeEightWithAd(Midia midia, View view) {

        Anuncios.showInterstitial(activity, new Anuncios.OnIntersticialCompleted() {
            @Override
            public void onResult(boolean status) {

                openTypeEight(midia);

            }
        });

    }


    /**
     * Same toggle as the inline listeners, kept as a method so the bind can pass a lambda; the
     * view argument is not read.
     */
    private void toggleFavoriteGif(Midia midia, ViewHolderMidiaGifGifs holder, View view) {

        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

            holder.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

            Analytics.logEvent("favoritos", "desfavoritou");

        } else {

            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

            holder.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

            Analytics.logEvent("favoritos", "favoritou");

        }
    }

    /**
     * Template variant of the favorite toggle; the view argument is not read.
     */
    private void toggleFavoriteTemplate(Midia midia, ViewHolderMidiaTemplate holder, View view) {

        if (Utilidades.getFavoritesDatabase().isFavorite(midia.getId())) {

            Utilidades.getFavoritesDatabase().removeFavorite(midia.getId());

            holder.favoriteButton.setImageResource(R.drawable.ic_action_not_favorite_white);

            Analytics.logEvent("favoritos", "desfavoritou");

        } else {

            Utilidades.getFavoritesDatabase().addFavorite(midia.getId());

            holder.favoriteButton.setImageResource(R.drawable.ic_action_favorite_white);

            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();

            Analytics.logEvent("favoritos", "favoritou");

        }
    }

    /**
     * Audio items open the swipe screen like every other type.
     */
    private void openTypeThree(Midia midia) {

        openSwipePosts(midia);

    }

    /**
     * Gif items open the swipe screen.
     */
    private void openTypeSeven(Midia midia) {

        openSwipePosts(midia);

    }

    /**
     * Type 8 items open the swipe screen.
     */
    private void openTypeEight(Midia midia) {

        openSwipePosts(midia);

    }

    /**
     * Image items open the swipe screen.
     */
    private void openTypeOne(Midia midia) {

        openSwipePosts(midia);

    }

    /**
     * The intent starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     * Passing Midia as an extra means it is Serializable, and it reaches the new
     * screen as a marshalled copy.
     */
    private void openSwipePosts(Midia midia) {

        Intent intent = new Intent(Utilidades.getContext(),
                ActivitySwipePosts.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra key is "media", under which ActivitySwipePosts finds the item.
        intent.putExtra("media", midia);

        Utilidades.getContext().startActivity(intent);

    }

    /**
     * Video items open the swipe screen.
     */
    private void openTypeTwo(Midia midia) {

        openSwipePosts(midia);
    }



    /**
     * Holder for the -1 loading row; binding only sets full span and does nothing with the
     * progress bar.
     */
    public static class ViewHolderLoad extends RecyclerView.ViewHolder {

        protected ProgressBar progressBar;

        public ViewHolderLoad(View view) {
            super(view);

            progressBar = view.findViewById(R.id.progressBar);

        }

    }

    /**
     * Declares no methods; setAnuncioVisibilityListener stores an instance of it.
     */
    interface OnAnuncioVisibilityChanged {

    }

    /**
     * Stores the listener; null is accepted.
     */
    public void setAnuncioVisibilityListener(OnAnuncioVisibilityChanged listener) {
        this.anuncioVisibilityListener = listener;
    }
}
