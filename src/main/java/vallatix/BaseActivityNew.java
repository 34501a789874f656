/*
 * Abstract AppCompat base activity whose only addition is enterActivity, which starts the given
 * activity class with a bare intent and no extras.
 */
package vallatix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public <T> void enterActivity(Class<T> clz){
        Intent intent = new Intent(this,clz);
        startActivity(intent);
    }


}
