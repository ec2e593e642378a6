/*
 * Settings screen: a ListView made in code, without a layout file, holding the single row "Change
 * password".
 */
package captain.razicar.driver.razicar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView settings = new ListView(this);
        settings.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"Change password"}));
        settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SettingsActivity.this, ChangePassword.class));
            }
        });
        setContentView(settings);
    }
}
