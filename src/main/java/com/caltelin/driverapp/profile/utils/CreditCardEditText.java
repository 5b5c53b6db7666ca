/*
 * On every text change the field strips non-digits and classifies the number's start, writing the
 * kind into a static field. Because that field is static, the last edit in any instance decides it
 * for all of them. Each match builds a new CreditCard, so kinds must be compared by getType, not
 * by identity. isValidCardNumber is separate: it runs only when called and ignores the kind.
 */
package com.caltelin.driverapp.profile.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A card number field: as digits are typed it works out the card's kind from the number's start
 * ([mCurrentCreditCardMatch]: amex, visa or mastercard) and checks a whole number's check digit.
 */
public class CreditCardEditText extends AppCompatEditText {

    /** A card kind and the number starts that show it. */
    public static final class CreditCard {
        private final String type;

        CreditCard(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** The kind of the number typed last; null until a number's start shows one. */
    public static CreditCard mCurrentCreditCardMatch;

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCurrentCreditCardMatch = match(s.toString().replaceAll("\\D", ""));
            }
        });
    }

    private static CreditCard match(String digits) {
        // Amex needs two digits, 34 or 37, so a lone 3 gives null; visa needs only a leading 4;
        // mastercard needs 51 to 55 or 22 to 27; empty text gives null.
        if (digits.matches("3[47].*")) return new CreditCard("amex");
        if (digits.startsWith("4")) return new CreditCard("visa");
        if (digits.matches("(5[1-5]|2[2-7]).*")) return new CreditCard("mastercard");
        return null;
    }

    /** Whether [number] has a card number's length and check digit (the Luhn sum). */
    public boolean isValidCardNumber(String number) {
        String digits = number.replaceAll("\\D", "");
        // Counts 13 to 19 digits after stripping, so spaces and dashes do not count toward the
        // length.
        if (digits.length() < 13 || digits.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            // Every second digit from the right is doubled, less 9 when the result passes 9 (7
            // gives 14, then 5). For 4111111111111111 the fifteen ones give 7×2 + 8, the leading 4
            // doubles to 8, the total is 30, and the number passes.
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
