/*
 * Lists the course's word-list units and offers a search box over every stored word. Tapping a
 * unit opens WordCardsActivity with that unit's index and name. If the unit's index is above 2 and
 * the app is not activated, an activation prompt appears instead. The search box suggests each
 * Exercise's original word and both translations. Picking a suggestion opens OnlyWordActivity for
 * that string, but only when activated; otherwise a toast and the prompt appear.
 */
package com.torrerio.inter5.wordlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.data.Exercise;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class WordListUnits extends AppCompatActivity implements OnItemClickListener {
	ListView listView;
	/**
	 * Static, so the list outlives the activity; onCreate clears and refills it from
	 * CourseCatalog.units5 each time, and both the row adapter and the click listener read from
	 * it.
	 */
	static ArrayList<Result> units = new ArrayList<Result>();
	private UnitListAdapter adapter;
	ArrayList<Exercise> words = new ArrayList<Exercise>();
	AutoCompleteTextView searchView;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wordlist_units);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("WORD LIST UNITS");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
		}
		
		listView = (ListView) findViewById(R.id.listViewEdayUnits);
		searchView = (AutoCompleteTextView) findViewById(R.id.searchTextviewAutoComplete);
		units.clear();
		units.addAll(CourseCatalog.units5);
		adapter = new UnitListAdapter(this, units);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Units past the second one need activation
				if (units.get(position).getIndex() > 2 && !ActivationHelper.isActivated(WordListUnits.this)) {
					ActivationHelper.showActivationPrompt(WordListUnits.this);
				} else {
					Result currUnit = units.get(position);
					Intent intent = new Intent(getApplicationContext(), WordCardsActivity.class);
					// The unit's own index, not its list position, is sent as "unitID", and
					// WordCardsActivity matches it against the rank field.
					intent.putExtra("unitID", currUnit.getIndex());
					intent.putExtra("unitName", currUnit.getName());
					startActivity(intent);
				}
			}
		});
		
		words.clear();
		RealmManager realmManager = RealmManager.getInstance(this);
		Realm realm = realmManager.realm;
		RealmResults<Exercise> realmResults = realm.where(Exercise.class).findAll();
		words.addAll(realmResults);
		
		// Search suggestions: each word and both of its translations
		String[] wordsStr = new String[words.size() * 3];
		int index = 0;
		for (Exercise ex : words) {
			wordsStr[index++] = ex.getWordOriginal().trim();
			wordsStr[index++] = ex.getForTkm().trim();
			wordsStr[index++] = ex.getForRus().trim();
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, wordsStr);
		searchView.setAdapter(adapter);
		// Suggestion picks go to this activity's own onItemClick, separate from the unit list's
		// anonymous listener.
		searchView.setOnItemClickListener(this);
		
		ImageView clearSearch = (ImageView) findViewById(R.id.imgVClearSearch);
		clearSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchView.setText("");
				// Empties the box and removes any highlighted suggestion in the dropdown.
				searchView.clearListSelection();
			}
		});
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ActivationHelper.isActivated(this)) {
			// The parent here is the suggestion dropdown, so the item is the chosen string itself;
			// OnlyWordActivity then trims it and matches it against the title, subtitle and
			// summary fields.
			String wordStr = (String) parent.getItemAtPosition(position);
			Intent intent = new Intent(getApplicationContext(), OnlyWordActivity.class);
			intent.putExtra("wordFiltered", wordStr);
			startActivity(intent);
		} else {
			Toast.makeText(this, "Activation required to translate filtered words using search...", Toast.LENGTH_LONG).show();
			ActivationHelper.showActivationPrompt(this);
		}
	}
}
