package com.bridato.syncdrive.android.ui.util;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.util.RepositoryHelper;
import com.bridato.syncdrive.android.ui.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Translates repository values through two parallel string-array resources.
 */
@Singleton
public class RepositoryHelperUtils implements RepositoryHelper {

    protected final Resources resources;
    
    @Inject
    public RepositoryHelperUtils(Resources resources) {
        this.resources = resources;
    }
    
    /**
     * Maps the given value to its counterpart in the translation values array, ignoring case.
     * @param value the value to translate
     * @return the translated value, or the given value if there is no match
     */
    @Override
    public final String translateValue(String value) {
        // Both arrays are read from resources on every call and are matched by index, so keys[i]
        // translates to values[i].
        final String[] keys = resources.getStringArray(R.array.repository_translation_keys);
        final String[] values = resources.getStringArray(R.array.repository_translation_values);
        
        if (keys.length != values.length) {
            // arrays do not match up, leave the value untouched
            return value;
        }
        
        // The first case-insensitive match wins. A null value matches nothing and is returned
        // unchanged.
        for(int i = 0;i < keys.length; i++) {
            if (keys[i].equalsIgnoreCase(value)) {
                return values[i];
            }
        }
        
        return value;
    }
}
