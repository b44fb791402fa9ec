/*
 * Runnable that, when run, hides the bottom sheet of the progress dialog passed to its
 * constructor.
 */
package app.progressdialog;

import media.loader.KotlinIntrinsics;

public final class HideDialogTask implements Runnable {
   public final ProgressDialog progressDialog;

   @Override public final void run() {
      var dialogHolder = this.progressDialog;
      KotlinIntrinsics.checkNotNullParameter(dialogHolder, "this$0");
      // Hiding rather than dismissing leaves the dialog intact so it can be shown again.
      dialogHolder.bottomSheetDialog.hide();
   }

   public HideDialogTask(ProgressDialog progressDialog) {
      this.progressDialog = progressDialog;
   }
}
