/*
 * Shows the "more" screen as a list whose rows come from MoreNiItem.loadItems through a
 * MoreNiAdapter. Inside MoreNIGroupActivity the back key pops that group's view stack instead of
 * closing this activity.
 */
package com.tellevan.mytourtalk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.tellevan.mytourtalk.data.MoreNiItem;

public class MoreNIActivity extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morenilayout);


        ListView listView = (ListView) findViewById(R.id.morenilayoutlistview01);

        MoreNiItem moreNiItemDAO = new MoreNiItem(this);
        
        MoreNiAdapter adapter  = new MoreNiAdapter(this, this, moreNiItemDAO.loadItems());

        listView.setAdapter(adapter);

 	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           boolean ret = false;

          // Back is consumed even when the group instance is null; every other key goes to the
          // default handling.
          switch (event.getKeyCode()) {
              case KeyEvent.KEYCODE_BACK:
                  if (MoreNIGroupActivity.instance != null)
                      MoreNIGroupActivity.instance.popView();
                  ret = true;
          }

       if (!ret)
           ret = super.onKeyDown(keyCode, event);

     return ret;
    }
}
