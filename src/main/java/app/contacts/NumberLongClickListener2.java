/*
 * On a long press, calls the fragment's launchContactPicker with the activity and slot 2, but only
 * while contactNumber2 has focus. In every other case the press is ignored here and left to
 * default handling.
 */
package app.contacts;

import android.view.View;

import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;

public final class NumberLongClickListener2 implements View.OnLongClickListener {
    /**
     * Binding used to test whether contactNumber2 holds focus.
     */
    public final AppSetupBinding binding;
    /**
     * Fragment that provides launchContactPicker and the activity passed to it.
     */
    public final AppSetupFragment owner;

    @Override
    public final boolean onLongClick(View view) {
        final AppSetupBinding views = binding;
        final AppSetupFragment fragment = owner;
        final int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        // The focus test ties the picker to the field currently being edited.
        if (views.contactNumber2.hasFocus()) {
            fragment.launchContactPicker(fragment.getActivity(), 2);
        }
        // Always returns false, even after launching the picker, so the view's own long-click
        // handling still runs.
        return false;
    }

    public NumberLongClickListener2(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
