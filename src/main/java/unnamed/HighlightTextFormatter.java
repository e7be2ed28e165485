/*
 * Formats a string resource with its arguments and marks the first occurrence of the first
 * argument in bold, also tinting it with colorResId when that id is positive. A formatting failure
 * gives an empty builder, and a styling failure gives the plain formatted text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public final class HighlightTextFormatter {
    public static SpannableStringBuilder formatWithBoldArgs(Context context,
                                                            int textResId,
                                                            int colorResId,
                                                            String... args) {
        String result = null;
        try {
            result = context.getString(textResId, (Object[]) args);
        } catch (Exception ex) {
        }
        // A bad resource id or an argument mismatch throws above and leaves result null.
        if (result == null) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder spannString = new SpannableStringBuilder(result);
        try {
            int[] indexArray = new int[1];
            // Both loops run only for index 0, so later arguments stay unstyled. With no
            // arguments, args[0] throws and the plain text comes back.
            for (int i = 0; i <= 0; i++) {
                indexArray[i] = result.indexOf(args[i]);
            }

            for (int i = 0; i <= 0; i++) {
                indexArray[i] = result.indexOf(args[i]);
                // If args[0] does not occur in the text, indexOf gives -1 and setSpan throws,
                // which also ends in the plain text.
                if (colorResId > 0) {
                    spannString.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(colorResId)),
                            indexArray[i],
                            indexArray[i] + args[i].length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                spannString.setSpan(new StyleSpan(Typeface.BOLD),
                        indexArray[i],
                        indexArray[i] + args[i].length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception ex) {
            spannString = new SpannableStringBuilder(result);
        }

        return spannString;
    }
}
