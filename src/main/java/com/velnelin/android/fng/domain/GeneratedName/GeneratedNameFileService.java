/*
 * Loads and saves a list of GeneratedName objects as strings in one fixed file through
 * FileService, using GeneratedNameService only to convert between strings and GeneratedName. It
 * keeps no list of its own: each load returns a fresh list, and each save replaces the file with
 * the given list.
 */
package com.velnelin.android.fng.domain.GeneratedName;

import com.velnelin.android.util.FileService;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GeneratedNameFileService {

    private GeneratedNameService generatedNameService;
    private FileService fileService;
    private String GENERATED_FILE_FAVORITES = "gfn_favorites.txt";

    public GeneratedNameFileService(GeneratedNameService generatedNameService, FileService fileService) {
        this.generatedNameService = generatedNameService;
        this.fileService = fileService;
    }

    public void delete() {
        fileService.delete(GENERATED_FILE_FAVORITES);
    }

    public List<GeneratedName> loadGeneratedName() {
        List<String> nameListAsString = new ArrayList<String>();

        // If the file is absent, the stack trace is printed and the empty list created above is
        // converted, so the caller gets an empty list instead of an exception.
        try {
            nameListAsString = fileService.loadFile(GENERATED_FILE_FAVORITES);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }

        return generatedNameService.convert(nameListAsString);
    }


    public boolean saveGeneratedName(List<GeneratedName> favoriteList) {
        List<String> favoritesString = generatedNameService.convertToString(favoriteList);
        // Returns whatever FileService.saveFile reports for the write.
        return fileService.saveFile(favoritesString, GENERATED_FILE_FAVORITES);
    }


}
