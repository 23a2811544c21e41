/*
 * Static checks on EditText input, run before a form is sent: blank fields, and email addresses
 * that fail Android's email pattern.
 */
package com.melrorel.utils;

import android.util.Patterns;
import android.widget.EditText;

public class Verifier {

    /**
     * True when at least one field holds no text or only spaces.
     */
    public static boolean checkIsAnyEditTextEmpty(EditText... fields) {
        for (EditText field : fields) {
            if (field.getText() == null || field.getText().toString().trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text is null or, once trimmed, does not match Patterns.EMAIL_ADDRESS, so an
     * empty field also counts as wrong.
     */
    public static boolean isEmailWrong(EditText field) {
        return field.getText() == null || !Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches();
    }
}
