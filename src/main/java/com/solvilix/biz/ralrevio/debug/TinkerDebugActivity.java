/*
 * A debug screen for hot patches. It installs a patch from a URI typed into the input field, rolls
 * the patch back, kills the app's own process, and shows RalreVioManager's debug text in a dialog.
 */
package com.solvilix.biz.ralrevio.debug;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.biz.common.BizActivity;

import app.ralrevio.RalreVioManager;
import app.res.LayoutResIds;
import app.ids3.ViewIds;

public class TinkerDebugActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.biz_activity_tinker_debug);

        getSupportActionBar().setTitle("Tinker 补丁测试页面");

        final EditText inputView = (EditText) findViewById(ViewIds.input);
        final Button loadPatchButton = (Button) findViewById(ViewIds.load_patch);
        loadPatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is passed to Uri.parse as it is, with no checks, and the
                // resulting URI goes straight to RalreVioManager.install.
                Uri uri = Uri.parse(inputView.getText().toString());
                RalreVioManager.install(TinkerDebugActivity.this, uri);
            }
        });
        final Button cleanPatchButton = (Button) findViewById(ViewIds.clean_patch);
        cleanPatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RalreVioManager.rollback(TinkerDebugActivity.this);
            }
        });
        final Button killSelfButton = (Button) findViewById(ViewIds.kill_self);
        killSelfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This ends the app's own process immediately, so the next launch starts in a new
                // process.
                Process.killProcess(Process.myPid());
            }
        });
        final Button debugButton = (Button) findViewById(ViewIds.show_info);
        debugButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
    }


    /**
     * It always returns true. It builds a plain TextView for the debug text and shows it in a
     * dialog that can be cancelled.
     */
    public boolean showInfoDialog() {
        TextView tv = new TextView(this);
        tv.setText(RalreVioManager.getDebugInfo(this));
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The text size is given in dip, but setPadding below is in raw pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.BLACK);
        // Monospace keeps columns in the debug text lined up.
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setPadding(16, 16, 16, 16);
        AlertDialog.Builder show = new AlertDialog.Builder(this);
        show.setCancelable(true);
        show.setView(tv);
        show.create().show();
        return true;
    }
}
