/*
 * Shows a centered promotional dialog stretched to the screen width, which closes when the close
 * icon or the surrounding layout is tapped. Tapping the picture opens ExperienceGoldActivity,
 * passing the parentId that HomeFraments holds in a static field. onCreate widens the window after
 * the constructor has set the layout, gravity, padding and animation.
 */
package com.taldelix.yangrenmatou.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.home.ExperienceGoldActivity;
import com.taldelix.yangrenmatou.fragment.HomeFraments;

public class ActivityDialog extends GeekDialog {
    private ImageView ig_close;
    private ImageView img_content;
    RelativeLayout rv_contnet;

    public ActivityDialog(final GeekActivity context) {
        super(context);
        setContentView(R.layout.activity_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        // Window.toPx(50) on the left and right keeps the content inset from the screen edges once
        // onCreate makes the window span the full width.
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        setAnimations(R.style.ActivityDialogAnimation);


        img_content = findViewById(R.id.img_content);
        rv_contnet = findViewById(R.id.rv_contnet);
        ig_close = findViewById(R.id.ig_close);

        ig_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rv_contnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A parentId of -1 makes the tap do nothing and leaves the dialog open, so only a
                // real id starts the next screen and closes the dialog.
                if (HomeFraments.parentId != -1) {
                    Intent i = new Intent(context, ExperienceGoldActivity.class);
                    i.putExtra("parentId", HomeFraments.parentId);
                    context.startActivity(i);
                    dismiss();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default display's width in pixels is written into the window attributes, which
        // replaces the width passed to setContentView so the window spans the screen.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
    }
}
