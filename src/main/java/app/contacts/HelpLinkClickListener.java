/*
 * Opens a fixed help web page when the view is clicked. It builds an ACTION_VIEW intent for that
 * address and starts it from the About fragment's activity.
 */
package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.BaseFragment;
import media.loader.KotlinIntrinsics;

public final class HelpLinkClickListener implements View.OnClickListener {
    /**
     * Fragment used only to reach its activity.
     */
    public final AboutFragment owner;

    @Override
    public final void onClick(View view) {
        final BaseFragment fragment = owner;
        final int i = AboutFragment.defaultCode;
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        Context activity = fragment.getActivity();
        // getActivity() is null when the fragment is detached. The check comes before
        // startActivity is called on it.
        KotlinIntrinsics.checkNotNull(activity);
        Uri parse = Uri.parse("https://app-projects.example/help-translating-apps.html");
        activity.startActivity(new Intent("android.intent.action.VIEW", parse));
    }

    public HelpLinkClickListener(final AboutFragment aboutFragment) {
        this.owner = aboutFragment;
    }
}
