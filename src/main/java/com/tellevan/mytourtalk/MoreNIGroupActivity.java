/*
 * Hosts the "more" tab as an activity group holding a stack of views, whose root view comes from
 * MoreNIActivity. The static instance lets child screens reach the group, and popView shows the
 * previous view or finishes the group once only the root is left.
 */
package com.tellevan.mytourtalk;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class MoreNIGroupActivity extends ActivityGroup {
	
	
	 /**
	  * Points to the group created most recently; child screens use it to pop views.
	  */
	 public static MoreNIGroupActivity instance;

	 private ArrayList viewStack;
	 
	  public final void popView()
	  {
	      // Popping the root finishes the activity rather than leaving its view on screen.
	      if (viewStack.size() > 1)
	      {
	          // Only reached with two or more views, so at least one view is still shown
	          // afterwards.
	          viewStack.remove(viewStack.size() - 1);
	          if (viewStack.size() > 0)
	              setContentView((View)viewStack.get(viewStack.size() - 1));
	      }
	      else
	          finish();
	  }

	  @Override
	  public void onBackPressed() {
	      // Goes through the static instance, so back always acts on the group created most
	      // recently.
	      instance.popView();
	  } 
	  
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        viewStack = new ArrayList();
	        instance = this;
	        // Starts the root screen inside this group's local activity manager and uses its
	        // window's decor view as the bottom entry of the stack.
	        View view = getLocalActivityManager().startActivity("MoreNIActivity", new Intent(this, MoreNIActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	        viewStack.add(view);
	        setContentView(view);
	    }
}
