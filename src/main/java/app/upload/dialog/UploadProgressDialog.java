/*
 * Shows an upload dialog with a percentage label and a progress bar; a touch outside it does not
 * dismiss it. The views are looked up in onCreate, so setProgress works only after the dialog has
 * been created.
 */
package app.upload.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrenex.business.upload.log.R;

public class UploadProgressDialog extends Dialog {
    private TextView messageView;
    private ProgressBar progressBar;

    public UploadProgressDialog(@NonNull Context context) {
        this(context, R.style.MyDialog);
    }

    private void initViews() {
        messageView = findViewById(R.id.tvProgress);
        progressBar = findViewById(R.id.progressBar);
        // Resets the display to 0% each time the views are built.
        setProgress(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quec_upload_log_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void setProgress(int progress) {
        // For progress 42 the string 42% is formatted into the resource text.
        messageView.setText(getContext().getString(R.string.quec_on_uploading, progress + "%"));
        progressBar.setProgress(progress);
    }

    public UploadProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
