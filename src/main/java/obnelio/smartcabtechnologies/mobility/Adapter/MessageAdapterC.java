/*
 * Binds chat messages to two row layouts, driver rows on the right and all others on the left.
 * getItemViewType picks the side from each message's tipo. onCreateViewHolder then inflates the
 * matching layout, and onBindViewHolder fills name, text and send time. The list is owned by the
 * caller, which must refill it and call notifyDataSetChanged.
 */
package obnelio.smartcabtechnologies.mobility.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import obnelio.smartcabtechnologies.mobility.Model.Chatc;
import obnelio.smartcabtechnologies.mobility.R;

/**
 * Chat rows: the driver's messages (tipo "conductor") on the right, the others on the left.
 */
public class MessageAdapterC extends RecyclerView.Adapter<MessageAdapterC.ViewHolder> {
    /**
     * These values are the view types passed to onCreateViewHolder, so they decide which layout a
     * row gets.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;
    private Context mContext;
    /**
     * This is the caller's own list, not a copy, so the caller's clears and adds show up after a
     * notify.
     */
    private List<Chatc> mChat;

    public MessageAdapterC(Context mContext, List<Chatc> mChat) {
        this.mContext = mContext;
        this.mChat = mChat;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain chat_nombre, show_message and chat_hora, because one
        // ViewHolder type serves both.
        View view = LayoutInflater.from(mContext).inflate(viewType == MSG_TYPE_RIGHT ? R.layout.chat_item_right : R.layout.chat_item_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Chatc chat = mChat.get(position);
        holder.nombre.setText(chat.getNombre());
        holder.show_message.setText(chat.getMensaje());
        holder.hora.setText(chat.getHora_envio());
    }

    @Override
    public int getItemCount() {
        return mChat.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The constant goes first in the comparison, so a message with a null tipo doesn't throw
        // and lands on the left.
        return "conductor".equals(mChat.get(position).getTipo()) ? MSG_TYPE_RIGHT : MSG_TYPE_LEFT;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nombre, show_message, hora;

        public ViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.chat_nombre);
            show_message = itemView.findViewById(R.id.show_message);
            hora = itemView.findViewById(R.id.chat_hora);
        }
    }
}
