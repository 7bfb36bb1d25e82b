package videos.para.whatsapp;

public class FragmentChangeableGridList extends FragmentResetScroll {

    public AdapterMidias adapterMidias;

    public SpacesItemDecoration gridSpacing = new SpacesItemDecoration(10);
    /**
     * Refreshes the adapter's span count, then adds spacing only when Confs.gridView is set and
     * removes it otherwise.
     */
    public void updateGridSpacing() {
        if (adapterMidias != null)
            adapterMidias.updateSpanCount();

        if (recyclerView != null) {
            if (Confs.gridView) {
                recyclerView.addItemDecoration(gridSpacing);
            } else {
                recyclerView.removeItemDecoration(gridSpacing);
            }
        }
    }
}
