package de.renmeno.mobile.pannenhilfe.ui.userdata

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import de.renmeno.mobile.pannenhilfe.apil.prefixes.PrefixInfo
import de.renmeno.mobile.pannenhilfe.userdata.UserData
import de.renmeno.tourset.R
import kotlinx.parcelize.Parcelize

/** The user's details that the flow hands on under EXTRA_USER_DATA. */
@Parcelize
data class UserDataParcel(
    val title: String?,
    val firstName: String?,
    val lastName: String?,
    val countryCode: String?,
    val phone: String?,
    val email: String?,
    val newsletter: Boolean?,
    val memberNo: String?,
    val countryName: String?,
    val impairedUser: Boolean? = null
) : Parcelable

/** A choice of a list (the title): its alias. */
data class ValueHolder(val alias: String?)

/** One text field of the form: what is typed in. */
class FormField(initial: String?) {
    val input = MutableLiveData(initial.orEmpty())
}

/** The stored user data the form starts from and keeps. */
class UserDataRepository(var userData: UserData = UserData())

/**
 * The user-data form's state: its fields, started from the stored user data; [events] tells
 * whether the required fields (names and phone) are filled.
 */
class UserDataViewModel(val repository: UserDataRepository = UserDataRepository()) {
    private val stored = repository.userData
    val firstName = FormField(stored.firstName)
    val lastName = FormField(stored.lastName)
    val phoneNumber = FormField(stored.telNumber)
    val email = FormField(stored.email)
    val userId = FormField(stored.userId)
    val prefixInfo = MutableLiveData<PrefixInfo?>()
    val titleSelection = MutableLiveData<ValueHolder?>(stored.title?.let { ValueHolder(it) })
    val consent = MutableLiveData(false)

    val events = MediatorLiveData<Boolean>().apply {
        listOf(firstName, lastName, phoneNumber).forEach { field ->
            addSource(field.input) { value = listOf(firstName, lastName, phoneNumber).all { !it.input.value.isNullOrBlank() } }
        }
    }

    fun userData(): UserData = repository.userData
}

/** The form's state enables the confirm button once the required fields are filled. */
class UserDataObserver(private val activity: UserDataActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.findViewById<View>(R.id.confirm_button).isEnabled = value
    }
}

/** Confirming the form goes on with the flow. */
class ConfirmClickListener(private val activity: UserDataActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.submitFlow()
}

/** The user-data form: names, phone, e-mail and membership number, two-way bound to the activity's view model. */
class UserDataFragment : Fragment() {

    fun viewModel(): UserDataViewModel = (requireActivity() as UserDataActivity).userDataViewModel

    fun userData(): UserData = viewModel().let { vm ->
        vm.userData().copy(firstName = vm.firstName.input.value, lastName = vm.lastName.input.value,
            telNumber = vm.phoneNumber.input.value, email = vm.email.input.value, userId = vm.userId.input.value?.ifBlank { null })
    }

    /** 2 for a signed-in member (the stored data has their user id), else 1. */
    fun accountType(): Int = if (viewModel().userData().userId != null) 2 else 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vm = viewModel()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(R.string.breakdown_user_first_name to vm.firstName, R.string.breakdown_user_last_name to vm.lastName,
                R.string.breakdown_user_phone to vm.phoneNumber, R.string.breakdown_user_email to vm.email,
                R.string.breakdown_user_member_number to vm.userId).forEach { (hint, field) ->
                addView(EditText(context).apply {
                    setHint(hint)
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    setText(field.input.value)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            field.input.value = s.toString()
                        }
                    })
                })
            }
        }
    }
}
