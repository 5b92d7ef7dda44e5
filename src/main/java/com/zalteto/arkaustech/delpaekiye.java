/*
 * Plays a splash animation and, when it ends, decides whether the app may continue. If
 * ConnectivityChecker allows it, the names of network interfaces that are up are scanned for
 * tunnel-style names. A match shows a blocking dialog; otherwise a catalog request is fired,
 * bapasamjole starts and this activity finishes. If ConnectivityChecker refuses, a dialog built
 * from string resources blocks instead. Both dialogs appear after one second and close this
 * activity on OK.
 */
package com.zalteto.arkaustech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.db.LocalDatabase;
import app.network.NetworkUtils;

import ui.widget.toast.StyledToast;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class delpaekiye extends AppCompatActivity {

    ImageView splashImage;
    public static String packageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.diujandok);
        // Stored statically and sent as the tadondo request parameter.
        packageName = getApplicationContext().getPackageName();
        // Constructed and not kept, so any effect comes from its constructor.
        new LocalDatabase(getApplicationContext());
        splashImage = findViewById(R.id.imageView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animasi);
        splashImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only once the splash animation finishes, so the checks wait for it.
                checkVpnAndProceed(delpaekiye.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The context parameter is used only to build the dialogs; the connectivity and network checks
     * use this activity.
     */
    private void checkVpnAndProceed(Context context) {
        if (ConnectivityChecker.canProceed(this)) {
            List<String> interfaces = new ArrayList<>();
            try {
                // Collects the names of interfaces that are up; any exception, including a null
                // enumeration, keeps the names gathered so far.
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.isUp()) {
                        interfaces.add(intf.getName());
                    }
                }
            } catch (Exception ex) {
                // Abaikan
            }

            // Matches by substring on the joined list text, so names such as tun0 or ppp0 both
            // count.
            if (interfaces.toString().contains("tun") ||
                    interfaces.toString().contains("ppp") ||
                    interfaces.toString().contains("pptp")) {
                // VPN aktif
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogstyle);
                builder.setTitle("VPN Connection Detect");
                builder.setMessage("Please turn off VPN Connection to continue use this app");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new FinishOnClickListener());
                // Shown one second later; being non-cancelable, it closes only through OK, which
                // finishes the activity.
                new Handler().postDelayed(builder::show, 1000);
            } else {
                // tidak ada VPN -> lanjut ke bapasamjole
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The request is made only when online, but bapasamjole starts either way and
                    // this activity finishes right after.
                    new ConnectionCheckTask().execute("https://catalog-api.example/nback/" + getString(R.string.direct) + "?home=00&tadondo=" + packageName);
                }
                startActivity(new Intent(getApplicationContext(), bapasamjole.class));
                finish();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogstyle);
            builder.setTitle(R.string.nioikoperob);
            builder.setMessage(R.string.kutakgas);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new FinishOnClickListener());
            new Handler().postDelayed(builder::show, 1000);
        }
    }

    // Listener tombol OK di dialog
    class FinishOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish(); // tutup activity jika dialog diklik
        }
    }

    /**
     * Fetches the home request off the main thread; onPostExecute shows a connection toast for a
     * null or empty reply and otherwise parses STREAME.ikeh, logging any JSONException.
     */
    @SuppressLint("StaticFieldLeak")
    private class ConnectionCheckTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return NetworkUtils.fetchUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            if (json != null && json.length() != 0) {
                try {
                    JSONObject o = new JSONObject(json);
                    JSONObject root = o.getJSONObject("STREAME");
                    // Expects STREAME to be an object holding an ikeh array; an empty array makes
                    // getJSONObject(0) throw, and the exception is logged.
                    JSONArray ikeh = root.getJSONArray("ikeh");
                    JSONObject firstEntry = ikeh.getJSONObject(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                StyledToast.error(delpaekiye.this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
