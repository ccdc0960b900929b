/*
 * Hosts MyToursActivity inside an activity group and keeps a stack of content views. pushView
 * records a view and shows it, while popView removes the top view and shows the previous one, or
 * finishes the group at the root. Back always goes through the static instance, which each
 * onCreate reassigns.
 */
package com.tellevan.mytourtalk;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class MyToursGroup extends ActivityGroup {
    public static MyToursGroup instance = null;

    private ArrayList viewStack;

    public final void popView() {
        // Back on the root finishes the group rather than leaving the root's view on screen.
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

    /**
     * Views pushed here stay referenced on the stack until they are popped.
     */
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

        Window window = getLocalActivityManager().startActivity("MyToursActivity",
                new Intent(this, MyToursActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        View view = window.getDecorView();

        pushView(view);
    }
}
