package com.velnelin.android.fng.domain.GeneratedName;

/**
 * One generated name. Two names are equal when their text is the same, so a favorite read back
 * from the file matches the name it was saved from.
 */
public class GeneratedName {

    private String name;

    public GeneratedName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void removeLineBreak() {
        name = name.replace("\r", "").replace("\n", "");
    }

    /**
     * The name itself: saved state and the favorites file are written through this.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GeneratedName && name.equals(((GeneratedName) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
