/*
 * Media list preset to the templates tab and started in grid mode.
 */
package videos.para.whatsapp;

public class FragmentTemplates extends FragmentMidias {
    public FragmentTemplates() {
        this.isGrid = true;
        this.params.put("aba", "templates");
    }
}
