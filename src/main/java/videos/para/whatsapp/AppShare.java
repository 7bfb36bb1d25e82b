/*
 * An immutable value holder: set once in the constructor and read only through getters.
 */
package videos.para.whatsapp;

/**
 * One target of the share dialog: the app's package (null for the system chooser), the intent
 * action, the name and icon shown, and the tag sent with the share statistic.
 */
public class AppShare {
    private final String packageName;
    private final String action;
    private final String name;
    /**
     * A drawable resource id, e.g. R.drawable.icon_whatsapp.
     */
    private final int icon;
    private final String tag;

    /**
     * Arguments go in the order package, action, name, icon, tag, as ImageShareFileWriter passes
     * them for WhatsApp.
     */
    public AppShare(String packageName, String action, String name, int icon, String tag) {
        this.packageName = packageName;
        this.action = action;
        this.name = name;
        this.icon = icon;
        this.tag = tag;
    }

    public String getPackageName() { return packageName; }
    public String getAction() { return action; }
    public String getName() { return name; }
    public int getIcon() { return icon; }
    public String getTag() { return tag; }
}
