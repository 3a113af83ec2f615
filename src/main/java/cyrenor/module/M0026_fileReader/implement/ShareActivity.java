/*
 * Relays the thirdCtx extra it is started with as a saveToPhone broadcast, which the model's
 * receiver turns into an event.
 */
package cyrenor.module.M0026_fileReader.implement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String thirdCtx = (String) extras.get("thirdCtx");
        Log.d("sample act thirdCtx ", thirdCtx);
        Intent intent = new Intent();
        intent.setAction("cyrenor.module.M0026_fileReader.saveToPhone");
        intent.putExtra("param", thirdCtx);
        sendBroadcast(intent);
        // Finishes at once, so the activity shows no UI of its own.
        finish();
    }


}
