/*
 * Builds a home screen from one JSON answer fetched in the background: a category strip, a banner
 * slider, nine titled sections of horizontal channel rows and an optional message dialog.
 * onCreateView finds the views, sets up every row list and the shortcut clicks, then starts
 * HomeLoadTask only when the network is available. The task shows a progress bar while
 * downloading, then parses the text on the main thread in onPostExecute in three separate try
 * blocks. Each block fills its own item lists, and after it the matching adapters are set from
 * whatever was collected, so one failing block does not stop the later ones. The message fields
 * written by the last block are read afterwards by MessageDialog.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter2;
import app.adapter.ChannelAdapter;
import app.adapter.TopChannelAdapter;
import app.model.Banner;
import app.model.Category;
import app.model.Channel;
import app.network.ItemOffsetDecoration;
import app.network.NetworkUtils;

import lib.widget.toast.CustomToast;

import com.zalteto.arkaustech.R;
import com.zalteto.arkaustech.jalankuhitam;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * The activity's fragment manager, captured once in onCreateView and used later by the task to
     * place the banner slider into ContainerSlider.
     */
    private FragmentManager fragmentManager;
    /**
     * Filled only from the first msgs_home entry in onPostExecute and read by MessageDialog; they
     * are fragment fields, not reset in onCreateView.
     */
    String messageBody,messageTitle,messageUrl;
    /**
     * Assigned each time MessageDialog.show inflates its layout.
     */
    TextView dialogTitle,dialogText;
    /**
     * contentLayout is hidden when there is no network; each section layout is made visible by the
     * task once its row gets at least one channel.
     */
    RelativeLayout contentLayout,sectionOneLayout,sectionTwoLayout,sectionThreeLayout,sectionFourLayout,
            sectionFiveLayout,sectionSixLayout,sectionSevenLayout,sectionEightLayout,sectionNineLayout;
    ProgressBar loadingBar;
    ScrollView contentScroll;
    RecyclerView categoryList,rowOneList,rowTwoList,rowThreeList,rowFourList,rowFiveList,rowSixList,
            rowSevenList,rowEightList,rowNineList;
    ChannelAdapter rowTwoAdapter,rowThreeAdapter,rowFourAdapter,rowFiveAdapter,rowSixAdapter,
            rowSevenAdapter,rowEightAdapter,rowNineAdapter;
    TopChannelAdapter rowOneAdapter;
    CategoryAdapter2 categoryAdapter;
    TextView sectionTitleOne,sectionTitleTwo,sectionTitleThree,sectionTitleFour,sectionTitleFive,
            sectionTitleSix,sectionTitleSeven,sectionTitleEight,sectionTitleNine;
    /**
     * Static, so it is shared by every instance and holds the package name from the latest
     * onCreateView; it is sent as the tadondo query value of the home request.
     */
    public static String packageName;
    /**
     * Each list is created empty in onCreateView, filled by the task and then handed to that row's
     * adapter.
     */
    ArrayList<Channel> rowOneItems,rowTwoItems,rowThreeItems,rowFourItems,rowFiveItems,rowSixItems,
            rowSevenItems,rowEightItems,rowNineItems;
    ArrayList<Category> categoryItems;
    /**
     * Passed to SliderFragment.newInstance, and only when the task parsed at least one banner.
     */
    ArrayList<Banner> bannerItems;
    ImageView shortcutOne,shortcutTwo,shortcutThree,shortcutFour,shortcutFive,shortcutSix,shortcutSeven,
            shortcutEight,shortcutNine;
    /**
     * Stays null when the device was offline, which is why onDestroyView checks it before
     * cancelling.
     */
    private HomeLoadTask loadTask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tarutula, container, false);
        // The fragment is attached while its view is created, so getActivity and getContext are
        // available here.
        fragmentManager = getActivity().getSupportFragmentManager();
        packageName = getContext().getPackageName();

        contentLayout = view.findViewById(R.id.tikusmalar);
        contentScroll = view.findViewById(R.id.scrollView);
        loadingBar = view.findViewById(R.id.progressBar);
        sectionOneLayout = view.findViewById(R.id.catesatu);
        sectionTwoLayout = view.findViewById(R.id.catedua);
        sectionThreeLayout = view.findViewById(R.id.catetg);
        sectionFourLayout = view.findViewById(R.id.cateempat);
        sectionFiveLayout = view.findViewById(R.id.catelimo);
        sectionSixLayout = view.findViewById(R.id.cateonom);
        sectionSevenLayout = view.findViewById(R.id.catetujuo);
        sectionEightLayout = view.findViewById(R.id.catelapan);
        sectionNineLayout = view.findViewById(R.id.catesmbilan);


        sectionTitleOne = view.findViewById(R.id.txt_one);
        sectionTitleTwo = view.findViewById(R.id.txt_two);
        sectionTitleThree = view.findViewById(R.id.txt_three);
        sectionTitleFour = view.findViewById(R.id.txt_four);
        sectionTitleFive = view.findViewById(R.id.txt_five);
        sectionTitleSix = view.findViewById(R.id.txt_six);
        sectionTitleSeven = view.findViewById(R.id.txt_seven);
        sectionTitleEight = view.findViewById(R.id.txt_eight);
        sectionTitleNine = view.findViewById(R.id.txt_nine);

        shortcutOne = view.findViewById(R.id.view1);
        shortcutTwo = view.findViewById(R.id.view2);
        shortcutThree = view.findViewById(R.id.view3);
        shortcutFour = view.findViewById(R.id.view4);
        shortcutFive = view.findViewById(R.id.view5);
        shortcutSix = view.findViewById(R.id.view6);
        shortcutSeven = view.findViewById(R.id.view7);
        shortcutEight = view.findViewById(R.id.view8);
        shortcutNine = view.findViewById(R.id.view9);

        rowOneList = view.findViewById(R.id.rv_one);
        rowTwoList = view.findViewById(R.id.rv_two);
        rowThreeList = view.findViewById(R.id.rv_three);
        rowFourList = view.findViewById(R.id.rv_four);
        rowFiveList = view.findViewById(R.id.rv_five);
        rowSixList = view.findViewById(R.id.rv_six);
        rowSevenList = view.findViewById(R.id.rv_seven);
        rowEightList = view.findViewById(R.id.rv_eight);
        rowNineList = view.findViewById(R.id.rv_nine);

        // The lists are made new for every created view, so a new task starts from empty lists
        // instead of adding to an older view's items.
        bannerItems = new ArrayList<>();
		rowOneItems = new ArrayList<>();
        rowTwoItems = new ArrayList<>();
        rowThreeItems = new ArrayList<>();
        rowFourItems = new ArrayList<>();
        rowFiveItems = new ArrayList<>();
        rowSixItems = new ArrayList<>();
        rowSevenItems = new ArrayList<>();
        rowEightItems = new ArrayList<>();
        rowNineItems = new ArrayList<>();
        categoryItems = new ArrayList<>();

        // One decoration instance spaces the items of all nine rows by the item_offset dimension;
        // the category list gets none.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);

		// For each row: the adapter does not change the list's size, nested scrolling is off so
		// the outer ScrollView handles vertical drags, and items run horizontally.
		rowOneList.setHasFixedSize(true);
        rowOneList.setNestedScrollingEnabled(false);
        rowOneList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowOneList.addItemDecoration(itemOffsetDecoration);
        rowTwoList.setHasFixedSize(true);
        rowTwoList.setNestedScrollingEnabled(false);
        rowTwoList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowTwoList.addItemDecoration(itemOffsetDecoration);
        rowThreeList.setHasFixedSize(true);
        rowThreeList.setNestedScrollingEnabled(false);
        rowThreeList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowThreeList.addItemDecoration(itemOffsetDecoration);
        rowFourList.setHasFixedSize(true);
        rowFourList.setNestedScrollingEnabled(false);
        rowFourList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowFourList.addItemDecoration(itemOffsetDecoration);
        rowFiveList.setHasFixedSize(true);
        rowFiveList.setNestedScrollingEnabled(false);
        rowFiveList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowFiveList.addItemDecoration(itemOffsetDecoration);
        rowSixList.setHasFixedSize(true);
        rowSixList.setNestedScrollingEnabled(false);
        rowSixList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowSixList.addItemDecoration(itemOffsetDecoration);
        rowSevenList.setHasFixedSize(true);
        rowSevenList.setNestedScrollingEnabled(false);
        rowSevenList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowSevenList.addItemDecoration(itemOffsetDecoration);
        rowEightList.setHasFixedSize(true);
        rowEightList.setNestedScrollingEnabled(false);
        rowEightList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowEightList.addItemDecoration(itemOffsetDecoration);
        rowNineList.setHasFixedSize(true);
        rowNineList.setNestedScrollingEnabled(false);
        rowNineList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rowNineList.addItemDecoration(itemOffsetDecoration);


        categoryList = view.findViewById(R.id.cat_home);
        categoryList.setHasFixedSize(true);
        categoryList.setNestedScrollingEnabled(false);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // each shortcut opens the same screen, told apart by the "which" index
        shortcutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                // The index travels as a String, from "0" for the first shortcut to "8" for the
                // ninth, so the opened screen must read it as a string extra.
                intents.putExtra("which", "0");
                startActivity(intents);
            }
        });

        shortcutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "1");
                startActivity(intents);
            }
        });

        shortcutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "2");
                startActivity(intents);
            }
        });

        shortcutFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "3");
                startActivity(intents);
            }
        });

        shortcutFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "4");
                startActivity(intents);
            }
        });

        shortcutSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "5");
                startActivity(intents);
            }
        });

        shortcutSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "6");
                startActivity(intents);
            }
        });

        shortcutEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "7");
                startActivity(intents);
            }
        });

        shortcutNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(getActivity(), jalankuhitam.class);
                intents.putExtra("which", "8");
                startActivity(intents);
            }
        });

        // Without a connection no request starts, loadTask stays null and the screen shows only
        // the toast.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadTask = new HomeLoadTask();
            // The address joins a fixed base, the direct string resource and packageName as the
            // tadondo value, so packageName must be set above before this call.
            loadTask.execute("https://content.example/nback/" + getString(R.string.direct)
                    + "?home=00&tadondo=" + packageName);
        } else {
            // Hiding contentLayout leaves no section on screen; nothing in this class retries the
            // request later.
            contentLayout.setVisibility(View.GONE);
            CustomToast.makeText(getActivity(), getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

		return view;
	}

    /**
     * Cancels a home request still running, so its result never reaches this destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            // false lets a download that has started run on instead of interrupting its thread;
            // AsyncTask then calls onCancelled rather than onPostExecute.
            loadTask.cancel(false);
        }
    }

    /**
     * An inner class keeps a reference to the fragment for its whole run; the lint warning about
     * that is suppressed here, and onDestroyView cancels the task.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; only the first parameter, the address given to execute, is
            // used, and its result, which may be null or empty, goes to onPostExecute.
            return NetworkUtils.fetchUrl(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download starts, swapping the content for the
            // progress bar.
            loadingBar.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The content is shown again before the empty check, so a failed download still ends
            // with the scroll view visible, only without rows.
            loadingBar.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);

            if (s == null || s.length() == 0) {
                // An empty answer stops here, before any adapter is set, so every list stays
                // without an adapter.
                TastyToast.makeText(getActivity(), getString(R.string.nodata), 1, 3);
                return;
            }

            try {
                // First block: categories, then the nine section titles, then banners. A
                // JSONException anywhere ends this block but keeps the items already added.
                JSONObject jObj = new JSONObject(s).getJSONObject("STREAME");
                JSONArray jArrayCate = jObj.getJSONArray("cate");

                // Every entry needs cid, category_name and sapuluo; a missing key throws and also
                // skips the titles and banners that come after it.
                for (int i = 0; i < jArrayCate.length(); i++) {
                    JSONObject jArrayObj2 = jArrayCate.getJSONObject(i);
					Category category = new Category();
                    category.setId(jArrayObj2.getInt("cid"));
                    category.setCategoryName(jArrayObj2.getString("category_name"));
                    category.setCode(jArrayObj2.getString("sapuluo"));
                    categoryItems.add(category);
                }

                JSONArray txtArray = jObj.getJSONArray("TXTUP");

                // TXTUP must hold at least nine entries. With five, titles one to five are set,
                // getJSONObject(5) throws, and SLIDEME is never read, so no slider is added.
                JSONObject obj1 = txtArray.getJSONObject(0);
                sectionTitleOne.setText(obj1.getString("nama_text"));
                JSONObject obj2 = txtArray.getJSONObject(1);
                sectionTitleTwo.setText(obj2.getString("nama_text"));
                JSONObject obj3 = txtArray.getJSONObject(2);
                sectionTitleThree.setText(obj3.getString("nama_text"));
                JSONObject obj4 = txtArray.getJSONObject(3);
                sectionTitleFour.setText(obj4.getString("nama_text"));
                JSONObject obj5 = txtArray.getJSONObject(4);
                sectionTitleFive.setText(obj5.getString("nama_text"));
                JSONObject obj6 = txtArray.getJSONObject(5);
                sectionTitleSix.setText(obj6.getString("nama_text"));
                JSONObject obj7 = txtArray.getJSONObject(6);
                sectionTitleSeven.setText(obj7.getString("nama_text"));
                JSONObject obj8 = txtArray.getJSONObject(7);
                sectionTitleEight.setText(obj8.getString("nama_text"));
                JSONObject obj9 = txtArray.getJSONObject(8);
                sectionTitleNine.setText(obj9.getString("nama_text"));

                JSONArray jArraySlide = jObj.getJSONArray("SLIDEME");
                // Each banner needs home_title, home_banner and home_url; a failing entry keeps
                // the banners added before it.
                for (int i = 0; i < jArraySlide.length(); i++) {
                    JSONObject jArrayObjSlide = jArraySlide.getJSONObject(i);
					Banner b = new Banner();
                    b.setTitle(jArrayObjSlide.getString("home_title"));
                    b.setImage(jArrayObjSlide.getString("home_banner"));
                    b.setUrl(jArrayObjSlide.getString("home_url"));
                    bannerItems.add(b);
                }
            } catch (JSONException e) {
                // Execution goes on past the catch, so the category adapter and the slider below
                // still use whatever was parsed.
                e.printStackTrace();
            }

            // Set even when categoryItems is empty, giving an empty strip.
            categoryAdapter = new CategoryAdapter2(getActivity(), categoryItems);
            categoryList.setAdapter(categoryAdapter);

            // The slider is added only when at least one banner parsed. It is placed through the
            // activity's fragment manager captured in onCreateView, replacing whatever
            // ContainerSlider held. State loss is allowed because the answer can arrive after the
            // activity state has been saved.
            if (!bannerItems.isEmpty()) {
                SliderFragment fragment = SliderFragment.newInstance(bannerItems);
                fragmentManager.beginTransaction().replace(R.id.ContainerSlider, fragment).commitAllowingStateLoss();
            }


            try {
                // Second block parses the answer again from scratch, so it runs whether or not the
                // first block failed. It fills rows one to four in order.
                JSONObject jObj = new JSONObject(s).getJSONObject("STREAME");
                JSONArray jArray = jObj.getJSONArray("kesatu");

                // Every channel needs id, channel_title, channel_rating, Counter,
                // channel_thumbnail and imgbackground; one missing key ends the block and leaves
                // every later row of it empty.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj3 = jArray.getJSONObject(i);
					Channel channel = new Channel();
                    channel.setId(jObj3.getInt("id"));
                    channel.setChannelTitle(jObj3.getString("channel_title"));
                    channel.setRating(jObj3.getString("channel_rating"));
                    channel.setCounter(jObj3.getString("Counter"));
                    channel.setThumbnail(jObj3.getString("channel_thumbnail"));
                    channel.setBackground(jObj3.getString("imgbackground"));
                    rowOneItems.add(channel);

                    // The section is made visible inside the loop, so it shows only when kesatu
                    // has at least one entry; an empty array leaves the section as the layout set
                    // it.
                    if (jArray != null) {
                        sectionOneLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Rows two to four repeat the row-one steps with kedua, ketiga and keempat. If
                // ketiga is missing, rows one and two are filled while rows three and four stay
                // empty.
                JSONArray jArray2 = jObj.getJSONArray("kedua");

                for (int j = 0; j < jArray2.length(); j++) {
                    JSONObject jObj2 = jArray2.getJSONObject(j);
					Channel channel = new Channel();
                    channel.setId(jObj2.getInt("id"));
                    channel.setChannelTitle(jObj2.getString("channel_title"));
                    channel.setRating(jObj2.getString("channel_rating"));
                    channel.setCounter(jObj2.getString("Counter"));
                    channel.setThumbnail(jObj2.getString("channel_thumbnail"));
                    channel.setBackground(jObj2.getString("imgbackground"));
                    rowTwoItems.add(channel);

                    if (jArray2 != null) {
                        sectionTwoLayout.setVisibility(View.VISIBLE);
                    }
                }

                JSONArray jArray3 = jObj.getJSONArray("ketiga");

                for (int k = 0; k < jArray3.length(); k++) {
                    JSONObject jObj3 = jArray3.getJSONObject(k);
					Channel channel = new Channel();
                    channel.setId(jObj3.getInt("id"));
                    channel.setChannelTitle(jObj3.getString("channel_title"));
                    channel.setRating(jObj3.getString("channel_rating"));
                    channel.setCounter(jObj3.getString("Counter"));
                    channel.setThumbnail(jObj3.getString("channel_thumbnail"));
                    channel.setBackground(jObj3.getString("imgbackground"));
                    rowThreeItems.add(channel);

                    if (jArray3 != null) {
                        sectionThreeLayout.setVisibility(View.VISIBLE);
                    }
                }

                JSONArray jArray4 = jObj.getJSONArray("keempat");

                for (int k = 0; k < jArray4.length(); k++) {
                    JSONObject jObj4 = jArray4.getJSONObject(k);
					Channel channel = new Channel();
                    channel.setId(jObj4.getInt("id"));
                    channel.setChannelTitle(jObj4.getString("channel_title"));
                    channel.setRating(jObj4.getString("channel_rating"));
                    channel.setCounter(jObj4.getString("Counter"));
                    channel.setThumbnail(jObj4.getString("channel_thumbnail"));
                    channel.setBackground(jObj4.getString("imgbackground"));
                    rowFourItems.add(channel);

                    if (jArray4 != null) {
                        sectionFourLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException je) {
                // Rows one to four still get adapters below, built from whatever this block
                // collected.
                je.printStackTrace();
            }

            // Row one alone uses TopChannelAdapter; rows two to nine use ChannelAdapter.
            rowOneAdapter = new TopChannelAdapter(getActivity(), rowOneItems);
            rowOneList.setAdapter(rowOneAdapter);

            rowTwoAdapter = new ChannelAdapter(getActivity(), rowTwoItems);
            rowTwoList.setAdapter(rowTwoAdapter);

            rowThreeAdapter = new ChannelAdapter(getActivity(), rowThreeItems);
            rowThreeList.setAdapter(rowThreeAdapter);

            rowFourAdapter = new ChannelAdapter(getActivity(), rowFourItems);
            rowFourList.setAdapter(rowFourAdapter);


            try {
                // Third block parses the answer once more: the optional message first, then rows
                // five to nine.
                JSONObject jObj = new JSONObject(s).getJSONObject("STREAME");
                JSONArray jArrayMsg = jObj.optJSONArray("msgs_home");
                // The message is optional. If msgs_home is missing or empty, messageBody stays
                // unset, so no dialog is shown, and rows five to nine are still parsed.
                JSONObject jArrayObjMsg = jArrayMsg == null ? null : jArrayMsg.optJSONObject(0);
                if (jArrayObjMsg != null) {
                    // If the first entry exists but lacks txtmsg, msg or url, getString throws and
                    // rows five to nine are not parsed; a thrown url still leaves messageTitle and
                    // messageBody set.
                    messageTitle = jArrayObjMsg.getString("txtmsg");
                    messageBody = jArrayObjMsg.getString("msg");
                    messageUrl = jArrayObjMsg.getString("url");
                }

                // Rows five to nine follow the row-one steps with kelima, keenam, ketujuh, kelapan
                // and kesembilan, each needing the same six keys.
                JSONArray jArray5 = jObj.getJSONArray("kelima");

                for (int l = 0; l < jArray5.length(); l++) {
                    JSONObject jObj5 = jArray5.getJSONObject(l);
					Channel channel = new Channel();
                    channel.setId(jObj5.getInt("id"));
                    channel.setChannelTitle(jObj5.getString("channel_title"));
                    channel.setRating(jObj5.getString("channel_rating"));
                    channel.setCounter(jObj5.getString("Counter"));
                    channel.setThumbnail(jObj5.getString("channel_thumbnail"));
                    channel.setBackground(jObj5.getString("imgbackground"));
                    rowFiveItems.add(channel);

                    if (jArray5 != null) {
                        sectionFiveLayout.setVisibility(View.VISIBLE);
                    }
                }

                // A failure in kelima ends the block before this point, so keenam and every later
                // row stay empty.
                JSONArray jArray6 = jObj.getJSONArray("keenam");

                for (int l = 0; l < jArray6.length(); l++) {
                    JSONObject jObj6 = jArray6.getJSONObject(l);
					Channel channel = new Channel();
                    channel.setId(jObj6.getInt("id"));
                    channel.setChannelTitle(jObj6.getString("channel_title"));
                    channel.setRating(jObj6.getString("channel_rating"));
                    channel.setCounter(jObj6.getString("Counter"));
                    channel.setThumbnail(jObj6.getString("channel_thumbnail"));
                    channel.setBackground(jObj6.getString("imgbackground"));
                    rowSixItems.add(channel);

                    if (jArray6 != null) {
                        sectionSixLayout.setVisibility(View.VISIBLE);
                    }
                }

                JSONArray jArray7 = jObj.getJSONArray("ketujuh");

                for (int m = 0; m < jArray7.length(); m++) {
                    JSONObject jObj7 = jArray7.getJSONObject(m);
					Channel channel = new Channel();
                    channel.setId(jObj7.getInt("id"));
                    channel.setChannelTitle(jObj7.getString("channel_title"));
                    channel.setRating(jObj7.getString("channel_rating"));
                    channel.setCounter(jObj7.getString("Counter"));
                    channel.setThumbnail(jObj7.getString("channel_thumbnail"));
                    channel.setBackground(jObj7.getString("imgbackground"));
                    rowSevenItems.add(channel);

                    if (jArray7 != null) {
                        sectionSevenLayout.setVisibility(View.VISIBLE);
                    }
                }

                JSONArray jArray8 = jObj.getJSONArray("kelapan");

                for (int o = 0; o < jArray8.length(); o++) {
                    JSONObject jObj8 = jArray8.getJSONObject(o);
					Channel channel = new Channel();
                    channel.setId(jObj8.getInt("id"));
                    channel.setChannelTitle(jObj8.getString("channel_title"));
                    channel.setRating(jObj8.getString("channel_rating"));
                    channel.setCounter(jObj8.getString("Counter"));
                    channel.setThumbnail(jObj8.getString("channel_thumbnail"));
                    channel.setBackground(jObj8.getString("imgbackground"));
                    rowEightItems.add(channel);

                    if (jArray8 != null) {
                        sectionEightLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Last row; its section, like the others, shows only when the array has at least
                // one entry.
                JSONArray jArray9 = jObj.getJSONArray("kesembilan");

                for (int p = 0; p < jArray9.length(); p++) {
                    JSONObject jObj9 = jArray9.getJSONObject(p);
					Channel channel = new Channel();
                    channel.setId(jObj9.getInt("id"));
                    channel.setChannelTitle(jObj9.getString("channel_title"));
                    channel.setRating(jObj9.getString("channel_rating"));
                    channel.setCounter(jObj9.getString("Counter"));
                    channel.setThumbnail(jObj9.getString("channel_thumbnail"));
                    channel.setBackground(jObj9.getString("imgbackground"));
                    rowNineItems.add(channel);

                    if (jArray9 != null) {
                        sectionNineLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException je) {
                // Rows five to nine still get adapters below, and the message check still runs.
                je.printStackTrace();
            }

            // Built from whatever the third block collected, possibly empty lists.
            rowFiveAdapter = new ChannelAdapter(getActivity(), rowFiveItems);
            rowFiveList.setAdapter(rowFiveAdapter);

            rowSixAdapter = new ChannelAdapter(getActivity(), rowSixItems);
            rowSixList.setAdapter(rowSixAdapter);

            rowSevenAdapter = new ChannelAdapter(getActivity(), rowSevenItems);
            rowSevenList.setAdapter(rowSevenAdapter);

            rowEightAdapter = new ChannelAdapter(getActivity(), rowEightItems);
            rowEightList.setAdapter(rowEightAdapter);

            rowNineAdapter = new ChannelAdapter(getActivity(), rowNineItems);
            rowNineList.setAdapter(rowNineAdapter);


            // The dialog needs an attached activity for its context and runs only when a non-empty
            // message body was parsed. A missing, empty or failing msgs_home leaves messageBody
            // null, so nothing is shown.
            if (getActivity() != null) {
                if (messageBody != null && !messageBody.isEmpty()) {
                    new MessageDialog().show();
                }
            }

        }
    }

	/**
	 * A helper that is not a Dialog itself: each show call builds a new AlertDialog from the
	 * fragment's message fields.
	 */
	private class MessageDialog {
        private void show(){
            // getContext is non-null here because the only caller checks getActivity first.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // No parent is given because the dialog supplies its own container once setView is
            // called.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.romeksulam, null);
            // The title view is looked up by an id from the androidx.media R class, so the
            // inflated layout must contain a view with that id.
            dialogTitle = view.findViewById(androidx.media.R.id.title);
            dialogTitle.setText(messageTitle);
            dialogText = view.findViewById(R.id.text_msg);
            dialogText.setText(messageBody);
            // The button with id ok serves as the link button.
            Button linkButton = view.findViewById(R.id.ok);
            // a url of "*" means the message carries no link
            linkButton.setVisibility(messageUrl != null && messageUrl.equals("*") ? View.GONE : View.VISIBLE);
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens messageUrl with ACTION_VIEW so the system picks an app for it; the
                    // click does not dismiss the dialog.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(messageUrl)));
                }
            });
            builder.setView(view);
            // Creates and shows the dialog; no buttons are added to the builder, so closing relies
            // on the dialog's default cancel behaviour.
            builder.show();
        }
    }

}
