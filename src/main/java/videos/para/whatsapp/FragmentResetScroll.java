/*
 * Base fragment holding a public recyclerView that subclasses assign in onCreateView.
 */
package videos.para.whatsapp;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentResetScroll extends Fragment {
    public RecyclerView recyclerView;
}
