/*
 * Builds the fixed list of eight language types that other code treats as supported.
 */
package com.solrano.warmupandroid.util;

import com.solrano.mywarmupandroid.enums.LanguageType;

import java.util.ArrayList;

public class SupportedLanguages {
    public static ArrayList<LanguageType> getSupportedLanguages() {
        // Each call builds a new list, so a caller that edits its copy leaves later calls
        // unaffected.
        ArrayList<LanguageType> supportedLanguages = new ArrayList();
        supportedLanguages.add(LanguageType.GERMAN);
        supportedLanguages.add(LanguageType.ENGLISH);
        supportedLanguages.add(LanguageType.SPANISH);
        supportedLanguages.add(LanguageType.FRENCH);
        supportedLanguages.add(LanguageType.DUTCH);
        supportedLanguages.add(LanguageType.POLISH);
        supportedLanguages.add(LanguageType.PORTUGUESE);
        supportedLanguages.add(LanguageType.SWEDISH);

        // Order follows the add calls: GERMAN at index 0, SWEDISH at index 7.
        return supportedLanguages;
    }
}
