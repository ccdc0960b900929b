/*
 * Runs TourTrackActivity inside an activity group and keeps a stack of its content views. It
 * starts with the child's decor view as the only entry. Back removes the top view and shows the
 * one below it, or finishes the group when only the root remains. Back always acts on the static
 * instance, which each onCreate reassigns.
 */
package com.tellevan.mytourtalk;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class MyTourTrackGroup extends ActivityGroup {
    public static MyTourTrackGroup instance = null;

    private ArrayList viewStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewStack = new ArrayList();
        instance = this;

        Window window = getLocalActivityManager().startActivity(
                "TourTrackActivity",
                new Intent(this, TourTrackActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        View view = window.getDecorView();

        // The root view is pushed here and shown directly, because this group has no pushView.
        viewStack.add(view);
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
        // Pops from the static instance's stack. Back on the root finishes rather than leaving
        // the root's view on screen.
        MyTourTrackGroup parentActivity = MyTourTrackGroup.instance;
        if (parentActivity.viewStack.size() > 1) {
            parentActivity.viewStack.remove(parentActivity.viewStack.size() - 1);
            if (parentActivity.viewStack.size() > 0)
                parentActivity.setContentView((View) parentActivity.viewStack
                        .get(parentActivity.viewStack.size() - 1));
        } else {
            parentActivity.finish();
        }
    }
}
