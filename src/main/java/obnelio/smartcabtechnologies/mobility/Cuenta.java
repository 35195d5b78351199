/*
 * Shows the driver's name, user name, email, phone, company and licence, read from Common in
 * onCreate. Changes to Common made later aren't shown until the screen is reopened. The toolbar's
 * back arrow closes the screen.
 */
package obnelio.smartcabtechnologies.mobility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import obnelio.smartcabtechnologies.mobility.Common.Common;

/**
 * The driver's account data, as the login left it in Common.
 */
public class Cuenta extends AppCompatActivity {
    TextView nombre, usuario, email, telefono, compania, licencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuenta);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked so that only the back arrow shows.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nombre = (TextView) findViewById(R.id.cuenta_nombre);
        usuario = (TextView) findViewById(R.id.cuenta_usuario);
        email = (TextView) findViewById(R.id.cuenta_email);
        telefono = (TextView) findViewById(R.id.cuenta_telefono);
        compania = (TextView) findViewById(R.id.cuenta_compania);
        licencia = (TextView) findViewById(R.id.cuenta_licencia);

        // A field that login never filled shows as empty text, since TextView treats null as
        // empty.
        nombre.setText(Common.condutor_name);
        usuario.setText(Common.nombre_user);
        email.setText(Common.email);
        telefono.setText(Common.telefono);
        compania.setText(Common.company_driver);
        licencia.setText(Common.licencia);
    }
}
