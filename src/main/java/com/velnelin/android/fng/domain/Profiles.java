/*
 * Declares one private name field and nothing else.
 */
package com.velnelin.android.fng.domain;

public class Profiles {
    private String name;
}
