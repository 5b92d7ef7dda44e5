/*
 * Downloads the latest channels from a server and shows them in a grid. onCreateView builds the
 * views and, only when a network reports connected, starts FetchLatestTask with a URL that carries
 * latest=0 and the package name. The task fetches the body with NetworkUtils.fetchUrl off the main
 * thread. onPostExecute, back on the main thread, turns each element of the "STREAME" array into a
 * Channel, appends it to channels and calls refreshList. Without a network no request is sent and
 * refreshList never runs. A back key press returns to a new HomeFragment in R.id.Container.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ChannelAdapter;
import app.model.Channel;
import app.network.ItemOffsetDecoration;
import app.network.NetworkUtils;

public class LatestFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * A new adapter is made on each refreshList call.
     */
    ChannelAdapter adapter;

    /**
     * Starts empty and grows only in onPostExecute, so a repeated fetch on the same instance would
     * append rather than replace.
     */
    ArrayList<Channel> channels;
    /**
     * Static, shared by every instance and reset by each onCreateView.
     */
    public static String packageName;
    private LinearLayout emptyView;
    private void refreshList () {
        adapter = new ChannelAdapter(getActivity(), channels);
        recyclerView.setAdapter(adapter);

        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.erapershabat, container, false);
        packageName = getContext().getPackageName();
        channels  = new ArrayList<Channel>();

        emptyView = vi.findViewById(R.id.lyt_not_found);
        recyclerView = vi.findViewById(R.id.vertical_courses_list);
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mNoOfColumns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);



        recyclerView.addItemDecoration(itemDecoration);
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            // The query sends latest=0 and the package name under tadondo; one task starts per
            // onCreateView.
            new FetchLatestTask().execute("https://api.example/nback/"+getString(R.string.direct)+"?latest=0&tadondo="+packageName);

        }


        vi.setFocusableInTouchMode(true);
        vi.requestFocus();
        vi.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down half of a back press is handled, so navigation happens once;
                // returning true stops further handling.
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

    @SuppressLint("StaticFieldLeak")
    private class FetchLatestTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // fetchUrl blocks, which is why it runs here and not on the main thread; it returns
            // null on failure.
            return NetworkUtils.fetchUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null or empty bodies show the not-found panel and leave the grid's adapter
            // untouched.
            if(result == null || result.length() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                try {
                    JSONObject  jsonObject       = new JSONObject(result);
                    // A missing or non-array "STREAME" throws JSONException and no channel is
                    // added.
                    JSONArray   jsonArray        = jsonObject.getJSONArray("STREAME");

                    // Each element needs an int "id" and the keys "channel_title",
                    // "channel_rating", "Counter" (capital C), "channel_thumbnail" and
                    // "imgbackground"; the first missing key throws and ends the loop with earlier
                    // channels kept.
                    for(int i = 0; i < jsonArray.length(); i ++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Channel channel = new Channel();
                        channel.setId(obj.getInt("id"));
                        channel.setChannelTitle(obj.getString("channel_title"));
                        channel.setRating(obj.getString("channel_rating"));
                        channel.setCounter(obj.getString("Counter"));
                        channel.setThumbnail(obj.getString("channel_thumbnail"));
                        channel.setBackground(obj.getString("imgbackground"));

                        channels.add(channel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try so partial results still appear. For example,
                // {"STREAME":[]} loops zero times, giving a count of 0 and the not-found panel.
                refreshList();
            }
        }
    }

}
