/*
 * Holds one feed item: its id and type, texts, media file names, sizes, promotion and template
 * flags and categories, filled through setters and read back by the row holders. File names become
 * full URLs by prefixing Confs.imagesUrl on each read. The stored size is already scaled to the
 * screen width. While a row is bound, the adapter hands the row's holder and layout manager to the
 * item, so initGif can load into the gif holder's view. registerShare reports a share of this item
 * by its id.
 */
package videos.para.whatsapp;

import android.content.Context;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of the feed as the server sends it (RetornarMidiasJson, ReturnPostsSwipeJson). The
 * media fields hold file names under Confs.imagesUrl. Holders and layout manager belong to the
 * current bind only and are not serialized.
 */
public class Midia implements Serializable {

    /**
     * Server id of the item; registerShare sends it with every share statistic.
     */
    private int id;
    private int type;
    /**
     * Every text and file name starts as an empty string rather than null, so a new item builds a
     * URL and answers hasImage without throwing.
     */
    private String text = "";
    private String shareText = "";
    private String image = "";
    private String video = "";
    private String audio = "";
    private String gif = "";
    private float width;
    private float height;
    private int videoDuration;
    private long videoBytes;
    private long audioBytes;
    private long gifBytes;
    private String link = "";
    private boolean sharePromo;
    private boolean shareOnlyWhatsPromo;
    /**
     * Starts empty. setCategories keeps the given list itself, and getCategorias hands out that
     * same list, so changes made through either are shared.
     */
    private ArrayList<ItemCategoria> categorias = new ArrayList<>();
    private String ownText = "";
    private String highlightText = "";
    private String authorText = "";
    private String template = "";
    private long templateBytes;
    private boolean templatePreviewVideo;
    private boolean mediaTemplate;
    private boolean templateGif;
    private Class activityClass;

    /**
     * Unlike the four fields below, position is not transient and is serialized with the item.
     */
    private int position;
    /**
     * The holders and layout manager are transient: they point to views of the current bind and
     * come back null after deserialization, so each bind sets them again.
     */
    private transient ViewHolderMidiaVideo videoHolder;
    private transient ViewHolderMidiaAudio audioHolder;
    private transient ViewHolderMidiaGif gifHolder;
    private transient StaggeredGridLayoutManager layoutManager;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    /**
     * The text that goes with the item when it is shared (texto_share).
     */
    public String getLabel() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }

    /**
     * With an empty file name the URL is just Confs.imagesUrl; hasImage tells the two cases apart.
     */
    public String getImageUrl() { return Confs.imagesUrl + image; }
    /**
     * Compares with the empty string, so a file name set to null makes this throw.
     */
    public boolean hasImage() { return !image.equals(""); }
    public void setImage(String image) { this.image = image; }

    public String getVideoUrl() { return Confs.imagesUrl + video; }
    public void setVideo(String video) { this.video = video; }

    public String getAudioUrl() { return Confs.imagesUrl + audio; }
    public void setAudio(String audio) { this.audio = audio; }

    public String getGifUrl() { return Confs.imagesUrl + gif; }
    public void setGif(String gif) { this.gif = gif; }

    public float getWidth() { return width; }
    /**
     * Both getters return the display size set by setDimensions, not the size the server sent.
     */
    public float getHeight() { return height; }
    /**
     * Takes the server's size of the media and keeps the size it shows at: the screen's width, with
     * the height in proportion (0 for an item with no size, such as a text).
     */
    public void setDimensions(float width, float height) {
        // The server width serves only as the divisor. For a 1080 by 1920 media on a 360 wide
        // screen, width becomes 360 and height becomes 1920 * 360 / 1080 = 640.
        this.width = Utilidades.screenWidthFloat;
        // A width of zero or less skips the division and gives a height of 0, whatever height was
        // passed.
        this.height = width > 0 ? height * this.width / width : 0;
    }

    public int getDuration() { return videoDuration; }
    public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }

    public void setVideoBytes(long videoBytes) { this.videoBytes = videoBytes; }

    public long getAudioBytes() { return audioBytes; }
    public void setAudioBytes(long audioBytes) { this.audioBytes = audioBytes; }

    public void setGifBytes(long gifBytes) { this.gifBytes = gifBytes; }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }

    /**
     * Promotions with share_promo show their indicator.
     */
    public boolean isIndicatorVisible() { return sharePromo; }
    public void setSharePromo(boolean sharePromo) { this.sharePromo = sharePromo; }

    /**
     * Promotions shared only on WhatsApp hide the general share button.
     */
    public boolean isShareDisabled() { return shareOnlyWhatsPromo; }
    public void setShareOnlyWhatsPromo(boolean shareOnlyWhatsPromo) { this.shareOnlyWhatsPromo = shareOnlyWhatsPromo; }

    public ArrayList<ItemCategoria> getCategorias() { return categorias; }
    public void setCategories(ArrayList<ItemCategoria> categorias) { this.categorias = categorias; }

    // texto_propria, texto_destaque and texto_autor: the parts joined for copy and text share
    public String getTitle() { return ownText; }
    public void setOwnText(String ownText) { this.ownText = ownText; }

    public String getSubtitle() { return highlightText; }
    public void setHighlightText(String highlightText) { this.highlightText = highlightText; }

    public String getAuthor() { return authorText; }
    public void setAuthorText(String authorText) { this.authorText = authorText; }

    public void setTemplate(String template) { this.template = template; }

    public void setTemplateBytes(long templateBytes) { this.templateBytes = templateBytes; }

    /**
     * A template whose preview is a video.
     */
    public boolean isTemplatePreviewVideo() { return templatePreviewVideo; }
    public void setTemplatePreviewVideo(boolean templatePreviewVideo) { this.templatePreviewVideo = templatePreviewVideo; }

    /**
     * A media that is also a template carries the badge (selo) on its thumb.
     */
    public boolean hasBadge() { return mediaTemplate; }
    public void setMediaTemplate(boolean mediaTemplate) { this.mediaTemplate = mediaTemplate; }

    public boolean isTemplateGif() { return templateGif; }
    public void setTemplateGif(boolean templateGif) { this.templateGif = templateGif; }

    public Class getActivityClass() { return activityClass; }

    public void setPosition(int position) { this.position = position; }
    public void setLayoutManager(StaggeredGridLayoutManager layoutManager) { this.layoutManager = layoutManager; }
    public void setVideoHolder(ViewHolderMidiaVideo videoHolder) { this.videoHolder = videoHolder; }
    public void setAudioHolder(ViewHolderMidiaAudio audioHolder) { this.audioHolder = audioHolder; }
    public void setGifHolder(ViewHolderMidiaGif gifHolder) { this.gifHolder = gifHolder; }

    /**
     * Loads the animated gif into the animation view of the bound holder.
     */
    public void initGif() {
        // gifHolder must already be set by setGifHolder for this bind. On a fresh or deserialized
        // item it is null, and this call throws.
        Glide.with(gifHolder.animationView.getContext()).load(getGifUrl()).into(gifHolder.animationView);
    }

    /**
     * Posts the share statistic; typeShareApp is the share code (0 WhatsApp, 1 Facebook,
     * 2 Instagram, 4 general).
     */
    public void registerShare(Context context, int typeShareApp) {
        // Only the item id and the media share type go along with the code;
        // Utilidades.sendShareStatistic does the sending.
        Utilidades.sendShareStatistic(context, id, typeShareApp, Utilidades.TipoShare.Midia);
    }
}
