/*
 * Shows the channels held by a CategoryStore in a grid and reloads them from the store each time
 * the fragment resumes. onCreateView inflates the layout, sets up the grid and the empty-state
 * panel, and starts with an empty list. onResume then replaces the list with store.getChannels(),
 * and refreshList puts a new ChannelAdapter on the RecyclerView. refreshList reads the views that
 * onCreateView stores, so it only works after onCreateView has run. A back key press swaps this
 * fragment in R.id.Container for a new HomeFragment.
 */
package app.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalteto.arkaustech.R;

import java.util.ArrayList;

import app.adapter.ChannelAdapter;
import app.model.Channel;
import app.network.ItemOffsetDecoration;
import app.core.db.CategoryStore;

public class CategoryFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Rebuilt by every refreshList call, so it always wraps the list from the latest onResume.
     */
    ChannelAdapter adapter;

    /**
     * Empty from onCreateView until the first onResume, which replaces it with whatever the store
     * returns.
     */
    ArrayList<Channel> channels;

    private LinearLayout emptyView;
    CategoryStore store;

    private void refreshList () {
        // A fresh adapter is built on every refresh because channels may now point at a
        // different list.
        adapter = new ChannelAdapter(getActivity(), channels);
        recyclerView.setAdapter(adapter);

        // For example, a store with no channels gives a count of 0, which shows the not-found
        // panel and hides nothing else.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.erapershabat, container, false);

        channels  = new ArrayList<Channel>();
        store = new CategoryStore(getActivity());

        emptyView = vi.findViewById(R.id.lyt_not_found);
        recyclerView = vi.findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so it can differ by device
        // configuration without code changes.
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mNoOfColumns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);



        recyclerView.addItemDecoration(itemDecoration);
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        vi.setFocusableInTouchMode(true);
        vi.requestFocus();
        vi.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is matched, so one press of back, which sends a down and an up
                // event, navigates once; returning true consumes it, and other keys return false
                // and pass on.
                if(keyCode== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){

                    HomeFragment homeFragment = new HomeFragment();
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction ft= manager.beginTransaction();
                    ft.replace(R.id.Container, homeFragment);
                    ft.commit();
                    return true;
                }
                return false;
            }
        });
        return vi;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreateView means changes made to the store while
        // another screen was on top appear on return.
        channels =  store.getChannels();
        refreshList();
    }
}
