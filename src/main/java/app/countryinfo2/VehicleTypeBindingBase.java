/*
 * Abstract data binding base for a vehicle type card. It exposes the card, icon, title and
 * subtitle views plus five included icon rows. It also stores state flags, a CountryInfoVHData
 * value and click callbacks that a subclass turns into view updates through the abstract setters.
 */
package app.countryinfo2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.binding.IconRowBinding;
import countryinfo2.CountryInfoVHData;

import kotlin.jvm.functions.Function0;

public abstract class VehicleTypeBindingBase extends ViewDataBinding {

  public final MaterialCardView cardView;

  public final ImageView iconView;

  public final IconRowBinding firstItem;

  public final IconRowBinding secondItem;

  public final IconRowBinding thirdItem;

  public final IconRowBinding fourthItem;

  public final IconRowBinding fifthItem;

  public final TextView titleView;

  public final TextView subtitleView;



  /**
   * These state fields and callbacks are plain public fields with no locking in this class.
   */
  public CountryInfoVHData routeState;

  public boolean expandedFlag;

  public boolean selectedFlag;

  public boolean enabledFlag;

  public boolean loadingFlag;

  public boolean errorFlag;

  /**
   * Callbacks are Kotlin Function0 values, that is, functions taking no arguments.
   */
  public Function0 onCloseClick;

  public Function0 onExpandClick;

  public Function0 onDismissClick;

  public Function0 onItemClick;

  public Function0 onRetryClick;

  /**
   * Each setter is implemented by a subclass, which decides which of the fields and views above it
   * updates.
   */
  public abstract void setExpanded(boolean enabled);

  public abstract void setSelected(boolean enabled);

  public abstract void setEnabled(boolean enabled);

  public abstract void setRoute(Function0 route);

  public abstract void setLoading(boolean loading);

  public abstract void setStatus(Function0 status);

  public abstract void setError(boolean error);

  public VehicleTypeBindingBase(
      Object bindingComponent,
      View root,
      TextView titleView,
      ImageView iconView,
      IconRowBinding firstItem,
      IconRowBinding secondItem,
      IconRowBinding thirdItem,
      IconRowBinding fourthItem,
      IconRowBinding fifthItem,
      TextView subtitleView,
      MaterialCardView cardView) {

    // The 5 is the number of local observable slots the subclass can watch; the views passed in
    // are stored unchanged in the final fields.
    super(bindingComponent, root, 5);
    this.titleView = titleView;
    this.iconView = iconView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.subtitleView = subtitleView;
    this.cardView = cardView;
  }
}
