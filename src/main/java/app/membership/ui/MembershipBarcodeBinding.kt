/*
 * Binds a membership card layout to a WalletViewModel and an enabled flag, using bits in
 * dirtyFlags to track what changed. Construction maps the view hierarchy into numbered slots,
 * passes seventeen of them to ProfileCardBinding, tags the root with this binding and marks
 * everything dirty. Each observed LiveData slot n (0 to 14) owns bit 2^n, which onFieldChange
 * sets; setEnabled sets bit 16 and invalidateAll sets bit 18. executeBindings takes and clears the
 * bits under the lock. It re-reads and re-registers only the LiveData whose bits are set, then
 * writes each view whose mask meets those bits. Bits 19 to 22 are set only inside executeBindings,
 * to record which branch was taken.
 */
package app.membership.ui

import android.graphics.drawable.BitmapDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.resources5.ViewIds
import v1.ViewTags
import app.util.ViewHelpers
import membercard.WalletViewModel

/**
 * Slots are passed in the parent's parameter order, not in slot order, so each index must match
 * the parent parameter at the same position.
 */
class MembershipBarcodeBinding private constructor(view: View, os: Array<Any?>) :
    ProfileCardBinding(
        null,
        view,
        os[19] as ImageButton?,
        os[6] as TextView?,
        os[15] as ImageView?,
        os[17] as View?,
        os[14] as ImageView?,
        os[16] as ImageView?,
        os[13] as ImageView?,
        os[3] as ImageView?,
        os[5] as TextView?,
        os[9] as TextView?,
        os[8] as TextView?,
        os[4] as TextView?,
        os[2] as View?,
        os[7] as TextView?,
        os[12] as ImageView?,
        os[11] as TextView?,
        os[10] as TextView?
    ) {
    // One bit per observed live data slot plus the bound variables.
    var dirtyFlags: Long = -1L
    /**
     * rootLayout and securityImage use non-null casts, unlike the nullable views passed to the
     * parent, so construction throws if slot 1 or slot 18 is null.
     */
    val rootLayout: ConstraintLayout =
        os[1] as ConstraintLayout
    val securityImage: ImageView = os[18] as ImageView

    /**
     * mapBindings fills a 23-slot array; VIEW_IDS places three views by id at slots 20 to 22, and
     * the primary constructor indexes into that array.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 23, null, VIEW_IDS))

    init {
        (os[0] as ConstraintLayout).setTag(null)
        rootLayout.setTag(null)
        securityImage.setTag(null)
        closeButton.setTag(null)
        titleText.setTag(null)
        iconImage.setTag(null)
        divider.setTag(null)
        badgeImage.setTag(null)
        logoImage.setTag(null)
        arrowImage.setTag(null)
        statusImage.setTag(null)
        titleLabel.setTag(null)
        subtitleLabel.setTag(null)
        detailLabel.setTag(null)
        actionLabel.setTag(null)
        separator.setTag(null)
        footerLabel.setTag(null)
        footerImage.setTag(null)
        captionLabel.setTag(null)
        hintLabel.setTag(null)
        // This comes after the clears above, so clearing slot 0 cannot remove the binding tag.
        view.setTag(ViewTags.dataBinding, this)
        // Replaces the initial -1 with bit 18, which every mask in executeBindings() includes, so the first pass
        // rebinds all views.
        invalidateAll()
    }

    /**
     * Every variable id is rejected, so generic setVariable calls never change enabled, viewModel
     * or the dirty bits.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun executeBindings() {
        var currentDirtyFlags: Long
        // The bits are copied and cleared under the same lock that the setters use, so a change
        // that arrives during the pass sets a fresh bit for the next pass and is not lost.
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // Each field is read once, so the whole pass works from one set of values.
        val defaultValidity: Int? = this.defaultValidityText
        val boolVar: Boolean? = this.enabled
        val viewModel: WalletViewModel? = this.viewModel
        // The mask covers bit 16 (setEnabled) and bit 18 (invalidateAll); a null enabled unboxes
        // to false, which hides closeButton.
        val safeEnabled: Boolean = if ((currentDirtyFlags and 327680L) != 0L) ViewDataBinding.safeUnbox(boolVar) else false

        var hideLogoImage = false
        var validityText: Int? = null
        var safeHasCard = false
        var partnerLogoVisible = false
        var memberSinceColor = 0
        var firstName: String? = null
        var primaryDrawable: BitmapDrawable? = null
        var cardBackgroundColor = 0
        var cardNumberDrawable: BitmapDrawable? = null
        var brandLogoColor = 0
        var validityMissing = false
        var notLoading = false
        var validCardColor = 0
        var memberSince: String? = null
        var lastName: String? = null
        var hasCardValue = false
        var userNameLive: LiveData<*>? = null
        var hasNoCard = false
        var userName: String? = null

        // The outer gate covers slot bits 0 to 15 plus bits 17 and 18. If only bit 16 changed, no
        // LiveData is touched and these locals keep their defaults.
        if ((currentDirtyFlags and 458751L) != 0L) {
            // Each block uses the mask 2^slot + 393216, where 393216 is bits 17 and 18. It
            // re-registers its slot before reading, so later changes reach onFieldChange with the
            // same index; here slot 0 gives 393217.
            if ((currentDirtyFlags and 393217L) != 0L) {
                val btString = viewModel?.lastNameText
                updateLiveDataRegistration(0, btString)
                lastName = btString?.getValue() as String?
            }

            // This block also runs on bit 2 (the name slot), because the title visibility needs
            // hasCardValue whenever the name changes.
            if ((currentDirtyFlags and 393222L) != 0L) {
                val hasCard = viewModel?.hasCard
                updateLiveDataRegistration(1, hasCard)
                val hasCardBoxed: Boolean? = hasCard?.getValue() as Boolean?
                if ((currentDirtyFlags and 393218L) != 0L) {
                    // These two flags are computed only when hasCard itself or bit 17 or 18
                    // changed. Otherwise they stay false, but the card-section visibility that
                    // uses them is then skipped too.
                    safeHasCard = ViewDataBinding.safeUnbox(hasCardBoxed)
                    hasNoCard = !safeHasCard
                }
                // When true, bit 20 is set so the name block after this section computes
                // userNameNotEmpty; when false, bit 19 is set and userNameNotEmpty stays false.
                hasCardValue = ViewDataBinding.safeUnbox(hasCardBoxed)

                if (hasCardValue) {
                    currentDirtyFlags = currentDirtyFlags or 1048576L
                } else {
                    currentDirtyFlags = currentDirtyFlags or 524288L
                }
            }

            if ((currentDirtyFlags and 393220L) != 0L) {
                userNameLive = viewModel?.userNameText
                updateLiveDataRegistration(2, userNameLive)
                userName = userNameLive?.getValue() as String?
            }

            if ((currentDirtyFlags and 393224L) != 0L) {
                val btColor = viewModel?.primaryColorText
                updateLiveDataRegistration(3, btColor)
                primaryDrawable = btColor?.getValue() as BitmapDrawable?
            }

            if ((currentDirtyFlags and 393232L) != 0L) {
                val memberSinceLive = viewModel?.memberSinceLive
                updateLiveDataRegistration(4, memberSinceLive)
                memberSinceColor = ViewDataBinding.safeUnbox(memberSinceLive?.getValue() as Int?)
            }

            if ((currentDirtyFlags and 393248L) != 0L) {
                val cardBackground = viewModel?.cardBackgroundLive
                updateLiveDataRegistration(5, cardBackground)
                cardBackgroundColor = ViewDataBinding.safeUnbox(cardBackground?.getValue() as Int?)
            }

            if ((currentDirtyFlags and 393280L) != 0L) {
                val loadingState = viewModel?.loadingState
                updateLiveDataRegistration(6, loadingState)
                // A null loadingState unboxes to false and is negated, so hideLogoImage becomes
                // true and logoImage is set to GONE.
                hideLogoImage = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(loadingState?.getValue() as Boolean?))
            }

            if ((currentDirtyFlags and 393344L) != 0L) {
                val loading = viewModel?.loading
                updateLiveDataRegistration(7, loading)
                // A null loading value likewise gives notLoading = true, which hides securityImage
                // and divider.
                notLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(loading?.getValue() as Boolean?))
            }

            if ((currentDirtyFlags and 393472L) != 0L) {
                val btString3 = viewModel?.firstNameText
                updateLiveDataRegistration(8, btString3)
                firstName = btString3?.getValue() as String?
            }

            if ((currentDirtyFlags and 393728L) != 0L) {
                val partnerLogo = viewModel?.fiaLogoLive
                updateLiveDataRegistration(9, partnerLogo)
                partnerLogoVisible = ViewDataBinding.safeUnbox(partnerLogo?.getValue() as Boolean?)
            }

            if ((currentDirtyFlags and 394240L) != 0L) {
                val validCard = viewModel?.validCardLive
                updateLiveDataRegistration(10, validCard)
                validCardColor = ViewDataBinding.safeUnbox(validCard?.getValue() as Int?)
            }

            if ((currentDirtyFlags and 395264L) != 0L) {
                val btString4 = viewModel?.cardNumberText
                updateLiveDataRegistration(11, btString4)
                cardNumberDrawable = btString4?.getValue() as BitmapDrawable?
            }

            if ((currentDirtyFlags and 397312L) != 0L) {
                val brandLogo = viewModel?.adacLogoLive
                updateLiveDataRegistration(12, brandLogo)
                brandLogoColor = ViewDataBinding.safeUnbox(brandLogo?.getValue() as Int?)
            }

            if ((currentDirtyFlags and 401408L) != 0L) {
                val btString5 = viewModel?.memberSinceText
                updateLiveDataRegistration(13, btString5)
                memberSince = btString5?.getValue() as String?
            }

            // validityMissing later chooses between defaultValidityText and this value for
            // actionText; bit 22 or bit 21 records which branch was taken.
            if ((currentDirtyFlags and 442368L) != 0L) {
                val validity = viewModel?.validityLive
                updateLiveDataRegistration(14, validity)
                validityText = validity?.getValue() as Int?
                validityMissing = validityText == null
                if (validityMissing) {
                    currentDirtyFlags = currentDirtyFlags or 4194304L
                } else {
                    currentDirtyFlags = currentDirtyFlags or 2097152L
                }
            }
        }

        var userNameNotEmpty = false
        // This runs only after hasCard read true. It fetches userNameText again because the name
        // block above may not have run. With a null viewModel, the earlier userNameLive is kept,
        // and if that is null, userName keeps its earlier value.
        if ((currentDirtyFlags and 1048576L) != 0L) {
            if (viewModel != null) {
                userNameLive = viewModel.userNameText
            }
            updateLiveDataRegistration(2, userNameLive)
            userName = if (userNameLive != null) userNameLive.getValue() as String? else userName
            // Only an empty string fails this test; a null name passes.
            userNameNotEmpty = userName != ""
        }

        // Example: hasCard true with the name "Ann" gives true, and hasCard false gives false
        // without looking at the name. If none of bits 1, 2, 17 and 18 is set, no title visibility
        // is written.
        val hasCardFlags: Long = currentDirtyFlags and 393222L
        val showTitleText: Boolean =
            if (hasCardFlags != 0L) ViewDataBinding.safeUnbox(if (!hasCardValue) false else userNameNotEmpty) else false
        // When validity is null, defaultValidity is used instead; a null in either case unboxes to
        // 0.
        val validityFlags: Long = currentDirtyFlags and 442368L
        val actionText: Int =
            if (validityFlags != 0L) ViewDataBinding.safeUnbox(if (validityMissing) defaultValidity else validityText) else 0

        if ((currentDirtyFlags and 393728L) != 0L) {
            ViewHelpers.setVisible(rootLayout, partnerLogoVisible)
        }

        // The Int LiveData values are passed to ViewHelpers as resource ids here and in the other
        // colour and background calls; a null value unboxes to 0.
        if ((currentDirtyFlags and 393248L) != 0L) {
            ViewHelpers.setBackgroundRes(rootLayout, cardBackgroundColor)
            ViewHelpers.setBackgroundRes(separator, cardBackgroundColor)
        }

        if ((currentDirtyFlags and 393224L) != 0L) {
            ViewHelpers.setImageDrawable(primaryDrawable, securityImage)
            ViewHelpers.setImageDrawable(primaryDrawable, iconImage)
        }

        if ((currentDirtyFlags and 393344L) != 0L) {
            securityImage.visibility = if (notLoading) View.GONE else View.VISIBLE
            divider.visibility = if (notLoading) View.GONE else View.VISIBLE
        }

        // Only bits 16 and 18 reach this call, so no LiveData change rewrites closeButton.
        if ((currentDirtyFlags and 327680L) != 0L) {
            ViewHelpers.setVisible(closeButton, safeEnabled)
        }

        if ((currentDirtyFlags and 393220L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, userName)
        }

        // One text colour resource is applied to all eight text views.
        if ((currentDirtyFlags and 394240L) != 0L) {
            ViewHelpers.setTextColorRes(titleText, validCardColor)
            ViewHelpers.setTextColorRes(titleLabel, validCardColor)
            ViewHelpers.setTextColorRes(subtitleLabel, validCardColor)
            ViewHelpers.setTextColorRes(detailLabel, validCardColor)
            ViewHelpers.setTextColorRes(actionLabel, validCardColor)
            ViewHelpers.setTextColorRes(footerLabel, validCardColor)
            ViewHelpers.setTextColorRes(captionLabel, validCardColor)
            ViewHelpers.setTextColorRes(hintLabel, validCardColor)
        }

        // This shares the hasCard mask, so a change to the name alone can toggle the visibility of
        // titleText.
        if (hasCardFlags != 0L) {
            ViewHelpers.setVisible(titleText, showTitleText)
        }

        if ((currentDirtyFlags and 395264L) != 0L) {
            ViewHelpers.setImageDrawable(cardNumberDrawable, badgeImage)
            ViewHelpers.setImageDrawable(cardNumberDrawable, logoImage)
        }

        if ((currentDirtyFlags and 393280L) != 0L) {
            logoImage.visibility = if (hideLogoImage) View.GONE else View.VISIBLE
        }

        if ((currentDirtyFlags and 393232L) != 0L) {
            ViewHelpers.setBackgroundRes(arrowImage, memberSinceColor)
        }

        // footerLabel gets the inverse flag, so it is the only view here that shows when there is
        // no card.
        if ((currentDirtyFlags and 393218L) != 0L) {
            ViewHelpers.setVisible(arrowImage, safeHasCard)
            ViewHelpers.setVisible(titleLabel, safeHasCard)
            ViewHelpers.setVisible(subtitleLabel, safeHasCard)
            ViewHelpers.setVisible(detailLabel, safeHasCard)
            ViewHelpers.setVisible(actionLabel, safeHasCard)
            ViewHelpers.setVisible(footerLabel, hasNoCard)
            ViewHelpers.setVisible(footerImage, safeHasCard)
            ViewHelpers.setVisible(captionLabel, safeHasCard)
            ViewHelpers.setVisible(hintLabel, safeHasCard)
        }

        if ((currentDirtyFlags and 397312L) != 0L) {
            ViewHelpers.setBackgroundRes(statusImage, brandLogoColor)
        }

        if ((currentDirtyFlags and 393217L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleLabel, lastName)
        }

        if ((currentDirtyFlags and 393472L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleLabel, firstName)
        }

        // This uses the Int overload of setText, so actionText is treated as a string resource id.
        if (validityFlags != 0L) {
            actionLabel.setText(actionText)
        }

        if ((currentDirtyFlags and 401408L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(captionLabel, memberSince)
        }
    }

    /**
     * Any set bit, whether from a LiveData slot, setEnabled or invalidateAll, counts as pending
     * until executeBindings sets the field to zero.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * requestRebind is called only after the lock has been released.
     */
    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing, since bit 18 alone already selects every branch in executeBindings().
            dirtyFlags = 262144L
        }
        requestRebind()
    }

    /**
     * localField is the slot index given to updateLiveDataRegistration. Only fieldId 0 sets that
     * slot's bit (slot 5 sets 32). Any other fieldId returns false and leaves the bits untouched,
     * and slots outside 0 to 14 also return false.
     */
    override fun onFieldChange(localField: Int, obj: Any?, fieldId: Int): Boolean {
        var modified: Boolean = true
        when (localField) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 1L
                    }
                } else {
                    modified = false
                }
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 2L
                    }
                } else {
                    modified = false
                }
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 4L
                    }
                } else {
                    modified = false
                }
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 8L
                    }
                } else {
                    modified = false
                }
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 16L
                    }
                } else {
                    modified = false
                }
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 32L
                    }
                } else {
                    modified = false
                }
            }
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 64L
                    }
                } else {
                    modified = false
                }
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 128L
                    }
                } else {
                    modified = false
                }
            }
            8 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 256L
                    }
                } else {
                    modified = false
                }
            }
            9 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 512L
                    }
                } else {
                    modified = false
                }
            }
            10 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 1024L
                    }
                } else {
                    modified = false
                }
            }
            11 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 2048L
                    }
                } else {
                    modified = false
                }
            }
            12 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 4096L
                    }
                } else {
                    modified = false
                }
            }
            13 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 8192L
                    }
                } else {
                    modified = false
                }
            }
            14 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 16384L
                    }
                } else {
                    modified = false
                }
            }
            else -> return false
        }
        return modified
    }

    /**
     * The field is written before bit 16 is set, so a pass that sees the bit also reads the new
     * value.
     */
    override fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
        synchronized(this) {
            dirtyFlags = dirtyFlags or 65536L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    companion object {
        /**
         * Maps three view ids to slots 20, 21 and 22 of the 23-slot array that mapBindings fills.
         */
        val VIEW_IDS: SparseIntArray = SparseIntArray()

        init {
            VIEW_IDS.put(ViewIds.uiSecurityAnimation, 20)
            VIEW_IDS.put(ViewIds.ui_membership_barrier, 21)
            VIEW_IDS.put(ViewIds.ui_barcodes_background, 22)
        }
    }
}
