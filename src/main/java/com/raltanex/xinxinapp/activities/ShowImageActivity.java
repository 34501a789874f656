/*
 * Displays a swipeable set of images in a ViewPager. The URLs arrive as one comma-separated intent
 * extra and the starting page as a string extra. onCreate splits the URLs, and initView opens the
 * pager at that page. Between onCreate and onDestroy the activity listens on the default EventBus.
 * It closes itself with a scale-fade animation when an ImageFragment.FirstEvent carries a true
 * message.
 */
package com.raltanex.xinxinapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import cn.calmeria.tiger.R;

import com.umeng.analytics.MobclickAgent;
import com.raltanex.xinxinapp.DaTu.ImageFragment;
import com.raltanex.xinxinapp.DaTu.ImageViewPagerAdapter;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowImageActivity extends AppCompatActivity {
	List<String> imageUrls = new ArrayList<String>();
	ImageView iv;
	private String currentIndex;
	private int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_content);
        EventBus.getDefault().register(this);
		SharedPreferencesUtil.setBoolean(ShowImageActivity.this, "reloadWebView", false);
		
		Intent intent = getIntent();
		currentIndex = intent.getStringExtra("currentIndex");
		String images = intent.getStringExtra("images");
		if (images != null) {
			// For example, images = "a.jpg,b.jpg" gives two entries; without the extra the list
			// stays empty.
			imageUrls.addAll(Arrays.asList(images.split(",")));
			Log.e("--imageUrls-", "----imageUrls:" +  imageUrls.get(0) + "--imageUrls.get(0).size():" +  imageUrls.get(0).length() +"----currentIndex:"+ currentIndex);
		}

		initData();
		initView();
	}

	private void initData() {
	}

	private void initView() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ImageViewPagerAdapter(
				getSupportFragmentManager(), imageUrls));
		int index = Integer.parseInt(currentIndex);
		// An index outside 0..size-1 is ignored and the pager stays on its first page; with two
		// images, "5" leaves page 0 showing.
		if (index >= 0 && index < imageUrls.size()) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so the analytics session for this
		// screen opens and closes with it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
		
	}
	// Called on the main thread when a FirstEvent is posted
    public void onEventMainThread(ImageFragment.FirstEvent event){
    	if(event.getMsg()){
    		ShowImageActivity.this.finish();
    		// Must come right after finish() to replace the default exit animation.
    		overridePendingTransition(R.anim.scale_fade_in2, R.anim.scale_fade_out2);
    	}
    }
}
