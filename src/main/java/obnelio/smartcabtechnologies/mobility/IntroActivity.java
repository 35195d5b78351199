/*
 * Pages through three intro screens in a ViewPager. One button either advances a page or, on the
 * last page, opens the login screen and closes this one. A page listener keeps the button's label
 * in step with the page, including pages reached by swiping.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Presentation pages for a user with no saved login. The button moves to the next page and, on
 * the last one, opens Inicio_sesion.
 */
public class IntroActivity extends AppCompatActivity {
    ViewPager screenPager;
    IntroViewPagerAdapter introViewPagerAdapter;
    Button btnNext;
    List<ScreenItem> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // The page count comes from this list; the button logic and the label both compare against
        // mList.size() - 1.
        mList = new ArrayList<>();
        mList.add(new ScreenItem("Recibe solicitudes", "Los clientes cercanos te envían sus pedidos de viaje y de servicio.", R.drawable.intro_1));
        mList.add(new ScreenItem("Taxímetro", "Calcula el valor de cada carrera con las tarifas de tu compañía.", R.drawable.intro_2));
        mList.add(new ScreenItem("Tu base contigo", "Lee los mensajes de tu base y revisa el historial de tus viajes.", R.drawable.intro_3));

        screenPager = (ViewPager) findViewById(R.id.screen_viewpager);
        introViewPagerAdapter = new IntroViewPagerAdapter(this, mList);
        screenPager.setAdapter(introViewPagerAdapter);

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = screenPager.getCurrentItem();
                // With three pages, positions 0 and 1 advance and position 2 opens the login.
                if (position < mList.size() - 1) {
                    screenPager.setCurrentItem(position + 1);
                } else {
                    startActivity(new Intent(IntroActivity.this, Inicio_sesion.class));
                    // Finishing removes the intro from the back stack.
                    finish();
                }
            }
        });
        screenPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label only changes on a page change, so the layout must supply the text
                // shown on the first page.
                btnNext.setText(position == mList.size() - 1 ? "Comenzar" : "Siguiente");
            }
        });
    }
}
