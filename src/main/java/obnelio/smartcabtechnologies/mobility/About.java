/*
 * Shows the app's label and its version name on a screen whose toolbar back arrow closes it. Both
 * values come from the package manager when the screen is created.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The application's name and version.
 */
public class About extends AppCompatActivity {
    TextView nombre, version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked so the toolbar shows only the back arrow and no text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow only finishes this screen, returning to whatever opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nombre = (TextView) findViewById(R.id.about_nombre);
        version = (TextView) findViewById(R.id.about_version);
        // The label is read from the manifest through the package manager, so it follows the app's
        // name resource.
        nombre.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            version.setText("Versión " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version field keeps whatever text the layout gives
            // it.
            e.printStackTrace();
        }
    }
}
