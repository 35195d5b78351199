/*
 * Runs the driver side of a chat tied to one request. The launching Intent must carry uidCliente,
 * nombreCliente and keySolicitud. onCreate reads the client's record once under Usuarios/Clientes
 * and shows its business name in the toolbar, and only then calls readMessage, which keeps the
 * message list live from the Chats node of that request under Solicitudes. sendMessage pushes new
 * entries into that same Chats node, so a sent message appears through the live listener rather
 * than being added locally. The reference field is reused for both database paths, and onDestroy
 * detaches the chat listener through it.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import obnelio.smartcabtechnologies.mobility.Adapter.Cliente;
import obnelio.smartcabtechnologies.mobility.Adapter.MessageAdapterC;
import obnelio.smartcabtechnologies.mobility.Adapter.User;
import obnelio.smartcabtechnologies.mobility.Model.Chatc;

public class chat_cliente extends AppCompatActivity {
    Button btn_send;
    EditText text_send;
    FirebaseUser fuser;
    DatabaseReference reference;
    Intent intent;
    MessageAdapterC messageAdapter;
    List<Chatc> mChat;
    RecyclerView recyclerView;
    TextView username;
    /**
     * Used by sendMessage. Field initializers run before onCreate, so the formatter is always set
     * by then; onCreate sets it to UTC, which the 'Z' marker states.
     */
    SimpleDateFormat ISO_8601_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    String now = ISO_8601_FORMAT.format(new Date());
    /**
     * All three Bundle fields end up holding the same extras Bundle from the launching Intent.
     */
    Bundle uid_cliente, nombre_cliente, key;
    FirebaseUser usuario;
    DatabaseReference bdd;
    String cliente_nombre, cliente_id,key_sol,nombre_usuario;
    ValueEventListener chatListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_cliente);
        ISO_8601_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getApplicationContext());
        // Stacking from the end anchors the list at its last item, so the latest messages are
        // shown when the chat opens.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        username = findViewById(R.id.txtusername);
        btn_send = findViewById(R.id.btn_send);
        text_send = findViewById(R.id.text_send);

        // getExtras returns null when the Intent has no extras, and the string lookups below then
        // throw. The request key and client id also build database paths, so all three extras are
        // required.
        uid_cliente=getIntent().getExtras();
        cliente_id=uid_cliente.getString("uidCliente");

        nombre_cliente=getIntent().getExtras();
        cliente_nombre=nombre_cliente.getString("nombreCliente");
        Log.d("nombre cliente",cliente_nombre);

        key=getIntent().getExtras();
        key_sol= key.getString("keySolicitud");
        Log.d("dato solicitud",key_sol);

        // getCurrentUser is null when nobody is signed in. The send handler and the client read
        // both call getUid on it, so this screen assumes a signed-in driver.
        fuser= FirebaseAuth.getInstance().getCurrentUser();


        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = text_send.getText().toString();
                // Only the exact empty string is rejected, so whitespace-only text is still sent.
                // The input is cleared in both branches.
                if(!msg.equals("")) {
                    sendMessage(fuser.getUid(), cliente_nombre, msg);
                }else{
                    Toast.makeText(chat_cliente.this, "No se puede enviar mensaje vacio", Toast.LENGTH_SHORT).show();
                }
                text_send.setText("");
            }
        });

        // The same client snapshot is mapped to both User and Cliente. The record is read once and
        // readMessage is called from that read, so chat loading waits for the client data.
        reference = FirebaseDatabase.getInstance().getReference("Usuarios").child("Clientes").child(cliente_id);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue returns null when the client node does not exist, so a missing record
                // makes these calls throw.
                User user = snapshot.getValue(User.class);
                nombre_usuario=user.getNombre();

                Cliente cliente = snapshot.getValue(Cliente.class);

                username.setText(cliente.getRazon_social());
                readMessage(fuser.getUid(), cliente_nombre);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    private void sendMessage(String sender, String nombre, String message){
        // Each message is a map of five keys written under the request's Chats node. tipo is
        // always conductor here, and nombre carries the client name passed in by the caller.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Solicitudes").child(key_sol);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("envia", sender);
        hashMap.put("nombre",nombre);
        hashMap.put("mensaje", message);
        hashMap.put("hora_envio",ISO_8601_FORMAT.format(new Date()));
        hashMap.put("tipo","conductor");

        // push generates a time-ordered unique key, so messages added this way sort by key in send
        // order and never overwrite each other.
        reference.child("Chats").push().setValue(hashMap);
    }

    private void readMessage(String conductor_id, String nombre_c){
        mChat = new ArrayList<>();

        // Reassigning the shared reference field to the Chats node lets onDestroy remove
        // chatListener from the right location.
        reference = FirebaseDatabase.getInstance().getReference("Solicitudes").child(key_sol).child("Chats");
        // Each update delivers the whole Chats node, so the list is cleared and rebuilt rather
        // than appended to. onDestroy removes this listener.
        chatListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mChat.clear();
                for(DataSnapshot snap: snapshot.getChildren()) {
                    Chatc chat = snap.getValue(Chatc.class);

                    mChat.add(chat);

                    // A new adapter over the shared mChat list is built and attached for every
                    // child. With three messages it is set three times, and the last one shows all
                    // three. When Chats is empty the loop never runs, and this call sets no
                    // adapter.
                    messageAdapter = new MessageAdapterC(chat_cliente.this, mChat);
                    recyclerView.setAdapter(messageAdapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // chatListener stays null if the activity closes before the client read reaches
        // readMessage, so the check is needed.
        if (chatListener != null) reference.removeEventListener(chatListener);
        super.onDestroy();
    }
}
