/*
 * Supplies a ViewPager with one card per Exercise, showing the word, its type, transcript, two
 * translations and an example, and speaking the word when the card's sound icon is tapped. The
 * constructor starts one TextToSpeech engine that all cards share. The list is held by reference,
 * so callers can fill it after construction and then call notifyDataSetChanged.
 */
package com.torrerio.inter5.wordlist;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.inter5.data.Exercise;
import com.torrerio.inter5.test.R;

import java.util.List;
import java.util.Locale;

public final class CardPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Exercise> items;
	/**
	 * Package-visible so the owning activity can stop and shut down the engine in its onDestroy;
	 * every card's click listener speaks through this one instance.
	 */
	TextToSpeech tts;
	
	public CardPagerAdapter(List<Exercise> items, Context context) {
		this.items = items;
		this.context = context;
		
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// On success the engine is set to English; a missing or unsupported language is
				// only logged.
				if (status == TextToSpeech.SUCCESS) {
					int result = tts.setLanguage(Locale.ENGLISH);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "Language not supported");
					}
				} else {
					Log.e("TTS", "Initialization failed");
				}
			}
		});
		
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		inflater = LayoutInflater.from(context);
		// Inflated with attachToRoot false because the view is added to the container explicitly
		// below.
		View parentLayout = inflater.inflate(R.layout.view_pager_item_card, container, false);
		ImageView imgVHearVoice = (ImageView) parentLayout.findViewById(R.id.imgVHearVoice);
		
		TextView originalWord = (TextView) parentLayout.findViewById(R.id.tvWordOriginal);
		TextView wordType = (TextView) parentLayout.findViewById(R.id.tvWordType);
		TextView transcript = (TextView) parentLayout.findViewById(R.id.tvTranscript);
		TextView forTkm = (TextView) parentLayout.findViewById(R.id.tvForTkm);
		TextView forRus = (TextView) parentLayout.findViewById(R.id.tvForRus);
		TextView forExample = (TextView) parentLayout.findViewById(R.id.tvForExample);
		
		
		originalWord.setText(items.get(position).getWordOriginal().trim());
		// Trimmed copy captured by the click listener, so the card speaks the same text it
		// displays.
		final String word = items.get(position).getWordOriginal().trim();
		// An empty trimmed type leaves the type view as the layout defines it; otherwise the
		// untrimmed type shows in parentheses, so "noun" becomes "(noun)".
		if (items.get(position).getWordType().trim().length() > 0) {
			wordType.setText("(" + items.get(position).getWordType() + ")");
		}
		transcript.setText(items.get(position).getTranscript());
		forTkm.setText(items.get(position).getForTkm());
		forRus.setText(items.get(position).getForRus());
		forExample.setText(items.get(position).getForExample());
		
		imgVHearVoice.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				tts.setPitch(1.0f);
				tts.setSpeechRate(1.0f);
				
				// QUEUE_FLUSH drops any word still being spoken, so a new tap interrupts the
				// previous one.
				tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
			}
		});
		
		// The returned view is itself the page key, which is why isViewFromObject compares by
		// equality and destroyItem casts the key back to a View.
		container.addView(parentLayout, 0);
		
		return parentLayout;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
