/*
 * Downloads a list of categories from a server and shows them in a grid. onCreateView sets up the
 * views and, only when a network reports connected, starts FetchCinemaTask with a URL built from
 * the direct string resource and the app's package name. The task fetches the body off the main
 * thread with NetworkUtils.fetchUrl; onPostExecute, on the main thread, parses the "STREAME" array
 * into Category objects, appends them to categories and calls refreshList. With no network no
 * request is made and refreshList never runs. A back key press replaces this fragment in
 * R.id.Container with a HomeFragment.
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

import app.adapter.CategoryAdapter;
import app.model.Category;
import app.network.ItemOffsetDecoration;
import app.network.NetworkUtils;

public class CinemaFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Replaced by every refreshList call.
     */
    CategoryAdapter adapter;

    /**
     * Filled only by onPostExecute; starts empty in onCreateView.
     */
    ArrayList<Category> categories;

    /**
     * Static, so all instances share it; each onCreateView overwrites it with the current package
     * name.
     */
    public static String packageName;
    private LinearLayout emptyView;
    private void refreshList () {
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);

        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.erapershabat, container, false);
        packageName = getContext().getPackageName();
        categories  = new ArrayList<Category>();

        emptyView = vi.findViewById(R.id.lyt_not_found);
        recyclerView = vi.findViewById(R.id.vertical_courses_list);
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mNoOfColumns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);



        recyclerView.addItemDecoration(itemDecoration);
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            // The package name travels in the cinemax query parameter; the task runs once per
            // onCreateView.
            new FetchCinemaTask().execute("https://api.example/nback/"+getString(R.string.direct)+"?cinemax="+packageName);

        }


        vi.setFocusableInTouchMode(true);
        vi.requestFocus();
        vi.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN keeps one press from navigating twice; true consumes
                // the event.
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
    private class FetchCinemaTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the single URL passed to execute; fetchUrl returns null on any non-200
            // response or error.
            return NetworkUtils.fetchUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed or empty download shows the not-found panel without building an adapter.
            if(result == null || result.length() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                try {
                    JSONObject  jsonObject       = new JSONObject(result);
                    // getJSONArray throws JSONException when the "STREAME" key is missing or not
                    // an array, skipping the loop entirely.
                    JSONArray   jsonArray        = jsonObject.getJSONArray("STREAME");

                    // Each element must have an int "cid" and string "category_name" and
                    // "sapuluo"; a missing key throws and ends the loop, keeping the entries
                    // already added.
                    for(int i = 0; i < jsonArray.length(); i ++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Category category = new Category();
                        category.setId(obj.getInt("cid"));
                        category.setCategoryName(obj.getString("category_name"));
                        category.setCode(obj.getString("sapuluo"));

                        categories.add(category);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so a partly parsed list is still shown. For
                // example, 3 elements with the second lacking "cid" leave 1 category in the grid;
                // an error on the first leaves 0 and shows the not-found panel.
                refreshList();
            }
        }
    }

}
