/*
 * Feeds the swipe pager with rows of several kinds: image, video and gif posts, template posts
 * mapped to the layout of their media kind, banner and native ad rows, and a trailing loading row.
 * The activity appends pages by adding a loading row, then replacing it with posts and calling
 * insertAds, which places ad placeholders at remote-configured positions. Binding fills chips,
 * favorite and copy actions, visibility and share buttons from each Midia. Video rows use
 * ExoPlayer instances from position-keyed maps that start playback when the row is attached and
 * stop it when detached, and the activity drives pause, resume and release of those players.
 */
package videos.para.whatsapp.swipeposts;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import videos.para.whatsapp.AdapterMidias;
import videos.para.whatsapp.Analytics;
import videos.para.whatsapp.Anuncios;
import videos.para.whatsapp.Confs;
import videos.para.whatsapp.Midia;
import videos.para.whatsapp.R;
import videos.para.whatsapp.Utilidades;

@UnstableApi
public class AdapterSwipePosts extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Used for resources, the clipboard, toasts and the share helpers.
     */
    private final Activity activity;
    /**
     * The pager's rows in order: posts plus placeholder Midia items with id 0 for ads and loading;
     * indexes here are the pager's adapter positions.
     */
    private final ArrayList<Midia> items = new ArrayList<>();

    /**
     * Players and their views keyed by adapter position; within this class they are only read, and
     * both maps are handed to each video holder's bindPlayers.
     */
    private SparseArray<ExoPlayer> players = new SparseArray<>();
    private SparseArray<PlayerView> playerViews = new SparseArray<>();

    /**
     * adInserted records that the first ad went in at firstAdIndex; lastAdPosition is the index of
     * the most recent ad row, from which the next one is counted.
     */
    private boolean adInserted = false;
    private int lastAdPosition = 0;

    /**
     * Both come from remote config in the constructor; a value of 0 in either turns insertAds into
     * a no-op.
     */
    int adInterval = 0;
    int firstAdIndex = 0;

    public AdapterSwipePosts(Activity activity) {
        this.activity = activity;

        // The remote config longs are narrowed to int by the casts.
        adInterval = (int) Utilidades.getRemoteConfig().getLong("qtd_posts_exibir_anuncio_lista");
        firstAdIndex = (int) Utilidades.getRemoteConfig().getLong("qtd_midias_exibir_primeiro_anuncio_lista_compartilhador");
    }

    /**
     * The share helpers differ only in what they load and the mode number: those logged as galeria
     * pass 3 and those logged as geral_direto pass 4. Image helpers send the image URL to
     * loadGifForShare, video helpers the video URL to a download method, and gif helpers the gif
     * URL to loadImageForShare.
     */
    private void shareFromGallery(Midia item, View v) {
        Utilidades.loadGifForShare(item.getImageUrl(), item.getLabel(), item.getId(), 3, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");
    }

    private void shareFromGeneral(Midia item, View v) {
        Utilidades.loadGifForShare(item.getImageUrl(), item.getLabel(), item.getId(), 4, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");
    }

    private void shareImageFromGallery(Midia item, View view) {
        Utilidades.loadGifForShare(item.getImageUrl(), item.getLabel(), item.getId(), 3 , this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");
    }

    private void shareImageFromGeneral(Midia item, View view) {
        Utilidades.loadGifForShare(item.getImageUrl(), item.getLabel(), item.getId(), 4, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");
    }

    private void shareVideoFromGallery(Midia item, View view) {
        // Gallery video sharing goes through downloadVideoToGallery, while the general variant
        // uses downloadVideoWithExecutor.
        Utilidades.downloadVideoToGallery(item.getVideoUrl(), item.getId(), 3, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");
    }

    private void shareVideoFromGeneral(Midia item, View view) {
        Utilidades.downloadVideoWithExecutor(item.getVideoUrl(), item.getId(), 4, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");
    }

    private void shareGifFromGallery(Midia item, View view) {
        Utilidades.loadImageForShare(item.getId(),item.getGifUrl(), 3, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "galeria");
    }

    private void shareGifFromGeneral(Midia item, View view) {
        Utilidades.loadImageForShare(item.getId(),item.getGifUrl(), 4, this.activity);
        Analytics.logEventWithParam("compartilhou", "botao_share", "geral_direto");
    }

    /**
     * Runs when a native ad arrives: inflates the native ad layout with the Utilidades context and
     * no parent, fills it through Anuncios and adds it to the row's container, which the bind step
     * emptied before the request.
     */
    private static void populateNativeAd(ViewHolderAd holder, NativeAd nativeAd) {
        Context context = Utilidades.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.item_swipe_native_ad, null);
        Anuncios.populateNativeAdView(nativeAd, adView);
        holder.adContainer.addView(adView);
    }

    // Inserts ad rows every adInterval items, alternating banner and native ads
    public void insertAds() {
        if (adInterval == 0 || firstAdIndex == 0 || !Confs.adsEnabled) {
            return;
        }

        // Placeholder rows carry only an id of 0 and an ad type; onBindViewHolder builds the real
        // ad when the row is bound.
        Midia bannerItem = new Midia();
        bannerItem.setId(0);
        bannerItem.setType(ADMAV_BANNER);

        Midia nativeItem = new Midia();
        nativeItem.setId(0);
        nativeItem.setType(ADMAV_NATIVE);

        if(!adInserted && this.items.size() >= firstAdIndex) {
            this.items.add(firstAdIndex, bannerItem);
            this.notifyItemInserted(firstAdIndex);
            this.lastAdPosition = firstAdIndex;
            adInserted = true;
        }

        // Worked example with firstAdIndex 3 and adInterval 4 on 7 rows: a banner goes to 3 (8
        // rows), then 3+4=7 is within the size so a native goes to 7 (9 rows), and 11 is past the
        // end so the loop stops. The <= lets an ad be appended at the very end.
        int nextPosition = this.lastAdPosition + adInterval;
        while(nextPosition <= this.items.size()) {
            // The kind of the last ad row decides the next: after a banner comes a native, after
            // anything else a banner, so the two alternate.
            if(this.getItemViewType(this.lastAdPosition) == ADMAV_BANNER) {
                this.items.add(nextPosition, nativeItem);
            } else {
                this.items.add(nextPosition, bannerItem);
            }

            this.notifyItemInserted(nextPosition);
            this.lastAdPosition = nextPosition;

            Log.i("adaaa_", "added: " + nextPosition);
            nextPosition = this.lastAdPosition + adInterval;
        }
    }

    /**
     * Appends a placeholder row of type LOADING, which onCreateViewHolder gives the loading
     * layout; replaceLoadingItem expects it to be last.
     */
    public void addLoadingItem() {
        Midia item = new Midia();
        item.setId(0);
        item.setType(LOADING);

        this.items.add(item);
        this.notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Appends without a loading row; the activity uses it for the first post.
     */
    public void appendItems(ArrayList items) {
        int oldSize = this.items.size();
        this.items.addAll(items);
        this.notifyItemRangeInserted(oldSize, items.size());
    }

    /**
     * Precondition: the list is not empty and its last row is the loading row. On an empty list,
     * remove(-1) throws. With no items the loading row is just removed.
     */
    public void replaceLoadingItem(ArrayList items) {
        int oldSize = this.items.size();

        this.items.remove(oldSize - 1);
        this.items.addAll(items);

        // Worked example: 5 rows with the loading row at 4 and 3 new posts give 7 rows; row 4 is
        // reported changed, since the first post takes its slot, and 2 rows are reported inserted
        // from 5.
        if(items.size() > 0) this.notifyItemChanged(oldSize - 1); else this.notifyItemRemoved(oldSize - 1);
        if(items.size() > 1) {
            this.notifyItemRangeInserted(oldSize, items.size() - 1);
        }
    }

    /**
     * Returns the adapter's own list, so the activity's end-of-list check counts ad and loading
     * rows.
     */
    public ArrayList getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Items of type TEMPLATE get a combined view type depending on the kind of media they hold
    @Override
    public int getItemViewType(int position) {
        // The gif check comes first, so a TEMPLATE item that is both gif and video maps to TEMPLATE_GIF.
        return (items.get(position).getType() == TEMPLATE && items.get(position).isTemplateGif() ? TEMPLATE_GIF : (items.get(position).getType() == TEMPLATE && items.get(position).isTemplatePreviewVideo() ? TEMPLATE_VIDEO : (items.get(position).getType() == TEMPLATE ? TEMPLATE_IMAGE : items.get(position).getType())));
    }

    /**
     * Stops the player at this position, if there is one, rather than pausing it.
     */
    public void pausePlayer(int position) {
        ExoPlayer player = players.get(position);

        if(player != null) {
            player = players.get(position);
            player.stop();
        }
    }

    /**
     * Since a stopped player has to be set up again, the item's video URL is set, prepared and
     * started, and the view reattached; a player at this position needs a matching playerView
     * entry.
     */
    public void resumePlayer(int position) {
        ExoPlayer player = players.get(position);
        if(player != null) {
            PlayerView playerView = playerViews.get(position);

            player.setMediaItem(MediaItem.fromUri(Uri.parse(items.get(position).getVideoUrl())));
            player.prepare();
            player.setPlayWhenReady(true);

            playerView.setPlayer(player);
        }
    }

    /**
     * Stops and releases every player in the map; entries stay in the map afterwards.
     */
    public void releasePlayers() {
        for(int i = 0; i < players.size(); i++) {
            if(players.valueAt(i) != null) {
                players.valueAt(i).stop();
                players.valueAt(i).release();
            }
        }
    }

    /**
     * Dispatches on the holder's view type, which onCreateViewHolder matched to the holder class,
     * so each cast holds; loading rows fall through with nothing bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Midia item = this.items.get(position);

        if(holder.getItemViewType() == IMAGE || holder.getItemViewType() == TEMPLATE_IMAGE) {
            ViewHolderImage _holder = (ViewHolderImage) holder;

            // bindActions runs before bindVisibility, so the template rule that hides like and
            // copy wins over the visibility bindActions sets.
            this.bindCategoryChips(_holder, item, this.activity);
            this.bindActions(_holder, item);
            this.bindVisibility(_holder, item);

            Glide.with(activity.getApplicationContext())
                    .load(item.getImageUrl())
                    .into(_holder.image);

            _holder.whatsappButton.setOnClickListener(v -> shareFromGallery(item, v));

            if (Confs.languageCode.equals("en")) {
                _holder.saveButton.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_action_save_photo_en));
            }

            _holder.saveButton.setOnClickListener(v -> shareFromGeneral(item, v));
            _holder.whatsappButton.setOnClickListener(v -> shareImageFromGallery(item, v));
            _holder.saveButton.setOnClickListener(v -> shareImageFromGeneral(item, v));
        } else if(holder.getItemViewType() == VIDEO || holder.getItemViewType() == TEMPLATE_VIDEO) {
            ViewHolderVideo _holder = (ViewHolderVideo) holder;

            this.bindCategoryChips(_holder, item, this.activity);
            this.bindActions(_holder, item);
            this.bindVisibility(_holder, item);

            // The holder receives the position-keyed maps; onViewAttachedToWindow later looks up
            // its player and view there by position.
            _holder.bindPlayers(this.players, this.playerViews);

            _holder.whatsappButton.setOnClickListener(v -> shareVideoFromGallery(item, v));
            _holder.saveButton.setOnClickListener(v -> shareVideoFromGeneral(item, v));
        } else if(holder.getItemViewType() == ADMAV_BANNER) {
            ViewHolderAd _holder = (ViewHolderAd) holder;

            // Clearing first keeps a recycled ad row from stacking banners; a new banner view is
            // made on each bind.
            _holder.adContainer.removeAllViewsInLayout();
            _holder.adContainer.addView(Anuncios.createBannerView());
        } else if(holder.getItemViewType() == ADMAV_NATIVE) {
            ViewHolderAd _holder = (ViewHolderAd) holder;

            // Each bind of a native row clears the container and starts a fresh ad request; the ad
            // is added in populateNativeAd when it arrives.
            _holder.adContainer.removeAllViewsInLayout();

            AdLoader.Builder builder = new AdLoader.Builder(Utilidades.getContext(), Utilidades.getContext().getString(R.string.ad_unit_id_native))
                    .forNativeAd(nativeAd -> populateNativeAd(_holder, nativeAd));

            // Native video ads start muted and ask for custom controls, and any media aspect ratio
            // is accepted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .setCustomControlsRequested(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();
            // This request is a plain AdRequest built here, not one from Anuncios.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (holder.getItemViewType() == GIF || holder.getItemViewType() == TEMPLATE_GIF) {
            ViewHolderGifGifs _holder = (ViewHolderGifGifs) holder;

            this.bindCategoryChips(_holder, item, this.activity);
            this.bindActions(_holder, item);
            this.bindVisibility(_holder, item);

            // A recycled holder's earlier load is cancelled, so it can't land on this item.
            Glide.with(activity.getApplicationContext()).clear(_holder.imageTarget);
            // The still image loads first as a bitmap and becomes the Fresco placeholder, then a
            // controller plays the gif URL with autoplay on, so the still shows until the
            // animation is ready.
            _holder.imageTarget = Glide.with(activity.getApplicationContext()).asBitmap().load(item.getImageUrl()).into(
                    new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bmap, Transition transition) {
                            BitmapDrawable bmapDrawable = new BitmapDrawable(activity.getResources(), bmap);

                            GenericDraweeHierarchy hierarchy = _holder.gifImage.getHierarchy();
                            hierarchy.setPlaceholderImage(bmapDrawable, ScalingUtils.ScaleType.FIT_CENTER);
                            _holder.gifImage.setHierarchy(hierarchy);

                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(item.getGifUrl()).setAutoPlayAnimations(true).build();
                            _holder.gifImage.setController(controller);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {
                            // Once Glide clears the target its bitmap must no longer be shown, so
                            // the placeholder is swapped for the drawable Glide passes, which may
                            // be null.
                            _holder.gifImage.getHierarchy().setPlaceholderImage(drawable);
                        }
                    }
            );

            _holder.whatsappButton.setOnClickListener(v -> shareGifFromGallery(item, v));
            _holder.saveButton.setOnClickListener(v -> shareGifFromGeneral(item, v));
        }
    }

    /**
     * The TEMPLATE variants are 130 plus the base type: IMAGE 1 gives 131, VIDEO 2 gives 132, GIF 8
     * gives 138. LOADING and any unknown type get the loading layout.
     */
    public static final int IMAGE = 1, VIDEO = 2, GIF = 8, TEMPLATE = 13, TEMPLATE_IMAGE = 131, TEMPLATE_VIDEO = 132, TEMPLATE_GIF = 138, LOADING = -1, ADMAV_BANNER = 5, ADMAV_NATIVE = 6;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each TEMPLATE variant shares its base type's layout.
        if(viewType == IMAGE || viewType == TEMPLATE_IMAGE) {
            View v = inflater.inflate(R.layout.item_swipe_image, parent, false);
            result = new ViewHolderImage(v);
        } else if (viewType == VIDEO || viewType == TEMPLATE_VIDEO) {
            View v = inflater.inflate(R.layout.item_swipe_video, parent, false);
            result = new ViewHolderVideo(v);
        } else if (viewType == ADMAV_BANNER || viewType == ADMAV_NATIVE) {
            View v = inflater.inflate(R.layout.item_swipe_ad, parent, false);
            result = new ViewHolderAd(v);
        } else if (viewType == GIF || viewType == TEMPLATE_GIF) {
            View v = inflater.inflate(R.layout.item_swipe_gif_gifs, parent, false);
            result = new ViewHolderGifGifs(v);
        } else {
            View v = inflater.inflate(R.layout.item_swipe_loading, parent, false);
            result = new ViewHoldermediaSwipeLoad(v);
        }

        return result;
    }

    /**
     * Copies the text to the clipboard with common_mensagem as the clip label and shows that same
     * string as a toast.
     */
    private void copyText(String text, View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.common_mensagem), text));

        Toasty.normal(activity, activity.getString(R.string.common_mensagem)).show();
    }

    /**
     * Flips the favorite state by reading it from the database first, then sets the icon to match
     * and logs the change; a toast appears only when adding.
     */
    private void toggleFavorite(Midia item, ViewHoldermediaSwipeBase holder, View v) {
        boolean isFavorite = Utilidades.getFavoritesDatabase().isFavorite(item.getId());

        if(isFavorite) {
            Utilidades.getFavoritesDatabase().removeFavorite(item.getId());

            holder.favoriteToggleButton.setImageResource(R.drawable.favorite_icon);
            Analytics.logEvent("favoritos", "desfavoritou");
        } else {
            Utilidades.getFavoritesDatabase().addFavorite(item.getId());

            holder.favoriteToggleButton.setImageResource(R.drawable.favorite_filled_icon);
            Toasty.normal(activity, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();
            Analytics.logEvent("favoritos", "favoritou");
        }
    }

    private void bindActions(ViewHoldermediaSwipeBase holder, Midia item) {
        // Holders are recycled, so the favorite icon is reset from the database on every bind.
        boolean isFavorite = Utilidades.getFavoritesDatabase().isFavorite(item.getId());

        if(isFavorite) {
            holder.favoriteToggleButton.setImageResource(R.drawable.favorite_filled_icon);
        } else {
            holder.favoriteToggleButton.setImageResource(R.drawable.favorite_icon);
        }

        // The listener captures this holder and item, so a recycled holder is rewired on each
        // bind.
        holder.favoriteToggleButton.setOnClickListener(v -> toggleFavorite(item, holder, v));

        String title = item.getTitle();
        String subtitle = item.getSubtitle();
        String author = item.getAuthor();

        // Leading and trailing runs of newline and carriage return are stripped, and inner line
        // breaks stay. For example, "\n|Hi\r" becomes "|Hi". title, subtitle and author
        // must not be null.
        title = title.replaceAll("^[\n\r]+", "");
        title = title.replaceAll("[\n\r]+$", "");

        subtitle = subtitle.replaceAll("^[\n\r]+", "");
        subtitle = subtitle.replaceAll("[\n\r]+$", "");

        author = author.replaceAll("^[\n\r]+", "");
        author = author.replaceAll("[\n\r]+$", "");

        // If joinTextParts gives an empty string, copy and like are both hidden; otherwise both
        // show and copy uses the cleaned text.
        String textToCopy = Utilidades.joinTextParts(title, subtitle, author);
        if (!textToCopy.equals("")) {
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.copyButton.setOnClickListener(v -> copyText(textToCopy, v));
        } else {
            holder.copyButton.setVisibility(View.GONE);
            holder.likeButton.setVisibility(View.GONE);
        }
    }

    private void bindVisibility(ViewHoldermediaSwipeBase holder, Midia item) {
        // TEMPLATE rows show the title and action but hide like, copy, WhatsApp and save.
        if (item.hasBadge() || item.getType() == TEMPLATE) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
        }

        if(item.getType() == TEMPLATE) {
            holder.likeButton.setVisibility(View.GONE);
            holder.copyButton.setVisibility(View.GONE);
            holder.whatsappButton.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.GONE);
        }

        // The casts hold because plain IMAGE, VIDEO and GIF items always get ViewHolderImage,
        // ViewHolderVideo and ViewHolderGifGifs; TEMPLATE rows skip this block.
        if(item.getType() == IMAGE) {
            ((ViewHolderImage) holder).caption.setVisibility(View.VISIBLE);
        } else if(item.getType() == VIDEO) {
            ((ViewHolderVideo) holder).caption.setVisibility(View.VISIBLE);
        } else if(item.getType() == GIF) {
            ((ViewHolderGifGifs) holder).caption.setVisibility(View.VISIBLE);
        }
    }

    private void bindCategoryChips(ViewHoldermediaSwipeBase holder, Midia item, Activity activity) {
        // Old chips are removed first so a recycled holder shows only this item's categories; the
        // categories list must not be null.
        holder.chipGroup.removeAllViewsInLayout();

        if(item.getCategorias().size() > 0) {
            holder.chipGroup.setVisibility(View.VISIBLE);
            AdapterMidias.addCategoryChipsWithElevation(activity, item.getCategorias(), holder.chipGroup, false, true);
        } else {
            holder.chipGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // The item, player and view are looked up by adapter position, so the maps need entries
        // for every attached video position.
        int pos = holder.getAdapterPosition();
        Midia item = this.items.get(pos);

        if(this.getItemViewType(pos) == VIDEO || this.getItemViewType(pos) == TEMPLATE_VIDEO) {
            if(holder instanceof ViewHolderVideo) {
                PlayerView playerView = playerViews.get(pos);
                ExoPlayer player =  players.get(pos);

                // Each attach reloads the video from its URL and starts it, then the player view
                // is placed into the holder's container.
                player.setMediaItem(MediaItem.fromUri(Uri.parse(item.getVideoUrl())));
                player.prepare();
                player.setPlayWhenReady(true);

                playerView.setPlayer(player);

                ((ViewHolderVideo) holder).playerContainer.addView(playerView);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        int pos = holder.getAdapterPosition();

        if(this.getItemViewType(pos) == VIDEO || this.getItemViewType(pos) == TEMPLATE_VIDEO) {
            if(holder instanceof ViewHolderVideo) {
                ViewHolderVideo _holder = (ViewHolderVideo) holder;
                // The view is removed and the player stopped only if this position's player view
                // is in the container, so a detach without a matching attach changes nothing.
                int viewIndex = _holder.playerContainer.indexOfChild(this.playerViews.get(pos));
                if(viewIndex >= 0) {
                    _holder.playerContainer.removeViewAt(viewIndex);
                    this.players.get(pos).stop();
                }
            }
        }
    }
}
