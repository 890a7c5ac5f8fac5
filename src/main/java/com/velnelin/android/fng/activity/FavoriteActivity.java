/*
 * Shows the favourite generated names held by the static MainActivity.generatedNameService and
 * lets the user post, remove, edit, send or clear them. The list adapter is built over the
 * service's favorites() list, so changes to that list followed by notifyDataSetChanged show up in
 * the view. Tapping a row opens its context menu, which handles per-name actions, while the
 * options menu handles home, send and clear. Every change is saved through the service when the
 * activity pauses.
 */
package com.velnelin.android.fng.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnelin.android.fng.MainActivity;
import com.velnelin.android.fng.R;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedName;
import com.velnelin.android.fng.json.JsonPost;
import com.velnelin.android.fng.view.ArrayRowAdapter;
import com.velnelin.android.fng.view.DialogEdit;
import com.velnelin.android.util.XhiSend;
import com.velnelin.android.view.profile.VelnelinColorProfile;

import java.util.List;

public class FavoriteActivity extends ActionBarActivity {

	/**
	 * The adapter wraps the shared favorites list. Positions reported by the list view therefore
	 * index that same list directly.
	 */
	ListView listFavorites;
	ArrayAdapter<GeneratedName> adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(VelnelinColorProfile.theme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showfavorites);
		setupActionBar();
		setupListView();
	}

	/**
	 * Removals and edits made here are written out, as MainActivity reloads the file on resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.generatedNameService.saveFavoritesAsString();
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(getResources().getDrawable(R.drawable.ic_navigation_previous));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getString(R.string.screen_name_favorites));		
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.grey_brown_dark));	
	}
	/**
	 * The adapter receives the two rounded-rectangle drawables and the namerow layout. The list is
	 * registered for a context menu but long-clicks are disabled, so the menu opens only through
	 * the item click listener below.
	 */
	private void setupListView() {
		listFavorites = (ListView) findViewById(R.id.listFavorites);
                        
		Drawable draw1 = getResources().getDrawable(R.drawable.rectangleround);
		Drawable draw2 = getResources().getDrawable(R.drawable.rectangleround2);
		adapter = new ArrayRowAdapter<GeneratedName>(this, R.layout.namerow, 
				MainActivity.generatedNameService.favorites(), draw1, draw2);
		listFavorites.setOnItemClickListener(onItemClickListener);		
		registerForContextMenu(listFavorites);
		listFavorites.setLongClickable(false);				
		listFavorites.setAdapter(adapter);		
	}
	
	/**
	 * This listener opens the context menu for the tapped row when the click comes from the
	 * favorites list view, and it ignores any other view.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			int viewId = adapterView.getId();
			switch (viewId) {
			case R.id.listFavorites:
				adapterView.showContextMenuForChild(view);
				break;
			default:
				break;
			}
		}

	};	
	
	/**
	 * The entry at info.position is taken from the shared list, and removeLineBreak is called on
	 * that stored object itself before its name becomes the menu header.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = 
				(AdapterView.AdapterContextMenuInfo) menuInfo;
		GeneratedName nameSelected = MainActivity.generatedNameService
				.favorites().get(info.position);
		nameSelected.removeLineBreak();
		menu.setHeaderTitle(nameSelected.getName());
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_favorites, menu);
	}

	/*
	 * Service Menu is displayed via Pull Down or ActionBar on top
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_send_favorites:
			actionSend();
			break;
		case R.id.menu_item_clear_favorites:
			actionClearFavorites();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Home, send and clear are marked handled here. Other items go to the superclass.
		return true;
	}

	/*
	 * Service Menu is displayed via click on a favorite in the list
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each branch sets handled. Unknown items take the superclass result.
		boolean handled;
		AdapterView.AdapterContextMenuInfo info = 
				(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
	case R.id.menu_item_send_online_db:
			postName(info.position);
			handled = true;
			break;
		case R.id.menu_item_remove_favorite:
			 actionRemoveNameAt(info.position);
			handled = true;
			break;
		case R.id.menu_item_edit_favorite:
			 actionEditNameAt(info.position);
			handled = true;
			break;
		default:
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}
	
	/**
	 * The favourite at the given position is passed to postData on a new JsonPost.
	 */
	private void postName(int postion) {
		GeneratedName name =
				MainActivity.generatedNameService.favorites().get(postion);

		JsonPost jsonPost = new JsonPost();
		jsonPost.postData(name);
		
	}	
	/**
	 * The entry is removed from the shared list by index and the view is refreshed. The removal is
	 * written out on pause.
	 */
	private void actionRemoveNameAt(int position) {
		MainActivity.generatedNameService.favorites().remove(position);	
		adapter.notifyDataSetChanged();
	}
	/**
	 * The dialog receives the list, the position and the adapter, and it opens only when
	 * favourites exist.
	 */
	private void actionEditNameAt(int position) {
		if(MainActivity.haveFavorites()){
			DialogEdit.showDialog(this, 
				MainActivity.generatedNameService.favorites(), position, adapter);
		}
	}
	/**
	 * The favourites are joined with "\n" through getNamesAsText and handed to XhiSend. When there
	 * are none, a message is shown instead.
	 */
	private void actionSend() {
		if(MainActivity.haveFavorites()){
			List<GeneratedName> favorites = MainActivity.generatedNameService.favorites();
			XhiSend.actionSend(
					MainActivity.generatedNameService.getNamesAsText("\n",favorites), this);
		}else{
			showMsg(getResources().getString(R.string.textbox_is_empty));
		}
	}
	/**
	 * The toast appears only while MainActivity.verbose is true.
	 */
	public void showMsg(String text) {
		if (MainActivity.verbose) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbarmenu_favorites, menu);
		return super.onCreateOptionsMenu(menu);
	}	
	
	/**
	 * Does nothing when there are no favourites. Otherwise it clears the shared list and refreshes
	 * the view.
	 */
	private void actionClearFavorites() {
		if(MainActivity.haveFavorites()){
			MainActivity.generatedNameService.favoritesClear();
			adapter.notifyDataSetChanged();
		}
	}	

	
}
