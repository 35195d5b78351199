/*
 * Feeds a RecyclerView with one row per Viaje from a caller-supplied list, using the
 * viaje_row_libre layout. It follows the accepted-trips adapter step for step. It differs only in
 * the layout it inflates and in opening InformacionTrabajosMedical when a row is tapped, passing
 * the tapped Viaje along as an extra.
 */
package obnelio.smartcabtechnologies.mobility.AdapterBackedn;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import obnelio.smartcabtechnologies.mobility.R;
import obnelio.smartcabtechnologies.mobility.Viaje;
import obnelio.smartcabtechnologies.mobility.medicalTrips.InformacionTrabajosMedical;

/**
 * Adptador para la lista de Viajes Libres Medicos.
 */
public class TrabajosLibresMedicosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten by the constructor. The adapter keeps the caller's list reference and reads it
     * on every bind, so edits to it need a notify call, and a null list fails in getItemCount.
     */
    List<Viaje> data = Collections.emptyList();
    private LayoutInflater inflater;
    private final Context context;

    public TrabajosLibresMedicosAdapter(Context context, List<Viaje> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies the layout parameters, while attachToRoot false leaves attaching the row
        // to RecyclerView.
        View view = inflater.inflate(R.layout.viaje_row_libre, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyHolder myHolder = (MyHolder) holder;
        Viaje current = data.get(position);

        myHolder.libres_Trip_Type_Name.setText(current.Trip_Type);
        // Built by concatenation, so an Invoice of 42 shows as Orden # 42 and a null one as Orden
        // # null.
        myHolder.libres_Invoice.setText("Orden # " + current.Invoice);

        // Throws DateTimeParseException during binding if PickUp_Date does not match the pattern
        // exactly. The parsed time is discarded, and LocalDate prints as yyyy-MM-dd, to which a
        // space and PickUp_Time are appended.
        LocalDate tempDateTime = LocalDate.parse(current.PickUp_Date,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH));

        System.out.println(tempDateTime);
        String fecha = tempDateTime + " " + current.PickUp_Time;
        myHolder.libres_tViewDate.setText(fecha);

        myHolder.libres_Recipient.setText(current.Recipient);
        myHolder.libres_tViewAddressOrigen.setText(current.PickUp_Location);
        myHolder.libres_tViewAddressDestino.setText(current.DropOff_Location);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    private AdapterView.OnItemClickListener mListener;


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView libres_Logistic_Company;
        public TextView libres_Trip_Type_Name;
        public TextView libres_Invoice;
        public TextView libres_tViewDate;
        public TextView libres_Recipient;
        public TextView libres_tViewAddressOrigen;
        public TextView libres_tViewAddressDestino;

        public MyHolder(View itemView) {
            super(itemView);

            // The views are looked up once here, so binding a recycled holder only sets text.
            libres_Trip_Type_Name = (TextView) itemView.findViewById(R.id.libres_Trip_Type_Name);
            libres_Invoice = (TextView) itemView.findViewById(R.id.libres_Invoice);
            libres_tViewDate = (TextView)itemView.findViewById(R.id.libres_tViewDate);
            libres_Recipient = (TextView) itemView.findViewById(R.id.libres_Recipient);
            libres_tViewAddressOrigen = (TextView)itemView.findViewById(R.id.libres_tViewAddressOrigen);
            libres_tViewAddressDestino = (TextView)itemView.findViewById(R.id.libres_tViewAddressDestino);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

            Intent output = new Intent(context, InformacionTrabajosMedical.class);
            // getPosition() gives this holder's place in data, so the Viaje sent is the one in the
            // tapped row. It is stored under ObjectTripsNuevo, the key the opened screen must
            // read.
            output.putExtra("ObjectTripsNuevo", data.get(getPosition()));
            // Needs an Activity context, because starting an activity from another kind of context
            // requires FLAG_ACTIVITY_NEW_TASK on the Intent.
            context.startActivity(output);

        }
    }

}
