/*
 * Shows a custom error dialog built from an inflated layout. The constructor caches a
 * LayoutInflater from the Context. showErrorMessage fills the title and message views, wires the
 * cancel button, and only then creates and shows the dialog. It keeps the dialog in a field that
 * the button's listener reads when clicked.
 */
package bd.com.cslsoft.tna2.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bd.com.cslsoft.tna2.R;

public class AlertDialogManager {
    private Context context;
    private LayoutInflater inflater;
    private AlertDialog alertDialog;

    public AlertDialogManager(Context context){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showErrorMessage(String title, String message){
        View alertView = inflater.inflate(R.layout.alert_dialog_error, null);
        TextView titleView = (TextView)alertView.findViewById(R.id.tv_title);
        TextView messageView = (TextView)alertView.findViewById(R.id.tv_message);

        // A null title hides the title view instead of leaving an empty row; an empty string still
        // keeps the view visible.
        if (title == null){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        messageView.setText(message);

        Button btn_cancel = (Button)alertView.findViewById(R.id.btn_canceel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alertView);

        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showAlertDialog(String title, String message, Boolean isSuccess){
    }
}
