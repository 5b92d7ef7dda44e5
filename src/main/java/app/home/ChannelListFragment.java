/*
 * Shows a fixed list of channels in a grid. The list is passed to newInstance, stored in the
 * arguments Bundle under "channels" and read back in onCreateView, so the fragment must be created
 * through newInstance. requireArguments throws IllegalStateException when no arguments were set.
 * putSerializable works here because Channel implements java.io.Serializable. Nothing reloads or
 * changes the list after the adapter is built.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalteto.arkaustech.R;

import java.util.ArrayList;

import app.adapter.ChannelAdapter;
import app.model.Channel;
import app.network.ItemOffsetDecoration;

public class ChannelListFragment extends Fragment {

    public RecyclerView recyclerView;

    /**
     * This instance's list, read back from its arguments, so each instance keeps its own and a
     * recreated fragment gets it again.
     */
    ArrayList<Channel> channels;

    ChannelAdapter adapter;

    /**
     * Passes the list through the arguments Bundle, so it is part of the saved state.
     */
    public static ChannelListFragment newInstance(ArrayList<Channel> chans) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putSerializable("channels", chans);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.bajubolantap, container, false);
        // The key must match the one newInstance writes; the cast is unchecked, so a Bundle
        // holding another type under "channels" fails only when the list is used.
        channels = (ArrayList<Channel>) requireArguments().getSerializable("channels");
        recyclerView = vi.findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(false);
        // With nested scrolling off, the list does not take nested scroll gestures itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);

        // This grid manager is the one in effect when the view is returned, with its column count
        // from the number_of_column resource.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mNoOfColumns));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets the same list object read from the arguments.
        adapter = new ChannelAdapter(getActivity(), channels);
        recyclerView.setAdapter(adapter);
        return vi;
    }
}
