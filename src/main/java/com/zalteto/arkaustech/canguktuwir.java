/*
 * Shows the detail screen for one channel whose id, name and image paths arrive as intent extras.
 * onCreate binds the views, starts an AppLovin interstitial and launches ChannelLoadTask. That
 * task's onPostExecute parses the JSON reply into channelList, relatedList and the subtitle lists,
 * then calls populateChannel to fill the views and build the quality lists. The play, trailer and
 * favourite handlers read currentChannel, which stays null until that parse finishes, so each one
 * checks it first. Favourites live in a CategoryStore keyed by channelId, and the toolbar search
 * hands its query to ipardelian.
 */
package com.zalteto.arkaustech;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;

import app.core.db.CategoryStore;

import app.model.Channel;
import app.home.ChannelListFragment;
import app.network.NetworkUtils;

import ui.widget.toast.StyledToast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class canguktuwir extends AppCompatActivity {

    /**
     * Views bound in onCreate; backgroundImage and posterImage receive their Glide loads in
     * populateChannel.
     */
    ImageView backgroundImage;
    ImageView posterImage;
    ImageView playButton;
    ImageView shareButton;
    ImageView favouriteButton;
    ImageView trailerButton;
    TextView channelNameView;
    TextView detailsView;
    TextView ratingView;
    TextView viewsView;

    /**
     * channelList holds every STREAME entry parsed from the reply, but only index 0 is shown;
     * relatedList feeds ChannelListFragment, and the related section is hidden when it stays
     * empty.
     */
    ArrayList<Channel> channelList;
    ArrayList<Channel> relatedList;

    ScrollView scrollView;
    ProgressBar progressBar;

    /**
     * Null until ChannelLoadTask parses at least one entry, which is why the click handlers test
     * it before use.
     */
    Channel currentChannel;
    /**
     * Read from the intent in onCreate; channelId keys both the catalog request and the favourite
     * store.
     */
    String channelId;
    String channelName;
    String imageUrl;
    String backgroundImageUrl;
    /**
     * Set from the application context in onCreate and sent as the tadondo query parameter of the
     * request.
     */
    public static String packageName;


    CategoryStore favouriteDb;

    /**
     * Parallel lists where filmTitles[i] labels filmUrls[i]; populateChannel fills them, and the
     * play button passes them on under the film and film_url keys.
     */
    public ArrayList<String> filmTitles = new ArrayList<>();
    public ArrayList<String> filmUrls = new ArrayList<>();
    /**
     * Also parallel: each parsed entry adds an Off choice followed by its sub_cc and sub_url pairs
     * in reply order.
     */
    ArrayList<String> subtitleNames = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();

    LinearLayout relatedContainer;
    public RelativeLayout topLayout;

    private FragmentManager fragmentManager;

    /**
     * Sends the share_msg string followed directly by the package name as plain text to whichever
     * app handles ACTION_SEND.
     */
    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Chooses the filled or empty icon from whether the store holds channelId; onCreate calls it
     * once, and afterwards the favourite click handler sets the icon itself.
     */
    private void updateFavouriteIcon() {
        if (favouriteDb.contains(channelId)) {
            favouriteButton.setImageResource(R.drawable.galanghardos);
        } else {
            favouriteButton.setImageResource(R.drawable.farontoyo);
        }
    }

    /**
     * Requires a non-empty channelList, which ChannelLoadTask checks before calling it. Fills the
     * text views from the first entry, derives the quality lists from its stream URL, loads both
     * images and shows or hides the related items.
     */
    private void populateChannel() {
        currentChannel = channelList.get(0);

        // Uses the "ChannelName" extra from the intent.
        channelNameView.setText(channelName);
        ratingView.setText(currentChannel.getRating());
        viewsView.setText("View : " + currentChannel.getCounter());
        // The description is rendered as HTML, so tags in it become formatting rather than visible
        // text.
        detailsView.setText(Html.fromHtml(currentChannel.getDescription()));

        String streamUrl = currentChannel.getUrl();
        // A stream URL shorter than two characters has no suffix and takes the default entry.
        char[] urlChars = streamUrl.toCharArray();
        // Example: a URL ending in "37" gives the suffix "37"; a one-character URL gives the empty
        // suffix.
        String suffix = urlChars.length < 2 ? "" : String.valueOf(urlChars[urlChars.length - 2]) + urlChars[urlChars.length - 1];

        // The last two characters of the stream URL select the available qualities
        switch (suffix) {
            // With stream URL "abc37" the loop below copies "abc", so filmUrls becomes abc37,
            // abc22, abc18 against titles 1080, 720, 360; the original URL is always the first
            // entry.
            case "37":
                filmTitles.add("1080");
                filmTitles.add("720");
                filmTitles.add("360");
                StringBuilder filmUrl_1080 = new StringBuilder();
                // Copies every character except the last two, giving the base to which each
                // quality code is appended.
                for (int i = 0; i < urlChars.length - 2; i++) {
                    filmUrl_1080.append(urlChars[i]);
                }
                filmUrls.add(filmUrl_1080 + "37");
                filmUrls.add(filmUrl_1080 + "22");
                filmUrls.add(filmUrl_1080 + "18");
                break;
            // Same scheme without the 1080 entry: "abc22" gives abc22 and abc18 labelled 720 and
            // 360.
            case "22":
                filmTitles.add("720");
                filmTitles.add("360");
                StringBuilder filmUrl_720 = new StringBuilder();
                for (int i = 0; i < urlChars.length - 2; i++) {
                    filmUrl_720.append(urlChars[i]);
                }
                filmUrls.add(filmUrl_720 + "22");
                filmUrls.add(filmUrl_720 + "18");
                break;
            // A single quality, so the rebuilt URL equals the original one.
            case "18":
                filmTitles.add("360");
                StringBuilder filmUrl_360 = new StringBuilder();
                for (int i = 0; i < urlChars.length - 2; i++) {
                    filmUrl_360.append(urlChars[i]);
                }
                filmUrls.add(filmUrl_360 + "18");
                break;
            // Any other ending, including the empty suffix, keeps the URL unchanged as a single HD
            // entry.
            default:
                filmTitles.add("HD");
                filmUrls.add(streamUrl);
                break;
        }

        // Each intent image path is appended to the ambil string resource to form the request; the
        // primary colour fills the view while loading and after a failure.
        Glide.with(this)
                .load(getString(R.string.ambil) +
                        backgroundImageUrl)
                .placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(backgroundImage);

        Glide.with(this)
                .load(getString(R.string.ambil) + imageUrl)
                .placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(posterImage);

        // commitAllowingStateLoss lets the replace run even if this result arrives after the
        // activity has saved its state.
        if (!relatedList.isEmpty()) {
            ChannelListFragment currentFragment = ChannelListFragment.newInstance(relatedList);
            fragmentManager.beginTransaction().replace(R.id.Container, currentFragment).commitAllowingStateLoss();
        } else {
            relatedContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Sets up the ad, reads the extras, binds the views and handlers, then starts the catalog
     * request; the favourite icon is set last, from the store alone, before any reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nantiakumandi);

        AppLovinSdk.initializeSdk( /* context */ this, /* onInitializedListener */configuration -> {
        } );
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );

        // The ad unit id comes from the interapplovin string resource; this instance is released
        // in onDestroy.
        interstitialAd = new MaxInterstitialAd( getString(R.string.interapplovin), this );

        interstitialAd.loadAd();

        interstitialAd.setListener( new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Show the interstitial as soon as it is ready.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError errorCode) {
                // Load the next interstitial ad with exponential backoff retries
                retryCount++;
                // The delay doubles with each failure and is capped at 2^6 s. Failure 1 waits 2 s,
                // failure 3 waits 8 s, and failure 6 and later wait 64 s. retryCount only grows
                // for the life of this activity, and onDestroy drops a retry still waiting.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
                retryHandler.postDelayed(new Runnable() {
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Load the next interstitial ad.
                interstitialAd.loadAd();
            }
        } );

        interstitialAd.showAd();

        // An extra missing from the intent leaves the matching field null.
        Intent intent = getIntent();
        channelId = intent.getStringExtra("Id");
        channelName = intent.getStringExtra("ChannelName");
        imageUrl = intent.getStringExtra("Image");
        backgroundImageUrl = intent.getStringExtra("Imageimgbackground");

        fragmentManager = getSupportFragmentManager();
        packageName = getApplicationContext().getPackageName();

        // Favourite store shared by updateFavouriteIcon and the favourite click handler.
        favouriteDb = new CategoryStore(getApplicationContext());
        topLayout = findViewById(R.id.atas);
        scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar1);
        relatedContainer = findViewById(R.id.lyt_may_you);

        // Created empty here and filled only in ChannelLoadTask.onPostExecute.
        channelList = new ArrayList<>();
        relatedList = new ArrayList<>();

        backgroundImage = findViewById(R.id.img_channel);
        posterImage = findViewById(R.id.img_channelll);
        playButton = findViewById(R.id.img_play);
        shareButton = findViewById(R.id.image_share);
        favouriteButton = findViewById(R.id.image_favourite);
        trailerButton = findViewById(R.id.image_downl2);
        channelNameView = findViewById(R.id.txt_channelname);
        ratingView = findViewById(R.id.textRate);
        detailsView = findViewById(R.id.txt_details);
        viewsView = findViewById(R.id.textViews);

        // The toolbar becomes the action bar with an up arrow and no title; onOptionsItemSelected
        // turns the up arrow into a back press.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the channel has loaded there is no trailer to open.
                if (currentChannel == null) {
                    StyledToast.error(canguktuwir.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trailer field is parsed as a URI and opened by whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentChannel.getTrailer()));
                startActivity(intent);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing: "live_url" with SrcLink "GOOGLE" goes to kolakilang with the quality
                // and subtitle lists. Any other "live_url" opens the URL in an external app. Every
                // other type goes to the in-app WebView with the URL and subtitle. Offline, or
                // before the channel has loaded, only a toast shows.
                if (NetworkUtils.isNetworkAvailable(canguktuwir.this) && currentChannel != null) {

                    Intent intent;
                    if (currentChannel.isLive()) {

                        if (currentChannel.isGoogleLink()) {
                            intent = new Intent(canguktuwir.this, kolakilang.class);
                            intent.putExtra("title", channelName);
                            // The subtitle and quality lists travel as string list extras under
                            // the keys subs, subs_url, film and film_url.
                            intent.putExtra("subs", subtitleNames);
                            intent.putExtra("subs_url", subtitleUrls);
                            intent.putExtra("film", filmTitles);
                            intent.putExtra("film_url", filmUrls);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentChannel.getUrl()));
                        }
                    } else {
                        intent = new Intent(canguktuwir.this, danrujirin.class);
                        intent.putExtra("url", currentChannel.getUrl());
                        intent.putExtra("subtitle", currentChannel.getSubtitle());
                    }
                    startActivity(intent);
                } else {
                    StyledToast.error(canguktuwir.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        // Toggles the favourite. A stored entry is removed whatever the load state, but adding
        // needs currentChannel because the rating and counter come from it.
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContentValues values = new ContentValues();
                Toast toast;
                if (favouriteDb.contains(channelId)) {
                    favouriteDb.remove(channelId);
                    favouriteButton.setImageResource(R.drawable.farontoyo);
                    toast = StyledToast.error(canguktuwir.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT);
                } else if (currentChannel == null) {
                    // Nothing is stored before the channel has loaded.
                    toast = StyledToast.error(canguktuwir.this, getString(R.string.nodata), Toast.LENGTH_SHORT);
                } else {
                    // The row stores the intent's title and image path together with the loaded
                    // rating and counter, the counter under the liat key.
                    values.put("id", channelId);
                    values.put("title", channelName);
                    values.put("rating", currentChannel.getRating());
                    values.put("liat", currentChannel.getCounter());
                    values.put("image", imageUrl);
                    favouriteDb.insert("sihantum", values,
                            null);

                    favouriteButton.setImageResource(R.drawable.galanghardos);
                    toast = StyledToast.success(canguktuwir.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT);
                }

                // Every branch above assigns toast, so exactly one message shows per click.
                toast.show();
            }
        });

        // The request carries channelId and packageName as query parameters. Offline, the top
        // layout is hidden and no request runs, so currentChannel stays null and the buttons only
        // show toasts.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Kept in a field so onDestroy can cancel it.
            loadTask = new ChannelLoadTask();
            loadTask.execute("https://catalog-api.example/nback/" + getString(R.string.direct) + "?channel_id=" + channelId + "&tadondo=" + packageName);
        } else {
            topLayout.setVisibility(View.GONE);
            StyledToast.error(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // Runs before any reply arrives, since the icon depends only on channelId.
        updateFavouriteIcon();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inflates the search menu: submitting a query opens ipardelian with the text under the cai
     * extra, and losing focus collapses the field and clears its text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean queryTextFocused) {
                if (!queryTextFocused) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);

                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(canguktuwir.this, ipardelian.class);
                intent.putExtra("cai", query);
                startActivity(intent);
                // clearFocus fires the focus listener above with false, which collapses the action
                // view and empties the query.
                searchView.clearFocus();
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Created and loaded in onCreate and destroyed in onDestroy; its listener reloads it after a
     * failure.
     */
    private MaxInterstitialAd interstitialAd;

    /**
     * Count of failed loads so far, which sets the backoff delay.
     */
    private int retryCount;

    /**
     * Created on the main thread, so delayed reloads run on the main looper.
     */
    private final Handler retryHandler = new Handler();

    private ChannelLoadTask loadTask;

    /**
     * Cancels a channel request still running, drops a pending ad retry and releases the
     * interstitial, so none of them outlives this screen.
     */
    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // With cancel(false) a fetch already running may finish, but onPostExecute is then not
            // called, so no views are touched afterwards.
            loadTask.cancel(false);
        }
        retryHandler.removeCallbacksAndMessages(null);
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * The toolbar up arrow acts as back; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the catalog reply off the main thread, then parses it on the main thread into the
     * activity's lists.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChannelLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the full request URL built in onCreate.
            return NetworkUtils.fetchUrl(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonChannel) {
            super.onPostExecute(jsonChannel);

            // The progress bar gives way to the content whatever the reply holds.
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // A null or empty reply skips parsing and only shows a toast.
            if (jsonChannel != null && jsonChannel.length() != 0) {
                try {
                    JSONObject o = new JSONObject(jsonChannel);
                    // Expects an object holding a STREAME array, with each element one channel
                    // plus its related items and subtitles. A missing key throws JSONException and
                    // ends the loop, keeping the entries already added.
                    JSONArray root = o.getJSONArray("STREAME");
                    for (int i = 0; i < root.length(); i++) {

                        JSONObject entry = root.getJSONObject(i);

                        Channel channel = new Channel();

                        channel.setId(entry.getInt("id"));
                        channel.setUrl(entry.getString("channel_url"));
                        channel.setDescription(entry.getString("channel_desc"));
                        channel.setSubtitle(entry.getString("channel_subtitle"));
                        channel.setRating(entry.getString("channel_rating"));
                        channel.setTrailer(entry.getString("channel_trailer"));
                        channel.setCounter(entry.getString("Counter"));
                        // isLive is true only when channel_type equals "live_url". isGoogleLink
                        // is true only when SrcLink equals "GOOGLE". The play button routes on
                        // both flags.
                        channel.setLive(entry.getString("channel_type").equals("live_url"));
                        channel.setGoogleLink(entry.getString("SrcLink").equals("GOOGLE"));

                        // Added before its related and subtitle arrays are read, so a failure in
                        // those still leaves this channel in the list.
                        channelList.add(channel);

                        // Related items from every entry are appended to the single relatedList.
                        JSONArray relatedArray = entry.getJSONArray("related");
                        if (relatedArray.length() != 0) {
                            for (int j = 0; j < relatedArray.length(); j++) {
                                JSONObject relatedItem = relatedArray.getJSONObject(j);
                                Channel relatedChannel = new Channel();
                                relatedChannel.setId(relatedItem.getInt("rel_id"));
                                relatedChannel.setChannelTitle(relatedItem.getString("rel_channel_title"));
                                relatedChannel.setRating(relatedItem.getString("rel_channel_rating"));
                                relatedChannel.setCounter(relatedItem.getString("rel_Counter"));
                                relatedChannel.setThumbnail(relatedItem.getString("rel_channel_thumbnail"));
                                relatedChannel.setBackground(relatedItem.getString("rel_imgbackground"));

                                relatedList.add(relatedChannel);

                            }
                        }

                        JSONArray subtitleArray = entry.getJSONArray("subtitles");
                        // Each entry starts with an Off choice, so one entry with two subtitles
                        // leaves three items in each list.
                        subtitleNames.add("Off");
                        subtitleUrls.add("https://pastebin.com/raw/");
                        for (int k = 0; k < subtitleArray.length(); k++) {
                            JSONObject subtitleItem = subtitleArray.getJSONObject(k);
                            subtitleNames.add(subtitleItem.getString("sub_cc"));
                            subtitleUrls.add(subtitleItem.getString("sub_url"));
                        }

                    }
                } catch (JSONException e) {
                    // The error is only logged; the check below decides what shows.
                    e.printStackTrace();
                }

                // Called even after a JSONException, using whatever was parsed before the error.
                // With no entry parsed, only a toast shows.
                if (channelList.isEmpty()) {
                    StyledToast.error(canguktuwir.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                } else {
                    populateChannel();
                }
            } else {
                StyledToast.error(canguktuwir.this, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
