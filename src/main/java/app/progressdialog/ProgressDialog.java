/*
 * Builds a progress bottom sheet that the user cannot cancel. The constructor inflates the
 * progress layout, sets it as the sheet's content, and then looks up the text view that callers
 * update. The sheet is exposed so other code, such as a hide task, can control it.
 */
package app.progressdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrario.helpme.R;

import media.loader.KotlinIntrinsics;

public final class ProgressDialog {
   public final TextView progressText;
   
   public final BottomSheetDialog bottomSheetDialog;
   
   public final View contentView;
   
   public ProgressDialog(Context context) {
      
      bottomSheetDialog = new BottomSheetDialog(context);
      var inflater = LayoutInflater.from(context);
      KotlinIntrinsics.checkNotNullExpressionValue(inflater, "from(context)");
      var view = inflater.inflate(R.layout.bottom_sheet_progress_dialog, null, false);
      KotlinIntrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…ress_dialog, null, false)");
      contentView = view;
      bottomSheetDialog.setContentView(contentView);
      // Back presses and outside taps cannot close it, so code must hide it.
      bottomSheetDialog.setCancelable(false);
      // This lookup must follow setContentView, because before that the dialog holds no such view.
      progressText = (TextView) bottomSheetDialog.findViewById(R.id.progress_text);
      var progressBar = (ProgressBar) bottomSheetDialog.findViewById(R.id.progress_indicator);
   }
}
