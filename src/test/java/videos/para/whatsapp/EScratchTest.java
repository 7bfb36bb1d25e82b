package videos.para.whatsapp;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EScratchTest extends ServerTestBase {
    @Test
    public void dump() {
        ActivityPrincipal a = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("FragmentMidias") != null);
        FragmentMidias f = (FragmentMidias) a.getSupportFragmentManager().findFragmentByTag("FragmentMidias");
        waitFor(() -> f.adapterMidias != null && f.adapterMidias.getItemCount() > 0);
        waitFor(() -> f.recyclerView.getChildCount() > 0);
        System.out.println("EDUMP rv " + f.recyclerView.getWidth() + "x" + f.recyclerView.getHeight() + " screenPx=" + Utilidades.screenWidthPx + " count=" + f.adapterMidias.getItemCount());
        for (int i = 0; i < f.recyclerView.getChildCount(); i++) {
            View c = f.recyclerView.getChildAt(i);
            TextView t = c.findViewById(R.id.texto);
            System.out.println("EDUMP child " + i + " type=" + f.recyclerView.getChildViewHolder(c).getItemViewType() + " " + c.getWidth() + "x" + c.getHeight() + (t != null ? " texto w=" + t.getWidth() + " '" + t.getText() + "'" : ""));
        }
        a.findViewById(R.id.viewGrid).performClick();
        waitFor(() -> true);
        System.out.println("EDUMP grid span=" + ((androidx.recyclerview.widget.StaggeredGridLayoutManager) f.recyclerView.getLayoutManager()).getSpanCount() + " type0=" + f.adapterMidias.getItemViewType(2));
        for (int i = 0; i < f.recyclerView.getChildCount(); i++) {
            View c = f.recyclerView.getChildAt(i);
            System.out.println("EDUMP gchild " + i + " type=" + f.recyclerView.getChildViewHolder(c).getItemViewType() + " " + c.getWidth() + "x" + c.getHeight());
        }
    }
}
