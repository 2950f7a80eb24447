/*
 * Routing-only start screen: it opens HomeActivity when a token is stored and LoginActivity
 * otherwise, finishing itself in both cases.
 */
package bd.com.cslsoft.tna2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import bd.com.cslsoft.tna2.R;
import bd.com.cslsoft.tna2.utility.SharedPrefsHandler;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        SharedPrefsHandler sharedPrefsHandler=new SharedPrefsHandler(this);

        // The token only has to be non-null here and is not checked with the server. An expired
        // token is caught later, when a screen gets the invalid-token reply.
        if(sharedPrefsHandler.getToken()!=null){
            Intent intent=new Intent(LauncherActivity.this,HomeActivity.class);
            // CLEAR_TOP together with finish() keeps this routing screen out of the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{
            Intent intent=new Intent(LauncherActivity.this,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
