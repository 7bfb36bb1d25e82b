package videos.para.whatsapp.previewcategorias;

/**
 * Holds a category's display name and its lookup key, read only through getters; nothing in this
 * class assigns them.
 */
public class ItemPreviewCategory {
    private String categoryName;
    private String categoryKey;

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
