/*
 * Binds a settings layout in which one observable boolean drives a switch, its label, and the
 * enabled state of ten buttons, an image button and two frames. setIsChecked registers the
 * ObservableField as source 0 and sets bit 1; onFieldChange sets the same bit when the value
 * changes; invalidateAll sets bit 4. executeBindings takes and clears the flags under the lock,
 * applies the boolean when bit 1 or bit 4 is set, and attaches the listeners only on bit 4. The
 * frames get IndexClickListener instances built with indexes 1 and 2, and onIndexSelected runs the
 * content callback for either index.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatButton;

import app.resources2.ViewIds;

import v1.ViewTags;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function0;

import ui.listener.IndexCallback;

import dl.DrawableResolver;

public final class SettingsBinding extends SwitchBinding implements IndexCallback {
  public static final SparseIntArray viewIds = new SparseIntArray();
  public final ui.listener.IndexClickListener firstClickHandler;
  public final ui.listener.IndexClickListener secondClickHandler;
  public final AppCompatButton buttonEight;
  public final AppCompatButton buttonFive;
  public final AppCompatButton buttonFour;
  public final AppCompatButton buttonNine;
  public final AppCompatButton buttonOne;
  public final AppCompatButton buttonSeven;
  public final AppCompatButton buttonSix;
  public final AppCompatButton buttonTen;
  public final AppCompatButton buttonThree;
  public final AppCompatButton buttonTwo;
  public final FrameLayout frameEnd;
  public final FrameLayout frameStart;
  public final ImageButton imageButton;
  /**
   * Index 0 makes BindingListener.onChange copy switchView.isChecked() into state, and does
   * nothing when state is null.
   */
  public final BindingListener switchListener;
  /**
   * Bit 1 means the state field was set or changed; bit 4 means a full rebind. Bits 8 and 16 are
   * ORed into executeBindings' local copy for false and true.
   */
  public long dirtyFlags;

  static {
    viewIds.put(ViewIds.toolbar, 15);
    viewIds.put(ViewIds.uiTextInputLayout1, 16);
    viewIds.put(ViewIds.uiModelAutocomplete, 17);
  }

  public SettingsBinding(View view) {
    // 18 slots: root 0, switch 1, buttons three to ten at 2 to 9, buttons one and two at 10 and
    // 11, image button 12, frames 13 and 14, and the three id-mapped views at 15 to 17.
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 18, null, viewIds));
  }

  private SettingsBinding(View view, Object[] views) {
    super(null, view, (Switch) views[1]);
    // The remaining mapped views are only type-checked here.
    MaterialToolbar toolbar = (MaterialToolbar) views[15];
    AutoCompleteTextView modelAutocomplete = (AutoCompleteTextView) views[17];
    TextInputLayout textInputLayout = (TextInputLayout) views[16];
    this.switchListener = new BindingListener(SettingsBinding.this, 0);
    this.dirtyFlags = -1L;
    this.switchView.setTag(null);
    ((LinearLayout) views[0]).setTag(null);
    this.buttonOne = (AppCompatButton) views[10];
    this.buttonOne.setTag(null);
    this.buttonTwo = (AppCompatButton) views[11];
    this.buttonTwo.setTag(null);
    this.imageButton = (ImageButton) views[12];
    this.imageButton.setTag(null);
    this.frameStart = (FrameLayout) views[13];
    this.frameStart.setTag(null);
    this.frameEnd = (FrameLayout) views[14];
    this.frameEnd.setTag(null);
    this.buttonThree = (AppCompatButton) views[2];
    this.buttonThree.setTag(null);
    this.buttonFour = (AppCompatButton) views[3];
    this.buttonFour.setTag(null);
    this.buttonFive = (AppCompatButton) views[4];
    this.buttonFive.setTag(null);
    this.buttonSix = (AppCompatButton) views[5];
    this.buttonSix.setTag(null);
    this.buttonSeven = (AppCompatButton) views[6];
    this.buttonSeven.setTag(null);
    this.buttonEight = (AppCompatButton) views[7];
    this.buttonEight.setTag(null);
    this.buttonNine = (AppCompatButton) views[8];
    this.buttonNine.setTag(null);
    this.buttonTen = (AppCompatButton) views[9];
    this.buttonTen.setTag(null);
    view.setTag(ViewTags.dataBinding, this);
    // frameStart gets index 1 and frameEnd gets index 2. executeBindings attaches both only when
    // bit 4 is set.
    this.secondClickHandler = new ui.listener.IndexClickListener(2, this);
    this.firstClickHandler = new ui.listener.IndexClickListener(1, this);
    // invalidateAll() sets only bit 4, replacing the -1 above.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

  /**
   * updateRegistration moves source 0 from any earlier field to this one, and bit 1 makes the next
   * pass apply its value. Passing null gives an unchecked switch labelled "Disabled" with every
   * control disabled.
   */
  @Override
  public void setIsChecked(androidx.databinding.ObservableField<Boolean> isChecked) {
    // Source 0: a later change of the field's value marks bit 1 through onFieldChange.
    updateRegistration(0, isChecked);
    this.state = isChecked;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setContent(Function0 content) {
    // Read when a frame is tapped, so no rebind is needed.
    this.callback = content;
  }

  /**
   * Example: state holding true with flags 1 gives stateFlags 1, enabled and checked true and
   * label "Enabled". The switch is checked if it was not, and all thirteen controls are enabled.
   * With flags 4 alone, the same values are applied and the listeners are attached as well.
   */
  @Override
  public final void executeBindings() {
    long flags;
    boolean enabled;
    boolean checked;
    String label;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    androidx.databinding.ObservableField<Boolean> stateValue = this.state;
    Boolean value = null;
    // Bit 1 or bit 4 means the field must be read again. When neither is set, every view is left
    // as it is.
    long stateFlags = flags & 5;
    if (stateFlags != 0) {
      if (stateValue != null) {
        value = stateValue.get();
      }
      // safeUnbox turns a null Boolean into false, so a missing field or a null value disables
      // everything.
      enabled = androidx.databinding.ViewDataBinding.safeUnbox(value);
      checked = androidx.databinding.ViewDataBinding.safeUnbox(value);
      if (stateFlags != 0) {
        flags |= enabled ? 16L : 8L;
      }
      label = enabled ? "Enabled" : "Disabled";
    } else {
      enabled = false;
      label = null;
      checked = false;
    }
    if ((5 & flags) != 0) {
      CompoundButton compoundButton = this.switchView;
      // Compared first, so the switch is set only when its state differs from the field's value.
      if (compoundButton.isChecked() != checked) {
        compoundButton.setChecked(checked);
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switchView, label);
      this.buttonOne.setEnabled(enabled);
      this.buttonTwo.setEnabled(enabled);
      this.imageButton.setEnabled(enabled);
      this.frameStart.setEnabled(enabled);
      this.frameEnd.setEnabled(enabled);
      this.buttonThree.setEnabled(enabled);
      this.buttonFour.setEnabled(enabled);
      this.buttonFive.setEnabled(enabled);
      this.buttonSix.setEnabled(enabled);
      this.buttonSeven.setEnabled(enabled);
      this.buttonEight.setEnabled(enabled);
      this.buttonNine.setEnabled(enabled);
      this.buttonTen.setEnabled(enabled);
    }
    // Bit 4 comes only from invalidateAll(), so listeners are wired on a full rebind, not on each state
    // change.
    if ((flags & 4) != 0) {
      // The switch is wired with switchListener, which writes its checked state back into the
      // state field.
      DrawableResolver.bindCheckedChange(this.switchView, null, this.switchListener);
      this.frameStart.setOnClickListener(this.firstClickHandler);
      this.frameEnd.setOnClickListener(this.secondClickHandler);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  /**
   * Only source 0, the isChecked field, with field index 0 counts. Returning true makes the
   * framework request a rebind, and that pass reads the value again because bit 1 is set.
   */
  @Override
  public final boolean onFieldChange(int sourceIndex, Object source, int fieldIndex) {
    boolean changed;
    if (sourceIndex != 0) {
      return false;
    }
    androidx.databinding.ObservableField<Boolean> stateValue = (androidx.databinding.ObservableField<Boolean>) source;
    if (fieldIndex == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      changed = true;
    } else {
      changed = false;
    }
    return changed;
  }

  /**
   * Index 1 and index 2 both invoke the content callback when one is set. Any other index, or a
   * null callback, does nothing.
   */
  @Override
  public final void onIndexSelected(int i) {
    if (i != 1) {
      if (i == 2) {
        Function0 function0 = this.callback;
        if (function0 != null) {
          function0.invoke();
          return;
        }
        return;
      }
      return;
    }
    Function0 function = this.callback;
    if (function != null) {
      function.invoke();
    }
  }
}
