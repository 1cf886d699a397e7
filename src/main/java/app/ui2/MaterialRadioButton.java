/*
 * Radio button that can tint itself from the theme's activated, surface and on-surface colors. The
 * constructor wraps the context in the widget's theme overlay, applies a buttonTint attribute if
 * one is given, and reads useMaterialThemeColors. On attach, the theme tint is applied only when
 * that flag is set and no button tint is in place, so an explicit tint wins. The theme tint list
 * is built on first use and cached in tintList.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.resources.MaterialResources;

import compat.ButtonTintCompat;

import material.Attrs;
import material.Styleables;
import material.Styles;

import dl.DrawableResolver;

import support.JsonParseException;

import theming.ThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {

  public static final int widgetStyle = Styles.Widget_MaterialComponents_CompoundButton_RadioButton;

  /**
   * Rows pair with the colors array: enabled and checked, enabled and unchecked, disabled and
   * checked, disabled and unchecked. ColorStateList picks the first row that matches the view's
   * state.
   */
  public static final int[][] enabledStates = new int[][] {
      new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
      new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
  };

  /**
   * Built by getMaterialThemeColorsTintList on its first call and returned as is on every later
   * call.
   */
  public ColorStateList tintList;

  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(ThemeOverlay.wrap(context, attrs, Attrs.radioButtonStyle, widgetStyle), attrs,
        Attrs.radioButtonStyle);
    // Reads the wrapped context back from super, so attributes resolve against the overlay theme.
    context = getContext();
    TypedArray attributes =
        JsonParseException.obtainStyledAttributes(context, attrs, Styleables.MaterialRadioButton,
            Attrs.radioButtonStyle, widgetStyle);
    if (attributes.hasValue(Styleables.MaterialRadioButton_buttonTint)) {
      ButtonTintCompat.setButtonTintList(this,
          MaterialResources.getColorStateList(context, attributes, Styleables.MaterialRadioButton_buttonTint));
    }
    useMaterialThemeColors =
        attributes.getBoolean(Styleables.MaterialRadioButton_useMaterialThemeColors, false);
    // Recycled after the last read; the TypedArray must not be used after this.
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int[] colors = new int[enabledStates.length];
      int colorControlActivated = DrawableResolver.getColor(this, Attrs.colorControlActivated);
      int colorOnSurface = DrawableResolver.getColor(this, Attrs.colorOnSurface);
      int colorSurface = DrawableResolver.getColor(this, Attrs.colorSurface);

      // Checked and enabled uses the activated color at 1f. Unchecked and enabled uses on-surface
      // at 0.54f, and both disabled rows use on-surface at 0.38f. Each color is passed to
      // DrawableResolver.layer together with colorSurface.
      colors[0] = DrawableResolver.layer(colorSurface, 1f, colorControlActivated);
      colors[1] = DrawableResolver.layer(colorSurface, 0.54f, colorOnSurface);
      colors[2] = DrawableResolver.layer(colorSurface, 0.38f, colorOnSurface);
      colors[3] = DrawableResolver.layer(colorSurface, 0.38f, colorOnSurface);
      tintList = new ColorStateList(enabledStates, colors);
    }
    return tintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && ButtonTintCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing false sets the button tint to null, which also drops any tint that came from the
   * buttonTint attribute.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      ButtonTintCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      ButtonTintCompat.setButtonTintList(this, null);
    }
  }
}
