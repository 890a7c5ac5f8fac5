/*
 * Holds the session's list of generated names and a separate favorites list, and builds new names
 * from numbered parts. The generated list lives in memory and round-trips through an Android
 * Bundle as strings, while the favorites list is loaded from and saved to a text file. A
 * FileService must be set with setFileService before loadFavorite, saveFavoritesAsString or
 * favoritesClear. Names turn into strings with toString and back with the GeneratedName String
 * constructor.
 */
package com.velnelin.android.fng.domain.GeneratedName;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velnelin.android.fng.domain.Group.Group;
import com.velnelin.android.util.FileService;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class GeneratedNameService  {
    /**
     * Handed out and replaced by reference, so callers of getGeneratedNames see and change this
     * same list.
     */
    private List<GeneratedName> generatedNames = new ArrayList<GeneratedName>();
    private List<GeneratedName> generatedFavoriteNames = new ArrayList<GeneratedName>();

    private FileService fileService;

    private String filePath;
    private String listsize = "LISTSIZE";
    private String namelist = "NAMELIST";
    private String GENERATED_FILE_FAVORITES = "gfn_favorites.txt";

    public GeneratedNameService() {

    }

    public void setGeneratedNames(List<GeneratedName> generatedNames) {
        this.generatedNames = generatedNames;
    }

    public void addName(GeneratedName generatedName) {
        generatedNames.add(generatedName);
    }

    public List<GeneratedName> getGeneratedNames() {
        return generatedNames;
    }


    public boolean isEmpty() {
        return generatedNames.isEmpty();
    }

    public String getNamesAsText(String endline, List<GeneratedName> listOfNames) {
        StringBuilder sb = new StringBuilder();
        for (GeneratedName s : listOfNames) {
            sb.append(s.getName()).append(endline);
        }
        return sb.toString();
    }

    public String getGeneratedNamesAsText(String endline) {
        return getNamesAsText(endline, generatedNames);
    }

    String getFavoriteNamesAsText(String endline) {
        return getNamesAsText(endline, generatedFavoriteNames);
    }

    public void addNameTop(GeneratedName name) {
        generatedNames.add(0, name);
    }

    public void clearGeneratedNames() {
        generatedNames.clear();
    }

    public GeneratedName getName(int position) {
        return generatedNames.get(position);
    }

    public void remove(int index) {
        generatedNames.remove(index);
    }

    public void addName(int index, GeneratedName name) {
        generatedNames.add(index, name);
    }

    /**
     * Inserts the new name at thisPosition, pushing the old one to thisPosition + 1, then removes
     * it: [a,b,c] with position 1 and "x" becomes [a,x,b,c], then [a,x,c]. At thisPosition equal
     * to the size, the name is appended and nothing is removed.
     */
    public void replaceNameAt(int thisPosition, String newName) {
        addName(thisPosition, new GeneratedName(newName));

        if (thisPosition + 1 < generatedNames.size()) {
            generatedNames.remove(thisPosition + 1);
        }
    }


    private List<String> getGeneratedNamesAsString() {
        List<String> nameList = new ArrayList<String>();

        for (GeneratedName generatedName : generatedNames) {
            nameList.add(generatedName.toString());
        }

        return nameList;
    }

    public void saveState(Bundle savedInstanceState) {
        List<String> nameList = getGeneratedNamesAsString();
        // The cast holds because getGeneratedNamesAsString always builds an ArrayList.
        savedInstanceState.putStringArrayList(namelist, (ArrayList<String>) nameList);
    }

    public void loadState(Bundle savedInstanceState) {
        // Expects the list stored by saveState under the same key; the current names are cleared
        // first, so the result holds only the restored ones.
        List<String> nameList = savedInstanceState.getStringArrayList(namelist);
        generatedNames.clear();

        addAll(nameList);
    }

    public void addAll(List<String> nameList) {
        for (String name : nameList) {

            GeneratedName gname = new GeneratedName(name);
            generatedNames.add(gname);
        }
    }


    public List<GeneratedName> convert(List<String> nameList) {
        List<GeneratedName> genList = new ArrayList<GeneratedName>();

        for (String name : nameList) {
            GeneratedName gname = new GeneratedName(name);
            genList.add(gname);
        }

        return genList;
    }

    public void addNameFavorite(int position) {

        // getName throws for a position outside the generated list; duplicates are judged by
        // contains, that is by GeneratedName.equals.
        GeneratedName myGeneratedName = getName(position);

        if (myGeneratedName != null &&
                !generatedFavoriteNames.contains(myGeneratedName)) {

            generatedFavoriteNames.add(myGeneratedName);
        }

    }


    /**
     * Returns the live list, so changes made through it reach the favorites that
     * saveFavoritesAsString writes.
     */
    public List<GeneratedName> favorites() {
        return generatedFavoriteNames;
    }

    public List<String> convertToString(List<GeneratedName> favoriteList) {

        List<String> favoritesString = new ArrayList<String>();
        for (GeneratedName generatedName : favoriteList) {
            favoritesString.add(generatedName.toString());
        }

        return favoritesString;
    }


    public void setFileService(FileService fileService) {
        this.fileService = fileService;
    }

    public void loadFavorite() {

        List<String> nameListAsString = new ArrayList<String>();

        try {
            nameListAsString = fileService.loadFile(GENERATED_FILE_FAVORITES);

        } catch (FileNotFoundException e) {
            // A missing file leaves nameListAsString empty, so the favorites become an empty list.
            Log.e("GFnames", "Load favorites failed with no file found.");
        }

        // Replaces the list object, so a list obtained earlier from favorites() no longer reflects
        // the favorites.
        generatedFavoriteNames = convert(nameListAsString);

    }


    public boolean saveFavoritesAsString() {
        List<String> favoritesString = convertToString(generatedFavoriteNames);
        return fileService.saveFile(favoritesString, GENERATED_FILE_FAVORITES);

    }

    /**
     * Clearing also overwrites the favorites file with an empty list, so the change outlasts the
     * session.
     */
    public void favoritesClear() {
        generatedFavoriteNames.clear();
        saveFavoritesAsString();
    }

    public boolean hasNames() {
        return !generatedNames.isEmpty();
    }

    /**
     * nameList and nameNumber run in parallel: nameNumber at index i names the slot, 1 to 4, for
     * the part at index i. Parts of one slot are joined without spaces and lowercased, the slots
     * are joined by single spaces, and the result is trimmed and capitalized per word:
     * ["JO","ann","lee","ray"] with [1,2,3,4] gives "Jo Ann Lee Ray". An empty middle slot leaves
     * a doubled space inside the name.
     */
    public GeneratedName generateName(List<String> nameList, List<Integer> nameNumber) {

        // Name parts are numbered from the pre name (1) to the last name (4).
        final int PRENAME = 1;
        final int LASTNAME = 4;

        String name = "";

        for (int cnt = PRENAME; cnt <= LASTNAME; cnt++) {
            name = name + " " + addNameFor(cnt, nameList, nameNumber);
        }

        name = WordUtils.capitalizeFully(name.trim());
        return new GeneratedName(name);
    }

    /**
     * Collects, in list order, every entry of nameList whose index in nameNumber carries
     * currentNumber, so the two lists must be index-aligned and nameList at least as long as
     * nameNumber.
     */
    private String addNameFor(Integer currentNumber, List<String> nameList, List<Integer> nameNumber) {
        String name = "";
        int counter = 0;

        for (Integer id : nameNumber) {
            if (currentNumber == id) {
                name = name + nameList.get(counter);
            }

            counter++;
        }
        name = name.toLowerCase();
        return name;

    }

    public Integer convertString(String textVal) {
        // Null or empty text gives 0; other text is parsed, so "12" gives 12 and non-numeric text
        // throws NumberFormatException.
        return TextUtils.isEmpty(textVal) ? 0 : new Integer(textVal);
    }

    /**
     * Returns a list index, not a stored group id. With three groups, a random value in [0,3)
     * truncates to 0, 1 or 2, and 0 is lifted to 1, so index 1 comes up two times in three and
     * index 2 once; an empty list or a single group gives 0.
     */
    public int getRandomGroupId(List<Group> nameGroups) {
        int groupId = 0;
        Double randomSelection = Math.random() * nameGroups.size();
        if (randomSelection.intValue() < nameGroups.size()) {
            groupId = randomSelection.intValue();
        }
        if (groupId == 0 && nameGroups.size() > 1) {
            groupId = 1;
        }
        return groupId;
    }
}
