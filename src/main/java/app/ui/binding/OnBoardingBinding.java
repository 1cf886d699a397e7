/*
 * Collects the views of an onboarding screen under a ConstraintLayout root: action and close
 * buttons, a card stack, counter and message elements, several images and the layouts that hold
 * them. The constructor takes twelve views in field order and stores each one unchanged. The class
 * inflates nothing and sets no listeners. getRoot exposes the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yuyakaido.android.cardstackview.CardStackView;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.OnBoardingProfileCounter;
import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.OnBoardingProfileMessage;
import androidx.viewbinding.ViewBinding;

public final class OnBoardingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * primaryButton and secondaryButton share a type, so the compiler cannot catch them being
     * passed in the wrong order; only position decides.
     */
    @NonNull
    public final AdacButton primaryButton;
    @NonNull
    public final AdacButton secondaryButton;
    @NonNull
    public final AppCompatImageButton closeButton;
    /**
     * A second ConstraintLayout inside root. Both have the same type in the constructor, so
     * swapping them would still compile.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final OnBoardingProfileCounter counter;
    /**
     * illustration, logo and hintImage are all AppCompatImageView, so their constructor order has
     * the same position-only matching.
     */
    @NonNull
    public final AppCompatImageView illustration;
    @NonNull
    public final CardStackView cardStack;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final LinearLayoutCompat buttonsLayout;
    @NonNull
    public final OnBoardingProfileMessage message;
    @NonNull
    public final AppCompatImageView hintImage;

    public OnBoardingBinding(@NonNull ConstraintLayout root, @NonNull AdacButton primaryButton,
                              @NonNull AdacButton secondaryButton,
                              @NonNull AppCompatImageButton closeButton,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull OnBoardingProfileCounter counter,
                              @NonNull AppCompatImageView illustration,
                              @NonNull CardStackView cardStack,
                              @NonNull AppCompatImageView logo,
                              @NonNull LinearLayoutCompat buttonsLayout,
                              @NonNull OnBoardingProfileMessage message,
                              @NonNull AppCompatImageView hintImage) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.counter = counter;
        this.illustration = illustration;
        this.cardStack = cardStack;
        this.logo = logo;
        this.buttonsLayout = buttonsLayout;
        this.message = message;
        this.hintImage = hintImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
