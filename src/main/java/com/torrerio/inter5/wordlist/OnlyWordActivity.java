/*
 * Shows the card pager for every Exercise whose title, subtitle or summary equals the string in
 * the "wordFiltered" extra, after trimming and ignoring case. It loads a banner ad unless
 * ActivationHelper reports activation, fills the words list from Realm, and keeps a
 * "current/total" counter in step with the pager. The CardPagerAdapter is built on the same list
 * before it is filled, and onDestroy shuts down that adapter's speech engine.
 */
package com.torrerio.inter5.wordlist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.torrerio.inter5.data.Exercise;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class OnlyWordActivity extends AppCompatActivity {
	CardPagerAdapter adapter;
	ArrayList<Exercise> words = new ArrayList<Exercise>();
	AdRequest adRequest;
	AdView adBannerView;
	String wordFiltered;
	ViewPager viewPager;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_cards);
		wordFiltered = getIntent().getStringExtra("wordFiltered");
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("Selected word");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
		}
		
		adBannerView = (AdView) findViewById (R.id.adBannerMain);
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		adRequest = new AdRequest.Builder().build();
		// Activated installs hide the banner with GONE instead of loading an ad.
		if (!ActivationHelper.isActivated(this)) adBannerView.loadAd(adRequest);
		else adBannerView.setVisibility(View.GONE);
		
		final TextView wordIndexText = (TextView) findViewById(R.id.tvCurrentWordIndex);
		// The adapter holds this same list, so the addAll and notifyDataSetChanged below are what
		// make the query results appear.
		adapter = new CardPagerAdapter(words, this);
		String filtered = wordFiltered;
		
		words.clear();
		RealmManager realmManager = RealmManager.getInstance(this);
		Realm realm = realmManager.realm;
		filtered = filtered.trim();
		
		// Match the word in any of the three languages, ignoring case
		RealmResults<Exercise> realmResults = realm.where(Exercise.class)
				.equalTo("title", filtered, Case.INSENSITIVE)
				.or().equalTo("subtitle", filtered, Case.INSENSITIVE)
				.or().equalTo("summary", filtered, Case.INSENSITIVE).findAll();
		
		words.addAll(realmResults);
		adapter.notifyDataSetChanged();
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		
		// With three matches the counter starts at "1/3"; with none it shows "0/0".
		String data = words.size() > 0 ? "1/" + words.size() : "0/" + words.size();
		wordIndexText.setText(data);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public final void onPageSelected(int position) {
				// Positions are zero-based, so selecting the second of three pages shows "2/3".
				wordIndexText.setText (position + 1 + "/" + words.size());
			}
			
			@Override
			public final void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The toolbar's up arrow closes this screen; the super call still runs afterwards.
			finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		// Release the adapter's text-to-speech engine
		if (adapter.tts != null) {
			// stop ends any speech in progress before shutdown releases the engine.
			adapter.tts.stop();
			adapter.tts.shutdown();
		}
		super.onDestroy();
	}
}
