/*
 * Robolectric tests for the playback screens reached from the play button of the detail screen.
 * The tests check the video source, captions, caption format, toolbar title and callback that
 * kolakilang gives the BetterVideoPlayer from its intent extras, and how the caption menu switches
 * subtitles. They also cover the back confirmation, the error dialog, and the web screen
 * danrujirin, which loads an embed channel's url. `playFrom` and `openPlayer` let each test start
 * from the detail screen as a user would.
 */
package com.zalteto.arkaustech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.subtitle.CaptionsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    /** Opens the detail screen of a channel as an item click does, waits for it, clicks play. */
    private static canguktuwir playFrom(String id, String name) {
        canguktuwir detail = detail(id, name);
        // The play click is what starts the next screen. Which one starts depends on the channel.
        detail.findViewById(R.id.img_play).performClick();
        return detail;
    }

    private static kolakilang openPlayer() {
        // Channel 101 leads to the video player.
        return open(playFrom("101", "Ocean Giants"), kolakilang.class);
    }

    // The player plays film_url[0] with subs_url[0] as SubRip captions, title in the toolbar, the
    // player's callback registered; the caption menu lists the subtitles and loads the picked one.
    @Test
    public void playerPlaysFirstQualityAndCaptionMenuSwitchesSubtitle() {
        kolakilang activity = openPlayer();
        BetterVideoPlayer player = activity.findViewById(R.id.bvp);
        Intent sent = activity.getIntent();
        assertEquals("https://video.example.com/play/101?itag=37",
                sent.getStringArrayListExtra("film_url").get(0));
        // The source is the first entry of film_url, and the captions are the first entry of
        // subs_url.
        assertEquals(Uri.parse(sent.getStringArrayListExtra("film_url").get(0)), player.getSource());
        assertEquals(Uri.parse(sent.getStringArrayListExtra("subs_url").get(0)), player.getCaptions());
        assertEquals(CaptionsView.b_2.SUBRIP, player.getCaptionsFormat());
        assertEquals("Ocean Giants", player.getToolbar().getTitle().toString());
        assertSame(activity, player.getCallback());

        // performIdentifierAction runs the caption item's handler as a tap on it would.
        player.getToolbar().getMenu().performIdentifierAction(R.id.menu_caption, 0);
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        CharSequence[] names = shadowOf(menu).getItems();
        // "Off" comes first, followed by one name per subtitle in order.
        assertArrayEquals(new CharSequence[] {"Off", "English", "Indonesian"}, names);
        ListView list = menu.getListView();
        assertEquals(0, list.getCheckedItemPosition());
        // Item 2 is "Indonesian". Picking it loads that subtitle's url and moves the check mark to
        // it.
        shadowOf(menu).clickOnItem(2);
        assertEquals(Uri.parse("https://subs.example.com/101/id.srt"), player.getCaptions());
        assertEquals(CaptionsView.b_2.SUBRIP, player.getCaptionsFormat());
        assertEquals(2, list.getCheckedItemPosition());
    }

    // Without subtitle links the movie plays uncaptioned; the player's pause report leaves
    // the screen's own lifecycle alone.
    @Test
    public void playerWithoutSubtitleLinksPlaysAndItsPauseKeepsTheScreenResumed() {
        // No subs_url extra is given, so the player has nothing to caption.
        Intent intent = new Intent().putExtra("title", "Clip").putStringArrayListExtra("film_url",
                new ArrayList<>(List.of("https://video.example.com/clip.mp4")));
        kolakilang activity = Robolectric.buildActivity(kolakilang.class, intent).setup().get();
        BetterVideoPlayer player = activity.findViewById(R.id.bvp);
        assertEquals(Uri.parse("https://video.example.com/clip.mp4"), player.getSource());
        assertNull(player.getCaptions());
        // false means no handler took the caption item.
        assertFalse(player.getToolbar().getMenu().performIdentifierAction(R.id.menu_caption, 0));
        // An empty fragment added with commitNow reaches the activity's resumed state at once,
        // which makes its lifecycle a probe for the activity's.
        Fragment part = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(part, "part").commitNow();
        player.getCallback().b(player);
        assertEquals(Lifecycle.State.RESUMED, part.getLifecycle().getCurrentState());
    }

    // Leaving the player: back asks first; cancel keeps playing, a second back and yes finishes.
    @Test
    public void backAsksBeforeLeavingThePlayer() {
        kolakilang activity = openPlayer();
        // The first back opens a dialog instead of leaving.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(activity.getString(R.string.stop_playing),
                ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.cancelexitplay).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // The second back builds a new dialog rather than reshowing the first.
        assertNotSame(ask, again);
        again.findViewById(R.id.yesexitplay).performClick();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }

    // The player's error callback shows "Link Error"; OK leaves.
    @Test
    public void playbackErrorShowsLinkErrorAndOkLeaves() {
        kolakilang activity = openPlayer();
        BetterVideoPlayer player = activity.findViewById(R.id.bvp);
        player.getCallback().e(player, new Exception("broken"));
        // This cast fixes the dialog as the appcompat AlertDialog, whose title view and buttons
        // are read below.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Link Error", ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(activity.isFinishing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs any work the OK click posts before the dialog and the finish are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
        assertTrue(activity.isFinishing());
    }

    // An embed channel's play opens the in-app web view, which loads the url extra.
    @Test
    public void webViewLoadsTheChannelUrl() {
        // Channel 107's play opens the web screen instead of the player.
        danrujirin web = open(playFrom("107", "Hidden Valley"), danrujirin.class);
        assertEquals("https://embed.example.com/e/107", web.getIntent().getStringExtra("url"));
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://embed.example.com/e/107", shadowOf(view).getLastLoadedUrl());
        // The web view is set not to open extra windows.
        assertFalse(view.getSettings().supportMultipleWindows());
    }
}
