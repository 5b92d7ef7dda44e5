/*
 * Plays the first URL of the "film_url" extra full screen in a BetterVideoPlayer and acts as that
 * player's callback. onCreate wires in the player, an optional first subtitle, the toolbar back
 * button and a caption menu. The menu lists the "subs" names, and the chosen index picks the
 * matching "subs_url" entry to load, so the two lists must line up by index. A shared Handler runs
 * the runnables that change the action bar and system UI. Back asks for confirmation before
 * finishing, and a playback error shows an alert whose OK also finishes the screen.
 */
package com.zalteto.arkaustech;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import b.b.a.f;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.a_2;
import com.halilibo.bettervideoplayer.subtitle.CaptionsView;

import java.util.ArrayList;
import java.util.Objects;

public class kolakilang extends AppCompatActivity implements a_2, MediaPlayer.OnVideoSizeChangedListener {
    private BetterVideoPlayer player;
    /**
     * Created while the activity is built on the main thread, so the posted runnables run there
     * and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Parallel to subtitleUrls: position i in the caption dialog loads subtitleUrls.get(i).
     */
    ArrayList<String> subtitleNames;
    ArrayList<String> subtitleUrls;
    ArrayList<String> videoUrls;
    Dialog exitDialog;
    private final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.show();
        }
    };

    /**
     * Sticky immersive mode hides the status and navigation bars. The LAYOUT_STABLE and
     * LAYOUT_HIDE_NAVIGATION flags keep the player's layout from shifting when the bars reappear.
     */
    private final Runnable hideSystemUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            player.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    /**
     * Builds a fresh dialog on each call and replaces exitDialog. lp starts from default window
     * parameters rather than the dialog's current ones. It is applied just before show, after the
     * button listeners are set.
     */
    private void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.daduonam);
        TextView title = exitDialog.findViewById(R.id.content);
        final Button negativeButton = exitDialog.findViewById(R.id.cancelexitplay);
        final Button positiveButton = exitDialog.findViewById(R.id.yesexitplay);
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        // Clearing the dim flag leaves the video visible, undimmed, behind the dialog.
        lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                exitDialog.dismiss();
                finish();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        lp.windowAnimations = R.style.dialogstyle;
        exitDialog.getWindow().setAttributes(lp);
        exitDialog.show();
    }
    /**
     * Catches every exception, so a bad subtitle link chosen from the menu only prints a stack
     * trace while playback goes on.
     */
    private void loadSubtitles(String subtitleUrl) {
        try {
            player.G(Uri.parse(subtitleUrl), CaptionsView.b_2.SUBRIP);
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the action bar at once and drops any pending show so it cannot undo the hide. The
     * system UI is hidden 300 ms later.
     */
    private void hideControls() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        handler.removeCallbacks(showActionBarRunnable);
        handler.postDelayed(hideSystemUiRunnable, 300);
    }



    @Override
    public void a(int i) {
        Log.d("TAG", "buffer");
    }

    @Override
    public void b(BetterVideoPlayer player) {
        // Works on the player field, not the player passed in as the argument.
        this.player.C();
        Log.d("TAG", "pause");
    }

    @Override
    public void c(BetterVideoPlayer player) {
        Log.d("TAG", "preparing");
    }

    @Override
    public void d(BetterVideoPlayer player) {
        Log.d("TAG", "prepare");
    }

    @Override
    public void e(final BetterVideoPlayer videoPlayer, Exception e) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Link Error");
        alertDialogBuilder.setMessage("It seems that movie is broken.Would you please Try again\n Or You can watch Other Movies while we fix this movie.");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        videoPlayer.J();
                        videoPlayer.E();
                        finish();
                    }
                });

        //Showing the alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        Log.d("TAG", "error");
    }

    @Override
    public void f(BetterVideoPlayer player) {
        Log.d("TAG", "complet");
    }

    @Override
    public void g(BetterVideoPlayer player, boolean b) {
        Log.d("TAG", "control");
    }

    @Override
    public void h(BetterVideoPlayer player) {
        Log.d("TAG", "start");
    }
    /**
     * Never calls super, so the only way this screen finishes here is the exit dialog's positive
     * button or the error alert.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d("TAG", "changed listener2");
    }

    @SuppressLint("PrivateResource")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qalatung);
        String title = getIntent().getStringExtra("title");
        // Each of these lists is null when its extra is missing.
        subtitleNames = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        videoUrls =  getIntent().getStringArrayListExtra("film_url");

        player = findViewById(R.id.bvp);
        player.setCallback(this);
        // Requires "film_url" to be present and non-empty; only its first entry is played.
        player.setSource(Uri.parse(videoUrls.get(0)));

        // Unlike loadSubtitles, this call is not guarded, so a failure here ends onCreate. Without
        // subtitle links the movie plays without captions.
        if (subtitleUrls != null && !subtitleUrls.isEmpty()) {
            player.G(Uri.parse(subtitleUrls.get(0)), CaptionsView.b_2.SUBRIP);
        }
        player.getToolbar().setTitle(title);
        player.setBottomProgressBarVisibility(true);
        player.H();
        // Uses the AppCompat back arrow, a private library resource, which is why the
        // PrivateResource lint check is suppressed.
        player.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        player.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        player.getToolbar().inflateMenu(R.menu.menu_player);
        player.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Without subtitle links there is nothing to choose from.
                if (item.getItemId() == R.id.menu_caption && subtitleNames != null) {
                    // The dialog opens with index 0 preselected. A chosen position beyond the end
                    // of subtitleUrls throws in the handler below.
                    f.d_2 dialog = new f.d_2(kolakilang.this);
                    dialog.i("Choose subs");
                    dialog.d(subtitleNames);
                    dialog.f(0, new f.j() {
                        @Override
                        public boolean a(f materialDialog, View view, int which, CharSequence charSequence) {
                            Log.d("tag", subtitleUrls.get(which));
                            materialDialog.p(which);
                            loadSubtitles(subtitleUrls.get(which));
                            return true;
                        }
                    });
                    dialog.g("SELECT");
                    dialog.h();
                }
                // Returns false even after handling the caption item, so the event is reported as
                // not consumed.
                return false;
            }
        });
        // Shown once the player is set up, before playback has started.
        Toast.makeText(this,getString(R.string.Pleasewaittt),Toast.LENGTH_SHORT).show();
    }

    /**
     * These lifecycle overrides only call super and add no player handling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
