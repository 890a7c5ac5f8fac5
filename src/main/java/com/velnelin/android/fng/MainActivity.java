/*
 * Main screen of a name generator that builds each name from four parts and lists the results.
 * Each part is either a random name from the group chosen in a spinner or text typed in a field,
 * and is paired with a number from an optional number field. onCreate reads the preferences, picks
 * a storage folder and creates the group, file, generated-name and combo services, so the services
 * exist before any view setup. It then restores or loads state, wires the views and applies a
 * default combo. The static GeneratedNameService is the shared store behind the list adapter,
 * favorites, sending, editing and saved state. The action bar switches spinner structures or
 * combos and opens other screens, a tap on a row opens a context menu for that name, and back must
 * be pressed twice in a row to exit.
 */
package com.velnelin.android.fng;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.velnelin.android.fng.activity.FavoriteActivity;
import com.velnelin.android.fng.activity.SettingActivity;
import com.velnelin.android.fng.db.DbHelper;
import com.velnelin.android.fng.db.NameGroupDataSource;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedName;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedNameService;
import com.velnelin.android.fng.domain.Group.Group;
import com.velnelin.android.fng.domain.Group.NameGroupService;
import com.velnelin.android.fng.domain.Group.NameGroupTable;
import com.velnelin.android.fng.domain.Group.NameGroupType;
import com.velnelin.android.fng.view.ArrayRowAdapter;
import com.velnelin.android.fng.view.DialogEdit;
import com.velnelin.android.fng.view.GroupArrayAdapter;
import com.velnelin.android.fng.view.WhatsNewDialog;
import com.velnelin.android.util.AssetUtils;
import com.velnelin.android.util.VelnelinAndroidUtils;
import com.velnelin.android.util.VelnelinDialogHelper;
import com.velnelin.android.util.FileService;
import com.velnelin.android.util.FileServiceImpl;
import com.velnelin.android.util.XhiSend;
import com.velnelin.android.view.profile.VelnelinColorProfile;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {

    /**
     * Used as a log tag and passed as the key to the help and about dialog helpers.
     */
    public static String APP_NAME = "NAME_GENERATOR";

    /**
     * Supplies the named combos that are added to the combo submenu and looked up by menu id in
     * actionSetProfileWithList.
     */
    private ComboService comboService;

    /**
     * Static switch read by showMsg; while it is true, every showMsg call shows a toast.
     */
    public static boolean verbose = true;

    /**
     * Static so that haveFavorites can read it without an activity instance; it stays null until
     * the first onCreate and is replaced on each later onCreate.
     */
    public static GeneratedNameService generatedNameService;

    private int LOADER_ID;


    /**
     * Asset folder from which nameGroupService loads the name groups at startup.
     */
    private String ASSET_FOLDER_GROUP = "groups";

    /**
     * Set by the first back press and cleared by nullifyBackPressedForExit, so only two back
     * presses with no other handled action between them exit.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * How many names one generate action adds; it comes from the key_number_names preference,
     * defaults to 5, and is 1 when the stored text is not an integer.
     */
    private int PREFERENCE_GENERATE_NAMES_NUMBER;
    /**
     * When true, setupBackground sets a background on the main layout.
     */
    private boolean PREFERENCE_BACKGROUND_IMAGE;

    private AssetUtils assetUtils;

    private FileService fileService;
    /**
     * ArrayRowAdapter over the generated names; it is refreshed after generate, clear and remove.
     */
    private ArrayAdapter<GeneratedName> adapter;

    /**
     * Passed to the NameGroupService constructor, so a change takes effect only when onCreate runs
     * again.
     */
    private boolean USE_RARE_NAMES = false;
    /**
     * Decides whether the four number fields are visible; they are read on every generate either
     * way.
     */
    private boolean USE_NUMBER_GROUP = false;

    private ListView listview;
    private Button btnGenerate;
    /**
     * Toggles 1 to 4 each switch one name part between its spinner and its text field; 5 and 6 are
     * null-checked before use.
     */
    private ToggleButton toggleButton1;
    private ToggleButton toggleButton2;
    private ToggleButton toggleButton3;
    private ToggleButton toggleButton4;
    private ToggleButton toggleButton5;
    private ToggleButton toggleButton6;
    /**
     * Free-text fields, one per name part, used instead of the matching spinner while its toggle
     * is checked.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    /**
     * Number fields, one per name part, converted with convertString and passed alongside the
     * parts to generateName.
     */
    private EditText editTextNumber1;
    private EditText editTextNumber2;
    private EditText editTextNumber3;
    private EditText editTextNumber4;
    /**
     * Spinners holding the groups for one name part each; their order 1 to 4 is the order of the
     * parts in a generated name.
     */
    private Spinner spinnerGroup1;
    private Spinner spinnerGroup2;
    private Spinner spinnerGroup3;
    private Spinner spinnerGroup4;


    private NameGroupService nameGroupService;
    /**
     * Structure currently applied to the four spinners, rebuilt in spinner order by
     * setupAllSpinnerWithType.
     */
    private List<NameGroupType> nameGroupTypeList;

    private DbHelper mDbHelper;
    private SQLiteDatabase mDatabase;
    private NameGroupDataSource mNameGroupDataSource;

    /**
     * The shared preferences for this application.
     */
    private SharedPreferences sharedPrefs;

    /**
     * The order matters: preferences and services are set up before findElements and the spinner
     * setup, which read nameGroupService and generatedNameService, and the default combo is
     * applied only after the spinners are filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("GFnames", "On create");
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated views.
        setTheme(VelnelinColorProfile.theme);
        super.onCreate(savedInstanceState);

        setupActionBar();
        setContentView(R.layout.main);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        USE_RARE_NAMES = sharedPrefs.getBoolean("key_gfn_use_rare", false);
        PREFERENCE_BACKGROUND_IMAGE = sharedPrefs.getBoolean("key_gfn_use_background", false);

        USE_NUMBER_GROUP = sharedPrefs.getBoolean("key_gfn_use_number", false);
        String number = null;
        try {
            // The preference is stored as a string, so "5" gives 5, while text that
            // Integer.valueOf rejects, such as "abc", falls to the catch block and gives 1; a
            // value of 0 or below makes generateName add nothing.
            number = sharedPrefs.getString("key_number_names", "5");
            PREFERENCE_GENERATE_NAMES_NUMBER = Integer.valueOf(number) ;
        } catch (Exception e) {
            PREFERENCE_GENERATE_NAMES_NUMBER = 1 ;
        }

        assetUtils = new AssetUtils(getAssets());

        String path;
        Log.d("GFnames", "Path setup");
        // The external app folder is used only when storage is mounted and the platform is newer
        // than ECLAIR_MR1; otherwise a private internal folder named data is used, and a slash is
        // appended in both cases.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && VelnelinAndroidUtils.isAndroidVersionHigherThan(Build.VERSION_CODES.ECLAIR_MR1)) {
            path =  this.getExternalFilesDir(null) + "/";
        } else {
            path = this.getDir("data", Context.MODE_PRIVATE) + "/";
        }

        Log.d("GFnames", "Startup services");
        // Group lists are loaded here, before any spinner is filled by setupSpinnerWithGroupName.
        nameGroupService = new NameGroupService(assetUtils, USE_RARE_NAMES);
        nameGroupService.loadAssets(ASSET_FOLDER_GROUP);

        // The file service works under the path chosen above, with GFnames as its second argument.
        fileService = new FileServiceImpl(path, "GFnames");

        generatedNameService = new GeneratedNameService();
        // The file service is set before loadFavorite is called below.
        generatedNameService.setFileService(fileService);

        comboService = new ComboService();
        comboService.setup();

        // After a restart such as a rotation, the bundle restores the generated names; on a fresh
        // start only the favorites are loaded.
        if(savedInstanceState != null) {
            Log.d("GFnames", "Load state");
            loadState(savedInstanceState);
        } else {
            generatedNameService.loadFavorite();
        }

        Log.d("GFnames", "Setup gui and values in gui");
        // findElements must run before the spinner, button and list setup, which use the fields it
        // fills, spinnerList included.
        findElements();
        setupSpinnerWithDefaultSelection();
        setupButtonClick();
        setupListView();

        // Runs after the spinners hold their lists and replaces their random starting selections
        // with the default combo.
        actionSetProfileDefault();
        setupBackground();

        // Dialog that shows what's new in the app.
        WhatsNewDialog whatsNewDialog = new WhatsNewDialog(this, R.layout.dialog_whatsnew);
        whatsNewDialog.show();

        Log.d(APP_NAME, "Get all names: " + generatedNameService.getGeneratedNamesAsText("\n"));
        Log.d(APP_NAME, "Get all favorites: " + generatedNameService.getGeneratedNamesAsText("\n"));
        // Lifts all StrictMode thread checks for the main thread from here on, so blocking work on
        // it is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Acts only when the background preference is on; the two orientations cast mainscreen to
     * different layout classes, so each cast must match the layout loaded for that orientation.
     */
    private void setupBackground() {
        if (PREFERENCE_BACKGROUND_IMAGE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout mainscreen = (RelativeLayout) findViewById(R.id.mainscreen);
                mainscreen.setBackgroundResource(R.layout.background);
            } else {
                LinearLayout mainscreen = (LinearLayout) findViewById(R.id.mainscreen);
                mainscreen.setBackgroundResource(R.drawable.background_jpg);
            }
        }
    }

    /**
     * Hides the title text and gives the bar a colour drawable from resources; the home icon is
     * shown but is not clickable.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle("");
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.grey_brown_dark));
    }

    @Override
    protected void onResume() {
        Log.i("GFnames", "on resume");
        //  Read new favorites if added from the favorite activity
        generatedNameService.loadFavorite();
        // Returning to this screen counts as a new action, so a back press made before leaving no
        // longer counts toward exit.
        nullifyBackPressedForExit();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Save current values.
     *
     * @param outState
     */
    private void saveState(Bundle outState) {
        // Names go into the bundle, while favorites are written out through the file service, so
        // they persist beyond the bundle.
        generatedNameService.saveState(outState);
        generatedNameService.saveFavoritesAsString();
        saveNameNumber(outState);
    }

    private void saveNameNumber(Bundle outState) {
        // Keys name1 to name4 hold the text of number fields 1 to 4 and must match the keys read
        // in loadNameNumber.
        outState.putString("name1", editTextNumber1.getText().toString());
        outState.putString("name2", editTextNumber2.getText().toString());
        outState.putString("name3", editTextNumber3.getText().toString());
        outState.putString("name4", editTextNumber4.getText().toString());
    }

    /**
     * Read values from the saved instance state.
     *
     * @param savedInstanceState
     */
    private void loadState(Bundle savedInstanceState) {
        // Favorites are reloaded after the names, so both come back after a restart.
        generatedNameService.loadState(savedInstanceState);
        generatedNameService.loadFavorite();
        loadNameNumber(savedInstanceState);
    }

    private void loadNameNumber(Bundle savedInstanceState) {
        // Does nothing until findElements has set the number fields; during onCreate this runs
        // before findElements, so the fields are not yet set at that point.
        if (savedInstanceState != null && editTextNumber1 != null) {
            editTextNumber1.setText(nullSafeString(savedInstanceState.getString("name1")));
            editTextNumber2.setText(nullSafeString(savedInstanceState.getString("name2")));
            editTextNumber3.setText(nullSafeString(savedInstanceState.getString("name3")));
            editTextNumber4.setText(nullSafeString(savedInstanceState.getString("name4")));
        }
    }

    /**
     * A missing bundle key gives null, which becomes an empty field here.
     */
    private String nullSafeString(String text) {
        if (text == null) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * Fills each spinner with the groups of its type, then records the four types in the same
     * order as the spinners.
     */
    private void setupAllSpinnerWithType(NameGroupType nameGroupType1, NameGroupType nameGroupType2,
                                         NameGroupType nameGroupType3, NameGroupType nameGroupType4) {
        setupSpinnerWithGroupName(spinnerGroup1, nameGroupType1);
        setupSpinnerWithGroupName(spinnerGroup2, nameGroupType2);
        setupSpinnerWithGroupName(spinnerGroup3, nameGroupType3);
        setupSpinnerWithGroupName(spinnerGroup4, nameGroupType4);
        nameGroupTypeList = new ArrayList<NameGroupType>();
        nameGroupTypeList.add(nameGroupType1);
        nameGroupTypeList.add(nameGroupType2);
        nameGroupTypeList.add(nameGroupType3);
        nameGroupTypeList.add(nameGroupType4);
    }

    private void setupSpinnerWithDefaultSelection() {
        // Default structure: a title, a given name and two element groups.
        setupAllSpinnerWithType(NameGroupType.Title, NameGroupType.Given, NameGroupType.Element, NameGroupType.Element);
    }

    /**
     * Fill in the spinner with the name groups of the given name group type.
     *
     * @param nameGroupType
     */
    public void setupSpinnerWithGroupName(Spinner spinner, NameGroupType nameGroupType) {
        // The adapter is replaced, so any earlier selection is lost; randomGroup is fixed at true,
        // so the starting position always comes from getRandomGroupId over the filtered list.
        List<Group> nameGroups = nameGroupService.filterNameGroupBy(nameGroupType);
        GroupArrayAdapter groupArrayAdapter = new GroupArrayAdapter(nameGroups, this);
        spinner.setAdapter(groupArrayAdapter);
        int arrayId = 0;
        boolean randomGroup = true;
        if (randomGroup) {
            arrayId = generatedNameService.getRandomGroupId(nameGroups);
        } else {
            if (nameGroups.size() > 1) {
                arrayId = 1;
            }
        }
        spinner.setSelection(arrayId);
    }

    /**
     * Changes made through generatedNameService elsewhere in this class are followed by
     * notifyDataSetChanged on this adapter, and the two drawables are handed to ArrayRowAdapter
     * for the rows.
     */
    private void setupListView() {
        listview = (ListView) findViewById(R.id.listView);

        Drawable draw1 = getResources().getDrawable(R.drawable.rectangleround);
        Drawable draw2 = getResources().getDrawable(R.drawable.rectangleround2);
        adapter = new ArrayRowAdapter(this, R.layout.namerow, generatedNameService.getGeneratedNames(), draw1, draw2);

        // Assign click listener to entered item
        listview.setOnItemClickListener(onItemClickListener);
        // Registering is what lets onItemClick open the context menu; long click is turned off, so
        // a short tap is the only way to open it.
        registerForContextMenu(listview);
        listview.setLongClickable(false);
        listview.setAdapter(adapter);
    }

    private void findElements() {
        toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
        toggleButton2 = (ToggleButton) findViewById(R.id.toggleButton2);
        toggleButton3 = (ToggleButton) findViewById(R.id.toggleButton3);
        toggleButton4 = (ToggleButton) findViewById(R.id.toggleButton4);
        toggleButton5 = (ToggleButton) findViewById(R.id.toggleButton5);
        toggleButton6 = (ToggleButton) findViewById(R.id.toggleButton6);

        editTextNumber1 = (EditText) findViewById(R.id.editTxtNumber1);
        editTextNumber2 = (EditText) findViewById(R.id.editTxtNumber2);
        editTextNumber3 = (EditText) findViewById(R.id.editTxtNumber3);
        editTextNumber4 = (EditText) findViewById(R.id.editTxtNumber4);
        showEditTextNumber(editTextNumber1);
        showEditTextNumber(editTextNumber2);
        showEditTextNumber(editTextNumber3);
        showEditTextNumber(editTextNumber4);

        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText3 = (EditText) findViewById(R.id.editText3);
        editText4 = (EditText) findViewById(R.id.editText4);

        spinnerGroup1 = (Spinner) findViewById(R.id.spinner1);
        spinnerGroup2 = (Spinner) findViewById(R.id.spinner2);
        spinnerGroup3 = (Spinner) findViewById(R.id.spinner3);
        spinnerGroup4 = (Spinner) findViewById(R.id.spinner4);
        // The order matters: actionSetProfileWithList pairs entry n of this list with entry n of a
        // combo's list.
        spinnerList = new ArrayList();
        spinnerList.add(spinnerGroup1);
        spinnerList.add(spinnerGroup2);
        spinnerList.add(spinnerGroup3);
        spinnerList.add(spinnerGroup4);

        btnGenerate = (Button) findViewById(R.id.btnGenerate2);
    }

    private void showEditTextNumber(EditText editTextNumber) {
        if (this.USE_NUMBER_GROUP) {
            editTextNumber.setVisibility(View.VISIBLE);
        } else {
            editTextNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Setup the button click.
     */
    private void setupButtonClick() {
        // A single listener serves the generate button and the toggles and dispatches on the view
        // id.
        btnGenerate.setOnClickListener(onClickListener);
        toggleButton1.setOnClickListener(onClickListener);
        toggleButton2.setOnClickListener(onClickListener);
        toggleButton3.setOnClickListener(onClickListener);
        toggleButton4.setOnClickListener(onClickListener);

        if (toggleButton5 != null) {
            toggleButton5.setOnClickListener(onClickListener);
        }

        if (toggleButton6 != null) {
            toggleButton6.setOnClickListener(onClickListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down events that reach the activity, meaning ones not consumed by a child
        // view, generate names; the event is still passed on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            nullifyBackPressedForExit();
            generateName();
        }

        return super.onTouchEvent(event);
    }

    private void toggleShowSex(ToggleButton toggleButton) {
        if (toggleButton != null && toggleButton == toggleButton5 && toggleButton.isChecked()) {
        }
        if (toggleButton == toggleButton6 && toggleButton.isChecked()) {
        }
    }

    /**
     * Show on off button
     *
     * @param toggleButton
     * @param editText
     * @param spinner
     */
    private void toggleShow(ToggleButton toggleButton, EditText editText, Spinner spinner) {
        // Checked means free text: the field replaces the spinner for that part, and
        // getNameFromComponent reads the same toggle to choose the source.
        if (toggleButton.isChecked()) {
            editText.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the generate button and toggles 1 to 4; any other id reaches the empty default.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toggleButton1:
                    toggleShow(toggleButton1, editText1, spinnerGroup1);
                case R.id.toggleButton2:
                    toggleShow(toggleButton2, editText2, spinnerGroup2);
                case R.id.toggleButton3:
                    toggleShow(toggleButton3, editText3, spinnerGroup3);
                case R.id.toggleButton4:
                    toggleShow(toggleButton4, editText4, spinnerGroup4);
                    break;
                case R.id.btnGenerate2:
                    generateName();
                    break;
                default:
            }
        }
    };

    /**
     * Sends all generated names joined by newlines; when there are none, a toast is shown instead.
     */
    private void actionSend() {
        if (!generatedNameService.isEmpty()) {
            String text = generatedNameService.getGeneratedNamesAsText("\n");
            XhiSend.actionSend(text, this);
        } else {
            showMsg(getResources().getString(R.string.textbox_is_empty));
        }
    }

    /**
     * Each pass builds one name from the four number fields and the four name parts and adds it
     * through addNameTop. With the count at 3, for example, three new names are added, and the
     * adapter is refreshed once after the loop.
     */
    private void generateName() {
        for(int cnt = 0; cnt < PREFERENCE_GENERATE_NAMES_NUMBER; cnt++) {
            List<String> nameList = new ArrayList<String>();
            List<Integer> nameNumber = new ArrayList<Integer>();

            // The number fields are read even while they are hidden, and convertString turns their
            // text into the Integer passed with each part.
            nameNumber.add(generatedNameService.convertString(editTextNumber1.getText().toString()));
            nameNumber.add(generatedNameService.convertString(editTextNumber2.getText().toString()));
            nameNumber.add(generatedNameService.convertString(editTextNumber3.getText().toString()));
            nameNumber.add(generatedNameService.convertString(editTextNumber4.getText().toString()));

            nameList.add(getNameFromComponent(spinnerGroup1, editText1, toggleButton1));
            nameList.add(getNameFromComponent(spinnerGroup2, editText2, toggleButton2));
            nameList.add(getNameFromComponent(spinnerGroup3, editText3, toggleButton3));
            nameList.add(getNameFromComponent(spinnerGroup4, editText4, toggleButton4));

            GeneratedName generatedName = generatedNameService.generateName(nameList, nameNumber);
            generatedNameService.addNameTop(generatedName);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns the typed text, or an empty string when the field or its text is null or the text is
     * empty.
     */
    private String getNameFrom(EditText editText) {
        if (editText != null && editText.getText() != null) {
            String txtName = editText.getText().toString();
            if (txtName != null && !txtName.isEmpty()) {
                return txtName;
            }
        }
        return "";
    }

    /**
     * Uses the same toggle state that toggleShow used, so the visible control is the one that
     * supplies the part.
     */
    private String getNameFromComponent(Spinner spinnerGroup, EditText editText, ToggleButton toggleButton) {
        String name;
        if (toggleButton.isChecked()) {
            name = getNameFrom(editText);
        } else {
            name = getNameFrom(spinnerGroup);
        }
        return name;
    }

    /**
     * Each call draws a new random name from the selected group, so repeated generates differ even
     * with the same selection; a spinner with nothing selected gives a fixed placeholder text.
     */
    private String getNameFrom(Spinner spinner) {
        if (spinner != null && spinner.getSelectedItem() != null) {
            Group selectedNameGroup = (Group) spinner.getSelectedItem();
            if (selectedNameGroup != null) {
                return selectedNameGroup.randomName();
            }
        }
        return "no name from spinner";
    }


    private boolean stringIsEmpty(String txt) {
        return getResources().getString(R.string.empty).equals(txt) && txt.trim().isEmpty();
    }

    /**
     * Gives feedback message to user like when input field is blank and
     * functionality is not completed.
     *
     * @param text a message to display
     */
    public void showMsg(String text) {
        if (verbose) {
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    // Creates the options menu in the ActionBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 of the inflated menu is treated as the combo entry; combos are added only when it
        // has a submenu.
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.actionbarmenu, menu);
        super.onCreateOptionsMenu(menu);

        MenuItem combo = menu.getItem(0);
        if (combo != null && combo.getSubMenu() != null) {
            SubMenu subMenu = combo.getSubMenu();
            addCombos(subMenu);
        }
        return true;
    }

    /**
     * Every item is added with group 0 and the running counter as its order, so items appear in
     * combo-list order. The item id is the combo's id, which onOptionsItemSelected matches against
     * MENU_COMBO_1 to MENU_COMBO_12.
     */
    private void addCombos(SubMenu subMenu) {
        int groupId = 0;
        int index = 0;
        for(Combo combo : comboService.getComboList()) {
            int itemId = combo.getId();
            subMenu.add(index, itemId, groupId++, combo.getName());
        }
    }

    // Create actions for when element in action bar is selected by user
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /*
         * Use switch statement to choose which action to take when a
         * particular action bar item is selected
         */
        nullifyBackPressedForExit();
        // Any menu action first resets the double-back flag; the twelve combo ids share one branch
        // that looks up the combo by the clicked id.
        switch (item.getItemId()) {
            case ComboService.MENU_COMBO_1:
            case ComboService.MENU_COMBO_2:
            case ComboService.MENU_COMBO_3:
            case ComboService.MENU_COMBO_4:
            case ComboService.MENU_COMBO_5:
            case ComboService.MENU_COMBO_6:
            case ComboService.MENU_COMBO_7:
            case ComboService.MENU_COMBO_8:
            case ComboService.MENU_COMBO_9:
            case ComboService.MENU_COMBO_10:
            case ComboService.MENU_COMBO_11:
            case ComboService.MENU_COMBO_12:
                actionSetProfileWithList(item.getItemId());
                break;
            // Structure 1 shows all groups in every spinner, 2 is the default title, given,
            // element, element, and 3 uses None for the fourth spinner.
            case R.id.menu_structure_1:
                setStructureAll();
                break;
            case R.id.menu_structure_2:
                actionSetStructure(NameGroupType.Title, NameGroupType.Given, NameGroupType.Element,
                        NameGroupType.Element);
                break;
            case R.id.menu_structure_3:
                actionSetStructure(NameGroupType.Given, NameGroupType.Element, NameGroupType.Element,
                        NameGroupType.None);
                break;
            case R.id.menu_item_favorites:
                openFavorites();
                break;
            case R.id.menu_item_send:
                actionSend();
                break;
            case R.id.menu_item_clear:
                actionClearDialog();
                break;
            case R.id.menu_item_settings:
                openPreferences();
                break;
            case R.id.menu_item_help:
                VelnelinDialogHelper.actionShowDialogHelp(APP_NAME, this);
                break;
            case R.id.menu_item_about:
                VelnelinDialogHelper.actionShowDialogAbout(APP_NAME, this);
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ones included.
        return true;
    }

    /**
     * Filled in findElements with the four spinners in order 1 to 4.
     */
    List<Spinner> spinnerList;

    /**
     * Spinners are first reset to the All lists, then each takes the group named by the matching
     * combo entry, so the list needs at least four entries because get is called once per spinner.
     * A null combo or list leaves the All lists with their random selections.
     */
    private void actionSetProfileWithList(int id) {
        setStructureAll();
        Combo combo = comboService.getSelectedCombo(id);

        if (combo != null && combo.getList() != null) {
            int cnt = 0;
            for (Spinner theSpinner : spinnerList) {
                int id1 = nameGroupService.findNameGroupId(combo.getList().get(cnt++));
                theSpinner.setSelection(id1);
            }
        }
    }

    private void setStructureAll() {
        actionSetStructure(NameGroupType.All, NameGroupType.All,
                NameGroupType.All, NameGroupType.All);
    }

    private void actionSetStructure(NameGroupType nameGroupType1, NameGroupType nameGroupType2,
                                    NameGroupType nameGroupType3, NameGroupType nameGroupType4) {
        setupAllSpinnerWithType(nameGroupType1, nameGroupType2,
                nameGroupType3, nameGroupType4);
    }

    private void openFavorites() {
        // Favorites are not put in the intent; the favorites screen is started from the base
        // context.
        Log.d("GFnames", "Number of favorites:" + generatedNameService.favorites().size());

        Intent intent = new Intent(getBaseContext(), FavoriteActivity.class);
        startActivity(intent);
    }

    /**
     * Empties the list and refreshes the rows; it is reached only through the Yes button of the
     * clear dialog.
     */
    private void actionClear() {
        generatedNameService.clearGeneratedNames();
        adapter.notifyDataSetChanged();
    }

    private void actionClearDialog() {
        // No dialog appears when there are no names; Yes clears the list and No does nothing.
        if (generatedNameService.hasNames()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            actionClear();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.action_clear_dialog)).setPositiveButton(R.string.yes, dialogClickListener)
                    .setNegativeButton(R.string.no, dialogClickListener).show();
        }
    }

    /**
     * Just to set a default so that it is not required to setup during usage.
     */
    private void actionSetProfileDefault() {
        actionSetCombo1();
    }

    private void actionSetCombo1() {
        // The spinners are reset to the All lists so that the four named groups can be found in
        // each of them.
        setStructureAll();
        actionSetProfile(NameGroupTable.GROUP_TITLE_WARRIOR,
                NameGroupTable.GROUP_ENGLISH_MALE,
                NameGroupTable.GROUP_METAL,
                NameGroupTable.GROUP_WEAPON);
    }

    /**
     * Set one profile
     *
     * @param nameGroup1
     * @param nameGroup2
     * @param nameGroup3
     * @param nameGroup4
     */
    private void actionSetProfile(String nameGroup1, String nameGroup2,
                                  String nameGroup3, String nameGroup4) {
        // findNameGroupId turns a group name into the position passed to each spinner, with
        // animate set to true.
        spinnerGroup1.setSelection(
                nameGroupService.findNameGroupId(nameGroup1), true);
        spinnerGroup2.setSelection(
                nameGroupService.findNameGroupId(nameGroup2), true);
        spinnerGroup3.setSelection(
                nameGroupService.findNameGroupId(nameGroup3), true);
        spinnerGroup4.setSelection(
                nameGroupService.findNameGroupId(nameGroup4), true);
    }

    /**
     * Show preference screen and any values in the shared preference will be
     * used by the app.
     */
    private void openPreferences() {
        // Favorites are written out before the settings screen opens; preferences are read only in
        // onCreate, so most changes take effect when this activity is created again.
        generatedNameService.saveFavoritesAsString();
        Intent intent = new Intent(getBaseContext(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Override back button so that user needs to click the button twice to
     * close the application if no other action was performed after the backPressedOnce.
     */
    @Override
    public void onBackPressed() {
        // On the second press favorites are saved and super handles back as usual; the first press
        // only shows a hint.
        if (doubleBackToExitPressedOnce) {
            generatedNameService.saveFavoritesAsString();
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.exit_press_back_twice_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show the context menu with the selected name as header.
     *
     * @param v
     * @param menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // info.position indexes the generated names, and removeLineBreak is called on the selected
        // name before its text becomes the header.
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        GeneratedName nameSelected = generatedNameService.getName(info.position);
        nameSelected.removeLineBreak();
        menu.setHeaderTitle(nameSelected.toString());
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each branch acts on the row the menu was opened for; unknown ids go to super, whose
        // result is returned.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean handled = true;
        nullifyBackPressedForExit();
        switch (item.getItemId()) {
            case R.id.menu_item_send:
                actionSendNameAt(info.position);
                break;
            case R.id.menu_item_add_favorite:
                actionAddFavorite(info.position);
                break;
            case R.id.menu_item_copy_to_clipboard:
                actionCopyNameToClipboard(info.position);
                break;
            case R.id.menu_item_remove:
                actionRemoveNameAt(info.position);
                break;
            case R.id.menu_item_edit:
                actionEditNameAt(info.position);
                break;
            default:
                handled = super.onContextItemSelected(item);

        }
        return handled;
    }

    /**
     * Before Honeycomb the older text ClipboardManager is used; from Honeycomb on, a plain-text
     * ClipData labelled Name is set as the primary clip, and a null name copies nothing.
     */
    private void actionCopyNameToClipboard(int position) {
        GeneratedName nameSelected = generatedNameService.getName(position);
        if (nameSelected != null) {
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(nameSelected.getName());
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Name", nameSelected.getName());
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    private void actionAddFavorite(int position) {
        generatedNameService.addNameFavorite(position);
        // Written at once, as onResume reloads the favorites from the file.
        generatedNameService.saveFavoritesAsString();
    }

    /**
     * Passes the list, the position and the adapter to DialogEdit; this method refreshes nothing
     * itself.
     */
    private void actionEditNameAt(int position) {
        //TODO: Should not send a list
        DialogEdit.showDialog(this, generatedNameService.getGeneratedNames(), position, adapter);
    }

    /**
     * Removes the name by position, then refreshes so the rows stay in step with the service.
     */
    private void actionRemoveNameAt(int position) {
        generatedNameService.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends only the selected name's text, and a null name sends nothing.
     */
    private void actionSendNameAt(int position) {
        GeneratedName nameSelected = generatedNameService.getName(position);
        if (nameSelected != null) {
            String text = nameSelected.getName();

            XhiSend.actionSend(text, this);
        }
    }

    // the onItemClick listener for the ListView of generated names
    private AdapterView.OnItemClickListener onItemClickListener =
            new AdapterView.OnItemClickListener() {

                // Only the generated-name list opens the context menu on a short tap.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (parent.getId()) {
                        case R.id.listView:
                            // Display context menu
                            parent.showContextMenuForChild(view);
                            break;
                        default:
                    }
                }
            };

    /**
     * Called on touch-down, on menu and context-menu actions and on resume, so that exiting needs
     * two back presses in a row.
     */
    private void nullifyBackPressedForExit() {
        doubleBackToExitPressedOnce = false;
    }

    /**
     * Static, so it can be called without an instance; it returns false before the first onCreate
     * sets generatedNameService.
     */
    public static boolean haveFavorites() {
        // True only when the service holds at least one favorite.
        return generatedNameService != null && generatedNameService.favorites() != null
                && !generatedNameService.favorites().isEmpty();
    }
}
