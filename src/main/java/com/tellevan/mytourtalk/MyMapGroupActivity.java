/*
 * Hosts MyMapActivity inside an activity group and keeps a stack of content views. pushView
 * records a view and shows it, while popView drops the top view and shows the one below it. The
 * static instance always refers to the most recently created group, and Back pops through that
 * instance.
 */
package com.tellevan.mytourtalk;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class MyMapGroupActivity extends ActivityGroup {
    /**
     * Reassigned by each onCreate, so with two groups alive, Back acts on the newer one.
     */
    public static MyMapGroupActivity instance = null;

    private ArrayList viewStack;

    /**
     * Back on the root finishes the group rather than leaving the root's view on screen.
     */
    public final void popView() {
        if (viewStack.size() > 1) {
            viewStack.remove(viewStack.size() - 1);
            if (viewStack.size() > 0) {
                View view = (View) viewStack.get(viewStack.size() - 1);
                setContentView(view);
            }
        } else {
            finish();
        }
    }

    public final void pushView(View v) {
        viewStack.add(v);
        setContentView(v);
    }

    @Override
    public void onBackPressed() {
        instance.popView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewStack = new ArrayList();
        instance = this;

        Window window = getLocalActivityManager().startActivity("MyMapActivity",
                new Intent(this, MyMapActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        View view = window.getDecorView();

        pushView(view);
    }
}
