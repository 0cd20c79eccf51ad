/*
 * Shows the card pager for one unit's words: the Exercises with level 4 and a rank equal to the
 * "unitID" extra, under a title built from the "unitName" extra. A banner ad loads unless the app
 * is activated. The words list is filled from Realm after the CardPagerAdapter is built on it, and
 * a "current/total" counter follows page changes. onDestroy shuts down the adapter's speech
 * engine.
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

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class WordCardsActivity extends AppCompatActivity {
	CardPagerAdapter adapter;
	ArrayList<Exercise> words = new ArrayList<Exercise>();
	AdRequest adRequest;
	AdView adBannerView;
	int unitId;
	String unitName;
	ViewPager viewPager;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_cards);
		// A missing extra yields 0, so the query then looks for rank 0.
		unitId = getIntent().getIntExtra("unitID", 0);
		unitName = getIntent().getStringExtra("unitName");
		
		if (getSupportActionBar() != null) {
			// A missing "unitName" extra shows as "null WORD LIST", because string concatenation
			// renders null that way.
			getSupportActionBar().setTitle(unitName + " WORD LIST");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
		}
		
		adBannerView = (AdView) findViewById (R.id.adBannerMain);
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		adRequest = new AdRequest.Builder().build();
		if (!ActivationHelper.isActivated(this)) adBannerView.loadAd(adRequest);
		else adBannerView.setVisibility(View.GONE);
		
		final TextView wordIndexText = (TextView) findViewById(R.id.tvCurrentWordIndex);
		adapter = new CardPagerAdapter(words, this);
		
		words.clear();
		RealmManager realmManager = RealmManager.getInstance(this);
		Realm realm = realmManager.realm;
		
		RealmResults<Exercise> realmResults = realm.where(Exercise.class)
				.equalTo("level", 4)
				.equalTo("rank", unitId).findAll();
		
		words.addAll(realmResults);
		// Tells the adapter about the added results before the pager is attached to it.
		adapter.notifyDataSetChanged();
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		
		// For a unit of 20 words the counter starts at "1/20"; an empty unit shows "0/0".
		String data = words.size() > 0 ? "1/" + words.size() : "0/" + words.size();
		wordIndexText.setText(data);
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public final void onPageSelected(int position) {
				// Page index 0 shows as 1, so the last of 20 pages reads "20/20".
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
			adapter.tts.stop();
			adapter.tts.shutdown();
		}
		super.onDestroy();
	}
}
