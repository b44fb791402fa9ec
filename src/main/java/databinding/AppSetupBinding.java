/*
 * Holds the setup screen's views, handed over all at once by the constructor. The fields are
 * public and final, so listeners such as the focus listeners read the inputs straight from the
 * binding, and each inflation needs a new binding.
 */
package databinding;

import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

/**
 * The views of the setup screen (layout fragment_app_setup).
 */
public final class AppSetupBinding {
    public final LinearLayout root;
    public final TextInputEditText ambulanceNumberInput;
    public final TextInputEditText contactNumber1;
    public final TextInputEditText contactNumber2;
    public final TextInputEditText contactNumber3;
    public final CountryCodePicker countryCodePicker1;
    public final CountryCodePicker countryCodePicker2;
    public final CountryCodePicker countryCodePicker3;
    /**
     * MessageFocusChangeListener reads this field on focus loss and stores its trimmed text under
     * MESSAGES + "/message1".
     */
    public final TextInputEditText emergencyMessage;
    /**
     * FirefighterFocusChangeListener reads this field on focus loss and stores its trimmed text
     * under EMERGENCY + "/firefighters_number".
     */
    public final TextInputEditText firefightersNumberInput;
    public final TextInputEditText policeNumberInput;

    /**
     * Eight arguments are TextInputEditText and three are CountryCodePicker, so a swapped pair
     * still compiles; callers must keep the declaration order.
     */
    public AppSetupBinding(LinearLayout root, TextInputEditText ambulanceNumberInput,
            TextInputEditText contactNumber1, TextInputEditText contactNumber2, TextInputEditText contactNumber3,
            CountryCodePicker countryCodePicker1, CountryCodePicker countryCodePicker2, CountryCodePicker countryCodePicker3,
            TextInputEditText emergencyMessage, TextInputEditText firefightersNumberInput, TextInputEditText policeNumberInput) {
        this.root = root;
        this.ambulanceNumberInput = ambulanceNumberInput;
        this.contactNumber1 = contactNumber1;
        this.contactNumber2 = contactNumber2;
        this.contactNumber3 = contactNumber3;
        this.countryCodePicker1 = countryCodePicker1;
        this.countryCodePicker2 = countryCodePicker2;
        this.countryCodePicker3 = countryCodePicker3;
        this.emergencyMessage = emergencyMessage;
        this.firefightersNumberInput = firefightersNumberInput;
        this.policeNumberInput = policeNumberInput;
    }
}
