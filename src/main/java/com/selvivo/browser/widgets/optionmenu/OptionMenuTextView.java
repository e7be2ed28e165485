/*
 * Menu-entry text view that draws an icon above its text and switches between three color schemes
 * chosen by number. initColors sets the base colors at construction, applyColorStates stores the
 * icon resource and builds the state-dependent color lists, and applyState picks a scheme, builds
 * that scheme's tinted icon on first use and applies the icon and matching text colors. applyState
 * reads the icon id and color lists set in applyColorStates, so it must be called afterwards.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.TintedDrawable;

public class OptionMenuTextView extends TextView {

    private ColorStateList darkTextColors;
    private ColorStateList lightTextColors;
    private ColorStateList normalTextColors;
    private ColorStateList selectedTextColors;
    private ColorStateList lightIconColors;

    private ColorStateList disabledColors;

    private int iconResId;
    /**
     * Each tinted icon is built on its first use from the current iconResId and then cached, so a
     * later applyColorStates with another id does not replace an icon already built.
     */
    private Drawable iconDarkTint;
    private Drawable iconLightTint;
    private Drawable iconSelectedTint;

    private int normalColor;
    private int accentColor;
    private int normalColorDark;
    private int disabledLightColor;
    private int selectedColor;
    private Resources resources;

    public OptionMenuTextView(Context context) {
        super(context);
        initColors();
    }

    public OptionMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private void initColors() {
        resources = getResources();
        // Fixed ARGB literals; accentColor and selectedColor both come from the same color
        // resource.
        normalColorDark = 0xff444444;
        normalColor = 0xff787878;
        accentColor = resources.getColor(R.color.menu_icon_select);
        disabledLightColor = 0x80ffffff;
        selectedColor = resources.getColor(R.color.menu_icon_select);
    }

    public final void applyColorStates(int iconResId) {
        this.iconResId = iconResId;

        // resources is set by initColors, which both constructors call.
        if (resources != null) {
            // Entries match in order: pressed, then selected, then the empty set, which matches
            // any state and so must stay last. Here a pressed or selected entry shows normalColor
            // and an idle one shows selectedColor.
            normalTextColors = new ColorStateList(new int[][]{
                    {
                            android.R.attr.state_pressed
                    },
                    {
                            android.R.attr.state_selected
                    },
                    {}
            }, new int[]{
                    normalColor, normalColor, selectedColor
            });
            selectedTextColors = new ColorStateList(new int[][]{
                    {
                            android.R.attr.state_pressed
                    },
                    {
                            android.R.attr.state_selected
                    },
                    {}
            }, new int[]{
                    selectedColor, selectedColor, normalColor
            });
            lightIconColors = new ColorStateList(new int[][]{
                    {
                            android.R.attr.state_pressed
                    },
                    {
                            android.R.attr.state_selected
                    },
                    {}
            }, new int[]{
                    disabledLightColor, disabledLightColor, accentColor
            });
            lightTextColors = new ColorStateList(new int[][]{
                    {
                            android.R.attr.state_pressed
                    },
                    {
                            android.R.attr.state_selected
                    },
                    {}
            }, new int[]{
                    accentColor, accentColor, disabledLightColor
            });
            disabledColors = new ColorStateList(new int[][]{
                    {
                            android.R.attr.state_pressed
                    },
                    {
                            android.R.attr.state_selected
                    },
                    {}
            }, new int[]{
                    0x80919ea9, 0x80919ea9, accentColor
            });
            // Used by scheme 1: accentColor when pressed or selected, the fixed literal otherwise.
            darkTextColors = new ColorStateList(new int[][]{
                    {
                            android.R.attr.state_pressed
                    },
                    {
                            android.R.attr.state_selected
                    },
                    {}
            }, new int[]{
                    accentColor, accentColor, 0x80919ea9
            });
        }
    }

    /**
     * Scheme 1 pairs darkTextColors with the dark icon, 2 pairs lightTextColors with the light
     * icon, 3 pairs selectedTextColors with the selected icon; any other value leaves icon and
     * text colors as they are.
     */
    public final void applyState(int color) {
        switch (color) {
            case 2:
                if (iconLightTint == null) {
                    // The drawable is fetched from iconResId, so applyColorStates must already
                    // have stored a valid id.
                    iconLightTint = new TintedDrawable(resources.getDrawable(iconResId), Color.WHITE, accentColor);
                }
                setCompoundDrawablesWithIntrinsicBounds(null, iconLightTint, null, null);
                setTextColor(lightTextColors);
                break;
            case 1:
                if (iconDarkTint == null) {
                    iconDarkTint = new TintedDrawable(resources.getDrawable(iconResId), 0xff919ea9, accentColor);

                }
                setCompoundDrawablesWithIntrinsicBounds(null, iconDarkTint, null, null);
                setTextColor(darkTextColors);
                break;
            case 3:
                if (iconSelectedTint == null) {
                    iconSelectedTint = new TintedDrawable(resources.getDrawable(iconResId), normalColor, selectedColor);
                }
                setCompoundDrawablesWithIntrinsicBounds(null, iconSelectedTint, null, null);
                setTextColor(selectedTextColors);
                break;
        }
    }
}
